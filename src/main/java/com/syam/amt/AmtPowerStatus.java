/*
 * Wraps the firmware's numeric power state and formats it; any nonzero state reads as Off, so 3
 * gives "Off (S3)".
 */
package com.syam.amt;

import java.io.Serializable;

/**
 * The power state an AMT firmware reports: the ACPI system state, 0 (S0) for on, 5 (S5) for off.
 */
public class AmtPowerStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int state;

	public AmtPowerStatus(int state) {
		this.state = state;
	}

	public String getPowerStateString() {
		return (state == 0 ? "On" : "Off") + " (S" + state + ")";
	}
}
