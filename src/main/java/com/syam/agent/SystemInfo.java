/*
 * Asks the agent at the address for its system information and ignores the answer, so constructing
 * one only proves the agent replies.
 */
package com.syam.agent;

import java.io.IOException;

import com.syam.smcp.Smcp;

/**
 * The system information of a managed system, asked of its agent; pages use it to learn whether
 * the agent answers.
 */
public class SystemInfo {

	public SystemInfo(String ipAddress) throws IOException {
		Smcp.call(ipAddress, Smcp.AGENT, "getSystemInfo");
	}
}
