package com.syam.smc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.syam.TestConsole;
import com.syam.agent.SystemEventLogEntry;
import com.syam.db.framework.Database;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.usercontrol.FeaturePermission;

import stubs.RemoteState;
import stubs.StandIn;

/** The remote-management page, on web01: a Windows server with a BMC and the remote-console service. */
class RemoteManagementPageTest {

	/**
	 * The system's guid, used both in the page address and to look up its logged events.
	 */
	private static final String WEB01 = "4C4C4544-0042-5110-8052-C2C04F4B3631";
	private static final String PAGE = "/remote_management.jsp?guid=" + WEB01;

	/**
	 * JUnit makes a new instance for each test by default, so each test gets a fresh browser.
	 */
	private final TestConsole.Browser browser = new TestConsole.Browser();
	/**
	 * The live state object that the page's actions change.
	 */
	private RemoteState state;
	/**
	 * The snapshot taken before the test; only the fields copied into it are restored from it.
	 */
	private RemoteState saved;
	/**
	 * The highest event id before the test; newEvents and the cleanup read only ids above it.
	 */
	private int lastEvent;

	@BeforeEach
	void keepTheState() throws SQLException {
		TestConsole.port();
		state = StandIn.SYSTEMS.get("127.0.0.2").remote;
		saved = new RemoteState();
		// Copies the list so that clearing or replacing state.sel during the test leaves the
		// snapshot intact.
		saved.sel = new ArrayList<SystemEventLogEntry>(state.sel);
		saved.selErased = state.selErased;
		saved.poweredOn = state.poweredOn;
		saved.watchdogEnabled = state.watchdogEnabled;
		saved.watchdogTime = state.watchdogTime;
		saved.watchdogAction = state.watchdogAction;
		lastEvent = TestConsole.lastEvent();
		browser.login("admin", "admin");
	}

	@AfterEach
	void restoreTheState() throws Exception {
		state.sel = saved.sel;
		state.selErased = saved.selErased;
		// Power, identify and the winvnc service are reset to fixed values instead of snapshot
		// values.
		state.on = true;
		state.poweredOn = saved.poweredOn;
		state.identify = false;
		state.watchdogEnabled = saved.watchdogEnabled;
		state.watchdogTime = saved.watchdogTime;
		state.watchdogAction = saved.watchdogAction;
		state.services.put("winvnc", "Running");
		// Removes every event the test logged, so later tests' newEvents counts start clean.
		Database.update("DELETE FROM events WHERE event_id > ?", lastEvent);
	}

	/** @return the record IDs of the event-log table of the tab */
	private static List<Integer> ids(String page, int tab) {
		// Finds the tab's content div, then the first event table after it, and cuts at that
		// table's end so rows from other tabs are not counted. If no table follows, start is -1
		// and substring throws.
		int start = page.indexOf("id='eventEntries'", page.indexOf("<div id=\"content_" + tab + "\""));
		// Only rows whose first cell is all digits count as log entries.
		Matcher m = Pattern.compile("<tr class='alignTop'[^>]*><td[^>]*>(\\d+)</td>").matcher(page.substring(start, page.indexOf("</table>", start)));
		List<Integer> ids = new ArrayList<Integer>();
		while (m.find())
			ids.add(Integer.valueOf(m.group(1)));
		return ids;
	}

	/**
	 * Both ends are inclusive: range(3, 6) gives 3, 4, 5, 6.
	 */
	private static List<Integer> range(int from, int to) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = from; i <= to; i++)
			ids.add(i);
		return ids;
	}

	@Test
	void theHeaderAndTabsFollowTheSystemAndTheRights() throws SQLException {
		String page = browser.get(PAGE);
		assertTrue(page.contains("Remote Management : web01 (127.0.0.2)") && page.contains("class=\"remoteValue health9\">Degraded<"), page);
		assertTrue(page.contains("selectTab(1);\">IPMI Event Log") && page.contains("selectTab(3);\">IPMI over LAN"), page);
		assertFalse(page.contains(">AMT<") || page.contains(">DASH<"));
		// A system with AMT and DASH gets those links, and tab_1 is missing from its page.
		page = browser.get("/remote_management.jsp?guid=6A1F0C52-9E3B-4D27-8F41-0B7D2C9E5A13");
		assertTrue(page.contains("/amt_management.jsp?guid=6A1F0C52-9E3B-4D27-8F41-0B7D2C9E5A13\">AMT</a>")
				&& page.contains("/syam/DASH?guid=6A1F0C52-9E3B-4D27-8F41-0B7D2C9E5A13&ipaddress=127.0.0.3&") && !page.contains("tab_1"), page);
		assertTrue(browser.get("/remote_management.jsp?guid=00000000-0000-0000-0000-000000000000").contains("The managed system was not found."));

		TestConsole.Browser guest = TestConsole.login("guest", "rem_ipmi", FeaturePermission.TYPE_VIEW);
		page = guest.get(PAGE);
		// With view-only rights the IPMI tab is labelled but cannot be selected.
		assertTrue(page.contains("IPMI Event Log") && !page.contains("selectTab(1)"), page);
		// an action posted with the right to view only, or without a login, is not carried out
		guest.press(PAGE, 1, "Clear Log");
		// The view-only Clear Log must leave all eight entries.
		assertEquals(8, state.sel.size());
		TestConsole.grant("guest", "rem_ipmi", FeaturePermission.TYPE_NOACCESS);
		assertFalse(guest.get(PAGE).contains("IPMI Event Log"));
		TestConsole.grant("guest", "rem_power_ctrl", FeaturePermission.TYPE_VIEW);
		guest.press(PAGE, 0, "Shutdown");
		new TestConsole.Browser().press(PAGE, 0, "Restart");
		// Neither the view-only shutdown nor the anonymous restart may change the power state.
		assertTrue(state.on && state.poweredOn == saved.poweredOn);
		// Refused actions must log no events.
		assertEquals(List.of(), TestConsole.newEvents(WEB01, lastEvent));
	}

	@Test
	void shutdownAndRestartReachTheSystemAndAreLogged() throws Exception {
		assertTrue(browser.press(PAGE, 0, "Shutdown").contains("Last updated via Shutdown"));
		assertFalse(state.on);
		long before = state.poweredOn;
		// Lets time pass so that the restart's poweredOn can be strictly greater than the value
		// before it.
		Thread.sleep(2);
		browser.press(PAGE, 0, "Restart");
		assertTrue(state.on && state.poweredOn > before);
		// Each power action logs one event, in the order pressed.
		assertEquals(List.of("Shutdown by the operator", "Restart by the operator"), TestConsole.newEvents(WEB01, lastEvent));
	}

	@Test
	void wakeOnLanStoresTheEditedDataAndRefusesAnInvalidMac() throws Exception {
		// The first five MAC octets; each press adds the sixth octet and the IP fields.
		String[] mac = { "macAddress1", "00", "macAddress2", "25", "macAddress3", "b3", "macAddress4", "a4", "macAddress5", "1c" };
		String page = browser.press(PAGE, 0, "Wake Up", concat(mac, "ipAddress", "zz", "subnetMask", "255.255.0.0", "macAddress6", "zz"));
		// Both errors are shown together, and the MAC is echoed upper-case with dashes.
		assertTrue(page.contains("IP Address: zz is not a valid IP address.") && page.contains("MAC Address: 00-25-B3-A4-1C-ZZ is not a valid MAC address."), page);
		// After the refused press, the stored MAC still reads 0025B3A41C02 and no event is logged.
		assertEquals("0025B3A41C02", ManagedSystemsManager.getInstance().getManagedSystem(WEB01).getWOLMacAddress());
		assertEquals(List.of(), TestConsole.newEvents(WEB01, lastEvent));

		browser.press(PAGE, 0, "Wake Up", concat(mac, "ipAddress", "127.0.0.22", "subnetMask", "255.255.0.0", "macAddress6", "99"));
		ManagedSystem system = ManagedSystemsManager.getInstance().getManagedSystem(WEB01);
		// A valid press stores the IP, the mask and the MAC as upper-case hex without separators.
		assertEquals(List.of("127.0.0.22", "255.255.0.0", "0025B3A41C99"),
				List.of(system.getWOLIpAddress(), system.getSubnetMask(), system.getWOLMacAddress()));
		page = browser.get(PAGE);
		// The page refills the form from the stored values.
		assertTrue(page.contains("name='ipAddress' value='127.0.0.22'") && page.contains("name='macAddress6' value='99'"), page);
		assertEquals(List.of("Wake-on-LAN to 0025B3A41C99 at 127.0.0.22 (255.255.0.0)"), TestConsole.newEvents(WEB01, lastEvent));
	}

	@Test
	void theRemoteConsoleServiceShowsItsStateAndIsDisabledAndEnabled() {
		assertTrue(browser.get(PAGE).contains("id=\"rdyStateDisplay\" class=\"remoteValue\">Running<"));
		// Each press returns the page with the service's new state, and the check also confirms it
		// in the RemoteState.
		assertTrue(browser.press(PAGE, 0, "Disable").contains("id=\"rdyStateDisplay\" class=\"remoteValue\">Stopped<"));
		assertEquals("Stopped", state.services.get("winvnc"));
		assertTrue(browser.press(PAGE, 0, "Enable").contains("id=\"rdyStateDisplay\" class=\"remoteValue\">Running<"));
		assertEquals("Running", state.services.get("winvnc"));
	}

	@Test
	void theEventLogThroughTheAgentIsListedExportedAndCleared() {
		String page = browser.get(PAGE);
		// The summary shows SEL version 1.5 and the current count of 8 entries.
		assertTrue(page.contains("SEL version:</td>\n        <td class=\"remoteValue\" width=\"100%\">1.5<")
				&& page.contains("Number of entries:</td>\n        <td class=\"remoteValue\" width=\"100%\">8<"), page);
		assertEquals(range(1, 8), ids(browser.press(PAGE, 1, "Retrieve", "ipmiFilterOption", "All"), 1));
		page = browser.press(PAGE, 1, "Retrieve", "ipmiFilterOption", "Event ID range", "ipmiStartId", "3", "ipmiEndId", "6");
		assertEquals(range(3, 6), ids(page, 1));
		assertTrue(page.contains("(0x30) FAN3</td>") && page.contains(">Lower Critical going low</td>"), page);
		page = browser.press(PAGE, 1, "Retrieve", "ipmiFilterOption", "Event ID range", "ipmiStartId", "3", "ipmiEndId", "65536");
		// An end id of 65536 is out of range, so an error is shown and no rows are listed.
		assertTrue(page.contains("Event ID range must be between 0 and 65535.") && ids(page, 1).isEmpty(), page);
		// The start-after-end message text comes from the msgIpmiReportError field, and the page
		// escapes its ">".
		page = browser.press(PAGE, 1, "Retrieve", "ipmiFilterOption", "Event ID range", "ipmiStartId", "6", "ipmiEndId", "3",
				"msgIpmiReportError", "Start ID > end ID");
		assertTrue(page.contains("<li>Start ID &gt; end ID<"), page);

		String csv = browser.press(PAGE, 1, "Generate CSV", "ipmiFilterOption", "Event ID range", "ipmiStartId", "7", "ipmiEndId", "8");
		assertTrue(browser.last.headers().firstValue("Content-Type").get().startsWith("text/csv"));
		String[] lines = csv.split("\r\n");
		// A header plus the two entries 7 and 8 gives three CRLF lines.
		assertEquals(3, lines.length, csv);
		assertTrue(lines[1].startsWith("7,") && lines[2].endsWith(",Voltage,(0x20) 12V,Lower Critical going low"), csv);

		browser.press(PAGE, 1, "Clear Log");
		assertTrue(state.sel.isEmpty());
		// After clearing, a retrieve says the log has no entries.
		assertTrue(browser.press(PAGE, 1, "Retrieve", "ipmiFilterOption", "All").contains("The event log has no entries."));
	}

	@Test
	void ipmiOverLanStoresCredentialsConnectsControlsTheChassisAndTheWatchdog() throws Exception {
		browser.press(PAGE, 3, "Apply", "ipmiUsername", "o'neil", "ipmiPassword", "wrong", "ipmiIp", "127.0.1.2");
		// Apply stores the password as given in bmc_password.
		assertEquals(List.of("wrong"), TestConsole.query("SELECT bmc_password FROM managed_systems WHERE guid = ?", WEB01));
		// the stored password is not sent to the browser; applied with the field empty, it stays
		String page = browser.press(PAGE, 3, "Apply", "ipmiUsername", "o'neil", "ipmiPassword", "", "ipmiIp", "127.0.1.2");
		// The apostrophe is escaped in the value attribute, and the password field is sent empty.
		assertTrue(page.contains("name='ipmiUsername' value='o&#39;neil'") && page.contains("name='ipmiPassword' value=''"), page);
		assertEquals(List.of("wrong"), TestConsole.query("SELECT bmc_password FROM managed_systems WHERE guid = ?", WEB01));
		page = browser.press(PAGE, 3, "Connect");
		// A wrong password fails the Connect with the BMC's refusal, and the page stays "Not
		// connected".
		assertTrue(page.contains("The operation Connect failed: the BMC did not accept the user name or password.")
				&& page.contains("<span class='normalValue'>Not connected</span>"), page);

		browser.press(PAGE, 3, "Apply", "ipmiUsername", "admin", "ipmiPassword", "web01-bmc", "ipmiIp", "127.0.1.2");
		page = browser.press(PAGE, 3, "Connect");
		assertTrue(page.contains("<span class='normalValue'>Connected</span>"), page);
		// After connecting, the watchdog controls show the state's current enable, time and
		// action.
		assertTrue(page.contains("<option value=\"1\" SELECTED>Enabled") && page.contains("<option value=\"30\" SELECTED>")
				&& page.contains("<option value=\"1\" SELECTED>Restart"), page);
		page = browser.press(PAGE, 3, "Apply Settings", "status", "0", "inactive_timer", "90", "wdaction", "0");
		// Apply Settings writes all three watchdog values into the state.
		assertEquals(List.of(0, 90, 0), List.of((int) state.watchdogEnabled, state.watchdogTime, state.watchdogAction));
		assertTrue(page.contains("<option value=\"90\" SELECTED>"), page);

		browser.press(PAGE, 3, "Power Off");
		assertFalse(state.on);
		browser.press(PAGE, 3, "Power On");
		long poweredOn = state.poweredOn;
		assertTrue(state.on);
		Thread.sleep(2);
		browser.press(PAGE, 3, "Reset");
		// Reset must change poweredOn, which the sleep before it allows.
		assertNotEquals(poweredOn, state.poweredOn);
		assertTrue(browser.press(PAGE, 3, "Identify").contains("Last updated via Identify") && state.identify);
		// Every Apply logs a settings event, even when the values are unchanged, so three presses
		// give three events ahead of the power events.
		assertEquals(List.of("BMC settings changed: 127.0.1.2, user o'neil", "BMC settings changed: 127.0.1.2, user o'neil",
				"BMC settings changed: 127.0.1.2, user admin",
				"IPMI power off by the operator", "IPMI power on by the operator", "IPMI reset by the operator"),
				TestConsole.newEvents(WEB01, lastEvent));

		assertEquals(range(2, 4),
				ids(browser.press(PAGE, 3, "Retrieve", "ipmiFilterOption", "Event ID range", "ipmiStartId", "2", "ipmiEndId", "4"), 3));
		// Without any clear in this test, the header plus eight entries gives nine lines.
		assertEquals(9, browser.press(PAGE, 3, "Generate CSV", "ipmiFilterOption", "All").split("\r\n").length);
		assertTrue(browser.press(PAGE, 3, "Clear Log")
				.contains("Number of entries:</td>\n                <td class=\"remoteValue\" width=\"100%\">0<"));
		assertTrue(state.sel.isEmpty());
	}

	@Test
	void longLogsAreReadInBatchesWithoutGapsOrRepeats() {
		// Replaces the log with 250 entries. saved.sel still holds the old list and is put back
		// after the test.
		state.sel = new ArrayList<SystemEventLogEntry>();
		for (int id = 1; id <= 250; id++)
			state.sel.add(new SystemEventLogEntry(id, 1700000000000L + id, "Fan", 48, "FAN" + id, "Lower Critical going low"));
		// All 250 ids must come back once each and in order, through both the agent and the LAN
		// path.
		assertEquals(range(1, 250), ids(browser.press(PAGE, 1, "Retrieve", "ipmiFilterOption", "All"), 1));
		assertEquals(range(90, 210),
				ids(browser.press(PAGE, 1, "Retrieve", "ipmiFilterOption", "Event ID range", "ipmiStartId", "90", "ipmiEndId", "210"), 1));
		// The LAN tab reads the log only after Connect.
		browser.press(PAGE, 3, "Connect");
		assertEquals(range(1, 250), ids(browser.press(PAGE, 3, "Retrieve", "ipmiFilterOption", "All"), 3));
		assertEquals(range(20, 40),
				ids(browser.press(PAGE, 3, "Retrieve", "ipmiFilterOption", "Event ID range", "ipmiStartId", "20", "ipmiEndId", "40"), 3));
	}

	/**
	 * Returns a's elements followed by b's, as one form array.
	 */
	private static String[] concat(String[] a, String... b) {
		List<String> all = new ArrayList<String>(Arrays.asList(a));
		all.addAll(Arrays.asList(b));
		return all.toArray(new String[0]);
	}
}
