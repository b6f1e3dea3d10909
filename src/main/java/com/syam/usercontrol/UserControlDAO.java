package com.syam.usercontrol;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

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
				return rs.next() ? rs.getString(1) : FeaturePermission.TYPE_NOACCESS;
			}
		}
	}
}
