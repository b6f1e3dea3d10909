/*
 * Reads the sorted distinct values of three managed_systems columns for the report filters, using
 * one query and a fresh connection per call.
 */
package com.syam.db.reports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.syam.db.framework.Database;

/**
 * The distinct values of the managed systems' grouping facts, sorted, that the report forms offer
 * to filter on; "" stands for systems without a value.
 */
public class UniqueLists {

	public List<String> getLocations() throws SQLException {
		return distinct("location");
	}

	public List<String> getFunctions() throws SQLException {
		return distinct("system_function");
	}

	public List<String> getOperatingSystems() throws SQLException {
		return distinct("operating_system");
	}

	/** @param column a column of managed_systems */
	private static List<String> distinct(String column) throws SQLException {
		// The column name is pasted into the SQL text rather than bound, so callers must pass only
		// fixed column names as the three getters do. COALESCE turns NULL into '', so NULL and
		// empty values become one entry.
		try (Connection con = Database.getConnection();
				PreparedStatement ps = con.prepareStatement("SELECT DISTINCT COALESCE(" + column + ", '') v FROM managed_systems ORDER BY v");
				ResultSet rs = ps.executeQuery()) {
			List<String> values = new ArrayList<String>();
			while (rs.next())
				values.add(rs.getString(1));
			return values;
		}
	}
}
