/*
 * Works on the EventListGenerator that EventLogServlet left in the session rather than building a
 * new one, so paging and deleting keep the report's filters and sort. Deleting needs TYPE_EDIT on
 * menu_event_log, while paging needs only something other than TYPE_NOACCESS; a failure still
 * shows the display page, with the error text in msg.
 */
package com.syam.servlet;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.syam.db.events.EventListGenerator;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;

/**
 * The event list's actions (/syam/EventDisplay): moves the session's list ("elg") to the previous
 * or next page, or deletes the ticked events and reads the page again; then shows
 * event_log_display.jsp. Without a list it shows the report form.
 */
public class EventDisplayServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		HttpSession session = request.getSession();
		// A null user means the login page has already been forwarded, so nothing more may be
		// written.
		String user = Login.user(request, response);
		if (user == null)
			return;
		EventListGenerator elg = (EventListGenerator) session.getAttribute("elg");
		if (elg == null) {
			response.sendRedirect(request.getContextPath() + "/syam/EventLog");
			return;
		}
		String action = request.getParameter("clickaction");
		try {
			String permission = UserControlDAO.getInstance().getPermission("menu_event_log", user);
			boolean delete = "deleteevents".equals(action);
			if (delete ? !FeaturePermission.TYPE_EDIT.equals(permission) : FeaturePermission.TYPE_NOACCESS.equals(permission)) {
				request.getRequestDispatcher("/no_permission.jsp").forward(request, response);
				return;
			}
			if ("prev".equals(action) || "next".equals(action)) {
				elg.moveTo(request.getParameter("sortitem"), Integer.parseInt(request.getParameter("eventid")));
			} else if (delete && request.getParameterValues("eventIndex") != null) {
				EventListGenerator.deleteEvents(request.getParameterValues("eventIndex"));
				elg.reload();
			}
			// The same list object goes back into the session after it was moved or reloaded.
			session.setAttribute("elg", elg);
		} catch (Exception e) {
			log("cannot page or delete the events", e);
			ResourceBundle texts = ResourceBundle.getBundle("com/syam/i18n/Resources", (Locale) getServletContext().getAttribute("appLocale"));
			request.setAttribute("msg", texts.getString("admin_report_system_error"));
		}
		request.getRequestDispatcher("/event_log_display.jsp").forward(request, response);
	}
}
