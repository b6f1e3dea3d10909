/*
 * Formats a bundle pattern with MessageFormat, and the Object[] cast passes the strings as the
 * argument list.
 */
package com.syam.i18n;

import java.text.MessageFormat;

/**
 * Fills the placeholders <code>{0}</code>, <code>{1}</code> ... of a bundle pattern.
 */
public class BundleFormatter {

	public static String getString(String pattern, String[] args) {
		return MessageFormat.format(pattern, (Object[]) args);
	}
}
