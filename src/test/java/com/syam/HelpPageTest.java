/*
 * Fetches one help page and checks its title, its ten sections and that its visible text holds no
 * unresolved key names.
 */
package com.syam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HelpPageTest {

	@Test
	void theHelpPageShowsItsTitleAndTenSectionsAsText() {
		TestConsole.Browser browser = new TestConsole.Browser();
		String page = browser.get("/help/help_managed_systems.jsp");
		assertEquals(200, browser.last.statusCode());
		assertTrue(page.contains("<title>Help: Managed Systems</title>"), page);
		// The -1 limit keeps trailing empty pieces, so the number of pieces minus one counts every
		// link, even one at the very end.
		assertEquals(10, page.split("href=\"#top\"", -1).length - 1, "ten sections with a link back to the top");
		String text = page.replaceAll("<[^>]*>", "");
		assertFalse(text.matches("(?s).*\\bhelp_(topic|detail|title)_.*"), "no key names in the text: " + text);
	}
}
