/*
 * Immutable holder of DASH connection settings, with the port and scheme kept as text rather than
 * numbers; changing any value takes a new instance.
 */
package com.syam.dash;

import java.io.Serializable;

/**
 * The settings the console connects to a system's DASH with (address, user, password, port and
 * scheme: 0 http, 1 https), and the handle of the open connection (-1: none).
 */
public class DashConnectionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String ipaddress;
	private final String username;
	private final String authpass;
	private final String port;
	/**
	 * Text such as "0" or "1", not an int, so callers compare strings.
	 */
	private final String scheme;
	/**
	 * Boxed, so it may also be null, which differs from the -1 that means no connection.
	 */
	private final Integer handle;

	public DashConnectionInfo(String ipaddress, String username, String authpass, String port, String scheme, Integer handle) {
		this.ipaddress = ipaddress;
		this.username = username;
		this.authpass = authpass;
		this.port = port;
		this.scheme = scheme;
		this.handle = handle;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public String getUsername() {
		return username;
	}

	public String getAuthpass() {
		return authpass;
	}

	public String getPort() {
		return port;
	}

	public String getScheme() {
		return scheme;
	}

	/** @return the handle of the open connection, -1 for none */
	public Integer getHandle() {
		return handle;
	}
}
