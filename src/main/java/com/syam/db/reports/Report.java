/*
 * Builds the table of one report from the form's fields. systems() loads every kept system with
 * its inventory facts and its software and disk lists. getRows() either uses those systems as the
 * rows or joins them by GUID onto the rows of the type's dated query. It then applies filters 1
 * and 2 and the name search of report 8, sorts, and folds reports 2 and 3 into summary rows.
 * Finally it turns each value into text in the order of COLUMNS. Maps are keyed by lower-case
 * column labels throughout, so the names in COLUMNS, HEADERS, SYSTEM_FIELDS and the SQL aliases
 * must agree.
 */
package com.syam.db.reports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import com.syam.db.framework.Database;
import com.syam.health.HealthStatus;
import com.syam.utils.StringUtil;

/**
 * One report of the reports page, as the fields of its form choose it: the report type, the
 * systems (all, those that meet or do not meet one or two filters, or one address; inactive ones
 * only when asked), the date range and the sort key. A row maps column names to values: the
 * columns of the report and the facts of its system that the filters read.
 */
public class Report {

	/** The columns of each report type, by its code; 5, the power audit, is not offered. */
	private static final String[][] COLUMNS = {
			{ "machine_name", "ip_address", "operating_system", "location", "system_function", "hardware_health", "machine_model",
					"processor_model", "physical_memory", "logical_disks" },
			{ "machine_name", "ip_address", "operating_system", "location", "system_function", "hardware_health", "asset_number",
					"system_board", "board_model", "machine_model", "owner", "processor_model", "clock_speed", "physical_memory",
					"physical_disks", "logical_disks", "software", "days_reported", "active" },
			{ "application", "version", "systems", "machine_name" },
			{ "operating_system", "systems", "machine_name" },
			{ "machine_name", "ip_address", "operating_system", "location", "system_function" },
			null,
			{ "user_name", "domain", "machine_name", "ip_address", "date" },
			{ "alerted", "acknowledged", "alert_type", "description", "user_name", "domain", "machine_name", "ip_address" },
			{ "application", "user_name", "machine_name", "frequency", "total_minutes" },
			{ "machine_name", "ip_address", "power_hours" },
			{ "machine_name", "ip_address", "date", "power_hours" } };

	/** The query of each report type that has rows of its own; its parameters are the start and end of the date range. */
	private static final String[] QUERIES = { null, null, null, null, null, null,
			"SELECT guid, user_name, domain, logon_time AS date FROM user_logons WHERE logon_time >= ? AND logon_time < ?"
					+ " ORDER BY logon_time",
			"SELECT guid, alert_type AS kind, alerted, acknowledged, user_name, domain, description, asset_change, asset_type"
					+ " FROM local_alerts WHERE alerted >= ? AND alerted < ? ORDER BY alerted",
			"SELECT guid, application, user_name, SUM(frequency) AS frequency, SUM(total_minutes) AS total_minutes"
					+ " FROM application_use WHERE use_date >= ? AND use_date < ? GROUP BY guid, application, user_name",
			"SELECT guid, SUM(hours) AS power_hours FROM power_hours WHERE power_date >= ? AND power_date < ? GROUP BY guid",
			"SELECT guid, power_date AS date, hours AS power_hours FROM power_hours WHERE power_date >= ? AND power_date < ?"
					+ " ORDER BY power_date" };

	/**
	 * Indexed by report type, like COLUMNS and QUERIES.
	 */
	private static final String[] TITLES = { "admin_report_summary", "admin_report_detailed", "admin_report_application_summary",
			"admin_report_operating_system_summary", "admin_report_machine_list", "admin_report_power_audit",
			"admin_report_user_audit", "admin_report_local_alert", "admin_report_application_utilization",
			"admin_report_power_hours_summary", "admin_report_power_hours_detail" };

	/** Each column, followed by the bundle key of its header. */
	private static final String[] HEADERS = {
			"machine_name", "admin_details_system_machine_name", "ip_address", "managed_system_ip",
			"operating_system", "admin_details_system_os", "location", "admin_details_system_location",
			"system_function", "admin_details_system_function", "hardware_health", "admin_details_hardware_health",
			"asset_number", "admin_details_system_asset_number", "system_board", "admin_details_system_board",
			"board_model", "admin_details_system_board_model", "machine_model", "admin_details_system_machine_model",
			"owner", "admin_details_system_owner", "processor_model", "admin_report_processor_model",
			"clock_speed", "admin_report_clock_speed", "physical_memory", "admin_report_physical_memory",
			"physical_disks", "resource_class_default_type_physical_disk", "logical_disks", "admin_report_logical_disk_free_space",
			"software", "admin_details_software_applications", "days_reported", "admin_report_num_days",
			"active", "admin_report_active", "application", "admin_details_application_name", "version", "admin_report_version",
			"systems", "admin_report_systems", "user_name", "admin_details_system_user_name", "domain", "admin_login_domain",
			"date", "admin_event_log_date", "alerted", "admin_details_date_alerted", "acknowledged", "admin_details_date_acknowledged",
			"alert_type", "admin_event_log_event_type", "description", "admin_report_description",
			"frequency", "admin_details_frequency", "total_minutes", "admin_details_total_run_time",
			"power_hours", "admin_report_power_on_hours" };

	/** The bundle keys of the alert types 15 to 20 (19 is none). */
	private static final String[] ALERT_TYPES = { "admin_smc_alerts_asset_monitoring_events", "admin_smc_alerts_hardware_events",
			"admin_smc_alerts_storage_events", "admin_smc_alerts_network_events", null, "admin_smc_alerts_performance_utilization_events" };

	/** The system facts that the filter columns 0 to 13 read; 22 reads days_reported. */
	private static final String[] SYSTEM_FIELDS = { "operating_system", "location", "system_function", "health", "software_list",
			"disk_list", "asset_number", "owner", "machine_model", "board", "physical_disks", "physical_memory", "processor_model",
			"machine_name" };

	/**
	 * One day in milliseconds.
	 */
	private static final long DAY = 86400000L;

	private final Map<String, String> param;
	private final ResourceBundle rb;
	private final int type;
	private final int sortKey;

	/**
	 * @param param the form's fields by name (the first value)
	 * @param rb the texts of the headers and alert types
	 * @throws IllegalArgumentException with a bundle key as message, for a report type the form does not offer
	 */
	public Report(Map<String, String> param, ResourceBundle rb) {
		this.param = param;
		this.rb = rb;
		// A missing or non-number type becomes -1 and fails the check below; a bad sort key
		// becomes 0.
		type = number(param.get("reportType"), -1);
		sortKey = number(param.get("sortkey"), 0);
		if (type < 0 || type >= COLUMNS.length || COLUMNS[type] == null)
			throw new IllegalArgumentException("admin_report_system_error");
	}

	public String getTitle() {
		return rb.getString(TITLES[type]);
	}

	/** @return the column names, which the XML report uses as element names */
	public String[] getColumns() {
		return COLUMNS[type];
	}

	public List<String> getHeaders() {
		List<String> headers = new ArrayList<String>();
		// Scans HEADERS in pairs, so a column has a header only if it appears there; a column with
		// no entry would shift the later headers against the columns.
		for (String column : COLUMNS[type])
			for (int i = 0; i < HEADERS.length; i += 2)
				if (HEADERS[i].equals(column))
					headers.add(rb.getString(HEADERS[i + 1]));
		return headers;
	}

	/**
	 * @return the rows as the texts of their columns
	 * @throws IllegalArgumentException with a bundle key as message (NumberFormatException for a number field that holds none)
	 */
	public List<String[]> getRows() throws SQLException {
		Map<String, Map<String, Object>> systems = systems();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (QUERIES[type] == null)
			rows.addAll(systems.values());
		else
			try (Connection con = Database.getConnection()) {
				// Rows whose GUID is not among the kept systems are dropped, which applies the
				// address and inactive choices to dated reports too. putAll gives the system's
				// facts priority on any shared name; guid is equal on both.
				for (Map<String, Object> row : query(con, QUERIES[type], (Object[]) range()))
					if (systems.containsKey(row.get("guid"))) {
						row.putAll(systems.get(row.get("guid")));
						if (type == 7)
							row.put("alert_type", rb.getString(ALERT_TYPES[(Integer) row.get("kind") - 15]));
						rows.add(row);
					}
			}
		// Filters apply only when the report is on all systems ("0") and the form asks for
		// filtered groups ("1").
		boolean filtered = "0".equals(param.get("reportOn")) && "1".equals(param.get("grouptype"));
		Filter first = filtered ? new Filter(false) : null, second = filtered ? filter2() : null;
		// Only report 8 searches by name. Sort key 1 matches appName against application, 2
		// matches userName against user_name, and 3 matches sysName against machine_name, the same
		// fields sortField() chooses for those keys.
		String name = type == 8 && sortKey >= 1 && sortKey <= 3 ? param.get(new String[] { "appName", "userName", "sysName" }[sortKey - 1]) : null;
		List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows)
			if ((!filtered || meets(row, first, second)) && (name == null || contains(row.get(sortField()), name)))
				kept.add(row);
		rows = kept;
		// When the rows lack the sort field, they sort by machine name instead. Example: report 0
		// with sort key 4 holds no user_name. Collections.sort is stable, so rows equal on the key
		// keep the order of their query, such as logon time.
		final String field = rows.isEmpty() || rows.get(0).containsKey(sortField()) ? sortField() : "machine_name";
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return order(sortValue(field, a.get(field)), sortValue(field, b.get(field)));
			}
		});
		// Summaries are built after sorting, so each summary's list of machine names follows the
		// sorted order.
		if (type == 2 || type == 3)
			rows = summary(rows);
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		List<String[]> cells = new ArrayList<String[]>();
		for (Map<String, Object> row : rows) {
			String[] line = new String[COLUMNS[type].length];
			for (int i = 0; i < line.length; i++) {
				Object value = row.get(COLUMNS[type][i]);
				// Timestamps print to the minute; NULL prints as an empty cell.
				line[i] = value == null ? "" : value instanceof Timestamp ? time.format(value) : value.toString();
			}
			cells.add(line);
		}
		return cells;
	}

	/** @return the GUIDs of the systems the report is on that meet filter 2 of the form */
	public List<String> getSystemsMeetingFilter2() throws SQLException {
		Filter filter = new Filter(true);
		List<String> guids = new ArrayList<String>();
		for (Map<String, Object> system : systems().values())
			if (filter.meets(system))
				guids.add((String) system.get("guid"));
		return guids;
	}

	/** @return the systems the report is on, with their facts, by GUID */
	private Map<String, Map<String, Object>> systems() throws SQLException {
		// reportOn "1" limits the report to one address, which must be a valid IP format.
		String ip = "1".equals(param.get("reportOn")) ? param.get("ip") : null;
		if (ip != null && !StringUtil.isIpFormat(ip))
			throw new IllegalArgumentException("admin_report_ip_error");
		boolean inactive = "true".equals(param.get("report_on_inactive"));
		Map<String, Map<String, Object>> systems = new LinkedHashMap<String, Map<String, Object>>();
		try (Connection con = Database.getConnection()) {
			// The left join keeps systems that have no inventory row. COALESCE counts them as
			// active, so they appear even when inactive systems are left out.
			for (Map<String, Object> s : query(con, "SELECT s.guid, s.ip_address, s.system_name AS machine_name, s.operating_system,"
					+ " s.location, s.system_function, s.serverboard_status AS health, i.asset_number, i.system_board, i.board_model,"
					+ " i.machine_model, i.owner, i.processor_model, i.clock_speed, i.physical_memory, i.physical_disks,"
					+ " i.days_reported, COALESCE(i.active, TRUE) AS active FROM managed_systems s"
					+ " LEFT JOIN system_inventory i ON i.guid = s.guid")) {
				// The address is trimmed and compared to the stored text exactly.
				if ((ip == null || ip.trim().equals(s.get("ip_address"))) && (inactive || (Boolean) s.get("active"))) {
					s.put("hardware_health", HealthStatus.toDisplay((Integer) s.get("health")));
					s.put("board", s.get("system_board") + " " + s.get("board_model"));
					s.put("software_list", new ArrayList<Map<String, Object>>());
					s.put("disk_list", new ArrayList<Map<String, Object>>());
					systems.put((String) s.get("guid"), s);
				}
			}
			// Each entry gives the list key, the key of its joined text, and its query. Both
			// queries read the items of every system, and items of systems not kept are skipped.
			String[][] lists = {
					{ "software_list", "software", "SELECT guid, name AS application, version FROM software_applications ORDER BY name" },
					{ "disk_list", "logical_disks", "SELECT guid, name, free_space FROM logical_disks ORDER BY name" } };
			for (String[] list : lists)
				for (Map<String, Object> item : query(con, list[2])) {
					// Removing guid leaves each item map with only its own columns, which the
					// filters and summary() read.
					Map<String, Object> s = systems.get(item.remove("guid"));
					if (s == null)
						continue;
					@SuppressWarnings("unchecked")
					List<Map<String, Object>> items = (List<Map<String, Object>>) s.get(list[0]);
					items.add(item);
					String text = item.containsKey("application") ? item.get("application") + " " + item.get("version")
							: item.get("name") + " " + item.get("free_space") + " " + rb.getString("admin_unit_megabytes");
					// Texts join with "; ". Example: Editor 2.1, then Viewer 1.0, gives "Editor
					// 2.1; Viewer 1.0".
					s.put(list[1], s.get(list[1]) == null ? text : s.get(list[1]) + "; " + text);
				}
		}
		return systems;
	}

	/** @return filter 2 when it is enabled, else null */
	private Filter filter2() {
		if (!"f2enabled".equals(param.get("filter2")))
			return null;
		String andOr = param.get("f2_andor");
		// "1" joins the filters with AND and "2" with OR, as meets() reads it.
		if (!"1".equals(andOr) && !"2".equals(andOr))
			throw new IllegalArgumentException("admin_report_select_and_or");
		return new Filter(true);
	}

	/** @return whether the row meets filter 1, and filter 2 (null for none) joined to it by AND or OR */
	private boolean meets(Map<String, Object> row, Filter first, Filter second) {
		if (second == null)
			return first.meets(row);
		return "1".equals(param.get("f2_andor")) ? first.meets(row) && second.meets(row) : first.meets(row) || second.meets(row);
	}

	/** One filter of the form: systems (or rows) that meet, or do not meet, a condition on one column. */
	private class Filter {
		private final int code, operator;
		private final boolean second, negate, contains;
		private final String value, text, text2;

		/**
		 * The two filters read the same kinds of fields under different form names; the order of
		 * names sets which value fills which field. A missing or non-number column code throws
		 * NumberFormatException. The operator defaults to 4 (>=).
		 */
		Filter(boolean second) {
			String[] names = second
					? new String[] { "group2", "grouptype2", "f2_r", "f2_subGroup", "subGroup2_txt", "subGroup2_txt2", "f2_operator" }
					: new String[] { "group", "grouptype1", "f1_r", "subGroup", "subGroup_txt", "subGroup_txt2", "f1_operator" };
			this.second = second;
			code = Integer.parseInt(param.get(names[0]));
			negate = "2".equals(param.get(names[1]));
			contains = "1".equals(param.get(names[2]));
			value = param.get(names[3]);
			text = param.get(names[4]);
			text2 = param.get(names[5]);
			operator = number(param.get(names[6]), 4);
		}

		boolean meets(Map<String, Object> row) {
			// A negated filter inverts the test: with negate true, a row that passes the test does
			// not meet the filter.
			return negate != test(row);
		}

		@SuppressWarnings("unchecked")
		private boolean test(Map<String, Object> row) {
			String field = field();
			Object v = row.get(field);
			switch (field) {
			// Alerts match on their kind, and the description must hold the text. For kind 15
			// (asset monitoring) the chosen asset change and type must also match.
			case "kind":
				return code == (Integer) v && contains(row.get("description"), text) && (code != 15
						|| asset("asset_change", row) && asset("asset_type", row));
			case "software_list":
				// A system meets the filter when any one application holds both the name text and
				// the version text. Empty texts match every application, but a system with no
				// software never matches.
				for (Map<String, Object> app : (List<Map<String, Object>>) v)
					if (contains(app.get("application"), text) && contains(app.get("version"), text2))
						return true;
				return false;
			case "disk_list":
				for (Map<String, Object> disk : (List<Map<String, Object>>) v)
					if (compare(disk.get("free_space")))
						return true;
				return false;
			case "health":
				// The form's value must parse as an int; the health column holds an Integer.
				return v.equals(Integer.valueOf(value));
			case "processor_model":
				return contains(v, value) && compare(row.get("clock_speed"));
			case "days_reported":
				return v != null && ((Number) v).longValue() >= Long.parseLong(text.trim());
			}
			// Codes 0 to 2 (operating system, location, function) need an exact match unless
			// "contains" is chosen; a missing value counts as "".
			if (code <= 2 && !contains)
				return value != null && value.equals(v == null ? "" : v);
			return v instanceof Number ? compare(v) : contains(v, text);
		}

		/** @return the row's field that the filter's column code names for the report type */
		private String field() {
			// Only filter 2 offers codes 14 to 17. Report 7 tests every code against the alert
			// kind, and filter 1 of reports 6 and 8 maps some codes to columns of their own rows.
			if (second && code >= 14 && code <= 17)
				return new String[] { "ip_address", "machine_name", "user_name", "domain" }[code - 14];
			if (type == 7)
				return "kind";
			if (!second && (type == 6 && code == 13 || type == 8 && code == 16))
				return "user_name";
			if (!second && type == 6 && code == 14)
				return "machine_name";
			if (!second && type == 8 && code != 13)
				return code == 4 ? "application" : code == 23 ? "frequency" : "total_minutes";
			return code == 22 ? "days_reported" : SYSTEM_FIELDS[code];
		}

		/** @return whether the value meets the operator (0 &lt;, 1 &gt;, 3 &lt;=, 4 &gt;=) and the number of the text field */
		private boolean compare(Object v) {
			if (v == null)
				return false;
			long a = ((Number) v).longValue(), b = Long.parseLong(text.trim());
			// Codes other than 0, 1 and 3, including the default 4, compare with >=. Example:
			// operator 0 with text "500" keeps a free space of 400.
			return operator == 0 ? a < b : operator == 1 ? a > b : operator == 3 ? a <= b : a >= b;
		}

		/** @return whether the alert's asset change or type is the one chosen (0 all); the HTML view names the selects by their ids */
		private boolean asset(String name, Map<String, Object> row) {
			String chosen = param.get(name) != null ? param.get(name) : param.get("select_" + name);
			// Alert kinds and asset codes are compared as Integers, so the database value must be
			// an Integer.
			return number(chosen, 0) == 0 || row.get(name).equals(number(chosen, 0));
		}
	}

	/** @return one row per application and version (report 2) or operating system (3), with its systems in the order of the rows */
	private List<Map<String, Object>> summary(List<Map<String, Object>> rows) {
		// The map ignores case, so "linux" and "Linux" fold into one row. Its key order sets the
		// output order: by name, then version.
		TreeMap<String, Map<String, Object>> groups = new TreeMap<String, Map<String, Object>>(String.CASE_INSENSITIVE_ORDER);
		for (Map<String, Object> s : rows) {
			Map<String, Object> os = new HashMap<String, Object>();
			os.put("operating_system", s.get("operating_system") == null ? "" : s.get("operating_system"));
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> items = type == 2 ? (List<Map<String, Object>>) s.get("software_list") : Collections.singletonList(os);
			for (Map<String, Object> item : items) {
				// For report 3 the version is null, so the key becomes e.g. "Windows\tnull". For
				// report 2, a system with no software adds nothing.
				String key = item.get(COLUMNS[type][0]) + "\t" + item.get("version");
				Map<String, Object> group = groups.get(key);
				if (group == null) {
					// The first item of a group supplies its columns. Later systems only raise the
					// count and append their names, e.g. A then B gives 2 and "A, B".
					group = new HashMap<String, Object>(item);
					group.put("systems", 1);
					group.put("machine_name", s.get("machine_name"));
					groups.put(key, group);
				} else {
					group.put("systems", (Integer) group.get("systems") + 1);
					group.put("machine_name", group.get("machine_name") + ", " + s.get("machine_name"));
				}
			}
		}
		return new ArrayList<Map<String, Object>>(groups.values());
	}

	private String sortField() {
		if (type == 8)
			return sortKey == 2 ? "user_name" : sortKey == 3 ? "machine_name" : "application";
		// Indexed by sort key; any other key sorts by machine name.
		String[] fields = { "machine_name", "ip_address", "machine_name", "machine_name", "user_name", "date", "alerted", "acknowledged" };
		return sortKey >= 0 && sortKey < fields.length ? fields[sortKey] : "machine_name";
	}

	/** @return the start and end of the date range: the calendar days chosen, or the last (or, for 8 to 10, prior) day, week or month */
	private Timestamp[] range() {
		// Reports 7 and 8 read their date fields with a "b" suffix.
		String b = type == 7 || type == 8 ? "b" : "";
		if ("1".equals(param.get("datetype" + b)))
			return new Timestamp[] { new Timestamp(Long.parseLong(param.get("dateFromTS" + b))),
					new Timestamp(Long.parseLong(param.get("dateToTS" + b)) + DAY) };
		int preset = number(param.get("qtime" + b), 99);
		// A missing or unknown preset reads everything, from the epoch to year 9999.
		if (preset == 99)
			return new Timestamp[] { new Timestamp(0), Timestamp.valueOf("9999-12-31 00:00:00") };
		int days = preset == 0 ? 1 : preset == 1 ? 7 : 30;
		// Reports 8 and up use whole calendar days that end at today's midnight, so today is left
		// out. Example: preset 1 on day D gives D−7 00:00 to D 00:00.
		if (type >= 8)
			return new Timestamp[] { Timestamp.valueOf(LocalDate.now().minusDays(days).atStartOfDay()),
					Timestamp.valueOf(LocalDate.now().atStartOfDay()) };
		long now = System.currentTimeMillis();
		// Other reports use a rolling window that ends now. days * DAY is computed in long, so it
		// cannot overflow.
		return new Timestamp[] { new Timestamp(now - days * DAY), new Timestamp(now) };
	}

	private static List<Map<String, Object>> query(Connection con, String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = Database.prepare(con, sql, params)) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					Map<String, Object> row = new HashMap<String, Object>();
					for (int i = 1; i <= meta.getColumnCount(); i++)
						row.put(meta.getColumnLabel(i).toLowerCase(), rs.getObject(i));
					rows.add(row);
				}
			}
			return rows;
		}
	}

	/** @return whether the value holds the text, ignoring case; any value holds an empty text */
	private static boolean contains(Object value, String text) {
		return text == null || text.isEmpty() || value != null && value.toString().toLowerCase().contains(text.toLowerCase());
	}

	/** @return the value as addresses, texts and other values sort: addresses by number, texts ignoring case */
	@SuppressWarnings("rawtypes")
	private static Comparable sortValue(String field, Object value) {
		if (value != null && field.equals("ip_address"))
			return StringUtil.getIpNumber(value.toString());
		return value instanceof String ? ((String) value).toLowerCase() : (Comparable) value;
	}

	/** Empty values sort last. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static int order(Comparable a, Comparable b) {
		return a == null ? (b == null ? 0 : 1) : b == null ? -1 : a.compareTo(b);
	}

	private static int number(String text, int otherwise) {
		try {
			// A null text throws NullPointerException, a RuntimeException, so it gets the default
			// just like a non-number does.
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}
}
