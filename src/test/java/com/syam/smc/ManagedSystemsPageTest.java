/*
 * Checks managed_systems.jsp: the tree of groups and systems, the per-system name and health
 * icons, deleting a system, and the local view in mode=sml. The tree helper flattens a page into a
 * single line, so each check is a string comparison. Tests that rename a system or close an agent
 * put it back in a finally block or re-register it. This matters because the later assertions and
 * other tests read the same registered systems.
 */
package com.syam.smc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.syam.TestConsole;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.usercontrol.FeaturePermission;

import stubs.Endpoint;
import stubs.SimSystem;
import stubs.SmcService;
import stubs.StandIn;

class ManagedSystemsPageTest {

	/** @return the tree as "group: system, system | group: ..." */
	private static String tree(String page) {
		// Group 1 matches a group header div and group 2 matches a system's bold label, both in
		// page order.
		Matcher m = Pattern.compile("<div class='msGroup msGroup\\d+'>([^<]*)</div>|<b>([^<]*)</b>").matcher(page);
		List<String> parts = new ArrayList<String>();
		while (m.find())
			parts.add(m.group(1) != null ? "| " + m.group(1) + ":" : m.group(2));
		return String.join(" ", parts).replace(": ", ":");
	}

	@Test
	void theTreeGroupsSortsFiltersAndSubgroupsAndKeepsTheChoices() {
		TestConsole.Browser browser = TestConsole.admin();
		// Without parameters, the default tree is grouped by operating system.
		String byOs = tree(browser.get("/managed_systems.jsp"));
		assertTrue(byOs.startsWith("| Linux:") && byOs.contains("| Windows 10:desk-anna (127.0.0.3) |")
				&& byOs.endsWith("| Windows Server 2019:web01 (127.0.0.2)"), byOs);
		// Under groupBy=1 with sortBy=ip, each system's label starts with its IP and the systems
		// are ordered by it.
		assertEquals("| Data center:127.0.0.2 (web01) 127.0.0.5 (db02) | Office:127.0.0.3 (desk-anna) 127.0.0.4 (nb-tom)"
				+ " | Server room:127.0.0.1 (smc-console)", tree(browser.get("/managed_systems.jsp?groupBy=1&sortBy=ip")));
		assertTrue(tree(browser.get("/managed_systems.jsp?groupBy=2&sortBy=hostname")).startsWith("| Database:db02 (127.0.0.5) |"));
		assertEquals("| Office:nb-tom (127.0.0.4)", tree(browser.get("/managed_systems.jsp?groupBy=1&stateFilter=12")));
		// Sub-grouping is applied only with both subgrp=on and boxClicked=clicked. stateFilter=-1
		// lists systems of every state.
		String subgrouped = tree(browser.get("/managed_systems.jsp?groupBy=1&stateFilter=-1&subgrp=on&boxClicked=clicked"));
		assertTrue(subgrouped.contains("| Office (desktop):desk-anna (127.0.0.3) | Office (notebook):nb-tom (127.0.0.4) |"), subgrouped);
		// the next visit keeps location, host name, sub-groups and the filter
		assertEquals("| Office (notebook):nb-tom (127.0.0.4)", tree(browser.get("/managed_systems.jsp?stateFilter=12")));
		assertEquals("| Office (notebook):nb-tom (127.0.0.4)", tree(browser.get("/managed_systems.jsp")));
		// a filter by a group whose name holds a space, kept for the next visit; the current filter as text
		TestConsole.Browser filtering = TestConsole.admin();
		assertEquals("| Data center:db02 (127.0.0.5) web01 (127.0.0.2)",
				tree(filtering.get("/managed_systems.jsp?groupBy=1&searchFilter=location&filterValue=Data+center")));
		assertEquals("| Data center:db02 (127.0.0.5) web01 (127.0.0.2)", tree(filtering.get("/managed_systems.jsp")));
		String page = filtering.get("/managed_systems.jsp?searchFilter=location&filterValue=Office+%3CEast%3E");
		// The filter value is written HTML-escaped inside the script string.
		assertTrue(page.contains("var value = \"Office &lt;East&gt;\";"), page);
	}

	@Test
	void aSystemShowsItsNameAndItsFiveSubsystemsWithTheirHealth() throws Exception {
		TestConsole.Browser browser = TestConsole.admin();
		SimSystem tom = StandIn.SYSTEMS.get("127.0.0.4");
		String name = tom.name;
		tom.name = "Tom's notebook";
		// The renamed system is registered so that the page shows the new name. The finally block
		// restores and re-registers the old name even if the request throws.
		SmcService.register(tom);
		String page;
		try {
			page = browser.get("/managed_systems.jsp?groupBy=0&stateFilter=-1");
		} finally {
			tom.name = name;
			SmcService.register(tom);
		}
		// The apostrophe appears as &#39; in the label and as \&#39; inside the script's string
		// argument.
		assertTrue(page.contains("<a href='javascript:deleteSystem(\"D3B07384-D113-4EC4-9B5C-8E1A7F0C6B22\",\"Tom\\&#39;s notebook (127.0.0.4)\");'>")
				&& page.contains("<b>Tom&#39;s notebook (127.0.0.4)</b>"), page);
		// Cuts the page at this system's node, so the health titles are searched from there
		// onwards.
		String node = page.substring(page.indexOf("id='D3B07384-D113-4EC4-9B5C-8E1A7F0C6B22'"));
		for (String title : new String[] { "System : Normal", "Hardware : Critical", "Network : Normal", "Storage : Normal",
				"Software : Degraded" })
			assertTrue(node.contains("title='" + title + "'"), title);
	}

	@Test
	void theAdministratorDeletesASystemAndAViewerSeesNoDeleteIcon() throws Exception {
		TestConsole.Browser browser = TestConsole.admin();
		String guid = "8E2A5B61-37C4-4F0D-A6E9-2D5C1B7F4E80";
		// A browser that has not logged in posts the delete, and the system must survive it.
		new TestConsole.Browser().post("/managed_systems.jsp", "realAction", "Delete", "guid", guid);
		assertNotNull(ManagedSystemsManager.getInstance().getManagedSystem(guid), "not logged in");
		assertTrue(browser.get("/managed_systems.jsp?stateFilter=-1").contains("deleteSystem(\"" + guid + "\""));
		// The admin's delete returns a page that no longer lists db02, and the manager then has no
		// system under that guid.
		String page = browser.post("/managed_systems.jsp?stateFilter=-1", "groupBy", "0", "realAction", "Delete", "guid", guid);
		assertTrue(page.contains("Last updated via Delete: <i>"), page);
		assertFalse(page.contains("db02"));
		assertNull(ManagedSystemsManager.getInstance().getManagedSystem(guid));
		// Re-registers db02 so it exists again for the viewer's checks below.
		SmcService.register(StandIn.SYSTEMS.get("127.0.0.5"));

		TestConsole.Browser viewer = TestConsole.login("operator", "menu_managed_systems", FeaturePermission.TYPE_VIEW);
		page = viewer.get("/managed_systems.jsp?stateFilter=-1");
		assertTrue(page.contains("web01") && !page.contains("deleteSystem(\""), page);
		for (String path : new String[] { "/managed_systems.jsp", "/managed_systems.jsp?mode=sml" })
			viewer.post(path, "realAction", "Delete", "guid", guid);
		assertNotNull(ManagedSystemsManager.getInstance().getManagedSystem(guid), "a viewer");
	}

	@Test
	void theLocalViewReadsTheLocalAgentOrSaysItIsUnreachable() throws Exception {
		TestConsole.Browser browser = TestConsole.admin();
		String page = browser.get("/managed_systems.jsp?mode=sml&sortBy=hostname");
		assertTrue(page.contains("smc-console(127.0.0.1)") && page.contains("title='Hardware : Normal'")
				&& page.contains("showHide(\"4C4C4544-0031-3810-8036-B1C04F4B3532\")"), page);
		Endpoint agent = StandIn.ENDPOINTS.get("127.0.0.1 agent_port");
		// Closes the local agent's endpoint to force the unreachable message. The finally block
		// starts the agent again for later tests.
		agent.close();
		try {
			assertTrue(browser.get("/managed_systems.jsp?mode=sml").contains("The agent on this system cannot be reached"));
		} finally {
			StandIn.startAgent(StandIn.SYSTEMS.get("127.0.0.1"));
		}
	}
}
