/*
 * Shows and changes a managed system's BIOS settings through its agent. GET looks up the system by
 * guid and stores its IP address and GUID in the HTTP session. POST reads that address back,
 * builds a BIOSManagementBO from the form, sends it with setBiosSettings and then shows the
 * settings as read again. A POST therefore works only after a GET in the same session, and every
 * page render costs one getBiosSettings call. An unreachable agent gives a 503 with a localized
 * message.
 */
package com.syam.servlet;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.syam.bios.BIOSManagementBO;
import com.syam.db.framework.DataAccessException;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.ManagedSystem;
import com.syam.smcp.Smcp;

/**
 * The BIOS settings of one managed system (<code>/syam/BIOSManagement</code>): GET with the
 * system's <code>guid</code> reads them from its agent and shows <code>bios_management.jsp</code>;
 * the page's form posts new settings, which go to the agent and are read back.
 */
public class BIOSManagementServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// A null user ends the request here, leaving the response to Login.user.
		if (Login.user(request, response) == null)
			return;
		ManagedSystem system;
		try {
			system = ManagedSystemsManager.getInstance().getManagedSystem(request.getParameter("guid"));
		} catch (DataAccessException e) {
			throw new ServletException(e);
		}
		if (system == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "There is no managed system with this GUID.");
			return;
		}
		// The session remembers the chosen system for the following POST. Opening another system
		// in the same session replaces it.
		HttpSession session = request.getSession();
		session.setAttribute("biosIP", system.getIpAddress());
		session.setAttribute("biosGuid", system.getGuid());
		show(request, response, system.getIpAddress());
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (Login.user(request, response) == null)
			return;
		// Only the address stored by GET is used and never a posted one, so the form can change
		// only the system last opened.
		String ip = (String) request.getSession().getAttribute("biosIP");
		if (ip == null) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No managed system was chosen.");
			return;
		}
		BIOSManagementBO bios = settings(request);
		try {
			// the page does not show the stored password: an empty field keeps it
			if ("1".equals(request.getParameter("EnablePassword")) && "".equals(bios.getPassword()))
				bios.setPassword(Smcp.<BIOSManagementBO>call(ip, Smcp.AGENT, "getBiosSettings").getPassword());
			// The settings are written even when the password was copied from the agent. An
			// IOException from either call gives a 503 without showing the page.
			Smcp.call(ip, Smcp.AGENT, "setBiosSettings", bios);
		} catch (IOException e) {
			unreachable(request, response);
			return;
		}
		// Reads back what the agent now holds, so the page shows the applied values rather than
		// the posted ones.
		show(request, response, ip);
	}

	/** Reads the settings from the agent at the address and shows them on the page. */
	private void show(HttpServletRequest request, HttpServletResponse response, String ip) throws ServletException, IOException {
		try {
			// The agent's reply goes on the request as biosInfo for the JSP.
			request.setAttribute("biosInfo", Smcp.call(ip, Smcp.AGENT, "getBiosSettings"));
		} catch (IOException e) {
			unreachable(request, response);
			return;
		}
		request.getRequestDispatcher("/bios_management.jsp").forward(request, response);
	}

	/** @return the settings of the page's form */
	private static BIOSManagementBO settings(HttpServletRequest request) {
		// Number fields go through Integer.parseInt, so a missing or non-numeric field throws and
		// the request fails. A boot index outside BOOT_DEVICES throws
		// ArrayIndexOutOfBoundsException.
		BIOSManagementBO bios = new BIOSManagementBO();
		String date = request.getParameter("CMOSDate");
		if (date != null && !date.isEmpty()) {
			// The date arrives as Y/M/D and is sent as M/D/Y with the time. For example, Y/M/D
			// with hour 9, minute 5 and second 0 becomes M/D/Y 09:05:00. The date parts are not
			// padded, and fewer than three parts throws.
			String[] ymd = date.split("/");
			bios.setCMOSDate(String.format("%s/%s/%s %02d:%02d:%02d", ymd[1], ymd[2], ymd[0], number(request, "CMOSHour"),
					number(request, "CMOSMinutes"), number(request, "CMOSSeconds")));
		}
		// When the password is enabled and the field is empty, doPost replaces the value with the
		// password the agent already stores.
		bios.setPassword("1".equals(request.getParameter("EnablePassword")) ? request.getParameter("Password") : "");
		// A checkbox counts as on only when its value is exactly "1".
		bios.setVirtualzationTech(flag(request, "VirTech"));
		bios.setBootROM(flag(request, "BootROM"));
		bios.setPmeEvent(flag(request, "PmeEvent"));
		bios.setResumeAlarm(flag(request, "ResumeAlarm"));
		if (bios.getResumeAlarm() == 1) {
			// the BIOS wakes the system on a day of the month: the alarm's month and year are today's
			LocalDate today = LocalDate.now();
			bios.setAlarmSpec(flag(request, "AlarmSpecTxt"));
			// With AlarmSpecTxt set the day is today's; otherwise it is the posted AlarmDay, which
			// is not checked against the month's length.
			int day = bios.getAlarmSpec() == 1 ? today.getDayOfMonth() : number(request, "AlarmDay");
			// Format MM/DD/YYYY hh:mm:ss. For example, month 11, day 5, hour 7, minute 30 and
			// second 0 give 11/05/YYYY 07:30:00.
			bios.setAlarmTime(String.format("%02d/%02d/%04d %02d:%02d:%02d", today.getMonthValue(), day, today.getYear(),
					number(request, "AlarmHour"), number(request, "AlarmMinutes"), number(request, "AlarmSeconds")));
		}
		// Each slot's posted index selects an entry of BOOT_DEVICES, and the three slots are not
		// checked against each other.
		bios.setBootDev1(BIOSManagementBO.BOOT_DEVICES[number(request, "SetBootDev1")]);
		bios.setBootDev2(BIOSManagementBO.BOOT_DEVICES[number(request, "SetBootDev2")]);
		bios.setBootDev3(BIOSManagementBO.BOOT_DEVICES[number(request, "SetBootDev3")]);
		return bios;
	}

	/**
	 * Any value other than "1", including a missing parameter, gives 0.
	 */
	private static int flag(HttpServletRequest request, String name) {
		return "1".equals(request.getParameter(name)) ? 1 : 0;
	}

	private static int number(HttpServletRequest request, String name) {
		// Surrounding spaces are allowed. A missing parameter throws NullPointerException and a
		// non-number throws NumberFormatException.
		return Integer.parseInt(request.getParameter(name).trim());
	}

	private static void unreachable(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The locale comes from the servlet context attribute appLocale. When that attribute is
		// absent, ModeResourceBundle uses the JVM default.
		ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources",
				(Locale) request.getServletContext().getAttribute("appLocale"));
		response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, bundle.getString("exception_unreachable_agent"));
	}

}
