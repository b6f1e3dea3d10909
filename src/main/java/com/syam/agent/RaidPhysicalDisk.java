/*
 * Holds one disk as reported, fixed except for its create mark. Its status text comes from
 * STATUS_TEXTS through RaidLogicalDrive.text, and the mark picks it for
 * RaidController.createPhysicalArray.
 */
package com.syam.agent;

import java.io.Serializable;

/**
 * A physical disk on a channel of a RAID controller.
 */
public class RaidPhysicalDisk implements Serializable {

	private static final long serialVersionUID = 1L;

	/** by disk status */
	private static final String[] STATUS_TEXTS = { "Free", "Online", "Offline", "Unknown", "Hot Spare", "Failed", "Missing",
			"Rebuilding" };

	/**
	 * physicalDiskIndex is the number that createPhysicalArray sends for a marked disk.
	 */
	private final int physicalDiskIndex, channel, target, diskStatus, physicalArrayIndex;
	private final String vendor, model;
	private final long capacity;
	/** chosen for the next {@link RaidController#createPhysicalArray} */
	boolean markedForCreate;

	/**
	 * @param capacity in MB, -1 when unknown
	 * @param diskStatus 0 free, 1 online, 2 offline, 3 unknown, 4 hot spare, 5 failed, 6 missing,
	 *        7 rebuilding
	 * @param physicalArrayIndex the array that the disk belongs to, -1 for none
	 */
	public RaidPhysicalDisk(int physicalDiskIndex, int channel, int target, String vendor, String model, long capacity,
			int diskStatus, int physicalArrayIndex) {
		this.physicalDiskIndex = physicalDiskIndex;
		this.channel = channel;
		this.target = target;
		this.vendor = vendor;
		this.model = model;
		this.capacity = capacity;
		this.diskStatus = diskStatus;
		this.physicalArrayIndex = physicalArrayIndex;
	}

	public int getPhysicalDiskIndex() {
		return physicalDiskIndex;
	}

	public int getChannel() {
		return channel;
	}

	public int getTarget() {
		return target;
	}

	public String getVendor() {
		return vendor;
	}

	public String getModel() {
		return model;
	}

	public long getCapacity() {
		return capacity;
	}

	public int getDiskStatus() {
		return diskStatus;
	}

	public String getDiskStatusText() {
		// Status 4 reads "Hot Spare" and 7 reads "Rebuilding"; a status above 7 or below 0 gives
		// "".
		return RaidLogicalDrive.text(STATUS_TEXTS, diskStatus);
	}

	public int getPhysicalArrayIndex() {
		return physicalArrayIndex;
	}

	/** Chooses the disk for the array that {@link RaidController#createPhysicalArray} creates. */
	public void markForCreate() {
		// RaidController reads the package-private field directly. Nothing in this class sets it
		// back to false, and the controller's next read replaces the disk objects it looks at.
		markedForCreate = true;
	}
}
