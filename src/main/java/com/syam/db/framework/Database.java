package com.syam.db.framework;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import com.syam.config.FilesystemSyamProperties;

/**
 * Connections to the database named by the <code>db_url</code> setting.
 */
public class Database {

	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(new FilesystemSyamProperties().getProperty("db_url"), "sa", "");
	}

	/** Creates the tables that are missing, and the seeded administrators when there is no group. */
	public static void createSchema() throws SQLException, IOException {
		String sql;
		try (InputStream in = Database.class.getResourceAsStream("/com/syam/db/schema.sql")) {
			sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		try (Connection con = getConnection(); Statement st = con.createStatement()) {
			for (String statement : sql.split(";\\s*\n"))
				if (!statement.replaceAll("(?m)^--.*$", "").trim().isEmpty())
					st.execute(statement);
		}
	}
}
