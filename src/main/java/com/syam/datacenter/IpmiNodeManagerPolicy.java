/*
 * Immutable snapshot of one node manager policy, built with all of its settings at once. Static
 * helpers map limit domains to their database names and tell the node manager's own sensors from
 * hardware ones. getCurrentState decides from the local clock whether a scheduled policy applies
 * now, and getScheduleString renders the schedule through a resource bundle.
 */
package com.syam.datacenter;

import java.io.Serializable;
import java.util.Calendar;

import com.syam.agent.Sensor;
import com.syam.i18n.ModeResourceBundle;

/**
 * A power policy of a system's IPMI node manager: it limits the power of a domain (the whole
 * system, its CPUs or its memory), optionally only above an inlet temperature (a thermal policy),
 * only while a hardware sensor crosses a threshold, and only during a time of certain week days.
 * The node holds it; the console keeps a copy in the database.
 */
public class IpmiNodeManagerPolicy implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ordinal indexes LIMIT_DOMAIN_DB_STRINGS, so reordering these values changes the names
	 * that are stored.
	 */
	public enum LimitDomain {
		System, Cpu, Memory
	}

	public enum PolicyType {
		Power, Thermal
	}

	public enum SensorOperator {
		None, GreaterThanOrEqual, LessThanOrEqual
	}

	public enum EnforceConfig {
		Always, Schedule
	}

	public enum PolicyState {
		Inactive, Active
	}

	/** The resource classes of the agent's hardware sensors: temperature, voltage, fan and power. */
	public static final int RESOURCE_SENSOR_TYPES = 16 | 32 | 64 | 128;

	/** The IPMB address of the management engine, which owns the node manager's own sensors. */
	private static final int NODE_MANAGER_OWNER = 0x2C;

	/**
	 * Indexed by LimitDomain ordinal, so it must follow the enum's order: System, Cpu, Memory. A
	 * domain added without an entry here throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] LIMIT_DOMAIN_DB_STRINGS = { "SYSTEM", "CPU", "MEMORY" };

	private final String guid;
	private final int id;
	private final String name;
	private final LimitDomain limitDomain;
	private final int limitValue;
	private final PolicyType policyType;
	private final Integer triggerValue;
	/**
	 * The sensor fields are kept as passed; the constructor checks no combination of them, such as
	 * operator None together with a sensor ID.
	 */
	private final Integer hardwareSensorId;
	private final SensorOperator sensorOperator;
	private final Float hardwareSensorValue;
	private final EnforceConfig enforceConfig;
	/**
	 * Local wall-clock hours 0-23 and minutes 0-59, as getCurrentState reads them; they are not
	 * range-checked.
	 */
	private final int startHour, startMinute, endHour, endMinute;
	private final int enforceDays;

	/**
	 * @param guid the system whose node holds the policy
	 * @param triggerValue the inlet temperature (degrees C) above which a thermal policy limits; null for a power policy
	 * @param enforceDays the week days of the schedule, bit 0 Sunday ... bit 6 Saturday
	 */
	public IpmiNodeManagerPolicy(String guid, int id, String name, LimitDomain limitDomain, int limitValue, PolicyType policyType,
			Integer triggerValue, Integer hardwareSensorId, SensorOperator sensorOperator, Float hardwareSensorValue,
			EnforceConfig enforceConfig, int startHour, int startMinute, int endHour, int endMinute, int enforceDays) {
		this.guid = guid;
		this.id = id;
		this.name = name;
		this.limitDomain = limitDomain;
		this.limitValue = limitValue;
		this.policyType = policyType;
		this.triggerValue = triggerValue;
		this.hardwareSensorId = hardwareSensorId;
		this.sensorOperator = sensorOperator;
		this.hardwareSensorValue = hardwareSensorValue;
		this.enforceConfig = enforceConfig;
		this.startHour = startHour;
		this.startMinute = startMinute;
		this.endHour = endHour;
		this.endMinute = endMinute;
		this.enforceDays = enforceDays;
	}

	/** @return whether the sensor is one of the node manager's own, not a hardware sensor */
	public static boolean isNodeManagerSensor(Sensor sensor) {
		// Compares the sensor's owner with 0x2C alone; any other owner counts as a hardware
		// sensor.
		return sensor.getOwnerId() == NODE_MANAGER_OWNER;
	}

	/** @return SYSTEM, CPU or MEMORY, the domain's name in the form and the database */
	public static String getLimitDomainDbString(LimitDomain domain) {
		// Cpu has ordinal 1 and gives "CPU".
		return LIMIT_DOMAIN_DB_STRINGS[domain.ordinal()];
	}

	/** @return the domain of a name that {@link #getLimitDomainDbString} gives */
	public static LimitDomain getLimitDomain(String dbString) {
		// Reverse lookup by linear search with an exact, case-sensitive match, so "cpu" throws
		// IllegalArgumentException.
		for (LimitDomain domain : LimitDomain.values())
			if (getLimitDomainDbString(domain).equals(dbString))
				return domain;
		throw new IllegalArgumentException("no limit domain " + dbString);
	}

	public String getGuid() {
		return guid;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public LimitDomain getLimitDomain() {
		return limitDomain;
	}

	/** @return the power limit in watts */
	public int getLimitValue() {
		return limitValue;
	}

	public PolicyType getPolicyType() {
		return policyType;
	}

	public Integer getTriggerValue() {
		return triggerValue;
	}

	public Integer getHardwareSensorId() {
		return hardwareSensorId;
	}

	public SensorOperator getSensorOperator() {
		return sensorOperator;
	}

	public Float getHardwareSensorValue() {
		return hardwareSensorValue;
	}

	public EnforceConfig getEnforceConfig() {
		return enforceConfig;
	}

	public int getStartHour() {
		return startHour;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public int getEndHour() {
		return endHour;
	}

	public int getEndMinute() {
		return endMinute;
	}

	public int getEnforceDays() {
		return enforceDays;
	}

	/** @return Active when the policy is enforced now: always, or now within its schedule */
	public PolicyState getCurrentState() {
		// An always-enforced policy ignores its times and days entirely.
		if (enforceConfig == EnforceConfig.Always)
			return PolicyState.Active;
		Calendar now = Calendar.getInstance();
		// Minutes since midnight, so 08:30 is 510.
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting SUNDAY gives bits 0-6. Shift binds
		// looser than minus, so this is 1 << (day - 1): Monday is 2, gives bit 1, and falls within
		// 0x3E.
		boolean today = (enforceDays & 1 << now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) != 0;
		// The start is inclusive and the end exclusive: a window of 08:00 - 17:00 is active at
		// 08:00 and inactive at 17:00.
		return today && minute >= startHour * 60 + startMinute && minute < endHour * 60 + endMinute ? PolicyState.Active
				: PolicyState.Inactive;
	}

	/** @return "Always", or the time and the days of the schedule, for example "08:00 - 17:00 Weekdays" */
	public String getScheduleString(ModeResourceBundle bundle) {
		if (enforceConfig == EnforceConfig.Always)
			return bundle.getString("datacenter_policy_schedule_always");
		// Only exact masks are matched: 0x7F (all seven bits) is every day and 0x3E (bits 1-5,
		// Monday to Friday) is weekdays. Any other mask, Monday alone for example, falls through
		// to the weekends key.
		String days = enforceDays == 0x7F ? "everyday" : enforceDays == 0x3E ? "weekdays" : "weekends";
		// Zero-padded to two digits, so 8, 0, 17, 0 gives "08:00 - 17:00 ", whose trailing space
		// separates the day text looked up under the suffixed key.
		return String.format("%02d:%02d - %02d:%02d ", startHour, startMinute, endHour, endMinute)
				+ bundle.getString("datacenter_policy_schedule_" + days);
	}
}
