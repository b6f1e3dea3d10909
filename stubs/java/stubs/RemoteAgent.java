package stubs;

import java.util.HashMap;

import com.syam.agent.SetIpmiWatchdogRequest;

/**
 * Stand-in: the remote-management part of a simulated system's agent: the system event log (read
 * in-band from the BMC), the IPMI watchdog and the operating-system services.
 */
public class RemoteAgent {

	private final RemoteState state;

	public RemoteAgent(SimSystem system) {
		state = system.remote;
	}

	public HashMap<String, Object> getSystemEventLogInfo() {
		return state.selInfo();
	}

	public HashMap<String, Object> getSystemEventLogEntries(int startId, int endId, short maxRecords) {
		return state.selEntries(startId, endId, maxRecords);
	}

	public void clearSystemEventLog() {
		state.clearSel();
	}

	public HashMap<String, Object> getIpmiWatchdog() {
		HashMap<String, Object> settings = new HashMap<String, Object>();
		settings.put("enabled", state.watchdogEnabled);
		settings.put("inactiveTime", state.watchdogTime);
		settings.put("action", state.watchdogAction);
		return settings;
	}

	public void setIpmiWatchdog(SetIpmiWatchdogRequest request) {
		// The settings are only stored: no timer runs, so the system is never shut down or
		// restarted as a real IPMI watchdog would do.
		state.watchdogEnabled = request.enabled;
		state.watchdogTime = request.inactiveTime;
		state.watchdogAction = request.action;
	}

	public String getServiceState(String name) {
		String serviceState = state.services.get(name);
		if (serviceState == null)
			throw new IllegalArgumentException("no service " + name);
		return serviceState;
	}

	public void startService(String name) {
		getServiceState(name);
		state.services.put(name, "Running");
	}

	public void stopService(String name) {
		getServiceState(name);
		state.services.put(name, "Stopped");
	}
}
