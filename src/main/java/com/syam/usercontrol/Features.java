/*
 * Builds the fixed feature list once, in a private constructor, and hands out the single shared
 * instance. The servlet walks this list to require a posted right for every feature.
 */
package com.syam.usercontrol;

import java.util.ArrayList;

/**
 * Every feature that rights are given on, in the order the user-access page lists them, those of
 * one category together.
 */
public class Features {

	private static final String MENU = "Menu";
	private static final String SYSTEM = "System";
	private static final String REMOTE = "Remote management";

	/**
	 * Created when the class loads, so the list is complete before any caller can see it.
	 */
	private static final Features INSTANCE = new Features();

	private final ArrayList<Feature> features = new ArrayList<Feature>();

	private Features() {
		features.add(new Feature("menu_managed_systems", MENU, "Managed systems", "delete managed systems"));
		features.add(new Feature("menu_event_log", MENU, "Event log", "list and delete events"));
		features.add(new Feature("menu_reports", MENU, "Reports", "generate reports"));
		// The servlet checks this feature's right on every user-access request.
		features.add(new Feature("menu_user_control", MENU, "User access", "users, groups and rights"));
		features.add(new Feature("menu_datacenter_mgmt", MENU, "Data center", "power policies of node managers"));
		features.add(new Feature("sys_raid_controller", SYSTEM, "RAID details", "configure RAID controllers"));
		features.add(new Feature("sys_gps_mgmt_apply", SYSTEM, "GPS management", "tracking e-mail settings"));
		// The remote features sit on no page of their own, hence the empty page.
		features.add(new Feature("rem_power_ctrl", REMOTE, "", "shutdown and restart"));
		features.add(new Feature("rem_wol", REMOTE, "", "Wake-on-LAN"));
		features.add(new Feature("rem_remote_console", REMOTE, "", "remote console service"));
		features.add(new Feature("rem_ipmi", REMOTE, "", "IPMI event log, IPMI over LAN and watchdog"));
		features.add(new Feature("rem_amt", REMOTE, "", "AMT management"));
		features.add(new Feature("rem_dash", REMOTE, "", "DASH management"));
	}

	public static Features getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the same list on every call, not a copy.
	 */
	public ArrayList<Feature> getFeatures() {
		return features;
	}
}
