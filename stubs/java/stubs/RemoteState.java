package stubs;

import java.util.ArrayList;
import java.util.HashMap;

import com.syam.agent.SystemEventLogEntry;

/**
 * Stand-in: what the remote-management page works on in a simulated system (stubs/systems/remote.json):
 * its network card, power, BMC with the system event log, IPMI watchdog, operating-system services,
 * and whether it has AMT firmware and DASH.
 */
public class RemoteState {

	/** Records an empty event log has room for, 16 bytes each. */
	static final int SEL_RECORDS = 512;
	/** The record ID that means "no record": the end of the log. */
	static final int NO_RECORD = 0xFFFF;

	/** The network card: address and subnet mask for Wake-on-LAN, MAC address (12 hex digits). */
	public String wolIp, wolMask, mac;
	/** Power: on or off, when it was last powered on or reset (ms), the chassis identify light. */
	public boolean on = true;
	public long poweredOn;
	public boolean identify;
	/** The BMC: its own address (null: no BMC), its user and password, the URL of its web console. */
	public String bmcIp, bmcUser, bmcPassword, bmcUrl;
	/** The system event log: version, last addition and last clearing (ms), records by ID. */
	public String selVersion;
	public long selAdded, selErased;
	public ArrayList<SystemEventLogEntry> sel = new ArrayList<SystemEventLogEntry>();
	/** The IPMI watchdog: enabled 1 or 0, minutes without a sign of life, action 0 shut down or 1 restart. */
	public byte watchdogEnabled;
	public int watchdogTime = 15, watchdogAction;
	/** Operating-system services by name: Running or Stopped. */
	public HashMap<String, String> services = new HashMap<String, String>();
	/** The AMT firmware's address (null: none); DASH, and whether by a DASH controller of its own. */
	public String amtIp;
	public boolean dash, realDash;

	synchronized HashMap<String, Object> selInfo() {
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("version", selVersion);
		info.put("numEntries", sel.size());
		info.put("lastAddition", selAdded);
		info.put("lastErase", selErased);
		info.put("freeSpace", (SEL_RECORDS - sel.size()) * 16);
		return info;
	}

	/** @return at most max records with IDs from start to end (0: to the end), and the ID of the next one */
	synchronized HashMap<String, Object> selEntries(int start, int end, int max) {
		ArrayList<SystemEventLogEntry> batch = new ArrayList<SystemEventLogEntry>();
		int next = NO_RECORD;
		for (SystemEventLogEntry entry : sel) {
			int id = entry.getRecordId();
			if (id < start || end != 0 && id > end)
				continue;
			if (batch.size() == max) {
				next = id;
				break;
			}
			batch.add(entry);
		}
		HashMap<String, Object> entries = new HashMap<String, Object>();
		entries.put("entries", batch);
		entries.put("nextId", next);
		entries.put("more", next != NO_RECORD);
		return entries;
	}

	synchronized void clearSel() {
		sel.clear();
		selErased = System.currentTimeMillis();
	}

	/** Powers on (when off), off, or resets. */
	synchronized void power(String action) {
		if (action.equals("off"))
			on = false;
		else if (action.equals("reset") || !on) {
			on = true;
			poweredOn = System.currentTimeMillis();
		}
	}
}
