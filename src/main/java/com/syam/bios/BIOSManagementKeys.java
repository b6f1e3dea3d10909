/*
 * Holds the fixed English label texts of the BIOS management page as constants. They are the
 * displayed strings themselves, not keys into a resource bundle, so changing one changes the page
 * text directly.
 */
package com.syam.bios;

/**
 * The label texts of the BIOS management page.
 */
public class BIOSManagementKeys {

	public static final String ADMIN_HEADER_BTN_BIOS_MANAGEMENT = "BIOS Management";
	public static final String TAB_CONFIGURE = "Configure";
	public static final String TAB_SYSTEM = "System";
	public static final String LBL_CMOS_DATE = "CMOS Date";
	public static final String LBL_TIME = "Time";
	public static final String LBL_BIOS_PSWD = "BIOS Password";
	public static final String LBL_ENABLED = "Enabled";
	public static final String LBL_DISABLED = "Disabled";
	public static final String LBL_VIRTECH = "Virtualization Technology";
	public static final String LBL_BOOT_ROM = "Boot ROM";
	public static final String LBL_PME = "Wake on PME Event";
	public static final String LBL_ALARM = "Resume by Alarm";
	public static final String LBL_ALARM_SETTINGS = "Alarm";
	/**
	 * Reads as one phrase with the next label: "Every day" ... "or on day of month".
	 */
	public static final String LBL_ALARM_EVERY = "Every day";
	public static final String LBL_ALARM_SPECIFIC = "or on day of month";
	public static final String BTN_MOVE_UP = "Move Up";
	public static final String BTN_MOVE_DOWN = "Move Down";
	public static final String BTN_APPLY = "Apply";
}
