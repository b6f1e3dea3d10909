package stubs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.syam.db.framework.Database;

/**
 * Stand-in: an event that a simulated system had before the stand-in started (the field history
 * of SimSystem, from stubs/systems/history.json), written to the events table when the systems
 * are registered, as the real server has recorded it.
 */
public class PastEvent {

	/** category, kind of resource within it, and health code, as the events table names them */
	public int category, resourceType, health;
	/** how long before the start it happened */
	public double hoursAgo;
	public String description;
	/** the usage in percent of a performance or logical-disk event, and the process behind a performance event */
	public Integer usage, processCpu, processMem;
	public String process;

	/** Stores the history of each system that has no events yet, oldest first so that the event ids follow the dates. */
	static void record(Collection<SimSystem> systems) throws SQLException {
		List<Map.Entry<SimSystem, PastEvent>> events = new ArrayList<Map.Entry<SimSystem, PastEvent>>();
		try (Connection con = Database.getConnection()) {
			PreparedStatement count = con.prepareStatement("SELECT COUNT(*) FROM events WHERE guid = ?");
			for (SimSystem system : systems) {
				count.setString(1, system.guid);
				try (ResultSet rs = count.executeQuery()) {
					if (system.history == null || rs.next() && rs.getInt(1) > 0)
						continue;
				}
				for (PastEvent event : system.history)
					events.add(new SimpleEntry<SimSystem, PastEvent>(system, event));
			}
			Collections.sort(events, new Comparator<Map.Entry<SimSystem, PastEvent>>() {
				public int compare(Map.Entry<SimSystem, PastEvent> a, Map.Entry<SimSystem, PastEvent> b) {
					return Double.compare(b.getValue().hoursAgo, a.getValue().hoursAgo);
				}
			});
			long now = System.currentTimeMillis();
			for (Map.Entry<SimSystem, PastEvent> entry : events) {
				SimSystem s = entry.getKey();
				PastEvent e = entry.getValue();
				Object[] values = { s.guid, s.ip, s.name, e.category, e.resourceType, e.health,
						new Timestamp(now - (long) (e.hoursAgo * 3600000)), e.description, e.usage, e.process, e.processCpu, e.processMem };
				try (PreparedStatement ps = Database.prepare(con, "INSERT INTO events (guid, ip_address, host_name, category,"
						+ " resource_type, health, event_time, description, usage_percent, process_name, process_cpu, process_mem)"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values)) {
					ps.executeUpdate();
				}
			}
		}
	}
}
