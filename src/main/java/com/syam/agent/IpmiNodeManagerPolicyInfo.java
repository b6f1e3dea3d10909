/*
 * Sends one set or delete command in the constructor and keeps the agent's answer as the status
 * that GetLatestSetPolicyStatus returns; each further change needs a new instance.
 */
package com.syam.agent;

import java.io.IOException;

import com.syam.datacenter.IpmiNodeManagerPolicy;
import com.syam.smcp.Smcp;

/**
 * Sets or deletes a power policy on a managed system's node manager, through its agent, when
 * made; the node's answer is the status.
 */
public class IpmiNodeManagerPolicyInfo {

	public enum SetPolicyStatus {
		OK, TooManyPolicies, LimitOutOfRange, UnknownPolicy
	}

	private final SetPolicyStatus status;

	/** @param delete true: delete the node's policy with the policy's id; false: set the policy */
	public IpmiNodeManagerPolicyInfo(String ipAddress, IpmiNodeManagerPolicy policy, boolean delete) throws IOException {
		// A delete sends only the policy's id, while a set sends the whole policy. In both cases
		// the field's type fixes call's return type as SetPolicyStatus.
		if (delete)
			status = Smcp.call(ipAddress, Smcp.AGENT, "deleteNodeManagerPolicy", policy.getId());
		else
			status = Smcp.call(ipAddress, Smcp.AGENT, "setNodeManagerPolicy", policy);
	}

	public SetPolicyStatus GetLatestSetPolicyStatus() {
		return status;
	}
}
