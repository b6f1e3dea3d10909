package stubs;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Stand-in: the BMC of a simulated system, reached over the network at its own address: sessions
 * opened with its user and password, chassis control and the system event log.
 */
public class SimBmc {

	private final RemoteState state;
	private final HashSet<Integer> sessions = new HashSet<Integer>();
	private int lastSession;

	public SimBmc(SimSystem system) {
		state = system.remote;
	}

	/** @return the new session's ID */
	public int activateSession(String user, String password) {
		if (!state.bmcUser.equals(user) || !state.bmcPassword.equals(password))
			throw new SecurityException("wrong user name or password");
		sessions.add(++lastSession);
		return lastSession;
	}

	public void closeSession(int session) {
		sessions.remove(session);
	}

	public HashMap<String, Object> getSystemEventLogInfo(int session) {
		check(session);
		return state.selInfo();
	}

	/** @return the next 16 records from the record with the ID given */
	public HashMap<String, Object> getSystemEventLogEntries(int session, int startId) {
		check(session);
		return state.selEntries(startId, 0, 16);
	}

	public void clearSystemEventLog(int session) {
		check(session);
		state.clearSel();
	}

	/** @param action off, on, reset or identify */
	public void chassisControl(int session, String action) {
		check(session);
		if (action.equals("identify"))
			state.identify = true;
		else
			state.power(action);
	}

	private void check(int session) {
		// Sessions never expire here; an IPMI BMC ends a session on its own after a period with no
		// requests.
		if (!sessions.contains(session))
			throw new SecurityException("no session " + session);
	}
}
