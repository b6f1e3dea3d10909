/*
 * Wraps the map from the firmware's getCapabilities answer. Each power query checks whether its
 * key maps to Boolean.TRUE, so an absent or non-Boolean entry counts as unsupported.
 */
package com.syam.amt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The remote-control commands an AMT firmware supports: the power commands, and the special boot
 * commands by ID.
 */
public class AmtRemoteCapabilities implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> capabilities;

	/** @param capabilities powerDown, powerUp, reset, powerCycleReset (Boolean), specialCommands (names by ID) */
	public AmtRemoteCapabilities(Map<String, Object> capabilities) {
		this.capabilities = capabilities;
	}

	public boolean supportsPowerDown() {
		return Boolean.TRUE.equals(capabilities.get("powerDown"));
	}

	public boolean supportsPowerUp() {
		return Boolean.TRUE.equals(capabilities.get("powerUp"));
	}

	public boolean supportsReset() {
		return Boolean.TRUE.equals(capabilities.get("reset"));
	}

	public boolean supportsPowerCycleReset() {
		return Boolean.TRUE.equals(capabilities.get("powerCycleReset"));
	}

	/** @return the names of the special boot commands by ID; ID 0 is no special command */
	@SuppressWarnings("unchecked")
	public HashMap<Integer, String> AmtSpecialCommandSupport() {
		// Copies the map, so adding None leaves the stored map unchanged; a missing
		// specialCommands entry makes the copy constructor throw NullPointerException.
		HashMap<Integer, String> commands = new HashMap<Integer, String>((Map<Integer, String>) capabilities.get("specialCommands"));
		// Overwrites any name the firmware gave ID 0.
		commands.put(0, "None");
		return commands;
	}
}
