package com.syam.bios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.syam.TestConsole;

import stubs.Bios;
import stubs.SimSystem;
import stubs.StandIn;

class BIOSManagementPageTest {

	private static final String PAGE = "/syam/BIOSManagement";

	/** @return the value the page's script gives the form field (radio buttons: the checked one) */
	private static String field(String page, String name) {
		// Matches either $("[name=X]").filter("[value="+N for radio buttons or
		// $("[name=X]").val(N) for other fields. Group 1 or group 2 holds the number, whichever
		// form matched. The name is put into the pattern unescaped, so only plain field names
		// work.
		Matcher m = Pattern.compile("\\$\\(\"\\[name=" + name + "\\]\"\\)\\.(?:filter\\(\"\\[value=\"\\+(\\d+)|val\\((\\d+)\\))").matcher(page);
		assertTrue(m.find(), name);
		return m.group(1) != null ? m.group(1) : m.group(2);
	}

	/** @return the CMOS date and time the page shows */
	private static LocalDateTime cmosDate(String page) {
		// The clock is the date and time followed by three spaces and a colon, in MM/dd/yyyy
		// HH:mm:ss form.
		Matcher m = Pattern.compile("(\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d)   :").matcher(page);
		assertTrue(m.find(), page);
		return LocalDateTime.parse(m.group(1), DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss"));
	}

	private static String password(String page) {
		Matcher m = Pattern.compile("name=\"Password\" value=\"([^\"]*)\"").matcher(page);
		assertTrue(m.find());
		return m.group(1);
	}

	@Test
	void thePageShowsTheSettingsReadFromTheAgent() {
		TestConsole.Browser browser = TestConsole.admin();
		String page = browser.get(PAGE + "?guid=4C4C4544-0042-5110-8052-C2C04F4B3631");
		assertEquals(200, browser.last.statusCode());
		// web01's CMOS clock runs 95 seconds behind
		long behind = Duration.between(cmosDate(page), LocalDateTime.now()).getSeconds();
		assertTrue(behind >= 94 && behind <= 100, page);
		// the stored password is not sent to the browser
		assertEquals("", password(page));
		assertFalse(page.contains("srv-bios"));
		// Order: password enabled, virtualisation, boot ROM, PME event, resume alarm, alarm every
		// day.
		assertEquals("1 1 1 0 1 1", String.join(" ", field(page, "EnablePassword"), field(page, "VirTech"), field(page, "BootROM"),
				field(page, "PmeEvent"), field(page, "ResumeAlarm"), field(page, "AlarmSpec")));
		assertEquals("2:30:0", field(page, "AlarmHour") + ":" + field(page, "AlarmMinutes") + ":" + field(page, "AlarmSeconds"));
		// the day a user may enter instead is checked against the month of the stored alarm (January)
		assertTrue(page.contains("if((1 == 1) || (1 == 3)"), page);
		// Hard Disk, LAN, CDROM
		assertEquals("2 9 3", field(page, "SetBootDev1") + " " + field(page, "SetBootDev2") + " " + field(page, "SetBootDev3"));
		assertTrue(page.contains("goTo('/details.jsp?guid=4C4C4544-0042-5110-8052-C2C04F4B3631&tabId=0')"));

		// A system whose agent cannot be reached gets status 503 and a message instead of the
		// form.
		browser.get(PAGE + "?guid=8E2A5B61-37C4-4F0D-A6E9-2D5C1B7F4E80");
		assertEquals(503, browser.last.statusCode());
		assertTrue(browser.last.body().contains("The agent on this system cannot be reached."));
	}

	@Test
	void applySendsEachKindOfSettingToTheAgentAndShowsItReadBack() {
		TestConsole.port();
		SimSystem notebook = StandIn.SYSTEMS.get("127.0.0.4");
		Bios saved = notebook.bios;
		// A Gson round trip gives a separate copy of the notebook's BIOS, so the posts change only
		// the copy and finally can put the original object back.
		notebook.bios = new Gson().fromJson(new Gson().toJson(saved), Bios.class);
		try {
			TestConsole.Browser browser = TestConsole.admin();
			browser.get(PAGE + "?guid=D3B07384-D113-4EC4-9B5C-8E1A7F0C6B22");
			// a date, a password, the switches turned, an alarm on the 21st, LAN moved up to second
			String page = browser.post(PAGE, "dateFrom", "01/15/2027", "CMOSDate", "2027/01/15", "CMOSHour", "08", "CMOSMinutes", "09",
					"CMOSSeconds", "10", "EnablePassword", "1", "Password", "n3w-pass", "VirTech", "0", "BootROM", "1", "PmeEvent", "1",
					"ResumeAlarm", "1", "AlarmSpecTxt", "", "AlarmDay", "21", "AlarmHour", "6", "AlarmMinutes", "45", "AlarmSeconds", "30",
					"currentbootorder", "0", "newbootorder", "1", "configTab", "0", "SetBootDev1", "2", "SetBootDev2", "9",
					"SetBootDev3", "7", "formsubmit", "formsubmit");
			assertEquals(200, browser.last.statusCode());
			// The page reads the clock back after setting it, so it may be a few seconds past the
			// posted time, but never before it.
			long set = Duration.between(LocalDateTime.of(2027, 1, 15, 8, 9, 10), cmosDate(page)).getSeconds();
			assertTrue(set >= 0 && set <= 5, page);
			assertEquals("n3w-pass", notebook.bios.password);
			// The new password reaches the agent, but the form still shows an empty field.
			assertEquals("", password(page));
			assertEquals("1 0 1 1 1 0", String.join(" ", field(page, "EnablePassword"), field(page, "VirTech"), field(page, "BootROM"),
					field(page, "PmeEvent"), field(page, "ResumeAlarm"), field(page, "AlarmSpec")));
			assertEquals("21 6:45:30", field(page, "AlarmDay") + " " + field(page, "AlarmHour") + ":" + field(page, "AlarmMinutes") + ":"
					+ field(page, "AlarmSeconds"));
			assertEquals("2 9 7", field(page, "SetBootDev1") + " " + field(page, "SetBootDev2") + " " + field(page, "SetBootDev3"));

			// the password left enabled and its field empty: the stored one stays
			browser.post(PAGE, "CMOSDate", "", "EnablePassword", "1", "Password", "", "VirTech", "0", "BootROM", "1", "PmeEvent", "1",
					"ResumeAlarm", "0", "SetBootDev1", "2", "SetBootDev2", "9", "SetBootDev3", "7");
			assertEquals("n3w-pass", notebook.bios.password);

			// no date: the clock runs on; the password switched off; the alarm every day
			page = browser.post(PAGE, "CMOSDate", "", "EnablePassword", "0", "Password", "n3w-pass", "VirTech", "0", "BootROM", "1",
					"PmeEvent", "1", "ResumeAlarm", "1", "AlarmSpec", "1", "AlarmSpecTxt", "1", "AlarmHour", "23", "AlarmMinutes", "0",
					"AlarmSeconds", "0", "SetBootDev1", "9", "SetBootDev2", "2", "SetBootDev3", "10");
			// With no date posted the clock is not set again and keeps running from the time set
			// above, at most 10 seconds later.
			assertTrue(Duration.between(LocalDateTime.of(2027, 1, 15, 8, 9, 10), cmosDate(page)).getSeconds() <= 10, page);
			assertEquals("", notebook.bios.password);
			assertEquals("0 1 23", field(page, "EnablePassword") + " " + field(page, "AlarmSpec") + " " + field(page, "AlarmHour"));
			// An alarm every day is stored with today's date in front.
			assertTrue(notebook.bios.alarmTime.startsWith(LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))));
			assertEquals("9 2 10", field(page, "SetBootDev1") + " " + field(page, "SetBootDev2") + " " + field(page, "SetBootDev3"));
		} finally {
			notebook.bios = saved;
		}
	}
}
