package stubs;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import com.syam.db.framework.Database;

/**
 * Stand-in: what the agent of a simulated system reports for the reports page (its inventory,
 * user logons, local alerts, application use and power-on hours), stored in the database when
 * the system is registered. Times are given as days before the start of the stand-in.
 */
public class ReportData {

	public String assetNumber, board, boardModel, machineModel, owner, processor, physicalDisks;
	public int clockSpeed, memory, daysReported;
	public boolean active = true;
	/** free megabytes by logical disk */
	public Map<String, Long> logicalDisks;
	/** versions by application name */
	public Map<String, String> software;
	public List<Logon> logons;
	public List<Alert> alerts;
	public List<AppUse> appUse;
	/** power-on hours of yesterday, the day before, ... */
	public int[] powerHours;

	public static class Logon {
		public String user, domain;
		public double daysAgo;
	}

	public static class Alert {
		/** 15 asset monitoring, 16 hardware, 17 storage, 18 network, 20 performance */
		public int type, assetChange, assetType;
		public double daysAgo;
		/** null: not acknowledged */
		public Double ackDaysAgo;
		public String user, domain, text;
	}

	public static class AppUse {
		public String application, user;
		public int daysAgo, runs, minutes;
	}

	/** Replaces the system's rows in the report tables with this data. */
	void store(String guid) throws SQLException {
		try (Connection con = Database.getConnection()) {
			for (String table : new String[] { "system_inventory", "logical_disks", "software_applications", "user_logons",
					"local_alerts", "application_use", "power_hours" })
				insert(con, "DELETE FROM " + table + " WHERE guid = ?", guid);
			insert(con, "INSERT INTO system_inventory (guid, asset_number, system_board, board_model, machine_model, owner,"
					+ " processor_model, clock_speed, physical_memory, physical_disks, days_reported, active)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", guid, assetNumber, board, boardModel, machineModel, owner,
					processor, clockSpeed, memory, physicalDisks, daysReported, active);
			if (logicalDisks != null)
				for (Map.Entry<String, Long> disk : logicalDisks.entrySet())
					insert(con, "INSERT INTO logical_disks (guid, name, free_space) VALUES (?, ?, ?)", guid, disk.getKey(), disk.getValue());
			if (software != null)
				for (Map.Entry<String, String> app : software.entrySet())
					insert(con, "INSERT INTO software_applications (guid, name, version) VALUES (?, ?, ?)", guid, app.getKey(), app.getValue());
			if (logons != null)
				for (Logon l : logons)
					insert(con, "INSERT INTO user_logons (guid, user_name, domain, logon_time) VALUES (?, ?, ?, ?)", guid, l.user,
							l.domain, ago(l.daysAgo));
			if (alerts != null)
				for (Alert a : alerts)
					insert(con, "INSERT INTO local_alerts (guid, alert_type, alerted, acknowledged, user_name, domain, description,"
							+ " asset_change, asset_type) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", guid, a.type, ago(a.daysAgo),
							a.ackDaysAgo == null ? null : ago(a.ackDaysAgo), a.user, a.domain, a.text, a.assetChange, a.assetType);
			if (appUse != null)
				for (AppUse u : appUse)
					insert(con, "INSERT INTO application_use (guid, use_date, application, user_name, frequency, total_minutes)"
							+ " VALUES (?, ?, ?, ?, ?, ?)", guid, Date.valueOf(LocalDate.now().minusDays(u.daysAgo)), u.application,
							u.user, u.runs, u.minutes);
			if (powerHours != null)
				for (int i = 0; i < powerHours.length; i++)
					insert(con, "INSERT INTO power_hours (guid, power_date, hours) VALUES (?, ?, ?)", guid,
							Date.valueOf(LocalDate.now().minusDays(i + 1)), powerHours[i]);
		}
	}

	private static Timestamp ago(double days) {
		return new Timestamp(System.currentTimeMillis() - (long) (days * 86400000L));
	}

	private static void insert(Connection con, String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = Database.prepare(con, sql, values)) {
			ps.executeUpdate();
		}
	}
}
