package stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.syam.agent.AgentConfigureException;
import com.syam.agent.RaidLogicalDrive;
import com.syam.agent.RaidPhysicalArray;
import com.syam.agent.RaidPhysicalDisk;

/**
 * Stand-in: the RAID part of the agent of a simulated system. It reports the controller of
 * {@link SimSystem#raid} and carries out the operations on that state; what the state does not
 * allow it refuses with AgentConfigureException.
 */
public class RaidAgent {

	private final SimSystem system;

	public RaidAgent(SimSystem system) {
		this.system = system;
	}

	public HashMap<String, Object> getRaidConfiguration(int instanceId) throws AgentConfigureException {
		SimRaid r = raid(instanceId);
		HashMap<String, Object> c = new HashMap<String, Object>();
		c.put("model", r.model);
		c.put("fwRev", r.firmware);
		c.put("biosRev", r.bios);
		c.put("bbuStateText", r.bbu);
		c.put("number", r.number);
		c.put("cacheSize", r.cache);
		c.put("channels", r.channels);
		c.put("devsPerChannel", r.devsPerChannel);
		c.put("flags", r.flags);
		c.put("cachingState", r.caching);
		c.put("canMute", r.alarm);
		c.put("canRescan", true);
		c.put("canAddGlobalHotSpare", true);
		c.put("canRebuild", true);
		int[] stripes = new int[12];
		for (int i = 0; i < stripes.length; i++)
			stripes[i] = r.stripeSizes.contains(4 << i) ? 4 << i : -1;
		c.put("availableStripeSizes", stripes);
		ArrayList<RaidPhysicalDisk> disks = new ArrayList<RaidPhysicalDisk>();
		for (int i = 0; i < r.disks.size(); i++) {
			SimRaid.Disk d = r.disks.get(i);
			disks.add(new RaidPhysicalDisk(i, d.channel, d.target, d.vendor, d.model, d.capacity, d.status, arrayOf(r, i)));
		}
		c.put("physicalDisks", disks);
		ArrayList<RaidPhysicalArray> arrays = new ArrayList<RaidPhysicalArray>();
		for (int a = 0; a < r.arrays.size(); a++) {
			int[] capacities = new int[15];
			for (int level = 0; level < capacities.length; level++) {
				int data = dataDisks(level, r.arrays.get(a).size());
				capacities[level] = data == 0 ? -1 : (int) (data * free(r, a));
			}
			boolean empty = true;
			for (SimRaid.Drive d : r.drives)
				if (d.array == a)
					empty = false;
			arrays.add(new RaidPhysicalArray(r.arrays.get(a).size(), capacities, empty));
		}
		c.put("physicalArrays", arrays);
		ArrayList<RaidLogicalDrive> drives = new ArrayList<RaidLogicalDrive>();
		for (SimRaid.Drive d : r.drives) {
			List<Integer> members = r.arrays.get(d.array);
			int status = 0;
			for (int i : members)
				if (r.disks.get(i).status == 5)
					status = 1;
			drives.add(new RaidLogicalDrive(status, d.level, d.capacity, members.size(), d.caching, d.stripe, d.array, true, 100, 100, 100));
		}
		c.put("logicalDrives", drives);
		return c;
	}

	public void muteRaidAlarm(int instanceId) throws AgentConfigureException {
		SimRaid r = raid(instanceId);
		if (!r.alarm)
			throw new AgentConfigureException("the alarm does not sound");
		r.alarm = false;
	}

	/** Disks of unknown status are identified again: they are free. */
	public void rescanRaid(int instanceId) throws AgentConfigureException {
		for (SimRaid.Disk d : raid(instanceId).disks)
			if (d.status == 3)
				d.status = 0;
	}

	public void addGlobalHotSpare(int instanceId, int disk) throws AgentConfigureException {
		SimRaid r = raid(instanceId);
		if (item(r.disks, disk).status != 0 || arrayOf(r, disk) != -1)
			throw new AgentConfigureException("disk " + disk + " is not free");
		r.disks.get(disk).status = 4;
	}

	public void removeGlobalHotSpare(int instanceId, int disk) throws AgentConfigureException {
		SimRaid.Disk d = item(raid(instanceId).disks, disk);
		if (d.status != 4)
			throw new AgentConfigureException("disk " + disk + " is no hot spare");
		d.status = 0;
	}

	/** Rebuilds a failed disk of an array; the rebuild ends at once. */
	public void startRebuild(int instanceId, int disk) throws AgentConfigureException {
		SimRaid r = raid(instanceId);
		if (item(r.disks, disk).status != 5 || arrayOf(r, disk) == -1)
			throw new AgentConfigureException("disk " + disk + " is no failed disk of an array");
		r.disks.get(disk).status = 1;
	}

	public void createPhysicalArray(int instanceId, ArrayList<Integer> disks) throws AgentConfigureException {
		SimRaid r = raid(instanceId);
		if (disks.isEmpty())
			throw new AgentConfigureException("no disk chosen");
		List<Integer> members = new ArrayList<Integer>();
		for (int disk : disks) {
			int status = item(r.disks, disk).status;
			if (status != 0 && status != 3 || arrayOf(r, disk) != -1)
				throw new AgentConfigureException("disk " + disk + " is not free");
			members.add(disk);
		}
		for (int disk : disks)
			r.disks.get(disk).status = 1;
		r.arrays.add(members);
	}

	public void createLogicalDrive(int instanceId, int array, int level, int capacity, int caching, int stripe)
			throws AgentConfigureException {
		SimRaid r = raid(instanceId);
		int data = dataDisks(level, item(r.arrays, array).size());
		if (data == 0)
			throw new AgentConfigureException("RAID level " + level + " is not possible on array " + array);
		if (capacity <= 0 || capacity > data * free(r, array))
			throw new AgentConfigureException("array " + array + " has no room for " + capacity + " MB");
		if (stripe != -1 && !r.stripeSizes.contains(4 << stripe))
			throw new AgentConfigureException("stripe size " + stripe + " is not supported");
		SimRaid.Drive d = new SimRaid.Drive();
		d.array = array;
		d.level = level;
		d.capacity = capacity;
		d.caching = caching;
		d.stripe = stripe;
		r.drives.add(d);
	}

	public void deleteLogicalDrive(int instanceId, int drive) throws AgentConfigureException {
		SimRaid r = raid(instanceId);
		item(r.drives, drive);
		r.drives.remove(drive);
	}

	/** Deletes an array that holds no logical drive; its disks are free again. */
	public void deletePhysicalArray(int instanceId, int array) throws AgentConfigureException {
		SimRaid r = raid(instanceId);
		for (SimRaid.Drive d : r.drives)
			if (d.array == array)
				throw new AgentConfigureException("array " + array + " holds a logical drive");
		for (int disk : item(r.arrays, array))
			if (r.disks.get(disk).status == 1)
				r.disks.get(disk).status = 0;
		r.arrays.remove(array);
		for (SimRaid.Drive d : r.drives)
			if (d.array > array)
				d.array--;
	}

	/**
	 * @return how many of the array's disks hold data at the RAID level (0 RAID 0, 1 RAID 1, 2 RAID 5,
	 *         3 RAID 6, 4 RAID 10); 0 where the controller cannot build it on that many disks
	 */
	static int dataDisks(int level, int disks) {
		switch (level) {
		case 0: return disks;
		case 1: return disks == 2 ? 1 : 0;
		case 2: return disks >= 3 ? disks - 1 : 0;
		case 3: return disks >= 4 ? disks - 2 : 0;
		case 4: return disks >= 4 && disks % 2 == 0 ? disks / 2 : 0;
		default: return 0;
		}
	}

	/** @return the MB still free on each disk of the array */
	private static long free(SimRaid r, int array) {
		List<Integer> members = r.arrays.get(array);
		long free = members.isEmpty() ? 0 : Long.MAX_VALUE;
		for (int i : members)
			free = Math.min(free, r.disks.get(i).capacity);
		for (SimRaid.Drive d : r.drives)
			if (d.array == array) {
				int data = dataDisks(d.level, members.size());
				free -= (d.capacity + data - 1) / data;
			}
		return Math.max(free, 0);
	}

	private static int arrayOf(SimRaid r, int disk) {
		for (int a = 0; a < r.arrays.size(); a++)
			if (r.arrays.get(a).contains(disk))
				return a;
		return -1;
	}

	private SimRaid raid(int instanceId) throws AgentConfigureException {
		if (system.raid == null || system.raid.instanceId != instanceId)
			throw new AgentConfigureException("no RAID controller " + instanceId);
		return system.raid;
	}

	private static <T> T item(List<T> list, int index) throws AgentConfigureException {
		if (index < 0 || index >= list.size())
			throw new AgentConfigureException("no item " + index);
		return list.get(index);
	}
}
