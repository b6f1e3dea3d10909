/*
 * Wraps a ResourceBundle so that each lookup first tries the key with the current product mode's
 * name appended, and falls back to the plain key.
 */
package com.syam.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.syam.smc.ProductMode;

/**
 * A resource bundle whose texts may differ per product mode: a key written as
 * <code>key.mode</code> (for example <code>admin_managed_systems_title.desktop</code>) is taken in
 * that mode, the plain key in every other one.
 */
public class ModeResourceBundle {

	private final ResourceBundle bundle;

	public ModeResourceBundle(String baseName, Locale locale) {
		// A null locale falls back to the JVM default locale.
		bundle = ResourceBundle.getBundle(baseName, locale != null ? locale : Locale.getDefault());
	}

	/** @return the text of the key for the current product mode, else its plain text */
	public String getString(String key) {
		// The mode is read on every call. For example, key x in mode desktop tries x.desktop first
		// and then x.
		String modeKey = key + "." + ProductMode.getCurrentMode().getName();
		// If neither key exists, the plain lookup throws MissingResourceException.
		return bundle.containsKey(modeKey) ? bundle.getString(modeKey) : bundle.getString(key);
	}

	/** @return the plain text of the key, whatever the product mode */
	public String getDefaultModeString(String key) throws MissingResourceException {
		return bundle.getString(key);
	}
}
