/*
 * Reads the agent's GPS settings once into a private map, and the getters and setters work on that
 * map by fixed keys. processSetRequest sends the whole map back. Nothing reaches the agent until
 * that call, and keys without an accessor here travel back unchanged as they were read.
 */
package com.syam.agent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.syam.smcp.Smcp;

/**
 * The GPS tracking e-mail settings of a managed system's agent: where and how often it mails the
 * system's position, and whether tracking runs. Read from the agent when made; the setters change
 * this copy and {@link #processSetRequest()} sends it back.
 */
public class GpsManagementInfo {

	private final String ipAddress;
	private final HashMap<String, Object> settings;

	public GpsManagementInfo(String ipAddress) throws IOException {
		this.ipAddress = ipAddress;
		Map<String, Object> read = Smcp.call(ipAddress, Smcp.AGENT, "getGpsSettings");
		// Copying the answer means edits go to this object's own map and never to the map that
		// call returned.
		settings = new HashMap<String, Object>(read);
	}

	/** Sends the settings to the agent. */
	public void processSetRequest() throws IOException {
		Smcp.call(ipAddress, Smcp.AGENT, "setGpsSettings", settings);
	}

	public String getEmailToAddress() {
		// A missing key gives null, and a value of another type throws ClassCastException; the
		// other getters behave the same way.
		return (String) settings.get("to");
	}

	public void setEmailToAddress(String value) {
		settings.put("to", value);
	}

	public String getEmailFromAddress() {
		return (String) settings.get("from");
	}

	public void setEmailFromAddress(String value) {
		settings.put("from", value);
	}

	public String getEmailUsername() {
		return (String) settings.get("user");
	}

	public void setEmailUsername(String value) {
		settings.put("user", value);
	}

	public String getEmailPassword() {
		return (String) settings.get("password");
	}

	public void setEmailPassword(String value) {
		settings.put("password", value);
	}

	public String getEmailServer() {
		return (String) settings.get("server");
	}

	public void setEmailServer(String value) {
		settings.put("server", value);
	}

	/** @return the days the system must be away before the agent mails its position; null if never set */
	public Integer getDaysBeforeNotif() {
		return (Integer) settings.get("daysBeforeNotif");
	}

	public void setDaysBeforeNotif(Integer value) {
		settings.put("daysBeforeNotif", value);
	}

	/** @return the hours between two position e-mails; null if never set */
	public Integer getFreqHours() {
		return (Integer) settings.get("freqHours");
	}

	public void setFreqHours(Integer value) {
		settings.put("freqHours", value);
	}

	/** Turns the agent's tracking on or off. */
	public void setThreadRunning(boolean running) {
		// Stored under the key tracking as a Boolean and sent with the other settings.
		settings.put("tracking", running);
	}
}
