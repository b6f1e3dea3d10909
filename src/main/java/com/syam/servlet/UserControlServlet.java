/*
 * Answers one JSON request per call. It reads the caller's right on menu_user_control for the
 * session's username and refuses with 403 before any action runs, then dispatches on the action to
 * UserControlDAO and writes the result with Gson. Bad numbers, unknown actions and missing rights
 * become 400, constraint violations become 409, and other database errors become a
 * ServletException.
 */
package com.syam.servlet;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.google.gson.Gson;
import com.syam.usercontrol.Feature;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.Features;
import com.syam.usercontrol.UserControlDAO;

/**
 * The user-access page's JSON service (<code>/usercontrol?action=...</code>): lists the users and
 * groups and adds, edits and deletes them. A caller without access to the user-access feature gets
 * nothing; one who may only view it may read the lists but change nothing.
 */
public class UserControlServlet extends HttpServlet {

	/**
	 * The only rights a group form may post; any other value for a feature is rejected in
	 * permissions.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList(FeaturePermission.TYPE_EDIT, FeaturePermission.TYPE_VIEW,
			FeaturePermission.TYPE_NOACCESS);

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// String.valueOf turns a missing action into "null", which reaches the default case.
		String action = String.valueOf(request.getParameter("action"));
		HttpSession session = request.getSession(false);
		UserControlDAO dao = UserControlDAO.getInstance();
		// Stays TRUE for the changing actions, so they reply with the JSON literal true.
		Object answer = Boolean.TRUE;
		try {
			// Without a session the user name is null, which matches no user row, so the right is
			// TYPE_NOACCESS and the caller gets 403.
			String right = dao.getPermission("menu_user_control", session == null ? null : (String) session.getAttribute("username"));
			boolean reads = action.equals("getUserList") || action.equals("getGroupList") || action.equals("groupGetPermissions");
			// The check runs before the switch, so a caller with only "view" gets 403 rather than
			// 400, even for an unknown action; for example, "view" with userAdd is refused.
			if (right.equals(FeaturePermission.TYPE_NOACCESS) || !reads && !right.equals(FeaturePermission.TYPE_EDIT)) {
				response.sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			switch (action) {
			case "getUserList":
				answer = dao.getUsers();
				break;
			case "getGroupList":
				answer = dao.getGroups();
				break;
			case "groupGetPermissions":
				answer = dao.getGroupPermissions(number(request, "id"));
				break;
			case "userAdd":
				dao.addUser(request.getParameter("name"), number(request, "group"));
				break;
			case "userEdit":
				dao.editUser(number(request, "id"), request.getParameter("name"), number(request, "groupid"));
				break;
			case "userDelete":
				dao.deleteUser(number(request, "id"));
				break;
			case "groupAdd":
				dao.addGroup(request.getParameter("name"), permissions(request));
				break;
			case "groupEdit":
				dao.editGroup(number(request, "id"), request.getParameter("name"), permissions(request));
				break;
			case "groupDelete":
				dao.deleteGroup(number(request, "id"));
				break;
			default:
				throw new IllegalArgumentException("unknown action " + action);
			}
		} catch (IllegalArgumentException e) {
			// NumberFormatException from number is an IllegalArgumentException, so a missing or
			// non-numeric id lands here too.
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
			return;
		} catch (SQLIntegrityConstraintViolationException e) {
			// a name already taken, or a group that still has users
			response.sendError(HttpServletResponse.SC_CONFLICT, e.getMessage());
			return;
		} catch (SQLException e) {
			// This catch must follow the integrity one, since that exception is a subclass of
			// SQLException.
			throw new ServletException(e);
		}
		response.setContentType("application/json;charset=UTF-8");
		new Gson().toJson(answer, response.getWriter());
	}

	private static int number(HttpServletRequest request, String name) {
		// A missing parameter becomes the text "null", so parseInt throws and the request answers
		// 400, just as for "abc".
		return Integer.parseInt(String.valueOf(request.getParameter(name)));
	}

	/** @return the right posted for each feature, by feature name */
	private static Map<String, String> permissions(HttpServletRequest request) {
		Map<String, String> permissions = new LinkedHashMap<String, String>();
		// Every listed feature must be posted; the map keeps the list's order, which is the order
		// in which the rights are later inserted.
		for (Feature feature : Features.getInstance().getFeatures()) {
			String right = request.getParameter(feature.getName());
			if (!PERMISSIONS.contains(right))
				throw new IllegalArgumentException("no right given for " + feature.getName());
			permissions.put(feature.getName(), right);
		}
		return permissions;
	}
}
