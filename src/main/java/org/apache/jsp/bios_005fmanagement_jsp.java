/*
 * Renders a page for viewing and editing one machine's BIOS settings. It reads the current
 * settings from a request attribute, or uses a default object if none is there. It then derives
 * numeric flags, alarm time parts and boot-device codes from those settings. It writes an HTML
 * form plus inline JavaScript that presets the controls from the derived values, validates input
 * and posts the form back. Boot-device names are mapped to codes twice, once in a Java map and
 * once in the script's findItemNumber chain, so both must keep the same eleven names and codes.
 * Two session attributes supply the identifier used in the second tab's link.
 */
package org.apache.jsp;

import com.syam.bios.BIOSManagementBO;
import com.syam.bios.BIOSManagementKeys;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.ModeResourceBundle;
import com.syam.utils.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;

import org.apache.tomcat.InstanceManager;

/**
 * One instance serves every request through _jspService, which only uses locals, so requests share
 * no per-request state; the static collections below are filled once and then only read through
 * the getters.
 */
@SuppressWarnings("unused")
public final class bios_005fmanagement_jsp
    extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * Shared factory that hands out a page context at the start of each request and takes it back in
   * the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Maps each included fragment path to the last-modified time, in milliseconds, recorded for it,
   * so the container can detect that the fragment changed.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  /**
   * Package import names reported through getPackageImports; filled once in the static block.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  /**
   * Single-class import names reported through getClassImports; filled once in the static block.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // Initial capacity 1 because exactly one fragment is recorded.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    // The key must be the path of the included fragment as the container resolves it; the long
    // value is a stored timestamp compared as is.
    _jspx_dependants.put("/jsp_fragments/biosManagement_tab.jspf", Long.valueOf(1299685663000L));
    _jspx_imports_packages = new HashSet<java.lang.String>();
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("java.net");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("java.io");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_packages.add("com.syam.bios");
    _jspx_imports_packages.add("com.syam.servlet");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_classes = new HashSet<java.lang.String>();
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("com.syam.smc.InvalidHostnameException");
    _jspx_imports_classes.add("java.rmi.registry.LocateRegistry");
    _jspx_imports_classes.add("java.util.Iterator");
    _jspx_imports_classes.add("java.util.Collection");
    _jspx_imports_classes.add("com.syam.smc.SmcServiceInterface");
    _jspx_imports_classes.add("java.util.HashMap");
    _jspx_imports_classes.add("java.rmi.registry.Registry");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("java.text.DateFormat");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
  }

  /**
   * Null until _jspInit runs; set from the servlet context's JSP application context.
   */
  private ExpressionFactory _el_expressionfactory;
  /**
   * Null until _jspInit runs; obtained from the servlet config.
   */
  private InstanceManager _jsp_instancemanager;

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
   * Runs once before the first request, because both lookups need the servlet config.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  /**
   * Nothing is acquired in _jspInit that needs releasing.
   */
  public void _jspDestroy() {
  }

  @SuppressWarnings({"unchecked"})
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // Error dispatches skip the method check, so an error page can still render after a request
    // that used some other method.
    if (!javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      final java.lang.String _jspx_method = request.getMethod();
      // Any other method, for example PUT or DELETE, gets a 405 response and no page body.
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
      response.setContentType("text/html");
      // Arguments: no error page URL, a session is required, an 8192-character output buffer, and
      // auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // Because the page context was created with a session required, session is non-null here, so
      // the attribute reads below need no null guard.
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write('\n');

	// Tab 0 is the configuration tab; the value feeds the onload selectTab call, the first tab's
	// anchor id, the start of counter k and the hidden configTab field.
	int TabId = 0;

	// Prefixed to every stylesheet, script, image and form URL, so the page works under any
	// deployment path; for example "/app" gives "/app/css/calendar.css".
	String contextPath = request.getContextPath();
	String jspFile = request.getRequestURI();

	// Read from the application scope; if it is unset, ResourceBundle.getBundle on the next lines
	// throws NullPointerException for the null locale, and the catch block at the end handles it.
	Locale appLocale = (Locale)application.getAttribute("appLocale");	
	ModeResourceBundle rb = new ModeResourceBundle("com/syam/i18n/Resources", appLocale);
	ResourceBundle rbColumns = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", appLocale);	
	BundleFormatter formatter = new BundleFormatter();
	
	// Both default to empty strings, so the details link gets "guid=" rather than "guid=null" when
	// the session lacks the attribute.
	String strGUID = "";
	String strIP = "";
	
	// The attribute is cast to String, so a value of another type would throw ClassCastException
	// into the catch block.
	if (session.getAttribute("biosIP") != null) {		
		strIP = (String)session.getAttribute("biosIP");
	}
	
	if (session.getAttribute("biosGuid") != null) {			
		strGUID = (String)session.getAttribute("biosGuid");
	}
	
	// Name-to-code table for boot devices; codes 0 to 10 must match the findItemNumber chain
	// written into the script below, or the hidden SetBootDev fields would get different numbers
	// on load and after a reorder.
	HashMap bootDevices = new HashMap();
	bootDevices.put("Floppy",0);						
	bootDevices.put("LS120",1);						
	bootDevices.put("Hard Disk",2);						
	bootDevices.put("CDROM",3);						
	bootDevices.put("ZIP",4);						
	bootDevices.put("USB-FDD",5);						
	bootDevices.put("USB-ZIP",6);			
	bootDevices.put("USB-CDROM",7);			
	bootDevices.put("USB-HDD",8);			
	bootDevices.put("LAN",9);			
	bootDevices.put("Disable",10);	
	// Sizes the script's items array, so it must equal the number of entries in bootDevices,
	// currently 11.
	int numElements = 11;
	
	BIOSManagementBO objBios = null;
	// Settings arrive as the request attribute "biosInfo"; if it is absent, a default-constructed
	// object supplies every value below.
	if (request.getAttribute("biosInfo") != null) {
		objBios = (BIOSManagementBO) request.getAttribute("biosInfo");
	}
	
	if (objBios == null) {
		objBios = new BIOSManagementBO();
	}
	
	// These int flags are written as literals into radio-button selectors later, so only values 0
	// and 1 match an existing radio.
	int VirTech = objBios.getVirtualzationTech();
	int BootROM = objBios.getBootROM();
	int PmeEvent = objBios.getPmeEvent();
	int ResumeAlarm= objBios.getResumeAlarm();
	int AlarmSpec = objBios.getAlarmSpec();
	// The escaped password is only tested for length to pick the radio state; its text is never
	// written into the page.
	String Password = StringUtil.getHtmlSafeValue(objBios.getPassword());
	String AlarmTime = StringUtil.getHtmlSafeValue(objBios.getAlarmTime());
	String CMOSDate = StringUtil.getHtmlSafeValue(objBios.getCMOSDate());	
	
	int TmpAlarmHour = 0;
	int TmpAlarmMinutes = 0;
	int TmpAlarmSeconds = 0;
	int TmpAlarmDay = 0;
	int TmpAlarmMonth = 0;
	int TmpAlarmYear = 0;
	
	// Splits on runs of spaces, colons or slashes; a value shaped MM/DD/YYYY HH:MM:SS gives six
	// tokens in the order month, day, year, hour, minutes, seconds, which the indices below rely
	// on.
	String[] alarmTokens = AlarmTime.split("[ :/]+");
	
	// Tokens are parsed only when the resume alarm is on; otherwise all parts stay 0 and AlarmTime
	// may have any shape. With fewer than six tokens or a non-numeric token, the parse throws into
	// the catch block.
	if (ResumeAlarm == 1) { 
		// AlarmSpec 1 is the every-day case, in which the script checks the AlarmSpec box and
		// disables the day input. Day and year are not read and stay 0, but the month is still
		// read from token 0.
		if(AlarmSpec == 1)
		{
			TmpAlarmMonth = Integer.parseInt(alarmTokens[0]);
			TmpAlarmHour = Integer.parseInt(alarmTokens[3]) ;
			TmpAlarmMinutes = Integer.parseInt(alarmTokens[4]) ;
			TmpAlarmSeconds= Integer.parseInt(alarmTokens[5]);				
		}
		else
		{
			// Once-only case: all six parts are read, and the day is later written into the
			// AlarmDay input.
			TmpAlarmMonth = Integer.parseInt(alarmTokens[0]);
			TmpAlarmDay = Integer.parseInt(alarmTokens[1]);
			TmpAlarmYear = Integer.parseInt(alarmTokens[2]);
			TmpAlarmHour = Integer.parseInt(alarmTokens[3]);
			TmpAlarmMinutes = Integer.parseInt(alarmTokens[4]) ;
			TmpAlarmSeconds= Integer.parseInt(alarmTokens[5]);
		}
	}	
	
	// 1 when a stored password exists, else 0; the value selects the EnablePassword radio and is
	// also written to the script variable passState.
	int EnablePassword = 0; 
	if(Password.length() > 0) {
		EnablePassword = 1;
	}	
	
	String BootDev1 = StringUtil.getHtmlSafeValue(objBios.getBootDev1());
	String BootDev2 = StringUtil.getHtmlSafeValue(objBios.getBootDev2());
	String BootDev3 = StringUtil.getHtmlSafeValue(objBios.getBootDev3());
	
	// Looks up the escaped device name, for example "CDROM" gives 3. A name that is not a key
	// makes get return null, and toString then throws NullPointerException into the catch block.
	// The codes seed the SetBootDev hidden fields.
	int SetBootDevNum1 = Integer.parseInt(bootDevices.get(BootDev1).toString());
	int SetBootDevNum2 = Integer.parseInt(bootDevices.get(BootDev2).toString());
	int SetBootDevNum3 = Integer.parseInt(bootDevices.get(BootDev3).toString());

      // The page title and header come from constant keys; the style sheet names come from the
      // resource bundle.
      out.write("\n\n<head>\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n\t<title>");
      out.print(BIOSManagementKeys.ADMIN_HEADER_BTN_BIOS_MANAGEMENT);
      out.write("</title>\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(rb.getString("admin_css_file"));
      out.write("\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(rb.getString("admin_custom_css_file"));
      out.write("\">\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write("/css/biosManagement.css\">\t\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write("/css/calendar.css\">\t\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/new_tabs.js'></script>\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/common.js'></script>\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/session.js'></script>\n\n\t<!-- JQuery and JQuery UI section -->\n\t<link rel=\"stylesheet\" href=\"");
      out.print(contextPath);
      out.write("/scripts/redmond/jquery-ui-1.8.6.custom.css\">\n\t<script type=\"text/javascript\" src=\"");
      out.print(contextPath);
      out.write("/scripts/jquery-1.4.4.js\"></script>\n\t<script type=\"text/javascript\" src=\"");
      out.print(contextPath);
      out.write("/scripts/jquery-ui-1.8.6.custom.min.js\"></script>\n\t<script type=\"text/javascript\" src=\"");
      out.print(contextPath);
      // The onload call selects tab TabId, which is 0 here.
      out.write("/scripts/i18n/jquery-ui-i18n.js\"></script>\n</head>\n\n<body id=\"jsp_with_tabs\" onload=\"selectTab(");
      out.print(TabId);
      out.write(");\">\n\t<div class='header' style='text-align:center;'>");
      out.print(BIOSManagementKeys.ADMIN_HEADER_BTN_BIOS_MANAGEMENT);
      out.write("</div><br><br>\n\n\t");

	// Running tab counter: the system tab id and the total tab count are derived from it
	int index = 0; 
	// With TabId 0, the first ++k makes the system tab id tab_1, and the second ++k makes tabCount
	// 2.
	int k = TabId; 	

      out.write("<div id=\"tabs\">\n\t\t<ul>\n\t\t\t<li><a href=\"javascript:selectTab(");
      out.print(TabId);
      out.write(");\" id=\"tab_");
      out.print(TabId);
      out.write("\"><img border=\"0\" height=\"16\" width=\"16\" src=\"");
      out.print(contextPath);
      out.write("/images/icons/hardware.gif\">");
      out.print(BIOSManagementKeys.TAB_CONFIGURE);
      out.write("</a></li>\n\t\t\t<li><a href=\"javascript:goTo('");
      out.print(contextPath);
      out.write("/details.jsp?");
      // strGUID is appended unencoded to the query string, and the link always asks the details
      // page for its tab 0.
      out.print("guid=" + strGUID);
      out.write("&tabId=0');\" id=\"tab_");
      // Pre-increment: k goes from 0 to 1, so the anchor id is tab_1.
      out.print( ++k);
      out.write("\"><img border=\"0\" height=\"16\" width=\"16\" src=\"");
      out.print(contextPath);
      out.write("/images/icons/system.gif\">");
      out.print(BIOSManagementKeys.TAB_SYSTEM);
      out.write("</a></li>\n\t\t</ul>\n\t</div>\n\t\n\t<div class=\"tabcontent\" id=\"content_");
      // Post-increment prints 0, which matches the content_0 panel that selectTab(0) targets.
      out.print(index++);
      out.write("\">\n\t\t");
      out.write("<div class=\"tableless_ui\">\n\t<div class=\"contentHeading\">");
      out.print(BIOSManagementKeys.ADMIN_HEADER_BTN_BIOS_MANAGEMENT);
      // The form posts to the BIOS management servlet under the context path; the field names in
      // this form are what that request carries.
      out.write("</div>\n\t<br><br>\n\t<form id=\"frm1\" action=\"");
      out.print(contextPath);
      out.write("/syam/BIOSManagement\" method=\"post\">\n\t\t<label class=\"lblInput\">");
      out.print(BIOSManagementKeys.LBL_CMOS_DATE);
      out.write("</label>\n\t\t\t<div style=\"overflow: auto; width: 480px;\">\n\t\t\t\t<div style=\"float:left;\">\n\t\t\t\t\t");
      out.print(CMOSDate);
      // date1 is only the visible picker field. The datepicker copies the chosen date into hidden
      // date1ts, named CMOSDate, so only that hidden value is submitted as the date. The current
      // CMOS date is shown as plain text before it.
      out.write("   :    \n\t\t\t\t\t<input type=\"text\" id=\"date1\" name=\"dateFrom\">\n\t\t\t\t\t<input type=\"hidden\" id=\"date1ts\" name=\"CMOSDate\">\n\t\t\t\t\t");
      out.print(BIOSManagementKeys.LBL_TIME);
      out.write(" \n\t\t\t\t</div>\n\t\t\t\t<div id=\"t1\" style=\"width:80px; border: 1px inset gray; text-align: center; float: right;\">\n\t\t\t\t\t<input style=\"border-width:0; width:20px;\" size=\"2\" maxlength=\"2\" type=\"text\" name=\"CMOSHour\">\n\t\t\t\t\t:<input style=\"border-width:0; width:20px;\" size=\"2\" maxlength=\"2\" type=\"text\" name=\"CMOSMinutes\">\n\t\t\t\t\t:<input style=\"border-width:0; width:20px;\" size=\"2\" maxlength=\"2\" type=\"text\" name=\"CMOSSeconds\">\n\t\t\t\t</div><br />\n\t\t\t</div>\n\t\t<label class=\"lblInput\">");
      out.print(BIOSManagementKeys.LBL_BIOS_PSWD);
      out.write("</label>    \n\t\t\t");
      out.print(BIOSManagementKeys.LBL_ENABLED);
      out.write(" <input type='radio' name='EnablePassword' value='1'>\n\t\t\t");
      out.print(BIOSManagementKeys.LBL_DISABLED);
      // The password input is always rendered with an empty value.
      out.write(" <input type='radio' name='EnablePassword' value='0'>\n\t\t\t<input type=\"password\" class=\"details alignright\" name=\"Password\" value=\"");
      out.write("\"/><br />\n\t\t<label class=\"lblInput\">");
      out.print(BIOSManagementKeys.LBL_VIRTECH);
      out.write("</label>    \n\t\t\t ");
      out.print(BIOSManagementKeys.LBL_ENABLED);
      out.write(" <input type='radio' name='VirTech' value='1'>\n\t\t\t ");
      out.print(BIOSManagementKeys.LBL_DISABLED);
      out.write(" <input type='radio' name='VirTech' value='0'> <br />\n\t\t<label class=\"lblInput\">");
      out.print(BIOSManagementKeys.LBL_BOOT_ROM);
      out.write("</label>    \n\t\t\t ");
      out.print(BIOSManagementKeys.LBL_ENABLED);
      out.write(" <input type='radio' name='BootROM' value='1'>\n\t\t\t ");
      out.print(BIOSManagementKeys.LBL_DISABLED);
      out.write(" <input type='radio' name='BootROM' value='0'> <br />\n\t\t<label class=\"lblInput\">");
      out.print(BIOSManagementKeys.LBL_PME);
      out.write("</label>    \t\t\n\t\t\t ");
      out.print(BIOSManagementKeys.LBL_ENABLED);
      out.write(" <input type='radio' name='PmeEvent' value='1'>\n\t\t\t ");
      out.print(BIOSManagementKeys.LBL_DISABLED);
      out.write(" <input type='radio' name='PmeEvent' value='0'> <br />\t\t\t \n\t\t<label class=\"lblInput\">");
      out.print(BIOSManagementKeys.LBL_ALARM);
      out.write("</label>    \n\t\t\t ");
      out.print(BIOSManagementKeys.LBL_ENABLED);
      out.write(" <input type='radio' name='ResumeAlarm' value='1'>\n\t\t\t ");
      out.print(BIOSManagementKeys.LBL_DISABLED);
      out.write(" <input type='radio' name='ResumeAlarm' value='0'> <br />\t\n\t\t<label class=\"lblInput\">");
      out.print(BIOSManagementKeys.LBL_ALARM_SETTINGS);
      out.write("</label>\n\t\t\t");
      out.print(BIOSManagementKeys.LBL_ALARM_EVERY);
      // The checkbox value starts empty, and the script sets it to 0 or 1. Browsers do not submit
      // an unchecked checkbox, but the hidden AlarmSpecTxt is always submitted, so the script
      // keeps it in step to carry the every-day state.
      out.write("<input type=\"checkbox\" name=\"AlarmSpec\" value=\"\" /> <input type=\"hidden\" name=\"AlarmSpecTxt\" value=\"\" /> ");
      out.print(BIOSManagementKeys.LBL_ALARM_SPECIFIC);
      out.write(" <input type=\"text\" class=\"details alignright\" maxlength=\"2\" name=\"AlarmDay\"/><br />\n\t\t\t<div style=\"margin-left: 200px; width: 200px;\">\n\t\t\t\t <div style=\"float:left;\">");
      out.print(BIOSManagementKeys.LBL_TIME);
      // changebox2 lists the three current boot devices read-only; changebox1 lists all items in
      // the editable next order.
      out.write(" </div>\n\t\t\t\t <div id=\"t2\" style=\"width:80px; border: 1px inset gray; text-align: center; float: right;\">\n\t\t\t\t\t <input style=\"border-width:0; width:20px;\" size=\"2\" maxlength=\"2\" type=\"text\" name=\"AlarmHour\">\n\t\t\t\t\t :<input style=\"border-width:0; width:20px;\" size=\"2\" maxlength=\"2\" type=\"text\" name=\"AlarmMinutes\">\n\t\t\t\t\t :<input style=\"border-width:0; width:20px;\" size=\"2\" maxlength=\"2\" type=\"text\" name=\"AlarmSeconds\">\n\t\t\t\t</div>\n\t\t\t</div><br />\n\t\t<div style=\"width: 550px; overflow:auto;\">\n\t\t\t<div style=\"width: 220px; float:left;\">\n\t\t\t\t<label>Current Boot Order</label><br/>\n\t\t\t\t\t<select id=\"changebox2\" size=\"5\" style=\"width: 220px\" name=\"currentbootorder\"></select>\n\t\t\t</div>\n\t\t\t<div style=\"width: 240px; float:right;\">\n\t\t\t<label>Next Boot Order</label><br/>\n\t\t\t\t<select id=\"changebox1\" size=\"5\" style=\"width: 240px\" name=\"newbootorder\"></select><br>\n\t\t\t\t<input style=\"float: left;\" id=\"changeboxUp\"   type=\"button\" value=\"");
      out.print(BIOSManagementKeys.BTN_MOVE_UP);
      out.write(" \">\n\t\t\t\t<input style=\"float: right;\" id=\"changeboxDown\" type=\"button\" value=\"");
      out.print(BIOSManagementKeys.BTN_MOVE_DOWN);
      out.write(" \"><br />\n\t\t\t</div>\n\t\t</div>\n\t\t<input type=\"button\" class=\"btn\" name=\"Apply\" value=\"");
      out.print(BIOSManagementKeys.BTN_APPLY);
      // Submits only when validateForm returns true; validateForm also disables this button before
      // returning true.
      out.write(" \" onClick=\"if(validateForm()){$('#frm1').submit();}\"/>\n\t\t<div id=\"tmp\"></div>\n\t\t<input type=\"hidden\" name=\"configTab\" value=\"");
      out.print(TabId);
      // SetBootDev1 to 3 start empty; the script fills them with the codes of items[0..2].
      out.write("\"/>\n\t\t<input type=\"hidden\" name=\"SetBootDev1\" value=\"\"/>\n\t\t<input type=\"hidden\" name=\"SetBootDev2\" value=\"\"/>\n\t\t<input type=\"hidden\" name=\"SetBootDev3\" value=\"\"/>\n\t\t<input type=\"hidden\" name=\"formsubmit\" value=\"formsubmit\"/>\n\t</form>\n</div>");
      out.write("\n\t</div> \n\n</body>\n\n\n<script language=\"javascript\">\n\tvar tabCount = ");
      // k goes from 1 to 2, so tabCount is 2, one more than the highest tab id.
      out.print(  ++k);
      out.write(";\n\tvar passState = ");
      out.print(EnablePassword);
      out.write("\n    //this javascript array, in this case, is populated from java\n    var items = new Array(");
      // Declares the script array with numElements slots, 11 here.
      out.print(numElements);
      out.write(");\n\tvar bootDev;\n\n    //this loops through the java array, copying elements into the javascript array\n");

        // Raw types: each element is a Map.Entry with a String key and an Integer value, cast
        // below.
        Set set = bootDevices.entrySet(); 

		// Slots 0 to 2 are reserved for the three current boot devices; the other names fill slots
		// from 3 upward in HashMap iteration order, which does not follow the codes. For example,
		// with current devices "Hard Disk", "CDROM" and "LAN", the remaining eight names fill
		// slots 3 to 10.
		int count = 3;
        Iterator i = set.iterator(); 

        while(i.hasNext()) { 
            Map.Entry me = (Map.Entry)i.next(); 
			String temp = (String)me.getKey();	
			int val = ((Integer)me.getValue()).intValue();
			// The else-if chain sends a name to one slot only. If BootDev1 equals BootDev2,
			// items[1] is never assigned, and the nine unmatched names fill slots 3 to 11.
			if(temp.compareTo(BootDev1) == 0){ 
				// Keys come only from the fixed map, so only those eleven names are written into
				// the script strings.
				out.println( "items[0]=\"" + temp + "\";");
			}
			else if(temp.compareTo(BootDev2) == 0) {
				out.println("items[1]=\"" + temp + "\";");
			}
			else if(temp.compareTo(BootDev3) == 0) {
				out.println("items[2]=\"" + temp + "\";");
			}
			else {
				out.println("items[" + count + "]=\"" + temp + "\";");
				count++;	
			}
        } 


      // changebootorder turns items[0..2] back into codes through findItemNumber, which sets the
      // global bootDev, for example "USB-HDD" gives 8. A name it does not know leaves bootDev at
      // -1, and the matching hidden field keeps its previous value.
      out.write("\n\n\t//this function is called to set the hidden value \"bootorder\", which is the representation of the select box\n\t// It also updates the hidden boot device numbers to be sent to the agent\n    function changebootorder()\n    {\n        $(\"#bootorder\").val(items);\t\t\n\t\tfindItemNumber(items[0]);\n\t\tif(bootDev != -1)\n\t\t{\n\t\t\t$(\"[name=SetBootDev1]\").val(bootDev);\n\t\t}\n\t\tfindItemNumber(items[1]);\n\t\tif(bootDev != -1)\n\t\t{\n\t\t\t$(\"[name=SetBootDev2]\").val(bootDev);\t\t\n\t\t}\n\t\tfindItemNumber(items[2]);\n\t\tif(bootDev != -1)\n\t\t{\n\t\t\t$(\"[name=SetBootDev3]\").val(bootDev);\n\t\t}\n\t}\n\t\t\n\t// Finds the correct item number for a boot device\n    function findItemNumber(itemStr)\n\t{\n\t\tbootDev = -1;\n\t\tif(itemStr == \"Floppy\")\n\t\t\tbootDev = 0;\t\t\t\n\t\telse if(itemStr == \"LS120\")\n\t\t\tbootDev = 1;\n\t\telse if(itemStr == \"Hard Disk\")\n\t\t\tbootDev = 2;\n\t\telse if(itemStr == \"CDROM\")\n\t\t\tbootDev = 3;\n\t\telse if(itemStr == \"ZIP\")\n\t\t\tbootDev = 4;\n\t\telse if(itemStr == \"USB-FDD\")\n\t\t\tbootDev = 5;\t\n\t\telse if(itemStr == \"USB-ZIP\")\n\t\t\tbootDev = 6;\t\n\t\telse if(itemStr == \"USB-CDROM\")\n");
      // On ready, changebox1 gets every item, changebox2 gets the first three, and changebootorder
      // then runs, so the hidden codes match the list before any button is clicked. Up swaps the
      // selected entry with the one above it, so moving index 3 up makes that device third and
      // changes SetBootDev3.
      out.write("\t\t\tbootDev = 7;\n\t\telse if(itemStr == \"USB-HDD\")\n\t\t\tbootDev = 8;\t\t\n\t\telse if(itemStr == \"LAN\")\n\t\t\tbootDev = 9;\t\n\t\telse if(itemStr == \"Disable\")\n\t\t\tbootDev = 10;\n\t}\n\n    //when the document is ready, do some initialization\n    $(document).ready(\n        function()\n        {\n            //load the boot items into the select box\n            for(i=0;i<items.length;i++)\n            {\n\t\t\t\t$(\"#changebox1\").addOption(i,items[i]);            //copy the items array into the select box\n            }\n\t\t\t$(\"#changebox1\").selectOptions(0 + \"\");\t\t\t\n\n\t\t\t//copy the items array into the select box\n\t\t\t$(\"#changebox2\").addOption(0,items[0]);\n\t\t\t$(\"#changebox2\").addOption(1,items[1]);\n\t\t\t$(\"#changebox2\").addOption(2,items[2]);\n\t\t\t$(\"#changebox2\").selectOptions(0 + \"\");\t\t\t\n\t\t\t\n            //set the hidden form field\n            changebootorder();\n        }\n    );\n\n    //boot order controls\n    $(\n        function()\n        {\n            $(\"#changeboxUp\").click(\n                function()\n                {\n                    var index = $(\"#changebox1\").attr(\"selectedIndex\");\n");
      out.write("                    var item = $(\"#changebox1\").selectedTexts();\n\n                    //do the move in the array objects\n                    if(index > 0 && index <= items.length && items[index] != \"\")\n                    {\n                        var temp = items[index-1];\n                        items[index-1] = item;\n                        items[index] = temp;\n\n                        //delete current items\n                        $(\"#changebox1\").removeOption(/./);\n\n                        //add items in new order\n                        for(i=0;i<items.length;i++)\n                        {\n                            $(\"#changebox1\").addOption(i,items[i]);\n                        }\n\n                        //re-select the proper item\n                        $(\"#changebox1\").selectOptions(index-1 + \"\");\n\n                        //set the hidden form field\n                        changebootorder();\t\t\t\t\n                    }\n                }\n            );\n\n            $(\"#changeboxDown\").click(\n                function()\n");
      // Down is the mirror of Up and needs index below length-1; moving index 2 down pushes that
      // device out of the first three. Both handlers rebuild the whole list, then reselect the
      // moved entry.
      out.write("                {\n                    var index = $(\"#changebox1\").attr(\"selectedIndex\");\n                    var item = $(\"#changebox1\").selectedTexts();\n\n                    //do the move in the array objects\n                    if(index < items.length-1 && index >= 0 && items[index+1] != \"\")\n                    {\n                        var temp = items[index+1];\n                        items[index+1] = item;\n                        items[index] = temp;\n\n                        //delete current items\n                        $(\"#changebox1\").removeOption(/./);\n\n                        //add items in new order\n                        for(i=0;i<items.length;i++)\n                        {\n                            $(\"#changebox1\").addOption(i,items[i]);\n                        }\n\n                        //re-select the proper item\n                        $(\"#changebox1\").selectOptions(index+1 + \"\");\n\n                        //set the hidden form field\n                        changebootorder();\t\t\t\t\n                    }\n");
      out.write("                }\n            );\n        }\n    );\n\n\t$(\n\t\tfunction()\n\t\t{\n\t\t\tvar jlocale = \"");
      // Written through Locale.toString, for example "pt_BR". The chain maps it to a datepicker
      // regional name such as "pt-BR"; "en" maps to "", the default regional, and any unmatched
      // value stays "en-GB".
      out.print(appLocale);
      out.write("\";\n\t\t\tvar locale = \"en-GB\";\n\t\t\t\t\n\t\t\tif(jlocale == \"en\")\n\t\t\t\tlocale = \"\";\n\t\t\telse if(jlocale == \"en_GB\")\n\t\t\t\tlocale = \"en-GB\";\n\t\t\telse if(jlocale == \"pt\")\n\t\t\t\tlocale = \"pt\";\n\t\t\telse if(jlocale == \"pt_BR\")\n\t\t\t\tlocale = \"pt-BR\";\n\t\t\telse if(jlocale == \"es\")\n\t\t\t\tlocale = \"es\";\n\t\t\telse if(jlocale == \"es_AR\")\n\t\t\t\tlocale = \"es\";\n\t\t\telse if(jlocale == \"fr\")\n\t\t\t\tlocale = \"fr\";\n\t\t\telse if(jlocale == \"fr_CA\")\n\t\t\t\tlocale = \"fr\";\n\t\t\telse if(jlocale == \"de\")\n\t\t\t\tlocale = \"de\";\n\t\t\telse if(jlocale == \"ru\")\n\t\t\t\tlocale = \"ru\";\n\t\t\telse if(jlocale == \"jp\")\n\t\t\t\tlocale = \"ja\";\n\t\t\t\t\n\t\t\t$(\"#date1\").datepicker(\n\t\t\t\t{\n\t\t\t\t\tshowOn: \"button\",\n\t\t\t\t\tbuttonImage: \"");
      out.print(contextPath);
      // jQuery UI's "yy" is a four-digit year, so the hidden CMOSDate gets year/month/day. Each
      // stored 0/1 flag becomes part of a selector, such as [value=1], that checks the matching
      // radio.
      out.write("/scripts/redmond/images/cal_icon.gif\",\n\t\t\t\t\tbuttonImageOnly: true,\n\t\t\t\t\taltField : '#date1ts',\n\t\t\t\t\taltFormat: 'yy/mm/dd'\n\t\t\t\t}\n\t\t\t);\n\t\t\t\t\n\t\t\t$( \"#date1\" ).datepicker( \"option\", $.datepicker.regional[locale]);\n\n\t\t\t//date selected from calendar, disable drop-box\n\t\t\t$(\"#datetype1\").click(\n\t\t\t\tfunction()\n\t\t\t\t{\n\t\t\t\t\t$(\"#date1\").datepicker(\"enable\");\n\t\t\t\t}\n\t\t\t);\n\t\t}\n\t);\t\n\t\n\t// Initialize the form values\n\t$(document).ready(\n\t\tfunction()\n\t\t{\n\t\t\t// Set the radio buttons\n\t\t\t$(\"[name=VirTech]\").filter(\"[value=\"+");
      out.print(VirTech);
      out.write("+\"]\").attr(\"checked\",\"checked\");\n\t\t\t$(\"[name=BootROM]\").filter(\"[value=\"+");
      out.print(BootROM);
      out.write("+\"]\").attr(\"checked\",\"checked\");\n\t\t\t$(\"[name=PmeEvent]\").filter(\"[value=\"+");
      out.print(PmeEvent);
      out.write("+\"]\").attr(\"checked\",\"checked\");\n\t\t\t$(\"[name=ResumeAlarm]\").filter(\"[value=\"+");
      out.print(ResumeAlarm);
      out.write("+\"]\").attr(\"checked\",\"checked\");\n\t\t\t$(\"[name=EnablePassword]\").filter(\"[value=\"+");
      out.print(EnablePassword);
      // Sets the codes from the Java lookup. Because items[0..2] hold BootDev1 to 3, the
      // changebootorder call in the other ready handler writes the same codes, whichever handler
      // runs first.
      out.write("+\"]\").attr(\"checked\",\"checked\");\n\t\t\t\n\t\t\t// Set the hidden values to be sent back to the agent\n\t\t\t$(\"[name=AlarmSpec]\").val(");
      out.print(AlarmSpec);
      out.write(");\n\t\t\t$(\"[name=SetBootDev1]\").val(");
      out.print(SetBootDevNum1);
      out.write(");\n\t\t\t$(\"[name=SetBootDev2]\").val(");
      out.print(SetBootDevNum2);
      out.write(");\n\t\t\t$(\"[name=SetBootDev3]\").val(");
      out.print(SetBootDevNum3);
      // ResumeAlarm is written as a literal, so this branch is fixed when the page is rendered,
      // not by later clicks.
      out.write(");\n\t\t\t\n\t\t\tif(");
      out.print(ResumeAlarm);
      // In the every-day case the box is checked and the day input is disabled; otherwise the
      // parsed day fills AlarmDay. Hour, minutes and seconds are filled in both cases.
      out.write(" == 1)\n\t\t\t{\n\t\t\t\t// Determine whether alarm is everday or once only\n\t\t\t\tif($(\"[name=AlarmSpec]\").val()==1) {\n\t\t\t\t\t$('input[name=AlarmSpec]').attr('checked', true);\t\t\t\n\t\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"disabled\");\n\t\t\t\t\t$(\"[name=AlarmSpecTxt]\").val(1);\t\t\t\t\n\t\t\t\t}\n\t\t\t\telse {\n\t\t\t\t\t$(\"[name=AlarmDay]\").val(");
      out.print(TmpAlarmDay);
      out.write(");\n\t\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"\");\n\t\t\t\t\t$(\"[name=AlarmSpecTxt]\").val(0);\n\t\t\t\t}\n\t\t\t\t\n\t\t\t\t// Always intialize alarm time\n\t\t\t\t$(\"[name=AlarmHour]\").val(");
      out.print(TmpAlarmHour);
      out.write(");\n\t\t\t\t$(\"[name=AlarmMinutes]\").val(");
      out.print(TmpAlarmMinutes);
      out.write(");\n\t\t\t\t$(\"[name=AlarmSeconds]\").val(");
      out.print(TmpAlarmSeconds);
      // With the alarm off, every alarm input starts disabled. Clicking either password radio
      // clears the password input, and it stays enabled only for value 1.
      out.write(");\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\t$('input[name=AlarmSpec]').attr(\"disabled\", \"disabled\");\t\t\t\n\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"disabled\");\n\t\t\t\t$(\"[name=AlarmHour]\").attr(\"disabled\",\"disabled\");\n\t\t\t\t$(\"[name=AlarmMinutes]\").attr(\"disabled\",\"disabled\");\n\t\t\t\t$(\"[name=AlarmSeconds]\").attr(\"disabled\",\"disabled\");\n\t\t\t}\n\t\t\t\n\t\t\t// Disable the password text box is password is not enabled\n\t\t\t$(\"[name=EnablePassword]\").click(function() { \n\t\t\t\t$(\"[name=Password]\").attr(\"disabled\",\"disabled\");\n\t\t\t\t$(\"[name=Password]\").val(\"\");\t\t\t\t\t\n\t\t\t\tif($(this).val() == 1) {\n\t\t\t\t\t$(\"[name=Password]\").attr(\"disabled\",\"\");\n\t\t\t\t\t$(\"[name=Password]\").val('");
      // Any ResumeAlarm click, including one that turns the alarm on, clears and unchecks all
      // alarm inputs first. Only value 1 then re-enables them.
      out.write("');\n\t\t\t\t}\n\t\t\t});\n\t\t\t\n\t\t\t// Disable the alarm controls if resume alarm setting is not enabled\n\t\t\t$(\"[name=ResumeAlarm]\").click(function() { \n\t\t\t\t$('input[name=AlarmSpec]').attr('checked', false);\t\n\t\t\t\t$('input[name=AlarmSpec]').attr(\"disabled\", \"disabled\");\t\t\t\n\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"disabled\");\n\t\t\t\t$(\"[name=AlarmHour]\").attr(\"disabled\",\"disabled\");\n\t\t\t\t$(\"[name=AlarmMinutes]\").attr(\"disabled\",\"disabled\");\n\t\t\t\t$(\"[name=AlarmSeconds]\").attr(\"disabled\",\"disabled\");\n\t\t\t\t\n\t\t\t\t$(\"[name=AlarmDay]\").val(\"\");\n\t\t\t\t$(\"[name=AlarmHour]\").val(\"\");\n\t\t\t\t$(\"[name=AlarmMinutes]\").val(\"\");\n\t\t\t\t$(\"[name=AlarmSeconds]\").val(\"\");\n\t\t\t\t\n\t\t\t\tif($(this).val() == 1) {\n\t\t\t\t\t$('input[name=AlarmSpec]').attr(\"disabled\", \"\");\t\t\t\n\t\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"\");\n\t\t\t\t\t$(\"[name=AlarmHour]\").attr(\"disabled\",\"\");\n\t\t\t\t\t$(\"[name=AlarmMinutes]\").attr(\"disabled\",\"\");\n\t\t\t\t\t$(\"[name=AlarmSeconds]\").attr(\"disabled\",\"\");\t\n\t\t\t\t}\n\t\t\t});\n\t\t\t\n\t\t\t// Disable the Special day textbox if the alarm is everyday\n\t\t\t$(\"[name=AlarmSpec]\").click(function(){\n");
      // The CMOS time is checked only when a date was picked. Hours must be 0 to 23 and minutes
      // and seconds 0 to 59; JavaScript turns the string values into numbers for these
      // comparisons.
      out.write("\t\t\t\tif($(this).is(\":checked\"))\n\t\t\t\t{\n\t\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"disabled\");\t\t\t\t\t\n\t\t\t\t\t$(\"[name=AlarmSpec]\").val(1);\n\t\t\t\t\t$(\"[name=AlarmSpecTxt]\").val(1);\n\t\t\t\t}\n\t\t\t\telse\n\t\t\t\t{\n\t\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"\");\t\t\t\t\t\n\t\t\t\t\t$(\"[name=AlarmSpec]\").val(0);\n\t\t\t\t\t$(\"[name=AlarmSpecTxt]\").val(0);\t\t\t\t\t\n\t\t\t\t}\n\t\t\t});\n\t\t\t\n\t\t\t$(\"#datetype1\").click();\n\t\t}\n\t);\t\n\t\n\tfunction validateForm() {\n\t\t//Validate CMOS date\n\t\tif($('#date1ts').val().length != 0) {\n\t\t\tif( (!validateNum($('input[name=\"CMOSHour\"]'))) || (!validateNum($('input[name=\"CMOSMinutes\"]'))) || (!validateNum($('input[name=\"CMOSSeconds\"]'))) )\n\t\t\t\treturn false;\n\t\t\n\t\t\tif( ($('input[name=\"CMOSHour\"]').val() < 0) || ($('input[name=\"CMOSHour\"]').val() > 23) ) {\n\t\t\t\talert(\"");
      out.print(rb.getString("admin_bios_management_invalid_cmos_hour"));
      out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\n\t\t\t\t\n\t\t\tif( ($('input[name=\"CMOSMinutes\"]').val() < 0) || ($('input[name=\"CMOSMinutes\"]').val() > 59) ) {\n\t\t\t\talert(\"");
      out.print(rb.getString("admin_bios_management_invalid_cmos_minutes"));
      out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\n\t\t\t\n\t\t\tif( ($('input[name=\"CMOSSeconds\"]').val() < 0) || ($('input[name=\"CMOSSeconds\"]').val() > 59) ) {\n\t\t\t\talert(\"");
      out.print(rb.getString("admin_bios_management_invalid_cmos_seconds"));
      out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\t\t\n\t\t//Validate Alarm Date\n\t\tif($('input:radio[name=ResumeAlarm]:checked').val() == 1)\n\t\t{\n\t\t\tif( (!validateNum($('input[name=\"AlarmHour\"]'))) || (!validateNum($('input[name=\"AlarmMinutes\"]'))) || (!validateNum($('input[name=\"AlarmSeconds\"]'))) )\n\t\t\t\t\treturn false;\n\t\t\t\n\t\t\tif( ($('input[name=\"AlarmHour\"]').val() < 0) || ($('input[name=\"AlarmHour\"]').val() > 23) ) {\n\t\t\t\talert(\"");
      out.print(rb.getString("admin_bios_management_invalid_alarm_hour"));
      out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\n\t\t\t\t\n\t\t\tif( ($('input[name=\"AlarmMinutes\"]').val() < 0) || ($('input[name=\"AlarmMinutes\"]').val() > 59) ) {\n\t\t\t\talert(\"");
      out.print(rb.getString("admin_bios_management_invalid_alarm_minutes"));
      out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\n\t\t\t\n\t\t\tif( ($('input[name=\"AlarmSeconds\"]').val() < 0) || ($('input[name=\"AlarmSeconds\"]').val() > 59) ) {\n\t\t\t\talert(\"");
      out.print(rb.getString("admin_bios_management_invalid_alarm_seconds"));
      // The day limit uses TmpAlarmMonth, written in when the page was rendered, so it follows the
      // stored alarm month rather than user input. For example, stored month 4 rejects day 31, and
      // month 2 rejects anything above 28. With month 0, as when the alarm was off, no day limit
      // applies.
      out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\n\t\t\t\t\n\t\t\tif($('input[name=\"AlarmSpec\"]').val() == 0)\n\t\t\t{\n\t\t\t\tif( !validateNum($('input[name=\"AlarmDay\"]'))) {\n\t\t\t\t\treturn false;\n\t\t\t\t}\n\t\t\t\t\n\t\t\t\tif((");
      out.print(TmpAlarmMonth);
      out.write(" == 1) || (");
      out.print(TmpAlarmMonth);
      out.write(" == 3) || (");
      out.print(TmpAlarmMonth);
      out.write(" == 5) || (");
      out.print(TmpAlarmMonth);
      out.write(" == 7) || (");
      out.print(TmpAlarmMonth);
      out.write(" == 8) || (");
      out.print(TmpAlarmMonth);
      out.write(" == 10) || (");
      out.print(TmpAlarmMonth);
      // Only this 31-day branch also rejects a day of zero or below.
      out.write(" == 12))\n\t\t\t\t{\n\t\t\t\t\tif( ($('input[name=\"AlarmDay\"]').val() > 31)  || ($('input[name=\"AlarmDay\"]').val() <= 0) ) {\n\t\t\t\t\t\talert(\"");
      out.print(rb.getString("admin_bios_management_invalid_alarm_day"));
      out.write("\");\n\t\t\t\t\t\treturn false;\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t\telse if((");
      out.print(TmpAlarmMonth);
      out.write(" == 9) || (");
      out.print(TmpAlarmMonth);
      out.write(" == 4) || (");
      out.print(TmpAlarmMonth);
      out.write(" == 6) || (");
      out.print(TmpAlarmMonth);
      out.write(" == 11))\n\t\t\t\t{\n\t\t\t\t\tif($('input[name=\"AlarmDay\"]').val() > 30) {\n\t\t\t\t\t\talert(\"");
      out.print(rb.getString("admin_bios_management_invalid_alarm_day"));
      out.write("\");\t\t\t\t\t\n\t\t\t\t\t\treturn false;\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t\telse if(");
      out.print(TmpAlarmMonth);
      out.write(" == 2)\n\t\t\t\t{\n\t\t\t\t\tif($('input[name=\"AlarmDay\"]').val() > 28) {\n\t\t\t\t\t\talert(\"");
      out.print(rb.getString("admin_bios_management_invalid_alarm_day"));
      // A disabled button does not fire its onClick, so a second click after a successful check
      // submits nothing more.
      out.write("\");\t\t\t\t\t\n\t\t\t\t\t\treturn false;\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\t\t\n\t\t$(\"[name=Apply]\").attr(\"disabled\",\"disabled\");\n\t\t$(\"#tmp\").html(\"Loading... Please wait\");\n\t\treturn true;\n\t}\n\n\tfunction validateText(theItem) {\n\t\tvar iChars = \"'\\\"<>\";\n\n\t\tif(theItem.val().length == 0) {\n\t\t\talert(\"");
      out.print(rb.getString("admin_report_not_completed"));
      // Rejects an empty value and any value containing a single quote, double quote, less-than or
      // greater-than sign.
      out.write("\");\n\t\t\twindow.scrollTo(0,0);\n\t\t\ttheItem.focus();\n\t\t\treturn false;\n\t\t}\n\n\t\tfor(var i=0; i < theItem.val().length; i++) {\n\t\t\tif(iChars.indexOf(theItem.val().charAt(i)) != -1) {\n\t\t\t\talert(\"");
      out.print(rb.getString("admin_report_invalid_characters"));
      out.write("\");\n\t\t\t\twindow.scrollTo(0,0);\n\t\t\t\ttheItem.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\treturn true;\n\t}\n\t\n\tfunction validateNum(theItem) {\n\t\ttry {\n\t\t\tif(theItem.val().length == 0) {\n\t\t\t\talert(\"");
      out.print(rb.getString("admin_report_not_completed"));
      // The pattern allows an optional minus sign followed by digits only: "-1" passes here and is
      // then rejected by the range checks, while "1.5" and " 7" fail here.
      out.write("\");\n\t\t\t\twindow.scrollTo(0,0);\n\t\t\t\ttheItem.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\n\t\t\tvar isValid = /^-?\\d+$/.test(theItem.val());\n\t\t\t\tif (!isValid) {\n\t\t\t\t\talert(\"");
      out.print(rb.getString("admin_report_invalid_number"));
      out.write("\");\n\t\t\t\t\treturn false;\n\t\t\t\t}\n\t\t} catch(e) {\n\t\t\treturn false;\n\t\t}\n\t\treturn true;\n\t}\n\t\n</script>");
    } catch (java.lang.Throwable t) {
      // SkipPageException ends the page without error handling, so nothing further is done for it.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        // If the response is already committed, the remaining buffer is flushed; otherwise it is
        // cleared, so error handling starts from an empty body. An IOException here is ignored so
        // that the original throwable is still handled.
        if (out != null && out.getBufferSize() != 0)
          try {
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (java.io.IOException e) {}
        // Passes the throwable to the page context's error handling. If failure came before the
        // page context existed, it is wrapped in a ServletException instead.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every path, including after errors, so the page context obtained in the try block
      // is always handed back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
