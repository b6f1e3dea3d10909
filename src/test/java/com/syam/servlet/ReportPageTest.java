/*
 * Drives the report page at /syam/reports and checks its CSV, XML and HTML output, its filters,
 * its validation errors and its view-only refusal. The post helper sends the test's own fields
 * ahead of a fixed default form, and names reads the first CSV column back without the header. The
 * parameterized test checks one expected CSV line for each report type. The other tests combine
 * the two filters, AND/OR, date ranges and invalid IP addresses.
 */
package com.syam.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.syam.TestConsole;
import com.syam.usercontrol.FeaturePermission;

class ReportPageTest {

	/** Posts the report form as the page sends it, the fields given first. */
	private static String post(TestConsole.Browser browser, String subCmd, String type, String... fields) {
		// The caller's fields go first and the defaults after them, so a name such as sortkey may
		// be sent twice, with the test's value first.
		List<String> form = new ArrayList<String>(Arrays.asList(fields));
		form.addAll(List.of("testName", "testValue", "reportType", type, "sortkey", "2", "reportOn", "0", "datetype", "0", "qtime",
				"99", "datetypeb", "0", "qtimeb", "99", "grouptype", "0", "CMD", "report", "ip", "", "SubCMD", subCmd, "datet", "0"));
		// Sends the whole form as an alternating name/value array.
		return browser.post("/syam/reports", form.toArray(new String[0]));
	}

	/**
	 * Each case gives a report type and a line that must appear verbatim in its CSV. The quoted
	 * host list shows that a field holding a comma is quoted.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"0|nb-tom,127.0.0.4,Windows 11,Office,Sales,Critical,ThinkPad T14 Gen 2,Intel Core i7-1165G7,8192,C: 900 MB",
			"2|Microsoft Office,16.0,2,\"desk-anna, nb-tom\"",
			"3|Linux,1,smc-console",
			"6|Administrator,WEB01,web01,127.0.0.2,",
			"7|,Hardware Events,Power supply 2 failed,,,web01,127.0.0.2",
			"8|Microsoft Office,anna,desk-anna,17,410",
			"9|web01,127.0.0.2,236" })
	void eachReportTypeGivesItsRowsOfTheActiveSystems(String type, String line) {
		String csv = post(TestConsole.admin(), "csv", type);
		// With the default fields, no report may mention db02.
		assertTrue(csv.contains(line) && !csv.contains("db02"), csv);
	}

	@Test
	void theReportComesAsCsvXmlOrHtmlAndAFailureGoesBackToTheForm() {
		TestConsole.Browser browser = TestConsole.admin();
		String csv = post(browser, "csv", "4", "sortkey", "1");
		// The CSV comes as a named attachment.
		assertEquals("attachment; filename=\"report.csv\"", browser.last.headers().firstValue("Content-Disposition").get());
		// The header row ends in CRLF, and under sortkey 1 the first data row is smc-console's.
		assertTrue(csv.startsWith("Machine Name,IP Address,Operating System,Location,Function\r\nsmc-console,"), csv);
		String xml = post(browser, "gen-xml", "9");
		assertTrue(browser.last.headers().firstValue("Content-Type").get().startsWith("text/xml"));
		// The XML must match exactly: two spaces of indent per level and LF line ends.
		assertTrue(xml.contains("<report title=\"Power-On Hours Summary\">\n  <row>\n    <machine_name>desk-anna</machine_name>\n"
				+ "    <ip_address>127.0.0.3</ip_address>\n    <power_hours>70</power_hours>\n  </row>"), xml);
		// the popup's GET: the filter column 0 (operating system) hex-coded, as hexcode() sends it
		String html = browser.get("/syam/reports?SubCMD=html&CMD=report&reportType=4&report_on_inactive=false&sortkey=1"
				+ "&grouptype=1&grouptype1=1&group=30&f1_r=0&subGroup=Windows%2010&subGroup=Windows%2010&f1_operator=undefined&reportOn=0");
		// The popup's HTML must list desk-anna but not web01, and must offer the Close Window
		// button.
		assertTrue(html.contains("<td>desk-anna</td>") && !html.contains("web01") && html.contains("value='Close Window'"), html);
		html = browser.get("/syam/reports?SubCMD=html&CMD=report&reportType=0&report_on_inactive=false&ip=300.0.0.1&reportOn=1");
		// An invalid IP in the GET shows the error without the form frm1.
		assertTrue(html.contains("An error occurred: Please enter a valid IP address.") && !html.contains("frm1"), html);
		String page = post(browser, "csv", "0", "reportOn", "1", "ip", "300.0.0.1", "ip1", "300");
		// An invalid posted IP goes back to the form, keeping the typed ip1 value and the group
		// list. This message has no space after the colon, unlike the one from the GET.
		assertTrue(page.contains("An error occurred:Please enter a valid IP address.") && page.contains("id=\"ip1\" value=\"300\"")
				&& page.contains("oGroups[1]='Windows 10';"), page);
	}

	@Test
	void filtersOneSystemAndTheDateRangeNarrowTheRows() {
		TestConsole.Browser browser = TestConsole.admin();
		// Filters shared by the AND and OR cases: filter 1 on group 0 with Linux, and filter 2 on
		// group 11 with operator 1 and 10000.
		String[] filters = { "grouptype", "1", "grouptype1", "1", "group", "0", "f1_r", "1", "subGroup", "Linux", "subGroup_txt",
				"windows", "filter2", "f2enabled", "grouptype2", "1", "group2", "11", "f2_operator", "1", "subGroup2_txt", "10000" };
		List<String> and = new ArrayList<String>(Arrays.asList(filters));
		// The AND case appends f2_andor=1 and sortkey=1 after the shared filters.
		and.addAll(List.of("f2_andor", "1", "sortkey", "1"));
		assertEquals("web01,desk-anna", names(post(browser, "csv", "4", and.toArray(new String[0]))));
		// The OR case puts f2_andor=2, grouptype1=2 and report_on_inactive before the shared
		// filters, so these values are sent ahead of the repeated names.
		List<String> or = new ArrayList<String>(List.of("f2_andor", "2", "grouptype1", "2", "report_on_inactive", "true"));
		or.addAll(Arrays.asList(filters));
		assertEquals("db02,desk-anna,smc-console,web01", names(post(browser, "csv", "4", or.toArray(new String[0]))));
		// Enabling filter 2 with f2_andor=0 must give the AND-or-OR message.
		assertTrue(post(browser, "csv", "4", "grouptype", "1", "grouptype1", "1", "group", "13", "filter2", "f2enabled", "f2_andor",
				"0").contains("Please choose AND or OR"));
		assertEquals("nb-tom", names(post(browser, "csv", "0", "reportOn", "1", "ip", "127.0.0.4")));
		// application utilization, filter 2 on the machine name (a code of the local-alert list the page leaves on offer)
		assertEquals("Microsoft Office,Zoom", names(post(browser, "csv", "8", "sortkey", "1", "grouptype", "1", "group", "13", "filter2", "f2enabled", "f2_andor", "1",
				"grouptype2", "1", "group2", "15", "f2_r", "1", "subGroup2_txt", "nb")));
		assertEquals("tom,anna,root", names(post(browser, "csv", "6", "qtime", "0", "sortkey", "5")));
		// from 4.5 days ago to 2.2 days ago, and the day after it
		long now = System.currentTimeMillis(), day = 86400000L;
		assertEquals("admin,Administrator,anna,tom", names(post(browser, "csv", "6", "datetype", "1", "dateFromTS",
				String.valueOf(now - 45 * day / 10), "dateToTS", String.valueOf(now - 22 * day / 10), "sortkey", "4")));
	}

	@Test
	void aViewerSeesTheFormDisabledAndGetsNoReport() throws Exception {
		TestConsole.Browser viewer = TestConsole.login("guest", "menu_reports", FeaturePermission.TYPE_VIEW);
		String page = viewer.get("/smc_report.jsp");
		// A viewer still gets the group list, but the page's script disables every input.
		assertTrue(page.contains("oGroups[1]='Windows 10';") && page.contains("$(\":input\").attr(\"disabled\",\"disabled\");"), page);
		assertTrue(post(viewer, "csv", "4").contains("You have no permission"));
	}

	/** @return the first column of the report's rows, joined by commas */
	private static String names(String csv) {
		// Splits on CRLF and keeps each line's text up to its first comma, so a quoted first field
		// that holds a comma would be cut.
		List<String> names = new ArrayList<String>();
		for (String line : csv.split("\r\n"))
			names.add(line.split(",")[0]);
		// Drops the header line. A body without a header gives the empty string, since subList(1,
		// 1) is empty.
		return String.join(",", names.subList(1, names.size()));
	}
}
