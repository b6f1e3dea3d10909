/*
 * Holds the name and systems of one group of the managed-systems tree. ManagedSystemsManager adds
 * systems through the live list that getManagedSystems returns.
 */
package com.syam.db.managedsystems;

import java.util.ArrayList;

import com.syam.smc.ManagedSystem;

/**
 * One group of the managed-systems tree: its name and systems; its health is the worst of theirs.
 */
public class PersistedManagedGroup {

	private final String groupName;
	private final ArrayList<ManagedSystem> managedSystems = new ArrayList<ManagedSystem>();

	public PersistedManagedGroup(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	/** @return the highest, that is the worst, health code of the group's systems */
	public int getGroupHealth() {
		// Starts at 0, so an empty group reports 0.
		int health = 0;
		for (ManagedSystem system : managedSystems)
			health = Math.max(health, system.getSystemStatus());
		return health;
	}

	public ArrayList<ManagedSystem> getManagedSystems() {
		return managedSystems;
	}
}
