/*
 * Runs one console and the StandIn systems for the whole test run, and gives tests a
 * cookie-keeping HTTP client and direct database helpers. The first call to port(), made by grant
 * and by every request URI a Browser builds, writes a settings file with a temporary H2 database
 * and free ports, points the syam.properties system property at it and starts both servers; later
 * calls only read the port. grant and login prepare accounts with chosen rights through the shared
 * Database, while query, lastEvent and newEvents read what the pages stored.
 */
package com.syam;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.CookieManager;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.StringJoiner;

import org.apache.catalina.startup.Tomcat;

import com.syam.db.framework.Database;
import com.syam.usercontrol.Feature;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.Features;

import stubs.StandIn;

/**
 * Starts the console and the stand-in once per test run, as the stand-in launcher does, with their
 * own settings file (free ports) and database in a temporary folder; and a browser-like client with
 * its own session.
 */
public class TestConsole {

	private static Tomcat tomcat;
	private static Path dir;

	/**
	 * Synchronized so that the servers start only once even when callers overlap; the static
	 * tomcat and dir keep that state for the life of the JVM. Any failure during setup is wrapped
	 * in an IllegalStateException.
	 */
	public static synchronized int port() {
		if (tomcat == null) {
			try {
				dir = Files.createTempDirectory("syam-test");
				Properties props = new Properties();
				try (InputStream in = TestConsole.class.getResourceAsStream("/syam.properties")) {
					props.load(in);
				}
				// DB_CLOSE_DELAY=-1 keeps the database open while the JVM runs, even after the
				// last connection closes, and AUTO_SERVER lets other processes open the same file.
				props.setProperty("db_url", "jdbc:h2:" + dir.resolve("db").toAbsolutePath() + ";AUTO_SERVER=TRUE;DB_CLOSE_DELAY=-1");
				// Binding port 0 makes the system choose a free port, and the socket is closed at
				// once so the servers can bind it. The rmi port is taken from TCP and the other
				// four from UDP.
				try (ServerSocket tcp = new ServerSocket(0)) {
					props.setProperty("rmi_port", String.valueOf(tcp.getLocalPort()));
				}
				for (String port : new String[] { "agent_port", "bmc_port", "amt_port", "dash_port" })
					try (DatagramSocket udp = new DatagramSocket(0)) {
						props.setProperty(port, String.valueOf(udp.getLocalPort()));
					}
				Path file = dir.resolve("syam.properties");
				try (var out = Files.newOutputStream(file)) {
					props.store(out, null);
				}
				System.setProperty("syam.properties", file.toString());
				tomcat = Start.start(0);
				StandIn.start();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		// Read from the connector on every call, so callers get the port that was actually bound.
		return tomcat.getConnector().getLocalPort();
	}

	/**
	 * Makes the user (an account of stubs/accounts) a member of a group of its own that may modify
	 * every feature but the one given, on which it has the permission given.
	 */
	public static void grant(String user, String feature, String permission) throws SQLException {
		port();
		// Gives a group id from 1000 to 1999 per user name. The remainder lies between -999 and
		// 999, so Math.abs never sees Integer.MIN_VALUE, and the same user always maps to the same
		// group, so a repeated grant rewrites that group.
		int group = 1000 + Math.abs(user.hashCode() % 1000);
		// H2's MERGE ... KEY updates the row with that key or inserts it, so rerunning a test does
		// not duplicate groups, permissions or users.
		Database.update("MERGE INTO user_groups (id, name) KEY (id) VALUES (?, ?)", group, user + " group");
		for (Feature f : Features.getInstance().getFeatures())
			Database.update("MERGE INTO group_permissions (group_id, feature, permission) KEY (group_id, feature) VALUES (?, ?, ?)", group,
					f.getName(), f.getName().equals(feature) ? permission : FeaturePermission.TYPE_EDIT);
		// The user row is written last, after its group and the group's permissions exist.
		Database.update("MERGE INTO users (name, group_id) KEY (name) VALUES (?, ?)", user, group);
	}

	/** @return a new browser in which the user (password: its name) is logged in, granted the permission on the feature */
	public static Browser login(String user, String feature, String permission) throws SQLException {
		grant(user, feature, permission);
		Browser browser = new Browser();
		browser.login(user, user);
		return browser;
	}

	/** @return the first column of the rows the query gives, as text */
	public static List<String> query(String sql, Object... params) throws SQLException {
		try (Connection con = Database.getConnection(); PreparedStatement ps = Database.prepare(con, sql, params);
				ResultSet rs = ps.executeQuery()) {
			List<String> values = new ArrayList<String>();
			while (rs.next())
				values.add(rs.getString(1));
			return values;
		}
	}

	/** @return the id of the last event logged */
	public static int lastEvent() throws SQLException {
		// COALESCE turns an empty events table into 0, so get(0) always finds a row. Tests take
		// this value before an action and pass it to newEvents.
		return Integer.parseInt(query("SELECT COALESCE(MAX(event_id), 0) FROM events").get(0));
	}

	/** @return the descriptions of the events of the system logged after the event given, in order */
	public static List<String> newEvents(String guid, int after) throws SQLException {
		return query("SELECT description FROM events WHERE guid = ? AND event_id > ? ORDER BY event_id", guid, after);
	}

	/** @return a browser in which the administrator is logged in */
	public static Browser admin() {
		Browser browser = new Browser();
		browser.login("admin", "admin");
		return browser;
	}

	/** A browser: keeps its cookies, does not follow redirects. */
	public static class Browser {
		/**
		 * The CookieManager carries the session cookie from one request to the next. The client's
		 * default redirect policy follows no redirects, so a 302 stays visible in last.
		 */
		private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		/**
		 * Holds the newest response and is replaced by every send; tests read its status after a
		 * get or post.
		 */
		public HttpResponse<String> last;

		public String get(String path) {
			return send(HttpRequest.newBuilder(uri(path)).GET());
		}

		/** Posts the form fields, given as name, value, name, value ... */
		public String post(String path, String... fields) {
			StringJoiner body = new StringJoiner("&");
			for (int i = 0; i < fields.length; i += 2)
				body.add(URLEncoder.encode(fields[i], StandardCharsets.UTF_8) + "=" + URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
			return send(HttpRequest.newBuilder(uri(path)).header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(body.toString())));
		}

		/** Presses the button of the tab of the page, with the form's other fields given as name, value ... */
		public String press(String page, int tab, String button, String... fields) {
			// realAction carries the button's label and tabId the tab number, placed ahead of the
			// caller's fields.
			List<String> all = new ArrayList<String>(Arrays.asList("realAction", button, "tabId", String.valueOf(tab)));
			all.addAll(Arrays.asList(fields));
			return post(page, all.toArray(new String[0]));
		}

		/** Logs in through the login page; returns the page shown after it. */
		public String login(String user, String password) {
			post("/login.jsp", "username", user, "password", password, "loginSubmit", "Log in");
			// A successful login answers 302, and its Location is fetched once so that the page
			// shown after login is returned. Any other status means the login page came back, and
			// its body is returned instead.
			return last.statusCode() == 302 ? get(last.headers().firstValue("Location").get()) : last.body();
		}

		private URI uri(String path) {
			// Relative paths go to the local console, and the first of them starts it through
			// port().
			return URI.create(path.startsWith("http") ? path : "http://localhost:" + port() + path);
		}

		private String send(HttpRequest.Builder request) {
			try {
				last = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
				return last.body();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
