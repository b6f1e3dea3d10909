package stubs;

import java.util.List;

/**
 * Stand-in: the state of the RAID controller of a simulated system (stubs/systems/raid.json),
 * changed by the operations of {@link RaidAgent}.
 */
public class SimRaid {

	public int instanceId, number, channels, devsPerChannel;
	/** cache in MB */
	public int cache;
	public String model, firmware, bios, bbu;
	/** 0 while the controller is not available for configuration */
	public int flags;
	/** caching of new logical drives: 0 always disabled, 1 always enabled, 2 selectable */
	public int caching;
	/** the alarm sounds until it is muted */
	public boolean alarm;
	/** the stripe sizes in KB that the controller supports */
	public List<Integer> stripeSizes;
	public List<Disk> disks;
	/** each array as the indexes of its disks in {@link #disks} */
	public List<List<Integer>> arrays;
	public List<Drive> drives;

	public static class Disk {
		public int channel, target;
		public String vendor, model;
		/** in MB */
		public long capacity;
		/** 0 free, 1 online (in an array), 3 unknown (a rescan identifies it as free), 4 hot spare, 5 failed */
		public int status;
	}

	/** A logical drive. */
	public static class Drive {
		/** index in {@link SimRaid#arrays} */
		public int array;
		/** RAID-level constant (see {@link RaidAgent#dataDisks}) */
		public int level;
		/** in MB */
		public int capacity;
		/** 0 disabled, 1 enabled, -1 not applicable */
		public int caching;
		/** stripe-size constant, -1 for none */
		public int stripe;
	}
}
