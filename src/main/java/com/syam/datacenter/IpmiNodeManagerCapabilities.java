/*
 * Turns the agent's rows into Capability objects for one system, keeping row order, and finds them
 * by domain and type with a linear search.
 */
package com.syam.datacenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.syam.datacenter.IpmiNodeManagerPolicy.LimitDomain;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;

/**
 * The capabilities a system's node manager reports: one per domain and policy type it supports.
 */
public class IpmiNodeManagerCapabilities {

	private final List<Capability> capabilities = new ArrayList<Capability>();

	/** @param rows the agent's report, one row per capability (see {@link Capability}) */
	public IpmiNodeManagerCapabilities(String guid, List<Map<String, Object>> rows) {
		// An empty list gives no capabilities; a null list throws NullPointerException.
		for (Map<String, Object> row : rows)
			capabilities.add(new Capability(guid, row));
	}

	/** @return the capability of that domain and type, or null when the node has none */
	public Capability FindCapability(LimitDomain domain, PolicyType type) {
		// When two rows share a domain and a type, the first one wins.
		for (Capability capability : capabilities)
			if (capability.getLimitDomain() == domain && capability.getPolicyType() == type)
				return capability;
		return null;
	}

	public int NumCapabilities() {
		return capabilities.size();
	}
}
