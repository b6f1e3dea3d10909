/*
 * Copies an IpmiWatchdog's three settings into final primitive fields, the form that
 * processSetRequest sends.
 */
package com.syam.agent;

import java.io.Serializable;

/**
 * The request that sets the IPMI watchdog of a managed system: the settings an agent is sent.
 */
public class SetIpmiWatchdogRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 1 enabled, 0 disabled */
	public final byte enabled;
	/** minutes */
	public final int inactiveTime;
	/** 0 shut down, 1 restart */
	public final int action;

	public SetIpmiWatchdogRequest(IpmiWatchdog watchdog) {
		// These lines unbox the watchdog's values, so a null setting throws NullPointerException
		// here.
		enabled = watchdog.getIsEnabled();
		inactiveTime = watchdog.getInactiveTime();
		action = watchdog.getAction();
	}
}
