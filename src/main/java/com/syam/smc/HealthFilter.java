/*
 * Turns a filter value into its label: ALL comes from the Resources bundle in the configured
 * locale, and any other value is handed to HealthStatus.
 */
package com.syam.smc;

import java.util.ResourceBundle;

import com.syam.config.FilesystemSyamProperties;
import com.syam.health.HealthStatus;

/**
 * The health-state filter of the managed-systems tree: a health code, or ALL.
 */
public class HealthFilter {

	public static final int ALL = -1;

	/** @return the label of a filter option */
	public static String toDisplay(int filter) {
		if (filter == ALL)
			return ResourceBundle.getBundle("com/syam/i18n/Resources", new FilesystemSyamProperties().getLocale()).getString("admin_all");
		return HealthStatus.toDisplay(filter);
	}
}
