package com.syam.datacenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.syam.TestConsole;
import com.syam.datacenter.IpmiNodeManagerPolicy.EnforceConfig;
import com.syam.datacenter.IpmiNodeManagerPolicy.LimitDomain;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;
import com.syam.datacenter.IpmiNodeManagerPolicy.SensorOperator;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.usercontrol.FeaturePermission;

import stubs.NodeManager;
import stubs.StandIn;

class DataCenterPagesTest {

	private static final String WEB01 = "4C4C4544-0042-5110-8052-C2C04F4B3631", CONSOLE = "4C4C4544-0031-3810-8036-B1C04F4B3532";
	private static final String DEVICE = "/datacenter_management.jsp?guid=" + WEB01;

	private static NodeManager node(String ip) {
		return StandIn.SYSTEMS.get(ip).nodeManager;
	}

	private static List<IpmiNodeManagerPolicy> stored(String guid) throws Exception {
		return IpmiNodeManagerPolicyDAO.getAllPolicies(ManagedSystemsManager.getInstance().getManagedSystem(guid));
	}

	@AfterEach
	void noPolicies() throws Exception {
		// Both the node and the database are cleared, since tests compare the two after each
		// action.
		node("127.0.0.2").policies.clear();
		IpmiNodeManagerPolicyDAO.replacePolicies(WEB01, new ArrayList<IpmiNodeManagerPolicy>());
	}

	/** Posts the editor's form for web01 as the browser sends it, the fields given (null: not sent) in place of the defaults; returns where it went. */
	private static String apply(TestConsole.Browser browser, String... fields) {
		// Each action that doesn't pass its own values posts a system-wide 250 W policy that is
		// always active, named New Policy, for web01.
		String[] defaults = { "managedSystemId", WEB01, "policyId", "-1", "action", "add", "policyName", "New Policy", "limitDomain", "SYSTEM",
				"hdnLimitDomain", "SYSTEM", "limitValue", "250", "triggerValue", "", "hardwareSensor", "1", "sensorOperator",
				"GREATER_THAN_OR_EQUAL", "sensorValue", "", "activeStatus", "ALWAYS", "startTime", "08:00", "endTime", "17:00", "days", "everyday" };
		// A LinkedHashMap lets later pairs replace a default while the field keeps its place in
		// the posted order.
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String[] values : new String[][] { defaults, fields })
			for (int i = 0; i < values.length; i += 2)
				form.put(values[i], values[i + 1]);
		// A null value drops the field, as a browser omits a disabled control such as the locked
		// limitDomain select.
		form.values().removeIf(value -> value == null);
		List<String> sent = new ArrayList<String>();
		form.forEach((name, value) -> sent.addAll(Arrays.asList(name, value)));
		browser.post("/datacenter", sent.toArray(new String[0]));
		// A successful post answers 302; the body is shown when it doesn't.
		assertEquals(302, browser.last.statusCode(), browser.last.body());
		return browser.last.headers().firstValue("Location").get();
	}

	private static String policyRow(String page, String name) {
		int at = page.indexOf(name);
		assertTrue(at > 0, page);
		// The row runs from the last <tr> before the name to the next </tr>. The name must not be
		// at index 0, which the assertion enforces.
		return page.substring(page.lastIndexOf("<tr>", at), page.indexOf("</tr>", at)).replaceAll("\\s+", " ");
	}

	@Test
	void theListShowsTheNodeManagerSystemsWithVersionAndPoliciesAndASystemItsCapabilities() {
		TestConsole.Browser browser = TestConsole.admin();
		// 0b1111111 sets seven day bits, so the policy applies every day.
		node("127.0.0.2").policies.add(new IpmiNodeManagerPolicy(WEB01, 4, "R&D night cap", LimitDomain.System, 300, PolicyType.Power,
				null, null, SensorOperator.None, null, EnforceConfig.Always, 8, 0, 17, 0, 0b1111111));
		// Whitespace is collapsed so the table cells can be matched across line breaks.
		String page = browser.get("/datacenter_management.jsp").replaceAll("\\s+", " ");
		assertTrue(page.contains("<td>db02</td> <td>2.0 </td>") && page.contains("<td>smc-console</td> <td>1.1 </td>")
				&& page.contains("<td>web01</td> <td>2.0 </td>") && !page.contains("desk-anna"), page);
		assertTrue(page.contains("guid=" + WEB01 + "\" class=\"dataCenterMgmtLink\"> Manage policies (1)")
				&& page.contains("guid=" + CONSOLE + "\" class=\"dataCenterMgmtLink\"> Manage policies (0)"), page);
		page = browser.get(DEVICE);
		// Rows are the limit domains with two counts each, in order Entire System, CPU, Memory.
		assertTrue(page.contains("<tr><td><b>Entire System</b></td><td>2</td><td>1</td></tr><tr><td><b>CPU</b></td><td>2</td><td>0</td></tr>"
				+ "<tr><td><b>Memory</b></td><td>1</td><td>0</td></tr>"), page);
		// The name's ampersand is HTML-escaped in the row.
		assertTrue(policyRow(page, "R&amp;D night cap").contains("Entire System - 300 Watts"), page);
	}

	@Test
	void aCreatedPolicyIsListedAndHeldByTheNodeAndTheDatabase() throws Exception {
		TestConsole.Browser browser = TestConsole.admin();
		String editor = browser.get("/datacenter_editpolicy.jsp?guid=" + WEB01);
		assertTrue(editor.contains("<option value='3'>Inlet Temp</option>") && !editor.contains("NM Inlet Temp"), editor);
		// Ticking useThermalTrigger makes a Thermal policy with trigger 30. Days "weekdays" is
		// stored as 0b0111110, bits 1 to 5, and the chosen sensor is listed by name with its
		// condition, ">= 27.5".
		String location = apply(browser, "policyName", "Office hours", "limitValue", "400", "useThermalTrigger", "on", "triggerValue", "30",
				"hardwareSensor", "3", "sensorValue", "27.5", "activeStatus", "SCHEDULE", "endTime", "18:30", "days", "weekdays");
		assertTrue(location.endsWith(DEVICE), location);
		String row = policyRow(browser.get(location), "Office hours");
		assertTrue(row.contains("08:00 - 18:30 Weekdays") && row.contains("Entire System - 400 Watts") && row.contains("Inlet Temp")
				&& row.contains(">= 27.5"), row);
		IpmiNodeManagerPolicy held = node("127.0.0.2").policies.get(0);
		assertEquals(Arrays.asList("Office hours", PolicyType.Thermal, 30, 3, 27.5f, 0b0111110),
				Arrays.asList(held.getName(), held.getPolicyType(), held.getTriggerValue(), held.getHardwareSensorId(),
						held.getHardwareSensorValue(), held.getEnforceDays()));
		assertEquals("Office hours", stored(WEB01).get(0).getName());
	}

	@Test
	void anEditedPolicyOpensFilledInWithItsDomainLockedAndIsListedChanged() throws Exception {
		TestConsole.Browser browser = TestConsole.admin();
		apply(browser, "policyName", "CPU cap", "limitDomain", "CPU", "limitValue", "150");
		int id = node("127.0.0.2").policies.get(0).getId();
		String editor = browser.get("/datacenter_editpolicy.jsp?guid=" + WEB01 + "&editPolicy=" + id);
		assertTrue(editor.contains("name=\"policyName\" value=\"CPU cap\"") && editor.contains("name=\"limitDomain\" disabled='disabled'")
				&& editor.contains("<option value=\"CPU\" selected>") && editor.contains("name=\"hdnLimitDomain\" id=\"hdnLimitDomain\" value=\"CPU\"")
				&& editor.contains("name=\"limitValue\" value=\"150\"") && editor.contains("name=\"action\" type=\"hidden\" value=\"edit\""), editor);
		// limitDomain is dropped as the disabled select would be, so the domain arrives only
		// through hdnLimitDomain.
		apply(browser, "action", "edit", "policyId", String.valueOf(id), "policyName", "CPU cap", "limitDomain", null,
				"hdnLimitDomain", "CPU", "limitValue", "120", "activeStatus", "SCHEDULE", "startTime", "09:00", "endTime", "12:00", "days", "weekends");
		String row = policyRow(browser.get(DEVICE), "CPU cap");
		assertTrue(row.contains("09:00 - 12:00 Weekends") && row.contains("CPU - 120 Watts"), row);
		// Editing replaces the policy in place rather than adding one.
		assertEquals(1, node("127.0.0.2").policies.size());
		assertEquals(120, stored(WEB01).get(0).getLimitValue());
	}

	@Test
	void aDeletedPolicyLeavesTheListTheDatabaseAndTheNode() throws Exception {
		TestConsole.Browser browser = TestConsole.admin();
		apply(browser, "policyName", "Short lived");
		int id = node("127.0.0.2").policies.get(0).getId();
		String delete = "/datacenter_management.jsp?action=delete&policyId=" + id + "&domainId=SYSTEM&guid=" + WEB01;
		// A guest that may only view the data-center menu sends the delete, and both holders keep
		// the policy.
		TestConsole.login("guest", "menu_datacenter_mgmt", FeaturePermission.TYPE_VIEW).get(delete);
		assertTrue(stored(WEB01).size() == 1 && node("127.0.0.2").policies.size() == 1);
		String page = browser.get(delete);
		// The admin's delete leaves no row and no error, and the page still carries the delete
		// confirmation script.
		assertFalse(page.contains("Short lived") || page.contains("errorMsg"), page);
		assertTrue(page.contains("confirm(\"Are you sure you want to delete the selected policy?\")"), page);
		assertTrue(stored(WEB01).isEmpty() && node("127.0.0.2").policies.isEmpty());
	}

	@Test
	void aPolicyBeyondWhatTheCapabilityAllowsShowsItsNameWithTheGeneralError() {
		TestConsole.Browser browser = TestConsole.admin();
		// Two system-wide policies are accepted and the third, beyond what the capability allows,
		// is refused.
		apply(browser, "policyName", "Cap A");
		apply(browser, "policyName", "Cap B");
		String location = apply(browser, "policyName", "Cap C");
		// The refused name comes back in the redirect as a form-encoded parameter, with its space
		// as "+".
		assertTrue(location.endsWith("&errPolicyName=Cap+C"), location);
		String page = browser.get(location);
		// The page names the refused policy with the general error, and the two accepted ones
		// remain.
		assertTrue(page.contains("<b>Policy Name: Cap C</b>") && page.contains("<i class='errorMsg'>The policy could not be saved.</i>")
				&& page.contains("Cap B") && !policyRow(page, "Cap B").contains("Cap C"), page);
		assertEquals(2, node("127.0.0.2").policies.size());
	}

	@Test
	void theEditorChecksTheLimitAgainstTheNodesRange() {
		String editor = TestConsole.admin().get("/datacenter_editpolicy.jsp?guid=" + WEB01);
		String script = editor.replaceAll("\\s+", " ");
		// The editor's script gets each domain's allowed limit range from the node, e.g. 100 to
		// 600 W for the entire system.
		assertTrue(script.contains("case \"SYSTEM\": limitValueRangeDisplay.html(\"(allowed: 100 to 600)\"); limitValueMin.val(100); limitValueMax.val(600);")
				&& script.contains("case \"MEMORY\": limitValueRangeDisplay.html(\"(allowed: 10 to 80)\"); limitValueMin.val(10); limitValueMax.val(80);"), script);
	}

	@Test
	void aSystemWhoseAgentDoesNotAnswerShowsThatItIsUnreachableAndTheEditorWithoutASystemTheGeneralError() {
		TestConsole.Browser browser = TestConsole.admin();
		// Without a GUID the editor shows only the general error.
		assertTrue(browser.get("/datacenter_editpolicy.jsp").contains("<h3>The policy could not be saved.</h3>"), browser.last.body());
		String db02 = "8E2A5B61-37C4-4F0D-A6E9-2D5C1B7F4E80";
		// Both pages of a system whose agent does not answer show its last known status and no
		// form.
		for (String page : new String[] { "/datacenter_management.jsp?guid=" + db02, "/datacenter_editpolicy.jsp?guid=" + db02 }) {
			String shown = browser.get(page);
			assertTrue(shown.contains("The agent on this system cannot be reached. Last known status: <span style='font-weight: bold;'"
					+ " class='health3'>Not reporting</span>") && !shown.contains("<form"), shown);
		}
	}

	@Test
	void aSystemWithoutANodeManagerShowsThatItHasNoPolicies() {
		String page = TestConsole.admin().get("/datacenter_management.jsp?guid=6A1F0C52-9E3B-4D27-8F41-0B7D2C9E5A13");
		// A system without a Node Manager gets a no-support message, not the unreachable one.
		assertTrue(page.contains("This system does not support power policies.") && !page.contains("cannot be reached"), page);
	}
}
