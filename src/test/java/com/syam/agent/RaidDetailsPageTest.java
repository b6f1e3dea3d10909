/*
 * Checks the RAID details page of web01's controller, which StandIn holds at 127.0.0.2. It covers
 * the controller details, disk grid and RAID sets the page shows, the capacities and stripe sizes
 * it passes to its script, and what its buttons change on the SimRaid. Each test gets its own
 * logged-in browser; logIn stores a deep copy of the controller and restore puts that copy back,
 * so one test's changes never reach the next. capacities and tickable read their values from the
 * page's markup.
 */
package com.syam.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.syam.TestConsole;
import com.syam.usercontrol.FeaturePermission;

import stubs.SimRaid;
import stubs.StandIn;

class RaidDetailsPageTest {

	private static final String PAGE = "/raid_details.jsp?guid=4C4C4544-0042-5110-8052-C2C04F4B3631&instanceId=0";
	private static final Gson GSON = new Gson();
	/**
	 * The capacities list has fifteen entries per array; where only the first two levels fit, the
	 * other thirteen are -1.
	 */
	private static final String NO_LEVEL = ",-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1";

	private final TestConsole.Browser browser = new TestConsole.Browser();
	private SimRaid saved;

	/** web01's controller, put back as it was after each test */
	private static SimRaid raid() {
		return StandIn.SYSTEMS.get("127.0.0.2").raid;
	}

	@BeforeEach
	void logIn() {
		browser.login("admin", "admin");
		// A JSON round trip gives a deep copy, so later changes to the live controller leave it
		// untouched.
		saved = GSON.fromJson(GSON.toJson(raid()), SimRaid.class);
	}

	@AfterEach
	void restore() {
		StandIn.SYSTEMS.get("127.0.0.2").raid = saved;
	}

	/** @return the capacities by RAID level that the page hands its script for the array */
	private static String capacities(String page, int array) {
		Matcher m = Pattern.compile("arrRaidLevelValues\\[" + array + "\\] = new Array\\(([^)]*)\\)").matcher(page);
		// "none" means the page has no entry for the array, which shows that the array is gone.
		return m.find() ? m.group(1) : "none";
	}

	/** @return the values of the disk checkboxes */
	private static List<String> tickable(String page) {
		Matcher m = Pattern.compile("name='selectedRaidDisks' value='(\\d+)'").matcher(page);
		List<String> disks = new ArrayList<String>();
		while (m.find())
			disks.add(m.group(1));
		return disks;
	}

	@Test
	void thePageShowsTheControllerItsRaidSetTheDiskGridAndTheArrays() {
		String page = browser.get(PAGE);
		for (String detail : new String[] { "SAS RAID 4800", "4.20.0113", "2.31", "512", "Charged", "16" })
			assertTrue(page.contains("<td>" + detail + "</td>"), detail);
		assertTrue(page.matches("(?s).*value='0'>0</td>.*>Optimal</td>.*>RAID 1</td>.*>200.0 GB</td>.*>2</td>.*>Enabled</td>.*>64 KB</td>.*"), page);
		assertTrue(page.matches("(?s).*>Channel 0</td>.*>Channel 1</td>.*>ID 0</td>.*Online  - Array # 0.*>ID 2</td>.*Free .*Unknown .*"), page);
		assertEquals(List.of("2", "3", "4"), tickable(page));
		// RAID 0 over both disks or RAID 1, in what the RAID set leaves of each disk
		assertEquals("1498138,749069" + NO_LEVEL, capacities(page, 0));
		// Only five of the twelve stripe entries hold a size, running from 256 down to 16.
		assertTrue(page.contains("arrRaidStripeValues = new Array(-1,-1,-1,-1,-1,256,128,64,32,16,-1,-1)"), page);
		assertTrue(page.contains("<option value='1'>Enabled"), page);
		// a system given by its address, with a blank GUID; a GUID that no system has
		assertTrue(browser.get("/raid_details.jsp?guid=&serverIp=127.0.0.2&instanceId=0").contains("details.jsp?serverIp=127.0.0.2&tabId=3"));
		assertTrue(browser.get("/raid_details.jsp?guid=00000000-0000-0000-0000-000000000000&instanceId=0").contains("</html>"));
	}

	@Test
	void twoFreeDisksMakeAnArrayThatTakesARaidSetWithinItsFreeSpace() {
		String page = browser.post(PAGE, "realAction", "Create Array", "selectedRaidDisks", "2", "selectedRaidDisks", "3");
		// Disks 2 and 3 form array 1 with 953869 free on each: RAID 0 offers 1907738 and RAID 1
		// offers 953869, and disk 4 is the only free disk left.
		assertEquals("1907738,953869" + NO_LEVEL, capacities(page, 1));
		assertTrue(page.contains("Online  - Array # 1") && tickable(page).equals(List.of("4")), page);

		page = browser.post(PAGE, createRaid("953869", "953870"));
		// The page itself refuses a capacity one above the free space it was sent.
		assertTrue(page.contains("<li>The capacity must be a whole number no greater than the Free Space of 953869."), page);
		page = browser.post(PAGE, createRaid("953869", "102400"));
		assertTrue(page.matches("(?s).*value='1'>1</td>.*>RAID 1</td>.*>100.0 GB</td>.*>Disabled</td>.*>128 KB</td>.*"), page);
		// After a RAID 1 set of 102400, 953869 - 102400 = 851469 is left on each disk, and RAID 0
		// offers twice that, 1702938.
		assertEquals("1702938,851469" + NO_LEVEL, capacities(page, 1));
		// beyond the free space the agent refuses even what the page lets pass
		page = browser.post(PAGE, createRaid("9999999", "900000"));
		assertTrue(page.contains("<li>The operation Create RAID Set could not be completed."), page);
		// The refused set is not added, so only array 0's set and the first new one remain.
		assertEquals(2, raid().drives.size());
		// a controller whose caching is not for the page to choose: no caching value is sent
		raid().caching = 3;
		page = browser.post(PAGE, "realAction", "Create RAID Set", "selectedPhysicalArray", "1", "raidArrayFreeSpaceInput1", "851469",
				"raidArrayRaidLevel1", "1", "raidArrayStripe1", "5", "raidArrayCapacity1", "102400");
		assertEquals(3, raid().drives.size(), page);
		// With no caching field sent, the new RAID set's caching is -1.
		assertEquals(-1, raid().drives.get(2).caching);
	}

	private static String[] createRaid(String freeSpace, String capacity) {
		return new String[] { "realAction", "Create RAID Set", "selectedPhysicalArray", "1", "raidArrayFreeSpaceInput1", freeSpace,
				"raidArrayRaidLevel1", "1", "raidArrayCaching1", "0", "raidArrayStripe1", "5", "raidArrayCapacity1", capacity };
	}

	@Test
	void deletingTheRaidSetThenTheArrayFreesTheDisks() {
		SimRaid r = raid();
		// Array 1 over disks 2 and 3, holding a RAID set of 1024, is built directly on the
		// controller rather than through the page.
		r.arrays.add(new ArrayList<Integer>(List.of(2, 3)));
		r.disks.get(2).status = r.disks.get(3).status = 1;
		SimRaid.Drive drive = new SimRaid.Drive();
		drive.array = 1;
		drive.capacity = 1024;
		drive.caching = drive.stripe = -1;
		r.drives.add(drive);

		String page = browser.post(PAGE, "realAction", "Delete Array", "selectedPhysicalArray", "1");
		// An array that still holds a RAID set is refused; the set has to be deleted first.
		assertTrue(page.contains("<li>Array 1 cannot be deleted because it still holds a RAID set."), page);
		page = browser.post(PAGE, "realAction", "Delete RAID Set", "selectedRaidSet", "1");
		assertFalse(page.contains("value='1'>1</td>"), page);
		// With its set gone, array 1 offers its full space again.
		assertEquals("1907738,953869" + NO_LEVEL, capacities(page, 1));
		page = browser.post(PAGE, "realAction", "Delete Array", "selectedPhysicalArray", "1");
		assertEquals("none", capacities(page, 1));
		// Deleting the array frees disks 2 and 3 again.
		assertEquals(List.of("2", "3", "4"), tickable(page));
	}

	@Test
	void aFreeDiskBecomesAHotSpareAndFreeAgainAndMuteAndRescanAreCarriedOut() {
		String page = browser.post(PAGE, "realAction", "Add Hot Spare", "selectedRaidDisks", "4");
		// A hot spare is shown in its own state together with the disk's size, and the button
		// offered becomes Remove Hot Spare.
		assertTrue(page.contains("<span class='health6'>Hot Spare </span><br>1.8 TB"), page);
		assertTrue(page.contains("value='Remove Hot Spare' class='btn' onClick=\"confirmOperation(this);\" >"), page);
		page = browser.post(PAGE, "realAction", "Remove Hot Spare", "selectedRaidDisks", "4");
		assertTrue(page.contains("<span class='health6'>Free </span><br>1.8 TB"), page);
		// The page accepts only one disk at a time for Add Hot Spare.
		assertTrue(browser.post(PAGE, "realAction", "Add Hot Spare", "selectedRaidDisks", "2", "selectedRaidDisks", "3")
				.contains("<li>Select only one physical drive for Add Hot Spare."));
		// a disk of an array is refused by the agent
		assertTrue(browser.post(PAGE, "realAction", "Add Hot Spare", "selectedRaidDisks", "0")
				.contains("<li>The operation Add Hot Spare could not be completed."));

		page = browser.post(PAGE, "realAction", "Mute Alarm");
		// After muting, the button is disabled and the alarm is off.
		assertTrue(page.contains("value='Mute Alarm' class='btn' onClick=\"setAction(this);\" disabled>") && !raid().alarm, page);
		page = browser.post(PAGE, "realAction", "Rescan");
		// After Rescan the unknown disk is no longer shown, and disk 5 can be ticked as a free
		// disk.
		assertTrue(page.contains("Last updated via Rescan") && !page.contains("Unknown ") && tickable(page).contains("5"), page);
	}

	@Test
	void aUserWhoMayOnlyViewSeesEveryControlDisabled() throws Exception {
		TestConsole.Browser viewer = TestConsole.login("guest", "sys_raid_controller", FeaturePermission.TYPE_VIEW);
		String page = viewer.get(PAGE);
		// Every button, submit, radio and checkbox input must carry disabled, and thirteen such
		// inputs are expected.
		Matcher m = Pattern.compile("<input type='(button|submit|radio|checkbox)'[^>]*>").matcher(page);
		int controls = 0;
		for (; m.find(); controls++)
			assertTrue(m.group().contains("disabled"), m.group());
		assertEquals(13, controls, page);
		viewer.post(PAGE, "realAction", "Delete RAID Set", "selectedRaidSet", "0");
		// The viewer's delete left array 0's only RAID set in place.
		assertEquals(1, raid().drives.size());
	}
}
