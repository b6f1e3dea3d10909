/*
 * Renders the report-building form: each request first sends callers whose session has no username
 * to the login page, then looks up their permission for the reports menu and forwards those with
 * no access to the permission page. It then loads labels from the resource bundle for the
 * application locale and writes an HTML page whose jQuery script swaps filter, sort and date
 * controls as the report type changes, validates input, and either posts the form for CSV or XML
 * output or opens a popup for HTML output. When a message arrives with an html or init
 * sub-command, only the message is shown instead of the form. Otherwise the form is followed by
 * script arrays of function, location, operating system and health values that the client-side
 * list builders read. View-only callers get the same page with every input disabled after load.
 */
package org.apache.jsp;

import com.syam.db.reports.UniqueLists;
import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.smc.event.EventLogEntry;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * Extends the Jasper page base, so the container calls _jspInit once, then _jspService for each
 * request, and reads the dependency and import sets through the three getters below.
 */
public final class smc_005freport_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

	EventLogEntry[] logEntries;
	Locale currentLocale = null;
	
	//localization bundle
	ResourceBundle rb = null;

	private static String toJsStringContent(Object value) {
		// String.valueOf maps a null element to the four letters null, so a null list entry
		// appears in the script as that word rather than failing.
		String s = String.valueOf(value);
		// The extra 16 characters only size the initial buffer for a few escapes. The builder
		// grows as needed when more characters are escaped, since each escaped character adds
		// five.
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// The escaped set is the backslash, both quote marks, angle brackets, ampersand,
			// slash, every control character below 0x20, DEL, and the two Unicode line and
			// paragraph separators, which scripts treat as line breaks inside string literals.
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '/'
					|| c < 0x20 || c == 0x7f || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

  /**
   * One shared factory for the whole class, used to obtain and release the per-request page
   * context and the application context read in _jspInit.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps the included login-check page to the stamp recorded for it, so the container can tell
   * when that include changes. The map is returned as is by getDependants.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  /**
   * Package and class import sets are filled once in the static block and returned by
   * getPackageImports and getClassImports for expression evaluation in the page.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // Initial capacity 1 because the map holds exactly one included page.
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
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
  }

  /**
   * Both fields are set once in _jspInit, before any request, and are not read again in the shown
   * code.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.tomcat.InstanceManager _jsp_instancemanager;

  @Override
  public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
    return _jspx_dependants;
  }

  @Override
  public java.util.Set<java.lang.String> getPackageImports() {
    return _jspx_imports_packages;
  }

  @Override
  public java.util.Set<java.lang.String> getClassImports() {
    return _jspx_imports_classes;
  }

  /**
   * Runs once when the container initialises the page, before the first _jspService call. It takes
   * the expression factory and instance manager from the servlet configuration.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  /**
   * Nothing is acquired in _jspInit that needs releasing, so the destroy hook is empty.
   */
  public void _jspDestroy() {
  }

  /**
   * Handles every request in one pass: method check, page context setup, login and permission
   * gates, request parameters, then the page output. The shared catch and finally at the end clear
   * or flush partial output and always release the page context.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Only GET, POST and HEAD are accepted, except that an error dispatch may arrive with any
    // method. A PUT, for example, gets status 405 and no page.
    if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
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
      // The content type with UTF-8 is set before the page context is created, so the writer
      // obtained from it encodes output as UTF-8.
      response.setContentType("text/html; charset=UTF-8");
      // Arguments: no error page, a session is required, an 8192-character buffer, and auto-flush
      // on. Output beyond the buffer is sent early, which fixes the response as committed for
      // later forwards and redirects.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // Because the page context was created with a session required, this session is non-null,
      // which the login check below relies on.
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

	// Check the login, and if not logged in - forward to the login page.
	if(true) 
	{
	   // A missing or blank username sends the caller to the login page. The null test comes first
	   // so trim is never called on null, and the stored attribute must be a String for the cast
	   // to hold. A username of three spaces counts as blank.
	   if (session.getAttribute ("username") == null || "".equals(((String)session.getAttribute ("username")).trim()) )
	   {
	      //forward to login page
         application.getRequestDispatcher("/login.jsp").forward(request, response);
         // Returns right after forwarding so none of the report page is written into the forwarded
         // response.
         return;
	   }
	}

      out.write("\n\n\n\n\n");
      // Sets the character encoding again on the response after the leading whitespace has been
      // buffered. The content type already carries UTF-8.
      response.setCharacterEncoding("UTF-8");
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
 
	// Check the permission and if has no permission - forward to (and return from) no_permission.jsp
   String username = (String)session.getAttribute ("username");
   // Reads the caller's permission for the reports menu feature. The result is compared with
   // equals below, so getPermission must return a non-null string.
   String userPermStr = UserControlDAO.getInstance().getPermission("menu_reports", username);
   // Starts false and becomes true only for the view permission. It is read at the very end to
   // decide whether to disable every input.
   Boolean isViewOnly = false;
   // The application attribute must be present, since toString is called on it directly. Only the
   // text true in any letter case enables the application utilization report type; any other text,
   // such as yes, leaves it off.
   boolean enable_app_util = Boolean.parseBoolean(application.getAttribute("enable_app_util").toString());
   
   // No-access callers are forwarded to the no-permission page and nothing else runs. View
   // permission marks the page read-only, and any other permission value gives full use of the
   // form.
   if (userPermStr.equals(FeaturePermission.TYPE_NOACCESS))
   {
   	pageContext.forward("no_permission.jsp");
   	return;
   }
   else if (userPermStr.equals(FeaturePermission.TYPE_VIEW))
   {
   	isViewOnly = true;
   }

	// The locale must be set as an application attribute before this page is used; it picks the
	// bundle here and is also printed into the script to choose the calendar language.
	Locale appLocale = (Locale)application.getAttribute("appLocale");
	rb = ResourceBundle.getBundle("com/syam/i18n/Resources", appLocale);
	new BundleFormatter();
   // The context path prefixes every stylesheet, script, image and form address written below, so
   // the page works under any deployment path.
   String contextPath = request.getContextPath();
   // Error header and close-button label are looked up early because the message-only branch uses
   // them.
   String errHdr = rb.getString("admin_error_occurred");
   String btnClose = rb.getString("admin_btn_close_window");

	// subCmd decides, together with msg, whether only a message is shown. It stays empty unless
	// set from the msg parameter or from SubCMD.
	String subCmd = "";

	// msg is taken first from a request attribute, then from the msg parameter, and defaults to
	// empty. Only a message that comes from the parameter sets subCmd to init. So msg=Timeout in
	// the query with no attribute gives subCmd init, while an attribute message leaves subCmd
	// empty.
	String msg = (String) request.getAttribute("msg");
	if (msg==null)
	{
		msg = request.getParameter( "msg" );
		if (msg==null)
		{
			msg = "";
		}
		else
		{
			subCmd="init";
		}
	}

	// reportOn is read from the request only to choose which grouping radio the body onLoad script
	// clicks.
	String reportOn = request.getParameter("reportOn");

	// The four address octets are read back from the request so the single-system fields can be
	// refilled after a round trip.
	String ip1 = request.getParameter("ip1");
	String ip2 = request.getParameter("ip2");
	String ip3 = request.getParameter("ip3");
	String ip4 = request.getParameter("ip4");

	// A SubCMD parameter, trimmed, overrides the init value set above. For example, msg=x with
	// SubCMD=html gives subCmd html, so the message page shows a close button.
	if (request.getParameter("SubCMD")!=null) {
		subCmd = request.getParameter("SubCMD").trim();
	}


      // Starts the document head. The title and the two stylesheet names come from the bundle, so
      // each locale can point at its own CSS files.
      out.write("\n\n\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n\t<title>");
      out.print(rb.getString("admin_report"));
      out.write("</title>\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(rb.getString("admin_css_file"));
      out.write("\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(rb.getString("admin_custom_css_file"));
      out.write("\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write("/css/calendar.css\">\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/common.js'></script>\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/session.js'></script>\n\t<script src='");
      out.print(contextPath);
      out.write("/scripts/AnchorPosition.js'></SCRIPT>\n\t<script src='");
      out.print(contextPath);
      out.write("/scripts/date.js'></SCRIPT>\n\t<script src='");
      out.print(contextPath);
      // jQuery and jQuery UI are loaded before the inline script, which uses $, datepicker, and
      // the removeOption and addOption select helpers.
      out.write("/scripts/PopupWindow.js'></SCRIPT>\n\t\n\t<!-- JQuery and JQuery UI section -->\n\t<link rel=\"stylesheet\" href=\"");
      out.print(contextPath);
      out.write("/scripts/redmond/jquery-ui-1.8.6.custom.css\">\n\t<script type=\"text/javascript\" src=\"");
      out.print(contextPath);
      out.write("/scripts/jquery-1.8.3.js\"></script>\n\t<script type=\"text/javascript\" src=\"");
      out.print(contextPath);
      out.write("/scripts/jquery-ui-1.9.2.custom.min.js\"></script>\n\t<script type=\"text/javascript\" src=\"");
      out.print(contextPath);
      // The inline script starts here. NormalOptions maps filter column codes to labels for the
      // standard report types. Its keys must match the option values of the group1 and group2
      // selects, the cases in selectColumn1 and selectColumn2, and the cases in populateLists,
      // where codes 0, 1 and 2 fill lists from the server arrays.
      out.write("/scripts/i18n/jquery-ui-i18n.js\"></script>\n\t\n\t<script language='javascript'>\n\n\t\tfunction onReportTypeChange(rtype) {\n\t\t\t$('#filter2div').css('display', '');\n\t\t\t$('#cvsbutton').attr('disabled', false);\n\t\t\t$('#xmlbutton').attr('disabled', false);\n        }\n\t\t\n\t\tvar locale = \"\";\n\n\t\t//normal select box \"group1\" options\n\t\tvar NormalOptions = \n\t\t{\n\t\t\t\"6\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_system_asset_number"));
      out.write("\",\n\t\t\t\"9\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_system_board"));
      out.write(' ');
      out.print(rb.getString("admin_details_system_board_model"));
      out.write("\",\n\t\t\t\"");
      out.print(2);
      out.write("\"\t: \"");
      out.print(rb.getString("admin_details_system_function"));
      out.write("\",\n\t\t\t\"3\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_hardware_health"));
      out.write("\",\n\t\t\t\"4\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_software_applications"));
      out.write("\",\n\t\t\t\"");
      out.print(1);
      out.write("\"\t: \"");
      out.print(rb.getString("admin_details_system_location"));
      out.write("\",\n\t\t\t\"5\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_report_logical_disk_free_space"));
      out.write("\",\n\t\t\t\"8\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_system_machine_model"));
      out.write("\",\n\t\t\t\"13\"\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("\",\n\t\t\t\"");
      out.print(0);
      out.write("\"\t\t\t: \"");
      out.print(rb.getString("admin_details_system_os"));
      out.write("\",\n\t\t\t\"7\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_system_owner"));
      out.write("\",\n\t\t\t\"10\"\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("resource_class_default_type_physical_disk"));
      out.write("\",\n\t\t\t\"11\"\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_report_physical_memory"));
      out.write("\",\n\t\t\t\"12\"\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_report_processor_model"));
      out.write("\",\n\t\t\t\"22\"\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_report_num_days"));
      // NormalFilter2Options is the same map as NormalOptions without the days-reported-in entry
      // (22), because the second filter offers no such column.
      out.write("\"\n\t\t}\n\n\t\tvar NormalFilter2Options = \n\t\t{\n\t\t\t\"6\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_system_asset_number"));
      out.write("\",\n\t\t\t\"9\" \t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_system_board"));
      out.write(' ');
      out.print(rb.getString("admin_details_system_board_model"));
      out.write("\",\n\t\t\t\"");
      out.print(2);
      out.write("\"\t: \"");
      out.print(rb.getString("admin_details_system_function"));
      out.write("\",\n\t\t\t\"3\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_hardware_health"));
      out.write("\",\n\t\t\t\"4\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_software_applications"));
      out.write("\",\n\t\t\t\"");
      out.print(1);
      out.write("\"\t: \"");
      out.print(rb.getString("admin_details_system_location"));
      out.write("\",\n\t\t\t\"5\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_report_logical_disk_free_space"));
      out.write("\",\n\t\t\t\"8\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_system_machine_model"));
      out.write("\",\n\t\t\t\"13\"\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("\",\n\t\t\t\"");
      out.print(0);
      out.write("\"\t\t\t: \"");
      out.print(rb.getString("admin_details_system_os"));
      out.write("\",\n\t\t\t\"7\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_details_system_owner"));
      out.write("\",\n\t\t\t\"10\"\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("resource_class_default_type_physical_disk"));
      out.write("\",\n\t\t\t\"11\"\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_report_physical_memory"));
      out.write("\",\n\t\t\t\"12\"\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_report_processor_model"));
      // Sort keys for standard reports: 2 for host name and 1 for address, the same two options
      // the sortkey select starts with.
      out.write("\"\n\t\t}\n\n\t\tvar NormalSortKeys = \n\t\t{\n\t\t\t\"2\" : \"");
      out.print(rb.getString("managed_system_hostname"));
      out.write("\",\n\t\t\t\"1\" : \"");
      out.print(rb.getString("managed_system_ip"));
      // Column and sort maps for the user audit type. The change handler swaps these into group1
      // and sortkey when report type 6 is chosen.
      out.write("\"\n\t\t}\n\n\t\t//user audit select box \"group1\" options\n\t\tvar UserAuditOptions = \n\t\t{\n\t\t\t\"13\" : \"");
      out.print(rb.getString("admin_details_system_user_name"));
      out.write("\",\n\t\t\t\"14\" : \"");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("\"\n\t\t}\n\n\t\tvar UserAuditSortKeys =\n\t\t{\n\t\t\t\"3\" : \"");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("\",\n\t\t\t\"4\" : \"");
      out.print(rb.getString("admin_details_system_user_name"));
      out.write("\",\n\t\t\t\"5\" : \"");
      out.print(rb.getString("admin_report_date_order"));
      // Sort keys and filter columns for the local alert type (7). Filter-one codes 15 to 20
      // select event categories, and code 15 adds the asset change and type selects in
      // selectColumn1.
      out.write("\"\n\t\t}\n\n\t\tvar LocalAlertSortKeys =\n\t\t{\n\t\t\t\"6\" : \"");
      out.print(rb.getString("admin_details_date_alerted"));
      out.write("\",\n\t\t\t\"7\" : \"");
      out.print(rb.getString("admin_details_date_acknowledged"));
      out.write("\",\n\t\t\t\"4\" : \"");
      out.print(rb.getString("admin_details_system_user_name"));
      out.write("\",\n\t\t\t\"3\" : \"");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("\",\n\t\t\t\"1\" : \"");
      out.print(rb.getString("managed_system_ip"));
      out.write("\"\n\t\t}\n\n\t\t//local alert select box \"group1\" options\n\t\tvar LocalAlertOptions =\n\t\t{\n\t\t\t\"15\" \t: \"");
      out.print(rb.getString("admin_smc_alerts_asset_monitoring_events"));
      out.write("\",\n\t\t\t\"16\"\t: \"");
      out.print(rb.getString("admin_smc_alerts_hardware_events"));
      out.write("\",\n\t\t\t\"17\"\t: \"");
      out.print(rb.getString("admin_smc_alerts_storage_events"));
      out.write("\",\n\t\t\t\"18\"\t: \"");
      out.print(rb.getString("admin_smc_alerts_network_events"));
      out.write("\",\n\t\t\t\"20\"\t: \"");
      out.print(rb.getString("admin_smc_alerts_performance_utilization_events"));
      // Second-filter columns for local alerts use codes 14 to 17, which validateForm requires to
      // have contains text.
      out.write("\"\n\t\t}\n\n\t\tvar LocalAlertFilter2Options = \n\t\t{\n\t\t\t\"14\" : \"");
      out.print(rb.getString("admin_remote_management_system_state_ip_address"));
      out.write("\",\n\t\t\t\"15\" : \"");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("\",\n\t\t\t\"16\" : \"");
      out.print(rb.getString("admin_details_system_user_name"));
      out.write("\",\n\t\t\t\"17\" : \"");
      out.print(rb.getString("admin_login_domain"));
      // For the application utilization type (8), the sort key also chooses which name text box is
      // shown, and AppUsageOptions supplies the filter-one columns, including the numeric
      // frequency (23) and total run time (24).
      out.write("\"\n\t\t}\n\n\t\t// App usage Sorting options\n\t\tvar AppUsageSortKeys =\n\t\t{\n\t\t\t\"1\" \t: \"");
      out.print(rb.getString("admin_details_application_name"));
      out.write("\",\n\t\t\t\"2\" \t: \"");
      out.print(rb.getString("admin_details_system_user_name"));
      out.write("\",\n\t\t\t\"3\" \t: \"");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("\"\n\t\t}\n\n\t\t// App usage select box \"group 1 optionsocal alert select box \"group1\" options\n\t\tvar AppUsageOptions =\n\t\t{\n\t\t\t\"4\" \t: \"");
      out.print(rb.getString("admin_details_application_name"));
      out.write("\",\n\t\t\t\"16\"\t: \"");
      out.print(rb.getString("admin_details_system_user_name"));
      out.write("\",\n\t\t\t\"13\"\t: \"");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("\",\n\t\t\t\"23\"\t: \"");
      out.print(rb.getString("admin_details_frequency"));
      out.write("\",\n\t\t\t\"24\"\t: \"");
      out.print(rb.getString("admin_details_total_run_time"));
      // Preset date ranges share codes 0, 1, 2 and 99 between the last-period and prior-period
      // lists, so the server receives the same qtime or qtimeb codes while only the labels change
      // with report type.
      out.write("\"\n\t\t}\n\t\t\n\t\t// default date options (for qtime field)\n\t\tvar DefaultDateOptions = \n\t\t{\n\t\t\t\"0\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_event_log_last_24_hours"));
      out.write("\",\n\t\t\t\"1\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_event_log_last_7_days"));
      out.write("\",\n\t\t\t\"2\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_event_log_last_30_days"));
      out.write("\",\n\t\t\t\"99\"\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_all"));
      out.write("\"\n\t\t}\n\t\t\n\t\t// default date options (for qtime field)\n\t\tvar PriorDateOptions = \n\t\t{\n\t\t\t\"0\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("pm_uptime_prior_day"));
      out.write("\",\n\t\t\t\"1\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("pm_uptime_prior_week"));
      out.write("\",\n\t\t\t\"2\"\t\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("pm_uptime_prior_month"));
      out.write("\",\n\t\t\t\"99\"\t\t\t\t\t\t\t\t\t: \"");
      out.print(rb.getString("admin_all"));
      // The application locale is printed into the script as its toString form and mapped to a
      // datepicker regional name. en becomes the empty default, en_GB becomes en-GB, pt_BR becomes
      // pt-BR, fr_CA falls back to fr, jp becomes ja, and any locale not listed keeps en-GB.
      out.write("\"\n\t\t}\n\t\t\n\t\tvar previousReportType = \"\";\n\t\t\n\t\t$(\n\t\t\tfunction()\n\t\t\t{\n\t\t\t\tvar jlocale = \"");
      out.print(appLocale);
      // Each of the four date boxes gets a button-triggered calendar whose alternate field, with
      // format @, holds the chosen day as milliseconds since the epoch. The hidden ts fields, not
      // the visible text, are what openHtmlView sends.
      out.write("\";\n\t\t\t\tvar locale = \"en-GB\";\n\t\t\t\t\n\t\t\t\tif(jlocale == \"en\")\n\t\t\t\t\tlocale = \"\";\n\t\t\t\telse if(jlocale == \"en_GB\")\n\t\t\t\t\tlocale = \"en-GB\";\n\t\t\t\telse if(jlocale == \"pt\")\n\t\t\t\t\tlocale = \"pt\";\n\t\t\t\telse if(jlocale == \"pt_BR\")\n\t\t\t\t\tlocale = \"pt-BR\";\n\t\t\t\telse if(jlocale == \"es\")\n\t\t\t\t\tlocale = \"es\";\n\t\t\t\telse if(jlocale == \"es_AR\")\n\t\t\t\t\tlocale = \"es\";\n\t\t\t\telse if(jlocale == \"fr\")\n\t\t\t\t\tlocale = \"fr\";\n\t\t\t\telse if(jlocale == \"fr_CA\")\n\t\t\t\t\tlocale = \"fr\";\n\t\t\t\telse if(jlocale == \"de\")\n\t\t\t\t\tlocale = \"de\";\n\t\t\t\telse if(jlocale == \"ru\")\n\t\t\t\t\tlocale = \"ru\";\n\t\t\t\telse if(jlocale == \"jp\")\n\t\t\t\t\tlocale = \"ja\";\n\t\t\t\t\n\t\t\t\t$(\"#date1\").datepicker(\n\t\t\t\t\t{\n\t\t\t\t\t\tshowOn: \"button\",\n\t\t\t\t\t\tbuttonImage: \"");
      out.print(contextPath);
      out.write("/scripts/redmond/images/cal_icon.gif\",\n\t\t\t\t\t\tbuttonImageOnly: true,\n\t\t\t\t\t\taltField : '#date1ts',\n\t\t\t\t\t\taltFormat : '@'\n\t\t\t\t\t}\n\t\t\t\t);\n\t\t\t\t$(\"#date2\").datepicker(\n\t\t\t\t\t{\n\t\t\t\t\t\tshowOn: \"button\",\n\t\t\t\t\t\tbuttonImage: \"");
      out.print(contextPath);
      out.write("/scripts/redmond/images/cal_icon.gif\",\n\t\t\t\t\t\tbuttonImageOnly: true,\n\t\t\t\t\t\taltField : '#date2ts',\n\t\t\t\t\t\taltFormat : '@'\n\t\t\t\t\t}\n\t\t\t\t);\n\t\t\t\t$(\"#date1b\").datepicker(\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\tshowOn: \"button\",\n\t\t\t\t\t\t\tbuttonImage: \"");
      out.print(contextPath);
      out.write("/scripts/redmond/images/cal_icon.gif\",\n\t\t\t\t\t\t\tbuttonImageOnly: true,\n\t\t\t\t\t\t\taltField : '#date1tsb',\n\t\t\t\t\t\t\taltFormat : '@'\n\t\t\t\t\t\t}\n\t\t\t\t\t);\n\t\t\t\t\t$(\"#date2b\").datepicker(\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\tshowOn: \"button\",\n\t\t\t\t\t\t\tbuttonImage: \"");
      out.print(contextPath);
      // The datetype radios toggle between preset ranges and calendar ranges. Choosing the preset
      // clears and disables both calendars and enables the qtime list; the b-suffixed set does the
      // same for the filter-one date range used by alert and utilization reports.
      out.write("/scripts/redmond/images/cal_icon.gif\",\n\t\t\t\t\t\t\tbuttonImageOnly: true,\n\t\t\t\t\t\t\taltField : '#date2tsb',\n\t\t\t\t\t\t\taltFormat : '@'\n\t\t\t\t\t\t}\n\t\t\t\t\t);\n\t\t\t\t\n\t\t\t\t$( \"#date1\" ).datepicker( \"option\", $.datepicker.regional[locale]);\n\t\t\t\t$( \"#date2\" ).datepicker( \"option\", $.datepicker.regional[locale]);\n\t\t\t\t$( \"#date1b\" ).datepicker( \"option\", $.datepicker.regional[locale]);\n\t\t\t\t$( \"#date2b\" ).datepicker( \"option\", $.datepicker.regional[locale]);\n\t\t\t\t\n\t\t\t\t//date selected from drop-box, disable calendar dates\n\t\t\t\t$(\"#datetype1\").click(\n\t\t\t\t\tfunction()\n\t\t\t\t\t{\n\t\t\t\t\t\t$(\"#date1\").datepicker(\"disable\");\n\t\t\t\t\t\t$(\"#date1\").val(\"\");\n\t\t\t\t\t\t$(\"#date2\").datepicker(\"disable\");\n\t\t\t\t\t\t$(\"#date2\").val(\"\");\n\t\t\t\t\t\t$(\"#qtime\").attr(\"disabled\",false);\n\t\t\t\t\t}\n\t\t\t\t);\n\n\t\t\t\t//for filter1 datepicker, date selected from drop-box, disable calendar dates\n\t\t\t\t$(\"#datetype1b\").click(\n\t\t\t\t\tfunction()\n\t\t\t\t\t{\n\t\t\t\t\t\t$(\"#date1b\").datepicker(\"disable\");\n\t\t\t\t\t\t$(\"#date1b\").val(\"\");\n\t\t\t\t\t\t$(\"#date2b\").datepicker(\"disable\");\n\t\t\t\t\t\t$(\"#date2b\").val(\"\");\n\t\t\t\t\t\t$(\"#qtimeb\").attr(\"disabled\",false);\n");
      // Calendar mode enables both pickers and disables the preset list. The reportType change
      // handler records the first value seen and then reconfigures the form for the selected type.
      out.write("\t\t\t\t\t}\n\t\t\t\t);\n\n\t\t\t\t//date selected from calendar, disable drop-box\n\t\t\t\t$(\"#datetype2\").click(\n\t\t\t\t\tfunction()\n\t\t\t\t\t{\n\t\t\t\t\t\t$(\"#date1\").datepicker(\"enable\");\n\t\t\t\t\t\t$(\"#date2\").datepicker(\"enable\");\n\t\t\t\t\t\t$(\"#qtime\").attr(\"disabled\",true);\n\t\t\t\t\t}\n\t\t\t\t);\n\t\t\t\t//date selected from calendar, disable drop-box\n\t\t\t\t$(\"#datetype2b\").click(\n\t\t\t\t\tfunction()\n\t\t\t\t\t{\n\t\t\t\t\t\t$(\"#date1b\").datepicker(\"enable\");\n\t\t\t\t\t\t$(\"#date2b\").datepicker(\"enable\");\n\t\t\t\t\t\t$(\"#qtimeb\").attr(\"disabled\",true);\n\t\t\t\t\t}\n\t\t\t\t);\n\n\t\t\t\t//dynamically change the page based on the report type selected\n\t\t\t\t$(\"#reportType\").change(\n\t\t\t\t\tfunction()\n\t\t\t\t\t{\n\t\t\t\t\t\tif(previousReportType == \"\")\n\t\t\t\t\t\t\tpreviousReportType = $(this).val();\n\t\t\t\t\t\t\n\t\t\t\t\t\tif($(this).val() == ");
      // Report type 6, labelled user audit: sort, report-on and utilization fields are hidden, the
      // qtime range is shown with last-period choices, and group1, group2 and sortkey get the user
      // audit maps. The filters are then reset and disabled, and clicking singleR then groupR
      // leaves the page in group mode.
      out.print(6);
      out.write(")\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t//hide 'sorting' and 'report on' options\n\t\t\t\t\t\t\t$(\".hideNormal\").hide();\n\t\t\t\t\t\t\t$(\".hideNormal2\").hide();\n\t\t\t\t\t\t\t$(\".reportAppUsage\").hide();\n\n\t\t\t\t\t\t\t//hide filter1 datepicker\n\t\t\t\t\t\t\t$(\".Filter1DateRange\").hide();\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t//show date range options\n\t\t\t\t\t\t\t$(\".userAuditOptions\").show();\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t// modify date range options as necessary\n\t\t\t\t\t\t\t$(\"#qtime\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#qtime\").addOption(DefaultDateOptions, false);\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t//modify 'filter 1' options\n\t\t\t\t\t\t\t$(\"#group1\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#group1\").addOption(UserAuditOptions, false);\n\n\t\t\t\t\t\t\t//modify 'filter 2' options\n\t\t\t\t\t\t\t$(\"#group2\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#group2\").addOption(NormalFilter2Options, false);\n\n\t\t\t\t\t\t\t//modify 'sortkey' options\n\t\t\t\t\t\t\t$(\"#sortkey\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#sortkey\").addOption(UserAuditSortKeys, false);\n\n\t\t\t\t\t\t\tselectColumn1(); \t\t\t\t\t\t//reset group1 filter options\n\t\t\t\t\t\t\tselectColumn2(); \t\t\t\t\t\t// reset group2 filter options\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\tdisableFilter1();\t\t\t\t\t\t// Disable filter search field\n");
      // Unchecking filter2 and calling disableFilter2 also resets group2 to 6 and the and/or
      // choice to empty, so no stale second filter is sent after a type change.
      out.write("\t\t\t\t\t\t\t$(\"#singleR\").click();\n\t\t\t\t\t\t\t$(\"#groupR\").click();\t\t\t\t\t// Disable single IP since IP form element no longer available\n\t\t\t\t\t\t\t$(\"#filter2\").attr('checked', false);\t// Uncheck the filter2 checkbox\t\t\t\t\t\t\n\t\t\t\t\t\t\tdisableFilter2();\t\t\t\t\t\t// Disable and clear all filter2 elements\n\t\t\t\t\t\t}\n\t\t\t\t\t\telse if($(this).val() == ");
      // Report type 7, labelled local alert: sort and report-on are shown, the filter-one date
      // range appears with last-period choices in qtimeb, and the three selects get the local
      // alert maps before the filters are reset.
      out.print(7);
      out.write(")\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t//show 'sorting' and 'report on' options\n\t\t\t\t\t\t\t$(\".hideNormal\").show();\n\t\t\t\t\t\t\t$(\".hideNormal2\").show();\n\t\t\t\t\t\t\t$(\".reportAppUsage\").hide();\n\n\t\t\t\t\t\t\t//show a datepicker in group1 filtering, similar to event log page \n\t\t\t\t\t\t\t$(\".Filter1DateRange\").show();\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t//hide date range options\n\t\t\t\t\t\t\t$(\".userAuditOptions\").hide();\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t// modify date range options as necessary\n\t\t\t\t\t\t\t$(\"#qtimeb\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#qtimeb\").addOption(DefaultDateOptions, false);\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t//modify 'filter 1' options\n\t\t\t\t\t\t\t$(\"#group1\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#group1\").addOption(LocalAlertOptions, false);\n\n\t\t\t\t\t\t\t//modify 'filter 2' options\n\t\t\t\t\t\t\t$(\"#group2\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#group2\").addOption(LocalAlertFilter2Options, false);\n\n\t\t\t\t\t\t\t//modify 'sortkey' options\n\t\t\t\t\t\t\t$(\"#sortkey\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#sortkey\").addOption(LocalAlertSortKeys, false);\n\n\t\t\t\t\t\t\tselectColumn1(); \t\t\t\t\t\t// reset group1 filter options\n\t\t\t\t\t\t\tselectColumn2(); \t\t\t\t\t\t// reset group2 filter options\n");
      out.write("\t\t\t\t\t\t\tdisableFilter1();\t\t\t\t\t\t// Disable filter search field\n\t\t\t\t\t\t\t$(\"#singleR\").click();\n\t\t\t\t\t\t\t$(\"#groupR\").click();\n\t\t\t\t\t\t\t$(\"#filter2\").attr('checked', false);\t// Uncheck the filter2 checkbox\t\t\t\t\t\t\n\t\t\t\t\t\t\tdisableFilter2();\t\t\t\t\t\t// Disable and clear all filter2 elements\n\t\t\t\t\t\t}\n\t\t\t\t\t\telse if($(this).val() == ");
      // Report type 8, labelled application utilization: the name text boxes appear with only the
      // application name visible, qtimeb gets prior-period choices, and group1 gets
      // AppUsageOptions minus column 4, matching sort key 1 selected by default.
      out.print(8);
      out.write(")\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t//show 'sorting' and 'report on' options\n\t\t\t\t\t\t\t$(\".hideNormal\").show();\n\t\t\t\t\t\t\t$(\".reportAppUsage\").show();\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t// Hide the ip address\n\t\t\t\t\t\t\t$(\".hideNormal2\").hide();\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t//hide date range options\n\t\t\t\t\t\t\t$(\".userAuditOptions\").hide();\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t// modify date range options as necessary\n\t\t\t\t\t\t\t$(\"#qtimeb\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#qtimeb\").addOption(PriorDateOptions, false);\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t// Hide the user and system sorting options\n\t\t\t\t\t\t\t$(\"#appUsage_lblAppName\").show();\n\t\t\t\t\t\t\t$(\"#appUsage_txtAppName\").show();\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t$(\"#appUsage_lblSysName\").hide();\n\t\t\t\t\t\t\t$(\"#appUsage_txtSysName\").hide();\n\t\t\t\t\t\t\t$(\"#appUsage_lblUserName\").hide();\n\t\t\t\t\t\t\t$(\"#appUsage_txtUserName\").hide();\n\n\t\t\t\t\t\t\t//show a datepicker in group1 filtering, similar to event log page \n\t\t\t\t\t\t\t$(\".Filter1DateRange\").show();\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t//modify 'filter 1' options\n\t\t\t\t\t\t\t$(\"#group1\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#group1\").addOption(AppUsageOptions, false);\n\t\t\t\t\t\t\t$(\"#group1 option[value='4']\").remove();\n");
      out.write("\n\t\t\t\t\t\t\t//modify 'sortkey' options\n\t\t\t\t\t\t\t$(\"#sortkey\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#sortkey\").addOption(AppUsageSortKeys, false);\n\n\t\t\t\t\t\t\tselectColumn1(); \t\t\t\t\t\t//reset group1 filter options\n\t\t\t\t\t\t\tdisableFilter1();\t\t\t\t\t\t// Disable filter search field\n\t\t\t\t\t\t\t$(\"#singleR\").click();\n\t\t\t\t\t\t\t$(\"#groupR\").click();\n\t\t\t\t\t\t\t$(\"#filter2\").attr('checked', false);\t// Uncheck the filter2 checkbox\n\t\t\t\t\t\t\tdisableFilter2();\t\t\t\t\t\t// Disable and clear all filter2 elements\n\t\t\t\t\t\t}\n\t\t\t\t\t\telse if($(this).val() == ");
      // Power hours summary (9) and detail (10) share one branch: like user audit, but qtime gets
      // prior-period choices and group1 gets the standard columns.
      out.print(9);
      out.write(" || $(this).val() == ");
      out.print(10);
      out.write(")\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t//hide 'sorting' and 'report on' options\n\t\t\t\t\t\t\t$(\".hideNormal\").hide();\n\t\t\t\t\t\t\t$(\".hideNormal2\").hide();\n\t\t\t\t\t\t\t$(\".reportAppUsage\").hide();\n\n\t\t\t\t\t\t\t//hide filter1 datepicker\n\t\t\t\t\t\t\t$(\".Filter1DateRange\").hide();\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t//show date range options\n\t\t\t\t\t\t\t$(\".userAuditOptions\").show();\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t// modify date range options as necessary\n\t\t\t\t\t\t\t$(\"#qtime\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#qtime\").addOption(PriorDateOptions, false);\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t//restore 'filter 1' options\n\t\t\t\t\t\t\t$(\"#group1\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#group1\").addOption(NormalOptions, false);\n\n\t\t\t\t\t\t\t//modify 'filter 2' options\n\t\t\t\t\t\t\t$(\"#group2\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#group2\").addOption(NormalFilter2Options, false);\n\n\t\t\t\t\t\t\t//modify 'sortkey' options\n\t\t\t\t\t\t\t$(\"#sortkey\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#sortkey\").addOption(UserAuditSortKeys, false);\n\n\t\t\t\t\t\t\tselectColumn1(); \t\t\t\t\t\t//reset group1 filter options\n\t\t\t\t\t\t\tselectColumn2(); \t\t\t\t\t\t// reset group2 filter options\n\n\t\t\t\t\t\t\tdisableFilter1();\t\t\t\t\t\t// Disable filter search field\n");
      // Any other report type restores the standard layout: sort and report-on visible, both date
      // panels hidden, and the standard column and sort maps back in place.
      out.write("\t\t\t\t\t\t\t$(\"#singleR\").click();\n\t\t\t\t\t\t\t$(\"#groupR\").click();\t\t\t\t\t// Disable single IP since IP form element no longer available\n\t\t\t\t\t\t\t$(\"#filter2\").attr('checked', false);\t// Uncheck the filter2 checkbox\n\t\t\t\t\t\t\tdisableFilter2();\t\t\t\t\t\t// Disable and clear all filter2 elements\n\t\t\t\t\t\t}\n\t\t\t\t\t\telse {\n\t\t\t\t\t\t\t//show 'sorting' and 'report on' options\n\t\t\t\t\t\t\t$(\".hideNormal\").show();\n\t\t\t\t\t\t\t$(\".hideNormal2\").show();\n\t\t\t\t\t\t\t$(\".reportAppUsage\").hide();\n\n\t\t\t\t\t\t\t//hide filter1 datepicker\n\t\t\t\t\t\t\t$(\".Filter1DateRange\").hide();\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t//hide date range options\n\t\t\t\t\t\t\t$(\".userAuditOptions\").hide();\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t//restore 'filter 1' options\n\t\t\t\t\t\t\t$(\"#group1\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#group1\").addOption(NormalOptions, false);\n\n\t\t\t\t\t\t\t//modify 'filter 2' options\n\t\t\t\t\t\t\t$(\"#group2\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#group2\").addOption(NormalFilter2Options, false);\n\n\t\t\t\t\t\t\t//restore 'sortkey' options\n\t\t\t\t\t\t\t$(\"#sortkey\").removeOption(/./);\n\t\t\t\t\t\t\t$(\"#sortkey\").addOption(NormalSortKeys, false);\n\n\t\t\t\t\t\t\tselectColumn1(); \t\t\t\t\t\t\t//reset group1 filter options\n");
      // openHtmlView builds a query string for the reports servlet and opens it in a popup centred
      // on the screen. On a 1920 by 1080 screen, x = (1920 - 620) / 2 = 650 and y = (1080 - 100) /
      // 2 = 490. For types 6, 9 and 10, the qtime or calendar range is added according to which
      // datetype radio is checked.
      out.write("\t\t\t\t\t\t\tselectColumn2(); \t\t\t\t\t\t\t// reset group2 filter options\n\t\t\t\t\t\t\t$(\"#singleR\").click();\n\t\t\t\t\t\t\t$(\"#groupR\").click();\n\t\t\t\t\t\t\t$(\"#filter2\").attr('checked', false);\t\t// Uncheck the filter2 checkbox\n\t\t\t\t\t\t\tdisableFilter2();\t\t\t\t\t\t\t// Disable and clear all filter2 elements\n\t\t\t\t\t\t}\n\n\t\t\t\t\t\tpreviousReportType = $(this).val(); //set the previous report type\n\t\t\t\t\t}\n\t\t\t\t);\n\t\t\t}\n\t\t);\n\n\t\tfunction openHtmlView(){\n\t\t    $('input[name=\"SubCMD\"]').val('html');\n\t\t\theight=100;\n\t\t\twidth=620;\n\t\t\tif (screen) {\n\t\t\t\ty = (screen.availHeight - height)/2;\n\t\t\t\tx = (screen.availWidth - width)/2;\n\t\t\t}\n\n\t\t\tvar groupReport = 1;\n\t\t\tvar datetype = -1;\n\t\t\tvar szSortKey;\n\t\t\tvar sb1 = $('[name=reportOn]:checked').val();\n\t\t\tvar szReportType = $('#reportType').val();\n\t\t\tvar urlParams = 'SubCMD=html&CMD=report&reportType=' + szReportType;\n\n\t\t\tif($('#reportType').val() == '");
      out.print(6);
      out.write("'\n\t\t\t\t|| $('#reportType').val() == '");
      out.print(9);
      out.write("'\n\t\t\t\t|| $('#reportType').val() == '");
      out.print(10);
      out.write("')\n\t\t\t{\n\t\t\t\tif ($('#datetype1').is(':checked'))\n\t\t\t\t{\n\t\t\t\t\tdatetype = $('#datetype1').val();\n\t\t\t\t\turlParams += \"&qtime=\" + $('#qtime').val();\n\t\t\t\t\turlParams += '&datetype=' + datetype;\n\t\t\t\t}\t\t\t\n\t\t\t\telse if ($('#datetype2').is(':checked'))\n\t\t\t\t{\n\t\t\t\t\tdatetype = $('#datetype2').val();\n\t\t\t\t\turlParams += '&dateFromTS=' + $('#date1ts').val();\n\t\t\t\t\turlParams += '&dateToTS=' + $('#date2ts').val();\n\t\t\t\t\turlParams += '&datetype=' + datetype;\n\t\t\t\t}\n\t\t\t}\n\n\t\t\tif($('#reportType').val() == '");
      out.print(7);
      // Type 7 sends the b-suffixed range parameters. When filter-one column 15 is chosen, it also
      // sends the asset type and asset change selections that only that column draws.
      out.write("')\n\t\t\t{\n\t\t\t\t//set date range parameters\n\t\t\t\tif ($('#datetype1b').is(':checked'))\n\t\t\t\t{\n\t\t\t\t\tdatetype = $('#datetype1b').val();\n\t\t\t\t\turlParams += \"&qtimeb=\" + $('#qtimeb').val();\n\t\t\t\t\turlParams += '&datetypeb=' + datetype;\n\t\t\t\t}\t\t\t\n\t\t\t\telse if ($('#datetype2b').is(':checked'))\n\t\t\t\t{\n\t\t\t\t\tdatetype = $('#datetype2b').val();\n\t\t\t\t\turlParams += '&dateFromTSb=' + $('#date1tsb').val();\n\t\t\t\t\turlParams += '&dateToTSb=' + $('#date2tsb').val();\n\t\t\t\t\turlParams += '&datetypeb=' + datetype;\n\t\t\t\t}\n\n\t\t\t\t//if filter 1 is 'asset monitoring events' (value 15), add in asset change and asset type\n\t\t\t\tif( $('#group1').val() == '15' )\n\t\t\t\t{\n\t\t\t\t\turlParams += '&select_asset_type=' + $('#select_asset_type').val();\n\t\t\t\t\turlParams += '&select_asset_change=' + $('#select_asset_change').val();\n\t\t\t\t}\n\t\t\t}\t\n\n\t\t\tif($('#reportType').val() == '");
      out.print(8);
      // Type 8 sends the range parameters and only the name box that matches the chosen sort key:
      // 1 sends appName, 2 sends userName and 3 sends sysName. report_on_inactive is sent as true
      // or false according to the checkbox.
      out.write("')\n\t\t\t{\n\t\t\t\t//set date range parameters\n\t\t\t\tif ($('#datetype1b').is(':checked'))\n\t\t\t\t{\n\t\t\t\t\tdatetype = $('#datetype1b').val();\n\t\t\t\t\turlParams += \"&qtimeb=\" + $('#qtimeb').val();\n\t\t\t\t\turlParams += '&datetypeb=' + datetype;\n\t\t\t\t}\t\t\t\n\t\t\t\telse if ($('#datetype2b').is(':checked'))\n\t\t\t\t{\n\t\t\t\t\tdatetype = $('#datetype2b').val();\n\t\t\t\t\turlParams += '&dateFromTSb=' + $('#date1tsb').val();\n\t\t\t\t\turlParams += '&dateToTSb=' + $('#date2tsb').val();\n\t\t\t\t\turlParams += '&datetypeb=' + datetype;\n\t\t\t\t}\n\t\t\t\t\n\t\t\t\tif($('#sortkey :selected').val() == '1')\n\t\t\t\t{\n\t\t\t\t\turlParams += '&appName=' + $(\"#appUsage_txtAppName\").val();\n\t\t\t\t}\n\t\t\t\telse if($('#sortkey :selected').val() == '2')\n\t\t\t\t{\n\t\t\t\t\turlParams += '&userName=' + $(\"#appUsage_txtUserName\").val();\n\t\t\t\t}\n\t\t\t\telse if($('#sortkey :selected').val() == '3')\n\t\t\t\t{\n\t\t\t\t\turlParams += '&sysName=' + $(\"#appUsage_txtSysName\").val();\n\t\t\t\t}\n\t\t\t}\t\t\t\n\n\t\t\tif($('[name=report_on_inactive]:checked').val() == null)\n\t\t\t{\n\t\t\t\turlParams += '&report_on_inactive=false';\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\turlParams += '&report_on_inactive=true';\n");
      // In group mode (reportOn 0), the sort key, grouping type and, when filtering, filter-one
      // values are added. Each optional field sits in its own try so a missing element skips only
      // that parameter. Disabled text boxes are left out, so only the active is or contains input
      // is sent.
      out.write("\t\t\t}\n\n\t\t\tif($('[name=reportOn]:checked').val() == 0) {\n\t\t\t\tif($('#reportType').val() != null)\n\t\t\t\t\tszSortKey = $('#sortkey :selected').val();\n\t\t\t\telse\n\t\t\t\t\tszSortKey = \"\";\n\n\t\t\t\turlParams += '&sortkey=' + szSortKey;\n\n\t\t\t\tvar grouptype = -1;\n\t\t\t\tgrouptype = $('[name=grouptype]:checked').val();\n\t\t\t\turlParams += '&grouptype=' + grouptype;\n\n\t\t\t\tif(grouptype != 0) {\n\t\t\t\t\tgrouptype = $('[name=grouptype1]:checked').val();\n\t\t\t\t\turlParams += '&grouptype1=' + grouptype;\n\n\t\t\t\t\tvar szGroup = $('#group1 :selected').val();\n\t\t\t\t\turlParams += '&group=' + hexcode(szGroup);\n\n\t\t\t\t\ttry { urlParams += '&f1_r=' + $('[name=f1_r]:checked').val(); } catch(err) {}\t\t\t\t\t\n\t\t\t\t\ttry { urlParams += '&subGroup=' + encodeURIComponent( $('[name=subGroup]').val()); } catch(err) {}\n\t\t\t\t\ttry { urlParams += '&subGroup=' + encodeURIComponent( $('[name=subGroup] :selected').text()); } catch(err) {}\n\t\t\t\t\tif( !$('[name=subGroup_txt]').is(':disabled') )\n\t\t\t\t\t\ttry { urlParams += '&subGroup_txt=' + encodeURIComponent( $('[name=subGroup_txt]').val());  } catch(err) {}\n");
      // With filter2 checked, the and/or choice, second column and second-filter values are added
      // in the same way as filter one.
      out.write("\t\t\t\t\tif( !$('[name=subGroup_txt2]').is(':disabled') )\n\t\t\t\t\t\ttry { urlParams += '&subGroup_txt2=' + encodeURIComponent( $('[name=subGroup_txt2]').val()); } catch(err) {}\n\t\t\t\t\ttry { urlParams += '&f1_operator=' + $('[name=f1_operator] :selected').val(); } catch(err) {}\n\t\t\t\t\t\n\t\t\t\t\tif ($('#filter2').is(\":checked\")) {\n\t\t\t\t\t\turlParams += '&filter2=f2enabled';\n\t\t\t\t\t\tgrouptype = $('[name=grouptype2]:checked').val();\n\t\t\t\t\t\turlParams += '&grouptype2=' + grouptype;\n\t\t\t\t\t\t\n\t\t\t\t\t\ttry { urlParams += '&f2_andor=' + $('#f2_andor').val(); } catch(err) {}\n\n\t\t\t\t\t\tvar szGroup2 = $('#group2 :selected').val();\n\t\t\t\t\t\turlParams += '&group2=' + hexcode(szGroup2);\n\t\t\t\t\t\t\n\t\t\t\t\t\ttry { urlParams += '&f2_subGroup=' + encodeURIComponent( $('[name=f2_subGroup]').val()); } catch(err) {}\n\t\t\t\t\t\ttry { urlParams += '&f2_subGroup=' + encodeURIComponent( $('[name=f2_subGroup] :selected').text()); } catch(err) {}\n\t\t\t\t\t\tif( !$('[name=subGroup2_txt]').is(':disabled') )\n\t\t\t\t\t\t\ttry { urlParams += '&subGroup2_txt=' + encodeURIComponent( $('[name=subGroup2_txt]').val()); } catch(err) {}\n");
      // In single-system mode the address must pass validateIP, which also fills the hidden ip
      // field. reportOn is then sent as 0 for group and 1 for single. validateForm starts here,
      // with checks that apply only to type 8.
      out.write("\t\t\t\t\t\tif( !$('[name=subGroup2_txt2]').is(':disabled') )\n\t\t\t\t\t\t\ttry { urlParams += '&subGroup2_txt2=' + encodeURIComponent( $('[name=subGroup2_txt2]').val()); } catch(err) {}\n\t\t\t\t\t\ttry { urlParams += '&f2_operator=' + $('[name=f2_operator] :selected').val(); } catch(err) {}\n\t\t\t\t\t\ttry { urlParams += '&f2_r=' + $('[name=f2_r]:checked').val(); } catch(err) {}\n\t\t\t\t\t}\n\t\t\t\t}\n\n\t\t\t\tgroupReport = 0;\n\t\t\t} else {\n\t\t\t\tif(!validateIP())\n\t\t\t\t\treturn false;\n\t\t\t\t\n\t\t\t\turlParams += '&ip=' + $('input[name=\"ip\"]').val();\n\t\t\t}\n\n\t\t\turlParams += '&reportOn=' + groupReport;\n\t\t\twindow.open('/syam/reports?'+urlParams,'','width='+width+',height='+height+',screenX='+x+',screenY='+y+',top='+100+',scrollbars=yes,menubar=no,left='+x);\n\t\t}\n\n\t\t//\n\t\t// Validation functions - validateForm, validateIP, validateNum, validateText\n\t\t//\n\t\tfunction validateForm(){\n\t\t\tif($('#reportType').val() == '");
      out.print(8);
      // For type 8, the name box matching the sort key must hold valid text, and frequency (23) or
      // run time (24) filters need a whole number in subGroup_txt.
      out.write("')\n\t\t\t{\n\t\t\t\tvar szSortKey = $('#sortkey :selected').val();\n\t\t\t\tvar appUsageOpt = $('#group1').val();\n\t\t\t\t\n\t\t\t\tif(szSortKey == \"1\")\n\t\t\t\t{\n\t\t\t\t\tif (!validateText($('#appUsage_txtAppName'))) {\n\t\t\t\t\t\treturn false;\n\t\t\t\t\t}\t\t\n\t\t\t\t}\n\t\t\t\telse if(szSortKey == \"2\")\n\t\t\t\t{\n\t\t\t\t\tif (!validateText($('#appUsage_txtUserName'))) {\n\t\t\t\t\t\treturn false;\n\t\t\t\t\t}\t\t\t\t\t\t\n\t\t\t\t}\n\t\t\t\telse if(szSortKey == \"3\")\n\t\t\t\t{\n\t\t\t\t\tif (!validateText($('#appUsage_txtSysName'))) {\n\t\t\t\t\t\treturn false;\n\t\t\t\t\t}\t\t\t\t\n\t\t\t\t}\n\t\t\t\t\n\t\t\t\tif ((appUsageOpt == 23) || (appUsageOpt == 24)){\n\t\t\t\t\tif (!validateNum($('#subGroup_txt'))) {\n\t\t\t\t\t\treturn false;\n\t\t\t\t\t}\n\t\t\t\t}\t\t\t\t\n\t\t\t}\n\t\t\n\t\t\tif(($('input[name=\"reportOn\"]:checked').val() == 0) || ($('#reportType').val() == '");
      out.print(8);
      // In group mode or for type 8, when grouping by filter, required fields depend on the
      // column. Text columns need contains text, and columns 0 to 2 need it only when the contains
      // radio (f1_r value 1) is chosen. Processor model (12) needs both a model text and a numeric
      // clock speed.
      out.write("')) {\n\t\t\t\t\n\t\t\t\tif($('input[name=\"grouptype\"]:checked').val()==1){ //val 1 is 'report on all systems that...'\n\t\t\t\t\tvar opt = $('#group1').val();\n\t\t\t\t\t//alert(\"opt: \" + opt + \", reportType: \" + $(\"#reportType\").val());\n\t\t\t\t\t\n\t\t\t\t\tif ( opt == 4 || opt == 6 || opt == 7 || opt == 8 || opt == 9 || opt == 10 || opt == 13 || opt == 11 || opt == 5 || opt == 16) {\n\t\t\t\t\t\tif (!validateText($('input[name=\"subGroup_txt\"]'))) {\n\t\t\t\t\t\t\treturn false;\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t\t\n\t\t\t\t\tif (opt == 0 || opt == 1 || opt == 2 ) {\n\t\t\t\t\t\tif ($('input[name=\"f1_r\"]:checked').val()==1) {\n\t\t\t\t\t\t\tif (!validateText($('input[name=\"subGroup_txt\"]'))) {\n\t\t\t\t\t\t\t\treturn false;\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\n\t\t\t\t\tif (opt == 12) {\n\t\t\t\t\t\tif (!validateText($('input[name=\"subGroup\"]')) || !validateNum($('input[name=\"subGroup_txt\"]'))) {\n\t\t\t\t\t\t\treturn false;\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t\t\n\t\t\t\t\t// UserAudit\n\t\t\t\t\tif( (opt==13) || (opt== 14) ) {\n\t\t\t\t\t\tif (!validateText($('input[name=\"subGroup_txt\"]'))) {\n\t\t\t\t\t\t\treturn false;\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t\t\n\t\t\t\t\t// Local alerts\n\t\t\t\t\tif( (opt==15) || (opt==16) || (opt==17) || (opt==18) || (opt==20) ) {\n");
      // With filter2 checked, the and/or choice must not be the empty value 0, and the second
      // filter's fields follow the same per-column rules, with local alert columns 14 to 17
      // requiring contains text.
      out.write("\t\t\t\t\t\t//for now, disabling validation of 'contains' field for local alert reports\n\t\t\t\t\t\t\n\t\t\t\t\t\t//if (!validateText($('input[name=\"subGroup_txt\"]'))) {\n\t\t\t\t\t\t//\treturn false;\n\t\t\t\t\t\t//}\n\t\t\t\t\t}\n\t\t\t\t\n\t\t\t\t\t//filter 2\n\t\t\t\t\tif ($('#filter2').is(\":checked\")) \n\t\t\t\t\t{\n\t\t\t\t\t\tif ($('#f2_andor').val() == 0) {\n\t\t\t\t\t\t\talert(\"");
      out.print(rb.getString("admin_report_select_and_or"));
      // Outside group mode, and for types other than 8, the only check is the address.
      out.write("\");\n\t\t\t\t\t\t\treturn false;\n\t\t\t\t\t\t}\n\t\t\t\t\n\t\t\t\t\t\tvar opt2 = $('#group2').val();\n\t\t\t\t\t\t\n\t\t\t\t\t\tif ( opt2 == 4 || opt2 == 6 || opt2 == 7 || opt2 == 8 || opt2 == 9 || opt2 == 10 || opt2 == 13 || opt2 == 11 || opt2 == 5 || opt2 == 14 || opt2 == 15 || opt2 == 16 || opt2 == 17) {\n\t\t\t\t\t\t\tif (!validateText($('input[name=\"subGroup2_txt\"]'))) {\n\t\t\t\t\t\t\t\treturn false;\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t}\n\t\t\t\t\t\t  \n\t\t\t\t\t\tif (opt2 == 0 || opt2 == 1 || opt2 == 2 ) {\n\t\t\t\t\t\t\tif ($('input[name=\"f2_r\"]:checked').val()==1)\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\tif (!validateText($('input[name=\"subGroup2_txt\"]'))) {\n\t\t\t\t\t\t\t\t\treturn false;\n\t\t\t\t\t\t\t\t}\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t}\n\t\t\t\t\n\t\t\t\t\t\tif (opt2 == 12) {\n\t\t\t\t\t\t\tif (!validateText($('#f2_subGroup')) || !validateNum($('#subGroup2_txt'))) {\n\t\t\t\t\t\t\t\treturn false;\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t}\n\t\t\t\t\t\t\n\t\t\t\t\t\t// Local alerts\n\t\t\t\t\t\tif( (opt2==14) || (opt2==15) || (opt2==16) || (opt2==17) ) {\n\t\t\t\t\t\t\tif (!validateText($('input[name=\"subGroup2_txt\"]'))) {\n\t\t\t\t\t\t\t\treturn false;\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t} else {\n\t\t\t\tif(!validateIP())\n\t\t\t\t{\n\t\t\t\t\treturn false;\n");
      // validateIP accepts four whole numbers from 0 to 255, compared as numbers after the regex
      // allows an optional minus sign. 10, 0, 0, 256 fails on 256 and -1 fails the lower bound. A
      // valid address is joined with dots into the hidden ip field.
      out.write("\t\t\t\t}\n\t\t\t}\n\n\t\t\treturn true;\n\t\t}\n\t\t\n\t\tfunction validateIP() {\t\t\n\t\t\t// else we need all parts of the IP\n\t\t\tvar isValidIp1 = /^-?\\d+$/.test(jQuery.trim($('#ip1').val()));\n\t\t\tvar isValidIp2 = /^-?\\d+$/.test(jQuery.trim($('#ip2').val()));\n\t\t\tvar isValidIp3 = /^-?\\d+$/.test(jQuery.trim($('#ip3').val()));\n\t\t\tvar isValidIp4 = /^-?\\d+$/.test(jQuery.trim($('#ip4').val()));\n\n\t\t\tif (isValidIp1 && isValidIp2 && isValidIp3 && isValidIp4 &&\n\t\t\t$('#ip1').val() <= 255 && $('#ip1').val() >= 0 && $('#ip2').val() <= 255 && $('#ip2').val() >= 0 &&\n\t\t\t$('#ip3').val() <= 255 && $('#ip3').val() >= 0 && $('#ip4').val() <= 255 && $('#ip4').val() >= 0 && \n\t\t\t$('#ip1').val().length != 0 && $('#ip2').val().length != 0 && $('#ip3').val().length != 0 && $('#ip4').val().length != 0) {\n\t\t\t\t$('input[name=\"ip\"]').val($('#ip1').val() + '.' + $('#ip2').val() + '.' + $('#ip3').val() + '.' + $('#ip4').val());\n\t\t\t\treturn true;\n\t\t\t} else {\n\t\t\t\talert(\"");
      out.print(rb.getString("admin_report_ip_error"));
      // validateText fails on a missing element or value, on empty input, and on any single quote,
      // double quote or angle bracket, alerting and focusing the field in the two input cases.
      out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\t\t\n\t\tfunction validateText(theItem) {\n\t\t\tvar iChars = \"'\\\"<>\";\n\n\t\t\tif(theItem == null || theItem.val() == null)\n\t\t\t\treturn false;\n\t\t\t\n\t\t\tif(theItem.val().length == 0) {\n\t\t\t\talert(\"");
      out.print(rb.getString("admin_report_not_completed"));
      out.write("\");\n\t\t\t\t//window.scrollTo(0,0);\n\t\t\t\ttheItem.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\n\t\t\tfor(var i=0; i < theItem.val().length; i++) {\n\t\t\t\tif(iChars.indexOf(theItem.val().charAt(i)) != -1) {\n\t\t\t\t\talert(\"");
      out.print(rb.getString("admin_report_invalid_characters"));
      // validateNum requires a non-empty string matching an optional minus and digits, so 12.5 and
      // 1e3 fail. Any exception, such as a missing element, returns false silently.
      out.write("\");\n\t\t\t\t\t//window.scrollTo(0,0);\n\t\t\t\t\ttheItem.focus();\n\t\t\t\t\treturn false;\n\t\t\t\t}\n\t\t\t}\n\n\t\t\treturn true;\n\t\t}\n\n\t\tfunction validateNum(theItem) {\n\t\t\ttry {\n\t\t\t\tif(theItem.val().length == 0) {\n\t\t\t\t\talert(\"");
      out.print(rb.getString("admin_report_not_completed"));
      out.write("\");\n\t\t\t\t\t//window.scrollTo(0,0);\n\t\t\t\t\ttheItem.focus();\n\t\t\t\t\treturn false;\n\t\t\t\t}\n\n\t\t\t\tvar isValid = /^-?\\d+$/.test(theItem.val());\n\t\t\t\t\tif (!isValid) {\n\t\t\t\t\t\talert(\"");
      out.print(rb.getString("admin_report_invalid_number"));
      // selectColumn1 redraws the s1 cell for the chosen filter-one column. Codes 0, 1 and 2 get
      // an is list filled by populateLists and a disabled contains box, while 3 gets the is list
      // alone. Application name gets contains text plus an optional version box.
      out.write("\");\n\t\t\t\t\t\treturn false;\n\t\t\t\t\t}\n\t\t\t} catch(e) {\n\t\t\t\treturn false;\n\t\t\t}\n\t\t\treturn true;\n\t\t}\n\t\t\n\t\tfunction selectColumn1() {\n\t\t\t\n\t\t\tsi = $('#group1').val();\n\t\t\tswitch(si) {\n\t\t\tcase '0': // os\n\t\t\tcase '1': // location\n\t\t\tcase '2': // function\n\t\t\t\t$('#s1').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f1_r' id='f1_r1' value='0' checked> ");
      out.print(rb.getString("admin_report_is"));
      out.write(": <select name='subGroup' id='subGroup' class='input short'></select></td></tr><tr><td class='reportNormal'><input type='radio' name='f1_r' id='f1_r2' value='1'> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='subGroup_txt' id='subGroup2' class='input long' MAXLENGTH='30' disabled='disabled'></td></tr></table>\");\n\t\t\t\tpopulateLists(\"#group1\", \"subGroup\");\n\t\t\t\tbreak;\n\t\t\tcase '3': // overall health\n\t\t\t\t$('#s1').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f1_r' id='f1_r' value='0' checked> ");
      out.print(rb.getString("admin_report_is"));
      out.write(": <select name='subGroup' id='subGroup' class='input short'></select></td></tr></table>\");\n\t\t\t\tpopulateLists(\"#group1\", \"subGroup\");\n\t\t\t\tbreak;\n\t\t\tcase '4': // application name\n\t\t\t\t$('#s1').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f1_r' id='f1_r' value='0' checked> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='subGroup_txt' id='subGroup' class='input long' MAXLENGTH='30'></td></tr><tr><td class='reportNormal'><input type='checkbox' name='f1_r' id='f1_c1' value='1'> ");
      out.print(rb.getString("admin_report_version"));
      // Text columns and the alert event codes share a single contains box. Days reported in (22)
      // starts at 0, and its keyup handler strips every non-digit, so 1a2 becomes 12.
      out.write(": <input type=text name='subGroup_txt2' id='subGroup2' class='input long' MAXLENGTH='30' disabled='disabled'></td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\tcase '6':\n\t\t\tcase '7':\n\t\t\tcase '8':\n\t\t\tcase '9':\n\t\t\tcase '13':\n\t\t\tcase '14':\n\t\t\tcase '10':\n\t\t\t\t//local alert filter one options - event types\n\t\t\tcase '16': //hardware events\n\t\t\tcase '17': //storage\n\t\t\tcase '18': //network\n\t\t\tcase '19': //adv power\n\t\t\tcase '20': //performance utilization events\n\t\t\tcase '21': //storage\n\t\t\t\t$('#s1').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top' align='left'><input type='radio' name='f1_r' id='f1_r' value='1' checked> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='subGroup_txt' id='subGroup_txt' class='input long' MAXLENGTH='30'></td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\tcase '22': //days reported in\n\t\t\t\t$('#s1').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top' align='left'><input type='radio' name='f1_r' id='f1_r' value='1' checked> <input type=text name='subGroup_txt' id='subGroup_txt' class='input long' MAXLENGTH='30' value='0' onkeyup=\\\"javascript:this.value=this.value.replace(/[^0-9]/g, '');\\\"> ");
      out.print(rb.getString("admin_report_days"));
      // Asset monitoring (15) adds asset change and asset type selects, each with an all option of
      // value 0.
      out.write("</td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\tcase '15': //asset monitoring\n\t\t\t\t$('#s1').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal'>");
      out.print(rb.getString("admin_report_asset_change"));
      out.write("<select name='asset_change' class='input short' id='select_asset_change'><option value='0'>");
      out.print(rb.getString("admin_all"));
      out.write("</option><option value='2'>");
      out.print(rb.getString("admin_event_log_removed"));
      out.write("</option><option value='1'>");
      out.print(rb.getString("admin_event_log_added"));
      out.write("</option></select></td><td class='reportNormal'>");
      out.print(rb.getString("admin_report_asset_type"));
      out.write("<select name='asset_type' class='input short' id='select_asset_type'><option value='0'>");
      out.print(rb.getString("admin_all"));
      out.write("</option><option value='1'>");
      out.print(rb.getString("admin_details_tab_hardware"));
      out.write("</option><option value='2'>");
      out.print(rb.getString("admin_details_tab_software"));
      out.write("</option></select></td></tr><tr><td class='reportNormal' valign='top' align='left' colspan=2><input type='radio' name='f1_r' id='f1_r' value='1' checked> ");
      out.print(rb.getString("admin_report_contains"));
      // Size and speed columns pair an operator list (0 <, 1 >, 3 <=, 4 >=) with a number box of
      // at most seven characters, with megabyte, MHZ or minute units shown as labels.
      out.write(" <input type=text name='subGroup_txt' id='subGroup_txt' class='input long' MAXLENGTH='30'></td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\tcase '5': // logical disks free space\n\t\t\t\t$('#s1').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><select name='f1_operator' id='f1_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup_txt' id='subGroup_txt' class='input long' MAXLENGTH='7'> ");
      out.print(rb.getString("admin_unit_megabytes"));
      out.write("</td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\tcase '11': // physical memory\n\t\t\t\t$('#s1').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><select name='f1_operator' id='f1_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup_txt' id='subGroup_txt' class='input long' MAXLENGTH='7'> ");
      out.print(rb.getString("admin_unit_megabytes"));
      out.write("</td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\tcase '12': // processor model\n\t\t\t\t$('#s1').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f1_r' id='f1_r' value='1' checked> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='subGroup' id='subGroup' class='input long' MAXLENGTH='30'></td></tr><tr><td class='reportNormal'> ");
      out.print(rb.getString("admin_report_and_clock_speed"));
      out.write(" <select name='f1_operator' id='f1_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup_txt' id='subGroup_txt' class='input long' MAXLENGTH='7'> MHZ</td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\t\t// App usage filter one options\n\t\t\tcase '23':\t// Frequency\n\t\t\t\t$('#s1').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><select name='f1_operator' id='f1_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup_txt' id='subGroup_txt' class='input long' MAXLENGTH='7'></td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\tcase '24':\t// Total time used\n\t\t\t\t$('#s1').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><select name='f1_operator' id='f1_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup_txt' id='subGroup_txt' class='input long' MAXLENGTH='7'> ");
      out.print(rb.getString("admin_unit_minute"));
      // After redrawing, click handlers are bound to the new elements: the is and contains radios
      // each enable one input and disable the other, and the version checkbox enables its box only
      // while checked. selectColumn2 repeats the same scheme for the second filter in s2, using
      // f2-prefixed names.
      out.write("</td></tr></table>\");\n\t\t\t\tbreak;\t\n\t\t\t}\n\n\t\t\t//clear 'contains' box if the user selects the other radio button (meaning they're not trying to filter by 'contains')\n\t\t\t$(\"#f1_r1\").click(\n\t\t\t\tfunction()\n\t\t\t\t{\n\t\t\t\t\t//alert('subGroup2: ' + $(\"#subGroup2\").val());\n\t\t\t\t\t$(\"#subGroup2\").attr('disabled',true);\n\t\t\t\t\t$(\"#subGroup\").attr('disabled',false);\n\t\t\t\t}\t\n\t\t\t);\n\t\t\t$(\"#f1_r2\").click(\n\t\t\t\tfunction()\n\t\t\t\t{\n\t\t\t\t\t//alert('subGroup2: ' + $(\"#subGroup2\").val());\n\t\t\t\t\t$(\"#subGroup2\").attr('disabled',false);\n\t\t\t\t\t$(\"#subGroup\").attr('disabled',true);\n\t\t\t\t}\n\t\t\t);\n\t\t\t$(\"#f1_c1\").on('change', function() \n\t\t\t\t{\t\t\t\t\n\t\t\t\t\tif(this.checked) {\n\t\t\t\t\t\t$(\"#subGroup2\").attr('disabled', false);\n\t\t\t\t\t}\n\t\t\t\t\telse {\n\t\t\t\t\t\t$(\"#subGroup2\").attr('disabled', true);\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t);\n\t\t}\n\t\t\n\t\tfunction selectColumn2() {\n\t\t\tsi = $('#group2').val();\n\t\t\tswitch(si) {\n\t\t\tcase '0': // os\n\t\t\tcase '1': // location\n\t\t\tcase '2': // function\n\t\t\t\t$('#s2').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal'><input type='radio' name='f2_r' id='f2_r1' value='0' checked> ");
      out.print(rb.getString("admin_report_is"));
      out.write(": <select name='f2_subGroup' id='f2_subGroup' class='input short'></select></td></tr><tr><td class='reportNormal'><input type='radio' name='f2_r' id='f2_r2' value='1'> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='subGroup2_txt' id='f2_subGroup2' class='input long' MAXLENGTH='30' disabled='disabled'></td></tr></table>\");\n\t\t\t\tpopulateLists(\"#group2\", \"f2_subGroup\");\n\t\t\t\tbreak;\n\t\t\tcase '3': // overall health\n\t\t\t\t$('#s2').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f2_r' id='f2_r' value='0' checked> ");
      out.print(rb.getString("admin_report_is"));
      out.write(": <select name='f2_subGroup' id='f2_subGroup' class='input short'></select></td></tr></table>\");\n\t\t\t\tpopulateLists(\"#group2\", \"f2_subGroup\");\n\t\t\t\tbreak;\n\t\t\tbreak;\n\t\t\tcase '4': // application name\n\t\t\t\t$('#s2').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f2_r' id='f2_r' value='0' checked> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='subGroup2_txt' id='f2_subGroup' class='input long' MAXLENGTH='30'></td></tr><tr><td class='reportNormal'><input type='checkbox' name='f2_c' id='f2_c1' value='1'> ");
      out.print(rb.getString("admin_report_version"));
      // The second filter has no contains-only form for alert event codes, but columns 14 to 17
      // from the local alert second-filter map share the plain contains box here.
      out.write(": <input type=text name='subGroup2_txt2' id='f2_subGroup2' class='input long' MAXLENGTH='30' disabled='disabled'></td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\tcase '6':\n\t\t\tcase '7':\n\t\t\tcase '8':\n\t\t\tcase '9':\n\t\t\tcase '10':\n\t\t\tcase '13': //machine name\n\t\t\tcase '14':\n\t\t\tcase '15':\n\t\t\tcase '16':\n\t\t\tcase '17':\n\t\t\t\t$('#s2').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f2_r' value='1' checked> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='subGroup2_txt' id='subGroup2_txt' class='input long' MAXLENGTH='30' ></td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\tbreak;\n\t\t\tcase '5': // logical disks free space\n\t\t\t\t$('#s2').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><select name='f2_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup2_txt' id='subGroup2_txt' class='input long' MAXLENGTH='7'> ");
      out.print(rb.getString("admin_unit_megabytes"));
      out.write("</td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\tbreak;\n\t\t\tcase '11': // physical memory\n\t\t\t\t$('#s2').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><select name='f2_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup2_txt' id='subGroup2_txt' class='input long' MAXLENGTH='7'> ");
      out.print(rb.getString("admin_unit_megabytes"));
      out.write("</td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\tcase '12': // processor model\n\t\t\t\t$('#s2').html(\"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f2_r' id='f2_r' value='1' checked> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='f2_subGroup' id='f2_subGroup' class='input long' MAXLENGTH='30'></td></tr><tr><td class='reportNormal'> ");
      out.print(rb.getString("admin_report_and_clock_speed"));
      // The same radio and checkbox bindings are made for the second filter's f2-prefixed elements
      // after s2 is redrawn.
      out.write(" <select name='f2_operator' id='f2_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup2_txt' id='subGroup2_txt' class='input long' MAXLENGTH='7'> MHZ</td></tr></table>\");\n\t\t\t\tbreak;\n\t\t\t}\n\n\t\t\t//clear 'contains' box if the user selects the other radio button (meaning they're not trying to filter by 'contains')\n\t\t\t$(\"#f2_r1\").click(\n\t\t\t\t\tfunction()\n\t\t\t\t\t{\n\t\t\t\t\t\t//alert('f2_subGroup2: ' + $(\"#f2_subGroup2\").val());\n\t\t\t\t\t\t$(\"#f2_subGroup2\").attr('disabled',true);\n\t\t\t\t\t\t$(\"#f2_subGroup\").attr('disabled',false);\n\t\t\t\t\t}\n\t\t\t\t);\n\t\t\t$(\"#f2_r2\").click(\n\t\t\t\tfunction()\n\t\t\t\t{\n\t\t\t\t\t//alert('f2_subGroup2: ' + $(\"#f2_subGroup2\").val());\n\t\t\t\t\t$(\"#f2_subGroup2\").attr('disabled',false);\n\t\t\t\t\t$(\"#f2_subGroup\").attr('disabled',true);\n\t\t\t\t}\n\t\t\t);\n\t\t\t$(\"#f2_c1\").on('change', function() \n\t\t\t\t\t{\n\t\t\t\t\t\tif(this.checked) {\n\t\t\t\t\t\t\t$(\"#f2_subGroup2\").attr('disabled', false);\n\t\t\t\t\t\t}\n\t\t\t\t\t\telse {\n\t\t\t\t\t\t\t$(\"#f2_subGroup2\").attr('disabled', true);\n");
      // populateLists reads the selected column as an integer and appends one option per entry of
      // the matching server-written array: 2 function, 1 location, 0 operating system. An empty
      // entry is shown with the ungrouped label but keeps an empty value.
      out.write("\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t);\n\t\t}\n\t\t\n\t\tfunction populateLists(listObj1, listObj2) {\n\n\t\t\tvar val = parseInt($(listObj1 + ' :selected').val());\n\t\t\tswitch(val) {\n\t\t\tcase ");
      out.print(2);
      out.write(":\n\t\t\t\temptySubGroups(listObj2);\n\t\t\t\tfor(i=0;i<fGroups.length;i++){\n\t\t\t\t\tvar opt = document.createElement(\"OPTION\");\n\t\t\t\t\t$(opt).appendTo('#'+ listObj2);\n\t\t\t\t\topt.value = fGroups[i];\n\t\t\t\t\tif( fGroups[i] == \"\" )\n\t\t\t\t\t\topt.text  = \"");
      out.print(rb.getString("admin_ungrouped"));
      out.write("\";\n\t\t\t\t\telse\n\t\t\t\t\t\topt.text  = fGroups[i];\n\t\t\t\t}\n\t\t\t\tbreak;\n\t\t\tcase ");
      out.print(1);
      out.write(":\n\t\t\t\temptySubGroups(listObj2);\n\t\t\t\tfor(i=0;i<lGroups.length;i++){\n\t\t\t\t\tvar opt = document.createElement(\"OPTION\");\n\t\t\t\t\t$(opt).appendTo('#'+ listObj2);\t\t\t\t\t\n\t\t\t\t\topt.value = lGroups[i];\n\t\t\t\t\tif( lGroups[i] == \"\" )\n\t\t\t\t\t\topt.text  = \"");
      out.print(rb.getString("admin_ungrouped"));
      out.write("\";\n\t\t\t\t\telse\n\t\t\t\t\t\topt.text  = lGroups[i];\n\t\t\t\t}\n\t\t\t\tbreak;\n\t\t\tcase ");
      out.print(0);
      out.write(":\n\t\t\t\temptySubGroups(listObj2);\n\t\t\t\tfor(i=0;i<oGroups.length;i++) {\n\t\t\t\t\tvar opt = document.createElement(\"OPTION\");\n\t\t\t\t\t$(opt).appendTo('#'+ listObj2);\t\t\t\t\t\n\t\t\t\t\topt.value = oGroups[i];\n\t\t\t\t\tif( oGroups[i] == \"\" )\n\t\t\t\t\t\topt.text  = \"");
      out.print(rb.getString("admin_ungrouped"));
      // For health (3), the option text comes from hGroups by index, and the value is the
      // HealthStatus constant for that index, so indices 0 to 8 here must stay in the same order
      // as the hGroups lines written at the end of the page.
      out.write("\";\n\t\t\t\t\telse\n\t\t\t\t\t\topt.text  = oGroups[i];\n\t\t\t\t}\n\t\t\t\tbreak;\n\t\t\tcase 3:\n\t\t\t\temptySubGroups(listObj2);\n\t\t\t\tfor(i=0;i<hGroups.length;i++){\n\t\t\t\t\tvar opt = document.createElement(\"OPTION\");\n\t\t\t\t\t$(opt).appendTo('#'+ listObj2);\n\t\t\t\t\topt.text  = hGroups[i];\n\t\t\t\t\tswitch(i) {\n\t\t\t\t\tcase 0:\n\t\t\t\t\t\topt.value = ");
      out.print(HealthStatus.NON_RECOVERABLE);
      out.write(";\n\t\t\t\t\t\tbreak;\n\t\t\t\t\tcase 1:\n\t\t\t\t\t\topt.value = ");
      out.print(HealthStatus.CRITICAL);
      out.write(";\n\t\t\t\t\t\tbreak;\n\t\t\t\t\tcase 2:\n\t\t\t\t\t\topt.value = ");
      out.print(HealthStatus.DEGRADED);
      out.write(";\n\t\t\t\t\t\tbreak;\n\t\t\t\t\tcase 3:\n\t\t\t\t\t\topt.value = ");
      out.print(HealthStatus.NORMAL);
      out.write(";\n\t\t\t\t\t\tbreak;\n\t\t\t\t\tcase 4:\n\t\t\t\t\t\topt.value = ");
      out.print(HealthStatus.INFORMATION);
      out.write(";\n\t\t\t\t\t\tbreak;\n\t\t\t\t\tcase 5:\n\t\t\t\t\t\topt.value = ");
      out.print(HealthStatus.NOT_REPORTING);
      out.write(";\n\t\t\t\t\t\tbreak;\n\t\t\t\t\tcase 6:\n\t\t\t\t\t\topt.value = ");
      out.print(HealthStatus.NOT_MONITORED);
      out.write(";\n\t\t\t\t\t\tbreak;\n\t\t\t\t\tcase 7:\n\t\t\t\t\t\topt.value = ");
      out.print(HealthStatus.UNKNOWN);
      out.write(";\n\t\t\t\t\t\tbreak;\n\t\t\t\t\tcase 8:\n\t\t\t\t\t\topt.value = ");
      out.print(HealthStatus.NOT_APPLICABLE);
      // Helpers for the single-system octet boxes: disabling also clears them. Enabling the
      // filter-one date panel restores whichever mode its radio shows, the preset list or the two
      // calendars.
      out.write(";\n\t\t\t\t\t\tbreak;\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t\tbreak;\n\t\t\t}\n\t\t}\n\t\t\n\t\tfunction emptySubGroups(listObj){\n\t\t\t$('#' + listObj).each(function(){ $(this).val(\"\");  }); \n\t\t}\t\t\n\t\n\t\tfunction disableSingleIP() {\n\t\t\t$('#ip1').attr(\"disabled\",\"disabled\");\n\t\t\t$('#ip2').attr(\"disabled\",\"disabled\");\n\t\t\t$('#ip3').attr(\"disabled\",\"disabled\");\n\t\t\t$('#ip4').attr(\"disabled\",\"disabled\");\n\t\t\t$('#ip1').val(\"\");\n\t\t\t$('#ip2').val(\"\");\n\t\t\t$('#ip3').val(\"\");\n\t\t\t$('#ip4').val(\"\");\n\t\t }\n\t\n\t\tfunction enableSingleIP() {\n\t\t\t$('#ip1').attr(\"disabled\",false);\n\t\t\t$('#ip2').attr(\"disabled\",false);\n\t\t\t$('#ip3').attr(\"disabled\",false);\n\t\t\t$('#ip4').attr(\"disabled\",false);\n\t\t }\n\n\t\t function enableFilter1DateSelect() \n\t\t {\n\t\t\t$('#datetype1b').attr(\"disabled\",false);\n\t\t\t$('#datetype2b').attr(\"disabled\",false);\n\t\t\t\n\t\t\tif($('#datetype1b').is(\":checked\"))\n\t\t\t\t$('#qtimeb').attr(\"disabled\",false);\n\t\t\telse\n\t\t\t{\n\t\t\t\t$(\"#date1b\").datepicker(\"enable\");\n\t\t\t\t$(\"#date2b\").datepicker(\"enable\");\n\t\t\t}\n\t\t }\n\n\t\t function disableFilter1DateSelect()\n\t\t {\n\t\t\t$('#datetype1b').attr(\"disabled\",true);\n");
      // The sortkey click handler, active only for type 8, shows the name box for the chosen sort
      // and refills group1 without the column that box already filters. Sort 1 drops column 4,
      // sort 2 drops 16 and sort 3 drops 13.
      out.write("\t\t\t$('#qtimeb').attr(\"disabled\",true);\n\t\t\t$('#datetype2b').attr(\"disabled\",true);\n\t\t\t$(\"#date1b\").datepicker(\"disable\");\n\t\t\t$(\"#date2b\").datepicker(\"disable\");\n\t\t }\n\t\t \n\t\t $(\n\t\t\tfunction()\n\t\t\t{\n\t\t\t\t$(\"#sortkey\").click(\n\t\t\t\t\tfunction()\n\t\t\t\t\t{\n\t\t\t\t\t\tif($('#reportType').val() == '");
      out.print(8);
      out.write("')\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\tvar szSortKey = $('#sortkey :selected').val();\n\n\t\t\t\t\t\t\tif(szSortKey == \"1\")\n\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\t$(\"#appUsage_lblAppName\").show();\n\t\t\t\t\t\t\t\t$(\"#appUsage_txtAppName\").show();\n\t\t\t\t\t\t\t\t$(\"#appUsage_lblSysName\").hide();\n\t\t\t\t\t\t\t\t$(\"#appUsage_txtSysName\").hide();\n\t\t\t\t\t\t\t\t$(\"#appUsage_lblUserName\").hide();\n\t\t\t\t\t\t\t\t$(\"#appUsage_txtUserName\").hide();\t\t\t\n\n\t\t\t\t\t\t\t\t$(\"#group1\").removeOption(/./);\n\t\t\t\t\t\t\t\t$(\"#group1\").addOption(AppUsageOptions, false);\n\t\t\t\t\t\t\t\t$(\"#group1 option[value='4']\").remove();\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t\telse if(szSortKey == \"2\")\n\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\t$(\"#appUsage_lblAppName\").hide();\n\t\t\t\t\t\t\t\t$(\"#appUsage_txtAppName\").hide();\n\t\t\t\t\t\t\t\t$(\"#appUsage_lblSysName\").hide();\n\t\t\t\t\t\t\t\t$(\"#appUsage_txtSysName\").hide();\n\t\t\t\t\t\t\t\t$(\"#appUsage_lblUserName\").show();\n\t\t\t\t\t\t\t\t$(\"#appUsage_txtUserName\").show();\n\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t$(\"#group1\").removeOption(/./);\n\t\t\t\t\t\t\t\t$(\"#group1\").addOption(AppUsageOptions, false);\n\t\t\t\t\t\t\t\t$(\"#group1 option[value='16']\").remove();\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t\telse if(szSortKey == \"3\")\n\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\t$(\"#appUsage_lblAppName\").hide()\n");
      // groupR enables the grouping radios and filter-one choice, clears the address and
      // re-enables the filter-one date panel. singleR does the reverse: it enables the address,
      // forces all systems, and resets and disables filter one.
      out.write("\t\t\t\t\t\t\t\t$(\"#appUsage_txtAppName\").hide();\n\t\t\t\t\t\t\t\t$(\"#appUsage_lblSysName\").show();\n\t\t\t\t\t\t\t\t$(\"#appUsage_txtSysName\").show();\n\t\t\t\t\t\t\t\t$(\"#appUsage_lblUserName\").hide();\n\t\t\t\t\t\t\t\t$(\"#appUsage_txtUserName\").hide();\n\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t$(\"#group1\").removeOption(/./);\n\t\t\t\t\t\t\t\t$(\"#group1\").addOption(AppUsageOptions, false);\n\t\t\t\t\t\t\t\t$(\"#group1 option[value='13']\").remove();\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t}\t\t\t\t\t\t\t\n\t\t\t\t\t}\n\t\t\t\t);\n\t\t\t\n\t\t\t\t $(\"#groupR\").click(\n\t\t\t\t\tfunction()\n\t\t\t\t\t{\n\t\t\t\t\t\t$('#allsys').attr('disabled', false);\n\t\t\t\t\t\t$('#filter1').attr('disabled', false);\n\t\t\t\t\t\tdisableSingleIP();\n\t\t\t\t\t\t\n\t\t\t\t\t\t//enable filter 1 date for local alert reports\n\t\t\t\t\t\tenableFilter1DateSelect();\n\t\t\t\t\t}\n\t\t\t\t);\n\t\t\t\t\n\t\t\t\t $(\"#singleR\").click(\n\t\t\t\t\tfunction()\n\t\t\t\t\t{\n\t\t\t\t\t\tenableSingleIP();\n\t\t\t\t\t\t$('#allsys').attr('checked', true);\n\t\t\t\t\t\t$('#allsys').attr('disabled', true);\t\n\t\t\t\t\t\t$('#filter1').attr('disabled', true);\n\t\t\t\t\t\t$('#f1_gt1').attr('checked', false);\n\t\t\t\t\t\t$('#f1_gt1').attr('disabled', true);\n\t\t\t\t\t\t$('#f1_gt2').attr('checked', false);\n\t\t\t\t\t\t$('#f1_gt2').attr('disabled', true);\n");
      // Then it resets group2 and ends by triggering a click on filter2. Choosing a grouping radio
      // enables filter one when filter1 is checked, and otherwise clicks singleR then groupR to
      // reset both filters. Checking filter2 enables the and/or list, and unchecking resets and
      // disables the second filter.
      out.write("\t\t\t\t\t\t$('#group1').val('6');\n\t\t\t\t\t\tselectColumn1();\n\t\t\t\t\t\t$('#group1').attr('disabled', true);\n\t\t\t\t\t\t$('#f1_r').attr('disabled', true);\n\t\t\t\t\t\t$(\"[name=subGroup_txt]\").attr(\"disabled\",\"disabled\");\n\t\t\t\t\t\t$('#select_asset_type').attr(\"disabled\",\"disabled\");\n\t\t\t\t\t\t$('#select_asset_change').attr(\"disabled\",\"disabled\");\n\t\t\t\t\t\t$('#filter2').attr('checked', false);\n\t\t\t\t\t\t$('#filter2').attr('disabled', true);\n\t\t\t\t\t\t$('#group2').val('6');\n\t\t\t\t\t\tselectColumn2();\n\t\t\t\t\t\t$(\"#filter2\").click();\n\n\t\t\t\t\t\t//disable filter 1 date for local alert reports\n\t\t\t\t\t\t//disableFilter1DateSelect();\n\t\t\t\t\t}\n\t\t\t\t);\n\t\t\t\t\n\t\t\t\t$(\"[name=grouptype]\").click(\n\t\t\t\t\tfunction()\n\t\t\t\t\t{\n\t\t\t\t\t\tif($('#filter1').attr('checked')) {\n\t\t\t\t\t\t\tenableFilter1();\n\t\t\t\t\t\t} else {\n\t\t\t\t\t\t\t$(\"#singleR\").click();\n\t\t\t\t\t\t\t$(\"#groupR\").click();\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t);\n\t\t\t\t\n\t\t\t\t$(\"#filter2\").click(\n\t\t\t\t\tfunction() \n\t\t\t\t\t{\n\t\t\t\t\t\tif($('#filter2').attr('checked')) {\n\t\t\t\t\t\t\t$('#f2_andor').attr('disabled', false);\n\t\t\t\t\t\t} else {\n\t\t\t\t\t\t\t$('#group2').val('6');\n\t\t\t\t\t\t\tselectColumn2();\n");
      // enableFilter1 and disableFilter1 switch every filter-one control together and both leave
      // f1_gt1 checked. They also enable or disable filter2, so the second filter is only
      // reachable while the first is enabled.
      out.write("\t\t\t\t\t\t\tdisableFilter2();\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t);\n\t\t\t}\n\n\t\t);\n\t\t\n\t\tfunction enableFilter1() {\n\t\t\t$('#group1').attr('disabled', false);\n\t\t\t$(\"[name=subGroup_txt]\").prop(\"disabled\",false);\n\t\t\t$('#select_asset_type').attr(\"disabled\",false);\n\t\t\t$('#select_asset_change').attr(\"disabled\",false);\t\t\t\n\t\t\t$('#f1_gt1').attr('disabled', false);\n\t\t\t$('#f1_gt2').attr('disabled', false);\n\t\t\t$('#f1_gt1').attr('checked', true);\n\t\t\t$('#filter2').attr('disabled', false);\n\t\t\t$('#f1_r').attr('disabled', false);\n\t\t\t$('[name=f1_r]').attr('disabled', false);\n\t\t\t$('select[name=\"subGroup\"]').prop(\"disabled\", false);\n\t\t}\n\t\t\n\t\tfunction disableFilter1() {\n\t\t\t$('#group1').attr('disabled', true);\n\t\t\t$(\"[name=subGroup_txt]\").attr(\"disabled\",\"disabled\");\n\t\t\t$('#select_asset_type').attr(\"disabled\",true);\n\t\t\t$('#select_asset_change').attr(\"disabled\",true);\t\t\t\n\t\t\t$('#f1_gt1').attr('disabled', true);\n\t\t\t$('#f1_gt2').attr('disabled', true);\n\t\t\t$('#f1_gt1').attr('checked', true);\n\t\t\t$('#filter2').attr('disabled', true);\n\t\t\t$('#f1_r').attr('disabled', true);\n");
      // disableFilter2 also clears both grouping radios and resets the column and and/or choice.
      // enableFilter2, run when and/or changes, checks the meet-the-following radio. On ready, the
      // optional panels are hidden and datetype1, datetype1b and singleR are clicked, starting in
      // preset-range, single-system mode.
      out.write("\t\t\t$('[name=f1_r]').attr('disabled', true);\n\t\t\t$('select[name=\"subGroup\"]').prop(\"disabled\", true);\n\t\t}\n\n\t\tfunction disableFilter2() {\n\t\t\t$('#group2').attr('disabled', true);\n\t\t\t$(\"[name=subGroup2_txt]\").attr(\"disabled\",\"disabled\");\t\t\t\t\n\t\t\t$('#f2_gt1').attr('disabled', true);\n\t\t\t$('#f2_gt2').attr('disabled', true);\n\t\t\t$('#f2_gt1').attr('checked', false);\n\t\t\t$('#f2_gt2').attr('checked', false);\t\n\t\t\t$('#f2_andor').attr('disabled', true);\n\t\t\t$('#group2').val('6');\n\t\t\t$('#f2_andor').val('0');\t\t// Set the AND/OR dropdown to empty\n\t\t\t$('[name=f2_r]').attr('disabled', true);\n\t\t}\n\t\t\n\t\tfunction enableFilter2() {\n\t\t\t$('#group2').attr('disabled', false);\n\t\t\t$('#f2_gt1').attr('disabled', false);\n\t\t\t$('#f2_gt2').attr('disabled', false);\n\t\t\t$('#f2_gt1').attr('checked', true);\t\n\t\t\t$('#f2_andor').attr('disabled', false);\n\t\t\t$('[name=f2_r]').attr('disabled', false);\t\t\t\t\t\t\n\t\t}\n\t\t\n\t\t$(document).ready(\n\t\t\tfunction()\n\t\t\t{\n\t\t\t\t$(\".Filter1DateRange\").hide();\n\t\t\t\t$(\".userAuditOptions\").hide();\n\t\t\t\t$(\".reportAppUsage\").hide();\n\t\t\t\t$(\"#datetype1\").click();\n");
      out.write("\t\t\t\t$(\"#datetype1b\").click();\n\t\t\t\t$(\"#singleR\").click();\t\t\t\t\n\t\t\t}\n\t\t);\n\t</script>\n\n</head>\n\n<body class='alerts' onLoad=\"updateSessionInfo(),");
// After the ready handlers, onLoad clicks filter1 when reportOn is present and not 1 in any case,
// and allsys otherwise. So reportOn=0 picks filter1, while a missing value or 1 picks allsys;
// either click runs the grouping handler above.
if( null != reportOn && reportOn.compareToIgnoreCase("1") != 0 ){ out.print("$('#filter1').click()"); }else{ out.print("$('#allsys').click()"); }
      out.write("\">\n\n<div class='header' style='text-align:center;'>");
      out.print(rb.getString("admin_report"));
      out.write("</div><br><br>\n\n");
// A non-empty message with sub-command html or init shows only the message. A message with any
// other sub-command, such as csv, falls to the full form and appears in its error line instead.
if (!msg.equals("") && ("html".equals(subCmd) || "init".equals(subCmd))) {

      out.write("\n<div class='errorMsg'>");
      // The message is passed through StringUtil.getHtmlSafeValue before being written, because it
      // can come straight from the msg request parameter.
      out.print(errHdr + " " + StringUtil.getHtmlSafeValue(msg));
      out.write("</div>\n<div class='alignCenter'>\n<form>\n");

	// The close button appears only for html, the sub-command openHtmlView sends to the popup;
	// init shows the message without it.
	if ("html".equals(subCmd))
	{

      out.write("\n<input type='button' value='");
      out.print(btnClose);
      out.write("' onClick='self.close();' class='btn'>\n");

	}

      out.write("\n</form>\n</div>\n\n");

}
else
{

      // Full form branch: tab header, the report form, its buttons, then the server-written arrays
      // the list builders need.
      out.write("\n\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n<!-- row that contains the \"event log\" tab -->\n<tr>\n\t<td colspan=\"3\">\n\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n    \t<tr valign=\"bottom\">\n        \t<td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n        \t<td>\n            \t<div class='tabUp' id=\"tab_0\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/report.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\n            \t&nbsp;");
      out.print(rb.getString("admin_report"));
      out.write("\n            \t</div>\n        \t</td>\n        \t<td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\n    \t</tr>\n    \t</table>\n    </td>\n</tr>\n<tr>\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      // The form posts to the reports servlet under the context path. The CSV and XML buttons
      // submit it, while HTML output uses openHtmlView's query string instead.
      out.write("/images/clear.gif\"></td>\n    <td bgcolor=\"white\" width=\"100%\">\n    \t<form name=\"frm1\" id=\"frm1\" method=\"POST\" action=\"");
      out.print(contextPath);
      out.write("/syam/reports\">\n    \t<div class='contentContainer'>\n\n        <div class='errorMsg'>");
      // In the form view the message is shown inline above the controls, again escaped through
      // getHtmlSafeValue. It is empty when no message was given.
      out.print(!msg.equals("") ? errHdr + StringUtil.getHtmlSafeValue(msg) : "");
      out.write("</div>\n        <br>\n\n\n        <table border=\"0\" style='width: 720px; background-color: white;' cellpadding='0' cellspacing='0'>\n\t\t<tr>\n        \t<td class='reportBold'>");
      out.print(rb.getString("admin_report_report_type"));
      out.write("</td>\n\t\t\t<td class='reportBold hideNormal'>");
      out.print(rb.getString("admin_report_sorting"));
      out.write("</td>\n\t\t\t<td class='reportBold hideNormal'>");
      out.print(rb.getString("admin_report_on"));
      // The option values are report type codes that the change handler and openHtmlView compare
      // against. onReportTypeChange re-shows the filter2 block and enables the output buttons each
      // time the type changes.
      out.write("</td>\n\t    </tr>\n\t\t<tr>\n\t\t\t<input type=\"hidden\" name=\"testName\" value=\"testValue\">\n        \t<td class='reportNormal'>\n\t\t\t\t<select name=\"reportType\" id=\"reportType\" onChange=\"onReportTypeChange($(this).val());\">\n\t\t\t\t\t<option value=\"");
      out.print(2);
      out.write('"');
      out.write('>');
      out.print(rb.getString("admin_report_application_summary"));
      out.write("</option>\n\t\t\t\t\t<option value=\"");
      out.print(1);
      out.write('"');
      out.write('>');
      out.print(rb.getString("admin_report_detailed"));
      out.write("</option>\n\t\t\t\t\t<option value=\"");
      out.print(4);
      out.write('"');
      out.write('>');
      out.print(rb.getString("admin_report_machine_list"));
      out.write("</option>\n\t\t\t\t\t<option value=\"");
      out.print(0);
      out.write('"');
      out.write('>');
      out.print(rb.getString("admin_report_summary"));
      out.write("</option>\n\t\t\t\t\t<option value=\"");
      out.print(3);
      out.write('"');
      out.write('>');
      out.print(rb.getString("admin_report_operating_system_summary"));
      // The option for code 5 is wrapped in an HTML comment, so browsers ignore it while its label
      // is still looked up in the bundle.
      out.write("</option>\n\t\t\t\t\t<!-- <option value=\"");
      out.print(5);
      out.write('"');
      out.write('>');
      out.print(rb.getString("admin_report_power_audit"));
      out.write("</option> -->\n\t\t\t\t\t<option value=\"");
      out.print(6);
      out.write('"');
      out.write('>');
      out.print(rb.getString("admin_report_user_audit"));
      out.write("</option>\n\t\t\t\t\t<option value=\"");
      out.print(7);
      out.write('"');
      out.write('>');
      out.print(rb.getString("admin_report_local_alert"));
      out.write("</option>\n\t\t\t\t\t\n\t\t\t\t\t");

					System.out.println("CentralMonitor.getEnableAppUtilFlag()=" + enable_app_util);
					
      out.write("\n\t\t\t\t\t");

					// The application utilization type (8) is offered only when the application
					// flag read earlier parses as true.
					if(enable_app_util)
					{

      out.write("\n\t\t\t\t\t<option value=\"");
      out.print(8);
      out.write('"');
      out.write('>');
      out.print(rb.getString("admin_report_application_utilization"));
      out.write("</option>\n\t\t\t\t\t");

					}
					
      out.write("\n\t\t\t\t\t\n\t\t\t\t\t<option value=\"");
      out.print(9);
      out.write('"');
      out.write('>');
      out.print(rb.getString("admin_report_power_hours_summary"));
      out.write("</option>\n\t\t\t\t\t<option value=\"");
      out.print(10);
      out.write('"');
      out.write('>');
      out.print(rb.getString("admin_report_power_hours_detail"));
      out.write("</option>\n\t\t\t\t</select>\n\t\t\t</td>\n\t\t\t<td class='reportNormal hideNormal'>\n\t\t\t\t<select name=\"sortkey\" id=\"sortkey\">\n\t\t\t\t\t<option value=\"2\">");
      out.print(rb.getString("managed_system_hostname"));
      out.write("</option>\n\t\t\t\t\t<option value=\"1\">");
      out.print(rb.getString("managed_system_ip"));
      // groupR sends 0 and singleR sends 1, the values openHtmlView and validateForm compare.
      // singleR is checked in the markup, and the ready handler clicks it too.
      out.write("</option>\n\t\t\t\t</select>\n\t\t\t</td>\n\t\t\t<td class='reportNormal hideNormal2'>\n\t\t\t\t<input type=\"radio\" id=\"groupR\" name=\"reportOn\" value=\"0\" >");
      out.print(rb.getString("admin_report_group"));
      out.write("\n\t\t\t\t&nbsp;<input type=\"radio\" id=\"singleR\" name=\"reportOn\" value=\"1\" checked>");
      out.print(rb.getString("admin_report_single_system"));
      // Each octet box is refilled from the request, passed through getHtmlSafeValue, and left
      // empty when the parameter is absent.
      out.write("\n\t\t\t\t&nbsp;<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip1\" id=\"ip1\" value=\"");
      if (null != ip1) {
		out.print(StringUtil.getHtmlSafeValue(ip1));
	}
      out.write("\">.\n        \t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip2\" id=\"ip2\" value=\"");
      if (null != ip2) {
		out.print(StringUtil.getHtmlSafeValue(ip2));
	}
      out.write("\">.\n        \t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip3\" id=\"ip3\" value=\"");
      if (null != ip3) {
		out.print(StringUtil.getHtmlSafeValue(ip3));
	}
      out.write("\">.\n        \t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip4\" id=\"ip4\" value=\"");
      if (null != ip4) {
		out.print(StringUtil.getHtmlSafeValue(ip4));
	}
      out.write("\">\n\t\t\t</td>\n\t\t\t\n\t\t\t<td class='reportNormal reportAppUsage'>\n\t\t\t\t<label id=\"appUsage_lblAppName\">");
      out.print(rb.getString("admin_details_application_name"));
      out.write("</label> &nbsp;\n\t\t\t\t<input type=\"text\" id=\"appUsage_txtAppName\" name=\"appName\">\n\t\t\t\t<label id=\"appUsage_lblSysName\">");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("</label> &nbsp;\n\t\t\t\t<input type=\"text\" id=\"appUsage_txtSysName\" name=\"sysName\">\n\t\t\t\t<label id=\"appUsage_lblUserName\">");
      out.print(rb.getString("admin_details_system_user_name"));
      // The user audit date panel posts datetype, qtime and the from and to boxes. The hidden ts
      // fields are filled by the calendars' alternate field setting.
      out.write("</label> &nbsp;\n\t\t\t\t<input type=\"text\" id=\"appUsage_txtUserName\" name=\"userName\">\n\t\t\t</td>\n\t\t\t\n\t\t\t<td class='reportNormal userAuditOptions'>\n\t\t\t\t<div id=\"useraudit_report_options\">\n\t\t\t\t\t<input type='radio' name='datetype' id='datetype1' value='0'> \n\t\t\t\t\t<select name=\"qtime\" id=\"qtime\"> \n\t\t\t\t\t\t<option value=\"0\">");
      out.print(rb.getString("admin_event_log_last_24_hours"));
      out.write("</option>\n\t\t\t\t\t\t<option value=\"1\">");
      out.print(rb.getString("admin_event_log_last_7_days"));
      out.write("</option>\n\t\t\t\t\t\t<option value=\"2\">");
      out.print(rb.getString("admin_event_log_last_30_days"));
      out.write("</option>\n\t\t\t\t\t\t<option value=\"99\">");
      out.print(rb.getString("admin_all"));
      out.write("</option> \n\t\t\t\t\t</select> \n\t\t\t\t\t<input type='radio' name='datetype' id='datetype2' value='1'> \n\t\t\t\t\t");
      out.print(rb.getString("add_from"));
      out.write("\n\t\t\t\t\t<input type=\"text\" id=\"date1\" name=\"dateFrom\">\n\t\t\t\t\t<input type=\"hidden\" id=\"date1ts\" name=\"dateFromTS\">\n\t\t\t\t\t");
      out.print(rb.getString("add_to"));
      out.write("\n\t\t\t\t\t<input type=\"text\" id=\"date2\" name=\"dateTo\"> \n\t\t\t\t\t<input type=\"hidden\" id=\"date2ts\" name=\"dateToTS\">\n\t\t\t\t</div>\n\t\t\t</td>\n\t\t</tr>\n        <tr>\n        \t<td class='reportNormal' colspan=3>\n        \t\t<input type=\"checkbox\" name=\"report_on_inactive\" value=\"true\"> ");
      out.print(rb.getString("admin_report_include_inactive"));
      // The filter-one date panel uses b-suffixed names, so it can coexist with the user audit
      // panel and be sent separately for alert and utilization reports.
      out.write("\n\t\t\t</td>\n        </tr>\n        <tr>\n\t\t\t<td class=\"reportNormal Filter1DateRange\" colspan=2>\n\t\t\t\t<div>\n\t\t\t\t\t<br>\n\t\t\t\t\t<input type='radio' name='datetypeb' id='datetype1b' value='0'> \n\t\t\t\t\t<select name=\"qtimeb\" id=\"qtimeb\"> \n\t\t\t\t\t\t<option value=\"0\">");
      out.print(rb.getString("admin_event_log_last_24_hours"));
      out.write("</option>\n\t\t\t\t\t\t<option value=\"1\">");
      out.print(rb.getString("admin_event_log_last_7_days"));
      out.write("</option>\n\t\t\t\t\t\t<option value=\"2\">");
      out.print(rb.getString("admin_event_log_last_30_days"));
      out.write("</option>\n\t\t\t\t\t\t<option value=\"99\">");
      out.print(rb.getString("admin_all"));
      out.write("</option> \n\t\t\t\t\t</select> \n\t\t\t\t\t<br>\n\t\t\t\t\t<input type='radio' name='datetypeb' id='datetype2b' value='1'> \n\t\t\t\t\t");
      out.print(rb.getString("add_from"));
      out.write("\n\t\t\t\t\t<input type=\"text\" id=\"date1b\" name=\"dateFromb\">\n\t\t\t\t\t<input type=\"hidden\" id=\"date1tsb\" name=\"dateFromTSb\">\n\t\t\t\t\t");
      out.print(rb.getString("add_to"));
      out.write("\n\t\t\t\t\t<input type=\"text\" id=\"date2b\" name=\"dateTob\"> \n\t\t\t\t\t<input type=\"hidden\" id=\"date2tsb\" name=\"dateToTSb\">\n\t\t\t\t</div>\n\t\t\t</td>\n\t\t</tr>\n\t\t</table><br>\n\t\t<table border=\"0\" style='width: 720px; background-color: white;' cellpadding='0' cellspacing='0'>\n\t\t<tr>\n\t\t\t<td class='reportNormal'>\n\t\t\t<fieldset><legend><b>");
      out.print(rb.getString("admin_report_group_filtering"));
      // allsys (0) and filter1 (1) make up the grouptype choice that validateForm checks for value
      // 1 before applying filter rules.
      out.write("</b></legend>\n\t\t\t\t<table border='0'>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\n\t\t\t\t\t\t<input type='radio' name='grouptype' id='allsys' value='0' > ");
      out.print(rb.getString("admin_report_show_all_systems"));
      out.write("<br>\n\t\t\t\t\t\t<input type='radio' name='grouptype' id='filter1' value='1' > ");
      out.print(rb.getString("admin_report_show_systems_that"));
      out.write("<br>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\n\t\t\t\t\t\t\t");
      out.print(rb.getString("admin_report_filter_1"));
      out.write(":\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\n\t\t\t\t\t\t\t<input type='radio' name='grouptype1' id='f1_gt1'  value='1'> ");
      out.print(rb.getString("admin_report_meet_the_following"));
      out.write(":<br>\n\t\t\t\t\t\t\t<input type='radio' name='grouptype1' id='f1_gt2'  value='2'> ");
      out.print(rb.getString("admin_report_do_not_meet_the_following"));
      // The initial group1 options repeat the NormalOptions codes, so selectColumn1 and
      // populateLists work before any report type change rebuilds the list.
      out.write(":<br>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td class='reportNormal' valign='top'>\n\t\t\t\t\t\t\t<select name='group' id='group1' onChange=\"selectColumn1()\" class=\"input short\">\n\t\t\t\t\t\t\t\t<option value='6' >");
      out.print(rb.getString("admin_details_system_asset_number"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='9' >");
      out.print(rb.getString("admin_details_system_board"));
      out.write(' ');
      out.print(rb.getString("admin_details_system_board_model"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='");
      out.print(2);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_function"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='3' >");
      out.print(rb.getString("admin_details_hardware_health"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='4'>");
      out.print(rb.getString("admin_details_software_applications"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='");
      out.print(1);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_location"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='5' >");
      out.print(rb.getString("admin_report_logical_disk_free_space"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='8' >");
      out.print(rb.getString("admin_details_system_machine_model"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='13'>");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='");
      out.print(0);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_os"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='7' >");
      out.print(rb.getString("admin_details_system_owner"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='10'>");
      out.print(rb.getString("resource_class_default_type_physical_disk"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='11'>");
      out.print(rb.getString("admin_report_physical_memory"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='12'>");
      out.print(rb.getString("admin_report_processor_model"));
      out.write("</option>\n\t\t\t\t\t\t\t\t<option value='22'>");
      out.print(rb.getString("admin_report_num_days"));
      // Filter2 is enabled by its checkbox, and the empty and/or value 0 is rejected by
      // validateForm while filter2 is checked.
      out.write("</option>\n\t\t\t\t\t\t\t</select>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t\t<td class='reportNormal' align='left'>\n\t\t\t\t\t\t\t<span id='s1'>\n\t\t\t\t\t\t\t</span>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td colspan=\"2\">\n\t\t\t\t\t\t\t<div id=\"filter2div\">\n\t\t\t\t\t\t\t<table border=0>\n\t\t\t\t\t\t\t<tr><td colspan='2' class='gap'></td></tr>\n\t\t\t\t\t\t\t<tr><td colspan='2' class='hortLine'></td></tr>\n\t\t\t\t\t\t\t<tr><td colspan='2' class='gap'></td></tr>\n\t\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t\t<td class='reportNormal'>\n\t\t\t\t\t\t\t\t\t<input type='checkbox' name='filter2' id='filter2' value=\"f2enabled\"> ");
      out.print(rb.getString("admin_report_enable_filter_2"));
      out.write(":\n\t\t\t\t\t\t\t\t\t<select name='f2_andor' id='f2_andor' onChange='enableFilter2()'>\n\t\t\t\t\t\t\t\t\t\t<option value='0'></option>\n\t\t\t\t\t\t\t\t\t\t<option value='1'>");
      out.print(rb.getString("admin_report_and"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='2'>");
      out.print(rb.getString("admin_report_or"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t</select>\n\t\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\n\t\t\t\t\t\t\t\t\t");
      out.print(rb.getString("admin_report_filter_2"));
      out.write(":\n\t\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\n\t\t\t\t\t\t\t\t\t<input type='radio' name='grouptype2' id='f2_gt1'  value='1'> ");
      out.print(rb.getString("admin_report_meet_the_following"));
      out.write(":<br>\n\t\t\t\t\t\t\t\t\t<input type='radio' name='grouptype2' id='f2_gt2'  value='2'> ");
      out.print(rb.getString("admin_report_do_not_meet_the_following"));
      out.write(":<br>\n\t\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t\t<td class='reportNormal' valign='top'>\n\t\t\t\t\t\t\t\t\t<select name='group2' id='group2' onChange=\"selectColumn2()\" class=\"input short\">\n\t\t\t\t\t\t\t\t\t\t<option value='6' >");
      out.print(rb.getString("admin_details_system_asset_number"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='9' >");
      out.print(rb.getString("admin_details_system_board"));
      out.write(' ');
      out.print(rb.getString("admin_details_system_board_model"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='");
      out.print(2);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_function"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='3' >");
      out.print(rb.getString("admin_details_hardware_health"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='4'>");
      out.print(rb.getString("admin_details_software_applications"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='");
      out.print(1);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_location"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='5' >");
      out.print(rb.getString("admin_report_logical_disk_free_space"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='8' >");
      out.print(rb.getString("admin_details_system_machine_model"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='13'>");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='");
      out.print(0);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_os"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='7' >");
      out.print(rb.getString("admin_details_system_owner"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='10'>");
      out.print(rb.getString("resource_class_default_type_physical_disk"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='11'>");
      out.print(rb.getString("admin_report_physical_memory"));
      out.write("</option>\n\t\t\t\t\t\t\t\t\t\t<option value='12'>");
      out.print(rb.getString("admin_report_processor_model"));
      // The CSV button may copy the octets into the hidden ip field, then sets SubCMD to csv and
      // submits only if validateForm passes. The XML button does the same with gen-xml, and the
      // HTML button calls openHtmlView after validation.
      out.write("</option>\n\t\t\t\t\t\t\t\t\t</select>\n\t\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t\t<td class='reportNormal' valign='top'>\n\t\t\t\t\t\t\t\t\t<span id='s2'></span>\n\t\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t</table>\n\t\t\t\t\t\t</div>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n\t\t\t\t\t</table>\n\t\t\t\t</fieldset>\n\t\t\t</td>\n        </tr>\n\t\t</table>\n\t\t<table>\n        <tr>\n\t\t\t<td colspan=4 style=\"height:20px\"><!--spacer row--></td>\n        </tr>\n\t\t<tr>\n\t\t\t<td colspan=4>\n\t\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"3\">\n\t\t\t\t\t<tr>\n\t\t\t\t\t\t<td align=\"top\" style='font-size: 12px; padding-left:5px; padding-right: 5px;'><input name=\"csvbutton\" id=\"csvbutton\" type=\"button\" class=\"btn\" onClick=\"if($('input[name=\\'reportOn\\']').val()==1){$('input[name=\\'ip\\']').val($('#ip1').val()+'.'+$('#ip2').val()+'.'+$('#ip3').val()+'.'+$('#ip4').val());};$('#SubCMD').val('csv');if(validateForm()){$('#frm1').submit();}\" value=\"");
      out.print(rb.getString("admin_report_generate_csv"));
      out.write("\"></td>\n\t\t\t\t\t\t<td align=\"top\"><input name=\"xmlbutton\" id=\"xmlbutton\" type=\"button\" class=\"btn\" onClick=\"if($('input[name=\\'reportOn\\']').val()==1){$('input[name=\\'ip\\']').val($('#ip1').val()+'.'+$('#ip2').val()+'.'+$('#ip3').val()+'.'+$('#ip4').val());};$('#SubCMD').val('gen-xml'); if(validateForm()){$('#frm1').submit();}\" value=\"");
      out.print(rb.getString("admin_report_generate_xml"));
      out.write("\"></td>\n\t\t\t\t\t\t<td align=\"top\" style='font-size: 12px; padding-left:5px; padding-right: 5px;'><input name=\"htmlbutton\"  id=\"htmlbutton\" type=\"button\" class=\"btn\" onClick=\"if(validateForm()) {openHtmlView()}\" value=\"");
      out.print(rb.getString("admin_report_generate_html"));
      out.write("\"></td>\n\t\t\t\t\t</tr>\n\t\t\t\t</table>\n\t\t\t</td>\n        </tr>\n        </table>\n\n\t</td>\n\t<td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\n</tr>\n\n<tr>\n<td class=\"hortLine\" colspan=\"3\"><img src=\"");
      out.print(contextPath);
      // Hidden fields carry the fixed command, the joined address filled by validateIP, and the
      // sub-command the buttons set before submitting.
      out.write("/images/clear.gif\"></td>\n</tr>\n\n\n</table>\n\t<input type=\"hidden\" name=\"CMD\" value=\"report\">\n\t<input type=\"hidden\" name=\"ip\" value=\"\">\n\t<input type=\"hidden\" name=\"SubCMD\" id=\"SubCMD\">\n\t<input type=\"hidden\" name=\"datet\" value=0>\n\t<DIV ID=\"caldiv1\" NAME=\"caldiv1\" STYLE=\"position:absolute;visibility:hidden;background-color:white;layer-background-color:white;\">\n\t</DIV>\n</form>\n\n\t<script language=\"JavaScript\">\n\t\t// variables for managed group swaps\t\t\n\t\t");

			// fGroups, lGroups, oGroups and hGroups are defined whenever the form is drawn, with
			// or without a message above it. populateLists reads them whenever a function,
			// location, OS or health column is chosen.
			{

				// The lists are read fresh on each request and written into the script as literal
				// arrays, so function, location and operating system choices reflect the current
				// data when the page is drawn.
				List locations = null;
				List functions = null;
				List operatingSystems = null;
				int numL;
				int numF;
				int numO;

				try {
					// A new UniqueLists object is created per request. Each getter must return a
					// non-null list, since its size is read immediately.
					UniqueLists uniqueLists = new UniqueLists();
					locations = uniqueLists.getLocations();
					functions = uniqueLists.getFunctions();
					operatingSystems = uniqueLists.getOperatingSystems();
					numL = locations.size();
					numF = functions.size();
					numO = operatingSystems.size();
					out.println("fGroups = new Array(" + numF + ");");
					for (int i=0; i<numF; i++) {
						out.println("fGroups[" + i +"]='" + toJsStringContent(functions.get(i)) + "';");
					}

					out.println("lGroups = new Array(" + numL + ");");
					for (int i=0; i<numL; i++) {
						out.println("lGroups[" + i +"]='" + toJsStringContent(locations.get(i)) + "';");
					}

					out.println("oGroups = new Array(" + numO + ");");
					for (int i=0; i<numO; i++) {
						out.println("oGroups[" + i +"]='" + toJsStringContent(operatingSystems.get(i)) + "';");
					}

					// Always nine health labels, in the order that populateLists pairs with the
					// HealthStatus constants by index 0 to 8. Reordering one list without the
					// other mislabels option values.
					out.println("hGroups = new Array(9);");
					out.println("hGroups[0]='" + HealthStatus.toDisplay(HealthStatus.NON_RECOVERABLE) + "';");
					out.println("hGroups[1]='" + HealthStatus.toDisplay(HealthStatus.CRITICAL) + "';");
					out.println("hGroups[2]='" + HealthStatus.toDisplay(HealthStatus.DEGRADED) + "';");
					out.println("hGroups[3]='" + HealthStatus.toDisplay(HealthStatus.NORMAL) + "';");
					out.println("hGroups[4]='" + HealthStatus.toDisplay(HealthStatus.INFORMATION) + "';");
					out.println("hGroups[5]='" + HealthStatus.toDisplay(HealthStatus.NOT_REPORTING) + "';");
					out.println("hGroups[6]='" + HealthStatus.toDisplay(HealthStatus.NOT_MONITORED) + "';");
					out.println("hGroups[7]='" + HealthStatus.toDisplay(HealthStatus.UNKNOWN) + "';");
					out.println("hGroups[8]='" + HealthStatus.toDisplay(HealthStatus.NOT_APPLICABLE) + "';");
				}
				catch (Exception e) {
					// On any failure while reading or writing the lists, the caller is redirected
					// to the report page with the exception text as msg. That request then takes
					// the message-only branch with sub-command init.
					String errMsg = e.getMessage();
					response.sendRedirect("/smc_report.jsp?msg="+errMsg);
				}
			}
			if (!msg.equals("")) {
				System.out.println("msg:" + msg);
			}
	
      out.write("\n\t</script>\n");

}

      out.write("\n</body>\n\n");

	// View-only callers see the full form, but once the window has loaded every input, select and
	// button is disabled, so nothing can be submitted from the page.
	if (isViewOnly)
	{

      out.write("\n\t<script>\n\t\t$(window).load\n\t\t(\n\t\t\tfunction()\n\t\t\t{\n\t\t\t\t$(\":input\").attr(\"disabled\",\"disabled\");\n\t\t\t}\n\t\t);\n\t</script>\n");

	}

      out.write("\n\n</html>");
    } catch (java.lang.Throwable t) {
      // SkipPageException ends the page quietly. For other errors, a committed response is flushed
      // as is and an uncommitted one has its buffered output discarded, before handlePageException
      // sends the error, or a ServletException wraps it when no page context was created.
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
      // Runs on every path, including the early returns after forwards, so each page context
      // obtained above is returned to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
