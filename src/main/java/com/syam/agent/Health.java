/*
 * Asks the agent once, in the constructor, for the system's health and keeps the answer. The
 * getters only return those values, so a fresh reading needs a new Health.
 */
package com.syam.agent;

import java.io.IOException;
import java.util.Map;

import com.syam.smcp.Smcp;

/**
 * The health of a managed system, as its agent reports it: GUID, name, overall health and the
 * health of each subsystem.
 */
public class Health {

	private final byte[] guid;
	private final String systemName;
	private final byte overall, system, hardware, network, storage, software;

	public Health(String ipAddress) throws IOException {
		Map<String, Object> health = Smcp.call(ipAddress, Smcp.AGENT, "getHealth");
		guid = (byte[]) health.get("guid");
		systemName = (String) health.get("systemName");
		// Each health value must be in the answer as a Byte: a missing one throws
		// NullPointerException on unboxing, and another type throws ClassCastException.
		overall = (Byte) health.get("overall");
		system = (Byte) health.get("system");
		hardware = (Byte) health.get("hardware");
		network = (Byte) health.get("network");
		storage = (Byte) health.get("storage");
		software = (Byte) health.get("software");
	}

	public byte[] getGUID() {
		return guid;
	}

	public String getSystemName() {
		return systemName;
	}

	public int getOverallHealth() {
		// Widens the byte to int, while the subsystem getters return byte.
		return overall;
	}

	public byte getSystemHealth() {
		return system;
	}

	public byte getHardwareHealth() {
		return hardware;
	}

	public byte getNetworkHealth() {
		return network;
	}

	public byte getStorageHealth() {
		return storage;
	}

	public byte getSoftwareHealth() {
		return software;
	}
}
