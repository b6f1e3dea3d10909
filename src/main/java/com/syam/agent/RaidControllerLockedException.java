/*
 * Being an AgentConfigureException, it is caught by handlers for that type unless a handler
 * catches it first.
 */
package com.syam.agent;

/**
 * The RAID controller is busy with another operation and refuses a new one.
 */
public class RaidControllerLockedException extends AgentConfigureException {

	private static final long serialVersionUID = 1L;

	public RaidControllerLockedException(String message) {
		super(message);
	}
}
