/*
 * Serves the event-log report page. It first checks that a user is logged in and that the user may
 * use the "menu_event_log" feature. It then writes an HTML form with a sort order, a scope (a
 * group of systems or one IP address), a time range and two filter panels, together with the
 * inline JavaScript that rebuilds those panels, validates input and submits the form to an
 * EventLog path under the context path. Server data reaches the script as JavaScript array
 * literals of distinct locations, functions, operating systems and health labels. All output goes
 * through one buffered JspWriter taken from a page context that is acquired at the start of each
 * request and released in a finally block. Users with view-only permission get the same page, but
 * every input is disabled once the window has loaded.
 */
package org.apache.jsp;

import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * The container calls _jspInit once, then _jspService for each request, then _jspDestroy at
 * teardown. A single instance serves requests concurrently, so every instance field below is
 * shared by all requests in flight.
 */
public final class event_005flog_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * An instance field rather than a local, so any value stored here would be visible to every
   * request on this servlet instance at once.
   */
  com.syam.smc.event.EventLogEntry[] logEntries;
  /**
   * Starts as null. Like logEntries it belongs to the instance, not to a request; the locale
   * actually used for rendering is read per request from the application scope.
   */
  Locale currentLocale = null;
  /**
   * Taken once when the class loads. It hands out and takes back the per-request page context that
   * supplies the session, the application context and the output writer.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps the one included login-check resource path to a timestamp, and is returned as is by
   * getDependants.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  /**
   * Package names filled in by the static block and returned by getPackageImports; nothing changes
   * them after class initialisation.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  /**
   * Fully qualified class names filled in by the static block and returned by getClassImports.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // An initial capacity of 1, because exactly one dependency is put into the map.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.db.reports");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("com.syam.smc.event");
    _jspx_imports_packages.add("com.syam.smc.log");
    _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
    _jspx_imports_classes.add("java.text.SimpleDateFormat");
    _jspx_imports_classes.add("com.syam.i18n.LocaleKeys");
    _jspx_imports_classes.add("com.syam.smc.SmcServiceInterface");
    _jspx_imports_classes.add("com.syam.usercontrol.FeaturePermission");
    _jspx_imports_classes.add("com.syam.i18n.BundleFormatter");
    _jspx_imports_classes.add("com.syam.usercontrol.UserControlDAO");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("com.syam.health.HealthStatus");
    _jspx_imports_classes.add("com.syam.agent.ResourceCollection");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
    _jspx_imports_classes.add("com.syam.smcp.SMCPEvent");
  }

  /**
   * Set in _jspInit from the application's JSP context, so it is available before the first
   * request is served.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  /**
   * Obtained in _jspInit from the servlet config; holds the instance manager that the JSP runtime
   * uses for this servlet.
   */
  private org.apache.tomcat.InstanceManager _jsp_instancemanager;

  /**
   * Returns the shared static map itself rather than a copy, so every caller sees the same object.
   */
  public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
    return _jspx_dependants;
  }

  /**
   * Returns the shared static set itself; the static block is the only code that fills it.
   */
  public java.util.Set<java.lang.String> getPackageImports() {
    return _jspx_imports_packages;
  }

  /**
   * Returns the shared static set of class imports itself, not a copy.
   */
  public java.util.Set<java.lang.String> getClassImports() {
    return _jspx_imports_classes;
  }

  /**
   * Runs once before any request. Both fields come from the servlet config, so getServletConfig
   * must already be available, which the container guarantees by the time init has run.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  /**
   * Nothing is released here; the two fields set in _jspInit are simply left for the container.
   */
  public void _jspDestroy() {
  }

  private static String jsStringValue(Object value) {
    String s = String.valueOf(value);
    // Sixteen spare characters are reserved. Each escaped character adds five more, so a value
    // with more than three escapes makes the builder grow once.
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
          || c == '/' || c < 0x20 || c == '\u2028' || c == '\u2029') {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the whole page into the buffered writer. Early returns after a forward skip the rest of
   * the page, and the finally block still releases the page context on every path.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    // Any method other than GET, POST or HEAD is refused with 405. Error dispatches are exempt, so
    // this page can still render when the container forwards an error raised by another method.
    final java.lang.String _jspx_method = request.getMethod();
    if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
      return;
    }

    // Declared outside the try block so that the catch and finally blocks can reach the page
    // context and the original writer even if setup fails halfway.
    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The UTF-8 content type is set before the page context and writer are created, so the
      // writer encodes with that charset.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments ask for no error page URL, a session, an 8192-byte buffer and auto-flush.
      // Forwarding to another page is only possible while none of the buffer has been sent to the
      // client.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // Because a session was requested above, this returns an existing or newly created session
      // and is never null, so the attribute read below cannot fail on a missing session.
      session = pageContext.getSession();
      out = pageContext.getOut();
      // The original writer is kept here so that the catch block can flush or clear it even if out
      // has been reassigned.
      _jspx_out = out;

	/*
	* Make sure a user is logged in.									*
	*/
	if(true)
	{
		// A missing or all-blank username counts as not logged in. For example, "  " trims to ""
		// and forwards to the login page.
		String userName = (String)session.getAttribute("username");
		if(userName==null || "".equals( userName.trim() )) {
			/* return to login page */
			application.getRequestDispatcher("/login.jsp").forward(request, response);
			// The forward happens before any page body has been written. Returning here stops the
			// rest of the page, and finally still releases the page context.
			return;
		}
	}

      out.write("\n\n\n\n\n");
      // Repeats the UTF-8 charset already given in the content type above.
      response.setCharacterEncoding("UTF-8");

	/* set some variables */

      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');


	// Reads the same session attribute that the login check has already confirmed is non-blank.
	String userN = (String) session.getAttribute("username");;
	// Looks up this user's access level for the event-log menu feature. The value is compared
	// directly with equals below, so it must not be null.
	String accessL = UserControlDAO.getInstance().getPermission("menu_event_log", userN);
	boolean bReadOnly=false;

	/* if no access then forward to no_permission.jsp */
	if ( accessL.equals(FeaturePermission.TYPE_NOACCESS) ) {
		// A relative forward to the no-permission page. It works only because nothing but blank
		// lines has been written to the buffer so far. The return stops rendering.
		pageContext.forward("no_permission.jsp");
		return;
	} else {
		// Only TYPE_VIEW makes the page read-only; any other level that is not no-access leaves
		// the form editable. This flag is used only at the end of the page, where it disables
		// every input.
		bReadOnly = (accessL.equals(FeaturePermission.TYPE_VIEW)) ? true : false;
	}

	// The locale comes from the application scope and is passed straight to getBundle and to
	// SimpleDateFormat, both of which need a non-null locale.
	Locale appLocale = (Locale)application.getAttribute("appLocale");
	// Every label on the page comes from this bundle. A missing key makes getString throw
	// MissingResourceException, which reaches the outer catch block.
	ResourceBundle rb = ResourceBundle.getBundle("com/syam/i18n/Resources", appLocale);

	// get bundle formatter object
	BundleFormatter bf = new BundleFormatter();

	String contextPath = request.getContextPath();

	// Placed before the server message in the error area when a message is present.
	String errorPrefix = rb.getString("admin_error_occurred");
	String closeWinStr = rb.getString("admin_btn_close_window");

	String value       = "";
	String initValue;
	// A request attribute, set for example by a servlet that forwards here, takes priority over a
	// msg query parameter; if neither is present the message is empty. An empty message means a
	// normal page, while any other text fills the error area and stops the filter lists from being
	// loaded later.
	String message = (String)request.getAttribute("msg");
	if( message == null )
	{
		message = request.getParameter("msg");
		if(message == null) {
			message = "";
		} else {
			initValue = "init";
		}
	}
	int reportOn = -1;
	int group = -1;
	String ip = request.getParameter("ip");
	String reportOnStr = request.getParameter("reportOn");
	String groupStr = request.getParameter("group");
	String sortkey = request.getParameter("sortkey");

	// The four IP octets from a previous submission are written back, HTML-escaped, into the
	// single-system fields.
	String ip1Str = request.getParameter("ip1");
	String ip2Str = request.getParameter("ip2");
	String ip3Str = request.getParameter("ip3");
	String ip4Str = request.getParameter("ip4");



      // The head links the stylesheets named in the bundle and the shared scripts under the
      // context path. The calendar popup script must load before the inline block that creates the
      // cal1 and cal2 popups.
      out.write("\n\n\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n\t<title>");
      out.print(rb.getString("admin_event_log"));
      out.write("</title>\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(rb.getString("admin_css_file"));
      out.write("\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(rb.getString("admin_custom_css_file"));
      out.write("\">\n    <script type=\"text/javascript\" src=\"");
      out.print(contextPath);
      out.write("/scripts/jquery-1.4.4.js\"></script>\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/common.js'></script>\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/session.js'></script>\n\t<script src='");
      out.print(contextPath);
      out.write("/scripts/CalendarPopup.js'></SCRIPT>\n\t<script src='");
      out.print(contextPath);
      out.write("/scripts/AnchorPosition.js'></SCRIPT>\n\t<script src='");
      out.print(contextPath);
      out.write("/scripts/date.js'></SCRIPT>\n\t<script src='");
      out.print(contextPath);
      out.write("/scripts/PopupWindow.js'></SCRIPT>\n\t<script language='javascript'>\n\t\tdocument.write(getCalendarStyles());\n\t\t");

			// The walk starts on the first day of January 2000 because day 1 exists in every
			// month, so each one-month step lands on the next month.
			java.util.Calendar calendar = new java.util.GregorianCalendar(2000,0,1);
			// Four or more pattern letters make SimpleDateFormat print the full month name in the
			// given locale, for example "January" for English or "janvier" for French.
			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MMMMMMMMMM",appLocale);
			String Jan = sdf.format(calendar.getTime());
			calendar.add(java.util.Calendar.MONTH,1);
			String Feb = sdf.format(calendar.getTime());
			calendar.add(java.util.Calendar.MONTH,1);
			String Mar = sdf.format(calendar.getTime());
			calendar.add(java.util.Calendar.MONTH,1);
			String Apr = sdf.format(calendar.getTime());
			calendar.add(java.util.Calendar.MONTH,1);
			String May = sdf.format(calendar.getTime());
			calendar.add(java.util.Calendar.MONTH,1);
			String Jun = sdf.format(calendar.getTime());
			calendar.add(java.util.Calendar.MONTH,1);
			String Jul = sdf.format(calendar.getTime());
			calendar.add(java.util.Calendar.MONTH,1);
			String Aug = sdf.format(calendar.getTime());
			calendar.add(java.util.Calendar.MONTH,1);
			String Sep = sdf.format(calendar.getTime());
			calendar.add(java.util.Calendar.MONTH,1);
			String Oct = sdf.format(calendar.getTime());
			calendar.add(java.util.Calendar.MONTH,1);
			String Nov = sdf.format(calendar.getTime());
			calendar.add(java.util.Calendar.MONTH,1);
			String Dec = sdf.format(calendar.getTime());
		
      // The twelve localised names become the full month-name array shared by both calendar
      // popups.
      out.write("\n\t\t\n\t\tvar mthFull = new Array(\"");
      out.print(Jan);
      out.write("\",\"");
      out.print(Feb);
      out.write("\",\"");
      out.print(Mar);
      out.write("\",\"");
      out.print(Apr);
      out.write("\",\"");
      out.print(May);
      out.write("\",\"");
      out.print(Jun);
      out.write("\",\"");
      out.print(Jul);
      out.write("\",\"");
      out.print(Aug);
      out.write("\",\"");
      out.print(Sep);
      out.write("\",\"");
      out.print(Oct);
      out.write("\",\"");
      out.print(Nov);
      out.write("\",\"");
      out.print(Dec);
      // Both popups use the same month and day headers. cal1 hands its picked date to
      // setMultipleValues1, which fills the start fields, and cal2 hands its date to
      // setMultipleValues2, which fills the end fields. When the browser string contains "msie" no
      // div id is passed; otherwise both popups draw into the caldiv1 div written near the end of
      // the body.
      out.write("\");\n\t\t// we don't use the 3 char month, so leave as default\n\t\tvar mthAbb = new Array(\"Jan\",\"Feb\",\"Mar\",\"Apr\",\"May\",\"Jun\",\"Jul\",\"Aug\",\"Sep\",\"Oct\",\"Nov\",\"Dec\");\n\t\tvar dayHdr = new Array(\"S\",\"M\",\"T\",\"W\",\"T\",\"F\",\"S\");\n\t\tvar dayTxt = \"Today\";\n\t\tvar cal1, cal2;\n\t\tvar userAgent = navigator.userAgent.toLowerCase();\n\t\tvar idxIe = userAgent.indexOf(\"msie\");\n\t\tif( idxIe != -1 ){\n\t\t\tcal1 = new CalendarPopup(mthFull, mthAbb, dayHdr, dayTxt);\n\t\t\tcal2 = new CalendarPopup(mthFull, mthAbb, dayHdr, dayTxt);\n\t\t} else {\n\t\t\tcal1 = new CalendarPopup(mthFull, mthAbb, dayHdr, dayTxt, \"caldiv1\");\n\t\t\tcal2 = new CalendarPopup(mthFull, mthAbb, dayHdr, dayTxt, \"caldiv1\");\n\t\t}\n\t\tcal1.showNavigationDropdowns();\n\t\tcal1.setReturnFunction(\"setMultipleValues1\");\n\t\tcal1.setCssPrefix(\"TEST\");\n\t\tcal1.setYearSelectStartOffset(1);\n\t\tcal2.showNavigationDropdowns();\n\t\tcal2.setReturnFunction(\"setMultipleValues2\");\n\t\tcal2.setCssPrefix(\"TEST\");\n\t\tcal2.setYearSelectStartOffset(1);\n\t</script>\n\t<STYLE>\n\t.TESTcpYearNavigation,\n\t.TESTcpMonthNavigation\n\t\t\t{\n\t\t\tbackground-color:#6677DD;\n");
      out.write("\t\t\ttext-align:center;\n\t\t\tvertical-align:center;\n\t\t\ttext-decoration:none;\n\t\t\tcolor:#FFFFFF;\n\t\t\tfont-weight:bold;\n\t\t\t}\n\t.TESTcpDayColumnHeader,\n\t.TESTcpYearNavigation,\n\t.TESTcpMonthNavigation,\n\t.TESTcpCurrentMonthDate,\n\t.TESTcpCurrentMonthDateDisabled,\n\t.TESTcpOtherMonthDate,\n\t.TESTcpOtherMonthDateDisabled,\n\t.TESTcpCurrentDate,\n\t.TESTcpCurrentDateDisabled,\n\t.TESTcpTodayText,\n\t.TESTcpTodayTextDisabled,\n\t.TESTcpText\n\t\t\t{\n\t\t\tfont-family:arial;\n\t\t\tfont-size:8pt;\n\t\t\t}\n\tTD.TESTcpDayColumnHeader\n\t\t\t{\n\t\t\ttext-align:right;\n\t\t\tborder:solid thin #6677DD;\n\t\t\tborder-width:0 0 1 0;\n\t\t\t}\n\t.TESTcpCurrentMonthDate,\n\t.TESTcpOtherMonthDate,\n\t.TESTcpCurrentDate\n\t\t\t{\n\t\t\ttext-align:right;\n\t\t\ttext-decoration:none;\n\t\t\t}\n\t.TESTcpCurrentMonthDateDisabled,\n\t.TESTcpOtherMonthDateDisabled,\n\t.TESTcpCurrentDateDisabled\n\t\t\t{\n\t\t\tcolor:#D0D0D0;\n\t\t\ttext-align:right;\n\t\t\ttext-decoration:line-through;\n\t\t\t}\n\t.TESTcpCurrentMonthDate\n\t\t\t{\n\t\t\tcolor:#6677DD;\n\t\t\tfont-weight:bold;\n\t\t\t}\n\t.TESTcpCurrentDate\n\t\t\t{\n\t\t\tcolor: #FFFFFF;\n\t\t\tfont-weight:bold;\n\t\t\t}\n\t.TESTcpOtherMonthDate\n");
      // On load the body runs updateSessionInfo and then pageSetup. pageSetup builds both filter
      // sub-panels and turns filter 2 off, so the page always starts in group scope with filter 2
      // disabled.
      out.write("\t\t\t{\n\t\t\tcolor:#808080;\n\t\t\t}\n\tTD.TESTcpCurrentDate\n\t\t\t{\n\t\t\tcolor:#FFFFFF;\n\t\t\tbackground-color: #6677DD;\n\t\t\tborder-width:1;\n\t\t\tborder:solid thin #000000;\n\t\t\t}\n\tTD.TESTcpCurrentDateDisabled\n\t\t\t{\n\t\t\tborder-width:1;\n\t\t\tborder:solid thin #FFAAAA;\n\t\t\t}\n\tTD.TESTcpTodayText,\n\tTD.TESTcpTodayTextDisabled\n\t\t\t{\n\t\t\tborder:solid thin #6677DD;\n\t\t\tborder-width:1 0 0 0;\n\t\t\t}\n\tA.TESTcpTodayText,\n\tSPAN.TESTcpTodayTextDisabled\n\t\t\t{\n\t\t\theight:20px;\n\t\t\t}\n\tA.TESTcpTodayText\n\t\t\t{\n\t\t\tcolor:#6677DD;\n\t\t\tfont-weight:bold;\n\t\t\t}\n\tSPAN.TESTcpTodayTextDisabled\n\t\t\t{\n\t\t\tcolor:#D0D0D0;\n\t\t\t}\n\t.TESTcpBorder\n\t\t\t{\n\t\t\tborder:solid thin #6677DD;\n\t\t\t}\n</STYLE>\n</head>\n\n<body class='alerts' onLoad=\"updateSessionInfo(),pageSetup()\">\n\n<div class='header' style='text-align:center;'>");
      out.print(rb.getString("admin_event_log"));
      out.write("</div><br><br>\n\n<table border='0' cellpadding='0' cellspacing='0' width=\"100%\">\n<!-- row that contains the \"event log\" tab -->\n<tr>\n\t<td colspan=\"3\">\n\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n    \t<tr valign=\"bottom\">\n        \t<td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n        \t<td>\n            \t<div class='tabUp' id=\"tab_0\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/report.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\n            \t&nbsp;");
      out.print(rb.getString("admin_event_log"));
      out.write("\n            \t</div>\n        \t</td>\n        \t<td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\n    \t</tr>\n    \t</table>\n    </td>\n</tr>\n<tr>\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      // The form posts to the EventLog path under the context path. The hidden CMD, ip and SubCMD
      // fields after the table tell the receiving code what to produce.
      out.write("/images/clear.gif\"></td>\n    <td bgcolor=\"white\" width=\"100%\">\n    \t<form name=\"frm1\" id=\"frm1\" method=\"POST\" action=\"");
      out.print(contextPath);
      out.write("/syam/EventLog\">\n    \t<div class='contentContainer'>\n\n        <div class='errorMsg'>");
      // An empty message gives an empty error area. Otherwise the bundle prefix is followed by the
      // HTML-escaped message; for example msg=a<b is shown with its angle bracket escaped.
      out.print( message.equals("") ? "" : errorPrefix + " " + StringUtil.getHtmlSafeValue(message) );
      out.write("</div>\n        <br>\n\n\n        <table border=\"0\" style='width: 720px; background-color: white;' cellpadding='2' cellspacing='0'>\n\t\t<tr>\n\t\t\t<td class='reportBold'>");
      out.print(rb.getString("admin_report_sorting"));
      out.write("</td>\n\t\t\t<td class='reportBold'>");
      out.print(rb.getString("admin_event_log_list_events_for"));
      // The option values are codes read by the code that receives the form. Date is listed first
      // and so is selected by default.
      out.write("</td>\n\t    </tr>\n\t\t<tr>\n\t\t\t<td class='reportNormal'>\n\t\t\t\t<select name=\"sortkey\">\n\t\t\t\t\t<option value=\"3\">");
      out.print(rb.getString("admin_event_log_date"));
      out.write("</option>\n\t\t\t\t\t<option value=\"4\">");
      out.print(rb.getString("admin_event_log_event_type"));
      out.write("</option>\n\t\t\t\t\t<option value=\"2\">");
      out.print(rb.getString("managed_system_hostname"));
      out.write("</option>\n\t\t\t\t\t<option value=\"1\">");
      out.print(rb.getString("managed_system_ip"));
      // Group scope (value 0) is checked at first. Choosing it re-enables the filter 2 checkbox
      // and disables the IP fields. Choosing single system (value 1) runs singleClicked, which
      // clears and disables filter 2 and enables the four octet fields.
      out.write("</option>\n\t\t\t\t</select>\n\t\t\t</td>\n\t\t\t<td class='reportNormal'>\n\t\t\t\t<input type=\"radio\" name=\"reportOn\" onClick=\"enableItem('filter2'),disableSingleIP()\" value=\"0\" checked>");
      out.print(rb.getString("admin_report_group"));
      out.write("\n\t\t\t\t&nbsp;<input type=\"radio\" name=\"reportOn\" onClick=\"singleClicked()\" value=\"1\">");
      out.print(rb.getString("admin_report_single_system"));
      out.write("\n\t\t\t\t&nbsp;<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip1\" id=\"ip1\" value=\"");
// A null parameter leaves the field empty. The fields start disabled, so a value written back is
// shown but cannot be edited until single system is chosen again.
if(null!=ip1Str){ out.print(StringUtil.getHtmlSafeValue(ip1Str)); }
      out.write("\" disabled>.\n        \t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip2\" id=\"ip2\" value=\"");
if(null!=ip2Str){ out.print(StringUtil.getHtmlSafeValue(ip2Str)); }
      out.write("\" disabled>.\n        \t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip3\" id=\"ip3\" value=\"");
if(null!=ip3Str){ out.print(StringUtil.getHtmlSafeValue(ip3Str)); }
      out.write("\" disabled>.\n        \t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip4\" id=\"ip4\" value=\"");
if(null!=ip4Str){ out.print(StringUtil.getHtmlSafeValue(ip4Str)); }
      out.write("\" disabled>\n\t\t\t</td>\n        </tr>\n\t\t</table><br>\n\t\t<table border=\"0\" style='width: 720px; background-color: white;' cellpadding='0' cellspacing='0'>\n\t\t<tr>\n\t\t\t<td class='reportNormal'>\n\t\t\t<fieldset><legend><b>");
      out.print(rb.getString("admin_report_group_filtering"));
      out.write("</b></legend>\n\t\t\t\t<table border='0' cellspacing='0' cellpadding='2'>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\n\t\t\t\t\t\t");
      out.print(rb.getString("admin_event_log_event_time_range"));
      // With datetype 0 the qtime codes (0, 1, 2 or 99 for all) pick a relative range. With
      // datetype 1 the disabled day, month and year fields are used; date2_click enables them and
      // date1_click disables and clears them.
      out.write("<br>\n\t\t\t\t\t\t<input type='radio' name='datetype' id='datetype1' value='0' onClick='date1_click()' checked> \n\t\t\t\t\t\t<select name=\"qtime\" id=\"qtime\"> \n\t\t\t\t\t\t\t<option value=0>");
      out.print(rb.getString("admin_event_log_last_24_hours"));
      out.write("</option>\n\t\t\t\t\t\t\t<option value=1>");
      out.print(rb.getString("admin_event_log_last_7_days"));
      out.write("</option>\n\t\t\t\t\t\t\t<option value=2>");
      out.print(rb.getString("admin_event_log_last_30_days"));
      out.write("</option>\n\t\t\t\t\t\t\t<option value=99>");
      out.print(rb.getString("admin_all"));
      out.write("</option> \n\t\t\t\t\t\t</select> </td></tr><tr><td class='reportNormal' colspan='2'>\n\t\t\t\t\t\t<input type='radio' name='datetype' id='datetype2' value='1' onClick='date2_click()'> ");
      out.print(rb.getString("add_from"));
      // Both calendar anchors check whether the start day field is disabled, so neither popup
      // opens unless the explicit date range is selected.
      out.write("\n\t\t\t\t\t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"2\"  name=\"sday\" id=\"sday\" value=\"dd\" size=\"5\" disabled> \n\t\t\t\t\t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"2\" name=\"smth\" id=\"smth\" value=\"mm\" disabled>\n\t\t\t\t\t\t<input type=\"text\" class=\"input alignRight\" size=\"5\" maxlength=\"4\" name=\"syr\" id=\"syr\" value=\"yyyy\" disabled>\n\t\t\t\t\t\t<a href=\"#\" onClick=\"if(!f1.sday.disabled) {cal1.showCalendar('anchor1'); return false;}\" name='anchor1' id='anchor1'><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/misc/cal_icon.gif\" border=\"0\" align=\"absmiddle\" onClick></a> ");
      out.print(rb.getString("add_to"));
      out.write(" \n\t\t\t\t\t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"2\"  name=\"eday\" id=\"eday\" value=\"dd\" size=\"5\" disabled> \n\t\t\t\t\t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"2\" name=\"emth\" id=\"emth\" value=\"mm\" disabled>\n\t\t\t\t\t\t<input type=\"text\" class=\"input alignRight\" size=\"5\" maxlength=\"4\" name=\"eyr\" id=\"eyr\" value=\"yyyy\" disabled>\n\t\t\t\t\t\t<a href=\"#\" onClick=\"if(!f1.sday.disabled) {cal2.showCalendar('anchor2'); return false;}\" name='anchor2' id='anchor2'><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/misc/cal_icon.gif\" border=\"0\" align=\"absmiddle\" onClick></a>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\n\t\t\t\t\t\t\t");
      out.print(rb.getString("admin_report_filter_1"));
      // These category codes also appear as literals in validateForm and in the switch in
      // selectColumn1. Changing the code of an option means changing the matching case in both
      // scripts, or its sub-panel and its checks will stop matching it.
      out.write(":\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td class='reportNormal' valign='top'>\n\t\t\t\t\t\t<!-- options 1 through 8 are used by the EventCategory ENUMs -->\n\t\t\t\t\t\t\t<select name='eventCategory' id='eventCategory' onChange=\"selectColumn1()\" class=\"input short\">\n\t\t\t\t\t\t\t\t<option value='99'>");
      out.print(rb.getString("admin_event_log_all_events"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='");
      out.print(6);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_asset_monitoring_events"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='");
      out.print(2);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_hardware_events"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='9'>");
      out.print(rb.getString("admin_event_log_logical_disk_utilization"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='");
      out.print(3);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_network_events"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='");
      out.print(8);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_operator_events"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='");
      out.print(5);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_performance_utilization_events"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='");
      out.print(1);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_platform_event_traps"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='");
      out.print(4);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_storage_events"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='");
      out.print(7);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_server_absent"));
      // The power-events option is left inside an HTML comment, so users cannot pick it, although
      // selectColumn1 still has a case for code 10.
      out.write("\n\t\t\t\t\t\t\t\t<!--<option value='");
      out.print(10);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_power_events"));
      out.write("-->\n\t\t\t\t\t\t\t\t<option value='");
      out.print(12);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_software_events"));
      // When checked, filter2_click enables the group2 list, its text field and the include and
      // exclude radios. When unchecked it resets the panel and disables them again.
      out.write("\n\t\t\t\t\t\t\t</select>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t\t<td class='reportNormal'>\n\t\t\t\t\t\t\t<span id='s1'>\n\t\t\t\t\t\t\t</span>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t<tr><td colspan='2' class='gap'></td></tr>\n\t\t\t\t\t<tr><td colspan='2' class='hortLine'></td></tr>\n\t\t\t\t\t<tr><td colspan='2' class='gap'></td></tr>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td class='reportNormal'>\n\t\t\t\t\t\t\t<input type='checkbox' name='filter2' id='filter2' onClick='filter2_click()' value=\"f2enabled\"> ");
      out.print(rb.getString("admin_report_enable_filter_2"));
      out.write(":\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\n\t\t\t\t\t\t\t");
      out.print(rb.getString("admin_report_filter_2"));
      // grouptype2 chooses whether systems must meet (1) or must not meet (2) the filter 2
      // condition; enableFilter2 checks the first radio by default.
      out.write(":\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\n\t\t\t\t\t\t\t<input type='radio' name='grouptype2' id='f2_gt1'  value='1'> ");
      out.print(rb.getString("admin_report_meet_the_following"));
      out.write(":<br>\n\t\t\t\t\t\t\t<input type='radio' name='grouptype2' id='f2_gt2'  value='2'> ");
      out.print(rb.getString("admin_report_do_not_meet_the_following"));
      // The group2 codes drive selectColumn2 and populateLists. Code 0 is the operating system, 1
      // the location, 2 the function and 3 the overall health, and these fill f2_subGroup from
      // oGroups, lGroups, fGroups and hGroups. The other codes build text or number entry fields
      // instead.
      out.write(":<br>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td class='reportNormal' valign='top'>\n\t\t\t\t\t\t\t<select name='group2' id='group2' onChange=\"selectColumn2()\" class=\"input short\">\n\t\t\t\t\t\t\t\t<option value='6' >");
      out.print(rb.getString("admin_details_system_asset_number"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='9' >");
      out.print(rb.getString("admin_details_system_board"));
      out.write(' ');
      out.print(rb.getString("admin_details_system_board_model"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='");
      out.print(2);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_function"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='3' >");
      out.print(rb.getString("admin_details_hardware_health"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='4' >");
      out.print(rb.getString("admin_details_software_applications"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='");
      out.print(1);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_location"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='5' >");
      out.print(rb.getString("admin_report_logical_disk_free_space"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='8' >");
      out.print(rb.getString("admin_details_system_machine_model"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='13' >");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='");
      out.print(0);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_os"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='7' >");
      out.print(rb.getString("admin_details_system_owner"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='10'>");
      out.print(rb.getString("resource_class_default_type_physical_disk"));
      out.write("\n\t\t\t\t\t\t\t\t<option value='11'>");
      out.print(rb.getString("admin_report_physical_memory"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='12'>");
      out.print(rb.getString("admin_report_processor_model"));
      out.write("</option>\n\t\t\t\t\t\t\t</select>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t\t<td class='reportNormal' valign='top'>\n\t\t\t\t\t\t\t<span id='s2'></span>\t\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t</table>\n\t\t\t</fieldset>\n\t\t\t</td>\n        </tr>\n\t\t</table>\n\t\t<table>\n        <tr>\n\t\t\t<td colspan=4 style=\"height:20px\"><!--spacer row--></td>\n        </tr>\n\t\t<tr>\n\t\t\t<td colspan=4>\n\t\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"3\">\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td align=\"top\"><input type=\"button\" class=\"btn\" onClick=\"if(f1.reportOn[1].checked){f1.ip.value=f1.ip1.value+'.'+f1.ip2.value+'.'+f1.ip3.value+'.'+f1.ip4.value;}f1.SubCMD.value='gen-xml';if(validateForm()){f1.submit();}\" value=\"");
      out.print(rb.getString("admin_report_generate_xml"));
      out.write("\"></td>\n\t\t\t\t\t\t<td align=\"top\" style='font-size: 12px; padding-left:5px; padding-right: 5px;'><input type=\"button\" class=\"btn\" onClick=\"if(f1.reportOn[1].checked){f1.ip.value=f1.ip1.value+'.'+f1.ip2.value+'.'+f1.ip3.value+'.'+f1.ip4.value;}f1.SubCMD.value='gen-html';if(validateForm()){f1.submit();}\" value=\"");
      out.print(rb.getString("admin_report_generate_html"));
      out.write("\"></td>\n\t\t\t\t\t</tr>\n\t\t\t\t</table>\n\t\t\t</td>\n        </tr>\n        </table>\n\t\t</div>\n\t</td>\n\t<td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\n</tr>\n\n<tr>\n<td class=\"hortLine\" colspan=\"3\"><img src=\"");
      out.print(contextPath);
      // caldiv1 is where the popups draw in non-IE browsers. CMD is always "report". The script
      // that follows binds f1 as a global, and every function below reaches the form through it.
      out.write("/images/clear.gif\"></td>\n</tr>\n\n<DIV ID=\"caldiv1\" NAME=\"caldiv1\" STYLE=\"position:absolute;visibility:hidden;background-color:white;layer-background-color:white;\"></DIV>\n</table>\n\t<input type=\"hidden\" name=\"CMD\" value=\"report\">\n\t<input type=\"hidden\" name=\"ip\" value=\"\">\n\t<input type=\"hidden\" name=\"SubCMD\">\n\n</form>\n<script language=\"JavaScript\">\nvar f1 = document.getElementById('frm1');\n// variables for managed group swaps\n");


// Writes the data arrays that populateLists reads. These script statements must appear before
// pageSetup runs at load time, because selectColumn2 fills the subgroup list from them straight
// away.
try{
	// The arrays are written only when there is no message. When a message is present it is
	// printed to standard output instead, and fGroups, lGroups, oGroups and hGroups are not
	// defined on the page.
	if(message.equals("")) {
		com.syam.db.reports.UniqueLists uniqueLists = new com.syam.db.reports.UniqueLists();
		List locations = uniqueLists.getLocations();
		List functions = uniqueLists.getFunctions();
		List operatingSystems = uniqueLists.getOperatingSystems();
		int numLoc = locations.size();
		int numFun = functions.size();		
		int numOS  = operatingSystems.size();		
		
		// The array is created with the list's size and then filled by index, so its length always
		// equals the server list size. For example, functions ["Web","DB"] produce fGroups = new
		// Array(2); fGroups[0]='Web'; fGroups[1]='DB';
		out.println("fGroups = new Array("+numFun+");");
		for(int l=0;l<numFun;l++) {
			out.println("fGroups["+l+"]='"+jsStringValue(functions.get(l))+"';");
		}
		out.println("lGroups = new Array("+numLoc+");");
		for(int l=0;l<numLoc;l++) {
			out.println("lGroups["+l+"]='"+jsStringValue(locations.get(l))+"';");
		}
		
		out.println("oGroups = new Array("+numOS+");");
		for(int l=0;l<numOS;l++) {
			out.println("oGroups["+l+"]='"+jsStringValue(operatingSystems.get(l))+"';");
		}
		// The eight labels are written in a fixed order. populateLists case 3 gives option i the
		// HealthStatus code in that same order, so the label at index 0 is paired with
		// NON_RECOVERABLE, and so on; the two orders must change together.
		out.println("hGroups = new Array(8);");
		out.println("hGroups[0]='"+HealthStatus.toDisplay(HealthStatus.NON_RECOVERABLE)+"';");
		out.println("hGroups[1]='"+HealthStatus.toDisplay(HealthStatus.CRITICAL)+"';");
		out.println("hGroups[2]='"+HealthStatus.toDisplay(HealthStatus.DEGRADED)+"';");
		out.println("hGroups[3]='"+HealthStatus.toDisplay(HealthStatus.NORMAL)+"';");
		out.println("hGroups[4]='"+HealthStatus.toDisplay(HealthStatus.INFORMATION)+"';");
		out.println("hGroups[5]='"+HealthStatus.toDisplay(HealthStatus.NOT_REPORTING)+"';");
		out.println("hGroups[6]='"+HealthStatus.toDisplay(HealthStatus.NOT_MONITORED)+"';");
		out.println("hGroups[7]='"+HealthStatus.toDisplay(HealthStatus.UNKNOWN)+"';");
	} else {
		// Only the message text is logged here; the page itself shows it in the error area written
		// earlier.
		System.out.println("msg:"+message);
	}
} catch (Exception e) {
		// Any exception while building the lists leads to a redirect to smc_report.jsp, with the
		// bundle's error text appended to the query string as it is. The path starts at the server
		// root rather than the context path.
		String errorText = rb.getString("admin_report_system_error");
		response.sendRedirect("/smc_report.jsp?msg="+errorText);
}

      // In group scope with filter 2 on, the group2 code decides which fields must be filled: a
      // text value for 4 and 6 to 10, a number for 5 and 11, and both a model text and a
      // clock-speed number for 12. The try blocks swallow errors raised when the sub-panel for the
      // current code has no f2_r or subGroup2_txt field.
      out.write("\n\n\nfunction validateForm(){\n\tif(f1.reportOn[0].checked){ //if it's a group\n\t\t// do group validation for second half of form\n\t\t//filter 2\n\t\tif (f1.filter2.checked) {\n\t\t    if (f1.group2.options[f1.group2.selectedIndex].value == 4 || f1.group2.options[f1.group2.selectedIndex].value == 6\n              || f1.group2.options[f1.group2.selectedIndex].value == 7 || f1.group2.options[f1.group2.selectedIndex].value == 8\n              || f1.group2.options[f1.group2.selectedIndex].value == 9 || f1.group2.options[f1.group2.selectedIndex].value == 10) {\n\t\t        if (!validateText(f1.subGroup2_txt)) {\n\t\t            return false;\n\t\t        }\n\t\t    }\n\t\t    \n\t\t    if (f1.group2.options[f1.group2.selectedIndex].value == 0\n\t\t\t\t|| f1.group2.options[f1.group2.selectedIndex].value == 1 \n\t\t\t\t|| f1.group2.options[f1.group2.selectedIndex].value == 2 ) {\n\t\t\t\tif (f1.f2_r[1].checked)\n\t\t\t\t{\n\t\t            if (!validateText(f1.subGroup2_txt)) {\n\t\t                return false;\n\t\t            }\n\t\t        }\n\t        }\n\n\t\t    if (f1.group2.options[f1.group2.selectedIndex].value == 11) {\n");
      out.write("\t\t        if (!validateNum(f1.subGroup2_txt)) {\n\t\t            return false;\n\t\t        }\n\t\t    }\n\n\t\t    if (f1.group2.options[f1.group2.selectedIndex].value == 12) {\n\t\t        if (!validateText(f1.f2_subGroup) || !validateNum(f1.subGroup2_txt)) {\n\t\t            return false;\n\t\t        }\n\t\t    }\n\n\t\t    try {\n\t\t        if (f1.f2_r[1].checked) {\n\t\t            if (!validateText(f1.subGroup2_txt)) {\n\t\t                return false;\n\t\t            }\n\t\t        }\n\t\t    } catch (err) { }\n\t\t    try {\n\t\t        if (f1.group2.options[f1.group2.selectedIndex].value == 5) {\n\t\t            if (!validateNum(f1.subGroup2_txt)) {\n\t\t                return false;\n\t\t            };\n\t\t        }\n\t\t    } catch (err) { }\n\t\t}\n\t} else {\n\t\t// else we need all parts of the IP\n\t\tvar isValidIp1 = /^-?\\d+$/.test(f1.ip1.value.trim());\n\t    var isValidIp2 = /^-?\\d+$/.test(f1.ip2.value.trim());\n\t    var isValidIp3 = /^-?\\d+$/.test(f1.ip3.value.trim());\n\t    var isValidIp4 = /^-?\\d+$/.test(f1.ip4.value.trim());\n\n\t    if (isValidIp1 && isValidIp2 && isValidIp3 && isValidIp4 &&\n");
      out.write("        f1.ip1.value <= 255 && f1.ip1.value > 0 && f1.ip2.value <= 255 && f1.ip2.value >= 0 &&\n        f1.ip3.value <= 255 && f1.ip3.value >= 0 && f1.ip4.value <= 255 && f1.ip4.value > 0 &&\n        f1.ip1.value.length != 0 && f1.ip2.value.length != 0 && f1.ip3.value.length != 0 && f1.ip4.value.length != 0)\n        {\n\t\t\tf1.ip.value = f1.ip1.value+'.'+f1.ip2.value+'.'+f1.ip3.value+'.'+f1.ip4.value;\n        } else {\n\t\t\talert(\"");
      out.print(rb.getString("admin_report_ip_error"));
      // With an explicit date range all six date fields must be integers. The category checks that
      // follow use the same codes as the eventCategory options: 5 checks the performance inputs,
      // 1, 6 and 8 need text only when the contains box is ticked, and 9 always needs the
      // threshold text.
      out.write("\");\n\t\t\treturn false;\n\t\t}\n\t}\n\t\n\t// do basic validation of date fields\n\td1 = document.getElementById('datetype2');\n\tif(d1.checked) {\n\t\tif(!validateNum(f1.sday)) return false;\n\t\tif(!validateNum(f1.smth)) return false;\n\t\tif(!validateNum(f1.syr)) return false;\n\t\tif(!validateNum(f1.eday)) return false;\n\t\tif(!validateNum(f1.emth)) return false;\n\t\tif(!validateNum(f1.eyr)) return false;\n\t}\n\tvar catSel = f1.eventCategory.options[f1.eventCategory.selectedIndex].value;\n\t// verify input based on selected category\n\tif(catSel == ");
      out.print(5);
      out.write(") {\n\t\tv1 = document.getElementById('perf_r_1');\n\t\tif(v1.checked) {\n\t\t\tif(!validateNum(f1.perf_gt_per)) return false;\n\t\t} else {\n\t\t\tif(!validateText(f1.process_txt)) return false;\n\t\t\tv2 = document.getElementById('perf_r2_1');\n\t\t\tif(v2.checked) {\n\t\t\t\tif(!validateNum(f1.cpuusage)) return false;\n\t\t\t} else {\n\t\t\t\tif(!validateNum(f1.memusage)) return false;\n\t\t\t}\n\t\t}\n\t} else if(catSel == ");
      out.print(1);
      out.write(" || catSel == ");
      out.print(6);
      out.write(" ||  catSel == ");
      out.print(8);
      // Rebuilds the s1 sub-panel from the selected category by replacing its innerHTML. The case
      // labels are quoted because option values are read as strings, so '5' matches while the
      // number 5 would not.
      out.write(") {\n\t\tv3 = document.getElementById('contains_check');\n\t\tif(v3.checked) {\n\t\t\tif(!validateText(f1.contains_text)) return false;\n\t\t}\n\t} else if(catSel == 9) {\n\t\t\tif(!validateText(f1.contains_text)) return false;\n\t}\n\t\n\treturn true;\n}\n\t\t\t\t\t\t\t\t\nfunction selectColumn1() {\n\tsi = f1.eventCategory.options[f1.eventCategory.selectedIndex].value;\n\tss1 = document.getElementById('s1');\n\tswitch(si) {\n\tcase '");
      out.print(5);
      out.write("': // Performance Utilization\n\t\tvar newhtml = \"<table height='50px' border='0' cellpadding='2' cellspacing='0'>\";\n\t\tnewhtml += \"<tr><td class='reportNormal' valign='top'><input onClick='perf_r_click()' type='radio' name='perf_r' id='perf_r_1' value='0' checked> ");
      out.print(rb.getString("admin_report_is"));
      out.write(": <select name='perf_sel' id='perf_sel' class='input short'><option value='99'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='");
      out.print(256);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_cpu"));
      out.write("<option value='");
      out.print(512);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_memory"));
      out.write("</select>&nbsp;&nbsp;<b>&gt;</b>&nbsp;&nbsp;<input type=text class='input short' name='perf_gt_per' id='perf_gt_per' size=4 maxlength=2> %</td></tr>\";\n\t\tnewhtml += \"<tr><td class='reportNormal'><input onClick='perf_r2_click()' type='radio' name='perf_r' id='perf_r_2' value='1'> ");
      out.print(rb.getString("admin_event_log_process_name_contains"));
      out.write(": <input type=text name='process_txt' id='perf_proc_text' class='input long' MAXLENGTH='30'></td></tr>\";\n\t\tnewhtml += \"<tr><td class='reportNormal'>&nbsp;&nbsp;&nbsp;");
      out.print(rb.getString("admin_report_and"));
      out.write(" <input onClick='perf_r2_1_click()' type='radio' name='perf_r2' id='perf_r2_1' value='0'> ");
      out.print(rb.getString("admin_event_log_process_cpu_usage"));
      out.write(" <input class='input short' type='text' name='cpuusage' id='cpuusage' size='8' maxlength='2'> %</td></tr>\";\n\t\tnewhtml += \"<tr><td class='reportNormal'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; <input onClick='perf_r2_2_click()' type='radio' name='perf_r2' id='perf_r2_2' value='1'> ");
      out.print(rb.getString("admin_event_log_process_mem_usage"));
      out.write(" <input class='input short' type='text' name='memusage' id='memusage' size='8' maxlength='8'> ");
      out.print(rb.getString("admin_unit_kilobytes"));
      // perf_r_click must run after the innerHTML assignment, because the inputs it enables and
      // disables exist only once the new markup is in place.
      out.write("</td></tr>\";\n\t\tnewhtml += \"</table>\";\n\t\tss1.innerHTML = newhtml;\n\t\tperf_r_click();\n\t\tbreak;\n\tcase '");
      out.print(1);
      out.write("': \n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='checkbox' name='contains_check' id='contains_check' onClick='containsClicked()'> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='contains_text' id='contains_text' class='input long' MAXLENGTH='30' disabled></td></tr></table>\";\n\t\tbreak;\n\tcase '99':\n\tcase '");
      out.print(7);
      out.write("':\n\tcase '");
      out.print(10);
      out.write("':\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'></td></tr></table>\";\n\t\tbreak;\n\tcase '");
      out.print(2);
      // Hardware events get a hardware-type list and a health list. The health codes are
      // HealthStatus values, so the server compares them with the same constants used on this
      // page.
      out.write("':\n\t\tvar newhtml = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'>");
      out.print(rb.getString("admin_remote_management_ipmi_type"));
      out.write(":</td><td class='reportNormal' valign='top'>");
      out.print(rb.getString("admin_details_hardware_health"));
      out.write(":</td></tr><tr><td class='reportNormal' valign='top'>\";\n\t\tnewhtml += \"\t<select name='hw_select' id='hw_select' class='input short'><option value='99'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='");
      out.print(5);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_event_log_chassis_intrusion"));
      out.write("<option value='");
      out.print(4);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("sensor_fan"));
      out.write("<option value='");
      out.print(1);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("message_res_type_temperature"));
      out.write("<option value='");
      out.print(2);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("message_res_type_voltage"));
      out.write("<option value='");
      out.print(9);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_event_log_power_redundancy"));
      out.write("</select></td>\";\n\t\tnewhtml += \"<td class='reportNormal' valign='top'><select name='health_select' id='health_select' class='input short'><option value='99'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='");
      out.print(HealthStatus.CRITICAL);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("health_critical"));
      out.write("<option value='");
      out.print(HealthStatus.DEGRADED);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("health_degraded"));
      out.write("<option value='");
      out.print(HealthStatus.NORMAL);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("health_normal"));
      out.write("</select></td></tr></table>\";\n\t\tss1.innerHTML = newhtml;\n\t\tbreak;\n\tcase '");
      out.print(8);
      out.write("':\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='checkbox' name='contains_check' id='contains_check' onClick='containsClicked()'> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='contains_text' id='contains_text' class='input long' MAXLENGTH='30' disabled></td></tr></table>\";\n\t\tbreak;\n\tbreak;\n\tcase '");
      out.print(3);
      out.write("':\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'> <select class='input short' name='netw_select' id='netw_select'><option value='0'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='");
      out.print(16);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_event_log_notifications_test"));
      out.write("</select></td></tr></table>\";\n\t\tbreak;\n\tcase '");
      out.print(4);
      out.write("':\n\t\tvar newhtml = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'>");
      out.print(rb.getString("admin_remote_management_ipmi_type"));
      out.write(":</td><td class='reportNormal' valign='top'>");
      out.print(rb.getString("admin_details_hardware_health"));
      out.write(":</td></tr><tr><td class='reportNormal' valign='top'>\";\n\t\tnewhtml += \"\t<select name='storage_select' id='storage_select' class='input short'><option value='99'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='");
      out.print(1024);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("resource_class_default_type_logical_disk_single"));
      out.write("<option value='");
      out.print(1280);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("resource_class_default_type_physical_disk_single"));
      out.write("</select></td>\";\n\t\tnewhtml += \"<td class='reportNormal' valign='top'><select name='health_select' id='health_select' class='input short'><option value='99'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='");
      out.print(HealthStatus.CRITICAL);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("health_critical"));
      out.write("<option value='");
      out.print(HealthStatus.DEGRADED);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("health_degraded"));
      out.write("<option value='");
      out.print(HealthStatus.NORMAL);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("health_normal"));
      out.write("</select></td></tr></table>\";\n\t\tss1.innerHTML = newhtml;\n\t\tbreak;\n\tcase '");
      out.print(6);
      out.write("':\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><select class='input short' name='asset_select' id='asset_select'><option value='99'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='6'>");
      out.print(rb.getString("admin_event_log_added"));
      out.write("<option value='7'>");
      out.print(rb.getString("admin_event_log_removed"));
      out.write("</select></td></tr><tr><td class='reportNormal' valign='top'><input type='checkbox' name='contains_check' id='contains_check' onClick='containsClicked()'> ");
      out.print(rb.getString("admin_report_contains"));
      // Rebuilds s2 for the group2 choice. Codes 0 to 2 offer either a choice from a list filled
      // by populateLists or a contains text. Codes 4, 6 to 10 and 13 offer only a contains text,
      // while 5 and 11 offer an operator and a number.
      out.write(" <input type=text name='contains_text' id='contains_text' class='input long' MAXLENGTH='30' disabled></td></tr></table>\";\n\t\tbreak;\n\tcase '9': //logical disk util\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'>&nbsp;<b>&gt;</b>&nbsp;<input type=text name='contains_text' id='contains_text' class='input long' MAXLENGTH='2' size='4' value='80'> % </td></tr></table>\";\n\t\tbreak;\n\t}\n}\n\nfunction selectColumn2() {\n\tsi = f1.group2.options[f1.group2.selectedIndex].value;\n\tss1 = document.getElementById('s2');\n\tswitch(si) {\n\tcase '0': // os\n\tcase '1': // location\n\tcase '2': // function\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal'><input type='radio' name='f2_r' id='f2_r1' value='0' checked> ");
      out.print(rb.getString("admin_report_is"));
      out.write(": <select name='f2_subGroup' id='f2_subGroup' class='input short'></select></td></tr><tr><td class='reportNormal'><input type='radio' name='f2_r' id='f2_r2' value='1'> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='subGroup2_txt' id='f2_subGroup2' class='input long' MAXLENGTH='30'></td></tr></table>\";\n\t\tpopulateLists(f1.group2, f1.f2_subGroup);\n\t\tbreak;\n\tcase '3': // overall health\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f2_r' id='f2_r' value='0' checked> ");
      out.print(rb.getString("admin_report_is"));
      out.write(": <select name='f2_subGroup' id='f2_subGroup' class='input short'></select></td></tr></table>\";\n\t\tpopulateLists(f1.group2, f1.f2_subGroup);\n\t\tbreak;\n\tbreak;\n\tcase '4': // application name\n\tcase '6':\n\tcase '7':\n\tcase '8': // machine model\n\tcase '9':\n\tcase '10':\n\tcase '13': // machine name\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f2_r' value='1' checked> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='subGroup2_txt' id='subGroup2_txt' class='input long' MAXLENGTH='30'></td></tr></table>\";\n\t\tbreak;\n\tbreak;\n\tcase '5': // logical disks free space\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><select name='f2_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=2> = </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup2_txt' id='subGroup2_txt' class='input long' MAXLENGTH='7'> ");
      out.print(rb.getString("admin_unit_megabytes"));
      out.write("</td></tr></table>\";\n\t\tbreak;\n\tbreak;\n\tcase '11': // physical memory\n        ss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><select name='f2_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=2> = </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup2_txt' id='subGroup2_txt' class='input long' MAXLENGTH='7'> ");
      out.print(rb.getString("admin_unit_megabytes"));
      out.write("</td></tr></table>\";\n        break;\n    case '12': // processor model\n        ss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f2_r' id='f2_r' value='1' checked> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='f2_subGroup' id='f2_subGroup' class='input long' MAXLENGTH='30'></td></tr><tr><td class='reportNormal'> ");
      out.print(rb.getString("admin_report_and_clock_speed"));
      out.write(" <select name='f2_operator' id='f2_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=2> = </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup2_txt' id='subGroup2_txt' class='input long' MAXLENGTH='7'> ");
      out.print(rb.getString("admin_unit_mhz"));
      // The perf_ functions switch between the threshold branch and the process branch. Choosing
      // the process branch also checks the CPU radio and enables only the cpuusage field, so
      // exactly one usage field is active at a time.
      out.write("</td></tr></table>\";\n        break;\n\t}\n}\n\nfunction perf_r_click() {\n\tdisableItem('perf_proc_text');\n\tdisableItem('perf_r2_1');\n\tdisableItem('perf_r2_2');\n\tdisableItem('cpuusage');\n\tdisableItem('memusage');\n\tenableItem('perf_sel');\n\tenableItem('perf_gt_per');\n}\n\nfunction perf_r2_click() {\n\tenableItem('perf_proc_text');\n\tenableItem('perf_r2_1');\n\tenableItem('perf_r2_2');\n\tenableItem('cpuusage');\n\tenableItem('memusage');\n\tdisableItem('perf_sel');\n\tdisableItem('perf_gt_per');\n\titm = document.getElementById('perf_r2_1');\n\titm.checked = true;\n\tperf_r2_1_click();\n}\n\nfunction perf_r2_1_click() {\n\tenableItem('cpuusage');\n\tdisableItem('memusage');\n}\n\nfunction perf_r2_2_click() {\n\tdisableItem('cpuusage');\n\tenableItem('memusage');\n}\n\nfunction date1_click() {\n\tenableItem('qtime');\n\tdisableItem('sday');\n\tdisableItem('smth');\n\tdisableItem('syr');\n\tdisableItem('eday');\n\tdisableItem('emth');\n\tdisableItem('eyr');\n\tclearTextItem('sday');\n\tclearTextItem('smth');\n\tclearTextItem('syr');\n\tclearTextItem('eday');\n\tclearTextItem('emth');\n");
      // disableItem and enableItem look up an element by id and show an alert with that id if it
      // is absent before setting its disabled flag. clearTextItem empties the date fields so that
      // stale dates are not submitted after switching back to a relative range.
      out.write("\tclearTextItem('eyr');\n}\n\nfunction date2_click() {\n\tdisableItem('qtime');\n\tenableItem('sday');\n\tenableItem('smth');\n\tenableItem('syr');\n\tenableItem('eday');\n\tenableItem('emth');\n\tenableItem('eyr');\n}\n\nfunction clearTextItem(item) {\n\n\titm = document.getElementById(item);\n\titm.value = \"\";\n}\n\nfunction disableItem(item) {\n\titm = document.getElementById(item);\n\tif(!itm) {\n\t\talert(item);\n\t}\n\titm.disabled = true;\n}\n\nfunction enableItem(item) {\n\titm = document.getElementById(item);\n\tif(!itm) {\n\t\talert(item);\n\t}\n\titm.disabled = false;\n}\n\nfunction disableSingleIP() {\n\tdisableItem('ip1');\n\tdisableItem('ip2');\n\tdisableItem('ip3');\n\tdisableItem('ip4');\n}\n\nfunction enableSingleIP() {\n\tenableItem('ip1');\n\tenableItem('ip2');\n\tenableItem('ip3');\n\tenableItem('ip4');\n}\n\nfunction groupClicked() {\n\tenableItem('datetype1');\n\tenableItem('datetype2');\n\tdisableSingleIP();\n}\n\nfunction containsClicked() {\n\ti2 = document.getElementById('contains_check');\n\tif(i2.checked) {\n\t\tenableItem('contains_text');\n\t} else {\n\t\tdisableItem('contains_text');\n");
      // singleClicked unticks filter 2 and runs filter2_click, which resets group2 to its first
      // option and rebuilds s2 before disabling the filter fields. Scope and filter 2 therefore
      // never stay active together.
      out.write("\t}\n}\n\nfunction singleClicked() {\n\tf1.filter2.checked = false;\n\tfilter2_click();\n\tdisableFilter2();\n\tdisableItem('filter2');\n\tenableSingleIP();\n}\n\nfunction disableFilter2() {\n\tdisableItem('group2');\n\tdisableItem('subGroup2_txt');\n\tdisableItem('f2_gt1');\n\tdisableItem('f2_gt2');\n\ti2 = document.getElementById('f2_gt1');\n\ti2.checked = false;\n\ti2 = document.getElementById('f2_gt2');\n\ti2.checked = false;\n}\n\nfunction enableFilter2() {\n\tenableItem('group2');\n\tenableItem('subGroup2_txt');\n\tenableItem('f2_gt1');\n\tenableItem('f2_gt2');\n\ti2 = document.getElementById('f2_gt1');\n\ti2.checked = true;\n}\n\n\nfunction filter2_click() {\n\tif(f1.filter2.checked) {\n\t\tenableFilter2();\n\t} else {\n\t\ti1 = document.getElementById('group2');\n\t\ti1.selectedIndex = 0;\n\t\tselectColumn2();\n\t\tdisableFilter2();\n\t}\n}\n\n\n\nfunction populateLists(listObj1, listObj2) {\n\tvar val = parseInt(listObj1.options[listObj1.selectedIndex].value);\n\tswitch(val) {\n\tcase ");
      out.print(2);
      // Each list case first empties the target and then adds one option per array entry. An empty
      // name keeps "" as its value but is shown with the bundle's ungrouped label.
      out.write(":\n\t\temptySubGroups(listObj2);\n\t\tfor(i=0;i<fGroups.length;i++){\n\t\t\tvar opt = document.createElement(\"OPTION\");\n\t\t\topt.value = fGroups[i];\n\t\t\tif( fGroups[i] == \"\" )\n\t\t\t\topt.text  = \"");
      out.print(rb.getString("admin_ungrouped"));
      out.write("\";\n\t\t\telse\n\t\t\t\topt.text  = fGroups[i];\n\t\t\tlistObj2.options[listObj2.length] = opt;\n\t\t}\n\t\tbreak;\n\tcase ");
      out.print(1);
      out.write(":\n\t\temptySubGroups(listObj2);\n\t\tfor(i=0;i<lGroups.length;i++){\n\t\t\tvar opt = document.createElement(\"OPTION\");\n\t\t\topt.value = lGroups[i];\n\t\t\tif( lGroups[i] == \"\" )\n\t\t\t\topt.text  = \"");
      out.print(rb.getString("admin_ungrouped"));
      out.write("\";\n\t\t\telse\n\t\t\t\topt.text  = lGroups[i];\n\t\t\tlistObj2.options[listObj2.length] = opt;\n\t\t}\n\t\tbreak;\n\tcase ");
      out.print(0);
      out.write(":\n\t\temptySubGroups(listObj2);\n\t\tfor(i=0;i<oGroups.length;i++) {\n\t\t\tvar opt = document.createElement(\"OPTION\");\n\t\t\topt.value = oGroups[i];\n\t\t\tif( oGroups[i] == \"\" )\n\t\t\t\topt.text  = \"");
      out.print(rb.getString("admin_ungrouped"));
      // For health the option text comes from hGroups and the value from a switch on the index, so
      // index 3, for example, gets the text of the fourth label and the value HealthStatus.NORMAL.
      out.write("\";\n\t\t\telse\n\t\t\t\topt.text  = oGroups[i];\n\t\t\tlistObj2.options[listObj2.length] = opt;\n\t\t}\n\t\tbreak;\n\tcase 3:\n\t\temptySubGroups(listObj2);\n\t\tfor(i=0;i<hGroups.length;i++){\n\t\t\tvar opt = document.createElement(\"OPTION\");\n\t\t\t\n\t\t\topt.text  = hGroups[i];\n\t\t\tswitch(i) {\n\t\t\tcase 0:\n\t\t\t\topt.value = ");
      out.print(HealthStatus.NON_RECOVERABLE);
      out.write(";\n\t\t\t\tbreak;\n\t\t\tcase 1:\n\t\t\t\topt.value = ");
      out.print(HealthStatus.CRITICAL);
      out.write(";\n\t\t\t\tbreak;\n\t\t\tcase 2:\n\t\t\t\topt.value = ");
      out.print(HealthStatus.DEGRADED);
      out.write(";\n\t\t\t\tbreak;\n\t\t\tcase 3:\n\t\t\t\topt.value = ");
      out.print(HealthStatus.NORMAL);
      out.write(";\n\t\t\t\tbreak;\n\t\t\tcase 4:\n\t\t\t\topt.value = ");
      out.print(HealthStatus.INFORMATION);
      out.write(";\n\t\t\t\tbreak;\n\t\t\tcase 5:\n\t\t\t\topt.value = ");
      out.print(HealthStatus.NOT_REPORTING);
      out.write(";\n\t\t\t\tbreak;\n\t\t\tcase 6:\n\t\t\t\topt.value = ");
      out.print(HealthStatus.NOT_MONITORED);
      out.write(";\n\t\t\t\tbreak;\n\t\t\tcase 7:\n\t\t\t\topt.value = ");
      out.print(HealthStatus.UNKNOWN);
      // emptySubGroups removes options by setting them to null from the end down to index 0.
      // validateText rejects an empty value and any of the characters ' " < >, scrolls to the top
      // and focuses the field.
      out.write(";\n\t\t\t\tbreak;\n\t\t\t}\n\n\t\t\tlistObj2.options[listObj2.length] = opt;\n\t\t}\n\t\tbreak;\n\t}\n}\n\nfunction emptySubGroups(listObj){\n\tsize = listObj.length;\n\tfor(i=size;i>=0;i--){\n\t\tlistObj.options[i] = null;\n\t}\n}\n\nfunction validateText(theItem) {\n\tvar iChars = \"'\\\"<>\";\n\n\tif(theItem.value.length == 0) {\n\t\talert(\"");
      out.print(rb.getString("admin_report_not_completed"));
      out.write("\");\n\t\twindow.scrollTo(0,0);\n\t\ttheItem.focus();\n\t\treturn false;\n\t}\n\n\tfor(var i=0; i < theItem.value.length; i++) {\n\t\tif(iChars.indexOf(theItem.value.charAt(i)) != -1) {\n\t\t\talert(\"");
      out.print(rb.getString("admin_report_invalid_characters"));
      out.write("\");\n\t\t\twindow.scrollTo(0,0);\n\t\t\ttheItem.focus();\n\t\t\treturn false;\n\t\t}\n\t}\n\t\n\treturn true;\n}\n\nfunction validateNum(theItem) {\n\ttry {\n\tif(theItem.value.length == 0) {\n\t\talert(\"");
      out.print(rb.getString("admin_report_not_completed"));
      // Only an optional minus sign followed by digits counts as a number, so "-5" passes while
      // "5.0" and " 5" fail. Any error thrown while reading the field makes validateNum return
      // false.
      out.write("\");\n\t\twindow.scrollTo(0,0);\n\t\ttheItem.focus();\n\t\treturn false;\n\t}\n\n\t\tvar isValid = /^-?\\d+$/.test(theItem.value);\n\t\tif (!isValid) {\n\t\t\talert(\"");
      out.print(rb.getString("admin_report_invalid_number"));
      // The popups call setMultipleValues1 and setMultipleValues2 with year, month and day. Month
      // and day pass through LZ before filling the start or end fields of the first form on the
      // page.
      out.write("\");\n\t\t\treturn false;\n\t\t}\n\t} catch(e) {\n\t\treturn false;\n\t}\n\treturn true;\n}\n\n\tfunction doNothing() {\n\t}\n\tfunction setMultipleValues2(y,m,d) {\n\t\t document.forms[0].eyr.value=y;\n\t\t document.forms[0].emth.value=LZ(m);\n\t\t document.forms[0].eday.value=LZ(d);\n\t}\n\tfunction setMultipleValues1(y,m,d) {\n\t\t document.forms[0].syr.value=y;\n\t\t document.forms[0].smth.value=LZ(m);\n\t\t document.forms[0].sday.value=LZ(d);\n\t}\n\t\n\tfunction pageSetup() {\n\t\tselectColumn1();\n\t\tselectColumn2();\n\t\tdisableFilter2();\n\t\t//perf_r_click();\n\t}\n\n</script>\n\n");
// For view-only users every input, select and button is disabled once the window has loaded. This
// also disables the generate buttons, so such a user cannot submit the form.
if(bReadOnly){
      out.write("\n\t<script>\n\t\t$(window).load\n\t\t(\n\t\t\tfunction()\n\t\t\t{\n\t\t\t\t$(\":input\").attr(\"disabled\",\"disabled\");\n\t\t\t}\n\t\t);\n\t</script>\n");
}
      out.write("\n\n</body>\n</html>");
    } catch (java.lang.Throwable t) {
      // SkipPageException is left alone. For any other error, output already sent to the client is
      // flushed, while output still buffered is cleared so that it does not mix with the error
      // handling. handlePageException then takes over, or a ServletException is thrown if the page
      // context was never created.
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
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every exit, including the early returns after forwards, so the page context and
      // its writer always go back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
