/*
 * Sends the clear command as soon as it is constructed and keeps nothing; a failed call surfaces
 * as IOException.
 */
package com.syam.agent;

import java.io.IOException;

import com.syam.smcp.Smcp;

/**
 * Clears the IPMI system event log of a managed system through its agent.
 */
public class ClearSystemEventLog {

	public ClearSystemEventLog(String ipAddress) throws IOException {
		Smcp.call(ipAddress, Smcp.AGENT, "clearSystemEventLog");
	}
}
