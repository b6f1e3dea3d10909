/*
 * Checked exception that carries the agent's refusal text as its message;
 * RaidControllerLockedException narrows it.
 */
package com.syam.agent;

/**
 * A configuration operation that the agent of a managed system refused or could not carry out.
 */
public class AgentConfigureException extends Exception {

	private static final long serialVersionUID = 1L;

	public AgentConfigureException(String message) {
		super(message);
	}
}
