/*
 * Turns the report form into an EventListGenerator: Filter builds a WHERE condition with ?
 * placeholders and a matching parameter list, and the generator gets the sort key, that condition
 * and those parameters. The HTML path keeps the generator in the session for EventDisplayServlet;
 * the XML path writes every event at once. Bad input in Filter surfaces as an
 * IllegalArgumentException whose message is already localized text, shown on the form unchanged,
 * while any other failure is logged and shown as the generic system error.
 */
package com.syam.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.syam.db.events.EventListGenerator;
import com.syam.db.reports.Report;
import com.syam.smc.event.EventLogEntry;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

/**
 * The event log's report (/syam/EventLog): GET shows the form; its POST lists the events that
 * match the form's filters on event_log_display.jsp (SubCMD gen-html, kept in the session as
 * "elg") or answers them as an XML download (gen-xml). A request it cannot serve goes back to the
 * form with the reason as "msg".
 */
public class EventLogServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.getRequestDispatcher("/event_log.jsp").forward(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("UTF-8");
		String user = Login.user(request, response);
		if (user == null)
			return;
		ResourceBundle texts = ResourceBundle.getBundle("com/syam/i18n/Resources", (Locale) getServletContext().getAttribute("appLocale"));
		String message;
		try {
			if (FeaturePermission.TYPE_NOACCESS.equals(UserControlDAO.getInstance().getPermission("menu_event_log", user))) {
				request.getRequestDispatcher("/no_permission.jsp").forward(request, response);
				return;
			}
			// Any POST without CMD=report just shows the form again.
			if (!"report".equals(request.getParameter("CMD"))) {
				doGet(request, response);
				return;
			}
			Filter filter = new Filter(request, texts);
			EventListGenerator elg = new EventListGenerator(filter.number("sortkey", EventListGenerator.SORT_DATE), filter.sql.toString(),
					filter.params);
			if ("gen-xml".equals(request.getParameter("SubCMD"))) {
				writeXml(elg.getAllEvents(), response);
			} else {
				// Kept in the session so the display page and EventDisplayServlet's paging and
				// deleting use this same list.
				request.getSession().setAttribute("elg", elg);
				request.getRequestDispatcher("/event_log_display.jsp").forward(request, response);
			}
			return;
		} catch (IllegalArgumentException e) {
			message = e.getMessage();
		} catch (Exception e) {
			log("cannot list the events", e);
			message = texts.getString("admin_report_system_error");
		}
		request.setAttribute("msg", message);
		request.getRequestDispatcher("/event_log.jsp").forward(request, response);
	}

	private static void writeXml(ArrayList<EventLogEntry> events, HttpServletResponse response) throws IOException {
		response.setContentType("text/xml; charset=UTF-8");
		response.setHeader("Content-Disposition", "attachment; filename=\"event_log.xml\"");
		PrintWriter out = response.getWriter();
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.println("<events>");
		// Each text value is escaped with StringUtil.getHtmlSafeValue; the event id is written as
		// it is.
		for (EventLogEntry e : events)
			out.println("  <event id=\"" + e.getEventId() + "\"><date>" + xml(e.getDate()) + "</date><type>" + xml(e.getEventCategoryString())
					+ "</type><ip>" + xml(e.getIpAddress()) + "</ip><hostname>" + xml(e.getHostname()) + "</hostname><description>"
					+ xml(e.getDescription()) + "</description></event>");
		out.println("</events>");
	}

	private static String xml(String text) {
		return StringUtil.getHtmlSafeValue(text);
	}

	/**
	 * The form's filters as an SQL condition on the events table and its parameters. A field that
	 * the category or a disabled control does not send is not filtered on.
	 */
	private static class Filter {

		/**
		 * Starts as an always-true condition so every filter can be appended as AND ... without
		 * checking whether it is the first; params holds one value per ? in the order they appear.
		 */
		final StringBuilder sql = new StringBuilder("1 = 1");
		final ArrayList<Object> params = new ArrayList<Object>();
		private final HttpServletRequest request;
		private final ResourceBundle texts;

		Filter(HttpServletRequest request, ResourceBundle texts) throws SQLException {
			this.request = request;
			this.texts = texts;
			String ip = request.getParameter("ip");
			// With reportOn=1 the address must pass StringUtil.isIpFormat, and its trimmed form is
			// what gets matched.
			if ("1".equals(request.getParameter("reportOn"))) {
				if (!StringUtil.isIpFormat(ip))
					throw new IllegalArgumentException(texts.getString("admin_report_ip_error"));
				and("ip_address = ?", ip.trim());
			}
			time();
			category();
			if ("f2enabled".equals(request.getParameter("filter2")))
				systems();
		}

		/** The preset time range, or from the start of the from day to the end of the to day. */
		private void time() {
			// datetype=1 means an explicit from and to day; a missing part defaults to 0, which
			// LocalDate.of rejects, so it ends in the invalid-number message, as does an
			// impossible day such as month 13.
			if ("1".equals(request.getParameter("datetype"))) {
				try {
					LocalDate from = LocalDate.of(number("syr", 0), number("smth", 0), number("sday", 0));
					LocalDate to = LocalDate.of(number("eyr", 0), number("emth", 0), number("eday", 0));
					// The upper bound is the start of the day after to, so the whole to day is
					// included; from equal to to gives exactly one day.
					and("event_time >= ? AND event_time < ?", Timestamp.valueOf(from.atStartOfDay()), Timestamp.valueOf(to.plusDays(1).atStartOfDay()));
				} catch (java.time.DateTimeException e) {
					throw new IllegalArgumentException(texts.getString("admin_report_invalid_number"));
				}
				return;
			}
			int hours;
			// Without datetype=1, qtime 0, 1 and 2 mean the last day, week and 30 days; any other
			// value, a missing one too, adds no time filter.
			switch (number("qtime", 99)) {
			case 0: hours = 24; break;
			case 1: hours = 7 * 24; break;
			case 2: hours = 30 * 24; break;
			default: return;
			}
			// The long literal keeps the product from overflowing int: 30 days is 720 hours, or
			// 2,592,000,000 milliseconds, more than an int holds.
			and("event_time >= ?", new Timestamp(System.currentTimeMillis() - hours * 3600000L));
		}

		/** Filter 1: the category and the fields that the form shows for it. */
		private void category() {
			// 99 is the form's value for all categories, so then neither the category nor its
			// fields are filtered on.
			int category = number("eventCategory", 99);
			if (category == 99)
				return;
			and("category = ?", category);
			switch (category) {
			case 2:
				equal("resource_type", "hw_select", 99);
				equal("health", "health_select", 99);
				break;
			case 3:
				// Unlike the other selects, the network select uses 0 as its all value.
				equal("resource_type", "netw_select", 0);
				break;
			case 4:
				equal("resource_type", "storage_select", 99);
				equal("health", "health_select", 99);
				break;
			case 5:
				// perf_r=1 filters on the process: its name, then memory when perf_r2=1, otherwise
				// CPU; without it, on the resource type and usage percentage.
				if ("1".equals(request.getParameter("perf_r"))) {
					contains("process_name", "process_txt");
					if ("1".equals(request.getParameter("perf_r2")))
						above("process_mem", "memusage");
					else
						above("process_cpu", "cpuusage");
				} else {
					equal("resource_type", "perf_sel", 99);
					above("usage_percent", "perf_gt_per");
				}
				break;
			case 6:
				equal("resource_type", "asset_select", 99);
				// falls through: asset events may also be filtered on their description
			case 1:
			case 8:
				if (request.getParameter("contains_check") != null)
					contains("description", "contains_text");
				break;
			case 9:
				// Category 9 reads contains_text as a number, so text there fails with the
				// invalid-number message.
				above("usage_percent", "contains_text");
				break;
			}
		}

		/** Filter 2: only the events of the systems (inactive ones too) that meet, or do not meet, a condition on one of their facts. */
		private void systems() throws SQLException {
			Map<String, String> fields = new HashMap<String, String>();
			for (String name : request.getParameterMap().keySet())
				fields.put(name, request.getParameter(name));
			// Set after copying the form so Report evaluates filter 2 with reportType 0 and with
			// inactive systems included, whatever the form sent.
			fields.put("reportType", "0");
			fields.put("report_on_inactive", "true");
			List<String> guids = new Report(fields, texts).getSystemsMeetingFilter2();
			// With 3 systems this adds guid IN (?, ?, ?) and their three guids; with none, the
			// condition FALSE and no parameters, so no event matches.
			and(guids.isEmpty() ? "FALSE" : "guid IN (" + "?, ".repeat(guids.size() - 1) + "?)", guids.toArray());
		}

		/** Filters on the column being the field's value, unless it is the value that stands for all. */
		private void equal(String column, String field, int all) {
			int value = number(field, all);
			if (value != all)
				and(column + " = ?", value);
		}

		/** Filters on the column holding the field's text (ignoring case) when the field is sent. */
		private void contains(String column, String field) {
			if (request.getParameter(field) != null)
				and("LOWER(" + column + ") LIKE ?", like(field));
		}

		/** Filters on the column being above the field's number when the field is sent. */
		private void above(String column, String field) {
			String value = request.getParameter(field);
			// A blank field is skipped here because number would reject an empty string with the
			// invalid-number message.
			if (value != null && !value.trim().isEmpty())
				and(column + " > ?", number(field, 0));
		}

		private String like(String field) {
			String text = request.getParameter(field);
			// Lower-cased to match LOWER(column); the % on both sides make it a substring match,
			// so an empty text matches every non-null value.
			return "%" + (text == null ? "" : text.trim().toLowerCase()) + "%";
		}

		private void and(String condition, Object... values) {
			sql.append(" AND ").append(condition);
			for (Object value : values)
				params.add(value);
		}

		/** @return the field's number; the default when the field is not sent */
		int number(String field, int defaultValue) {
			String value = request.getParameter(field);
			if (value == null)
				return defaultValue;
			try {
				// Trimmed first, so " 5 " gives 5; any text that is not an int becomes the
				// localized invalid-number message.
				return Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException(texts.getString("admin_report_invalid_number"));
			}
		}
	}
}
