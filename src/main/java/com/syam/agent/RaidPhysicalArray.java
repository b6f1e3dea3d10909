/*
 * Holds fixed facts about the array plus four package-private create fields. The setters fill
 * those fields and RaidController.createLogicalDrive reads them directly, so nothing goes to the
 * agent until that call.
 */
package com.syam.agent;

import java.io.Serializable;

/**
 * A physical array of a RAID controller: disks whose capacity its logical drives share. It also
 * holds the choices for the next logical drive that {@link RaidController#createLogicalDrive}
 * creates on it.
 */
public class RaidPhysicalArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int numPhysicalDisks;
	/**
	 * Kept as passed, not copied. For example, -1 at index 2 means no RAID 5 drive fits on the
	 * array.
	 */
	private final int[] availableCapacities;
	private final boolean canDelete;
	/**
	 * Before any setter runs, the level is 0 (RAID 0) with capacity 0, and caching and stripe size
	 * are -1, not applicable.
	 */
	int createRaidLevel, createRaidCapacity, createCachingState = -1, createStripeSize = -1;

	/**
	 * @param availableCapacities by RAID-level constant, the capacity in MB that a new logical drive
	 *        of that level can have; -1 where the level is not possible
	 * @param canDelete false while the array holds a logical drive
	 */
	public RaidPhysicalArray(int numPhysicalDisks, int[] availableCapacities, boolean canDelete) {
		this.numPhysicalDisks = numPhysicalDisks;
		this.availableCapacities = availableCapacities;
		this.canDelete = canDelete;
	}

	public int getNumPhysicalDisks() {
		return numPhysicalDisks;
	}

	public int[] getAvailableCapacities() {
		return availableCapacities;
	}

	public boolean canDelete() {
		return canDelete;
	}

	public void setCreateRaidLevel(int raidLevel) {
		createRaidLevel = raidLevel;
	}

	/** @param capacity in MB */
	public void setCreateRaidCapacity(int capacity) {
		createRaidCapacity = capacity;
	}

	/** @param cachingState 0 disabled, 1 enabled, -1 not applicable */
	public void setCreateCachingState(int cachingState) {
		createCachingState = cachingState;
	}

	/** @param stripeSize stripe-size constant, -1 not applicable */
	public void setCreateStripeSize(int stripeSize) {
		createStripeSize = stripeSize;
	}
}
