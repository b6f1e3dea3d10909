/*
 * Holds the log's state, fetched from an agent or read from a BMC's answer map by the second
 * constructor; the values are fixed at construction.
 */
package com.syam.agent;

import java.io.IOException;
import java.util.Map;

import com.syam.smcp.Smcp;

/**
 * The state of the IPMI system event log of a managed system: its version, number of records,
 * when a record was last added and when the log was last cleared, and its free space.
 */
public class SystemEventLogInfo {

	private final String version;
	private final long lastAddition, lastErase;
	private final int numEntries, freeSpace;

	/** Asks the agent of the managed system. */
	public SystemEventLogInfo(String ipAddress) throws IOException {
		// The explicit type argument makes call return the Map that the second constructor takes.
		this(Smcp.<Map<String, Object>>call(ipAddress, Smcp.AGENT, "getSystemEventLogInfo"));
	}

	/** Reads the info as an agent or BMC reports it (version, numEntries, lastAddition, lastErase, freeSpace). */
	public SystemEventLogInfo(Map<String, Object> info) {
		version = (String) info.get("version");
		numEntries = (Integer) info.get("numEntries");
		// The timestamps must arrive as Long and the counts as Integer. Another boxed type throws
		// ClassCastException, and a missing value throws NullPointerException.
		lastAddition = (Long) info.get("lastAddition");
		lastErase = (Long) info.get("lastErase");
		freeSpace = (Integer) info.get("freeSpace");
	}

	public String getVersion() {
		return version;
	}

	/** @return when a record was last added, in milliseconds since 1970 */
	public long getTimestampLastAddition() {
		return lastAddition;
	}

	/** @return when the log was last cleared, in milliseconds since 1970 */
	public long getTimestampLastErase() {
		return lastErase;
	}

	public int getNumEntries() {
		return numEntries;
	}

	/** @return the free space of the log, in bytes */
	public int getFreeSpace() {
		return freeSpace;
	}
}
