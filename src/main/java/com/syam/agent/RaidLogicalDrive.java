/*
 * Holds one logical drive as reported, unchanged after construction, and keeps the tables that
 * turn the agent's constants into text for the RAID classes. Each constant is an index into a
 * table, and text gives an empty string for an index outside it. RaidPhysicalDisk uses text for
 * its own statuses.
 */
package com.syam.agent;

import java.io.Serializable;

import com.syam.health.HealthStatus;

/**
 * A logical drive (RAID set) of a RAID controller: part of the capacity of one physical array, at
 * a RAID level. Its texts of statuses, RAID levels, stripe sizes and caching states serve the
 * other RAID classes too.
 */
public class RaidLogicalDrive implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Indexes line up with STATUS_HEALTH, so status 1 reads "Degraded" and maps to
	 * HealthStatus.DEGRADED.
	 */
	private static final String[] STATUS_TEXTS = { "Optimal", "Degraded", "Failed" };
	private static final int[] STATUS_HEALTH = { HealthStatus.NORMAL, HealthStatus.DEGRADED, HealthStatus.CRITICAL };
	/** by RAID-level constant 0..14 */
	private static final String[] RAID_LEVEL_TEXTS = { "RAID 0", "RAID 1", "RAID 5", "RAID 6", "RAID 10", "RAID 50", "RAID 60",
			"RAID 1E", "RAID 5EE", "RAID 3", "RAID 4", "RAID 00", "RAID 1E0", "JBOD", "Volume" };
	/** by stripe-size constant 0..11: 4 KB doubled at each step */
	private static final String[] STRIPE_SIZE_TEXTS = { "4 KB", "8 KB", "16 KB", "32 KB", "64 KB", "128 KB", "256 KB", "512 KB",
			"1 MB", "2 MB", "4 MB", "8 MB" };
	/**
	 * Index 0 is disabled and 1 is enabled; -1, meaning not applicable, gives an empty text.
	 */
	private static final String[] CACHING_TEXTS = { "Disabled", "Enabled" };

	private final int status, raidLevel, numberPhysicalDrives, cachingState, stripeSize, physicalArrayIndex;
	/**
	 * In MB, like the capacities of disks and arrays, so LogicalDisk.getStorageDisplay can format
	 * it.
	 */
	private final long capacity;
	private final boolean canDelete;
	private final int buildCompletion, initCompletion, consistencyCheckCompletion;

	/**
	 * @param capacity in MB
	 * @param cachingState 0 disabled, 1 enabled, -1 not applicable
	 * @param stripeSize stripe-size constant, -1 for none
	 * @param buildCompletion percentage of a running rebuild, 100 when none runs (so too the other two)
	 */
	public RaidLogicalDrive(int status, int raidLevel, long capacity, int numberPhysicalDrives, int cachingState, int stripeSize,
			int physicalArrayIndex, boolean canDelete, int buildCompletion, int initCompletion, int consistencyCheckCompletion) {
		this.status = status;
		this.raidLevel = raidLevel;
		this.capacity = capacity;
		this.numberPhysicalDrives = numberPhysicalDrives;
		this.cachingState = cachingState;
		this.stripeSize = stripeSize;
		this.physicalArrayIndex = physicalArrayIndex;
		this.canDelete = canDelete;
		this.buildCompletion = buildCompletion;
		this.initCompletion = initCompletion;
		this.consistencyCheckCompletion = consistencyCheckCompletion;
	}

	/**
	 * Package-private so RaidPhysicalDisk can share it; -1, or any value past the end such as
	 * stripe size 12, gives "".
	 */
	static String text(String[] texts, int index) {
		return index >= 0 && index < texts.length ? texts[index] : "";
	}

	/** @return 0 optimal, 1 degraded, 2 failed */
	public int getStatus() {
		return status;
	}

	/** @return the health code of the status */
	public int getHealth() {
		// Status 2 gives HealthStatus.CRITICAL; a status the table lacks, such as 3 or -1, gives
		// HealthStatus.UNKNOWN instead of failing.
		return status >= 0 && status < STATUS_HEALTH.length ? STATUS_HEALTH[status] : HealthStatus.UNKNOWN;
	}

	public static String getStatusText(int status) {
		return text(STATUS_TEXTS, status);
	}

	public String getRaidLevelText() {
		// The instance method and the static one share the table, so a drive's level and a level
		// chosen for creation read the same.
		return getRaidLevelText(raidLevel);
	}

	public static String getRaidLevelText(int raidLevel) {
		return text(RAID_LEVEL_TEXTS, raidLevel);
	}

	public static String getStripeSizeText(int stripeSize) {
		// Constant 4 is 4 KB doubled four times, which reads "64 KB"; constant 11 reads "8 MB".
		return text(STRIPE_SIZE_TEXTS, stripeSize);
	}

	public static String getCachingStateText(int cachingState) {
		return text(CACHING_TEXTS, cachingState);
	}

	public long getCapacity() {
		return capacity;
	}

	public int getNumberPhysicalDrives() {
		return numberPhysicalDrives;
	}

	public int getCachingState() {
		return cachingState;
	}

	public int getStripeSize() {
		return stripeSize;
	}

	public int getPhysicalArrayIndex() {
		return physicalArrayIndex;
	}

	public boolean canDelete() {
		return canDelete;
	}

	public int getBuildCompletion() {
		return buildCompletion;
	}

	public int getInitCompletion() {
		return initCompletion;
	}

	public int getConsistencyCheckCompletion() {
		return consistencyCheckCompletion;
	}
}
