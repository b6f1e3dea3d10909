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

	public static synchronized int port() {
		if (tomcat == null) {
			try {
				dir = Files.createTempDirectory("syam-test");
				Properties props = new Properties();
				try (InputStream in = TestConsole.class.getResourceAsStream("/syam.properties")) {
					props.load(in);
				}
				props.setProperty("db_url", "jdbc:h2:" + dir.resolve("db").toAbsolutePath() + ";AUTO_SERVER=TRUE;DB_CLOSE_DELAY=-1");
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
		return tomcat.getConnector().getLocalPort();
	}

	/**
	 * Makes the user (an account of stubs/accounts) a member of a group of its own that may modify
	 * every feature but the one given, on which it has the permission given.
	 */
	public static void grant(String user, String feature, String permission) throws SQLException {
		port();
		try (Connection con = Database.getConnection()) {
			PreparedStatement ps = con.prepareStatement("MERGE INTO user_groups (id, name) KEY (id) VALUES (?, ?)");
			int group = 1000 + Math.abs(user.hashCode() % 1000);
			ps.setInt(1, group);
			ps.setString(2, user + " group");
			ps.executeUpdate();
			ps = con.prepareStatement("MERGE INTO group_permissions (group_id, feature, permission) KEY (group_id, feature) VALUES (?, ?, ?)");
			for (Feature f : Features.getInstance().getFeatures()) {
				ps.setInt(1, group);
				ps.setString(2, f.getName());
				ps.setString(3, f.getName().equals(feature) ? permission : FeaturePermission.TYPE_EDIT);
				ps.executeUpdate();
			}
			ps = con.prepareStatement("MERGE INTO users (name, group_id) KEY (name) VALUES (?, ?)");
			ps.setString(1, user);
			ps.setInt(2, group);
			ps.executeUpdate();
		}
	}

	/** @return the first column of the rows the query gives, as text */
	public static List<String> query(String sql, String... params) throws SQLException {
		try (Connection con = Database.getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setString(i + 1, params[i]);
			List<String> values = new ArrayList<String>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					values.add(rs.getString(1));
			}
			return values;
		}
	}

	/** @return a browser in which the administrator is logged in */
	public static Browser admin() {
		Browser browser = new Browser();
		browser.login("admin", "admin");
		return browser;
	}

	/** A browser: keeps its cookies, does not follow redirects. */
	public static class Browser {
		private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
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

		/** Logs in through the login page; returns the page shown after it. */
		public String login(String user, String password) {
			post("/login.jsp", "username", user, "password", password, "loginSubmit", "Log in");
			return last.statusCode() == 302 ? get(last.headers().firstValue("Location").get()) : last.body();
		}

		private URI uri(String path) {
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
