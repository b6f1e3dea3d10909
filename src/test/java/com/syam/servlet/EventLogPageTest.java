/*
 * Drives the event-log pages through TestConsole browsers and checks what they list. Each test
 * posts the report form to /syam/EventLog through report, then scrapes the HTML table with rows
 * and column. The tests cover sort order, the category, IP, date and system filters, paging
 * through /syam/EventDisplay, deletion rights, the XML download, IP validation and the process
 * popup. Some tests read or insert rows in the events table through Database, either to build the
 * expected ids or to seed the events they later delete.
 */
package com.syam.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.syam.TestConsole;
import com.syam.db.framework.Database;
import com.syam.usercontrol.FeaturePermission;

class EventLogPageTest {

	/**
	 * Matches one listed event row at a time. The lazy `.*?` with DOTALL stops each match at its
	 * own closing tag, even when the row spans several lines.
	 */
	private static final Pattern ROW = Pattern.compile("<tr id='test'.*?</tr>", Pattern.DOTALL);
	/**
	 * Captures each cell's inner markup lazily, so nested tags stay in the group and are stripped
	 * afterwards.
	 */
	private static final Pattern CELL = Pattern.compile("<td[^>]*>(.*?)</td>", Pattern.DOTALL);

	/** @return the listed events, each as id, date, type, IP, host name, description */
	private static List<String[]> rows(String page) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Matcher row = ROW.matcher(page); row.find();) {
			List<String> cells = new ArrayList<String>();
			for (Matcher cell = CELL.matcher(row.group()); cell.find();) {
				// Removes inner tags and non-breaking spaces before trimming, so a cell that holds
				// only markup ends up empty.
				String text = cell.group(1).replaceAll("<[^>]+>|&nbsp;", "").trim();
				// Empty cells are dropped, so array positions count only non-blank cells. Indexes
				// such as r[5] for the description hold only when every earlier field is filled.
				if (!text.isEmpty())
					cells.add(text);
			}
			rows.add(cells.toArray(new String[0]));
		}
		return rows;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException if any row has fewer cells than the index asks for.
	 */
	private static List<String> column(List<String[]> rows, int column) {
		return rows.stream().map(r -> r[column]).collect(Collectors.toList());
	}

	/** Posts the report form as its Generate button does, with the fields given in place of or beside the defaults. */
	private static String report(TestConsole.Browser browser, String subCmd, String... fields) {
		// A LinkedHashMap keeps the defaults in their posting order. A field that repeats a
		// default name, such as sortkey, replaces the value in place, and new names are appended
		// at the end.
		Map<String, String> form = new LinkedHashMap<String, String>();
		String[] defaults = { "CMD", "report", "SubCMD", subCmd, "sortkey", "3", "reportOn", "0", "ip", "", "datetype", "0", "qtime", "99",
				"eventCategory", "99", "grouptype2", "1", "group2", "6" };
		// The defaults are applied first, so the caller's pairs win. The fields must come in
		// name/value pairs, because an odd count throws at pairs[i + 1].
		for (String[] pairs : new String[][] { defaults, fields })
			for (int i = 0; i < pairs.length; i += 2)
				form.put(pairs[i], pairs[i + 1]);
		// Flattens the map back into the alternating name/value array that post expects.
		return browser.post("/syam/EventLog", form.entrySet().stream().flatMap(e -> Stream.of(e.getKey(), e.getValue())).toArray(String[]::new));
	}

	@Test
	void theLast30DaysAreListedByDateAndReorderedByHostNameOrIp() {
		TestConsole.Browser browser = TestConsole.admin();
		// The form page must already carry the script's group list before any report is run.
		assertTrue(browser.get("/syam/EventLog").contains("lGroups[1]='Office';"));
		List<String[]> rows = rows(report(browser, "gen-html", "qtime", "2"));
		assertEquals(20, rows.size());
		// Ids are compared as integers, because a string sort would put "9" after "10".
		List<Integer> ids = column(rows, 0).stream().map(Integer::valueOf).collect(Collectors.toList());
		List<Integer> newestFirst = new ArrayList<Integer>(ids);
		newestFirst.sort(Collections.reverseOrder());
		// Under the default sortkey 3, the rows must come in descending event-id order.
		assertEquals(newestFirst, ids);
		// Joins the first row with that description using "|". The get() throws
		// NoSuchElementException if no row has it.
		String wake = String.join("|", rows.stream().filter(r -> r[5].equals("Wake-on-LAN sent by admin")).findFirst().get());
		// The date cell must start like a three-letter month, a day, a comma and a four-digit
		// year. The type, IP and host name must follow exactly.
		assertTrue(wake.matches("\\d+\\|\\w{3} \\d+, \\d{4}.*\\|Operator Events\\|127\\.0\\.0\\.3\\|desk-anna\\|Wake-on-LAN sent by admin"), wake);

		// Under sortkey 2, the host-name column must already be in ascending natural String order.
		List<String> hosts = column(rows(report(browser, "gen-html", "sortkey", "2")), 4);
		List<String> sorted = new ArrayList<String>(hosts);
		Collections.sort(sorted);
		assertEquals(sorted, hosts);
		assertEquals("db02", hosts.get(0));
		List<String> ips = column(rows(report(browser, "gen-html", "sortkey", "1")), 3);
		assertEquals("127.0.0.1", ips.get(0));
		assertTrue(ips.lastIndexOf("127.0.0.1") < ips.indexOf("127.0.0.2"), ips.toString());
	}

	@Test
	void categoryIpDateAndSystemFiltersListOnlyMatchingEvents() throws Exception {
		TestConsole.Browser browser = TestConsole.admin();
		String form = browser.get("/syam/EventLog");
		// Slices the form's script from "case '4'" to the next "case '6'" after it, so the storage
		// markup is checked only inside that branch.
		String storage = form.substring(form.indexOf("case '4'"), form.indexOf("case '6'", form.indexOf("case '4'")));
		assertTrue(storage.contains(">Type:</td>") && storage.contains("<select name='storage_select' id='storage_select' class='input short'>"
				+ "<option value='99'>All<option value='1024'>Logical Disk<option value='1280'>Physical Disk</select></td>"), storage);
		List<String[]> critical = rows(report(browser, "gen-html", "eventCategory", "2", "hw_select", "99", "health_select", "12"));
		// Reducing the type column to its distinct values must leave only the hardware category.
		assertEquals(Collections.singletonList("Hardware Events"), column(critical, 2).stream().distinct().collect(Collectors.toList()));
		assertTrue(column(critical, 5).contains("Chassis intrusion detected") && !column(critical, 5).contains("Fan 2 speed low (2100 RPM)"));
		List<String[]> fans = rows(report(browser, "gen-html", "eventCategory", "2", "hw_select", "4", "health_select", "99"));
		// Exactly these two descriptions must be listed, in this order.
		assertEquals(Arrays.asList("CPU fan failed (0 RPM)", "Fan 2 speed low (2100 RPM)"), column(fans, 5));

		assertEquals(Collections.singletonList("127.0.0.5"),
				column(rows(report(browser, "gen-html", "reportOn", "1", "ip", "127.0.0.5")), 3).stream().distinct().collect(Collectors.toList()));

		List<String> expected = new ArrayList<String>();
		Date day;
		// Looks up the day of one known event, then collects every event id of that day in
		// descending order, which is the order the default sort is expected to produce. Only the
		// first matching row is read.
		try (Connection con = Database.getConnection()) {
			ResultSet rs = con.createStatement().executeQuery("SELECT CAST(event_time AS DATE) FROM events WHERE description = 'Power supply redundancy lost'");
			rs.next();
			day = rs.getDate(1);
			PreparedStatement ps = con.prepareStatement("SELECT event_id FROM events WHERE CAST(event_time AS DATE) = ? ORDER BY event_id DESC");
			ps.setDate(1, day);
			for (rs = ps.executeQuery(); rs.next();)
				expected.add(rs.getString(1));
		}
		// Date.toString gives yyyy-mm-dd, so the parts are year, month and day with their leading
		// zeros. Both ends of the range are set to that same day.
		String[] ymd = day.toString().split("-");
		assertEquals(expected, column(rows(report(browser, "gen-html", "datetype", "1", "sday", ymd[2], "smth", ymd[1], "syr", ymd[0],
				"eday", ymd[2], "emth", ymd[1], "eyr", ymd[0])), 0));

		// The filter2=f2enabled field switches the second filter on; the later check shows that
		// without it the filter is ignored.
		List<String[]> windows10 = rows(report(browser, "gen-html", "filter2", "f2enabled", "group2", "0", "f2_r", "0", "f2_subGroup", "Windows 10"));
		assertEquals(Collections.singletonList("desk-anna"), column(windows10, 4).stream().distinct().collect(Collectors.toList()));
		List<String> notInOffice = column(rows(report(browser, "gen-html", "eventCategory", "2", "filter2", "f2enabled", "grouptype2", "2",
				"group2", "1", "f2_r", "1", "subGroup2_txt", "OFF")), 4);
		assertTrue(notInOffice.contains("web01") && !notInOffice.contains("desk-anna") && !notInOffice.contains("nb-tom"), notInOffice.toString());
		List<String> bigMemory = column(rows(report(browser, "gen-html", "filter2", "f2enabled", "group2", "11", "f2_operator", "1",
				"subGroup2_txt", "60000")), 4);
		// Comparing TreeSets ignores both order and repeats, since each host appears once per
		// event.
		assertEquals(new java.util.TreeSet<String>(List.of("db02", "web01")), new java.util.TreeSet<String>(bigMemory));
		// filter 2 is ignored unless it is enabled
		assertTrue(rows(report(browser, "gen-html", "group2", "0", "f2_r", "0", "f2_subGroup", "Windows 10")).size() > windows10.size());

		// This category is expected to match nothing, so both the empty table and the message are
		// checked.
		String none = report(browser, "gen-html", "eventCategory", "10");
		assertTrue(rows(none).isEmpty() && none.contains("No events match the selected criteria."), none);
		// the list page opened directly, with no report run in the session
		assertTrue(TestConsole.admin().get("/event_log_display.jsp").contains("No events match the selected criteria."));
	}

	@Test
	void nextAndPreviousMoveThroughThePages() {
		TestConsole.Browser browser = TestConsole.admin();
		String first = report(browser, "gen-html");
		List<String> firstIds = column(rows(first), 0);
		// Captures the sort key and the event id carried by the "next" link. The first page must
		// offer no "prev" link.
		Matcher next = Pattern.compile("doPrevNext\\('next', (\\d+), (\\d+)\\)").matcher(first);
		assertTrue(next.find() && !first.contains("doPrevNext('prev'"), first);
		String second = browser.post("/syam/EventDisplay", "clickaction", "next", "sortitem", next.group(1), "eventid", next.group(2));
		List<String> secondIds = column(rows(second), 0);
		// The second page must open at the event id from the link, below the first page's last id,
		// so the two pages do not overlap.
		assertEquals(next.group(2), secondIds.get(0));
		assertTrue(Integer.parseInt(secondIds.get(0)) < Integer.parseInt(firstIds.get(firstIds.size() - 1)), secondIds.toString());
		Matcher prev = Pattern.compile("doPrevNext\\('prev', (\\d+), (\\d+)\\)").matcher(second);
		assertTrue(prev.find());
		String back = browser.post("/syam/EventDisplay", "clickaction", "prev", "sortitem", prev.group(1), "eventid", prev.group(2));
		// Going back must give exactly the first page's ids in the same order.
		assertEquals(firstIds, column(rows(back), 0));

		// by host name the keys are the host name and the event id
		String byHost = report(browser, "gen-html", "sortkey", "2");
		// Under the host-name sort, the sort key in the link is quoted, unlike the numeric key
		// above.
		Matcher hostKey = Pattern.compile("doPrevNext\\('next', '([^']*)', (\\d+)\\)").matcher(byHost);
		assertTrue(hostKey.find(), byHost);
		List<String[]> hostPage = rows(browser.post("/syam/EventDisplay", "clickaction", "next", "sortitem", hostKey.group(1), "eventid", hostKey.group(2)));
		assertEquals(hostKey.group(1), hostPage.get(0)[4]);
		// The next page's first event must not already appear on the first page.
		assertFalse(column(rows(byHost), 0).contains(hostPage.get(0)[0]));
	}

	@Test
	void tickedEventsAreDeletedByAnEditorOnly() throws Exception {
		List<String> ids = new ArrayList<String>();
		// Inserts two events and asks for the generated event_id column, which is read back
		// through getGeneratedKeys after each insert.
		try (Connection con = Database.getConnection(); PreparedStatement ps = con.prepareStatement("INSERT INTO events (guid, ip_address,"
				+ " host_name, category, health, event_time, description) VALUES ('8E2A5B61-37C4-4F0D-A6E9-2D5C1B7F4E80', '127.0.0.5', 'db02',"
				+ " 8, 5, ?, ?)", new String[] { "event_id" })) {
			for (String text : new String[] { "to delete 1", "to delete 2" }) {
				// The current time is used so the rows fall inside the default report's time
				// range.
				ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
				ps.setString(2, text);
				ps.executeUpdate();
				ResultSet key = ps.getGeneratedKeys();
				key.next();
				ids.add(key.getString(1));
			}
		}
		TestConsole.Browser viewer = TestConsole.login("guest", "menu_event_log", FeaturePermission.TYPE_VIEW);
		assertTrue(column(rows(report(viewer, "gen-html", "reportOn", "1", "ip", "127.0.0.5")), 0).containsAll(ids));
		// The eventIndex field is repeated once for each ticked event.
		viewer.post("/syam/EventDisplay", "clickaction", "deleteevents", "eventIndex", ids.get(0), "eventIndex", ids.get(1));
		// viewer.last holds the response to the most recent request. The refusal page must mention
		// permission, and the later admin report shows the rows are still there.
		assertTrue(viewer.last.body().contains("permission"), viewer.last.body());

		TestConsole.Browser browser = TestConsole.admin();
		assertTrue(column(rows(report(browser, "gen-html", "reportOn", "1", "ip", "127.0.0.5")), 0).containsAll(ids));
		// The admin's delete answers with the refreshed list, which must still hold other events
		// but neither deleted id.
		String page = browser.post("/syam/EventDisplay", "clickaction", "deleteevents", "eventIndex", ids.get(0), "eventIndex", ids.get(1));
		List<String> left = column(rows(page), 0);
		assertTrue(!left.isEmpty() && !left.contains(ids.get(0)) && !left.contains(ids.get(1)), page);
		// Checks the table directly, so no row with that description prefix survives.
		try (Connection con = Database.getConnection();
				ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM events WHERE description LIKE 'to delete %'")) {
			rs.next();
			assertEquals(0, rs.getInt(1));
		}
	}

	@Test
	void generateXmlDownloadsTheSameEvents() {
		TestConsole.Browser browser = TestConsole.admin();
		List<String> html = column(rows(report(browser, "gen-html", "reportOn", "1", "ip", "127.0.0.2", "sortkey", "4")), 0);
		String xml = report(browser, "gen-xml", "reportOn", "1", "ip", "127.0.0.2", "sortkey", "4");
		// The XML comes as a text/xml attachment instead of an inline page.
		assertTrue(browser.last.headers().firstValue("Content-Type").get().startsWith("text/xml"));
		assertTrue(browser.last.headers().firstValue("Content-Disposition").get().startsWith("attachment"));
		List<String> ids = new ArrayList<String>();
		// Collects ids in document order. The pattern requires the date, type, IP and host
		// elements in that order, with this IP and host.
		for (Matcher m = Pattern.compile("<event id=\"(\\d+)\"><date>[^<]+</date><type>[^<]+</type><ip>127.0.0.2</ip><hostname>web01</hostname>")
				.matcher(xml); m.find();)
			ids.add(m.group(1));
		// The XML must list the same events in the same order as the HTML report built with the
		// same fields.
		assertEquals(html, ids);
		assertTrue(xml.startsWith("<?xml") && xml.contains("<description>Link down on network adapter 2</description>"), xml);
	}

	@Test
	void anIpOctetOf300IsRefused() {
		TestConsole.Browser browser = TestConsole.admin();
		// An octet above 255 must be rejected with the page's error block.
		String page = report(browser, "gen-html", "reportOn", "1", "ip", "127.0.0.300");
		assertTrue(page.contains("<div class='errorMsg'>An error occurred: Please enter a valid IP address.</div>"), page);
	}

	@Test
	void theProcessPopupOfAPerformanceEventShowsItsProcess() {
		TestConsole.Browser browser = TestConsole.admin();
		// Takes the first process link with resource type 512 from the category 5 report.
		Matcher link = Pattern.compile("viewProcesses\\((\\d+), 512\\)").matcher(report(browser, "gen-html", "eventCategory", "5"));
		assertTrue(link.find());
		String popup = browser.get("/syam/ProcessList?eventid=" + link.group(1) + "&restype=512");
		assertTrue(popup.contains("<tr><td>w3wp.exe</td><td>12</td><td>3500000</td></tr>"), popup);
		// A non-numeric event id yields the no-match message instead of a process table.
		assertTrue(browser.get("/syam/ProcessList?eventid=x").contains("No events match the selected criteria."));
	}
}
