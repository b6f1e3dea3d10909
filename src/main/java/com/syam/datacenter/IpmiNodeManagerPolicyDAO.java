/*
 * Reads and writes the node-manager policies and capabilities of managed systems through JDBC
 * connections from Database, turning each SQLException into a DataAccessException. Reads share
 * query(), which builds one IpmiNodeManagerPolicy per row. Writes share merge(), which stores a
 * policy under its GUID and id. replacePolicies runs its delete and every merge on one connection
 * with auto-commit off, so the stored set changes completely or not at all.
 */
package com.syam.datacenter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.syam.datacenter.IpmiNodeManagerPolicy.EnforceConfig;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;
import com.syam.datacenter.IpmiNodeManagerPolicy.SensorOperator;
import com.syam.db.framework.DataAccessException;
import com.syam.db.framework.Database;
import com.syam.smc.ManagedSystem;

/**
 * The node-manager policies of each system in the database (table ipmi_nodemgr_policies).
 */
public class IpmiNodeManagerPolicyDAO {

	/**
	 * KEY (guid, policy_id) makes the statement update the row that has the same GUID and id, or
	 * insert one when there is none. merge() binds its values in this column order, so a column
	 * added here must be added there at the same position.
	 */
	private static final String MERGE = "MERGE INTO ipmi_nodemgr_policies (guid, policy_id, name, limit_domain, limit_value,"
			+ " policy_type, trigger_value, hardware_sensor_id, sensor_operator, hardware_sensor_value, enforce_config, start_hour,"
			+ " start_minute, end_hour, end_minute, enforce_days) KEY (guid, policy_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/** @return the system's policy with that id, or null when there is none */
	public static IpmiNodeManagerPolicy getPolicy(ManagedSystem system, int policyId) throws DataAccessException {
		List<IpmiNodeManagerPolicy> policies = query("SELECT * FROM ipmi_nodemgr_policies WHERE guid = ? AND policy_id = ?",
				system.getGuid(), policyId);
		// The key covers GUID and id, so at most one row can match.
		return policies.isEmpty() ? null : policies.get(0);
	}

	/** @return the system's policies, by id */
	public static List<IpmiNodeManagerPolicy> getAllPolicies(ManagedSystem system) throws DataAccessException {
		return query("SELECT * FROM ipmi_nodemgr_policies WHERE guid = ? ORDER BY policy_id", system.getGuid());
	}

	/** @return the capabilities of the system's node manager, as its agent reported them */
	public static IpmiNodeManagerCapabilities getCapabilities(ManagedSystem system) throws DataAccessException {
		try (Connection con = Database.getConnection(); PreparedStatement ps = con.prepareStatement("SELECT limit_domain AS domain,"
				+ " policy_type AS type, allowed, min_value AS min, max_value AS max FROM ipmi_nodemgr_capabilities WHERE guid = ?")) {
			ps.setString(1, system.getGuid());
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Map<String, Object> row = new HashMap<String, Object>();
					// The aliases in the SELECT make these labels the map keys, whatever the
					// table's column names are.
					for (String name : new String[] { "domain", "type", "allowed", "min", "max" })
						row.put(name, rs.getObject(name));
					rows.add(row);
				}
			}
			return new IpmiNodeManagerCapabilities(system.getGuid(), rows);
		} catch (SQLException e) {
			throw new DataAccessException("cannot read the capabilities", e);
		}
	}

	/** Stores the policy, in place of the system's policy with its id if there is one. */
	public static void savePolicy(IpmiNodeManagerPolicy policy) throws DataAccessException {
		try (Connection con = Database.getConnection()) {
			merge(con, policy);
		} catch (SQLException e) {
			throw new DataAccessException("cannot store the policy", e);
		}
	}

	/**
	 * Deleting a policy that is not stored changes nothing and raises no error.
	 */
	public static void deletePolicy(IpmiNodeManagerPolicy policy) throws DataAccessException {
		try (Connection con = Database.getConnection();
				PreparedStatement ps = con.prepareStatement("DELETE FROM ipmi_nodemgr_policies WHERE guid = ? AND policy_id = ?")) {
			ps.setString(1, policy.getGuid());
			ps.setInt(2, policy.getId());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new DataAccessException("cannot delete the policy", e);
		}
	}

	/** Makes the stored policies of the system those given (the ones its node holds). */
	public static void replacePolicies(String guid, List<IpmiNodeManagerPolicy> policies) throws DataAccessException {
		try (Connection con = Database.getConnection()) {
			// With auto-commit off, no other connection sees the delete until the policies are
			// merged and committed. An empty list therefore leaves the system with no stored
			// policies.
			con.setAutoCommit(false);
			try (PreparedStatement delete = Database.prepare(con, "DELETE FROM ipmi_nodemgr_policies WHERE guid = ?", guid)) {
				delete.executeUpdate();
				for (IpmiNodeManagerPolicy policy : policies)
					merge(con, policy);
				con.commit();
			} catch (SQLException e) {
				// Undoes the delete and any merges already run before the error is rethrown. The
				// outer catch then wraps it.
				con.rollback();
				throw e;
			}
		} catch (SQLException e) {
			throw new DataAccessException("cannot store the policies", e);
		}
	}

	private static void merge(Connection con, IpmiNodeManagerPolicy p) throws SQLException {
		// Enums are stored by name() and the limit domain by its database string, so query() can
		// turn them back with valueOf and getLimitDomain.
		Object[] values = { p.getGuid(), p.getId(), p.getName(), IpmiNodeManagerPolicy.getLimitDomainDbString(p.getLimitDomain()),
				p.getLimitValue(), p.getPolicyType().name(), p.getTriggerValue(), p.getHardwareSensorId(), p.getSensorOperator().name(),
				p.getHardwareSensorValue(), p.getEnforceConfig().name(), p.getStartHour(), p.getStartMinute(), p.getEndHour(),
				p.getEndMinute(), p.getEnforceDays() };
		try (PreparedStatement ps = Database.prepare(con, MERGE, values)) {
			ps.executeUpdate();
		}
	}

	/**
	 * Both callers pass the GUID first, which binds to the first ?.
	 */
	private static List<IpmiNodeManagerPolicy> query(String sql, Object... params) throws DataAccessException {
		try (Connection con = Database.getConnection(); PreparedStatement ps = Database.prepare(con, sql, params)) {
			List<IpmiNodeManagerPolicy> policies = new ArrayList<IpmiNodeManagerPolicy>();
			try (ResultSet rs = ps.executeQuery()) {
				// Nullable columns are read with getObject(…, Integer.class) or Float.class, so
				// SQL NULL becomes null; getInt returns 0 for NULL in the other columns. A stored
				// enum name that no constant matches makes valueOf throw IllegalArgumentException.
				while (rs.next())
					policies.add(new IpmiNodeManagerPolicy(rs.getString("guid"), rs.getInt("policy_id"), rs.getString("name"),
							IpmiNodeManagerPolicy.getLimitDomain(rs.getString("limit_domain")), rs.getInt("limit_value"),
							PolicyType.valueOf(rs.getString("policy_type")), rs.getObject("trigger_value", Integer.class),
							rs.getObject("hardware_sensor_id", Integer.class), SensorOperator.valueOf(rs.getString("sensor_operator")),
							rs.getObject("hardware_sensor_value", Float.class), EnforceConfig.valueOf(rs.getString("enforce_config")),
							rs.getInt("start_hour"), rs.getInt("start_minute"), rs.getInt("end_hour"), rs.getInt("end_minute"),
							rs.getInt("enforce_days")));
			}
			return policies;
		} catch (SQLException e) {
			throw new DataAccessException("cannot read the policies", e);
		}
	}
}
