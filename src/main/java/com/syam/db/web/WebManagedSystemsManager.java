/*
 * Deletes a managed system's row by GUID through one shared instance, opening and closing a
 * connection per call.
 */
package com.syam.db.web;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syam.db.framework.Database;

/**
 * Changes to the managed systems that users make on the web pages.
 */
public class WebManagedSystemsManager {

	private static final WebManagedSystemsManager INSTANCE = new WebManagedSystemsManager();

	public static WebManagedSystemsManager getInstance() {
		return INSTANCE;
	}

	/** Removes the system, and what is stored for it, from the database. */
	public void removeManagedSystem(String guid) throws SQLException {
		try (Connection con = Database.getConnection();
				PreparedStatement ps = con.prepareStatement("DELETE FROM managed_systems WHERE guid = ?")) {
			ps.setString(1, guid);
			// An unknown GUID deletes nothing and raises no error, because the update count is not
			// checked.
			ps.executeUpdate();
		}
	}
}
