/*
 * Looks up one row of the events table by eventid and renders either a small table of its process
 * fields or a fallback message, inside a popup page with a close button. The message is prepared
 * first and replaced only when a row is found, so a missing or non-numeric eventid, an unknown id
 * and an event without a process name all give the message, while a database failure becomes a
 * ServletException.
 */
package com.syam.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.syam.db.framework.Database;
import com.syam.utils.StringUtil;

/**
 * The process popup of the event list (/syam/ProcessList): the process behind the performance
 * event <code>eventid</code> (its name, CPU usage in percent and memory in KB) as a small table;
 * for an unknown event or one without a process, the event list's message that no event matches.
 */
public class ProcessListServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (Login.user(request, response) == null)
			return;
		ResourceBundle rb = ResourceBundle.getBundle("com/syam/i18n/Resources", (Locale) getServletContext().getAttribute("appLocale"));
		String process = "<p>" + rb.getString("admin_event_log_no_matching_events") + "</p>";
		try (Connection con = Database.getConnection(); PreparedStatement ps = con.prepareStatement(
				"SELECT process_name, process_cpu, process_mem FROM events WHERE event_id = ? AND process_name IS NOT NULL")) {
			// A missing or non-numeric eventid throws here, after the connection is open;
			// try-with-resources still closes it.
			ps.setInt(1, Integer.parseInt(request.getParameter("eventid")));
			try (ResultSet rs = ps.executeQuery()) {
				// Only the first row is read, and each value from the database is escaped before
				// it goes into the page.
				if (rs.next())
					process = "<table class='report'>\n<tr><th>" + rb.getString("admin_event_log_process_name") + "</th><th>"
							+ rb.getString("admin_details_system_cpu") + " (%)</th><th>" + rb.getString("admin_details_system_memory")
							+ " (" + rb.getString("admin_unit_kilobytes") + ")</th></tr>\n<tr><td>"
							+ StringUtil.getHtmlSafeValue(rs.getString(1)) + "</td><td>" + StringUtil.getHtmlSafeValue(rs.getString(2))
							+ "</td><td>" + StringUtil.getHtmlSafeValue(rs.getString(3)) + "</td></tr>\n</table>";
			}
		} catch (NumberFormatException e) {
			// not an event id: the message stays
		} catch (SQLException e) {
			throw new ServletException(e);
		}
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<html>\n<head>\n<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>\n<title>"
				+ rb.getString("admin_event_log") + "</title>");
		// The stylesheet's file name comes from the bundle, relative to the context path.
		out.println("<link rel='stylesheet' type='text/css' href='" + request.getContextPath() + "/" + rb.getString("admin_css_file") + "'>");
		out.println("</head>\n<body class='alerts'>\n" + process);
		out.println("<form><input type='button' class='btn' value='" + rb.getString("admin_btn_close_window")
				+ "' onClick='self.close();'></form>\n</body>\n</html>");
	}
}
