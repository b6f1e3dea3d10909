/*
 * Holds one system's AMT connection settings and the firmware facts, loaded from a database row.
 * The remote control copies the address, user and password from it when it is built. Built without
 * a row, it carries only the address: every other getter returns null or false until the setters
 * fill in the credentials. Only the address, user name and password can change after construction;
 * the facts are set by the constructor alone.
 */
package com.syam.amt;

import java.io.Serializable;
import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * The Intel AMT firmware of a managed system, as the console stores it: the address, user and
 * password it connects with, and the facts the system's agent read through the firmware's host
 * interface (features, BIOS version, firmware modules, KVM password).
 */
public class AmtFirmware implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private String userName;
	private String password;
	private boolean ipStickiness;
	private boolean hostInterface, kvmPossible, enterpriseMode, tls, hwCrypto, sol, ider, fwUpdate, networkInterface, linkUp;
	private String biosVersion, provisioningState, kvmPassword;
	private String[] moduleDescriptions, moduleVersions;

	/**
	 * @param row the system's row of the amt_firmware table, or null when none was stored: then
	 *        only the address is known
	 */
	public AmtFirmware(String ipAddress, ResultSet row) throws SQLException {
		this.ipAddress = ipAddress;
		// No stored row: the credentials, the text facts and both module arrays stay null, and
		// every flag stays false.
		if (row == null)
			return;
		userName = row.getString("user_name");
		password = row.getString("password");
		hostInterface = row.getBoolean("host_interface");
		kvmPossible = row.getBoolean("kvm_possible");
		enterpriseMode = row.getBoolean("enterprise_mode");
		tls = row.getBoolean("tls");
		hwCrypto = row.getBoolean("hw_crypto");
		sol = row.getBoolean("sol");
		ider = row.getBoolean("ider");
		fwUpdate = row.getBoolean("fw_update");
		networkInterface = row.getBoolean("network_interface");
		linkUp = row.getBoolean("link_up");
		biosVersion = row.getString("bios_version");
		provisioningState = row.getString("provisioning_state");
		kvmPassword = row.getString("kvm_password");
		// A null SQL array stays null rather than becoming an empty array, so callers must check
		// before iterating.
		moduleDescriptions = strings(row.getArray("module_descriptions"));
		moduleVersions = strings(row.getArray("module_versions"));
	}

	/**
	 * Copies the JDBC array's elements into a String[]; a null column yields null. Arrays.copyOf
	 * with String[].class throws ArrayStoreException if an element is not a String, for example in
	 * a numeric array column.
	 */
	private static String[] strings(Array array) throws SQLException {
		if (array == null)
			return null;
		// The cast assumes the driver returns the elements as an Object[] subtype, which holds for
		// reference-typed arrays.
		Object[] values = (Object[]) array.getArray();
		return Arrays.copyOf(values, values.length, String[].class);
	}

	/** @return whether the agent found the firmware's host interface, through which the facts were read */
	public boolean foundAmt1HostInterface() {
		return hostInterface;
	}

	/** @return whether the firmware can offer KVM remote control */
	public boolean isAmtKvmPossible() {
		return kvmPossible;
	}

	public String getIPAddress() {
		return ipAddress;
	}

	public void setIPAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** @param ipStickiness true when the firmware's address is not the operating system's */
	public void setIPStickiness(boolean ipStickiness) {
		this.ipStickiness = ipStickiness;
	}

	public String getKvmPassword() {
		return kvmPassword;
	}

	public boolean enterpriseModeEnabled() {
		return enterpriseMode;
	}

	public boolean tlsEnabled() {
		return tls;
	}

	public boolean hwCryptoEnabled() {
		return hwCrypto;
	}

	/** @return whether Serial over LAN is enabled */
	public boolean solEnabled() {
		return sol;
	}

	/** @return whether IDE redirection is enabled */
	public boolean iderEnabled() {
		return ider;
	}

	public boolean fwUpdateEnabled() {
		return fwUpdate;
	}

	public boolean networkInterfaceEnabled() {
		return networkInterface;
	}

	public boolean linkUp() {
		return linkUp;
	}

	public String getBiosVersion() {
		return biosVersion;
	}

	/** @return the names of the firmware modules, in the order of {@link #getModuleVersions()} */
	public String[] getModuleDescriptions() {
		return moduleDescriptions;
	}

	public String[] getModuleVersions() {
		return moduleVersions;
	}

	public String getProvisioningStateString() {
		return provisioningState;
	}
}
