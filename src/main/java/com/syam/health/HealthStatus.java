/*
 * Defines the integer health codes that agents report and maps each code to its text in the
 * Resources bundle, in the locale configured for the console.
 */
package com.syam.health;

import java.util.ResourceBundle;

import com.syam.config.FilesystemSyamProperties;

/**
 * The health codes that agents report for a system or one of its subsystems.
 */
public class HealthStatus {

	public static final int UNKNOWN = 0;
	public static final int NOT_MONITORED = 1;
	public static final int NOT_APPLICABLE = 2;
	public static final int NOT_REPORTING = 3;
	public static final int INFORMATION = 5;
	public static final int NORMAL = 6;
	public static final int DEGRADED = 9;
	public static final int CRITICAL = 12;
	public static final int NON_RECOVERABLE = 15;

	/** @return the display text of a health code */
	public static String toDisplay(int status) {
		String key;
		switch (status) {
		case NOT_MONITORED: key = "health_not_monitored"; break;
		case NOT_APPLICABLE: key = "health_not_applicable"; break;
		case NOT_REPORTING: key = "health_not_reporting"; break;
		case INFORMATION: key = "health_information"; break;
		case NORMAL: key = "health_normal"; break;
		case DEGRADED: key = "health_degraded"; break;
		case CRITICAL: key = "health_critical"; break;
		case NON_RECOVERABLE: key = "health_non_recoverable"; break;
		// Any code not listed falls here, including UNKNOWN (0) and the gaps between the constants
		// such as 4, 7 or 8.
		default: key = "health_unknown";
		}
		// The bundle and a new FilesystemSyamProperties are looked up on every call. A key missing
		// from the bundle throws MissingResourceException.
		return ResourceBundle.getBundle("com/syam/i18n/Resources", new FilesystemSyamProperties().getLocale()).getString(key);
	}
}
