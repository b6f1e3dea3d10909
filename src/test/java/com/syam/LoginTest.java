/*
 * Logs in through the login form and checks where a good login, a bad login and a missing session
 * each lead.
 */
package com.syam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LoginTest {

	@Test
	void theAdministratorLogsInAndSeesTheIndex() {
		TestConsole.Browser browser = new TestConsole.Browser();
		assertTrue(browser.get("/").contains("name=\"password\""), "the start page asks to log in");
		String index = browser.login("admin", "admin");
		assertTrue(index.contains("managed_systems.jsp") && index.contains("user_access.jsp"), index);
	}

	@Test
	void aWrongPasswordOrNoUserNameShowsTheLoginPageAgainWithAMessage() {
		TestConsole.Browser browser = new TestConsole.Browser();
		assertTrue(browser.login("admin", "wrong").contains("not correct"));
		assertEquals(200, browser.last.statusCode());
		// A user name of a single space is refused just like a wrong password.
		assertTrue(browser.login(" ", "admin").contains("not correct"));
		// The failed attempts must leave no logged-in session behind.
		assertTrue(browser.get("/index.jsp").contains("name=\"password\""), "still not logged in");
	}

	@Test
	void pagesOpenedWithoutASessionShowTheLoginPage() {
		TestConsole.Browser browser = new TestConsole.Browser();
		for (String page : new String[] { "/syam/EventLog", "/datacenter_management.jsp", "/datacenter_editpolicy.jsp" }) {
			assertTrue(browser.get(page).contains("name=\"password\""), page);
			// Without a session these pages answer 200 with the login form rather than with a
			// redirect.
			assertEquals(200, browser.last.statusCode(), page);
		}
	}
}
