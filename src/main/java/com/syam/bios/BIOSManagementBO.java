/*
 * Serializable bean of BIOS settings with plain getters and setters and no checks. Values are
 * stored as given, so the flags may hold numbers other than 0 and 1, and the strings may be null.
 */
package com.syam.bios;

import java.io.Serializable;

/**
 * The BIOS settings of one managed system, as its agent reads and writes them. A new one holds
 * the defaults: everything disabled, no password and no alarm.
 */
public class BIOSManagementBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The boot devices, by the number the page sends for each. */
	public static final String[] BOOT_DEVICES = { "Floppy", "LS120", "Hard Disk", "CDROM", "ZIP", "USB-FDD", "USB-ZIP",
			"USB-CDROM", "USB-HDD", "LAN", "Disable" };

	/** 1 enabled, 0 disabled */
	private int virtualzationTech, bootROM, pmeEvent, resumeAlarm;
	/** 1: the alarm wakes the system every day; 0: on the day of the alarm time */
	private int alarmSpec;
	/** "" when the BIOS has no password */
	private String password = "";
	/** MM/DD/YYYY HH:MM:SS; "" when there is no alarm */
	private String alarmTime = "";
	/** The date and time of the CMOS clock, MM/DD/YYYY HH:MM:SS; "" to leave the clock as it is. */
	private String cmosDate = "";
	/**
	 * Stored as names from BOOT_DEVICES, not as their numbers, so a page that posts a number must
	 * look up the name there before setting it.
	 */
	private String bootDev1 = "Hard Disk", bootDev2 = "CDROM", bootDev3 = "LAN";

	public int getVirtualzationTech() {
		return virtualzationTech;
	}

	public void setVirtualzationTech(int virtualzationTech) {
		this.virtualzationTech = virtualzationTech;
	}

	public int getBootROM() {
		return bootROM;
	}

	public void setBootROM(int bootROM) {
		this.bootROM = bootROM;
	}

	public int getPmeEvent() {
		return pmeEvent;
	}

	public void setPmeEvent(int pmeEvent) {
		this.pmeEvent = pmeEvent;
	}

	public int getResumeAlarm() {
		return resumeAlarm;
	}

	public void setResumeAlarm(int resumeAlarm) {
		this.resumeAlarm = resumeAlarm;
	}

	public int getAlarmSpec() {
		return alarmSpec;
	}

	/**
	 * Stored independently of resumeAlarm; nothing here ties the two together.
	 */
	public void setAlarmSpec(int alarmSpec) {
		this.alarmSpec = alarmSpec;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the value as given; pass "" for no password, since nothing here turns null into "".
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	/**
	 * Not parsed or checked against the MM/DD/YYYY HH:MM:SS form.
	 */
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	public String getCMOSDate() {
		return cmosDate;
	}

	/**
	 * Stored unparsed; the empty default means the clock is left alone.
	 */
	public void setCMOSDate(String cmosDate) {
		this.cmosDate = cmosDate;
	}

	public String getBootDev1() {
		return bootDev1;
	}

	public void setBootDev1(String bootDev1) {
		this.bootDev1 = bootDev1;
	}

	public String getBootDev2() {
		return bootDev2;
	}

	public void setBootDev2(String bootDev2) {
		this.bootDev2 = bootDev2;
	}

	public String getBootDev3() {
		return bootDev3;
	}

	public void setBootDev3(String bootDev3) {
		this.bootDev3 = bootDev3;
	}
}
