/*
 * Reads the watchdog settings from the agent in the constructor, and the setters change only this
 * local copy. processSetRequest sends the copy as a SetIpmiWatchdogRequest, so the agent keeps its
 * old settings until then. For example, enabled 1, inactive time 5 and action 1 restart the system
 * after 5 minutes without a sign of life.
 */
package com.syam.agent;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import com.syam.smcp.Smcp;

/**
 * The IPMI watchdog of a managed system, read from and set through its agent: whether it is
 * enabled, after how many minutes without a sign of life it acts, and the action (0 shut down,
 * 1 restart).
 */
public class IpmiWatchdog implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String ipAddress;
	private Byte isEnabled;
	private Integer inactiveTime;
	private Integer action;

	/** Reads the current settings from the agent at the address. */
	public IpmiWatchdog(String ipAddress) throws IOException {
		this.ipAddress = ipAddress;
		Map<String, Object> settings = Smcp.call(ipAddress, Smcp.AGENT, "getIpmiWatchdog");
		// Each value must arrive with the type it is cast to. A missing one stays null here but
		// makes SetIpmiWatchdogRequest fail on unboxing.
		isEnabled = (Byte) settings.get("enabled");
		inactiveTime = (Integer) settings.get("inactiveTime");
		action = (Integer) settings.get("action");
	}

	/** Sends the settings to the agent. */
	public void processSetRequest() throws IOException {
		// The request copies the field values as they are at this moment.
		Smcp.call(ipAddress, Smcp.AGENT, "setIpmiWatchdog", new SetIpmiWatchdogRequest(this));
	}

	/** @return 1 enabled, 0 disabled */
	public Byte getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(Byte isEnabled) {
		this.isEnabled = isEnabled;
	}

	/** @return minutes */
	public Integer getInactiveTime() {
		return inactiveTime;
	}

	public void setInactiveTime(Integer inactiveTime) {
		this.inactiveTime = inactiveTime;
	}

	/** @return 0 shut down, 1 restart */
	public Integer getAction() {
		return action;
	}

	public void setAction(Integer action) {
		this.action = action;
	}
}
