package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Stand-in: the DASH firmware of a simulated system, reached at the system's address: sessions
 * opened with its user and password, power state and control, USB image redirection (the image
 * read through its URL), and a serial-over-LAN console, a TCP port (any free one, on every
 * address of this machine) that sends the text the system prints.
 */
public class DashFirmware {

	private final SimSystem system;
	private final HashSet<Integer> sessions = new HashSet<Integer>();
	private int lastSession;
	/** the open SOL console, null for none */
	private Sol sol;

	public DashFirmware(SimSystem system) {
		this.system = system;
	}

	/** @return the new session's handle */
	public int connect(String user, String password) {
		if (!system.dash.user.equals(user) || !system.dash.password.equals(password))
			throw new SecurityException("wrong user name or password");
		sessions.add(++lastSession);
		return lastSession;
	}

	/** Ends the session, its SOL console and USB redirection. */
	public void disconnect(int session) {
		closeSol(session);
		sessions.remove(session);
		system.dash.usbImage = "";
	}

	public boolean isPoweredOn(int session) {
		check(session);
		return system.remote.on;
	}

	/**
	 * @param action off, on or reset
	 * @param enterBios whether the system starts into its BIOS setup
	 */
	public void changePowerState(int session, String action, boolean enterBios) {
		check(session);
		boolean wasOn = system.remote.on;
		system.remote.power(action);
		if (action.equals("off"))
			print(system.name + " powered off");
		else if (action.equals("reset") || !wasOn) {
			print(system.name + (action.equals("reset") ? " reset" : " powered on"));
			if (enterBios)
				print("Entering BIOS setup");
			else if (!system.dash.usbImage.isEmpty())
				print("Booting from USB drive " + system.dash.usbImage);
			else
				for (String line : system.dash.boot)
					print(line);
		}
	}

	/** Redirects the image at the URL to the system as a USB drive, refusing one it cannot read; "" ends the redirection. */
	public void redirectUsb(int session, String url) {
		check(session);
		if (!url.isEmpty())
			try (InputStream in = new URL(url).openStream()) {
				in.readAllBytes();
			} catch (IOException e) {
				throw new IllegalArgumentException("cannot read the image " + url, e);
			}
		system.dash.usbImage = url;
	}

	/** @return the TCP port of the SOL console, opened if it is not open */
	public int openSol(int session) throws IOException {
		check(session);
		if (sol == null)
			sol = new Sol();
		return sol.server.getLocalPort();
	}

	public void closeSol(int session) {
		check(session);
		if (sol != null)
			sol.close();
		sol = null;
	}

	private void print(String line) {
		if (sol != null)
			sol.print(line + "\r\n");
	}

	private void check(int session) {
		if (!sessions.contains(session))
			throw new SecurityException("no session " + session);
	}

	/** The SOL console: sends each client the text printed since it opened, then each new line. */
	private class Sol extends Thread {
		final ServerSocket server = new ServerSocket(0);
		final StringBuilder text = new StringBuilder("Serial over LAN console of " + system.name + "\r\n");
		final ArrayList<Socket> clients = new ArrayList<Socket>();

		Sol() throws IOException {
			super("stand-in SOL " + system.ip);
			setDaemon(true);
			start();
		}

		public void run() {
			while (!server.isClosed()) {
				try {
					Socket client = server.accept();
					synchronized (this) {
						clients.add(client);
						send(client, text.toString());
					}
				} catch (IOException e) {
					// closed
				}
			}
		}

		synchronized void print(String line) {
			text.append(line);
			for (Socket client : new ArrayList<Socket>(clients))
				send(client, line);
		}

		private void send(Socket client, String s) {
			try {
				OutputStream out = client.getOutputStream();
				out.write(s.getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				clients.remove(client);
			}
		}

		synchronized void close() {
			try {
				server.close();
				for (Socket client : clients)
					client.close();
			} catch (IOException e) {
				// closed
			}
		}
	}
}
