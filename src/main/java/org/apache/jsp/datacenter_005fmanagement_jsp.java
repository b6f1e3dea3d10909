/*
 * Renders a power-policy management page for IPMI node-manager systems in two modes. With no guid
 * parameter it lists every node-manager system, with its version and a link showing its stored
 * policy count, after asking each reachable system for its policies. With a guid it shows one
 * system's capability table and policy table, with edit, delete and create buttons. Login and
 * feature permission are checked first, so a blank session user or a no-access permission forwards
 * away before any content is written. A delete action runs before either view, and view-only
 * permission disables every write control and skips deletion.
 */
package org.apache.jsp;

import com.syam.agent.IpmiNodeManagerPolicyInfo;
import com.syam.agent.ResourceClassDefault;
import com.syam.agent.ResourceCollection;
import com.syam.agent.Sensor;
import com.syam.agent.SystemInfo;
import com.syam.datacenter.Capability;
import com.syam.datacenter.IpmiNodeManagerCapabilities;
import com.syam.datacenter.IpmiNodeManagerPolicy;
import com.syam.datacenter.IpmiNodeManagerPolicyDAO;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.ManagedSystem;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;

import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Servlet that the container runs for this page. The static sets and map describe its includes and
 * imports to the container, and all per-request work happens in _jspService.
 */
public final class datacenter_005fmanagement_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * One factory is shared by all requests. It hands out each request's PageContext and takes it
   * back in the finally block of _jspService.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps each included file's path to its last-modified stamp, so the container can notice when an
   * include changes.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  static {
    // The capacity of 3 matches the three includes put into the map below.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(3);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
    _jspx_dependants.put("/jsp_fragments/datacentermgmt_viewdevice.jspf", Long.valueOf(1355253944000L));
    _jspx_dependants.put("/jsp_fragments/datacentermgmt_home.jspf", Long.valueOf(1331748477000L));
  }

  /**
   * Package names reported through getPackageImports, paired with the class names that
   * getClassImports reports.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.datacenter");
    _jspx_imports_packages.add("com.syam.dash");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.net");
    _jspx_imports_packages.add("com.syam.dash.ui");
    _jspx_imports_packages.add("java.io");
    _jspx_imports_packages.add("com.syam.usercontrol");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("org.apache.log4j.Logger");
    _jspx_imports_classes.add("com.syam.smc.InvalidHostnameException");
    _jspx_imports_classes.add("java.rmi.registry.LocateRegistry");
    _jspx_imports_classes.add("com.syam.smc.SmcServiceInterface");
    _jspx_imports_classes.add("java.rmi.registry.Registry");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("com.syam.health.HealthStatus");
    _jspx_imports_classes.add("java.text.DateFormat");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
  }

  /**
   * Both fields are filled once in _jspInit and then kept for the servlet's whole life.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.tomcat.InstanceManager _jsp_instancemanager;

  /**
   * Returns the shared static map itself, so every caller sees the same instance.
   */
  public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
    return _jspx_dependants;
  }

  public java.util.Set<java.lang.String> getPackageImports() {
    return _jspx_imports_packages;
  }

  public java.util.Set<java.lang.String> getClassImports() {
    return _jspx_imports_classes;
  }

  /**
   * Runs once before the first request. It takes the EL expression factory from the application's
   * JSP context and the instance manager from this servlet's config.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  // Escapes text for safe inclusion in HTML
  private static String escapeHtml(String text) {
    // A null input comes back as null. Passed to out.print, a null string is written as the text
    // "null".
    if (text == null) return null;
    // The builder is sized to the input length and grows when entities make the text longer.
    StringBuilder sb = new StringBuilder(text.length());
    // Replaces the five characters that matter in element text and in quoted attributes of either
    // quote style, for example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
    for (char c : text.toCharArray()) {
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // Encodes a value for use as a URL query parameter
  private static String encodeQueryValue(String value) throws java.io.UnsupportedEncodingException {
    // A null input comes back as null rather than being encoded.
    if (value == null) return null;
    // UTF-8 is a charset every Java platform must support, so the declared exception is not
    // expected. For example, "a b&c" becomes "a+b%26c".
    return java.net.URLEncoder.encode(value, "UTF-8");
  }

  /**
   * Handles one request from top to bottom. The order is login check, permission check, optional
   * delete, data fetch for the chosen mode, then HTML output. Every early return still passes
   * through the finally block, which releases the PageContext.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Only GET, POST and HEAD are served. Error dispatches are let through whatever their method
    // is, so an error page can still render.
    if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      response.sendError(javax.servlet.http.HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
      return;
    }

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html; charset=UTF-8");
      // Opens the page context with a session, an 8192-byte buffer and autoflush. Because output
      // is buffered, the forwards further down can still happen before anything has reached the
      // client.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

if (true) {
      // A missing or whitespace-only username forwards the request to the login page. The return
      // that follows stops any page output.
      if (session.getAttribute("username") == null || "".equals(((String)session.getAttribute("username")).trim())) {
        application.getRequestDispatcher("/login.jsp").forward(request, response);
        return;
      }
}

      out.write("\n\n\n\n");

// The request encoding must be set before the first getParameter call, which comes further down.
// After that call the container has already decoded the parameters and ignores this setting.
response.setCharacterEncoding("UTF-8");
request.setCharacterEncoding("UTF-8");

      out.write('\n');

//  Initialize
Logger callerLogger = Logger.getLogger("datacenter_management.jsp");
String contextPath = request.getContextPath();
String requestPath = request.getRequestURI();
String username = (String)session.getAttribute("username");

boolean readOnlyAccess = false;
// Looks up this user's permission for the datacenter menu feature.
String featurePermission = UserControlDAO.getInstance().getPermission(
		"menu_datacenter_mgmt", 
		username);
// TYPE_NOACCESS forwards to no_permission.jsp, and TYPE_VIEW makes the page read-only. Any other
// value leaves full access.
if (featurePermission.equals(FeaturePermission.TYPE_NOACCESS)) {
	pageContext.forward("no_permission.jsp");
	return;
} else if (featurePermission.equals(FeaturePermission.TYPE_VIEW)) {
	readOnlyAccess = true;
}

// The application-wide locale chooses the resource bundle that supplies every visible label below.
Locale appLocale = (Locale) application.getAttribute("appLocale");
ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", appLocale);

//  List of systems
List dataCenterSystems = null;

//  List of node manager policies
String guid = null;
// Set only in guid mode when the device cannot be reached. It then replaces the device details
// with an unreachable-agent message and skips sensor collection.
boolean cannotFetchPolicies = false;
// Stays null in list mode and is only read in the device view.
ArrayList policies = null;

//  Process action and get any params
String action = request.getParameter("action");
// Lets another page pass in a failed policy's name to be shown as an error. A failed delete below
// overwrites it.
String tempPolicyName = request.getParameter("errPolicyName");

// The action is matched without regard to case. Read-only users fall through silently, so the page
// simply re-renders.
if ("delete".equalsIgnoreCase(action) && !readOnlyAccess)
{
	try {
		// Looks up the system named by the guid parameter.
		ManagedSystem deleteSys = ManagedSystemsManager.getInstance().getManagedSystem(request.getParameter("guid"));
		// A missing or non-numeric policyId throws here. The exception is caught below and logged,
		// and the page still renders.
		int policyId = Integer.parseInt(request.getParameter("policyId"));
		IpmiNodeManagerPolicy policy = IpmiNodeManagerPolicyDAO.getPolicy(deleteSys, policyId);
		
		// The device's policy is changed through IpmiNodeManagerPolicyInfo first. The stored
		// policy record is deleted only when that call's status is OK, which keeps the database
		// from losing a policy the device still holds.
		IpmiNodeManagerPolicyInfo info = new IpmiNodeManagerPolicyInfo(deleteSys.getIpAddress(), policy, true);
		if (info.GetLatestSetPolicyStatus() == IpmiNodeManagerPolicyInfo.SetPolicyStatus.OK) {
			IpmiNodeManagerPolicyDAO.deletePolicy(policy);
		} else {
			callerLogger.warn("Error code returned from set/delete policy action on IP (" + deleteSys.getIpAddress() + ") for policyId (" + policyId + ")");
			// On a device failure the policy's name becomes tempPolicyName, which makes the device
			// view show the error banner.
			tempPolicyName = policy.getName();
		}
	} catch (Exception exc) {
		// Any failure, including a bad policyId, is only logged. No message reaches the user.
		callerLogger.error("Error performing (" + action + ") action on Managed System ID (" + request.getParameter("managedSystemId") + ") for policyId (" + request.getParameter("policyId") + "):", exc);
	}
}

// With no guid the page is in list mode. With a guid it shows the single device.
if (null == request.getParameter("guid"))
{
	// Fetches the systems that make up the list view.
	dataCenterSystems = ManagedSystemsManager.getInstance().getIpmiNodeManagerSystems();
	
	//	Update policies for all systems before showing main screen
	for (Object obj : dataCenterSystems) {
		ManagedSystem system = (ManagedSystem) obj;
		
		// Constructing SystemInfo acts as a reachability probe. Port-unreachable and timeout
		// failures are skipped quietly, other failures are printed, and no single system's failure
		// stops the loop.
		try {	
			//	Try to get system info; if the system is unreachable (e.g. powered off) this throws and fetching policies is skipped
			new SystemInfo(system.getIpAddress());
			
			//	If we get here we should be OK
			system.getIpmiNodeManagerPolicies();
		} catch (PortUnreachableException exc) {
			//	Eat this exception because we probably just don't have a running system at the specified IP address
		} catch (SocketTimeoutException exc) {
			//	Ditto
		} catch (Exception exc) {
			System.out.println("[ERROR FETCHING OR UPDATING POLICIES FROM MAIN DATA CENTER MANAGEMENT PAGE FOR SYSTEM WITH IP '" + system.getIpAddress() + "'; IT MAY BE POWERED OFF!]: " + exc.getMessage());
			exc.printStackTrace();
		}
	}
}
else
{
	// In guid mode the same probe guards the policy fetch. Any of the three failures sets
	// cannotFetchPolicies instead of stopping the page.
	guid = request.getParameter("guid");
	ManagedSystem mSys = ManagedSystemsManager.getInstance().getManagedSystem(guid);
	
	try {	
		//	Try to get system info; if the system is unreachable (e.g. powered off) this throws and fetching policies is skipped
		new SystemInfo(mSys.getIpAddress());
		
		//	If we get here we should be OK
		policies = mSys.getIpmiNodeManagerPolicies();
	} catch (PortUnreachableException exc) {
		//	Eat this exception because we probably just don't have a running system at the specified IP address
		cannotFetchPolicies = true;
	} catch (SocketTimeoutException exc) {
		//	Ditto
		cannotFetchPolicies = true;
	} catch (Exception exc) {
		cannotFetchPolicies = true;
		System.out.println("[ERROR FETCHING OR UPDATING POLICIES FROM MAIN DATA CENTER MANAGEMENT PAGE FOR SYSTEM WITH IP '" + mSys.getIpAddress() + "'; IT MAY BE POWERED OFF!]: " + exc.getMessage());
		exc.printStackTrace();
	}
}

      out.write("\n<head>\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n    ");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
      // The CSS file names come from the bundle and are joined to the context path, so the links
      // work under any deployment path.
      out.print(contextPath);
      out.write('/');
      out.print( bundle.getString("admin_css_file") );
      out.write("\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print( bundle.getString("admin_custom_css_file") );
      out.write("\">\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/common.js'></script>\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/session.js'></script>\n    ");
      out.write("\n    <script type=\"text/javascript\">\n    \tfunction enableEditDeletePolicyButtons()\n    \t{\n    \t\t");
// For read-only users the body of enableEditDeletePolicyButtons is left empty. Selecting a policy
// then leaves the edit and delete buttons disabled.
if (!readOnlyAccess) {
      out.write("\n    \t\t\tvar btnEditPolicy = document.getElementById(\"btnEditPolicy\");\n        \t\tvar btnDeletePolicy = document.getElementById(\"btnDeletePolicy\");\n        \t\t\n        \t\tbtnEditPolicy.removeAttribute('disabled');\n        \t\tbtnDeletePolicy.removeAttribute('disabled');\n   \t\t\t");
}
      // getSelectedPolicyDomainValue walks nextSibling from the checked radio button to the next
      // INPUT, which is the row's hidden choosePolicyDomain field. The two inputs must therefore
      // stay siblings in the same cell, with no other input between them.
      out.write("\n    \t}\n    \n\t    function getSelectedPolicy() {\n\t        var radioButtons = document.getElementsByName(\"choosePolicy\");\n\t        \n\t        for (var i = 0; i < radioButtons.length; i++) {\n\t            if (radioButtons[i].checked)\n            \t{\n\t            \treturn radioButtons[i].value;\n            \t}\n\t        }\n\t        \n\t        return '';\n\t    }\n\t    \n\t    function getSelectedPolicyDomainValue() {\n\t    \tvar radioButtons = document.getElementsByName(\"choosePolicy\");\n\t    \t\n\t        for (var i = 0; i < radioButtons.length; i++) {\n\t            if (radioButtons[i].checked)\n            \t{\n\t            \tvar currentElement = radioButtons[i];\n\t            \t\n\t            \twhile(currentElement.nextSibling.nodeName != \"INPUT\")\n            \t\t{\n\t            \t\tcurrentElement = currentElement.nextSibling;\n            \t\t}\n\t            \t\n\t            \treturn currentElement.nextSibling.value;\n            \t}\n\t        }\n\t        \n\t        return '';\n\t    }\n\t    \n\t    function confirmDeletePolicy() {\n\t    \tif(confirm(\"");
      out.print(bundle.getString("datacenter_confirm_delete_policy"));
      // Confirming a delete reloads this page with action=delete, the selected policyId and
      // domainId, and the current guid. After the delete, the same device view is shown again.
      out.write("\"))\n    \t\t{\n\t    \t\tvar policyId = getSelectedPolicy();\n\t    \t\tvar domainId = getSelectedPolicyDomainValue();\n\t    \t\t\n\t    \t\twindow.location = \"datacenter_management.jsp?action=delete&policyId=\" + policyId + \"&domainId=\" + domainId + \"&guid=");
      // The guid is URL-encoded because it sits inside a query string within a JavaScript string.
      out.print(encodeQueryValue(guid));
      out.write("\";\n    \t\t}\n\t    }\n    </script>\n</head>\n\n<body>\n\t");
      out.write("<div class='header' style='text-align: center'>");
      out.print(bundle.getString("datacenter_heading"));
      out.write("</div>\n\t\n\t<br />\n\t<br />\n\t\n\t");
// Chooses among three views: the system list when the list is non-empty, the device view when a
// guid was given, and otherwise the no-systems message. In guid mode the list is null, so the
// second case applies.
if (null != dataCenterSystems && dataCenterSystems.size() > 0) {
      out.write("\n\t\t\t");
      out.write("<table border='1' class=\"details\">\n\t<tr>\n\t\t<th>");
      out.print(bundle.getString("datacenter_system_name"));
      out.write("</th>\n\t\t<th>");
      out.print(bundle.getString("datacenter_ipmi_node_mgr_vers"));
      out.write("</th>\n\t\t<th></th>\n\t</tr>\n\t");
 
	// Each system gets one row with its name, its node-manager version and a link back to this
	// page carrying its guid.
	for (Object obj : dataCenterSystems) {
		ManagedSystem managedSystem = (ManagedSystem) obj;
	
      out.write("\n\t\t\t");
      out.write("<tr>\n\t\t\t\t<td>");
      out.print(managedSystem.getSystemName());
      out.write("</td>\n\t\t\t\t<td>");

	// Versions other than the three listed show a non-breaking space, so the table cell keeps its
	// shape.
	switch (managedSystem.getIpmiNodeMgrVersion())
	{
	case Version1_0:
		out.println(bundle.getString("datacenter_ipmi_node_mgr_vers_1"));
		break;
	case Version1_1:
		out.println(bundle.getString("datacenter_ipmi_node_mgr_vers_1_1"));
		break;
	case Version2_0:
		out.println(bundle.getString("datacenter_ipmi_node_mgr_vers_2"));
		break;
	default:
		out.println("&nbsp;");
		break;
	}

      out.write("</td>\n\t\t\t\t<td>\n\t\t\t\t\t<a href=\"datacenter_management.jsp?guid=");
      out.print(managedSystem.getGuid());
      out.write("\" class=\"dataCenterMgmtLink\">\n\t\t\t\t\t\t");
      // The count comes from the stored records in IpmiNodeManagerPolicyDAO rather than from the
      // device fetch above. BundleFormatter inserts that count into the localized pattern.
      out.print(BundleFormatter.getString(bundle.getString("datacenter_system_manage_policies_pattern"), new String[] { Integer.toString(IpmiNodeManagerPolicyDAO.getAllPolicies(managedSystem).size()) }));
      out.write("\n\t\t\t\t\t</a>\n\t\t\t\t</td>\n\t\t\t</tr>\n\t\t\t");
	} //	end managed systems loop

      out.write("\n</table>");
      out.write("\n\t\t\t");
} else if (null != guid) {
      out.write("\n\t\t\t");
      out.write('\n');

	// Looks the system up again by guid for rendering, because the earlier variable was local to
	// its own block.
	ManagedSystem mSys = ManagedSystemsManager.getInstance().getManagedSystem(guid);
	// This list stays empty when the device is unreachable. Policy rows are not drawn in that case
	// anyway.
	ArrayList hardwareSensors = new ArrayList();
	if (!cannotFetchPolicies) {
		//	Collect the hardware sensors of the system
		ResourceCollection resources = new ResourceCollection(mSys.getIpAddress(), IpmiNodeManagerPolicy.RESOURCE_SENSOR_TYPES);
		
		// Flattens the resource collection, filtered to RESOURCE_SENSOR_TYPES, into a single list
		// of Sensor objects. The policy rows use it to turn a stored sensor id into a readable
		// description.
		ArrayList resourceDefaults = resources.getResourceClassDefaults();
		for (int i = 0; i < resourceDefaults.size(); i++) {
			ResourceClassDefault rcd = (ResourceClassDefault) resourceDefaults.get(i);
			ArrayList instances = rcd.getResourceInstances();
			for (int j = 0; j < instances.size(); j++) {
				Sensor sensor = (Sensor) instances.get(j);
				hardwareSensors.add(sensor);
			}
		}
	}

      out.write("\n\n");
// The unreachable message embeds the system's health status. The span's CSS class is "health"
// followed by the number, so a status of 2 gives the class health2.
if (cannotFetchPolicies) {
		String healthStatusDisplayString;
		BundleFormatter formatter = new BundleFormatter();
		int healthStatus = -1;
		String healthStatusCssClass = "";
		String errorHealthyPattern;

		healthStatus = mSys.getSystemStatus();
		healthStatusDisplayString = HealthStatus.toDisplay(healthStatus);

		//	Format the pattern
		errorHealthyPattern = bundle.getDefaultModeString("exception_unreachable_agent_pattern");
		errorHealthyPattern = BundleFormatter.getString(errorHealthyPattern, new String []{ "<span style='font-weight: bold;' class='health" + healthStatus + "'>" + healthStatusDisplayString + "</span>" });

      out.print( errorHealthyPattern );

} else {
      // A breadcrumb link back to the list view, followed by this system's name.
      out.write("\n\t<b><a href=\"datacenter_management.jsp\" class=\"dataCenterMgmtLink\">");
      out.print(bundle.getString("datacenter_all_devices"));
      out.write("</a></b>\n\t&gt;\n\t<b>");
      out.print(mSys.getSystemName());
      out.write("</b>\n\t<br />\n\t");
      out.print(bundle.getString("datacenter_ipmi_node_mgr_vers"));
      out.write(':');
      out.write('\n');
      out.write('\t');

	switch (mSys.getIpmiNodeMgrVersion())
	{
	case Version1_0:
		out.println(bundle.getString("datacenter_ipmi_node_mgr_vers_1"));
		break;
	case Version1_1:
		out.println(bundle.getString("datacenter_ipmi_node_mgr_vers_1_1"));
		break;
	case Version2_0:
		out.println(bundle.getString("datacenter_ipmi_node_mgr_vers_2"));
		break;
	default:
		out.println("&nbsp;");
		break;
	}

      out.write("\n\t\n\t<hr />\n\t\n\t<br />\n\t\n\t");

	// The error banner appears only for a non-empty name, whether it came from a failed delete or
	// from errPolicyName. The name is HTML-escaped because it may come straight from the request.
	if (null != tempPolicyName && !tempPolicyName.equalsIgnoreCase(""))
	{
		out.println("<b>" + bundle.getString("datacenter_editpolicy_policy_name") + ": " + escapeHtml(tempPolicyName) + "</b><br />");
		out.println("<i class='errorMsg'>" + bundle.getString("datacenter_editpolicy_error_general") + "</i><br />");
	}

      out.write("\n\t\n\t");

	try
	{
		// Builds the capability table as a single string, so an unresolved limit can throw the
		// whole table away and print a warning instead.
		IpmiNodeManagerCapabilities caps = mSys.getIpmiNodeManagerCapabilities();
		// Zero capabilities means the system does not support setting policies, and a message says
		// so instead of a table.
		if (caps.NumCapabilities() > 0)
		{
			//	Print out a handy table of the capabilities of this system
			boolean limitsResolved = true;
			String capsTable = "<b>" + bundle.getString("datacenter_max_policies_per_limit") + "</b><br>";
			capsTable += "<table border=\"1\" class=\"details\">";
			capsTable += "<tr><th>&nbsp;</th><th>" + bundle.getString("datacenter_policylimit_wattage_only") + "</th><th>" + bundle.getString("datacenter_policylimit_with_temp") + "</th></tr>";
			// Rows follow the order of LimitDomain.values(). The label switch assumes indexes 0, 1
			// and 2, so any further constant would get a row without a label cell.
			for (int typeIndex = 0; typeIndex < IpmiNodeManagerPolicy.LimitDomain.values().length; typeIndex++) {
				if (!limitsResolved) break;
			
				capsTable += "<tr>";
				
				Capability powerCap = caps.FindCapability(IpmiNodeManagerPolicy.LimitDomain.values()[typeIndex], IpmiNodeManagerPolicy.PolicyType.Power);
				Capability thermalCap = caps.FindCapability(IpmiNodeManagerPolicy.LimitDomain.values()[typeIndex], IpmiNodeManagerPolicy.PolicyType.Thermal);
				
				switch (typeIndex) {
				case 0:	//	System
					capsTable += "<td><b>" + bundle.getString("datacenter_policy_limit_type_entire_system") + "</b></td>";
					break;
				case 1:	//	CPU
					capsTable += "<td><b>" + bundle.getString("datacenter_policy_limit_type_cpu") + "</b></td>";
					break;
				case 2:	//	Memory
					capsTable += "<td><b>" + bundle.getString("datacenter_policy_limit_type_memory") + "</b></td>";
					break;
				}
			
				// A missing capability is shown as 0 allowed. If either the power or the thermal
				// capability reports 0xFF, the whole table is replaced.
				if (null != powerCap) {
					int numAllowed = powerCap.getNumAllowed();
					if (numAllowed == 0xFF) {	//	0xFF: limit could not be resolved
						limitsResolved = false;
						// This break leaves the typeIndex loop, because no switch is open at this
						// point. No more rows are built after the first unresolved limit.
						break;
					} else {
						capsTable += "<td>" + numAllowed + "</td>";
					}
				} else {
					capsTable += "<td>0</td>";
				}
				
				if (null != thermalCap) {
					int numAllowed = thermalCap.getNumAllowed();
					if (numAllowed == 0xFF) {	//	0xFF: limit could not be resolved
						limitsResolved = false;
						break;
					} else {
						capsTable += "<td>" + numAllowed + "</td>";
					}
				} else {
					capsTable += "<td>0</td>";
				}
			
				capsTable += "</tr>";
			}
			capsTable += "</table><br>";
			
			// The partly built table is discarded and only the warning is printed.
			if (!limitsResolved) {
				capsTable = "<i>" + bundle.getString("datacenter_warn_policy_limits_not_resolved") + "</i><br>";
			}
			
			//	Print out!
			out.println(capsTable);
		}
		else	//	Capabilities not supported
		{
			out.println("<br><br><b>" + bundle.getString("datacenter_error_set_policies_not_supported") + "</b><br>");
		}
	} catch (Exception exc) {
		// A capability failure is only printed to the console. Nothing is shown in its place, and
		// the policy table still renders.
		boolean limitsFailed = true;
		System.out.println("[ERROR GETTING NODEMGR CAPABILITIES]: " + exc.getMessage());
		exc.printStackTrace();
	}

      out.write("\n\t\n\t<br />\n\t\n\t<b>");
      out.print(bundle.getString("datacenter_policy_list_label"));
      out.write("</b>\n\t<table border=\"1\" class=\"details\">\n\t\t<tr>\n\t\t\t<th>&nbsp;</th>\n\t\t\t<th>");
      out.print(bundle.getString("datacenter_policy_name"));
      out.write("</th>\n\t\t\t<th>");
      out.print(bundle.getString("datacenter_policy_current_state"));
      out.write("</th>\n\t\t\t<th>");
      out.print(bundle.getString("datacenter_policy_enforcement"));
      out.write("</th>\n\t\t\t<th>");
      out.print(bundle.getString("datacenter_policy_limit_label"));
      out.write("</th>\n\t\t\t<th>");
      out.print(bundle.getString("datacenter_policy_sensor_label"));
      out.write("</th>\n\t\t\t<th>");
      out.print(bundle.getString("datacenter_policy_threshold_label"));
      out.write("</th>\n\t\t</tr>\n\t\t");
 
		// This view runs only when the fetch at the top did not throw, so policies holds the
		// result of that call.
		for (Object obj : policies) {
			IpmiNodeManagerPolicy policy = (IpmiNodeManagerPolicy) obj;	
		
      out.write("\n\t\t\t\t<tr>\n\t\t\t\t\t<td>\n\t\t\t\t\t\t<input type=\"radio\" name=\"choosePolicy\" value=\"");
      // The radio button's value is the policy id that getSelectedPolicy returns to the edit and
      // delete buttons.
      out.print(policy.getId());
      out.write("\" onclick=\"enableEditDeletePolicyButtons();\" />\n\t\t\t\t\t\t\n\t\t\t\t\t\t");

							String policyDomainValue = "";
							
							// Maps the limit domain to the text stored in the hidden field that
							// confirmDeletePolicy sends as domainId.
							switch (policy.getLimitDomain())
							{
							case System:
								policyDomainValue = "SYSTEM";
								break;
							
							case Cpu:
								policyDomainValue = "CPU";
								break;
							
							case Memory:
								policyDomainValue = "MEMORY";
								break;
							}
							
						
      out.write("\n\t\t\t\t\t\t\n\t\t\t\t\t\t<input type=\"hidden\" name=\"choosePolicyDomain\" value=\"");
      out.print(policyDomainValue);
      out.write("\" />\n\t\t\t\t\t</td>\n\t\t\t\t\t<td>\n\t\t\t\t\t\t");
      out.print(escapeHtml(policy.getName()));
      out.write("\n\t\t\t\t\t</td>\n\t\t\t\t\t<td>\n\t\t\t\t\t\t");

							// States other than Inactive and Active leave this cell empty.
							switch(policy.getCurrentState()){
								case Inactive:
									out.print(bundle.getString("datacenter_policy_current_state_inactive"));
									break;
								case Active:
									out.print(bundle.getString("datacenter_policy_current_state_active"));
								default:
									break;
							}
						
      out.write("\n\t\t\t\t\t</td>\n\t\t\t\t\t<td>\n\t\t\t\t\t\t");
      // The bundle is passed in so the schedule text is localized.
      out.print(policy.getScheduleString(bundle));
      out.write("\n\t\t\t\t\t</td>\n\t\t\t\t\t<td>\n\t\t\t\t\t\t");

							// The limit cell shows the domain label, then the limit value, then
							// the watts unit label.
							switch (policy.getLimitDomain())
							{
								case System:
									out.print(bundle.getString("datacenter_policy_limit_type_entire_system"));
									break;
								case Cpu:
									out.print(bundle.getString("datacenter_policy_limit_type_cpu"));
									break;
								case Memory:
									out.print(bundle.getString("datacenter_policy_limit_type_memory"));
									break;
							}
						
      out.write("\n\t\t\t\t\t\t- ");
      out.print(policy.getLimitValue());
      out.write("\n\t\t\t\t\t\t");
      out.print(bundle.getString("datacenter_policy_limit_unit_watts"));
      out.write("\n\t\t\t\t\t</td>\n\t\t\t\t\t<td>\n\t\t\t\t\t\t");

							// The stored sensor id is compared with each collected sensor's
							// instance id, and every match prints its description. If nothing
							// matches, for example when the device was unreachable, the cell stays
							// blank.
							if (null != policy.getHardwareSensorId() && null != mSys) {
								int id = policy.getHardwareSensorId();
								for (int i = 0; i < hardwareSensors.size(); i++) {
									Sensor mSensor = (Sensor) hardwareSensors.get(i);
									if (mSensor.getInstanceId() == id) {
										out.print(mSensor.getDescription());
									}
								}
							}
						
      out.write("\n\t\t\t\t\t</td>\n\t\t\t\t\t<td>\n\t\t\t\t\t\t");

							// A threshold is shown only when an operator is set and a value
							// exists. For example, GreaterThanOrEqual with a value of 80 prints
							// ">= 80".
							if (policy.getSensorOperator() != IpmiNodeManagerPolicy.SensorOperator.None && null != policy.getHardwareSensorValue())
							{	
								switch (policy.getSensorOperator()) {
									case GreaterThanOrEqual:
										out.print(">= ");
										break;
									case LessThanOrEqual:
										out.print("<= ");
										break;
								}
								out.print(policy.getHardwareSensorValue());
							}
						
      out.write("\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t\t");

		} //	end loop for policies
	
      // Edit and delete start disabled and are enabled by clicking a radio button, unless the page
      // is read-only.
      out.write("\n\t</table>\n\t\n\t<br />\n\t<br />\n\t\n\t<input id=\"btnEditPolicy\" type=\"button\" class=\"btn\" value=\"");
      out.print(bundle.getString("datacenter_edit_policy"));
      // Edit opens the policy editor with this guid and the selected policy id in editPolicy.
      out.write("\" onclick=\"window.location = 'datacenter_editpolicy.jsp?guid=");
      out.print(encodeQueryValue(guid));
      out.write("&editPolicy=' + getSelectedPolicy()\" disabled=\"disabled\" />\n\t&nbsp;\n\t<input id=\"btnDeletePolicy\" type=\"button\" class=\"btn\" value=\"");
      out.print(bundle.getString("datacenter_delete_policy"));
      out.write("\" onclick=\"confirmDeletePolicy();\" disabled=\"disabled\" />\n\t&nbsp;\n\t<input type=\"button\" class=\"btn\" value=\"");
      out.print(bundle.getString("datacenter_create_policy_btn_label"));
      // Create opens the editor with only the guid. It is the one write button that is disabled on
      // the server side for read-only users.
      out.write("\" onclick=\"window.location = 'datacenter_editpolicy.jsp?guid=");
      out.print(mSys.getGuid());
      out.write("'\" ");
      out.print( readOnlyAccess ? "disabled='disabled'" : "" );
      out.write(" />\n");
}
      out.write("\n");
      out.write("\n\t\t\t");
} else {
      out.write("\n\t\t\t<h5>");
      // Shown when list mode finds no node-manager systems.
      out.print(bundle.getString("datacenter_error_no_systems"));
      out.write("</h5>\n\t\t\t");
}
      out.write("\n</body>\n\n");
    } catch (java.lang.Throwable t) {
      // A SkipPageException means the page stopped on purpose and is not handled as an error. For
      // other errors, output already sent to the client is flushed, or the buffer is cleared so
      // the error page starts empty.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (java.io.IOException e) {}
        // Hands the error to the page context's error handling. Without a page context it is
        // wrapped in a ServletException instead.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every path, including the early returns after a forward, so each request's
      // PageContext goes back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
