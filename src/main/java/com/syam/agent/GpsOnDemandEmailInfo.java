/*
 * Sends the request as soon as it is constructed, using the e-mail settings already on the agent;
 * nothing is kept.
 */
package com.syam.agent;

import java.io.IOException;

import com.syam.smcp.Smcp;

/**
 * Asks a managed system's agent to mail its GPS position now, with its GPS e-mail settings.
 */
public class GpsOnDemandEmailInfo {

	public GpsOnDemandEmailInfo(String ipAddress) throws IOException {
		Smcp.call(ipAddress, Smcp.AGENT, "sendGpsEmailNow");
	}
}
