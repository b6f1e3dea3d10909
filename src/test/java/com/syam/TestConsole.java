package com.syam;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.StringJoiner;

import org.apache.catalina.startup.Tomcat;

/**
 * Starts the console once per test run, as the start class does, with its own settings file and
 * database in a temporary folder; and a browser-like client with its own session.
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
				props.setProperty("db_url", "jdbc:h2:" + dir.resolve("db").toAbsolutePath() + ";AUTO_SERVER=TRUE");
				Path file = dir.resolve("syam.properties");
				try (var out = Files.newOutputStream(file)) {
					props.store(out, null);
				}
				System.setProperty("syam.properties", file.toString());
				tomcat = Start.start(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return tomcat.getConnector().getLocalPort();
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
