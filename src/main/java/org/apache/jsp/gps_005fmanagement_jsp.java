/*
 * Serves a page for viewing and changing one monitored system's email-notification settings:
 * recipient, sender, mail user, password, mail server, days before notice and send frequency. Each
 * request first checks that a user is logged in. It then identifies the system either by a guid
 * (looked up in the managed-systems store) or by a raw serverIp (queried through Health). Next it
 * loads a GpsManagementInfo from that address and, if the user holds edit permission, applies the
 * posted Apply, Disable or Send-now action. Finally it re-reads the stored values and renders them
 * as a form, or an unreachable-agent message instead.
 */
package org.apache.jsp;

import com.syam.agent.GpsManagementInfo;
import com.syam.agent.GpsOnDemandEmailInfo;
import com.syam.agent.Health;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.I18nDate;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.ManagedSystem;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

@SuppressWarnings({"all"})
public final class gps_005fmanagement_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  // Maps each included page path to the modification stamp it had, returned by getDependants so
  // the container can detect when the login-check include changes.
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
    _jspx_imports_classes.add("java.text.SimpleDateFormat");
    _jspx_imports_classes.add("com.syam.i18n.LocaleKeys");
    _jspx_imports_classes.add("com.syam.health.HealthStatus");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("java.net.SocketTimeoutException");
    _jspx_imports_classes.add("java.net.PortUnreachableException");
    _jspx_imports_classes.add("com.syam.usercontrol.FeaturePermission");
    _jspx_imports_classes.add("com.syam.i18n.BundleFormatter");
    _jspx_imports_classes.add("com.syam.usercontrol.UserControlDAO");
    _jspx_imports_classes.add("java.text.DateFormat");
    _jspx_imports_classes.add("com.syam.i18n.I18nDate");
  }

  // Both volatile fields stay null until _jspInit runs and are then read-only for the life of the
  // servlet instance.
  private volatile javax.el.ExpressionFactory _el_expressionfactory;
  private volatile org.apache.tomcat.InstanceManager _jsp_instancemanager;

  public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
    return _jspx_dependants;
  }

  public java.util.Set<java.lang.String> getPackageImports() {
    return _jspx_imports_packages;
  }

  public java.util.Set<java.lang.String> getClassImports() {
    return _jspx_imports_classes;
  }

  // Runs once before any request is served and resolves the EL expression factory and instance
  // manager from this servlet's context.
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    // Requests dispatched as errors skip the method check, so an error page can still render for
    // other verbs; every other request must be GET, POST or HEAD or it gets 405.
    if (!javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      final java.lang.String _jspx_method = request.getMethod();
      if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method)) {
        response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
        return;
      }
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
      // Asks for a page context that creates a session (true), uses an 8192-byte output buffer and
      // flushes automatically when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

  // check for login
  if(true) { // set to false to disable
  	// A missing or whitespace-only username counts as not logged in; the request is forwarded to
  	// the login page and nothing of this page is written.
  	if( session.getAttribute("username") == null || "".equals(((String)session.getAttribute("username")).trim()) ) {
  		RequestDispatcher rd = application.getRequestDispatcher("/login.jsp");
		rd.forward(request, response);
		return;
  	}
  }


      out.write("\n\n\n\n\n");
      response.setCharacterEncoding("UTF-8");
      request.setCharacterEncoding("UTF-8");

      out.write("\n\n");


	//get the locale from application context
	Locale uiLocale = (Locale) application.getAttribute( "appLocale" );
	// Localized labels come from the mode bundle; the column-width bundle and bundleFmt are
	// created but only the static BundleFormatter.getString is called below.
	ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", uiLocale);
	ResourceBundle columnWidthBundle = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", uiLocale);

	BundleFormatter bundleFmt = new BundleFormatter();

	I18nDate i18nDate = new I18nDate();
	
	String contextPath = request.getContextPath();
	String requestURI = request.getRequestURI();

	String queryString = request.getQueryString();
	// Re-attaches the query string so the form posts back to the same address, e.g. "guid=ab12"
	// turns requestURI into ".../gps_management.jsp?guid=ab12", keeping the guid on POST.
	queryString = queryString == null ? "" : "?" + queryString;
	requestURI += queryString;

	// These localized button labels double as action identifiers: realAction is later compared
	// with them, so the posted action must equal the label text for the current locale.
	String errorOccurredStr = bundle.getString("admin_error_occurred");
	String applyStr = bundle.getString("admin_btn_apply");
	String resetStr = bundle.getString("admin_sml_alerts_btn_reset_form");
	String disableStr = bundle.getString("gps_btn_disable_tracking");
	String sendNowStr = bundle.getString("gps_send_email_now");

	String guid = request.getParameter( "guid" );
	String serverIp = request.getParameter( "serverIp" );
	String systemName = "";
	String healthText = ""; // stringified healthStatus
	// Both status values start at -1 and keep it when no system can be read, which the page then
	// uses as a "health-1" CSS class.
	int healthStatus = -1; // system status
	int healthStatusToDisplay = -1; // health[i].overallhealth

	boolean isAction = false;
	String realAction = "";

	String tabId = request.getParameter("tabId");

	boolean isSystem = true; // default view
	
	String errorMessages = "";

	boolean unreachable = false;
	boolean noSystem = false;
	boolean isRemoteCall = false;

	// Any realAction parameter, even an empty one, marks the request as an action and enables the
	// "last updated via" line at the bottom.
	if( request.getParameter("realAction") != null ) {
		realAction = request.getParameter("realAction");
		isAction = true;
	}

	// create health object
	Health health = null;
	ManagedSystem system = null;
	// Permission defaults to edit and is only narrowed on the guid path, so the serverIp path and
	// a failed permission lookup both leave full edit rights.
	String userPermission = FeaturePermission.TYPE_EDIT;
	String username = "";

	// The guid path is taken only for a non-blank guid that is not the text "null" in any case;
	// e.g. guid="NULL" or a missing guid falls through to the serverIp path below.
	if( guid != null && !"".equals(guid.trim()) && !"null".equals(guid.trim().toLowerCase()) ) {
		// check again for POST request param guid
		if( (guid=request.getParameter("guid")) == null ) {
			guid = session.getAttribute("guid") != null ? (String)session.getAttribute("guid") : "";
		}
		else {
			// Remembers the guid in the session so a later request without it can recover it from
			// the session.
			session.setAttribute("guid", guid);
		}

		try {
			// If no managed system matches the guid, the null result makes the next line throw
			// NullPointerException, which is caught below and sets noSystem.
			system = ManagedSystemsManager.getInstance().getManagedSystem( guid );
			serverIp = system.getIpAddress();
			systemName = system.getSystemName();
			healthStatus = system.getSystemStatus();
			healthText = HealthStatus.toDisplay( healthStatus );

			// check permission for this user
			username = (String) session.getAttribute("username");
			// Looks up this user's level for the apply feature; the result is compared with
			// TYPE_EDIT, TYPE_VIEW and TYPE_NOACCESS later.
			userPermission = UserControlDAO.getInstance().getPermission( "sys_gps_mgmt_apply", username );
		}
		catch(NullPointerException npe) {
			noSystem = true;
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}
	else {
		try {
			// Without a guid the serverIp parameter is queried directly, and isSystem is cleared
			// so the details link and health class use the Health result instead of a
			// ManagedSystem.
			health = new Health( serverIp );
			systemName = health.getSystemName();
			healthStatus = health.getOverallHealth();
			healthText = HealthStatus.toDisplay( healthStatus );
		}
		catch(NullPointerException npe) {
			noSystem = true;
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		isSystem = false;
	}

      out.write("\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n    <title>");
      out.print(bundle.getString("admin_raid_details_title"));
      out.write("</title>\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(bundle.getString("admin_css_file"));
      out.write("\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(bundle.getString("admin_custom_css_file"));
      out.write("\">\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/tabs.js'></script>\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/common.js'></script>\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/session.js'></script>\n    <script>\n    var initialTabId = 0;\n\n    var tabPrefix = \"tab_\";\n    var contentPrefix = \"content_\";\n\n    var tabCount = 2;\n\n    function confirmOperation( formEle ) {\n        var msg = '");
      out.print(bundle.getString("admin_msg_confirm_operation_pattern"));
      out.write("';\n        var rExp = /\\{0\\}/gi;\n        var val = formEle.value;\n        msg = msg.replace(rExp, val)\n        if( confirm(msg) ) {\n            setAction(formEle);\n        }\n    }\n    </script>\n</head>\n<body class='details'>\n\n<div id='loadText'>");
      out.print(bundle.getString("admin_msg_loading"));
      out.write("</div>\n\n<div class='header' style='text-align:center;'>");
      out.print(bundle.getString("gps_title"));
      out.write(" : ");
      out.print( !systemName.equals("") ? StringUtil.getHtmlSafeValue(systemName) + " (" + StringUtil.getHtmlSafeValue(String.valueOf(serverIp)) + ")" : StringUtil.getHtmlSafeValue(String.valueOf(serverIp)) );
      out.write("</div><br><br>\n");
      // Flushes the head, loading text and title to the client before the agent is contacted
      // below.
      out.flush();
      out.write("\n\n");

	GpsManagementInfo gpsInfo = null;
	String strToEmailAddr = null;
	String strFromEmailAddr = null;
	String strEmailUser = null;
	String strEmailPassword = null;
	String strEmailServer = null;
	Integer numDaysBeforeNotif = null;
	Integer emailFreq = null;
	
	// retrieve GpsManagementInfo object
	if( !noSystem && !isRemoteCall ) {
		try {
			// A port-unreachable or timeout failure marks the agent unreachable and replaces the
			// form with a message. Any other exception only leaves gpsInfo null, so no action runs
			// and the form is rendered with defaults.
			gpsInfo = new GpsManagementInfo( serverIp );
		}
		catch(PortUnreachableException pue) {
			unreachable = true;
		}
		catch(SocketTimeoutException ste) {
			unreachable = true;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	// process any actions
	if( isAction && gpsInfo != null && userPermission.equals(FeaturePermission.TYPE_EDIT) ) {
		if( applyStr.equals(realAction) ) {
			strToEmailAddr = request.getParameter("strToEmailAddr");
			strFromEmailAddr = request.getParameter("strFromEmailAddr");
			strEmailUser = request.getParameter("strEmailUser");
			strEmailPassword = request.getParameter("strEmailPassword");
			strEmailServer = request.getParameter("strEmailServer");
			if (request.getParameter("numDaysBeforeNotif") != null && !request.getParameter("numDaysBeforeNotif").equals("")) {
				// A non-numeric value throws NumberFormatException outside any local catch, so it
				// reaches the page-level handler at the end of this method.
				numDaysBeforeNotif = Integer.parseInt(request.getParameter("numDaysBeforeNotif"));
			}
			if (request.getParameter("emailFreq") != null && !request.getParameter("emailFreq").equals("")) {
				emailFreq = Integer.parseInt(request.getParameter("emailFreq"));
			}

			// Blank addresses are accepted; only a non-empty address that fails the email check
			// adds an error item, with the address HTML-escaped before it is placed in the
			// message.
			if(strToEmailAddr != null && !"".equals(strToEmailAddr) && !StringUtil.isEmailFormat(strToEmailAddr)) {
		    	errorMessages += "<li>" + BundleFormatter.getString( bundle.getString("exception_invalid_email_format_pattern"), new String[] { bundle.getString("gps_email_to_addr"), StringUtil.getHtmlSafeValue(strToEmailAddr) } );
	    	}

			if(strFromEmailAddr != null && !"".equals(strFromEmailAddr) && !StringUtil.isEmailFormat(strFromEmailAddr)) {
		    	errorMessages += "<li>" + BundleFormatter.getString( bundle.getString("exception_invalid_email_format_pattern"), new String[] { bundle.getString("gps_email_from_addr"), StringUtil.getHtmlSafeValue(strFromEmailAddr) } );
	    	}

			// The setters run even when validation failed, but processSetRequest is skipped in
			// that case, so the invalid values are not sent to the agent.
			gpsInfo.setEmailToAddress(strToEmailAddr);
			gpsInfo.setEmailFromAddress(strFromEmailAddr);
			gpsInfo.setEmailUsername(strEmailUser);
			// An empty password field leaves the stored password untouched, which lets the user
			// save other fields without retyping it.
			if( strEmailPassword != null && !"".equals(strEmailPassword) ) {
				gpsInfo.setEmailPassword(strEmailPassword);
			}
			gpsInfo.setEmailServer(strEmailServer);
			gpsInfo.setDaysBeforeNotif(numDaysBeforeNotif);
			gpsInfo.setFreqHours(emailFreq);
			// Applying settings always turns tracking on, so Apply also re-enables tracking after
			// a Disable.
			gpsInfo.setThreadRunning(true);

			try {
				if( errorMessages.equals("") ) {
					gpsInfo.processSetRequest();
				}
			}
			catch(Exception e) {
				errorMessages += "<li>" + BundleFormatter.getString( bundle.getString("exception_could_not_complete_operation_pattern"), new String[] { applyStr } );
				e.printStackTrace();
			}
		}

		if( disableStr.equals(realAction) ) {
			// Disabling changes only the running flag on the already-loaded settings and sends
			// them back unchanged otherwise.
			gpsInfo.setThreadRunning(false);

			try {
				gpsInfo.processSetRequest();
			}
			catch(Exception e) {
				errorMessages += "<li>" + BundleFormatter.getString( bundle.getString("exception_could_not_complete_operation_pattern"), new String[] { disableStr } );
				e.printStackTrace();
			}
		}

		if( sendNowStr.equals(realAction) ) {
			try {
				// The send-now action consists only of constructing GpsOnDemandEmailInfo for the
				// server address; a failure is printed but adds no error message for the user.
				GpsOnDemandEmailInfo gpsOnDemandEmailInfo = new GpsOnDemandEmailInfo( serverIp );
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// get current values
	if( !noSystem && !isRemoteCall ) {
		try {
			strToEmailAddr = gpsInfo.getEmailToAddress();
			strFromEmailAddr = gpsInfo.getEmailFromAddress();
			strEmailUser = gpsInfo.getEmailUsername();
			strEmailPassword = gpsInfo.getEmailPassword();
			strEmailServer = gpsInfo.getEmailServer();
			numDaysBeforeNotif = gpsInfo.getDaysBeforeNotif();
			// Zero and null both mean unset; e.g. a stored 0 days shows as 7, and a stored 0
			// frequency shows as 24.
			if (numDaysBeforeNotif == null || numDaysBeforeNotif == 0) {
				numDaysBeforeNotif = 7; // default value
			}
			emailFreq = gpsInfo.getFreqHours();
			if (emailFreq == null || emailFreq == 0) {
				emailFreq = 24; // default value
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	// Applies the same defaults when the read block was skipped or failed, so the unboxing
	// comparisons in the select lists below never see null.
	if (numDaysBeforeNotif == null) numDaysBeforeNotif = 7; // default value
	if (emailFreq == null) emailFreq = 24; // default value

      out.write("\n\n");
 if( unreachable && !isRemoteCall ) { 
      out.write("\n\n");
      // Wraps the health text in a span whose class is "health" plus the numeric status, e.g.
      // "health-1" when no status was read.
      out.print( BundleFormatter.getString( bundle.getDefaultModeString("exception_unreachable_agent_pattern"), new String[]{"<span style='font-weight: bold;' class='health" + healthStatus + "'>" + healthText + "</span>"}) );
      out.write("\n\n");
} else { 
      out.write("\n\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n<tr>\n    <td colspan=\"3\">\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n    <tr valign=\"bottom\">\n        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n        <td>\n            <div class='tabDown' id=\"tab_0\">\n\t\t\t\t<a href=\"javascript:selectTab(0);\">");
      out.print(bundle.getString("gps_title"));
      out.write("</a>\n            </div>\n        </td>\n        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n        <td>\n            <div class='tabDown' id=\"tab_1\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/system.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\n            &nbsp;<a href=\"javascript:goTo('");
      out.print(contextPath);
      out.write("/details.jsp?");
      // Links back to the details page by whichever key identified the system, URL-encoding it. On
      // the guid path the guid is non-null here because the branch required it.
      out.print(!isSystem ? "serverIp=" + java.net.URLEncoder.encode(String.valueOf(serverIp), "UTF-8") : "guid=" + java.net.URLEncoder.encode(guid, "UTF-8"));
      out.write("&tabId=0');\" class=\"health");
      // On the guid path the tab is coloured by the subsystem status, otherwise by the Health
      // overall value, with -1 when either object is missing.
      out.print(isSystem ? (system == null ? -1 : system.getSubsystemStatus()) : (health == null ? -1 : health.getOverallHealth()));
      out.write("\">");
      out.print(bundle.getString("admin_details_tab_system"));
      out.write("</a>\n            </div>\n        </td>\n        <td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\n    </tr>\n    </table>\n    </td>\n</tr>\n<tr>\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\n    <td bgcolor=\"white\" width=\"100%\">\n    <div class='contentContainer'><br>\n    <div id=\"content_0\" class=\"content\">\n\n    <div class='contentHeading'>");
      out.print(bundle.getString("gps_details"));
      out.write("<br><br></div>\n\n    ");
 // The error block is printed as built; user-supplied parts were already HTML-escaped when each
 // item was added.
 if( !errorMessages.equals("") ) { 
      out.write("\n    <div style='width: 611px;'>\n    <fieldset class='errorMsg'>\n        <legend class='errorMsg'>");
      out.print(errorOccurredStr);
      out.write("</legend>\n        ");
      out.print(errorMessages);
      out.write("\n    </fieldset>\n    </div>\n    <br />\n    ");
}
      out.write("\n\n    <table class='details'>\n    <form action=\"");
      out.print(StringUtil.getHtmlSafeValue(requestURI));
      // onSubmit returns false, so a plain Enter press or submit click does not post the form; the
      // button handlers must submit it.
      out.write("\" method=\"post\" onSubmit=\"return false;\">\n    <input type='hidden' name='realAction' value=''>\n\t<tr>\n\t\t<td>\n\t\t\t");
      out.print(bundle.getString("gps_email_to_addr"));
      out.write("\n\t\t</td>\n\t\t<td>\n\t\t\t<input type='text' name='strToEmailAddr' value='");
      out.print(StringUtil.getHtmlSafeValue(strToEmailAddr));
      out.write("' maxlength='64' class='details'>\n\t\t</td>\n\t</tr>\n\t<tr>\n\t\t<td>\n\t\t\t");
      out.print(bundle.getString("gps_email_from_addr"));
      out.write("\n\t\t</td>\n\t\t<td>\n\t\t\t<input type='text' name='strFromEmailAddr' value='");
      out.print(StringUtil.getHtmlSafeValue(strFromEmailAddr));
      out.write("' maxlength='64' class='details'>\n\t\t</td>\n\t</tr>\n\t<tr>\n\t\t<td>\n\t\t\t");
      out.print(bundle.getString("gps_email_user"));
      out.write("\n\t\t</td>\n\t\t<td>\n\t\t\t<input type='text' name='strEmailUser' value='");
      out.print(StringUtil.getHtmlSafeValue(strEmailUser));
      out.write("' maxlength='64' class='details'>\n\t\t</td>\n\t</tr>\n\t<tr>\n\t\t<td>\n\t\t\t");
      out.print(bundle.getString("gps_email_password"));
      out.write("\n\t\t</td>\n\t\t<td>\n\t\t\t<input type='password' name='strEmailPassword' value='");
      // The password input is always written with an empty value, so the stored password never
      // appears in the page source.
      out.write("' maxlength='64' class='details'>\n\t\t</td>\n\t</tr>\n\t<tr>\n\t\t<td>\n\t\t\t");
      out.print(bundle.getString("gps_email_server"));
      out.write("\n\t\t</td>\n\t\t<td>\n\t\t\t<input type='text' name='strEmailServer' value='");
      out.print(StringUtil.getHtmlSafeValue(strEmailServer));
      out.write("' maxlength='64' class='details'>\n\t\t</td>\n\t</tr>\n\t<tr>\n\t\t<td>\n\t\t\t");
      out.print(bundle.getString("gps_num_days_before_notif"));
      out.write("\n\t\t</td>\n\t\t<td>\n\t\t\t<select name='numDaysBeforeNotif' class='details'>\n\t\t\t\t");
 
				String s = "";
				// Offers 1 to 30 days and marks the stored count as selected. A value outside that
				// range selects none, and the browser then shows the first option.
				for (int i=1; i<=30; i++) {
					s = "<option value='" + i + "'";
					if (i == numDaysBeforeNotif) {
						s += " selected";
					}
					out.println(s + ">" + i + "</option>");
				}
			
      out.write("\n\t\t\t</select>\n\t\t</td>\n\t</tr>\n\t<tr>\n\t\t<td>\n\t\t\t");
      out.print(bundle.getString("gps_email_freq"));
      // Only 1, 2, 6, 12, 24 and 48 hours are offered; any other stored frequency leaves no option
      // marked selected.
      out.write("\n\t\t</td>\n\t\t<td>\n\t\t\t<select name='emailFreq' class='details'>\n\t\t\t\t<option value='1' ");
      out.print(emailFreq == 1 ? "selected" : "");
      out.write(">1</option>\n\t\t\t\t<option value='2' ");
      out.print(emailFreq == 2 ? "selected" : "");
      out.write(">2</option>\n\t\t\t\t<option value='6' ");
      out.print(emailFreq == 6 ? "selected" : "");
      out.write(">6</option>\n\t\t\t\t<option value='12' ");
      out.print(emailFreq == 12 ? "selected" : "");
      out.write(">12</option>\n\t\t\t\t<option value='24' ");
      out.print(emailFreq == 24 ? "selected" : "");
      out.write(">24</option>\n\t\t\t\t<option value='48' ");
      out.print(emailFreq == 48 ? "selected" : "");
      out.write(">48</option>\n\t\t\t</select>\n\t\t</td>\n\t</tr>\n\t    \n    <tr><td colspan='2' class='gap'></td></tr>\n    <tr><td colspan='2' class='hortLine'></td></tr>\n    <tr><td colspan='2' class='gap'></td></tr>\n    <tr>\n        <td>\n            ");
 // No-access users see no buttons at all, view users see them disabled, and edit users get active
 // buttons.
 if( !userPermission.equals(FeaturePermission.TYPE_NOACCESS) ) {
    	String disabledVal = userPermission.equals(FeaturePermission.TYPE_VIEW) ? "disabled=\"disabled\"" : "";
         
      out.write("\n            <input type=\"reset\" name=\"resetButton\" value=\"");
      out.print(resetStr);
      out.write("\" class=\"btn\" ");
      out.print(disabledVal);
      out.write(" onClick=\"top.doRefresh(true);\">\n           \t<input type=\"submit\" name=\"sumbitAction\" value=\"");
      out.print(applyStr);
      out.write("\" class=\"btn\" ");
      out.print(disabledVal);
      // The Disable and Send-now buttons are reset-type inputs, so their action depends entirely
      // on the setAction handler rather than on a form submit.
      out.write(" onClick=\"setAction(this);\" id='btnApply'>\n           \t\n           \t<br />\n           \t<br />\n           \t\n           \t<input type=\"reset\" name=\"disableGpsTracking\" value=\"");
      out.print(disableStr);
      out.write("\" class=\"btn\" ");
      out.print(disabledVal);
      out.write(" onClick=\"setAction(this);\" id='btnDisableGps'>\n           \t<input type=\"reset\" name=\"sendGpsNow\" value=\"");
      out.print(sendNowStr);
      out.write("\" class=\"btn\" ");
      out.print(disabledVal);
      out.write(" onClick=\"setAction(this);\" id='btnSendGpsNow'>\n\t\t\t");
 } 
      out.write("\n        </td>\n    </tr>\n\t\n    </form>\n    </table>\n\n    ");
 // Shown after any action attempt, even one skipped for lack of permission or an unreachable
 // agent; realAction is escaped because it comes straight from the request.
 if( isAction ) { 
      out.write("\n    <div class=\"normalBlue alignCenter\">");
      out.print(bundle.getString("admin_msg_last_updated_via"));
      out.write(" ");
      out.print(StringUtil.getHtmlSafeValue(realAction));
      out.write(": <i>");
      out.print(i18nDate);
      out.write("</i></div>\n    ");
 } 
      out.write("\n\n\n    </div>\n    </div>\n    </td>\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\n</tr>\n<tr><td class=\"hortLine\" colspan=\"3\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td></tr>\n</table>\n\n");
} 
      // The closing script runs on both branches, so the session, loading-text and init calls
      // happen even when only the unreachable message was shown.
      out.write("\n\n<script>\n    updateSessionInfo();\n    setLoadText(\"\");\n    init();\n</script>\n\n</body>\n</html>\n");
    } catch( java.lang.Throwable t ) {
      // SkipPageException ends the page silently. For other errors, buffered output is flushed if
      // the response is already committed and discarded otherwise, then the page context's error
      // handling takes over.
      if( !(t instanceof javax.servlet.jsp.SkipPageException)) {
        out = _jspx_out;
        if( out != null && out.getBufferSize() != 0 )
          try {
            if( response.isCommitted() ) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch( java.io.IOException e ) {}
        if( _jspx_page_context != null )
          _jspx_page_context.handlePageException( t );
        else
            throw new ServletException( t );
      }
    } finally {
        // Returns the page context to the factory on every exit path, including the early return
        // after the login forward.
        _jspxFactory.releasePageContext( _jspx_page_context );
    }
  }
}
