/*
 * Holds the address, credentials and web-console URL of a system's BMC as a serializable value.
 * The URL is fixed at construction, while the other fields have setters.
 */
package com.syam.ipmi;

import java.io.Serializable;

/**
 * The baseboard management controller (BMC) of a managed system, as the console stores it: its own
 * IP address, the credentials the console connects with, and the URL of its web console.
 */
public class Bmc implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bmcIpAddress;
	private String userName;
	/**
	 * Kept as plain text and included in the serialized form, since the field is not transient.
	 */
	private String password;
	/**
	 * Final, so this is the only field without a setter.
	 */
	private final String managementURL;

	public Bmc(String bmcIpAddress, String userName, String password, String managementURL) {
		this.bmcIpAddress = bmcIpAddress;
		this.userName = userName;
		this.password = password;
		this.managementURL = managementURL;
	}

	public String getBMCIPAddress() {
		return bmcIpAddress;
	}

	/**
	 * IPMIOverLAN reads the address on every request, so a change applies to the next command sent
	 * through it.
	 */
	public void setBMCIPAddress(String bmcIpAddress) {
		this.bmcIpAddress = bmcIpAddress;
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

	/** @return the URL of the BMC's web console (KVM), or null when it has none */
	public String getManagementURL() {
		return managementURL;
	}
}
