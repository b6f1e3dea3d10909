/*
 * Reads managed systems from the managed_systems table and builds one ManagedSystem per row
 * through query(). It groups them for the systems tree, and reads and writes the KVM settings
 * stored in amt_firmware. The tree grouping reads every system, sorts them in memory, filters
 * them, then places them into groups kept in a TreeMap. Because the systems are already sorted
 * when they are added, each group keeps that order and the groups come out sorted by name. The
 * instance holds no state.
 */
package com.syam.db.managedsystems;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

import com.syam.amt.AmtFirmware;
import com.syam.config.FilesystemSyamProperties;
import com.syam.db.framework.DataAccessException;
import com.syam.db.framework.Database;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.HealthFilter;
import com.syam.smc.ManagedSystem;
import com.syam.utils.StringUtil;

/**
 * Reads the managed systems from the database.
 */
public class ManagedSystemsManager {

	/** Sort types of {@link #getAllManagedSystems}. */
	public static final int SORT_BY_IP = 1, SORT_BY_HOSTNAME = 2;

	private static final ManagedSystemsManager INSTANCE = new ManagedSystemsManager();

	public static ManagedSystemsManager getInstance() {
		return INSTANCE;
	}

	/** @return the system with the GUID, or null when there is none */
	public ManagedSystem getManagedSystem(String guid) throws DataAccessException {
		ArrayList<ManagedSystem> systems = query("SELECT * FROM managed_systems WHERE guid = ?", guid);
		return systems.isEmpty() ? null : systems.get(0);
	}

	/** @return the systems with an IPMI node manager, by name */
	public ArrayList<ManagedSystem> getIpmiNodeManagerSystems() throws DataAccessException {
		return query("SELECT * FROM managed_systems WHERE ipmi_nodemgr_version IS NOT NULL ORDER BY system_name");
	}

	/**
	 * Groups the systems for the managed-systems tree.
	 *
	 * @param stateFilter only systems with this health code; -1 for all
	 * @param groupBy 0 by operating system, 1 by location, 2 by system function
	 * @param groupBySubsystem split each group by system type
	 * @param sortType {@link #SORT_BY_IP} or {@link #SORT_BY_HOSTNAME}, within each group
	 * @param searchFilter "operatingsystem", "sysfunction" or "location": only systems whose
	 *        value of it is filterValue ("" for none); null for all
	 * @return the groups, by name
	 */
	public ArrayList<PersistedManagedGroup> getAllManagedSystems(int stateFilter, int groupBy, boolean groupBySubsystem,
			int sortType, String searchFilter, String filterValue) throws DataAccessException {
		ArrayList<ManagedSystem> systems = query("SELECT * FROM managed_systems");
		final boolean byIp = sortType == SORT_BY_IP;
		Collections.sort(systems, new Comparator<ManagedSystem>() {
			public int compare(ManagedSystem a, ManagedSystem b) {
				return byIp ? Long.compare(StringUtil.getIpNumber(a.getIpAddress()), StringUtil.getIpNumber(b.getIpAddress()))
						: a.getSystemName().compareToIgnoreCase(b.getSystemName());
			}
		});
		String ungrouped = new ModeResourceBundle("com/syam/i18n/Resources", new FilesystemSyamProperties().getLocale())
				.getString("admin_ungrouped");
		TreeMap<String, PersistedManagedGroup> groups = new TreeMap<String, PersistedManagedGroup>();
		for (ManagedSystem system : systems) {
			// HealthFilter.ALL disables the health filter.
			if (stateFilter != HealthFilter.ALL && system.getSystemStatus() != stateFilter)
				continue;
			// The search applies only when both its item and its value are given. An item other
			// than "location" or "sysfunction" reads the operating system.
			if (searchFilter != null && filterValue != null && !filterValue.equals(groupValue(system, searchFilter)))
				continue;
			// A groupBy other than 1 or 2 groups by operating system.
			String name = groupValue(system, groupBy == 1 ? "location" : groupBy == 2 ? "sysfunction" : "operatingsystem");
			if (name.isEmpty())
				name = ungrouped;
			// With subsystems, a "Linux" system gets the group "Linux (" + its system type + ")",
			// so each type forms a group of its own.
			if (groupBySubsystem)
				name += " (" + system.getSystemType() + ")";
			if (!groups.containsKey(name))
				groups.put(name, new PersistedManagedGroup(name));
			groups.get(name).getManagedSystems().add(system);
		}
		return new ArrayList<PersistedManagedGroup>(groups.values());
	}

	/** @return the AMT firmware of the system, at the address given */
	public AmtFirmware getAmtFirmware(String guid, String ipAddress) throws DataAccessException {
		try (Connection con = Database.getConnection();
				PreparedStatement ps = con.prepareStatement("SELECT * FROM amt_firmware WHERE guid = ?")) {
			ps.setString(1, guid);
			try (ResultSet rs = ps.executeQuery()) {
				// AmtFirmware receives the cursor on the system's row, or null when the GUID has
				// no firmware row.
				return new AmtFirmware(ipAddress, rs.next() ? rs : null);
			}
		} catch (SQLException e) {
			throw new DataAccessException("cannot read the AMT firmware", e);
		}
	}

	/**
	 * Stores the KVM settings of the system's AMT firmware.
	 *
	 * @param defMonitor 0 or 1
	 * @param enableOptIn 1 when the user at the system must consent, else 0
	 * @param optInTimeout seconds
	 * @param tcpTimeout seconds
	 */
	public void updateAmtKvmInfo(ManagedSystem system, String password, String defMonitor, String enableOptIn,
			String optInTimeout, String tcpTimeout) throws DataAccessException {
		try {
			Database.update("UPDATE amt_firmware SET kvm_password = ?, kvm_monitor = ?, kvm_opt_in = ?, kvm_opt_in_timeout = ?,"
					+ " kvm_tcp_timeout = ? WHERE guid = ?", password, defMonitor, enableOptIn, optInTimeout, tcpTimeout, system.getGuid());
		} catch (SQLException e) {
			throw new DataAccessException("cannot store the KVM settings", e);
		}
	}

	/**
	 * @return the KVM settings of the system's AMT firmware: password (String), default monitor,
	 *         opt-in, opt-in timeout and connection timeout (Integer)
	 */
	public Object[] getAmtKvmInfo(ManagedSystem system) throws DataAccessException {
		try (Connection con = Database.getConnection(); PreparedStatement ps = con.prepareStatement("SELECT kvm_password,"
				+ " kvm_monitor, kvm_opt_in, kvm_opt_in_timeout, kvm_tcp_timeout FROM amt_firmware WHERE guid = ?")) {
			ps.setString(1, system.getGuid());
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				// getInt returns 0 for a NULL column.
				return new Object[] { rs.getString(1), rs.getInt(2), rs.getInt(3), rs.getInt(4), rs.getInt(5) };
			}
		} catch (SQLException e) {
			throw new DataAccessException("cannot read the KVM settings", e);
		}
	}

	private static String groupValue(ManagedSystem system, String item) {
		String value = "location".equals(item) ? system.getLocation()
				: "sysfunction".equals(item) ? system.getSystemFunction() : system.getSystemOs();
		// Null becomes "", so a system with no value matches a filter value of "" and goes to the
		// ungrouped name.
		return value == null ? "" : value;
	}

	private static ArrayList<ManagedSystem> query(String sql, Object... params) throws DataAccessException {
		try (Connection con = Database.getConnection(); PreparedStatement ps = Database.prepare(con, sql, params)) {
			ArrayList<ManagedSystem> systems = new ArrayList<ManagedSystem>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					systems.add(new ManagedSystem(rs));
			}
			return systems;
		} catch (SQLException e) {
			throw new DataAccessException("cannot read the managed systems", e);
		}
	}
}
