/*
 * Holds one RAID controller of a managed system by its instance ID, and getConfigurationDetails
 * fills in its details, disks, arrays and logical drives from the agent. Every operation sends the
 * agent a command with the instance ID and, where needed, an index that refers to the lists read
 * last. Creating takes two steps: first mark disks or set an array's create choices, then call
 * createPhysicalArray or createLogicalDrive to send them. The agent's refusals come back as
 * AgentConfigureException, or as its RaidControllerLockedException subtype while the controller is
 * busy.
 */
package com.syam.agent;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import com.syam.smcp.Smcp;

/**
 * A RAID controller of a managed system (a resource instance of class 2048 in a
 * {@link ResourceCollection}): its details, disks, physical arrays and logical drives as its agent
 * reports them, and the operations the agent carries out on it. An operation the controller does
 * not allow raises {@link AgentConfigureException}.
 */
public class RaidController implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int instanceId;
	private String model, fwRev, biosRev, bbuStateText;
	private int number, cacheSize, channels, devsPerChannel, flags, cachingState;
	private boolean canMute, canRescan, canAddGlobalHotSpare, canRebuild;
	/**
	 * Empty rather than null, so the getters return usable values before the first read.
	 */
	private int[] availableStripeSizes = new int[0];
	private ArrayList<RaidPhysicalDisk> physicalDisks = new ArrayList<RaidPhysicalDisk>();
	private ArrayList<RaidPhysicalArray> physicalArrays = new ArrayList<RaidPhysicalArray>();
	private ArrayList<RaidLogicalDrive> logicalDrives = new ArrayList<RaidLogicalDrive>();

	public RaidController(int instanceId) {
		this.instanceId = instanceId;
	}

	public int getInstanceId() {
		return instanceId;
	}

	/** Reads the details and the current disks, arrays and logical drives from the agent. */
	@SuppressWarnings("unchecked")
	public void getConfigurationDetails(String ip) throws IOException, AgentConfigureException {
		// Each read replaces the lists with those of the answer. createPhysicalArray and
		// createLogicalDrive use only the current lists, so set marks and create choices after
		// reading.
		Map<String, Object> c = call(ip, "getRaidConfiguration", instanceId);
		model = (String) c.get("model");
		fwRev = (String) c.get("fwRev");
		biosRev = (String) c.get("biosRev");
		bbuStateText = (String) c.get("bbuStateText");
		// The numeric and boolean values must all be present, because unboxing a missing one
		// throws NullPointerException.
		number = (Integer) c.get("number");
		cacheSize = (Integer) c.get("cacheSize");
		channels = (Integer) c.get("channels");
		devsPerChannel = (Integer) c.get("devsPerChannel");
		flags = (Integer) c.get("flags");
		cachingState = (Integer) c.get("cachingState");
		canMute = (Boolean) c.get("canMute");
		canRescan = (Boolean) c.get("canRescan");
		canAddGlobalHotSpare = (Boolean) c.get("canAddGlobalHotSpare");
		canRebuild = (Boolean) c.get("canRebuild");
		availableStripeSizes = (int[]) c.get("availableStripeSizes");
		physicalDisks = (ArrayList<RaidPhysicalDisk>) c.get("physicalDisks");
		physicalArrays = (ArrayList<RaidPhysicalArray>) c.get("physicalArrays");
		logicalDrives = (ArrayList<RaidLogicalDrive>) c.get("logicalDrives");
	}

	/** Silences the alarm. */
	public void mute(String ip) throws IOException, AgentConfigureException {
		call(ip, "muteRaidAlarm", instanceId);
	}

	/** Has the controller scan its channels for disks again. */
	public void rescan(String ip) throws IOException, AgentConfigureException {
		call(ip, "rescanRaid", instanceId);
	}

	public void addGlobalHotSpare(String ip, int physicalDiskIndex) throws IOException, AgentConfigureException {
		call(ip, "addGlobalHotSpare", instanceId, physicalDiskIndex);
	}

	public void removeGlobalHotSpare(String ip, int physicalDiskIndex) throws IOException, AgentConfigureException {
		call(ip, "removeGlobalHotSpare", instanceId, physicalDiskIndex);
	}

	public void startRebuild(String ip, int physicalDiskIndex) throws IOException, AgentConfigureException {
		call(ip, "startRebuild", instanceId, physicalDiskIndex);
	}

	/** Creates a physical array of the disks chosen with {@link RaidPhysicalDisk#markForCreate()}. */
	public void createPhysicalArray(String ip) throws IOException, AgentConfigureException {
		// Collects the getPhysicalDiskIndex values of the marked disks in list order; with no disk
		// marked, an empty list is sent and the agent's answer decides.
		ArrayList<Integer> disks = new ArrayList<Integer>();
		for (RaidPhysicalDisk d : physicalDisks)
			if (d.markedForCreate)
				disks.add(d.getPhysicalDiskIndex());
		call(ip, "createPhysicalArray", instanceId, disks);
	}

	/** Creates a logical drive on the array with the level, capacity, caching and stripe size set on it. */
	public void createLogicalDrive(String ip, int physicalArrayIndex) throws IOException, AgentConfigureException {
		// The array is picked by its position in the list read last; a position outside the list
		// throws IndexOutOfBoundsException before anything is sent.
		RaidPhysicalArray a = physicalArrays.get(physicalArrayIndex);
		// Choices never set go as their defaults: level 0, capacity 0, and caching and stripe size
		// -1. For example, level 2 with capacity 100000 asks for a RAID 5 drive of 100000 MB,
		// where getAvailableCapacities()[2] gives the capacity that level can have.
		call(ip, "createLogicalDrive", instanceId, physicalArrayIndex, a.createRaidLevel, a.createRaidCapacity,
				a.createCachingState, a.createStripeSize);
	}

	/** @param logicalDriveIndex the drive's index in {@link #getLogicalDrives()} */
	public void deleteLogicalDrive(String ip, int logicalDriveIndex) throws IOException, AgentConfigureException {
		call(ip, "deleteLogicalDrive", instanceId, logicalDriveIndex);
	}

	public void deletePhysicalArray(String ip, int physicalArrayIndex) throws IOException, AgentConfigureException {
		call(ip, "deletePhysicalArray", instanceId, physicalArrayIndex);
	}

	/** Calls the agent; its refusal, carried as the cause of a RemoteFailure, is raised as itself. */
	private static <T> T call(String ip, String command, Object... args) throws IOException, AgentConfigureException {
		// Every operation goes through here, so the agent's refusals reach callers as checked
		// exceptions.
		try {
			return Smcp.call(ip, Smcp.AGENT, command, args);
		} catch (Smcp.RemoteFailure e) {
			// Only a cause that is an AgentConfigureException, including
			// RaidControllerLockedException, is unwrapped; any other remote failure is rethrown as
			// it came.
			if (e.getCause() instanceof AgentConfigureException)
				throw (AgentConfigureException) e.getCause();
			throw e;
		}
	}

	public ArrayList<RaidPhysicalDisk> getPhysicalDisks() {
		return physicalDisks;
	}

	public ArrayList<RaidPhysicalArray> getPhysicalArrays() {
		return physicalArrays;
	}

	public ArrayList<RaidLogicalDrive> getLogicalDrives() {
		return logicalDrives;
	}

	/** @return whether the alarm sounds */
	public boolean canMute() {
		return canMute;
	}

	public boolean canRescan() {
		return canRescan;
	}

	public boolean canAddGlobalHotSpare() {
		return canAddGlobalHotSpare;
	}

	public boolean canRebuild() {
		return canRebuild;
	}

	public String getModel() {
		return model;
	}

	public String getFwRev() {
		return fwRev;
	}

	public String getBiosRev() {
		return biosRev;
	}

	/** @return the state of the battery backup unit */
	public String getBBUStateText() {
		return bbuStateText;
	}

	/** @return the controller's number among those of the system */
	public int getNumber() {
		return number;
	}

	/** @return the cache in MB, -1 when unknown */
	public int getCacheSize() {
		return cacheSize;
	}

	public int getChannels() {
		return channels;
	}

	public int getDevsPerChannel() {
		return devsPerChannel;
	}

	/** @return 0 while the controller is not available for configuration */
	public int getFlags() {
		return flags;
	}

	/** @return caching of new logical drives: 0 always disabled, 1 always enabled, 2 selectable */
	public int getCachingState() {
		return cachingState;
	}

	/** @return by stripe-size constant 0..11 the size in KB, -1 where not supported */
	public int[] getAvailableStripeSizes() {
		// For example, 64 at index 4 means 64 KB stripes are supported, and -1 at index 11 rules
		// out 8 MB.
		return availableStripeSizes;
	}
}
