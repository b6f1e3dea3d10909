/*
 * Every operation goes through call, which puts the user and password first, sends the command to
 * the firmware service over Smcp and maps failures to SyAMAMTException keys. The constructor sends
 * connect at once, so building one fails when the firmware is unreachable or rejects the
 * credentials. solOpen tracks the Serial-over-LAN session: openSolSession sets it, closeSolSession
 * clears it, and Finalize closes a session that is still open, so callers should call Finalize
 * when done.
 */
package com.syam.amt;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import com.syam.smcp.Smcp;

/**
 * A connection to the AMT firmware of one system, at the address, user and password of its
 * {@link AmtFirmware}: power state and control with boot options, Serial over LAN and IDE
 * redirection sessions, System Defense policies and KVM. The firmware checks the user and
 * password with every request.
 */
public class AmtRemoteControl implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The console's own System Defense policies, in order of precedence. */
	private static final String[] SYAM_POLICIES = { "SyAM Network Isolation", "SyAM Outbound Rate Limit" };

	private final String ipAddress;
	private final String userName;
	private final String password;
	/**
	 * True from a successful openSolSession until closeSolSession; only Finalize reads it.
	 */
	private boolean solOpen;

	/** Connects: the firmware must answer and accept the user and password. */
	public AmtRemoteControl(AmtFirmware firmware) throws SyAMAMTException {
		ipAddress = firmware.getIPAddress();
		userName = firmware.getUserName();
		password = firmware.getPassword();
		call("connect");
	}

	/** Ends the connection: closes its Serial-over-LAN session. */
	public void Finalize() {
		if (solOpen)
			closeSolSession();
	}

	public AmtPowerStatus getPowerStatus() throws SyAMAMTException {
		// The answer is unboxed to int outside call, so a null power state throws an unwrapped
		// NullPointerException.
		return new AmtPowerStatus(this.<Integer>call("getPowerState"));
	}

	public AmtRemoteCapabilities getCapabilities() throws SyAMAMTException {
		return new AmtRemoteCapabilities(this.<Map<String, Object>>call("getCapabilities"));
	}

	public void powerDown() throws SyAMAMTException {
		// Power-down sends a fresh default settings object, so no special command, SOL, BIOS entry
		// or redirected device goes with it.
		remoteControl("powerDown", new AmtBootSettings());
	}

	public void powerUp(AmtBootSettings boot) throws SyAMAMTException {
		remoteControl("powerUp", boot);
	}

	public void reset(AmtBootSettings boot) throws SyAMAMTException {
		remoteControl("reset", boot);
	}

	public void powerCycleReset(AmtBootSettings boot) throws SyAMAMTException {
		remoteControl("powerCycleReset", boot);
	}

	private void remoteControl(String command, AmtBootSettings boot) throws SyAMAMTException {
		// Only the special command, the SOL and BIOS flags and the redirected device number are
		// sent; the device names go only with openIderSession.
		call("remoteControl", command, boot.specialCommand, boot.sol, boot.enterBios, boot.iderDevice);
	}

	/** @return the TCP port on this machine where the system's serial console is served */
	public int openSolSession() throws SyAMAMTException {
		int port = this.<Integer>call("openSolSession");
		// Set only after the firmware returns a port, so a failed open leaves nothing for Finalize
		// to close.
		solOpen = true;
		return port;
	}

	/** Closes the Serial-over-LAN session; with no answer from the firmware there is none left to close. */
	public void closeSolSession() {
		// Cleared before the request, so Finalize does not try again after a failed close.
		solOpen = false;
		try {
			call("closeSolSession");
		} catch (SyAMAMTException e) {
		}
	}

	/** Redirects the floppy or CD/DVD drive of the boot settings to their device or image file. */
	public void openIderSession(AmtBootSettings boot) throws SyAMAMTException {
		// Device 1 sends the floppy name; any other value, including 0 for none, sends the CD/DVD
		// name.
		call("openIderSession", boot.iderDevice, boot.iderDevice == 1 ? boot.floppyDevice : boot.cdDvdDevice);
	}

	public ArrayList<AmtCbPolicy> getCbPolicies() throws SyAMAMTException {
		return call("getPolicies");
	}

	/** Creates the console's own System Defense policies, disabled. */
	public void createSyAMCbPolicies() throws SyAMAMTException {
		// Precedence is the position plus one: the network isolation policy gets 1 and the rate
		// limit 2.
		for (int i = 0; i < SYAM_POLICIES.length; i++)
			call("createPolicy", SYAM_POLICIES[i], i + 1);
	}

	public void enableCbPolicy(AmtCbPolicy policy) throws SyAMAMTException {
		call("enablePolicy", policy.getHandle(), true);
	}

	public void disableCbPolicy(AmtCbPolicy policy) throws SyAMAMTException {
		call("enablePolicy", policy.getHandle(), false);
	}

	public void deleteCbPolicy(AmtCbPolicy policy) throws SyAMAMTException {
		call("deletePolicy", policy.getHandle());
	}

	/** @return whether KVM is enabled in the firmware */
	public boolean isKvmPresent() throws SyAMAMTException {
		return call("isKvmPresent");
	}

	/** @return whether the firmware took the settings */
	public boolean configureKvm(AmtKvm kvm) throws SyAMAMTException {
		return call("configureKvm", kvm);
	}

	public boolean startKvm() throws SyAMAMTException {
		return call("setKvmRunning", true);
	}

	public boolean stopKvm() throws SyAMAMTException {
		return call("setKvmRunning", false);
	}

	/** @return whether KVM runs; false when the firmware does not say */
	public boolean isKvmRunning() {
		try {
			// Any connection, credential or refusal failure reads as not running.
			return call("isKvmRunning");
		} catch (SyAMAMTException e) {
			return false;
		}
	}

	/** Sends the command with the user and password before its arguments. */
	private <T> T call(String command, Object... args) throws SyAMAMTException {
		// Builds user, password, then the arguments: enablePolicy with (7, true) sends (user,
		// password, 7, true).
		Object[] all = new Object[args.length + 2];
		all[0] = userName;
		all[1] = password;
		System.arraycopy(args, 0, all, 2, args.length);
		try {
			return Smcp.call(ipAddress, Smcp.AMT, command, all);
		} catch (SecurityException e) {
			throw new SyAMAMTException(SyAMAMTException.AUTHENTICATION, e);
		} catch (IOException e) {
			throw new SyAMAMTException(SyAMAMTException.NO_CONNECTION, e);
		} catch (RuntimeException e) {
			throw new SyAMAMTException(SyAMAMTException.REFUSED, e);
		}
	}
}
