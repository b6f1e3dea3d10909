/*
 * Records its creation time and formats it as a medium date and time in the configured locale
 * whenever it is printed.
 */
package com.syam.i18n;

import java.text.DateFormat;
import java.util.Date;

import com.syam.config.FilesystemSyamProperties;

/**
 * The moment it was made, shown as date and time in the console's locale.
 */
public class I18nDate {

	/**
	 * Set once at construction, so every toString shows the same moment.
	 */
	private final Date date = new Date();

	public String toString() {
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
				new FilesystemSyamProperties().getLocale()).format(date);
	}
}
