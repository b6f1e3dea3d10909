/*
 * Stateless singleton over Database: each method opens its own connection and closes it before
 * returning. Lookups return plain lists and maps ready for JSON, and single-statement changes go
 * through Database.update. The group add and edit run several statements on one connection with
 * auto-commit off, committing once at the end.
 */
package com.syam.usercontrol;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.syam.db.framework.Database;

/**
 * Users, groups and each group's right per feature, in the database.
 */
public class UserControlDAO {

	private static final UserControlDAO INSTANCE = new UserControlDAO();

	public static UserControlDAO getInstance() {
		return INSTANCE;
	}

	/** @return the right of the user's group on the feature; TYPE_NOACCESS when there is none */
	public String getPermission(String feature, String userName) throws SQLException {
		try (Connection con = Database.getConnection();
				PreparedStatement ps = con.prepareStatement("SELECT p.permission FROM users u"
						+ " JOIN group_permissions p ON p.group_id = u.group_id WHERE u.name = ? AND p.feature = ?")) {
			ps.setString(1, userName);
			ps.setString(2, feature);
			try (ResultSet rs = ps.executeQuery()) {
				// Only the first matching row is read. A null or unknown user, or a group without
				// a row for the feature, matches nothing and gets TYPE_NOACCESS.
				return rs.next() ? rs.getString(1) : FeaturePermission.TYPE_NOACCESS;
			}
		}
	}

	/** @return every user as {id, group_id, name}, by name */
	public List<Map<String, Object>> getUsers() throws SQLException {
		// Keys come out lower-cased by query, so each row reads as id, group_id and name whatever
		// case the database reports.
		return query("SELECT id, group_id, name FROM users ORDER BY name");
	}

	/** @return every group as {id, name}, by name */
	public List<Map<String, Object>> getGroups() throws SQLException {
		return query("SELECT id, name FROM user_groups ORDER BY name");
	}

	/** @return the group's rights as [feature, permission] pairs */
	public List<String[]> getGroupPermissions(int groupId) throws SQLException {
		// A group with no stored rights yields an empty list.
		List<String[]> permissions = new ArrayList<String[]>();
		try (Connection con = Database.getConnection();
				PreparedStatement ps = con.prepareStatement("SELECT feature, permission FROM group_permissions WHERE group_id = ?")) {
			ps.setInt(1, groupId);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					permissions.add(new String[] { rs.getString(1), rs.getString(2) });
			}
		}
		return permissions;
	}

	public void addUser(String name, int groupId) throws SQLException {
		Database.update("INSERT INTO users (name, group_id) VALUES (?, ?)", name, groupId);
	}

	public void editUser(int id, String name, int groupId) throws SQLException {
		Database.update("UPDATE users SET name = ?, group_id = ? WHERE id = ?", name, groupId, id);
	}

	public void deleteUser(int id) throws SQLException {
		Database.update("DELETE FROM users WHERE id = ?", id);
	}

	/** Adds a group with its right per feature (feature name to permission). */
	public void addGroup(String name, Map<String, String> permissions) throws SQLException {
		try (Connection con = Database.getConnection();
				PreparedStatement ps = con.prepareStatement("INSERT INTO user_groups (name) VALUES (?)", new String[] { "id" })) {
			// Auto-commit is off, so the group and its rights are written by the single commit at
			// the end; an exception skips that commit.
			con.setAutoCommit(false);
			ps.setString(1, name);
			ps.executeUpdate();
			try (ResultSet keys = ps.getGeneratedKeys()) {
				// The insert made exactly one row, so one key is expected.
				keys.next();
				insertPermissions(con, keys.getInt(1), permissions);
			}
			con.commit();
		}
	}

	/** Renames the group and replaces its rights (feature name to permission). */
	public void editGroup(int id, String name, Map<String, String> permissions) throws SQLException {
		try (Connection con = Database.getConnection();
				PreparedStatement rename = con.prepareStatement("UPDATE user_groups SET name = ? WHERE id = ?");
				PreparedStatement clear = con.prepareStatement("DELETE FROM group_permissions WHERE group_id = ?")) {
			// Rename, clear and insert share one transaction, and the old rights are deleted
			// before the new ones go in, so the group ends with exactly the posted rights.
			con.setAutoCommit(false);
			rename.setString(1, name);
			rename.setInt(2, id);
			rename.executeUpdate();
			clear.setInt(1, id);
			clear.executeUpdate();
			insertPermissions(con, id, permissions);
			con.commit();
		}
	}

	/** Deletes the group and its rights; the database refuses while users are in it. */
	public void deleteGroup(int id) throws SQLException {
		// If the refusal surfaces as SQLIntegrityConstraintViolationException, the servlet answers
		// 409.
		Database.update("DELETE FROM user_groups WHERE id = ?", id);
	}

	private void insertPermissions(Connection con, int groupId, Map<String, String> permissions) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement("INSERT INTO group_permissions (group_id, feature, permission) VALUES (?, ?, ?)")) {
			for (Map.Entry<String, String> permission : permissions.entrySet()) {
				// All three parameters are set for each entry, and each entry runs its own INSERT
				// within the caller's transaction.
				ps.setInt(1, groupId);
				ps.setString(2, permission.getKey());
				ps.setString(3, permission.getValue());
				ps.executeUpdate();
			}
		}
	}

	private List<Map<String, Object>> query(String sql) throws SQLException {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		try (Connection con = Database.getConnection(); PreparedStatement ps = con.prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				// Labels are lower-cased so the JSON keys do not depend on the case the database
				// reports; for example, ID becomes id.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					row.put(rs.getMetaData().getColumnLabel(i).toLowerCase(), rs.getObject(i));
				rows.add(row);
			}
		}
		return rows;
	}
}
