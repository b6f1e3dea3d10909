/*
 * Immutable value of one System Defense policy. The remote control enables, disables and deletes a
 * policy by its handle alone, so the name and precedence serve only for display.
 */
package com.syam.amt;

import java.io.Serializable;

/**
 * A System Defense (circuit breaker) policy of an AMT firmware: its name, the handle the firmware
 * knows it by, its precedence and whether it is enabled.
 */
public class AmtCbPolicy implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	/**
	 * The only field the remote control sends back in enable and delete requests.
	 */
	private final int handle;
	private final int precedence;
	private final boolean enabled;

	public AmtCbPolicy(String name, int handle, int precedence, boolean enabled) {
		this.name = name;
		this.handle = handle;
		this.precedence = precedence;
		this.enabled = enabled;
	}

	public String getName() {
		return name;
	}

	public int getHandle() {
		return handle;
	}

	public int getPrecedence() {
		return precedence;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getStateStr() {
		return enabled ? "Enabled" : "Disabled";
	}
}
