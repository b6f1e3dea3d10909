/*
 * Drives the user-access page and its /usercontrol JSON calls as the administrator, as a viewer,
 * as a user without access and as a visitor without a session, and checks the answers against the
 * database. call sends a query built the way the page serializes its form and parses the JSON,
 * groupForm builds a group form with one right per feature, and idOf finds an entry's id by its
 * name. Tests that add groups or users delete them again at the end, because all tests share one
 * console and one database.
 */
package com.syam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syam.usercontrol.Feature;
import com.syam.usercontrol.Features;
import com.syam.usercontrol.UserControlDAO;

/** The user-access page and its /usercontrol calls, sent as the page's script sends them. */
class UserAccessTest {

	/** Calls /usercontrol with the query (as formSerialize gives it) and the action; returns the JSON answer. */
	private static JsonElement call(TestConsole.Browser browser, String query, String action) {
		// The _ parameter makes every URL unique, like a script's cache-busting value. The status
		// is asserted before parsing, so a failing call reports its body.
		String body = browser.get("/usercontrol?" + query + "&action=" + action + "&_=" + System.nanoTime());
		assertEquals(200, browser.last.statusCode(), action + ": " + body);
		return JsonParser.parseString(body);
	}

	/** @return the form fields of a group: its id and name, and the right on every feature, "modify" unless given */
	private static String groupForm(String id, String name, String... rights) {
		Map<String, String> given = new HashMap<String, String>();
		for (int i = 0; i < rights.length; i += 2)
			given.put(rights[i], rights[i + 1]);
		// Only the group name is URL-encoded; feature names and rights are sent as they are.
		// groupForm("", "Busy") gives "id=&name=Busy" followed by "&<feature>=modify" for every
		// feature.
		StringBuilder form = new StringBuilder("id=" + id + "&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8));
		for (Feature feature : Features.getInstance().getFeatures())
			form.append('&').append(feature.getName()).append('=').append(given.getOrDefault(feature.getName(), "modify"));
		return form.toString();
	}

	/** @return the id of the entry of the list with the name, or null */
	private static String idOf(JsonElement list, String name) {
		for (JsonElement entry : list.getAsJsonArray())
			if (entry.getAsJsonObject().get("name").getAsString().equals(name))
				return entry.getAsJsonObject().get("id").getAsString();
		// null means no entry has the name; the tests use this to check that something was
		// deleted.
		return null;
	}

	@Test
	void theAdministratorSeesThePageWithItsScriptsAndBothListsFromTheDatabase() {
		TestConsole.Browser browser = TestConsole.admin();
		String page = browser.get("/user_access.jsp");
		assertEquals(200, browser.last.statusCode());
		for (String category : new String[] { "Menu", "System", "Remote management" })
			assertTrue(page.contains("class='popupText'>" + category + "</th>"), category);
		for (Feature feature : Features.getInstance().getFeatures())
			assertTrue(page.contains("name='" + feature.getName() + "' value='noaction'"), feature.getName());
		// This script line is what disables every input for a user who may only view.
		assertFalse(page.contains(":input\").attr(\"disabled\""), "the administrator's controls stay enabled");

		// Every file under /scripts/ that the page references by src or href must be served, and
		// exactly five are expected.
		Matcher script = Pattern.compile("(?:src|href)=\"(/scripts/[^\"]+)\"").matcher(page);
		int scripts = 0;
		for (; script.find(); scripts++) {
			browser.get(script.group(1));
			assertEquals(200, browser.last.statusCode(), script.group(1));
		}
		assertEquals(5, scripts);
		for (String other : new String[] { "/scripts/jquery-1.8.3.js", "/scripts/jquery-ui-1.9.2.custom.min.js" }) {
			browser.get(other);
			assertEquals(200, browser.last.statusCode(), other);
		}

		JsonElement users = call(browser, "", "getUserList");
		// The first user listed belongs to group 1, and both admin and Administrators have id 1.
		assertEquals("1", users.getAsJsonArray().get(0).getAsJsonObject().get("group_id").getAsString());
		assertEquals("1", idOf(users, "admin"));
		assertEquals("1", idOf(call(browser, "", "getGroupList"), "Administrators"));
	}

	@Test
	void aGroupIsAddedWithItsRightsPerFeatureAndEditedAndTheDatabaseAgrees() throws Exception {
		TestConsole.Browser browser = TestConsole.admin();
		// A name with quotes and angle brackets must come back unchanged through the JSON list.
		// menu_reports and rem_amt get their own rights, and every other feature gets modify.
		call(browser, groupForm("", "Night \"shift\" <b>", "menu_reports", "view", "rem_amt", "noaction"), "groupAdd");
		String group = idOf(call(browser, "", "getGroupList"), "Night \"shift\" <b>");
		// groupGetPermissions answers with one [feature, right] pair per feature.
		JsonArray rights = call(browser, "id=" + group, "groupGetPermissions").getAsJsonArray();
		assertEquals(Features.getInstance().getFeatures().size(), rights.size());
		Map<String, String> stored = new HashMap<String, String>();
		for (JsonElement right : rights)
			stored.put(right.getAsJsonArray().get(0).getAsString(), right.getAsJsonArray().get(1).getAsString());
		assertEquals("view", stored.get("menu_reports"));
		assertEquals("noaction", stored.get("rem_amt"));
		assertEquals("modify", stored.get("rem_wol"));

		// Editing keeps the id and replaces both the name and the rights.
		call(browser, groupForm(group, "Night shift", "menu_reports", "view", "rem_amt", "view"), "groupEdit");
		assertEquals(group, idOf(call(browser, "", "getGroupList"), "Night shift"));
		assertTrue(call(browser, "id=" + group, "groupGetPermissions").toString().contains("[\"rem_amt\",\"view\"]"));
		// Deleting the group keeps it out of the shared database for the other tests.
		call(browser, "id=" + group, "groupDelete");
	}

	@Test
	void aUserIsAddedInAGroupEditedAndDeletedThenTheGroup() throws Exception {
		TestConsole.Browser browser = TestConsole.admin();
		call(browser, groupForm("", "Day shift", "rem_amt", "noaction"), "groupAdd");
		String group = idOf(call(browser, "", "getGroupList"), "Day shift");
		// userAdd names the group in a field called group, while userEdit below uses groupid.
		call(browser, "name=daily&group=" + group, "userAdd");
		JsonElement users = call(browser, "", "getUserList");
		String user = idOf(users, "daily");
		assertTrue(users.toString().contains("{\"id\":" + user + ",\"group_id\":" + group + ",\"name\":\"daily\"}"), users.toString());
		// The DAO reads the same database, and the user's right on rem_amt comes from its group.
		assertEquals("noaction", UserControlDAO.getInstance().getPermission("rem_amt", "daily"));

		call(browser, "id=" + user + "&name=dailier&groupid=1", "userEdit");
		assertEquals(null, idOf(call(browser, "", "getUserList"), "daily"));
		// Moving the user to group 1 gives it that group's modify right under its new name.
		assertEquals("modify", UserControlDAO.getInstance().getPermission("rem_amt", "dailier"));

		call(browser, "id=" + user, "userDelete");
		assertEquals(null, idOf(call(browser, "", "getUserList"), "dailier"));
		// A deleted user's right reads as noaction, and a deleted group's permission list below
		// comes back empty.
		assertEquals("noaction", UserControlDAO.getInstance().getPermission("rem_amt", "dailier"));
		call(browser, "id=" + group, "groupDelete");
		assertEquals(null, idOf(call(browser, "", "getGroupList"), "Day shift"));
		assertEquals("[]", call(browser, "id=" + group, "groupGetPermissions").toString());
	}

	@Test
	void aGroupWithUsersOrAnUnknownRightIsRefused() {
		TestConsole.Browser browser = TestConsole.admin();
		call(browser, groupForm("", "Busy"), "groupAdd");
		String group = idOf(call(browser, "", "getGroupList"), "Busy");
		call(browser, "name=busybody&group=" + group, "userAdd");
		// Sent without call, which would fail on a non-200 answer: a group that still has a user
		// is refused with 409.
		browser.get("/usercontrol?action=groupDelete&id=" + group);
		assertEquals(409, browser.last.statusCode());
		assertEquals(group, idOf(call(browser, "", "getGroupList"), "Busy"));

		// "all" is not a known right, so the edit answers 400, and the stored rights keep the
		// modify that groupForm gave when the group was created.
		browser.get("/usercontrol?action=groupEdit&" + groupForm(group, "Busy", "menu_user_control", "all"));
		assertEquals(400, browser.last.statusCode());
		assertTrue(call(browser, "id=" + group, "groupGetPermissions").toString().contains("[\"menu_user_control\",\"modify\"]"));
		// The user is deleted first, since its group cannot be deleted while it has members.
		call(browser, "id=" + idOf(call(browser, "", "getUserList"), "busybody"), "userDelete");
		call(browser, "id=" + group, "groupDelete");
	}

	@Test
	void aViewerSeesTheListsWithControlsDisabledAndChangesNothingAndOneWithoutAccessGetsNothing() throws Exception {
		TestConsole.Browser admin = TestConsole.admin();
		// grant puts operator in a group named after it, with view on menu_user_control and modify
		// on everything else.
		TestConsole.Browser operator = TestConsole.login("operator", "menu_user_control", "view");
		String group = idOf(call(admin, "", "getGroupList"), "operator group");
		String page = operator.get("/user_access.jsp");
		assertTrue(page.contains("$(\":input\").attr(\"disabled\",\"disabled\");"), page);
		// A viewer reads the same list, with the same ids, as the administrator.
		assertEquals(idOf(call(admin, "", "getUserList"), "operator"), idOf(call(operator, "", "getUserList"), "operator"));
		operator.get("/usercontrol?action=groupDelete&id=" + group);
		assertEquals(403, operator.last.statusCode());
		operator.get("/usercontrol?action=groupEdit&" + groupForm(group, "Viewers"));
		assertEquals(403, operator.last.statusCode());
		// Neither refused call changed the group.
		assertTrue(call(admin, "id=" + group, "groupGetPermissions").toString().contains("[\"menu_user_control\",\"view\"]"));

		TestConsole.Browser guest = TestConsole.login("guest", "menu_user_control", "noaction");
		assertTrue(guest.get("/user_access.jsp").contains("You have no permission"));
		guest.get("/usercontrol?action=getUserList");
		assertEquals(403, guest.last.statusCode());
		// A browser that never logged in gets 403 from the JSON calls and the login form from the
		// page.
		TestConsole.Browser nobody = new TestConsole.Browser();
		nobody.get("/usercontrol?action=userDelete&id=1");
		assertEquals(403, nobody.last.statusCode());
		assertTrue(nobody.get("/user_access.jsp").contains("name=\"password\""), "not logged in: the login page");
	}
}
