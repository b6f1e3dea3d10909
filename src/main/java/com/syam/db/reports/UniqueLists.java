package com.syam.db.reports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.syam.db.framework.Database;

/**
 * The distinct locations, functions and operating systems of the managed systems, which the
 * report forms offer as groups.
 */
public class UniqueLists {

	public UniqueLists() {
	}

	/** @return the distinct locations, sorted; "" for a system without one */
	public List<String> getLocations() throws SQLException {
		return distinct("location");
	}

	/** @return the distinct system functions, sorted; "" for a system without one */
	public List<String> getFunctions() throws SQLException {
		return distinct("system_function");
	}

	/** @return the distinct operating systems, sorted; "" for a system without one */
	public List<String> getOperatingSystems() throws SQLException {
		return distinct("operating_system");
	}

	private static List<String> distinct(String column) throws SQLException {
		try (Connection con = Database.getConnection(); PreparedStatement ps = con.prepareStatement(
				"SELECT DISTINCT COALESCE(" + column + ", '') FROM managed_systems ORDER BY 1"); ResultSet rs = ps.executeQuery()) {
			List<String> values = new ArrayList<String>();
			while (rs.next())
				values.add(rs.getString(1));
			return values;
		}
	}
}
