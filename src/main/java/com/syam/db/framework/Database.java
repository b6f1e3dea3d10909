/*
 * Opens JDBC connections to the configured URL and binds values to prepared statements. It also
 * creates the schema from a bundled script. Every caller opens its own connection per operation
 * and closes it with try-with-resources.
 */
package com.syam.db.framework;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import com.syam.config.FilesystemSyamProperties;

/**
 * Connections to the database named by the <code>db_url</code> setting.
 */
public class Database {

	public static Connection getConnection() throws SQLException {
		// The URL is read from the properties on every call, and DriverManager opens a new
		// connection each time, with no pooling.
		return DriverManager.getConnection(new FilesystemSyamProperties().getProperty("db_url"), "sa", "");
	}

	/** @return the statement of the SQL on the connection, with the values bound to its parameters in order */
	public static PreparedStatement prepare(Connection con, String sql, Object... values) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		// JDBC parameters count from 1, so values[i] binds to parameter i + 1.
		for (int i = 0; i < values.length; i++)
			ps.setObject(i + 1, values[i]);
		return ps;
	}

	/** Runs the SQL, an update, with the values bound to its parameters in order. */
	public static void update(String sql, Object... values) throws SQLException {
		try (Connection con = getConnection(); PreparedStatement ps = prepare(con, sql, values)) {
			ps.executeUpdate();
		}
	}

	/** Creates the tables that are missing, and the seeded administrators when there is no group. */
	public static void createSchema() throws SQLException, IOException {
		String sql;
		try (InputStream in = Database.class.getResourceAsStream("/com/syam/db/schema.sql")) {
			sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		try (Connection con = getConnection(); Statement st = con.createStatement()) {
			// Statements are split at a semicolon that ends a line, so each statement in the
			// script must end its line with ";". A piece made only of comment lines and blanks is
			// skipped; comments are removed only for that test, and the statement runs with them.
			for (String statement : sql.split(";\\s*\n"))
				if (!statement.replaceAll("(?m)^--.*$", "").trim().isEmpty())
					st.execute(statement);
		}
	}
}
