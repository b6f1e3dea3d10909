package stubs;

import java.util.Date;
import java.util.HashMap;

/**
 * Stand-in: the GPS tracking part of a simulated system's agent; reads and changes the system's
 * GPS e-mail settings and records the e-mails it is asked to send now.
 */
public class GpsAgent {

	private final SimSystem system;

	public GpsAgent(SimSystem system) {
		this.system = system;
	}

	public HashMap<String, Object> getGpsSettings() {
		Gps gps = system.gps;
		HashMap<String, Object> settings = new HashMap<String, Object>();
		settings.put("to", gps.to);
		settings.put("from", gps.from);
		settings.put("user", gps.user);
		settings.put("password", gps.password);
		settings.put("server", gps.server);
		settings.put("daysBeforeNotif", gps.daysBeforeNotif);
		settings.put("freqHours", gps.freqHours);
		settings.put("tracking", gps.tracking);
		return settings;
	}

	public void setGpsSettings(HashMap<String, Object> settings) {
		Gps gps = system.gps;
		gps.to = (String) settings.get("to");
		gps.from = (String) settings.get("from");
		gps.user = (String) settings.get("user");
		gps.password = (String) settings.get("password");
		gps.server = (String) settings.get("server");
		gps.daysBeforeNotif = (Integer) settings.get("daysBeforeNotif");
		gps.freqHours = (Integer) settings.get("freqHours");
		gps.tracking = Boolean.TRUE.equals(settings.get("tracking"));
	}

	public void sendGpsEmailNow() {
		Gps gps = system.gps;
		gps.sent.add(new Date() + ": position of " + system.name + " to " + gps.to + " from " + gps.from + " via "
				+ gps.server + " as " + gps.user);
	}
}
