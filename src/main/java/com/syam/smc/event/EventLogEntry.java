/*
 * Reads one events row into plain values, resolving the category label through a table of bundle
 * keys and formatting the timestamp once, in the constructor; the getters then return those values
 * unchanged. Because only strings and ints are kept, the entry serialises without the bundle or
 * the format.
 */
package com.syam.smc.event;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ResourceBundle;

/**
 * One event of a managed system as the events table holds it, with its date and category shown
 * as the event log lists them.
 */
public class EventLogEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The bundle key of each category's name, by category number. */
	private static final String[] CATEGORY_KEYS = { null, "admin_smc_alerts_platform_event_traps",
			"admin_smc_alerts_hardware_events", "admin_smc_alerts_network_events", "admin_smc_alerts_storage_events",
			"admin_smc_alerts_performance_utilization_events", "admin_smc_alerts_asset_monitoring_events",
			"admin_smc_alerts_server_absent", "admin_smc_alerts_operator_events", "admin_event_log_logical_disk_utilization",
			"admin_smc_alerts_power_events", null, "admin_smc_alerts_software_events" };

	private final int eventId;
	private final String guid;
	private final String ipAddress;
	private final String hostname;
	/**
	 * The raw number; categoryString holds the label derived from it.
	 */
	private final int category;
	private final int resourceType;
	private final String date;
	private final String categoryString;
	private final String description;

	/**
	 * Reads the event from the current row of a query of the events table.
	 *
	 * @param texts the Resources bundle that names the categories
	 * @param dates the format of the date
	 */
	public EventLogEntry(ResultSet row, ResourceBundle texts, DateFormat dates) throws SQLException {
		eventId = row.getInt("event_id");
		guid = row.getString("guid");
		ipAddress = row.getString("ip_address");
		hostname = row.getString("host_name");
		category = row.getInt("category");
		// Kept as stored; only category gets a label here.
		resourceType = row.getInt("resource_type");
		// Formatted at construction with the caller's DateFormat, so a later change of locale does
		// not affect this entry.
		date = dates.format(row.getTimestamp("event_time"));
		description = row.getString("description");
		// A label is looked up only when the number indexes a non-null key. 2 gives
		// admin_smc_alerts_hardware_events, while 0, 11 and anything from 13 up fall back to the
		// number itself, for example "11".
		boolean named = category < CATEGORY_KEYS.length && CATEGORY_KEYS[category] != null;
		// getString throws MissingResourceException if the bundle lacks a key the table names.
		categoryString = named ? texts.getString(CATEGORY_KEYS[category]) : String.valueOf(category);
	}

	public int getEventId() {
		return eventId;
	}

	public String getGuid() {
		return guid;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getHostname() {
		return hostname;
	}

	/** @return the category number: 1 platform event traps, 2 hardware ... (see the events table) */
	public int getNumericCategory() {
		return category;
	}

	/** @return the category's name */
	public String getEventCategoryString() {
		return categoryString;
	}

	/** @return what kind of resource the event is about, within its category (for example 4 a fan) */
	public int getResourceType() {
		return resourceType;
	}

	/** @return when it happened, as date and time in the console's locale */
	public String getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}
}
