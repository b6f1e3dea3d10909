package com.syam.amt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.syam.TestConsole;
import com.syam.db.framework.Database;

import stubs.AmtState;
import stubs.SimSystem;
import stubs.SmcService;
import stubs.StandIn;

/** The AMT management page, on desk-anna: a desktop whose AMT firmware has KVM enabled. */
class AmtManagementPageTest {

	private static final String GUID = "6A1F0C52-9E3B-4D27-8F41-0B7D2C9E5A13";
	private static final String PAGE = "/amt_management.jsp?guid=" + GUID;

	private final TestConsole.Browser browser = new TestConsole.Browser();
	private SimSystem system;
	private AmtState amt;
	private ArrayList<AmtCbPolicy> policies;
	private AmtKvm kvm;
	/**
	 * Highest event ID before the test; newEvents and the cleanup both count only events after it.
	 */
	private int lastEvent;

	@BeforeEach
	void keepTheState() throws SQLException {
		TestConsole.port();
		system = StandIn.SYSTEMS.get("127.0.0.3");
		amt = system.amt;
		// A copy, so the page adding or deleting entries in amt.policies leaves the snapshot that
		// restoreTheState puts back unchanged.
		policies = new ArrayList<AmtCbPolicy>(amt.policies);
		kvm = amt.kvm;
		lastEvent = TestConsole.lastEvent();
		browser.login("admin", "admin");
	}

	@AfterEach
	void restoreTheState() throws Exception {
		// The power tests leave the system off, so it is switched back on before the next test.
		system.remote.on = true;
		amt.policies = policies;
		amt.kvm = kvm;
		amt.kvmRunning = false;
		// Commands set these fields, so they are cleared to let every test compare them from null.
		amt.redirection = null;
		amt.boot = null;
		Database.update("DELETE FROM events WHERE event_id > ?", lastEvent);
		Database.update("UPDATE managed_systems SET amt_ip_address = ? WHERE guid = ?", system.remote.amtIp, GUID);
		Database.update("DELETE FROM amt_firmware WHERE guid = ?", GUID);
		// Registered again only after the rows are reset, as at a fresh start, so no stored
		// address from a test remains in use.
		SmcService.register(system);
	}

	/** @return the text of the policy rows: name, ID, precedence, state */
	private static List<String> policies(String page) {
		// Each row runs from its radio input to the next </tr>, and DOTALL lets the lazy group
		// span line breaks. Tags then become spaces and runs of whitespace one space, so a row
		// reads e.g. "Block Network Traffic 1 3 Disabled".
		Matcher m = Pattern.compile("<input type=radio name=rb_cbpolicies[^>]*>(.*?)</tr>", Pattern.DOTALL).matcher(page);
		List<String> rows = new ArrayList<String>();
		while (m.find())
			rows.add(m.group(1).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
		return rows;
	}

	@Test
	void theConfigurationShowsTheFirmwareAndApplyStoresTheConnection() throws Exception {
		String page = browser.get(PAGE);
		assertTrue(page.contains("Remote Management : desk-anna (127.0.0.3)") && page.contains("selectTab(3);\">KVM</a>"), page);
		// The page's exact line breaks and indentation are matched, so reformatting the JSP breaks
		// these asserts without any change in behaviour.
		assertTrue(page.contains("Enterprise Mode:</td>\n                <td class=\"remoteValue\">Enabled<")
				&& page.contains("TLS:</td>\n                <td class=\"remoteValue\">Disabled<")
				&& page.contains("Provisioning State:</td>\n                <td class=\"remoteValue\">Post-provisioning<"), page);
		assertTrue(page.contains("BIOS:</td>\n                <td class=\"remoteValue\">A22<")
				&& page.contains("\"remoteLabel\">Netstack:</td>\n\t\t\t\t\t<td class=\"remoteValue\">11.8.92.4222<")
				&& page.contains("\"remoteLabel\">VendorID:</td>\n\t\t\t\t\t<td class=\"remoteValue\">8086<"), page);

		// Apply on form 0 stores address, user and password; after registering, the page must show
		// the stored values, and exactly one settings-changed event naming address and user must
		// be logged.
		browser.press(PAGE, 0, "Apply", "amtIp", "127.0.0.33", "amtUserName", "operator", "amtPassword", "Secret-1");
		SmcService.register(system); // as at the next start
		page = browser.get(PAGE);
		assertTrue(page.contains("name='amtIp' value='127.0.0.33'") && page.contains("name='amtUserName' value='operator'")
				&& page.contains("name='amtPassword' value='Secret-1'"), page);
		assertEquals(List.of("AMT settings changed: 127.0.0.33, user operator"), TestConsole.newEvents(GUID, lastEvent));

		// web01 has no AMT firmware: the page shows the connection form without the configuration
		page = browser.get("/amt_management.jsp?guid=4C4C4544-0042-5110-8052-C2C04F4B3631");
		// A system without AMT firmware still gets status 200 and an empty connection form, with
		// no firmware configuration.
		assertTrue(browser.last.statusCode() == 200 && page.contains("name='amtUserName' value=''") && !page.contains("Enterprise Mode"), page);
	}

	@Test
	void connectShowsThePowerStateAndCommandsOrTheRefusal() {
		String page = browser.press(PAGE, 1, "Connect to AMT");
		assertTrue(page.contains("Current Power State:</td>\n\t\t\t<td class=\"remoteValue\">On (S0)"), page);
		assertTrue(page.contains("value=\"Power Off\"") && page.contains("name=bootType value=\"Power Cycle Reset\"")
				&& page.contains("<option value=5> Force CD/DVD Boot"), page);

		// A wrong password is stored first, so Connect fails with the credentials message and
		// shows no power state; then an address with no device gives the could-not-be-reached
		// message instead.
		browser.press(PAGE, 0, "Apply", "amtIp", "127.0.0.3", "amtUserName", "admin", "amtPassword", "wrong");
		page = browser.press(PAGE, 1, "Connect to AMT");
		assertTrue(page.contains("An error occurred:<li>The operation Connect to AMT failed because the AMT device did not accept the user name or password.")
				&& !page.contains("Current Power State"), page);
		browser.press(PAGE, 0, "Apply", "amtIp", "127.0.0.99", "amtUserName", "admin", "amtPassword", "Anna-Amt1!");
		assertTrue(browser.press(PAGE, 1, "Connect to AMT")
				.contains("The operation Connect to AMT failed because the AMT device could not be reached."));
	}

	@Test
	void powerCommandsWithBootOptionsChangeTheStateAndAreLogged() throws Exception {
		browser.press(PAGE, 1, "Connect to AMT");
		assertTrue(browser.press(PAGE, 1, "Power Off").contains("<td class=\"remoteValue\">Off (S5)"));
		assertFalse(system.remote.on);
		// spccmd picks the boot device: 1 gives Force PXE Boot here, 2 Force Hard-drive Boot
		// below, and 0 with the SOL and BIOS-setup options gives "reset, SOL, BIOS setup".
		browser.press(PAGE, 1, "Send Command", "bootType", "Power On", "spccmd", "1");
		assertTrue(system.remote.on);
		assertEquals("powerUp, Force PXE Boot", amt.boot);
		long poweredOn = system.remote.poweredOn;
		// The pause makes the power cycle's poweredOn value differ from the power-up's, so
		// assertNotEquals shows the cycle really powered the system up again.
		Thread.sleep(2);
		browser.press(PAGE, 1, "Send Command", "bootType", "Power Cycle Reset", "spccmd", "2");
		assertEquals("powerCycleReset, Force Hard-drive Boot", amt.boot);
		assertNotEquals(poweredOn, system.remote.poweredOn);

		String page = browser.press(PAGE, 1, "Send Command", "bootType", "Reset", "spccmd", "0", "enablesol", "on", "enableebs", "on");
		assertEquals("reset, SOL, BIOS setup", amt.boot);
		// With SOL on, the page carries the console's port in a Socket.port field and offers Close
		// SOL.
		Matcher port = Pattern.compile("name=\"Socket.port\" value=\"(\\d+)\"").matcher(page);
		assertTrue(port.find() && page.contains("value=\"Close SOL\""), page);
		// readAllBytes returns only at end of stream, so this read relies on the console closing
		// the connection after sending the boot text.
		try (Socket sol = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(port.group(1))); InputStream in = sol.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("desk-anna BIOS A22\r\n"));
		}
		assertFalse(browser.press(PAGE, 1, "Close SOL").contains("Socket.port"));
		// After Close SOL the same port refuses connections.
		assertThrows(ConnectException.class, () -> new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(port.group(1))).close());
		// Power Off, Power On, cycle and reset each log one event, in the order sent.
		assertEquals(List.of("AMT power down by the operator", "AMT power up by the operator", "AMT power cycle reset by the operator",
				"AMT reset by the operator"), TestConsole.newEvents(GUID, lastEvent));
	}

	@Test
	void ideRedirectionOffersTheImagesRedirectsTheChosenOneAndRefusesAMissingFile() throws SQLException {
		String page = browser.press(PAGE, 1, "Connect to AMT");
		// Only options whose text is one of the two image names are collected, and four are
		// expected. The first CD image and the last floppy image are then taken.
		Matcher images = Pattern.compile("<option value='([^']*)'>(rescue-cd.iso|boot-floppy.img)</option>").matcher(page);
		List<String> paths = new ArrayList<String>();
		while (images.find())
			paths.add(images.group(1));
		assertEquals(4, paths.size(), page);
		String cd = paths.stream().filter(p -> p.endsWith("rescue-cd.iso")).findFirst().get();
		String floppy = paths.stream().filter(p -> p.endsWith("boot-floppy.img")).reduce((a, b) -> b).get();

		// rDevicesel cimg redirects the CD/DVD path given in cddvdiso, and the boot result also
		// records SOL and the redirection.
		browser.press(PAGE, 1, "Send Command", "bootType", "Reset", "enableider", "on", "enablesol", "on", "rDevicesel", "cimg", "cddvdiso", cd);
		assertEquals("CD/DVD " + cd, amt.redirection);
		assertEquals("reset, SOL, IDE redirection CD/DVD " + cd, amt.boot);
		// The console opened by the previous command is closed before the next command is sent.
		browser.press(PAGE, 1, "Close SOL");
		page = browser.press(PAGE, 1, "Send Command", "bootType", "Power On", "enableider", "on", "rDevicesel", "fimg", "floppyiso", floppy);
		assertEquals("floppy " + floppy, amt.redirection, page);

		// A path with no file is refused with the general input error. The earlier floppy
		// redirection stays, and no event is logged for it, as the event list below shows.
		page = browser.press(PAGE, 1, "Send Command", "bootType", "Reset", "enableider", "on", "rDevicesel", "cimg", "cddvdiso",
				"stubs/images/missing.iso");
		assertTrue(page.contains("An error occurred:<li>Invalid input. Select a command and check the values entered."), page);
		assertEquals("floppy " + floppy, amt.redirection);
		assertEquals(List.of("AMT reset by the operator", "AMT power up by the operator"), TestConsole.newEvents(GUID, lastEvent));
	}

	@Test
	void systemDefensePoliciesAreListedCreatedEnabledDisabledAndDeleted() {
		String page = browser.press(PAGE, 2, "Connect to AMT");
		// Only one policy exists at first, and the download button is offered because the default
		// policies are absent.
		assertEquals(List.of("Block Network Traffic 1 3 Disabled"), policies(page));
		assertTrue(page.contains("value='Download Default Policies'"), page);
		// Downloading adds two default policies and the button disappears.
		page = browser.press(PAGE, 2, "Download Default Policies");
		assertEquals(List.of("Block Network Traffic 1 3 Disabled", "SyAM Network Isolation 2 1 Disabled",
				"SyAM Outbound Rate Limit 3 2 Disabled"), policies(page));
		assertFalse(page.contains("value='Download Default Policies'"));
		// rb_cbpolicies carries a row's place in the list, so 1 acts on the second row; the
		// firmware state follows the page.
		assertEquals("SyAM Network Isolation 2 1 Enabled", policies(browser.press(PAGE, 2, "Enable", "rb_cbpolicies", "1")).get(1));
		assertTrue(amt.policies.get(1).isEnabled());
		assertEquals("SyAM Network Isolation 2 1 Disabled", policies(browser.press(PAGE, 2, "Disable", "rb_cbpolicies", "1")).get(1));
		assertEquals(List.of("SyAM Network Isolation 2 1 Disabled", "SyAM Outbound Rate Limit 3 2 Disabled"),
				policies(browser.press(PAGE, 2, "Delete", "rb_cbpolicies", "0")));
		assertEquals(2, amt.policies.size());
		// a policy given by name, not by its place in the list, is refused with the request's text escaped
		assertTrue(browser.press(PAGE, 2, "Delete", "rb_cbpolicies", "first").contains("For input string: &quot;first&quot;"));
		assertEquals(2, amt.policies.size());
	}

	@Test
	void kvmSettingsAreStoredAndSentAndKvmStartsAndStops() throws SQLException {
		// Start KVM is refused before any connection.
		assertTrue(browser.press(PAGE, 3, "Start KVM").contains("KVM could not be started: there is no connection to AMT. Connect first."));
		assertTrue(browser.press(PAGE, 3, "Connect to AMT").contains("KVM Status: Not running"));
		String page = browser.press(PAGE, 3, "Apply KVM Settings", "kvm_password", "Kvm#2024", "monitor", "1", "connection_timeout", "15",
				"optin_timeout", "120");
		assertTrue(page.contains("The KVM settings were applied."), page);
		// CONCAT_WS joins password, monitor, opt-in, opt-in timeout and TCP timeout; opt-in is 0
		// because no optin_enabled field is sent.
		assertEquals(List.of("Kvm#2024 1 0 120 15"), TestConsole.query("SELECT CONCAT_WS(' ', kvm_password, kvm_monitor, kvm_opt_in,"
				+ " kvm_opt_in_timeout, kvm_tcp_timeout) FROM amt_firmware WHERE guid = ?", GUID));
		assertEquals(List.of("Kvm#2024", 1, 0, 120, 15), List.of(amt.kvm.getFszRfbPass(), amt.kvm.getFnDefMonitor(),
				amt.kvm.getFnEnableOptIn(), amt.kvm.getFnOptInTimeout(), amt.kvm.getFnTcpTimeout()));

		// A fresh load and reconnect must show the stored settings in the form, with the opt-in
		// box unchecked.
		browser.get(PAGE);
		page = browser.press(PAGE, 3, "Connect to AMT");
		assertTrue(page.contains("value=\"Kvm#2024\"") && page.contains("value=\"1\" CHECKED") && page.contains("value=\"120\" SELECTED")
				&& page.contains("value=\"15\" SELECTED") && !page.contains("name=\"optin_enabled\" value=\"true\" CHECKED"), page);
		page = browser.press(PAGE, 3, "Start KVM");
		assertTrue(page.contains("KVM Status: Running") && page.contains("KVM was started.") && amt.kvmRunning, page);
		page = browser.press(PAGE, 3, "Stop KVM");
		assertTrue(page.contains("KVM Status: Not running") && page.contains("KVM was stopped.") && !amt.kvmRunning, page);
	}
}
