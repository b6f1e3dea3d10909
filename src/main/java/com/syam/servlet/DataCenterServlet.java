/*
 * Reads the editor's form, lets only a user with TYPE_EDIT on menu_datacenter_mgmt continue, and
 * builds one IpmiNodeManagerPolicy from the fields. It hands that policy to
 * IpmiNodeManagerPolicyInfo for the system's address and saves it to the database only when the
 * status is OK, so every stored policy is one the node answered OK for. Every path ends in a
 * response: forbidden, a plain redirect to the policies page, or the same redirect with
 * errPolicyName after any other status or any exception.
 */
package com.syam.servlet;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

import com.syam.agent.IpmiNodeManagerPolicyInfo;
import com.syam.agent.IpmiNodeManagerPolicyInfo.SetPolicyStatus;
import com.syam.datacenter.IpmiNodeManagerPolicy;
import com.syam.datacenter.IpmiNodeManagerPolicy.EnforceConfig;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;
import com.syam.datacenter.IpmiNodeManagerPolicy.SensorOperator;
import com.syam.datacenter.IpmiNodeManagerPolicyDAO;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.smc.ManagedSystem;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;

/**
 * Saves the policy of the data-center policy editor (<code>POST /datacenter</code>, action add or
 * edit): sends it to the system's node manager and, when the node takes it, stores it; then back
 * to the system's policies, with <code>errPolicyName</code> when it failed. Only a user who may
 * modify the data-center feature may save.
 */
public class DataCenterServlet extends HttpServlet {

	private static final Logger LOG = Logger.getLogger(DataCenterServlet.class);

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		request.setCharacterEncoding("UTF-8");
		HttpSession session = request.getSession(false);
		String guid = request.getParameter("managedSystemId");
		String name = request.getParameter("policyName");
		// Built before the try so the error redirect at the end can use it; String.valueOf turns a
		// missing managedSystemId into the text null instead of throwing.
		String page = request.getContextPath() + "/datacenter_management.jsp?guid=" + URLEncoder.encode(String.valueOf(guid), StandardCharsets.UTF_8);
		try {
			String user = session == null ? null : (String) session.getAttribute("username");
			// Without a session the user is null and still goes through the permission lookup;
			// anything but TYPE_EDIT, view included, gets 403.
			if (!FeaturePermission.TYPE_EDIT.equals(UserControlDAO.getInstance().getPermission("menu_datacenter_mgmt", user))) {
				response.sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			ManagedSystem system = ManagedSystemsManager.getInstance().getManagedSystem(guid);
			// Parsed before the action is checked, so even an add must send a numeric policyId or
			// it ends in the error redirect.
			int id = Integer.parseInt(request.getParameter("policyId"));
			if ("add".equals(request.getParameter("action"))) {
				// a new policy takes the id after the highest one the node holds
				id = 0;
				for (IpmiNodeManagerPolicy held : system.getIpmiNodeManagerPolicies())
					id = Math.max(id, held.getId());
				// Example: held ids 1, 3 and 2 give a maximum of 3, so the new policy gets 4; a
				// node holding none gives 1.
				id++;
			}
			String domain = request.getParameter("limitDomain");
			boolean thermal = request.getParameter("useThermalTrigger") != null;
			String sensorValue = request.getParameter("sensorValue");
			boolean sensor = sensorValue != null && !sensorValue.isEmpty() && request.getParameter("hardwareSensor") != null;
			// Times arrive as hours and minutes, e.g. 08:30 gives 8 and 30; a value without a
			// colon throws and lands in the catch.
			String[] start = request.getParameter("startTime").split(":"), end = request.getParameter("endTime").split(":");
			String days = request.getParameter("days");
			// The domain falls back to hdnLimitDomain when limitDomain is not sent. The trigger is
			// kept only for a thermal policy, and the sensor, its value and a real operator only
			// when hardwareSensor and a non-empty sensorValue are both sent; otherwise they are
			// null and None. days picks 0x41 for weekends, 0x3E for weekdays and 0x7F for anything
			// else, a missing value too.
			IpmiNodeManagerPolicy policy = new IpmiNodeManagerPolicy(guid, id, name,
					IpmiNodeManagerPolicy.getLimitDomain(domain != null ? domain : request.getParameter("hdnLimitDomain")),
					Integer.parseInt(request.getParameter("limitValue")), thermal ? PolicyType.Thermal : PolicyType.Power,
					thermal ? Integer.valueOf(request.getParameter("triggerValue")) : null,
					sensor ? Integer.valueOf(request.getParameter("hardwareSensor")) : null,
					!sensor ? SensorOperator.None
							: "LESS_THAN_OR_EQUAL".equals(request.getParameter("sensorOperator")) ? SensorOperator.LessThanOrEqual
									: SensorOperator.GreaterThanOrEqual,
					sensor ? Float.valueOf(sensorValue) : null,
					"SCHEDULE".equals(request.getParameter("activeStatus")) ? EnforceConfig.Schedule : EnforceConfig.Always,
					Integer.parseInt(start[0]), Integer.parseInt(start[1]), Integer.parseInt(end[0]), Integer.parseInt(end[1]),
					"weekends".equals(days) ? 0x41 : "weekdays".equals(days) ? 0x3E : 0x7F);
			SetPolicyStatus status = new IpmiNodeManagerPolicyInfo(system.getIpAddress(), policy, false).GetLatestSetPolicyStatus();
			if (status == SetPolicyStatus.OK) {
				IpmiNodeManagerPolicyDAO.savePolicy(policy);
				response.sendRedirect(page);
				return;
			}
			LOG.warn("the node of " + system.getIpAddress() + " refused policy " + id + ": " + status);
		} catch (Exception e) {
			LOG.error("cannot save the policy " + name + " of system " + guid, e);
		}
		response.sendRedirect(page + "&errPolicyName=" + URLEncoder.encode(String.valueOf(name), StandardCharsets.UTF_8));
	}
}
