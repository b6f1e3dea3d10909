/*
 * Implementations supply only getProperty; the default methods derive numbers and the locale from
 * it.
 */
package com.syam.config;

import java.util.Locale;

/**
 * The console's settings: one value per name, as written in <code>syam.properties</code>.
 */
public interface SyamProperties {

	/** @return the value of the setting, or null when it is not set */
	String getProperty(String name);

	/** @return the value of the setting as a number, or the default when it is not set */
	default int getInt(String name, int defaultValue) {
		String value = getProperty(name);
		// Blank counts as unset: "  " gives the default, " 42 " gives 42, and text that is not a
		// number throws NumberFormatException.
		return value == null || value.trim().isEmpty() ? defaultValue : Integer.parseInt(value.trim());
	}

	/** @return the locale named by the <code>locale</code> setting (for example en_US) */
	default Locale getLocale() {
		String name = getProperty("locale");
		// Underscores become hyphens for forLanguageTag, so en_US becomes en-US.
		return name == null || name.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(name.replace('_', '-'));
	}
}
