/*
 * Mutable bean of KVM settings that the remote control passes whole to the firmware in
 * configureKvm. Every value starts at null, 0 or false until it is set.
 */
package com.syam.amt;

import java.io.Serializable;

/**
 * The KVM settings of an AMT firmware: the viewer (RFB) password, the default monitor (0 or 1),
 * the connection timeout, whether the user at the system must consent (opt-in, 1 or 0) and for how
 * many seconds the consent is awaited; and whether KVM runs.
 */
public class AmtKvm implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fszRfbPass;
	/**
	 * Opt-in is kept as 1 or 0 and the monitor as 0 or 1, not as booleans, so callers must pass
	 * those numbers; nothing here checks the range.
	 */
	private int fnDefMonitor, fnTcpTimeout, fnOptInTimeout, fnEnableOptIn;
	/**
	 * Written only through setRunning; the class has no getter for it.
	 */
	private boolean running;

	public String getFszRfbPass() {
		return fszRfbPass;
	}

	public void setFszRfbPass(String fszRfbPass) {
		this.fszRfbPass = fszRfbPass;
	}

	public int getFnDefMonitor() {
		return fnDefMonitor;
	}

	public void setFnDefMonitor(int fnDefMonitor) {
		this.fnDefMonitor = fnDefMonitor;
	}

	public int getFnTcpTimeout() {
		return fnTcpTimeout;
	}

	public void setFnTcpTimeout(int fnTcpTimeout) {
		this.fnTcpTimeout = fnTcpTimeout;
	}

	public int getFnOptInTimeout() {
		return fnOptInTimeout;
	}

	public void setFnOptInTimeout(int fnOptInTimeout) {
		this.fnOptInTimeout = fnOptInTimeout;
	}

	public int getFnEnableOptIn() {
		return fnEnableOptIn;
	}

	public void setFnEnableOptIn(int fnEnableOptIn) {
		this.fnEnableOptIn = fnEnableOptIn;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}
}
