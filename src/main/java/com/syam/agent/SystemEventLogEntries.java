/*
 * Holds one batch of the log, either fetched from an agent or built from a BMC's answer map. A
 * reader pages through the log by asking again from getEndId while hasMoreRecords is true.
 */
package com.syam.agent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import com.syam.smcp.Smcp;

/**
 * One batch of records of the IPMI system event log of a managed system, and the ID of the record
 * to ask for next.
 */
public class SystemEventLogEntries {

	private final int startId, nextId;
	private final boolean more;
	private final ArrayList<SystemEventLogEntry> entries;

	/**
	 * Asks the agent of the managed system for the records with IDs from startId to endId (0: to
	 * the end), at most maxRecords of them.
	 */
	public SystemEventLogEntries(String ipAddress, int startId, int endId, short maxRecords) throws IOException {
		// The explicit type argument makes call return the Map that the second constructor takes.
		this(startId, Smcp.<Map<String, Object>>call(ipAddress, Smcp.AGENT, "getSystemEventLogEntries", startId, endId, maxRecords));
	}

	/** Reads the batch as an agent or BMC reports it (entries, nextId, more). */
	@SuppressWarnings("unchecked")
	public SystemEventLogEntries(int startId, Map<String, Object> batch) {
		this.startId = startId;
		entries = (ArrayList<SystemEventLogEntry>) batch.get("entries");
		// nextId and more must be present, because unboxing a missing one throws
		// NullPointerException. For example, a batch from ID 1 whose nextId is 51 and whose more
		// is true is followed by a request starting at 51.
		nextId = (Integer) batch.get("nextId");
		more = (Boolean) batch.get("more");
	}

	public int getStartId() {
		return startId;
	}

	/** @return the ID of the record that follows this batch: where the next request starts */
	public int getEndId() {
		return nextId;
	}

	public int getNumRecords() {
		return entries.size();
	}

	public ArrayList<SystemEventLogEntry> getSystemEventLogEntries() {
		return entries;
	}

	/** @return whether records follow this batch */
	public boolean hasMoreRecords() {
		return more;
	}
}
