/*
 * Pages through the rows of the events table that match an SQL filter, using keyset paging: each
 * page starts at a key, which is a sort-column value plus an event id. reload() reads one page
 * past PAGE_SIZE to find the next key, then reads backwards from the page's first row to find the
 * previous key. moveTo() sets the key from the values the page sends back. Every query binds the
 * filter's parameters first, then any key parameters, then the row limit. Inside one sort value,
 * rows always run by event id descending.
 */
package com.syam.db.events;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import com.syam.config.FilesystemSyamProperties;
import com.syam.db.framework.Database;
import com.syam.smc.event.EventLogEntry;

/**
 * The events that match a report's filters, one page at a time in the order of its sort key,
 * with the keys of the first events of the previous and the next page: the value of the sort
 * column and the event id. It is kept in the session while the user pages through the list.
 */
public class EventListGenerator implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Sort keys: by IP address, host name, date (newest first, by event id) or category. */
	public static final int SORT_IP = 1, SORT_HOSTNAME = 2, SORT_DATE = 3, SORT_CATEGORY = 4;
	/** Events shown on one page. */
	public static final int PAGE_SIZE = 20;

	/**
	 * Indexed by the SORT_ constants. Slot 0 is never read, because the constructor maps any other
	 * key to SORT_DATE.
	 */
	private static final String[] COLUMNS = { null, "ip_number", "host_name", "event_id", "category" };

	private final int sortKey;
	private final String filter;
	private final ArrayList<Object> params;
	private ArrayList<EventLogEntry> eventList;
	/** The key of the page shown; null for the first page. */
	private Object firstValue;
	private int firstEventID;
	/**
	 * Sort-column values of the first rows of the previous and next pages; null when there is no
	 * such page.
	 */
	private Object prevValue, nextValue;
	private int prevEventID, nextEventID;

	/**
	 * Reads the first page.
	 *
	 * @param sortKey one of the SORT_ constants; another value sorts by date
	 * @param filter an SQL condition on the columns of the events table, with ? for each parameter
	 */
	public EventListGenerator(int sortKey, String filter, List<Object> params) throws SQLException {
		this.sortKey = sortKey >= SORT_IP && sortKey <= SORT_CATEGORY ? sortKey : SORT_DATE;
		this.filter = filter;
		this.params = new ArrayList<Object>(params);
		reload();
	}

	/**
	 * Shows the page that starts at the key, as the list page sends it.
	 *
	 * @param sortItem the value of the sort column (the event id when sorted by date)
	 */
	public void moveTo(String sortItem, int eventId) throws SQLException {
		// Host names stay text. By date the key is the event id. IP and category keys must parse
		// as a Long; a non-number throws NumberFormatException.
		firstValue = sortKey == SORT_HOSTNAME ? sortItem : sortKey == SORT_DATE ? (Object) eventId : Long.valueOf(sortItem.trim());
		firstEventID = eventId;
		reload();
	}

	/** Reads the page shown again, from its key on. */
	public void reload() throws SQLException {
		// Only the date sort runs descending (newest event id first). The other keys run
		// ascending, with ties broken by event id descending.
		boolean ascending = sortKey != SORT_DATE;
		String column = COLUMNS[sortKey];
		ArrayList<Object> values = new ArrayList<Object>();
		// PAGE_SIZE + 1 rows are read, so a 21st row proves that a next page exists. Ascending,
		// the key keeps rows past the key value, or equal to it with an event id at or below the
		// key's. Example: key (5, 300) keeps category 6 with any id, and category 5 with id 300 or
		// lower.
		eventList = query(firstValue == null ? "" : key(ascending ? ">" : "<", "<="), Arrays.asList(firstValue, firstValue, firstEventID),
				column + (ascending ? "" : " DESC") + ", event_id DESC", PAGE_SIZE + 1, values);
		nextValue = null;
		nextEventID = 0;
		if (eventList.size() > PAGE_SIZE) {
			nextValue = values.get(PAGE_SIZE);
			// The extra row is dropped from the page but becomes the next page's key. values stays
			// parallel to eventList, so index PAGE_SIZE is its sort value.
			nextEventID = eventList.remove(PAGE_SIZE).getEventId();
		}
		prevValue = null;
		prevEventID = 0;
		if (!eventList.isEmpty()) {
			ArrayList<Object> before = new ArrayList<Object>();
			// Reads up to PAGE_SIZE rows before the page's first row, in reverse order. The last
			// row read starts the previous page. If fewer than 20 rows exist before it, that last
			// row is the very first matching row, so the previous page is the first page.
			ArrayList<EventLogEntry> previous = query(key(ascending ? "<" : ">", ">"), Arrays.asList(values.get(0), values.get(0),
					eventList.get(0).getEventId()), column + (ascending ? " DESC" : "") + ", event_id", PAGE_SIZE, before);
			if (!previous.isEmpty()) {
				prevValue = before.get(before.size() - 1);
				prevEventID = previous.get(previous.size() - 1).getEventId();
			}
		}
	}

	/** @return every matching event, in the order of the sort key */
	public ArrayList<EventLogEntry> getAllEvents() throws SQLException {
		// No key and no effective limit; the order is the same one reload() uses.
		return query("", Collections.emptyList(), COLUMNS[sortKey] + (sortKey == SORT_DATE ? " DESC" : "") + ", event_id DESC",
				Integer.MAX_VALUE, new ArrayList<Object>());
	}

	/** Deletes the events with the ids. */
	public static void deleteEvents(String[] eventIds) throws SQLException {
		try (Connection con = Database.getConnection(); PreparedStatement ps = con.prepareStatement("DELETE FROM events WHERE event_id = ?")) {
			// Each id must be a decimal int. A bad one throws NumberFormatException and stops the
			// loop after the earlier deletes have run.
			for (String id : eventIds) {
				ps.setInt(1, Integer.parseInt(id));
				ps.executeUpdate();
			}
		}
	}

	/** @return the condition that a row's sort value is beyond a key's, or equal with its event id compared so */
	private String key(String beyond, String idComparison) {
		String column = COLUMNS[sortKey];
		// Produces " AND (col op ? OR col = ? AND event_id op2 ?)". AND binds tighter than OR, so
		// the id test applies only to rows equal on the sort column. The caller passes the key
		// value twice, then the id.
		return " AND (" + column + " " + beyond + " ? OR " + column + " = ? AND event_id " + idComparison + " ?)";
	}

	/**
	 * @param key a condition that ANDs to the filter, with ? for each of keyParams (none when it is "")
	 * @param values receives the value of the sort column of each event read
	 */
	private ArrayList<EventLogEntry> query(String key, List<Object> keyParams, String order, int limit, ArrayList<Object> values)
			throws SQLException {
		// The locale, bundle and date format are built again on every query. EventLogEntry uses
		// them to render each row.
		Locale locale = new FilesystemSyamProperties().getLocale();
		ResourceBundle texts = ResourceBundle.getBundle("com/syam/i18n/Resources", locale);
		DateFormat dates = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		try (Connection con = Database.getConnection(); PreparedStatement ps = con.prepareStatement("SELECT * FROM events WHERE ("
				+ filter + ")" + key + " ORDER BY " + order + " LIMIT ?")) {
			int i = 1;
			for (Object param : params)
				ps.setObject(i++, param);
			// keyParams are bound only when a key condition was added, because the first page
			// passes placeholders that have no ?.
			if (!key.isEmpty())
				for (Object param : keyParams)
					ps.setObject(i++, param);
			ps.setInt(i, limit);
			ArrayList<EventLogEntry> events = new ArrayList<EventLogEntry>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					events.add(new EventLogEntry(rs, texts, dates));
					// Keeps the raw sort value of each row at the same index as its event, for the
					// paging keys.
					values.add(rs.getObject(COLUMNS[sortKey]));
				}
			}
			return events;
		}
	}

	public int getSortKey() {
		return sortKey;
	}

	/** @return the events of the page shown */
	public ArrayList<EventLogEntry> getEventList() {
		return eventList;
	}

	/** @return the event id of the key of the next page; 0 on the last page */
	public int getNextEventID() {
		return nextEventID;
	}

	public int getPrevEventID() {
		return prevEventID;
	}

	/** @return the category of the key of the next page when sorted by category; else 0 */
	public long getNextCategory() {
		// Category and IP values come back from the database as some Number, so they are widened
		// to long. On the first or last page the value is null and 0 is returned.
		return sortKey == SORT_CATEGORY && nextValue != null ? ((Number) nextValue).longValue() : 0;
	}

	public long getPrevCategory() {
		return sortKey == SORT_CATEGORY && prevValue != null ? ((Number) prevValue).longValue() : 0;
	}

	/** @return the address as a number of the key of the next page when sorted by IP; else 0 */
	public long getNextIPAddress() {
		return sortKey == SORT_IP && nextValue != null ? ((Number) nextValue).longValue() : 0;
	}

	public long getPrevIPAddress() {
		return sortKey == SORT_IP && prevValue != null ? ((Number) prevValue).longValue() : 0;
	}

	/** @return the host name of the key of the next page when sorted by host name; else "" */
	public String getNextHostName() {
		// An empty string means there is no next page, or that the list is not sorted by host
		// name.
		return sortKey == SORT_HOSTNAME && nextValue != null ? (String) nextValue : "";
	}

	public String getPrevHostName() {
		return sortKey == SORT_HOSTNAME && prevValue != null ? (String) prevValue : "";
	}
}
