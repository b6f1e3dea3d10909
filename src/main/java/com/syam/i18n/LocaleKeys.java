/*
 * Holds bundle key names as constants for code that looks them up.
 */
package com.syam.i18n;

/**
 * Bundle keys that code names.
 */
public class LocaleKeys {

	public static final String BTN_APPLY = "admin_btn_apply";
}
