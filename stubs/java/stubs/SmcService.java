package stubs;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import com.syam.db.framework.Database;
import com.syam.smc.SmcServiceInterface;

/**
 * Stand-in: the SMC server, which carries out the pages' commands on the simulated systems and
 * records them in the database.
 */
public class SmcService extends UnicastRemoteObject implements SmcServiceInterface {

	private static final long serialVersionUID = 1L;

	public SmcService() throws RemoteException {
	}

	/** Stores the system's row and its report data, as the server does when its agent reports in. */
	public static void register(SimSystem s) throws SQLException {
		try (Connection con = Database.getConnection(); PreparedStatement ps = con.prepareStatement("MERGE INTO managed_systems"
				+ " (guid, ip_address, system_name, operating_system, location, system_function, system_type, system_status,"
				+ " subsystem_status, serverboard_status, network_status, storage_status, software_status)"
				+ " KEY (guid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
			Object[] values = { s.guid, s.ip, s.name, s.os, s.location, s.function, s.type, s.status, s.system, s.hardware,
					s.network, s.storage, s.software };
			for (int i = 0; i < values.length; i++)
				ps.setObject(i + 1, values[i]);
			ps.executeUpdate();
		}
		if (s.reportData != null)
			s.reportData.store(s.guid);
	}

	/** Stores an event of the system (category and health as the events table names them). */
	static void event(SimSystem s, int category, int health, String description) throws RemoteException {
		try (Connection con = Database.getConnection(); PreparedStatement ps = con.prepareStatement("INSERT INTO events"
				+ " (guid, ip_address, host_name, category, health, event_time, description) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
			ps.setString(1, s.guid);
			ps.setString(2, s.ip);
			ps.setString(3, s.name);
			ps.setInt(4, category);
			ps.setInt(5, health);
			ps.setTimestamp(6, new Timestamp(System.currentTimeMillis()));
			ps.setString(7, description);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new RemoteException("cannot store the event", e);
		}
	}
}
