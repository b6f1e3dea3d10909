package com.syam.dash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.syam.TestConsole;
import com.syam.db.framework.Database;
import com.syam.usercontrol.FeaturePermission;

import stubs.SimSystem;
import stubs.StandIn;

/** The DASH page of nb-tom, a notebook whose DASH answers at its own address. */
class DashPageTest {

	private static final String NB_TOM = "D3B07384-D113-4EC4-9B5C-8E1A7F0C6B22";

	private final TestConsole.Browser browser = new TestConsole.Browser();
	private SimSystem system;
	private long poweredOn;

	@BeforeEach
	void openThePage() {
		TestConsole.port();
		system = StandIn.SYSTEMS.get("127.0.0.4");
		poweredOn = system.remote.poweredOn;
		browser.login("admin", "admin");
		browser.get(link("admin"));
	}

	@AfterEach
	void restoreTheState() throws SQLException {
		// Leaves the session disconnected, so no test starts connected.
		browser.post("/syam/DASH", "action", DashConstants.btn_disconnect, "dashtab", "1");
		system.remote.on = true;
		system.remote.poweredOn = poweredOn;
		// Without this, settings stored by setValues would fill the configuration tab, and the
		// empty user name checked below would not hold.
		Database.update("DELETE FROM dash_settings WHERE guid = ?", NB_TOM);
	}

	/** @return the DASH link of the remote-management page, as the user may see it */
	private String link(String user) {
		String page = browser.get("/remote_management.jsp?guid=" + NB_TOM);
		// Takes the first DASH link on the page; the assertion names the user so a missing link is
		// easy to trace.
		Matcher m = Pattern.compile("href=\"(/syam/DASH\\?[^\"]*)\"").matcher(page);
		assertTrue(m.find(), "the DASH link for " + user);
		return m.group(1);
	}

	private String setValues(String password) {
		return browser.post("/syam/DASH", "ipaddress", "127.0.0.4", "username", "admin", "authpass", password, "port", "623", "scheme", "0",
				"action", DashConstants.btn_set_values, "dashtab", "0");
	}

	private String connect() {
		setValues("tom-dash");
		return browser.post("/syam/DASH", "action", DashConstants.btn_establish_connection, "dashtab", "1");
	}

	/**
	 * The caller's pairs come first, followed by the action and tab pairs; four fields give an
	 * array of eight.
	 */
	private String sendCommand(String... fields) {
		String[] all = new String[fields.length + 4];
		System.arraycopy(fields, 0, all, 0, fields.length);
		System.arraycopy(new String[] { "action", DashConstants.btn_sendcmd, "dashtab", "1" }, 0, all, fields.length, 4);
		return browser.post("/syam/DASH", all);
	}

	private static String field(String page, String name) {
		Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
		assertTrue(m.find(), name);
		return m.group(1);
	}

	/** @return the text the SOL console of the page sends until it pauses */
	private static String readSol(String page) throws IOException {
		// Host and port come from the page's hidden Socket fields, so this fails if the page
		// opened no console.
		try (Socket sol = new Socket(field(page, "Socket.host"), Integer.parseInt(field(page, "Socket.port")))) {
			// Reading ends when 500 ms pass without data; the timeout is the normal end and is
			// swallowed, and a closed connection ends the loop too.
			sol.setSoTimeout(500);
			InputStream in = sol.getInputStream();
			StringBuilder text = new StringBuilder();
			byte[] buffer = new byte[4096];
			try {
				for (int n; (n = in.read(buffer)) > 0;)
					text.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
			} catch (SocketTimeoutException e) {
				// all sent
			}
			return text.toString();
		}
	}

	@Test
	void theConfigurationTabShowsTheStoredSettingsAndSetValuesStoresNewOnes() {
		String page = browser.get(link("admin"));
		assertEquals("127.0.0.4", field(page, "ipaddress"));
		assertEquals("", field(page, "username"));
		assertTrue(page.contains("<label>" + DashConstants.lbl_not_connected + "</label>"));
		assertTrue(setValues("tom-dash").contains("<p style=\"color: green\">"));
		page = browser.get(link("admin"));
		assertEquals("admin", field(page, "username"));
		assertEquals("tom-dash", field(page, "authpass"));
	}

	@Test
	void establishConnectionShowsThePowerStateAndAWrongPasswordFails() {
		setValues("wrong");
		String page = browser.post("/syam/DASH", "action", DashConstants.btn_establish_connection, "dashtab", "1");
		assertTrue(page.contains("<p style=\"color: red\">The connection to 127.0.0.4 failed"));
		assertTrue(page.contains("<label>" + DashConstants.lbl_not_connected + "</label>"));
		page = connect();
		assertTrue(page.contains("onload=\"selectTab(1);\""));
		assertTrue(page.contains("<label>" + DashConstants.lbl_connected + "</label>"));
		assertTrue(page.contains("<h5>" + DashConstants.lbl_system_state + ": " + DashConstants.GENERAL_STATE_ON + "</h5>"));
		assertTrue(page.contains("value=\"poweron\" disabled=\"disabled\""));
	}

	@Test
	void powerOffOnAndResetWithSolWhoseDisconnectClosesIt() throws IOException {
		connect();
		String page = browser.post("/syam/DASH", "action", DashConstants.btn_poweroff, "dashtab", "1");
		assertFalse(system.remote.on);
		assertTrue(page.contains(": " + DashConstants.GENERAL_STATE_OFF + "</h5>"));
		page = sendCommand("powerctrl", "poweron");
		assertTrue(system.remote.on);
		assertTrue(page.contains(": " + DashConstants.GENERAL_STATE_ON + "</h5>"));
		String sol = sendCommand("powerctrl", "powerreset", "sol", "launch");
		String text = readSol(sol);
		assertTrue(text.contains("nb-tom reset\r\nDASH BIOS 1.08, nb-tom"), text);
		assertTrue(browser.get("/syam/DASH").contains("id=\"content_1\""));
		// After the page is loaded again, the console port refuses connections, so opening it
		// throws ConnectException.
		assertThrows(ConnectException.class, () -> readSol(sol));
	}

	@Test
	void usbRedirectionShowsTheImageAboveTheConsoleAndKeepsItSelected() throws IOException {
		String page = connect();
		// The backreference requires the option text to equal the file name at the end of a
		// dashiso path.
		Matcher option = Pattern.compile("<option value=\"([^\"]*/dashiso/([^\"]+))\">\\2</option>").matcher(page);
		assertTrue(option.find(), "an image of stubs/images");
		String image = option.group(1);
		page = sendCommand("powerctrl", "powerreset", "sol", "launch", "enableusb", "on", "btnUsb", "btnUsbImage", "usbimage", image);
		assertTrue(page.contains("<h5>USB redirection image: " + image + "</h5>"));
		assertEquals(image, system.dash.usbImage);
		assertTrue(readSol(page).contains("Booting from USB drive " + image));
		page = browser.get("/syam/DASH");
		assertTrue(page.contains("name=\"enableusb\" checked='checked'"));
		assertTrue(page.contains("<option value=\"" + image + "\" selected>"));
		// Swapping the file name for one with no file behind it is refused, and the image set
		// before stays.
		page = sendCommand("powerctrl", "powerreset", "enableusb", "on", "usbimage", image.replace(option.group(2), "removed.iso"));
		assertTrue(page.contains("The DASH device cannot read the USB image.") && system.dash.usbImage.equals(image), page);
	}

	@Test
	void disconnectReturnsToTheNotConnectedState() {
		connect();
		String page = browser.post("/syam/DASH", "action", DashConstants.btn_disconnect, "dashtab", "1");
		assertTrue(page.contains("<label>" + DashConstants.lbl_not_connected + "</label>"));
		assertTrue(page.contains("value=\"" + DashConstants.btn_establish_connection + "\""));
		// Disconnecting also clears the USB redirection image.
		assertEquals("", system.dash.usbImage);
		// After disconnecting, Power Off shows an error and leaves the system on.
		page = browser.post("/syam/DASH", "action", DashConstants.btn_poweroff, "dashtab", "1");
		assertTrue(page.contains("<p style=\"color: red\">"));
		assertTrue(system.remote.on);
	}

	@Test
	void onlyUsersWhoMayModifyDashGetThePage() throws SQLException {
		// A guest that may only view the remote DASH feature is refused both the page and a
		// command.
		TestConsole.Browser guest = TestConsole.login("guest", "rem_dash", FeaturePermission.TYPE_VIEW);
		assertTrue(guest.get("/syam/DASH?guid=" + NB_TOM).contains("no permission"));
		assertTrue(guest.post("/syam/DASH", "action", DashConstants.btn_poweroff).contains("no permission"));
	}
}
