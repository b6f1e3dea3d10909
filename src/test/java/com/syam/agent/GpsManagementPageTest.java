/*
 * Checks the GPS-tracking settings page of two StandIn systems through the browser: what the page
 * shows, what Apply, Disable Tracking and Send E-mail Now store in the system's Gps object, and
 * that a viewer's posts change nothing. Tests that alter a system's Gps replace it or record its
 * state first and restore it in a finally block, because StandIn.SYSTEMS is shared by the whole
 * run.
 */
package com.syam.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.syam.TestConsole;
import com.syam.usercontrol.FeaturePermission;

import stubs.Gps;
import stubs.SimSystem;
import stubs.StandIn;

class GpsManagementPageTest {

	private static final String NB_TOM = "/gps_management.jsp?guid=D3B07384-D113-4EC4-9B5C-8E1A7F0C6B22";
	private static final String DESK_ANNA = "/gps_management.jsp?guid=6A1F0C52-9E3B-4D27-8F41-0B7D2C9E5A13";

	@Test
	void thePageShowsTheAgentsSettingsOrThatTheAgentIsUnreachable() {
		TestConsole.Browser browser = TestConsole.admin();
		String page = browser.get(NB_TOM);
		assertTrue(page.contains("GPS Tracking : nb-tom (127.0.0.4)") && page.contains("name='strToEmailAddr' value='it-security@example.com'")
				&& page.contains("name='strEmailServer' value='smtp.example.com'") && page.contains("<option value='7' selected>")
				&& page.contains("<option value='24' selected>"), page);
		// The stored password is never written back into the form.
		assertTrue(page.contains("name='strEmailPassword' value=''"), page);
		// A system whose agent does not answer gets a message and no settings form, both on a get
		// and on a post.
		page = browser.get("/gps_management.jsp?guid=8E2A5B61-37C4-4F0D-A6E9-2D5C1B7F4E80");
		assertTrue(page.contains("db02 (127.0.0.5)") && page.contains("The agent on this system cannot be reached")
				&& !page.contains("strToEmailAddr"), page);
		page = browser.post("/gps_management.jsp?guid=8E2A5B61-37C4-4F0D-A6E9-2D5C1B7F4E80", "realAction", "Apply", "strToEmailAddr", "a@example.com");
		assertTrue(page.contains("The agent on this system cannot be reached"), page);
		// A GUID that no system has still gives a complete page with an empty form.
		page = browser.get("/gps_management.jsp?guid=00000000-0000-0000-0000-000000000000");
		assertTrue(page.contains("name='strToEmailAddr' value=''") && page.contains("</html>"), page);
		// A blank GUID with serverIp leads back to that system's details page, tab 0.
		page = browser.get("/gps_management.jsp?guid=&serverIp=127.0.0.4");
		assertTrue(page.contains("details.jsp?serverIp=127.0.0.4&tabId=0"), page);
	}

	@Test
	void applyStoresTheSettingsInTheAgentAndListsAnInvalidAddress() {
		SimSystem anna = StandIn.SYSTEMS.get("127.0.0.3");
		Gps before = anna.gps;
		// A fresh Gps lets the test see exactly what Apply stores.
		anna.gps = new Gps();
		try {
			TestConsole.Browser browser = TestConsole.admin();
			String page = browser.post(DESK_ANNA, "realAction", "Apply", "strToEmailAddr", "security@corp.example", "strFromEmailAddr",
					"anna@corp.example", "strEmailUser", "d'angelo", "strEmailPassword", "pw", "strEmailServer", "mail.corp.example",
					"numDaysBeforeNotif", "3", "emailFreq", "6");
			assertTrue(page.contains("Last updated via Apply: <i>") && !page.contains("errorMsg"), page);
			page = browser.get(DESK_ANNA);
			assertTrue(page.contains("value='security@corp.example'") && page.contains("value='anna@corp.example'")
					&& page.contains("value='mail.corp.example'") && page.contains("<option value='3' selected>")
					&& page.contains("<option value='6' selected>") && page.contains("value='d&#39;angelo'"), page);
			// Apply also turns tracking on.
			assertTrue(anna.gps.tracking);
			// the password field comes back empty: the stored password stays
			browser.post(DESK_ANNA, "realAction", "Apply", "strToEmailAddr", "security@corp.example", "strEmailPassword", "",
					"numDaysBeforeNotif", "3", "emailFreq", "6");
			assertEquals("pw", anna.gps.password);

			// The invalid To address is listed as an error while the valid From address is not,
			// and the agent keeps its earlier To address.
			page = browser.post(DESK_ANNA, "realAction", "Apply", "strToEmailAddr", "security-desk", "strFromEmailAddr", "anna@corp.example",
					"numDaysBeforeNotif", "3", "emailFreq", "6");
			assertTrue(page.contains("<li>To address: security-desk is not a valid e-mail address."), page);
			assertFalse(page.contains("From address: anna"), page);
			assertEquals("security@corp.example", anna.gps.to);
		} finally {
			anna.gps = before;
		}
	}

	@Test
	void disableTurnsTrackingOffAndSendNowIsRecordedByTheAgent() {
		Gps gps = StandIn.SYSTEMS.get("127.0.0.4").gps;
		// The count is taken before the test, so that the finally block removes only the messages
		// the test added and switches tracking back on.
		int sent = gps.sent.size();
		try {
			TestConsole.Browser browser = TestConsole.admin();
			assertTrue(browser.post(NB_TOM, "realAction", "Disable Tracking").contains("Last updated via Disable Tracking: <i>"));
			assertFalse(gps.tracking);
			// Disabling tracking keeps the configured address.
			assertEquals("it-security@example.com", gps.to);
			assertTrue(browser.post(NB_TOM, "realAction", "Send E-mail Now").contains("Last updated via Send E-mail Now: <i>"));
			assertEquals(sent + 1, gps.sent.size());
			// The new entry records the recipient, the sender and the mail server.
			assertTrue(gps.sent.get(sent).contains("to it-security@example.com from nb-tom@example.com via smtp.example.com"), gps.sent.get(sent));
		} finally {
			gps.tracking = true;
			gps.sent.subList(sent, gps.sent.size()).clear();
		}
	}

	@Test
	void aViewerSeesTheButtonsDisabledAndWhatTheViewerPostsIsNotCarriedOut() throws Exception {
		TestConsole.Browser viewer = TestConsole.login("operator", "sys_gps_mgmt_apply", FeaturePermission.TYPE_VIEW);
		String page = viewer.get(NB_TOM);
		for (String id : new String[] { "btnApply", "btnDisableGps", "btnSendGpsNow" })
			assertTrue(page.matches("(?s).*disabled=\"disabled\" onClick=\"setAction\\(this\\);\" id='" + id + "'.*"), id);
		assertTrue(TestConsole.admin().get(NB_TOM).contains("class=\"btn\"  onClick=\"setAction(this);\" id='btnApply'"));
		SimSystem tom = StandIn.SYSTEMS.get("127.0.0.4");
		Gps before = tom.gps;
		tom.gps = new Gps();
		// Tracking starts on, so the test can tell that Disable Tracking did not run.
		tom.gps.tracking = true;
		try {
			for (String action : new String[] { "Apply", "Disable Tracking", "Send E-mail Now" })
				viewer.post(NB_TOM, "realAction", action, "strToEmailAddr", "viewer@example.com");
			// Nothing was stored, switched or sent, so none of the viewer's three posts was
			// carried out.
			assertTrue(tom.gps.tracking && tom.gps.to.isEmpty() && tom.gps.sent.isEmpty());
		} finally {
			tom.gps = before;
		}
	}
}
