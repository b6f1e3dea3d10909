package stubs;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Map;

import com.syam.amt.AmtFirmware;
import com.syam.db.framework.Database;
import com.syam.health.HealthStatus;
import com.syam.ipmi.Bmc;
import com.syam.smc.SmcServiceInterface;

/**
 * Stand-in: the SMC server, which carries out the pages' commands on the simulated systems and
 * records them in the database.
 */
public class SmcService extends UnicastRemoteObject implements SmcServiceInterface {

	private static final long serialVersionUID = 1L;

	/** Operator events (the category of the events table). */
	private static final int OPERATOR = 8;
	/** The events of makeAmtIpmiEvent, by code. */
	private static final String[] POWER_EVENTS = { null, null, null, "IPMI power off", "IPMI reset", "IPMI power on",
			"AMT power down", "AMT reset", "AMT power up", "AMT power cycle reset" };

	public SmcService() throws RemoteException {
	}

	/**
	 * Stores the system's row and its report data, as the server does when its agent reports in; the settings that the
	 * pages save (Wake-on-LAN, BMC, AMT address) are stored only for a system that is not in the database yet.
	 */
	public static void register(SimSystem s) throws SQLException {
		boolean known = known("managed_systems", s.guid);
		RemoteState r = s.remote;
		Database.update("MERGE INTO managed_systems (guid, ip_address, system_name, operating_system, location, system_function,"
				+ " system_type, system_status, subsystem_status, serverboard_status, network_status, storage_status, software_status,"
				+ " bmc_management_url, supports_dash, supports_real_dash, ipmi_nodemgr_version)"
				+ " KEY (guid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", s.guid, s.ip, s.name, s.os, s.location,
				s.function, s.type, s.status, s.system, s.hardware, s.network, s.storage, s.software, r.bmcUrl, r.dash, r.realDash,
				s.nodeManager == null ? null : s.nodeManager.version);
		if (!known)
			Database.update("UPDATE managed_systems SET wol_ip_address = ?, wol_subnet_mask = ?, wol_mac_address = ?, bmc_ip_address = ?,"
					+ " bmc_user_name = ?, bmc_password = ?, amt_ip_address = ? WHERE guid = ?", r.wolIp, r.wolMask, r.mac, r.bmcIp,
					r.bmcUser, r.bmcPassword, r.amtIp, s.guid);
		if (s.reportData != null)
			s.reportData.store(s.guid);
		if (s.amt != null)
			registerAmt(s);
		if (s.nodeManager != null)
			for (Map<String, Object> c : s.nodeManager.capabilities)
				Database.update("MERGE INTO ipmi_nodemgr_capabilities (guid, limit_domain, policy_type, allowed, min_value, max_value)"
						+ " KEY (guid, limit_domain, policy_type) VALUES (?, ?, ?, ?, ?, ?)", s.guid, c.get("domain"), c.get("type"),
						c.get("allowed"), c.get("min"), c.get("max"));
	}

	/** Stores the facts of the system's AMT firmware, and the user and password it accepts when it is not in the database yet. */
	private static void registerAmt(SimSystem s) throws SQLException {
		boolean known = known("amt_firmware", s.guid);
		AmtState a = s.amt;
		Database.update("MERGE INTO amt_firmware (guid, host_interface, kvm_possible, enterprise_mode, tls, hw_crypto, sol, ider,"
				+ " fw_update, network_interface, link_up, bios_version, provisioning_state, module_descriptions, module_versions)"
				+ " KEY (guid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", s.guid, a.hostInterface, a.kvmPossible,
				a.enterpriseMode, a.tls, a.hwCrypto, a.sol, a.ider, a.fwUpdate, a.networkInterface, a.linkUp, a.biosVersion,
				a.provisioningState, a.modules.keySet().toArray(new String[0]), a.modules.values().toArray(new String[0]));
		if (!known)
			Database.update("UPDATE amt_firmware SET user_name = ?, password = ? WHERE guid = ?", a.user, a.password, s.guid);
	}

	/** @return whether the table has a row of the system */
	private static boolean known(String table, String guid) throws SQLException {
		try (Connection con = Database.getConnection();
				PreparedStatement ps = Database.prepare(con, "SELECT 1 FROM " + table + " WHERE guid = ?", guid);
				ResultSet rs = ps.executeQuery()) {
			return rs.next();
		}
	}

	public void shutdownManagedSystem(String guid) throws RemoteException {
		SimSystem s = system(guid);
		s.remote.power("off");
		event(s, OPERATOR, HealthStatus.INFORMATION, "Shutdown by the operator");
	}

	public void restartManagedSystem(String guid) throws RemoteException {
		SimSystem s = system(guid);
		s.remote.power("reset");
		event(s, OPERATOR, HealthStatus.INFORMATION, "Restart by the operator");
	}

	/** Stores the data on the system's row; the system whose network card has the MAC address wakes up. */
	public void wakeManagedSystem(String guid, String subnetMask, String ipAddress, String macAddress) throws RemoteException {
		SimSystem s = system(guid);
		update("UPDATE managed_systems SET wol_subnet_mask = ?, wol_ip_address = ?, wol_mac_address = ? WHERE guid = ?",
				subnetMask, ipAddress, macAddress, guid);
		// The address and mask given only go into the row and the event: every simulated system
		// whose MAC matches, ignoring case, is powered on, while a real Wake-on-LAN packet sent to
		// that subnet reaches only the cards on it.
		for (SimSystem target : StandIn.SYSTEMS.values())
			if (macAddress.equalsIgnoreCase(target.remote.mac))
				target.remote.power("on");
		event(s, OPERATOR, HealthStatus.INFORMATION, "Wake-on-LAN to " + macAddress + " at " + ipAddress + " (" + subnetMask + ")");
	}

	public void makeAmtIpmiEvent(String guid, int eventCode) throws RemoteException {
		event(system(guid), OPERATOR, HealthStatus.INFORMATION, POWER_EVENTS[eventCode] + " by the operator");
	}

	public void setBmc(String guid, Bmc bmc) throws RemoteException {
		SimSystem s = system(guid);
		update("UPDATE managed_systems SET bmc_ip_address = ?, bmc_user_name = ?, bmc_password = ? WHERE guid = ?",
				bmc.getBMCIPAddress(), bmc.getUserName(), bmc.getPassword(), guid);
		event(s, OPERATOR, HealthStatus.INFORMATION, "BMC settings changed: " + bmc.getBMCIPAddress() + ", user " + bmc.getUserName());
	}

	public void setAmtFirmware(String guid, AmtFirmware firmware) throws RemoteException {
		SimSystem s = system(guid);
		update("UPDATE managed_systems SET amt_ip_address = ? WHERE guid = ?", firmware.getIPAddress(), guid);
		update("UPDATE amt_firmware SET user_name = ?, password = ? WHERE guid = ?", firmware.getUserName(), firmware.getPassword(), guid);
		event(s, OPERATOR, HealthStatus.INFORMATION, "AMT settings changed: " + firmware.getIPAddress() + ", user " + firmware.getUserName());
	}

	private static SimSystem system(String guid) throws RemoteException {
		for (SimSystem s : StandIn.SYSTEMS.values())
			if (s.guid.equals(guid))
				return s;
		throw new RemoteException("no managed system " + guid);
	}

	private static void update(String sql, String... values) throws RemoteException {
		try {
			Database.update(sql, (Object[]) values);
		} catch (SQLException e) {
			throw new RemoteException("cannot store the change", e);
		}
	}

	/** Stores an event of the system (category and health as the events table names them). */
	static void event(SimSystem s, int category, int health, String description) throws RemoteException {
		try {
			Database.update("INSERT INTO events (guid, ip_address, host_name, category, health, event_time, description)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?)", s.guid, s.ip, s.name, category, health, new Timestamp(System.currentTimeMillis()),
					description);
		} catch (SQLException e) {
			throw new RemoteException("cannot store the event", e);
		}
	}
}
