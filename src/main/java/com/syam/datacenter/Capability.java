/*
 * Parses one capability row from the agent's map into typed fields. The domain and type are
 * converted by enum name, and the numbers go through Number so that any numeric type works.
 */
package com.syam.datacenter;

import java.util.Map;

import com.syam.datacenter.IpmiNodeManagerPolicy.LimitDomain;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;

/**
 * What a system's node manager allows for one domain and policy type: how many policies, and the
 * range of their value (watts for a power limit, degrees C for a thermal trigger).
 */
public class Capability {

	private final String guid;
	private final LimitDomain limitDomain;
	private final PolicyType policyType;
	private final int numAllowed, minValue, maxValue;

	/**
	 * @param guid the system whose node reported it
	 * @param row as the agent reports it: domain, type (enum names), allowed, min, max
	 */
	public Capability(String guid, Map<String, Object> row) {
		this.guid = guid;
		// valueOf needs the exact enum name, "Cpu" rather than "CPU"; an unknown name throws
		// IllegalArgumentException, and a missing one NullPointerException.
		limitDomain = LimitDomain.valueOf((String) row.get("domain"));
		policyType = PolicyType.valueOf((String) row.get("type"));
		// A missing number throws NullPointerException; fractions are dropped by intValue, so
		// 150.7 becomes 150.
		numAllowed = ((Number) row.get("allowed")).intValue();
		minValue = ((Number) row.get("min")).intValue();
		maxValue = ((Number) row.get("max")).intValue();
	}

	/** @return whether the node of that system reported this capability */
	public boolean availableForSystem(String guid) {
		// Case-insensitive, so "ab-12" matches "AB-12".
		return this.guid.equalsIgnoreCase(guid);
	}

	public LimitDomain getLimitDomain() {
		return limitDomain;
	}

	public PolicyType getPolicyType() {
		return policyType;
	}

	/** @return how many such policies the node takes; 0xFF when the node could not tell */
	public int getNumAllowed() {
		return numAllowed;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}
}
