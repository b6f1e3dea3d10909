/*
 * Drives a system's BMC through Smcp calls sent to the BMC's current IP address. The session
 * handle from Connect is kept in a field and passed by every later command, so Connect must
 * succeed before the log or chassis commands, and FinalizeIPMI closes the session. Chassis
 * commands and SELClear turn exceptions into status codes through status. GetSystemEventLogEntries
 * and FinalizeIPMI let IOException reach the caller.
 */
package com.syam.ipmi;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import com.syam.agent.SystemEventLogEntries;
import com.syam.agent.SystemEventLogInfo;
import com.syam.smcp.Smcp;

/**
 * A session with the BMC of a managed system over the network: chassis control and its system
 * event log. The operations return a status: {@link #OK}, {@link #NO_CONNECTION} when the BMC does
 * not answer, {@link #AUTHENTICATION_FAILED} when it refuses the credentials or the session.
 */
public class IPMIOverLAN implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int OK = 0, NO_CONNECTION = 16, AUTHENTICATION_FAILED = 32;

	private final Bmc bmc;
	/**
	 * The handle returned by activateSession. It stays 0 until Connect succeeds, so commands sent
	 * before then carry 0.
	 */
	private int session;
	private boolean trace;

	public IPMIOverLAN(Bmc bmc) {
		this.bmc = bmc;
	}

	/** Writes each request to the BMC to the standard output. */
	public void TracePackets() {
		trace = true;
	}

	/** Opens a session with the BMC's address, user name and password. */
	public int Connect() {
		try {
			// SecurityException maps to AUTHENTICATION_FAILED and IOException to NO_CONNECTION. On
			// failure the previous session value is kept.
			session = call("activateSession", bmc.getUserName(), bmc.getPassword());
			return OK;
		} catch (SecurityException e) {
			return AUTHENTICATION_FAILED;
		} catch (IOException e) {
			return NO_CONNECTION;
		}
	}

	/** Closes the session. */
	public void FinalizeIPMI() throws IOException {
		call("closeSession", session);
	}

	/** @return the state of the event log; null when the session no longer works */
	public SystemEventLogInfo GetSystemEventLogInfo() {
		try {
			// Both kinds of failure give null, so the caller cannot tell a refused session from an
			// unreachable BMC.
			return new SystemEventLogInfo(this.<Map<String, Object>>call("getSystemEventLogInfo", session));
		} catch (IOException | SecurityException e) {
			return null;
		}
	}

	/** @return the next batch of event log records, from the record with the ID given */
	public SystemEventLogEntries GetSystemEventLogEntries(int startId) throws IOException {
		// Unlike the status commands, this lets IOException reach the caller, and an unchecked
		// SecurityException passes through as well.
		return new SystemEventLogEntries(startId, this.<Map<String, Object>>call("getSystemEventLogEntries", session, startId));
	}

	public int SELClear() {
		return status("clearSystemEventLog", session);
	}

	public int ChassisPowerOff() {
		return status("chassisControl", session, "off");
	}

	public int ChassisPowerOn() {
		return status("chassisControl", session, "on");
	}

	public int ChassisReset() {
		return status("chassisControl", session, "reset");
	}

	/** Lights the chassis identify light. */
	public int ChassisIdentify() {
		return status("chassisControl", session, "identify");
	}

	/**
	 * Runs a command whose result is ignored and reports the outcome as a status code, using the
	 * same mapping as Connect.
	 */
	private int status(String command, Object... args) {
		try {
			call(command, args);
			return OK;
		} catch (SecurityException e) {
			return AUTHENTICATION_FAILED;
		} catch (IOException e) {
			return NO_CONNECTION;
		}
	}

	private <T> T call(String command, Object... args) throws IOException {
		// Tracing prints only the command name and the address, never the arguments such as the
		// password.
		if (trace)
			System.out.println("IPMI " + command + " to " + bmc.getBMCIPAddress());
		return Smcp.call(bmc.getBMCIPAddress(), Smcp.BMC, command, args);
	}
}
