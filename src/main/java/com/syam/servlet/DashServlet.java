/*
 * Runs the DASH page for one managed system and keeps the chosen system and its open connection in
 * the HTTP session. A GET with guid checks that the system exists, drops any connection to a
 * different system and stores the link's addresses and flag. A bare GET closes the SOL console of
 * the open connection. A POST dispatches on action to store settings in dash_settings, connect,
 * disconnect or send power commands through Smcp with the connection's handle. Both end in show,
 * which reads the stored settings and the live power state and forwards to dash.jsp with a
 * DashReturn message.
 */
package com.syam.servlet;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.syam.dash.DashConnectionInfo;
import com.syam.dash.DashConstants;
import com.syam.dash.ui.DashReturn;
import com.syam.db.framework.DataAccessException;
import com.syam.db.framework.Database;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.smcp.Smcp;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

/**
 * DASH management of one managed system (<code>/syam/DASH</code>), shown by <code>dash.jsp</code>.
 * The remote-management page's link (GET with <code>guid</code>, <code>ipaddress</code>,
 * <code>localipaddress</code>, <code>supportsRealDash</code>) chooses the system; the page's
 * forms post an <code>action</code>, one of the button texts of {@link DashConstants}: store the
 * connection settings, connect to the system's DASH, power it off, on or reset (with a SOL console
 * and a USB image), disconnect. The open connection is kept in the session.
 */
public class DashServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// GET and POST both require edit permission on rem_dash. When allowed returns false, it
		// has already answered the request.
		if (!allowed(request, response))
			return;
		HttpSession session = request.getSession();
		String guid = request.getParameter("guid");
		if (guid != null) {
			try {
				// The guid is checked against the database before it goes into the session, so
				// later POSTs act only on a system that existed when it was chosen.
				if (ManagedSystemsManager.getInstance().getManagedSystem(guid) == null) {
					response.sendError(HttpServletResponse.SC_NOT_FOUND, "There is no managed system with this GUID.");
					return;
				}
			} catch (DataAccessException e) {
				throw new ServletException(e);
			}
			// Choosing another system closes the old connection because it belongs to the previous
			// device. Returning with the same guid keeps the connection.
			if (!guid.equals(session.getAttribute("dashguid")))
				disconnect(session);
			session.setAttribute("dashguid", guid);
			session.setAttribute("dashipaddress", request.getParameter("ipaddress"));
			session.setAttribute("dashlocalipaddress", request.getParameter("localipaddress"));
			// Boolean.valueOf gives true only for "true" in any letter case, and false when the
			// parameter is missing.
			session.setAttribute("supportsRealDash", Boolean.valueOf(request.getParameter("supportsRealDash")));
		} else if (session.getAttribute("dashconnection") != null) {
			// the SOL view's Disconnect button: a GET without parameters (browsers no longer send
			// the page's synchronous request on leaving it)
			try {
				call((DashConnectionInfo) session.getAttribute("dashconnection"), "closeSol");
			} catch (IOException | SecurityException e) {
				// the next look at the device shows that the connection is gone
			}
		}
		// show runs with no message, so only a lost connection produces one on a GET.
		show(request, response, null);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Set before any parameter is read, as the servlet API requires, so that posted settings
		// keep non-ASCII characters.
		request.setCharacterEncoding("UTF-8");
		if (!allowed(request, response))
			return;
		HttpSession session = request.getSession();
		String guid = (String) session.getAttribute("dashguid");
		// A POST without a GET that chose a system is refused.
		if (guid == null) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No managed system was chosen.");
			return;
		}
		String action = request.getParameter("action");
		DashConnectionInfo connection = (DashConnectionInfo) session.getAttribute("dashconnection");
		DashReturn result = null;
		try {
			// Actions are compared with the button texts, so action is the label that the page's
			// submit button posted.
			if (DashConstants.btn_set_values.equals(action)) {
				store(guid, request);
				result = new DashReturn(0, "The DASH connection settings were stored.");
			} else if (DashConstants.btn_establish_connection.equals(action)) {
				// Settings are loaded on each connect, so values stored with set values apply to
				// the next connection.
				result = connect(session, load(guid));
			} else if (DashConstants.btn_disconnect.equals(action)) {
				disconnect(session);
				result = new DashReturn(0, "Disconnected.");
			} else if (action != null && connection == null) {
				result = new DashReturn(1, "There is no DASH connection: establish it first.");
			} else if (DashConstants.btn_poweroff.equals(action)) {
				// The false argument fills the slot where sendCommand passes the enter_bios
				// choice.
				call(connection, "changePowerState", "off", false);
				result = new DashReturn(0, "The system was powered off.");
			} else if (DashConstants.btn_sendcmd.equals(action)) {
				result = sendCommand(request, connection);
			} else if (DashConstants.btn_sol_powerreset.equals(action)) {
				call(connection, "changePowerState", "reset", false);
				result = new DashReturn(0, "The system was reset.");
			} else if (DashConstants.btn_sol_disconnect.equals(action)) {
				// Closing the SOL console sets no message.
				call(connection, "closeSol");
			}
		} catch (SQLException e) {
			// Only database errors are logged. Device errors just produce a message.
			log("cannot read or store the DASH settings", e);
			result = new DashReturn(1, "The DASH settings cannot be read or stored.");
		} catch (IOException e) {
			result = new DashReturn(1, "The DASH device cannot be reached.");
		} catch (SecurityException e) {
			// The stored connection is dropped without a disconnect call, so the next action must
			// connect again.
			session.removeAttribute("dashconnection");
			result = new DashReturn(1, "The DASH connection was lost: establish it again.");
		}
		show(request, response, result);
	}

	/** Connects with the stored settings; the user or password may be refused. */
	private static DashReturn connect(HttpSession session, DashConnectionInfo settings) throws IOException {
		// Any earlier connection is closed first, even when the settings are missing or refused,
		// so a failed connect leaves no connection.
		disconnect(session);
		if (settings == null)
			return new DashReturn(1, "No DASH connection settings are stored: set them on the configuration tab.");
		// Only the address shown in messages is HTML-escaped. The raw address is used for the
		// call.
		String ip = StringUtil.getHtmlSafeValue(settings.getIpaddress());
		int handle;
		try {
			// The returned handle is the first argument of every later call. An IOException
			// reaches doPost and becomes the cannot-be-reached message.
			handle = Smcp.call(settings.getIpaddress(), Smcp.DASH, "connect", settings.getUsername(), settings.getAuthpass());
		} catch (SecurityException e) {
			return new DashReturn(1, "The connection to " + ip + " failed: the user name or password was not accepted.");
		}
		// A new connection object carries the real handle in place of the -1 set by load.
		session.setAttribute("dashconnection", new DashConnectionInfo(settings.getIpaddress(), settings.getUsername(),
				settings.getAuthpass(), settings.getPort(), settings.getScheme(), handle));
		return new DashReturn(0, "Connected to " + ip + ".");
	}

	/** Power on or reset, after redirecting the chosen USB image and opening the SOL console when asked. */
	private static DashReturn sendCommand(HttpServletRequest request, DashConnectionInfo connection) throws IOException {
		String command = request.getParameter("powerctrl");
		// Only these two values proceed. Anything else, or no value, returns before any device
		// call.
		if (!"poweron".equals(command) && !"powerreset".equals(command))
			return new DashReturn(1, "Choose power on or power reset.");
		// The image is used only when the enableusb box is sent and usbimage is present. Otherwise
		// an empty name is sent.
		String image = request.getParameter("enableusb") != null && request.getParameter("usbimage") != null
				? request.getParameter("usbimage") : "";
		try {
			// An IllegalArgumentException is reported as an unreadable image. Other failures go on
			// to doPost.
			call(connection, "redirectUsb", image);
		} catch (IllegalArgumentException e) {
			return new DashReturn(1, "The DASH device cannot read the USB image.");
		}
		// The session keeps the image for the page only after the device accepted it, and drops it
		// when none was sent.
		if (image.isEmpty())
			request.getSession().removeAttribute("solUsbImage");
		else
			request.getSession().setAttribute("solUsbImage", image);
		if ("launch".equals(request.getParameter("sol"))) {
			// The console is opened before the power change, and its result goes to the page as
			// solport.
			request.setAttribute("solport", call(connection, "openSol"));
			request.setAttribute("launchsol", "true");
		}
		boolean on = command.equals("poweron");
		// enter_bios counts only when it is exactly "true".
		call(connection, "changePowerState", on ? "on" : "reset", "true".equals(request.getParameter("enter_bios")));
		// Sets an attribute named poweron or powerreset so that the page can mark the choice as
		// checked.
		request.setAttribute(command, "checked");
		return new DashReturn(0, on ? "The system was powered on." : "The system was reset.");
	}

	/** Sets what the page reads: the stored settings, the connection and the system's power state; shows it. */
	private void show(HttpServletRequest request, HttpServletResponse response, DashReturn result) throws ServletException, IOException {
		HttpSession session = request.getSession();
		String guid = (String) session.getAttribute("dashguid");
		request.setAttribute("dashguid", guid);
		String tab = request.getParameter("dashtab");
		// dashtab must be exactly 0 or 1. For example, "1" gives 1, while "2", "01" or a missing
		// value give 0.
		request.setAttribute("DASH_TAB_CURRENT", tab != null && tab.matches("[01]") ? Integer.valueOf(tab) : 0);
		try {
			// A database error is only logged, and the page then shows no stored settings.
			request.setAttribute("dashinfo", guid == null ? null : load(guid));
		} catch (SQLException e) {
			log("cannot read the DASH settings", e);
		}
		DashConnectionInfo connection = (DashConnectionInfo) session.getAttribute("dashconnection");
		if (connection != null) {
			try {
				// Every render asks the device for its power state, so the page shows the live
				// state rather than the last command sent.
				boolean on = call(connection, "isPoweredOn");
				String state = on ? DashConstants.GENERAL_STATE_ON : DashConstants.GENERAL_STATE_OFF;
				request.setAttribute("DashSystemState", state);
				request.setAttribute("DashGeneralState", state);
			} catch (IOException | SecurityException e) {
				// A failed query drops the connection. A message already set by the action is kept
				// rather than replaced.
				session.removeAttribute("dashconnection");
				if (result == null)
					result = new DashReturn(1, "The DASH connection was lost: establish it again.");
			}
		}
		// Read after the check above, so it is false when the connection was just dropped.
		request.setAttribute("DashPowerCtrlConnected", session.getAttribute("dashconnection") != null);
		request.setAttribute("dashresult", result);
		request.getRequestDispatcher("/dash.jsp").forward(request, response);
	}

	/** Ends the session's DASH connection, if any; the device may no longer answer. */
	private static void disconnect(HttpSession session) {
		DashConnectionInfo connection = (DashConnectionInfo) session.getAttribute("dashconnection");
		// The attributes are removed before the device call, so the session is cleared even when
		// the device does not answer.
		session.removeAttribute("dashconnection");
		session.removeAttribute("solUsbImage");
		if (connection != null)
			try {
				call(connection, "disconnect");
			} catch (IOException | SecurityException e) {
				// already gone
			}
	}

	private static <T> T call(DashConnectionInfo connection, String command, Object... args) throws IOException {
		// Puts the handle in front of the arguments. For example, call(c, "changePowerState",
		// "off", false) sends (handle, "off", false) to the DASH service at c's address.
		Object[] all = new Object[args.length + 1];
		all[0] = connection.getHandle();
		System.arraycopy(args, 0, all, 1, args.length);
		return Smcp.call(connection.getIpaddress(), Smcp.DASH, command, all);
	}

	/** @return the system's stored settings, null for none */
	private static DashConnectionInfo load(String guid) throws SQLException {
		try (Connection con = Database.getConnection();
				PreparedStatement ps = con.prepareStatement("SELECT * FROM dash_settings WHERE guid = ?")) {
			ps.setString(1, guid);
			try (ResultSet rs = ps.executeQuery()) {
				// Only the first row for the guid is used. The handle is -1 because no connection
				// exists yet.
				return rs.next() ? new DashConnectionInfo(rs.getString("ip_address"), rs.getString("user_name"),
						rs.getString("password"), rs.getString("port"), rs.getString("scheme"), -1) : null;
			}
		}
	}

	private static void store(String guid, HttpServletRequest request) throws SQLException {
		try (Connection con = Database.getConnection(); PreparedStatement ps = con.prepareStatement(
				"MERGE INTO dash_settings (guid, ip_address, user_name, password, port, scheme) KEY (guid) VALUES (?, ?, ?, ?, ?, ?)")) {
			ps.setString(1, guid);
			String[] fields = { "ipaddress", "username", "authpass", "port", "scheme" };
			for (int i = 0; i < fields.length; i++)
				ps.setString(i + 2, request.getParameter(fields[i]) == null ? "" : request.getParameter(fields[i]));
			ps.executeUpdate();
		}
	}

	/** @return whether the user may manage systems through DASH; if not, the login or no-permission page is shown */
	private static boolean allowed(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String user = Login.user(request, response);
		if (user == null)
			return false;
		try {
			// Access requires the edit permission type, compared without regard to case. Any other
			// type, or none, shows no_permission.jsp.
			if (FeaturePermission.TYPE_EDIT.equalsIgnoreCase(UserControlDAO.getInstance().getPermission("rem_dash", user)))
				return true;
		} catch (SQLException e) {
			throw new ServletException(e);
		}
		request.getRequestDispatcher("/no_permission.jsp").forward(request, response);
		return false;
	}
}
