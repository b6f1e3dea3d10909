/*
 * Writes a CSV download from the SystemEventLogEntry list another page left in the session as
 * arrEventEntries: first the localized column titles, then one line per entry, each built by
 * StringUtil.getCsvLine. Without such a list the file holds only the title line; GET and POST
 * behave the same.
 */
package com.syam.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.syam.agent.SystemEventLogEntry;
import com.syam.i18n.ModeResourceBundle;
import com.syam.utils.StringUtil;

/**
 * The IPMI event log records that the remote-management page left in the session
 * (<code>arrEventEntries</code>) as a CSV download: a line of column titles, then one line per
 * record with the columns the page's table shows.
 */
public class IpmiReportServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Locale locale = (Locale) getServletContext().getAttribute("appLocale");
		ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", locale);
		// Dates use the application's locale with medium date and time, the same locale that picks
		// the column titles.
		DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		response.setContentType("text/csv; charset=UTF-8");
		response.setHeader("Content-Disposition", "attachment; filename=\"ipmi_event_log.csv\"");
		PrintWriter out = response.getWriter();
		out.print(StringUtil.getCsvLine(bundle.getString("admin_details_software_id"), bundle.getString("admin_remote_management_ipmi_timestamp"),
				bundle.getString("admin_remote_management_ipmi_sensor_type"), bundle.getString("admin_remote_management_ipmi_description"),
				bundle.getString("admin_remote_management_ipmi_event_type")));
		List<?> entries = (List<?>) request.getSession().getAttribute("arrEventEntries");
		if (entries != null)
			for (Object o : entries) {
				// Every element must be a SystemEventLogEntry, otherwise the cast throws part way
				// through the download.
				SystemEventLogEntry entry = (SystemEventLogEntry) o;
				// The timestamp is passed to Date as milliseconds since the epoch; the sensor
				// column puts the hex form of the sensor number in parentheses before its
				// description.
				out.print(StringUtil.getCsvLine(String.valueOf(entry.getRecordId()), dateFormat.format(new Date(entry.getRecordTimestamp())),
						entry.getSensorTypeString(), "(" + StringUtil.getHexString(entry.getSensorNumber()) + ") "
								+ entry.getSensorDescription(), entry.whatHappened()));
			}
	}

	/** The page forwards its POST here. */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doGet(request, response);
	}
}
