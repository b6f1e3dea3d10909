/*
 * Renders the remote management page for one managed system, after first running the action that a
 * posted button asked for. A request passes a login check, loads the locale bundles and the user's
 * per-feature permissions, and looks up the RMI service and the managed system by guid. It then
 * probes the remote console service, runs the single operation picked by the realAction parameter,
 * and finally prints HTML whose tabs, messages and enabled buttons come from the local variables
 * set along the way. The IPMI-over-LAN connection is kept in the HTTP session under "ipmiOverLan"
 * and is checked or rebuilt through getIpmiStatus before every LAN operation, so its state carries
 * from one request to the next. The watchdog settings and CSV report entries also travel through
 * session attributes.
 */
package org.apache.jsp;

import com.syam.agent.ClearSystemEventLog;
import com.syam.agent.IpmiWatchdog;
import com.syam.agent.ServiceInfo;
import com.syam.agent.SetIpmiWatchdogRequest;
import com.syam.agent.SystemEventLogEntries;
import com.syam.agent.SystemEventLogEntry;
import com.syam.agent.SystemEventLogInfo;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.I18nDate;
import com.syam.i18n.ModeResourceBundle;
import com.syam.ipmi.Bmc;
import com.syam.ipmi.IPMIOverLAN;
import com.syam.smc.ManagedSystem;
import com.syam.smc.SmcServiceInterface;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

import java.net.InetAddress;
import java.rmi.Naming;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;

/**
 * One servlet instance serves all concurrent requests, so all per-request state lives in local
 * variables of _jspService. The only instance fields are set once in _jspInit, and the helper
 * methods below read nothing but their arguments and the session.
 */
public final class remote_005fmanagement_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * This function builds the table rows for the given event log entries
   *
   */
    private StringBuffer getHtmlEventEntries( ArrayList arrEntries, String contextPath, DateFormat dateTimeFormat, ResourceBundle rbColumnWidth ) {

        // The rows are appended to one buffer and returned whole. The caller prints them inside
        // the scrolling event table of tab 1 or tab 3.
        StringBuffer buf = new StringBuffer();

        String bg = "white";

        // A null list yields an empty buffer, so the table simply has no rows. This is the normal
        // case for the over-LAN table, whose list stays null unless a tab 3 retrieve ran in this
        // request.
        if( arrEntries != null ) {

            for( int i=0; i<arrEntries.size(); i++ ) {
                // Every element must be a SystemEventLogEntry; any other element type makes the
                // cast throw, and the page's outer Throwable handler deals with it.
                SystemEventLogEntry entry = (SystemEventLogEntry) arrEntries.get(i);
                // Row colours alternate by list position: even indexes get white and odd indexes
                // get whiteSmoke. For example, entries 0, 1 and 2 are painted white, whiteSmoke,
                // white.
                if( i % 2 == 0 ) {
                    bg = "white";
                } else {
                    bg = "whiteSmoke";
                }

                // Each row has five data cells with one-pixel clear.gif spacer cells between them.
                // The widths come from the ColumnWidth bundle keys cw_ipmi_log_1 to cw_ipmi_log_5,
                // the same keys the header rows use, so header and body columns line up. The
                // timestamp is read as epoch milliseconds through new Date(long). The sensor
                // number is printed in hex inside parentheses, ahead of the description.
                buf.append("<tr class='alignTop' style=''><td class='alignRight' "
                            +  "width='" + rbColumnWidth.getString("cw_ipmi_log_1") + "' "
                            +  "style='background-color: "+ bg + "; color: black; font-size: 12px; padding-left:5px; padding-right: 5px;' "
                            +  "nowrap>" + entry.getRecordId() +"</td>"
                            +  "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>"
                            +  "<td class='alignRight' "
                            +  "width='" + rbColumnWidth.getString("cw_ipmi_log_2") + "' "
                            +  "style='background-color: "+ bg + "; color: black; font-size: 12px; padding-left:5px; padding-right: 5px;' "
                            +  "nowrap>" + dateTimeFormat.format( new Date( entry.getRecordTimestamp() ) ) + "</td>"
                            +  "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>"
                            +  "<td class='alignLeft' "
                            +  "width='" + rbColumnWidth.getString("cw_ipmi_log_3") + "' "
                            +  "style='background-color: "+ bg + "; color: black; font-size: 12px; padding-left:5px; padding-right: 5px;' "
                            +  "nowrap>" + entry.getSensorTypeString() + "</td>"
                            +  "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>"
                            +  "<td class='alignLeft' "
                            +  "width='" + rbColumnWidth.getString("cw_ipmi_log_4") + "' "
                            +  "style='background-color: "+ bg + "; color: black; font-size: 12px; padding-left:5px; padding-right: 5px;'>("
                            +  StringUtil.getHexString( entry.getSensorNumber() ) + ") " + entry.getSensorDescription() + "</td>"
                            +  "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>"
                            +  "<td class='alignLeft' "
                            +  "width='" + rbColumnWidth.getString("cw_ipmi_log_5") + "' "
                            +  "style='background-color: "+ bg + "; color: black; font-size: 12px; padding-left:5px; padding-right: 5px;' "
                            +  "nowrap>" + entry.whatHappened() + "</td>"
                            +  "</tr>"
                );
            }
        }

        // Returned as a StringBuffer; both callers turn it into a String and print it straight
        // into the table element with id 'eventEntries'.
        return buf;
    }

  /**
   * Checks the IPMIOverLAN bean kept in the web session. If the bean can no longer read the
   * system event log info, it is finalized, recreated from the given BMC and connected again,
   * and the new bean is put back into the session.
   *
   * Returns -1 when the session holds no bean, 0 when the existing bean still works, the
   * result of the connect attempt after a recreation, or 16 on any error.
   */
    private int getIpmiStatus( HttpSession session, Bmc bmc ) {
        // Starts at -1 and stays there when the session holds no bean. So a LAN operation can only
        // go ahead once an earlier Connect has put a working bean into the session through the
        // status switch near the end of _jspService.
        int ipmiStatus = -1;

        try {
            // The attribute is read twice, once for the test and once for the cast. Both reads
            // name the same key that the rest of the page writes.
            if( session.getAttribute("ipmiOverLan") != null ) {
                IPMIOverLAN ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");
                // The event log info call serves as a liveness probe. A null answer is taken to
                // mean the stored connection no longer works; any non-null answer keeps it.
                SystemEventLogInfo eventLogInfo = ipmiOverLan.GetSystemEventLogInfo();

                if( eventLogInfo == null ) {
                    //the bean in session data may be 'broken' so let's destroy and recreate it
                    ipmiOverLan.FinalizeIPMI();

                    //initialize a new instance
                    ipmiOverLan = new IPMIOverLAN( bmc );
                    // Packet tracing is turned on before Connect, in the same order the Connect
                    // button path uses on a new bean.
                    ipmiOverLan.TracePackets();
                    // The status is whatever Connect returns, which need not be OK. The new bean
                    // is stored in the session even when the connect failed, so the next call
                    // probes that bean rather than the old one.
                    ipmiStatus = ipmiOverLan.Connect();
                } else {
                    // The existing connection is reused unchanged; storing it back in the session
                    // just rewrites the same reference.
                    ipmiStatus = IPMIOverLAN.OK;
                }

                //put in user session
                session.setAttribute( "ipmiOverLan", ipmiOverLan );
            }
        } catch( Exception ex ) {
            // Any exception maps to NO_CONNECTION, including one thrown by FinalizeIPMI or by the
            // new bean's constructor. In that case the session attribute is not rewritten and
            // keeps the bean it held before.
            ipmiStatus = IPMIOverLAN.NO_CONNECTION;
        }

        return ipmiStatus;
    }

  /**
   * Encodes a value for use as a URL query parameter.
   */
    private static String urlParam( String value ) {
        // A null value becomes the four letters "null", the same text that string concatenation of
        // a null would have produced in the URL.
        if( value == null ) {
            return "null";
        }
        try {
            // Form encoding in UTF-8: spaces become '+' and reserved characters are
            // percent-escaped. For example, "Generate CSV" becomes "Generate+CSV" and "a&b"
            // becomes "a%26b", so a guid or label cannot break the query string it is placed in.
            return java.net.URLEncoder.encode( value, "UTF-8" );
        } catch( java.io.UnsupportedEncodingException ex ) {
            // The String-charset overload declares this checked exception, so it has to be caught.
            // If it were thrown, an empty string would be placed in the URL.
            return "";
        }
    }

    /**
     * One factory shared by all requests. It hands out a page context at the start of each request
     * and takes it back in the finally block.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * Maps each included file path to its last-modified time in milliseconds. The container uses
     * it to tell when the included login check has changed; getDependants returns it.
     */
    private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

    /**
     * Package and class import sets reported to the JSP runtime through getPackageImports and
     * getClassImports. They are filled once in the static block and only read after that.
     */
    private static final java.util.Set<java.lang.String> _jspx_imports_packages;

    private static final java.util.Set<java.lang.String> _jspx_imports_classes;

    static {
        // Sized for its single entry, the login-check include that is inlined at the start of
        // _jspService.
        _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
        _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
        _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
        _jspx_imports_packages.add("com.syam.db.managedsystems");
        _jspx_imports_packages.add("com.syam.agent");
        _jspx_imports_packages.add("javax.servlet");
        _jspx_imports_packages.add("java.util");
        _jspx_imports_packages.add("javax.servlet.http");
        _jspx_imports_packages.add("com.syam.smc");
        _jspx_imports_packages.add("com.syam.i18n");
        _jspx_imports_packages.add("javax.servlet.jsp");
        _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
        _jspx_imports_classes.add("com.syam.ipmi.Bmc");
        _jspx_imports_classes.add("java.rmi.registry.Registry");
        _jspx_imports_classes.add("com.syam.utils.Debug");
        _jspx_imports_classes.add("com.syam.health.HealthStatus");
        _jspx_imports_classes.add("com.syam.utils.StringUtil");
        _jspx_imports_classes.add("java.net.InetAddress");
        _jspx_imports_classes.add("java.rmi.Naming");
        _jspx_imports_classes.add("com.syam.smc.InvalidHostnameException");
        _jspx_imports_classes.add("java.rmi.registry.LocateRegistry");
        _jspx_imports_classes.add("com.syam.ipmi.IPMIOverLAN");
        _jspx_imports_classes.add("com.syam.smc.ManagedSystem");
        _jspx_imports_classes.add("com.syam.usercontrol.FeaturePermission");
        _jspx_imports_classes.add("com.syam.usercontrol.UserControlDAO");
        _jspx_imports_classes.add("java.text.DateFormat");
    }

    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.tomcat.InstanceManager _jsp_instancemanager;

    /**
     * These three getters are the JspSourceDependent and JspSourceImports contracts. They hand the
     * runtime the static collections built above, not copies.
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
     * Runs once, before the first request. It fetches the expression factory and the instance
     * manager for this servlet's configuration.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
    }

    /**
     * Nothing is acquired per instance beyond what _jspInit fetched, so there is nothing to
     * release here.
     */
    public void _jspDestroy() {
    }

    /**
     * Entry point for every request. Actions run first, then the HTML is written, and the finally
     * block always releases the page context, even after a forward and return.
     */
    public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

        final java.lang.String _jspx_method = request.getMethod();
        // Only GET, POST and HEAD pass, plus any method when the request arrives through an error
        // dispatch. For example, a PUT gets 405 before a session or writer is created.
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
            response.setContentType("text/html; charset=UTF-8");
            // Asks for a page context with session support on, an 8192-byte buffer and autoflush.
            // The session flag is why the session used below is never null, and the buffer is what
            // lets the later forwards succeed after template whitespace has been written.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


        if( true ) {
            // This is the login check. A missing username, or one that is blank after trimming
            // such as "  ", forwards to /login.jsp and stops. The forward works because only
            // buffered output exists at this point.
            if( session.getAttribute("username")==null || "".equals(((String)session.getAttribute("username")).trim()) ) {
                application.getRequestDispatcher("/login.jsp").forward(request, response);
                return;
            }
        }






        out.write("\n\n\n\n");

    // The request encoding has to be set before the first getParameter call, which comes later
    // when guid and serverIp are read; otherwise form values would be decoded with the container's
    // default.
    response.setCharacterEncoding("UTF-8");
    request.setCharacterEncoding("UTF-8");

        out.write("\n\n");

    Locale appLocale = (Locale) application.getAttribute("appLocale");
    // Every visible string comes from the Resources bundle in the application's locale. The
    // ColumnWidth bundle supplies the event-table column widths, so widths can vary with the
    // language.
    ModeResourceBundle rbLang = new ModeResourceBundle("com/syam/i18n/Resources", appLocale);
    ResourceBundle rbColumnWidth = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", appLocale);
    BundleFormatter bf = new BundleFormatter();
    // Known to be non-null and non-blank here because of the login check above.
    String currentUser = (String) session.getAttribute("username");

    UserControlDAO userCtrlDAO = UserControlDAO.getInstance();
    // Each feature permission is compared against FeaturePermission constants. TYPE_EDIT is needed
    // to run an action, TYPE_VIEW shows the controls disabled, and TYPE_NOACCESS hides them. Power
    // and WoL are compared case-sensitively, while the IPMI, AMT and DASH checks ignore case.
    String remPower = userCtrlDAO.getPermission("rem_power_ctrl", currentUser);
    String remWol = userCtrlDAO.getPermission("rem_wol", currentUser);
    String remRemConsole = userCtrlDAO.getPermission("rem_remote_console", currentUser);
    String remIpmi = userCtrlDAO.getPermission("rem_ipmi", currentUser);
    String remAmt = userCtrlDAO.getPermission("rem_amt", currentUser);
    String remDash = userCtrlDAO.getPermission("rem_dash", currentUser);


    String errorTitle = rbLang.getString("admin_error_occurred");

    // The button labels also serve as action identifiers. The dispatch further down compares the
    // posted realAction against these same localized strings, so changing a bundle value changes
    // which action a post selects.
    String btnShutdown = rbLang.getString("admin_remote_management_system_state_btn_shutdown");
    String btnRestart = rbLang.getString("admin_remote_management_system_state_btn_restart");
    String btnWakeOnLan = rbLang.getString("admin_remote_management_system_state_btn_wake_on_lan");

    String btnDisable = rbLang.getString("admin_btn_disable");
    String btnEnable = rbLang.getString("admin_btn_enable");
    String btnRemoteConsoleLaunch = rbLang.getString("admin_remote_management_remote_console_launch_btn");

    String btnIpmiApply = rbLang.getString("admin_btn_apply");
    String btnIpmiWatchdogApply = rbLang.getString("admin_remote_management_ipmi_watchdog_btn_apply_settings");
    String btnIpmiClearLog = rbLang.getString("admin_remote_management_ipmi_btn_clear_log");
    String btnIpmiRetrieve = rbLang.getString("admin_remote_management_ipmi_btn_retrieve");
    String btnIpmiGenerateCsv = rbLang.getString("admin_remote_management_ipmi_btn_generate_csv");
    // These two labels are also the values of the filter radio buttons. ipmiFilterOption is
    // compared against ipmiFilterAll to choose between "all records" and an ID range.
    String ipmiFilterAll = rbLang.getString("admin_remote_management_ipmi_all");
    String ipmiFilterRange = rbLang.getString("admin_remote_management_ipmi_event_id_range");
    String btnIpmiConnect = rbLang.getString("admin_remote_management_ipmi_btn_connect");
    String btnIpmiPowerOn = rbLang.getString("admin_remote_management_ipmi_btn_power_on");
    String btnIpmiPowerOff = rbLang.getString("admin_remote_management_ipmi_btn_power_off");
    String btnIpmiPowerReset = rbLang.getString("admin_remote_management_ipmi_btn_power_reset");
    String btnIpmiIdentify = rbLang.getString("admin_remote_management_ipmi_btn_identify");


    // There is one message slot per tab: errorString for system state, msgIpmiLogError for the
    // event log, and msgIpmiOverLanError for over-LAN. An empty string means no error, and each
    // slot is tested with equals("").
    String errorString = "";
    String msgIpmiLogError = "";
    String msgIpmiOverLanError = "";
    // -1 means no LAN operation produced a status in this request. Each LAN branch overwrites it,
    // and the status switch before rendering reads it.
    int ipmiStatus = -1;

    // Printed through its string form as the "last updated via" time under the tab on which an
    // action ran.
    I18nDate iDate = new I18nDate();


    // The forms post back to requestPath, which carries the original query string. For example,
    // "/ctx/remote_management.jsp?guid=G&tabId=1" keeps guid and tabId on the next post.
    String contextPath = request.getContextPath();
    String requestPath = request.getRequestURI();
    String queryString = request.getQueryString();
    String servletName = "";

    // With no query string, requestPath stays the bare URI.
    if( queryString==null )
            servletName = "";
    else
            requestPath += "?" + queryString;

    // guid selects the managed system. The serverIp value is replaced by the system's stored
    // address as soon as the lookup below succeeds.
    String guid = request.getParameter("guid");
    String ipAddress = request.getParameter("serverIp");
    // This server's own address; it is passed only to the DASH link.
    String localAddress = InetAddress.getLocalHost().getHostAddress();

    // Tab 0 is always present, so numTabs starts at 1. The BMC and AMT checks add to it, and the
    // total is printed as the script's tabCount.
    int tabIndex = 0;
    int numTabs = 1;
    String servername = "";

    //current system status of the managed system
    int systemStatus = -1;
    // Set to 1 whenever a realAction parameter exists, even an empty one. That alone makes the
    // "last updated via" line appear under the tab named by tabId.
    int realActionOccurred = 0;
    String realAction = "";
    boolean hasBmc = false;
    boolean hasAmt = false;
    boolean hasDash = false;
    boolean msgIpmiError = false;
    boolean msgNotFound = false;
    boolean supportsRealDash = false;
    boolean serviceInfoAvailable = true;

    if( request.getParameter("realAction") != null ) {
            realAction = request.getParameter("realAction");
            realActionOccurred = 1;
    }

    //get the tabId
    int tabId = 0;
    // A missing or non-numeric tabId falls back to 0; Integer.parseInt(null) also throws. For
    // example, "3" gives 3 and "abc" gives 0. Tabs 0, 1 and 3 have server-side actions.
    try{
            tabId = Integer.parseInt( request.getParameter("tabId") );
    } catch( Exception ex ) {
            tabId = 0;
    }




    //RMI service object and holder for managed system object
    ManagedSystem ms = null;
    SmcServiceInterface smcService = null;
    String macAddress = "";

    boolean serviceInfoInitialized = true;
    String os = "";

    try {
      // 1099 is the standard RMI registry port. An application attribute named rmiPort, stored as
      // a String, overrides it.
      String port = "1099";
      if (application.getAttribute("rmiPort")!=null) {
        port = (String)application.getAttribute("rmiPort");
      }
      // Look up the SMC service in the local RMI registry
      smcService = (SmcServiceInterface) Naming.lookup("//:" + port + "/SmcService");

      // If getManagedSystem returns null for an unknown guid, the next line throws
      // NullPointerException, and the handler below turns it into msgNotFound.
      ms = ManagedSystemsManager.getInstance().getManagedSystem( guid );
      ipAddress = ms.getIpAddress();
      servername = ms.getSystemName();
      systemStatus = ms.getSystemStatus();
      supportsRealDash = ms.supportsRealDash();
      macAddress = ms.getWOLMacAddress();
      os = ms.getSystemOs();

    } catch (NullPointerException e) {
      // msgNotFound skips the BMC, AMT and DASH probing further down, and makes the body show only
      // the not-found message.
      msgNotFound = true;
    } catch (Exception e) {
      // Other failures, such as an RMI lookup failure, are only printed. The page carries on with
      // whatever values were assigned before the exception.
      System.out.println(e.getMessage());
    }

   
  // The remote console service is only queried on systems that are not ESXi or Linux based
  String co = "winvnc";
  ServiceInfo serviceInfo = null;
 
  // The match is a case-insensitive substring test on the OS string. For example, "VMware ESXi 6"
  // contains "esxi", so no console probe is made. An empty os, left from a failed lookup, matches
  // nothing and is probed.
  if (os.toLowerCase().contains("esxi") || os.toLowerCase().contains("linux") 
  || os.toLowerCase().contains("ubuntu") || os.toLowerCase().contains("fedora") || os.toLowerCase().contains("redhat")) {
    // With the probe skipped, serviceInfo stays null, so the remote console section is not
    // rendered. serviceInfoInitialized stays true, which keeps the watchdog section possible.
    serviceInfoAvailable = false;    
  } else {
    try {
          // The console service info is queried against the managed system's address. Any failure
          // nulls serviceInfo, which hides the console section and blocks the Enable and Disable
          // actions. It also clears serviceInfoInitialized, which later hides the watchdog
          // section.
          serviceInfo = new ServiceInfo(co, serviceInfoAvailable);
          serviceInfo.getInfo(ipAddress);
      } catch (Exception e) {
        // A failed console probe deliberately leaves the system state tab with no error message.
        errorString = "";
        e.printStackTrace();
        serviceInfoInitialized = false;
        serviceInfo = null;
      }
  }

    // The buttons start in a safe state: shutdown, restart and every IPMI operation begin
    // disabled. The health switch, the console state check and the connection result each enable
    // their own buttons later.
    boolean disableWol = false;
    boolean disableShutdown = true;
    boolean disableRestart = true;
    boolean disableIpmiConnect = true;
    boolean disableIpmiPowerOff = true;
    boolean disableIpmiPowerOn = true;
    boolean disableIpmiPowerReset = true;
    boolean disableIpmiIdentify = true;
    boolean disableBtnEnable = false;
    boolean disableBtnDisable = false;
    boolean disableBtnLaunch = false;
    boolean disableIpmiApply = true;

    //the remote console service is running; the launch button is delayed on the page
    boolean startingConsole = false;

    // A medium date and medium time in the application locale. It is used for both event-log
    // summaries and for every row's timestamp.
    DateFormat fullyFormattedDateTime = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, appLocale );
    Date date;

    // Tab 1's summary fields come from SystemEventLogInfo addressed by the managed system's IP,
    // while tab 3's lan* fields below come from the IPMIOverLAN bean stored in the session.
    String lastAdditionTime = "";           // IPMI value
    String lastEraseTime = "";              // IPMI value
    int numEntries = 0;                      // IPMI value
    int freeSpace = 0;                       // IPMI value
    String version = "";                    // IPMI value
    String ipmiFilterOption = "";
    ArrayList arrEventEntries = null;

    Bmc bmc = null;

    // The KVM launch button appears only when the BMC has a management URL and both its IP and
    // password are non-empty.
    boolean showKvmLaunch = false;
    String ipmiUrl = null;

    boolean connected = false;

    String msgIpmiOverLanConnected = null;

    // The not-connected text is the default; it is replaced only when the connection check before
    // rendering sets connected.
    msgIpmiOverLanConnected = rbLang.getString("admin_remote_management_ipmi_msg_not_connected");
    ipmiStatus = -1;

    String ipmiUsername = "";
    String ipmiPassword = "";
    String ipmiIp = "0.0.0.0";

    //Remote IPMI Operation over lan
    IPMIOverLAN ipmiOverLan = null;

    String lanLastAdditionTime = "";        // IPMI over lan value
    String lanLastEraseTime = "";           // IPMI over lan value
    int lanNumEntries = 0;                   // IPMI over lan value
    int lanFreeSpace = 0;                    // IPMI over lan value
    String lanVersion = "";                 // IPMI over lan value
    ArrayList arrOverLanEntries = null;

    // Set either by the watchdog Apply action or by the watchdog section during rendering. In both
    // cases it is written back to the session.
    IpmiWatchdog watchdog = null;
    String watchdogErr = "";


    //ATTEMPT TO GATHER INFO IF MANAGED SYSTEM OBJECT EXISTS
    if( !msgNotFound ) {

      // Health decides the system state buttons. UNKNOWN keeps Wake-on-LAN usable, and NORMAL,
      // DEGRADED or CRITICAL enable shutdown and restart. For example, a CRITICAL system gets both
      // enabled, while any other status leaves them disabled.
      switch( systemStatus ) {
              case HealthStatus.UNKNOWN:
                      disableWol = false;
                      break;
              case HealthStatus.NORMAL:
              case HealthStatus.DEGRADED:
              case HealthStatus.CRITICAL:
                      disableShutdown = false;
                      disableRestart = false;
                      break;
              default:
                      break;
      }

      // A non-null list from here on. The tab 1 rendering needs it, and it is drawn only when a
      // BMC was found, which itself needs the system to be found.
      arrEventEntries = new ArrayList();

      //check IPMI presence and, if present, retrieve the IPMI values
      try {
          //Get Managed System BMC object
          if( ms.getBmc() != null ){

              // A BMC adds both IPMI tabs (1 and 3) and AMT adds one, while DASH adds none. For
              // example, a system with BMC and AMT gets numTabs 4.
              hasBmc = true;
              bmc = ms.getBmc();
              numTabs++;
              //the over-lan tab is always counted as well
              numTabs++;

              // The summary comes from the event log info for the managed system's IP. Both
              // timestamps are treated as epoch milliseconds and formatted with the medium
              // date-time format.
              SystemEventLogInfo eventLogInfo = new SystemEventLogInfo( ipAddress );

              version = eventLogInfo.getVersion();
              date = new Date( eventLogInfo.getTimestampLastAddition() );
              lastAdditionTime = fullyFormattedDateTime.format( date );
              date = new Date( eventLogInfo.getTimestampLastErase() );
              lastEraseTime = fullyFormattedDateTime.format( date );
              numEntries = eventLogInfo.getNumEntries();
              freeSpace = eventLogInfo.getFreeSpace();

              // Null BMC fields become empty strings, so the later equals("") tests and the form
              // values never see null.
              ipmiUsername = (bmc.getUserName()==null) ? ("") : (bmc.getUserName());
              ipmiPassword = (bmc.getPassword()==null) ? ("") : (bmc.getPassword());
              ipmiIp = (bmc.getBMCIPAddress()==null) ? ("") : (bmc.getBMCIPAddress());

              ipmiUrl = bmc.getManagementURL();
              // The KVM launch needs all three of these at once: a management URL, a non-empty BMC
              // IP and a non-empty password.
              if( ipmiUrl != null && (!(ipmiIp.equals("")) && !(ipmiPassword.equals("")) ) ) {
                      showKvmLaunch = true;
              }

          }

          //Get Managed System AMT firmware object
          if( ms.getAmtFirmware() != null ){
          	hasAmt = true; //turns on AMT tab
          	numTabs++;
          }
          
          //Check DASH support of the managed system
          if( ms.supportsDash() ) {
          	hasDash = true; //turns on DASH tab
          }

      } catch( Exception ex ) {
          // The message shows in tab 1. Because retrieve and CSV run only when this slot is empty,
          // a failed summary also blocks retrieval for this request. hasBmc may already be true at
          // that point.
          msgIpmiLogError = ex.getMessage();
      }
    }


    // Exactly one branch runs. It is chosen by comparing realAction with the localized labels,
    // usually together with an edit permission. The tab 3 operations also need tabId 3, so a
    // matching label posted from another tab does nothing.
    if( realActionOccurred!=0 ) {

      // Shutdown and restart go through the RMI service by guid. A failure's message replaces
      // errorString and shows on the system state tab.
      if( btnShutdown.equals( realAction ) && remPower.equals(FeaturePermission.TYPE_EDIT) ) {
        try {
                smcService.shutdownManagedSystem( guid );
        } catch( Exception ex ) {
                errorString = ex.getMessage();
                ex.printStackTrace();
        }
      } else if( btnRestart.equals( realAction ) && remPower.equals(FeaturePermission.TYPE_EDIT) ) {
        try {
                smcService.restartManagedSystem( guid );
        } catch( Exception ex ) {
                errorString = ex.getMessage();
                ex.printStackTrace();
        }
      } else if( btnWakeOnLan.equals( realAction ) && remWol.equals(FeaturePermission.TYPE_EDIT) ) {
        // Wake-on-LAN uses the addresses typed into the form, not the stored ones. Each of the six
        // MAC boxes is left-padded with spaces to two characters, and a missing box becomes two
        // spaces.
        String subnetMask = request.getParameter("subnetMask");
        String ipAddr = request.getParameter("ipAddress");
        String mac1 = ( (request.getParameter("macAddress1")==null) ? ("  ") : (StringUtil.padLeadingChars(request.getParameter("macAddress1"), 2, ' ')) );
        String mac2 = ( (request.getParameter("macAddress2")==null) ? ("  ") : (StringUtil.padLeadingChars(request.getParameter("macAddress2"), 2, ' ')) );
        String mac3 = ( (request.getParameter("macAddress3")==null) ? ("  ") : (StringUtil.padLeadingChars(request.getParameter("macAddress3"), 2, ' ')) );
        String mac4 = ( (request.getParameter("macAddress4")==null) ? ("  ") : (StringUtil.padLeadingChars(request.getParameter("macAddress4"), 2, ' ')) );
        String mac5 = ( (request.getParameter("macAddress5")==null) ? ("  ") : (StringUtil.padLeadingChars(request.getParameter("macAddress5"), 2, ' ')) );
        String mac6 = ( (request.getParameter("macAddress6")==null) ? ("  ") : (StringUtil.padLeadingChars(request.getParameter("macAddress6"), 2, ' ')) );
        // The six pieces are joined and upper-cased before validation. For example,
        // "00","1b","21","0a","bc","de" becomes "001B210ABCDE".
        String macAddr = mac1 + mac2 + mac3 + mac4 + mac5 + mac6;
        macAddr = macAddr.toUpperCase();
        // This formatted form appears only in the invalid-MAC message. The raw joined string is
        // what gets validated and sent.
        String formattedMac = StringUtil.getErrorFormatMacAddress( macAddr );
        if( !StringUtil.isIpFormat( ipAddr ) ){
          // Each failed check appends one "<li>" item, so a bad IP, mask and MAC together give
          // three items. The echoed values are HTML-escaped first, because errorString is later
          // printed without escaping.
          errorString += "<li>" + BundleFormatter.getString(rbLang.getString("exception_invalid_ip_format_pattern"), new String[]{rbLang.getString("admin_remote_management_system_state_ip_address"), StringUtil.getHtmlSafeValue(ipAddr)} );
        }
        if( !StringUtil.isIpFormat( subnetMask ) ) {
          errorString += "<li>" + BundleFormatter.getString(rbLang.getString("exception_invalid_ip_format_pattern"), new String[]{rbLang.getString("admin_remote_management_system_state_subnet_mask"), StringUtil.getHtmlSafeValue(subnetMask)} );
        }
        if( !StringUtil.isMacFormat( macAddr ) ){
          errorString += "<li>" + BundleFormatter.getString(rbLang.getString("exception_invalid_mac_format_pattern"), new String[]{rbLang.getString("admin_remote_management_system_state_mac_address"),StringUtil.getHtmlSafeValue(formattedMac)} );
        }

        // The wake command runs only when all three checks passed. The system is then reloaded,
        // and the entered MAC becomes macAddress so the six boxes show what was sent.
        if( "".equals(errorString) ) {
          try {
            smcService.wakeManagedSystem( guid, subnetMask, ipAddr, macAddr );
            ms = ManagedSystemsManager.getInstance().getManagedSystem( guid );
            macAddress = macAddr;
          } catch( Exception ex ) {
            errorString = ex.getMessage();
            ex.printStackTrace();
          }
        }
      } else if( btnEnable.equals( realAction ) && remRemConsole.equals(FeaturePermission.TYPE_EDIT) ) {
          // Start and stop run only when the console probe succeeded. The service is queried again
          // before rendering, so the Enable, Disable and Launch buttons reflect the state after
          // the command.
          if (serviceInfo != null ) {
            try {
              serviceInfo.start( ipAddress );
          } catch( Exception ex ) {
              // The message is the localized "could not complete" pattern with the button label as
              // its argument.
              errorString = BundleFormatter.getString( rbLang.getString("exception_could_not_complete_operation_pattern"), new String[]{ btnEnable } );
              ex.printStackTrace();
          }
        }
      } else if( btnDisable.equals( realAction ) && remRemConsole.equals(FeaturePermission.TYPE_EDIT) ) {
          if (serviceInfo != null ) {
            try {
              serviceInfo.stop( ipAddress );
          } catch( Exception ex ) {
              errorString = BundleFormatter.getString( rbLang.getString("exception_could_not_complete_operation_pattern"), new String[]{ btnDisable } );
              ex.printStackTrace();
          }
        }
      } else if( btnIpmiClearLog.equals( realAction ) && remIpmi.equalsIgnoreCase(FeaturePermission.TYPE_EDIT) ) {
          // Clearing goes through a different route on each tab. Tab 1 builds ClearSystemEventLog
          // for the managed system's address, and tab 3 sends SELClear over the session
          // connection. Any other tabId does nothing.
          switch( tabId ) {
            case 1:
                ClearSystemEventLog clearEventLog = null;
                try {
                clearEventLog = new ClearSystemEventLog( ipAddress );
              } catch( Exception ex ) {
                msgIpmiLogError = ex.getMessage();
                ex.printStackTrace();
              }

              break;

            case 3: //Remote Operations over LAN
              // The connection is made sure of first. SELClear's return value then becomes
              // ipmiStatus, so the status switch before rendering reports its outcome like any
              // other LAN result.
              ipmiStatus = getIpmiStatus( session, bmc );

              if( ipmiStatus == IPMIOverLAN.OK ){ //connection established
                  //get the ipmi instance from session data
                  ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");

                  // Clear the IPMI Log
                  ipmiStatus = ipmiOverLan.SELClear();
              }
              break;
            }
      } else if( btnIpmiRetrieve.equals( realAction ) || btnIpmiGenerateCsv.equals( realAction ) ) {
        // Both ends stay 0 when "All" is chosen. Each tab 1 request asks for at most maxRecords,
        // which is 100, per batch.
        int startId = 0;
        int endId = 0;
        int maxRecords = 100;

        ipmiFilterOption = request.getParameter("ipmiFilterOption");
        // If this optional caller-supplied message is non-empty, it replaces the message of a
        // failed range check on the active tab.
        String msgIpmiReportError = (request.getParameter("msgIpmiReportError")==null) ? ("") : (request.getParameter("msgIpmiReportError"));

        // The range is parsed only when the option is not "All" and a start ID was posted. A null
        // option counts as "not All".
        if( ipmiFilterAll.equals(ipmiFilterOption) == false ) {
          if( request.getParameter("ipmiStartId") != null ) {
                try {
                  startId = Integer.parseInt( request.getParameter("ipmiStartId") );
                  endId = Integer.parseInt( request.getParameter("ipmiEndId") );

                  // The checks run in this order. For example, 10..5 reports a low end ID, and
                  // 5..0 also fails on the first check. 0..0 reports an invalid end ID. -1..20 or
                  // 5..70000 falls outside 0 to 65535 and reports the range message.
                  if( startId > endId ) {
                          throw new Exception( rbLang.getString("admin_remote_management_ipmi_msg_low_end_id") );
                  } else if( endId == 0 ) {
                          throw new Exception( rbLang.getString("admin_remote_management_ipmi_msg_invalid_end_id") );
                  } else if ( startId < 0 || endId > 65535 ) {
                          throw new Exception( BundleFormatter.getString(rbLang.getString("exception_invalid_range_pattern"), new String[]{rbLang.getString("admin_remote_management_ipmi_event_id_range"), "0", "65535"} ) );
                  }
                } catch( NumberFormatException ex ) {
                        // Non-numeric input, such as "abc", gives the "number required" message.
                        // It goes into the slot of the tab the request came from, and tabs other
                        // than 1 and 3 get no message.
                        if( tabId==1 ) {
                          msgIpmiLogError = BundleFormatter.getString( rbLang.getString("exception_number_required_pattern"), new String[]{ rbLang.getString("admin_remote_management_ipmi_event_id_range") } );
                        } else if( tabId==3 ) {
                          msgIpmiOverLanError = BundleFormatter.getString( rbLang.getString("exception_number_required_pattern"), new String[]{ rbLang.getString("admin_remote_management_ipmi_event_id_range") } );
                        }
                } catch( Exception ex ) {
                  if( tabId==1 ) {
                        msgIpmiLogError = ex.getMessage();
                        if( !"".equals(msgIpmiReportError) ) {
                                msgIpmiLogError = msgIpmiReportError;
                        }
                  } else if( tabId==3 ) {
                        msgIpmiOverLanError = ex.getMessage();
                        if( !"".equals(msgIpmiReportError) ) {
                                msgIpmiOverLanError = msgIpmiReportError;
                        }
                  }
                  ex.printStackTrace();
                }
          }
        }

        // Records are fetched only when neither tab has a message. That includes the summary error
        // stored earlier, not just the range checks.
        if( "".equals(msgIpmiLogError) && "".equals(msgIpmiOverLanError) ) {
          SystemEventLogEntries eventEntries = null;
          int tempId = 0;
          int count = 0;
          boolean processRecord = true;
          if( tabId==1 ) {
            try {
              // Paging loop: each pass asks for up to 100 records from startId to endId and
              // appends them. It stops after a short batch or when no more records are reported.
              // For example, 250 matching records take batches of 100, 100 and 50, so three
              // requests.
              while( processRecord ) {
                eventEntries = new SystemEventLogEntries( ipAddress, startId, endId, (short)maxRecords );

                tempId = eventEntries.getStartId();

                //continue the next request after the last returned record
                startId = eventEntries.getEndId();

                count = eventEntries.getNumRecords();

                ArrayList arrEntries = eventEntries.getSystemEventLogEntries();

                for( int j=0; j<arrEntries.size(); j++ ) {
                    arrEventEntries.add( arrEntries.get(j) );
                }

                if( arrEntries.size() < maxRecords ) {
                        processRecord = false;
                }
                if( eventEntries.hasMoreRecords() == false || processRecord == false ) {
                        break;
                }


              }

            } catch( Exception ex ) {
                msgIpmiLogError = ex.getMessage();
                ex.printStackTrace();
            }

            // An empty result with "All" reports that the log has no entries. An empty ID range is
            // reported as an invalid starting ID.
            if( arrEventEntries.size() == 0 ) {
                if( ipmiFilterAll.equals(ipmiFilterOption) ) {
                  msgIpmiLogError = rbLang.getString("admin_remote_management_ipmi_msg_no_entries");
                } else {
                  msgIpmiLogError = rbLang.getString("admin_remote_management_ipmi_msg_invalid_starting_id");
                }
            }
          } else if( tabId==3 ) { //Remote Operations over LAN
              // Tab 3 pages through the session connection and runs only if getIpmiStatus returns
              // OK. Otherwise ipmiStatus carries the failure to the status switch and the list
              // stays null.
              ipmiStatus = getIpmiStatus( session, bmc );

              if( ipmiStatus == IPMIOverLAN.OK ){ //connection established
                //get the ipmi instance from session data
                ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");

                arrOverLanEntries = new ArrayList();

                try {
                    while( processRecord ) {
                      //do the work
                      eventEntries = ipmiOverLan.GetSystemEventLogEntries( startId );

                      //get the array
                      ArrayList arrEntries = eventEntries.getSystemEventLogEntries();

                      for( int j=0; j<arrEntries.size(); j++ ) {
                              SystemEventLogEntry sele = (SystemEventLogEntry) arrEntries.get(j);

                              // With a range, entries are kept while their record ID is at most
                              // endId, and the first one past it stops all paging. For example, a
                              // range of 5..20 and a batch holding 5..30 keeps 5..20.
                              if( ipmiFilterAll.equals( ipmiFilterOption ) || (sele.getRecordId() <= endId) ) {
                                arrOverLanEntries.add( sele );
                              } else {
                                processRecord = false;
                                break;
                              }
                      }

                      //get new starting parms
                      startId = eventEntries.getEndId();

                      if( eventEntries.hasMoreRecords() == false ) {
                              break;
                      }
                    } //while(...)


                    //consider the connection to be successful
                    ipmiStatus = IPMIOverLAN.OK;

                } catch( Exception ex ) {
                    // Any failure while paging is reported as a lost connection through the status
                    // switch. Entries collected before the failure stay in the list.
                    ipmiStatus = IPMIOverLAN.NO_CONNECTION;
                    ex.printStackTrace();
                }

                // The messages follow the same rule as tab 1 but go to tab 3's slot.
                if( arrOverLanEntries.size() == 0 ) {
                    if( ipmiFilterAll.equals(ipmiFilterOption) ) {
                            msgIpmiOverLanError = rbLang.getString("admin_remote_management_ipmi_msg_no_entries");
                    } else {
                            msgIpmiOverLanError = rbLang.getString("admin_remote_management_ipmi_msg_invalid_starting_id");
                    }
                }
              }
          }




        } else if( tabId==3 ) { //Remote Operations over LAN
            // Even when validation failed on tab 3, the connection is refreshed, so the status
            // line and summary still show.
            ipmiStatus = getIpmiStatus( session, bmc );

            if( ipmiStatus == IPMIOverLAN.OK ){ //connection established
                //get the ipmi instance from session data
                ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");
            }
        }

        // For CSV, the collected list is put in the session under "arrEventEntries" and the
        // request is forwarded to the report servlet. The forward works because only buffered
        // output exists so far, and the return ends this page with no HTML of its own.
        if( btnIpmiGenerateCsv.equals( realAction ) ) { //If we are not viewing, but rather generating CSV reports, we will forward to the CSV file gen servlet
          if( "".equals(msgIpmiLogError) && "".equals(msgIpmiOverLanError) ) {
                  if( tabId==1 ) {
                          session.setAttribute( "arrEventEntries", arrEventEntries);
                  } else if( tabId==3 ) { //Remote Operations over LAN
                          session.setAttribute( "arrEventEntries", arrOverLanEntries);
                  }

                  try {
                          // guid and realAction are URL-encoded and tabId is numeric. If the
                          // forward throws, the exception is dropped and the page renders normally
                          // with the retrieved rows.
                          application.getRequestDispatcher( "/syam/IpmiReport?guid=" + urlParam(guid) + "&tabId=" + tabId + "&realAction=" + urlParam(realAction) ).forward(request, response);
                          return;
                  } catch( Exception ex) {}
          }
        }


      } else if( btnIpmiConnect.equals( realAction ) && tabId==3 ) {
        // Connect copies the BMC values loaded earlier back onto the BMC and opens a new
        // connection. The new bean reaches the session only through the status switch, and only
        // when Connect returns OK. A thrown exception leaves ipmiStatus at -1.
        if( hasBmc != false ) {
            try {
                bmc.setUserName( ipmiUsername );
                bmc.setPassword( ipmiPassword );
                bmc.setBMCIPAddress( ipmiIp );

                //create a new ipmi instance with the current credentials
                ipmiOverLan = new IPMIOverLAN( bmc );
                ipmiOverLan.TracePackets();
                ipmiStatus = ipmiOverLan.Connect();
            } catch( Exception ex ) {

                ex.printStackTrace();
            }
        }
      } else if( btnIpmiWatchdogApply.equals( realAction ) && tabId==3 && remIpmi.equalsIgnoreCase(FeaturePermission.TYPE_EDIT) ) {
              // ipmiStatus is set to OK without a probe, so the status switch re-stores this
              // session bean and the summary reload runs as if connected.
              ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");
              ipmiStatus = IPMIOverLAN.OK;
              System.out.println("USER ACTION: SET IPMI WATCHDOG");

              // The watchdog chosen in the last render is reused from the session when it is
              // there; otherwise a new one is built for the system's IP.
              if(session.getAttribute("ipmiWatchdog") == null) {
                      watchdog = new IpmiWatchdog(ms.getIpAddress());
              } else {
                      watchdog = (IpmiWatchdog)session.getAttribute("ipmiWatchdog");
              }

              // Defaults used when a field is missing: disabled ("0"), a timer of 15 and action
              // "0". The strings are then parsed into Byte and Integer values for the setters.
              String status = "0";
              String inactive_timer = "15";
              String wdaction = "0";

              if(request.getParameter("status") != null)
                      status = request.getParameter("status");
              if(request.getParameter("inactive_timer") != null)
                      inactive_timer = request.getParameter("inactive_timer");
              if(request.getParameter("wdaction") != null)
                      wdaction = request.getParameter("wdaction");

              System.out.println("watchdog status: " + status);
              System.out.println("watchdog inactive timer: " + inactive_timer);
              System.out.println("watchdog wdaction: " + wdaction);

              watchdog.setIsEnabled(new Byte(status));
              watchdog.setInactiveTime(new Integer(inactive_timer));
              watchdog.setAction(new Integer(wdaction));

              // Stored before sending, so the values chosen here survive in the session even if
              // the send below fails.
              session.setAttribute("ipmiWatchdog", watchdog);

              SetIpmiWatchdogRequest request2;

              try {
                      System.out.println("attemping to send SMCP SetIpmiWatchdog command...");
                      // The send happens through processSetRequest. A failure in either step shows
                      // the localized watchdogErr text in red inside the watchdog section.
                      request2 = new SetIpmiWatchdogRequest(watchdog);
                      watchdog.processSetRequest();
              } catch (Exception e) {
                      e.printStackTrace();
                      watchdogErr = rbLang.getString("admin_remote_management_ipmi_watchdog_err_smcp");
              }

      } else if( btnIpmiPowerOff.equals( realAction ) && tabId==3 && remIpmi.equalsIgnoreCase(FeaturePermission.TYPE_EDIT) ) {
        // Each chassis operation follows the same pattern: ensure the connection, run the command,
        // and take its return value as the new ipmiStatus. Power off, power on and reset then each
        // report their own numeric code to the RMI service for this system.
        ipmiStatus = getIpmiStatus( session, bmc );

        if( ipmiStatus == IPMIOverLAN.OK ){ //connection established
                //get the ipmi instance from session data
                ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");

                ipmiStatus = ipmiOverLan.ChassisPowerOff();
                smcService.makeAmtIpmiEvent( ms.getGuid(), 3 );
        }
      } else if( btnIpmiPowerOn.equals( realAction ) && tabId==3 && remIpmi.equalsIgnoreCase(FeaturePermission.TYPE_EDIT) ) {
        ipmiStatus = getIpmiStatus( session, bmc );

        if( ipmiStatus == IPMIOverLAN.OK ){ //connection established
                //get the ipmi instance from session data
                ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");

                ipmiStatus = ipmiOverLan.ChassisPowerOn();
                smcService.makeAmtIpmiEvent( ms.getGuid(), 5 );
        }
      } else if( btnIpmiPowerReset.equals( realAction ) && tabId==3 && remIpmi.equalsIgnoreCase(FeaturePermission.TYPE_EDIT) ) {
        ipmiStatus = getIpmiStatus( session, bmc );

        if( ipmiStatus == IPMIOverLAN.OK ){ //connection established
                //get the ipmi instance from session data
                ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");

                ipmiStatus = ipmiOverLan.ChassisReset();
                smcService.makeAmtIpmiEvent( ms.getGuid(), 4 );
        }
      } else if( btnIpmiIdentify.equals( realAction ) && tabId==3 && remIpmi.equalsIgnoreCase(FeaturePermission.TYPE_EDIT) ) {
        ipmiStatus = getIpmiStatus( session, bmc );

        if( ipmiStatus == IPMIOverLAN.OK ){ //connection established
                //get the ipmi instance from session data
                ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");

                // Identify reports no event to the RMI service, unlike the power operations.
                ipmiStatus = ipmiOverLan.ChassisIdentify();
        }
      } else if( btnIpmiApply.equals( realAction ) && tabId==3 && remIpmi.equalsIgnoreCase(FeaturePermission.TYPE_EDIT) ) {
              // Apply takes the IP and username from the form. An empty password keeps the stored
              // one, because the password field is always rendered empty. For example, changing
              // only the IP keeps the old password.
              ipmiIp = request.getParameter("ipmiIp");
              ipmiPassword = "".equals(request.getParameter("ipmiPassword")) ? ipmiPassword : request.getParameter("ipmiPassword");
              ipmiUsername = request.getParameter("ipmiUsername");

              bmc.setBMCIPAddress( ipmiIp );
              bmc.setPassword( ipmiPassword );
              bmc.setUserName( ipmiUsername );

              // The changed BMC is saved through the RMI service. The KVM launch rule is then
              // worked out again from the new values.
              smcService.setBmc( ms.getGuid(), bmc );

              ipmiUrl = bmc.getManagementURL();
              if( ipmiUrl!=null && (!(ipmiIp.equals("")) && !(ipmiPassword.equals("")) ) ) {
                      showKvmLaunch = true;
              } else {
                      showKvmLaunch = false;
              }
      }

    }



    // The console service is queried a second time, after any start or stop. "stopped" disables
    // Disable, and "running" disables Enable and starts the launch countdown. Any state other than
    // running keeps Launch disabled.
    if( msgNotFound == false && serviceInfo!=null) {
        try {
          serviceInfo.getInfo( ipAddress );

          if( serviceInfo.getState().toLowerCase().equals("stopped") ) {
                  disableBtnDisable = true;
          }
          if( serviceInfo.getState().toLowerCase().equals("running") ) {
                  disableBtnEnable = true;
                  startingConsole = true;
          }
          if( !serviceInfo.getState().toLowerCase().equals("running") ) {
                  disableBtnLaunch = true;
          }
        } catch( Exception ex ) {
                ex.printStackTrace();
        }
      }




      // The final status is turned into the connection state. OK marks the page connected and
      // stores the bean, which is how a new Connect enters the session. NO_CONNECTION reads as an
      // authentication failure after Connect and a connection failure otherwise, 33 counts as an
      // authentication failure, 48 and 50 as busy, and other values add no message.
      switch( ipmiStatus ) {
              case IPMIOverLAN.OK: //connection established
                  connected = true;
                  session.setAttribute( "ipmiOverLan", ipmiOverLan );
                  break;
              case IPMIOverLAN.NO_CONNECTION:
                  if( realAction.equals(btnIpmiConnect) ) {
                    msgIpmiOverLanError = BundleFormatter.getString( rbLang.getString("admin_remote_management_ipmi_msg_operation_failed_authentication_pattern"), new String[]{ realAction } );
                  } else {
                    msgIpmiOverLanError = BundleFormatter.getString( rbLang.getString("admin_remote_management_ipmi_msg_operation_failed_connection_pattern"), new String[]{ realAction } );
                  }
                  break;
              case IPMIOverLAN.AUTHENTICATION_FAILED:
              case 33:
                  msgIpmiOverLanError = BundleFormatter.getString( rbLang.getString("admin_remote_management_ipmi_msg_operation_failed_authentication_pattern"), new String[]{ realAction } );
                  break;
              case 48:
              case 50:
                  msgIpmiOverLanError = rbLang.getString("admin_remote_management_ipmi_msg_connection_busy");
                  break;
              default:
                  break;
      }

      if( connected && ipmiStatus == IPMIOverLAN.OK ){

            // The stored bean is probed again. A null answer triggers one rebuild through
            // getIpmiStatus followed by a second probe; if that also fails, the page is marked not
            // connected and shows the busy message.
            SystemEventLogInfo eventLogInfo = ((IPMIOverLAN) session.getAttribute( "ipmiOverLan" )).GetSystemEventLogInfo();

            if( eventLogInfo == null ) {
                //try to reconnect
                if( getIpmiStatus( session, bmc ) == IPMIOverLAN.OK ){
                      eventLogInfo = ((IPMIOverLAN) session.getAttribute( "ipmiOverLan" )).GetSystemEventLogInfo();
                      if( eventLogInfo == null ) {
                        //unable to connect
                        connected = false;
                        msgIpmiOverLanError = rbLang.getString("admin_remote_management_ipmi_msg_connection_busy");
                      }
                } else {
                      //unable to connect
                      msgIpmiOverLanError = rbLang.getString("admin_remote_management_ipmi_msg_connection_busy");
                }
            }

            //sanity check
            if( eventLogInfo != null ) {
                    // These fill tab 3's summary. They stay at their empty or zero defaults
                    // whenever no event log info could be read.
                    lanVersion = eventLogInfo.getVersion();
                    date = new Date( eventLogInfo.getTimestampLastAddition() );
                    lanLastAdditionTime = fullyFormattedDateTime.format( date );
                    date = new Date( eventLogInfo.getTimestampLastErase() );
                    lanLastEraseTime = fullyFormattedDateTime.format( date );
                    lanNumEntries = eventLogInfo.getNumEntries();
                    lanFreeSpace = eventLogInfo.getFreeSpace();
            }
      }


    if( connected ) {
            // When connected, the four chassis buttons are enabled while Apply and Connect stay
            // disabled, so BMC settings can only be changed while disconnected.
            msgIpmiOverLanConnected = rbLang.getString("admin_remote_management_ipmi_msg_connected");
            disableIpmiPowerOff = false;
            disableIpmiPowerOn = false;
            disableIpmiPowerReset = false;
            disableIpmiIdentify = false;
    } else {
            msgIpmiOverLanConnected = rbLang.getString("admin_remote_management_ipmi_msg_not_connected");

            // Connect is offered only when both the BMC password and IP are non-empty. For
            // example, a BMC with no stored password shows Connect disabled until Apply saves one.
            if( !ipmiPassword.equals("") && !ipmiIp.equals("") ) {
                    disableIpmiConnect = false;
            }
            disableIpmiApply = false;
    }




      out.write("\n\n\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n    <title>");
      out.print( rbLang.getString("admin_header_btn_remote_management") );
      out.write("</title>\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print( rbLang.getString("admin_css_file") );
      out.write("\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print( rbLang.getString("admin_custom_css_file") );
      out.write("\">\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/tabs.js'></script>\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/common.js'></script>\n    <script src='");
      out.print(contextPath);
      // The selected tab and the tab count are handed to the tab script as initialTabId and
      // tabCount.
      out.write("/scripts/session.js'></script>\n    <script>\n    var initialTabId = ");
      out.print(tabId);
      out.write(";\n\n    var tabPrefix = \"tab_\";\n    var contentPrefix = \"content_\";\n    var tabCount = ");
      out.print(numTabs);
      // setRadio checks the second radio in the form, the range option, when either ID field is
      // clicked. So the order of the two radios in each form matters.
      out.write(";\n\n    function setRadio( formObj ) {\n        formObj.ipmiFilterOption[1].checked = true;\n    }\n\n    function confirmShutdownRestart( formEle ) {\n        if( confirm(\"");
      // The server name and IP are escaped for a JavaScript string before going into the confirm
      // prompt.
      out.print( BundleFormatter.getString( rbLang.getString("admin_remote_management_system_state_msg_prompt_shutdown_restart_pattern"), new String[]{StringUtil.jsSafeValue(servername + " (" + ipAddress + ")")} ) );
      out.write("\") ) {\n            setAction(formEle);\n        }\n    }\n\n    function confirmClearLog( formEle ) {\n        if( confirm(\"");
      out.print( BundleFormatter.getString( rbLang.getString("admin_remote_management_ipmi_msg_prompt_clear_log_pattern"), new String[]{StringUtil.jsSafeValue(servername + " (" + ipAddress +")")} ) );
      out.write("\") ) {\n            setAction(formEle);\n        }\n    }\n\n    function confirmOperation( formEle ) {\n        var msg = '");
      out.print( rbLang.getString("admin_msg_confirm_operation_pattern") );
      // confirmOperation puts the clicked button's label in place of {0} in the localized
      // confirmation pattern. The popup is placed at 10,10 and sized to 95% of the screen minus 25
      // pixels; for example, 1920x1080 gives 1799x1001.
      out.write("';\n        var rExp = /\\{0\\}/gi;\n        var val = formEle.value;\n        msg = msg.replace(rExp, val)\n        if( confirm(msg) ) {\n            setAction(formEle);\n        }\n    }\n\n    function openHtmlRemoteConsole(hostIp){\n\n        var screenW = screen.width;\n        var screenH = screen.height;\n\n        // based on current frame\n        var baseX = top.window.screenLeft;\n        var baseY = top.window.screenTop;\n\n        // based on upper-left corner of screen\n        baseX = 0;\n        baseY = 0;\n\n        var consoleX = (baseX + 10);\n        var consoleY = (baseY + 10);\n\n        // 20 for scrollbars\n        var browserW = top.window.document.body.offsetWidth-20\n        var browserH = top.window.document.body.offsetHeight-20\n        //alert(\"Screen resolution: \" + screenW + \" x \" + screenH);\n        //alert(\"Browser size: \" + browserW + \" x \" + browserH);\n\n        var consoleW = 0;\n        var consoleH = 0;\n\n        //consoleW = (browserW * 1.00) - 5;\n        //consoleH = (browserH * 1.00) - 5;\n        consoleW = (screenW * 0.95) - 25;\n");
      out.write("        consoleH = (screenH * 0.95) - 25;\n        //var hostIp = \"");
      out.print(contextPath);
      out.write("/remote_console.jsp?guid=");
      out.print(urlParam(guid));
      out.write("\";\n        var win_remote_console = window.open(hostIp,'','width='+consoleW+',height='+consoleH+',screenX='+consoleX+',screenY='+consoleY+',top='+consoleY+',scrollbars=yes,resizable=yes,menubar=no,left='+consoleX);\n    }\n\n    //startBtnReadyCountdown(): added October 3, 2008 by Pat Example\n    //UltraVNC takes a few seconds to load, but the service reports that it's running as soon as it's started and thus before it's ready...\n    //Clicking the 'Launch Console' button before the service is ready crashes everything, so this function just disables the the button for\n    //  about ten seconds, which should be enough for the service to be ready\n    function startBtnReadyCountdown(){\n\t    ");
      // startingConsole is set only after serviceInfo reported "running", so serviceInfo is
      // non-null inside this block. The script disables Launch for 10000 ms, then puts back the
      // label and the localized state text.
      if (startingConsole) { 
      out.write("\n\t\t    var btn = document.getElementById('RCLaunchBtn');\n\t\t    btn.disabled=true;\n\t\t    btn.value=\"");
      out.print( rbLang.getString("admin_remote_management_remote_console_starting") );
      out.write("\";\n\n\t\t    document.getElementById('rdyStateDisplay').innerHTML = \"");
      out.print( rbLang.getString("admin_remote_management_remote_console_starting") );
      out.write("\";\n\n\t\t    //variables available in this function are not available in the following setTimeout command, so a new variable must be declared\n\t\t    setTimeout(\"var btn = document.getElementById('RCLaunchBtn'); btn.value='");
      out.print( btnRemoteConsoleLaunch );
      out.write("'; btn.disabled=false; document.getElementById('rdyStateDisplay').innerHTML = '");
      out.print( serviceInfo.getLocalizedState() );
      out.write("';\",(10000));\n\t    ");
 } 
      out.write("\n    }\n\n    </script>\n\n</head>\n");

// For an unknown system, only the not-found message is written. No tabs or forms appear, and the
// body still calls updateSessionInfo.
if( msgNotFound ) {

      out.write("\n\n<body class='alerts' onLoad='updateSessionInfo();'>\n");
      out.print( rbLang.getDefaultModeString("exception_managed_system_not_found") );
      out.write("\n\n");
 } else { 
      // On load, the page calls updateSessionInfo, init and the console countdown. The last of
      // these does nothing unless startingConsole was true.
      out.write("\n\n<body onLoad=\"updateSessionInfo(),init();startBtnReadyCountdown();\" class='alerts'>\n\n<div class='header' style='text-align:center;'>");
      out.print( rbLang.getString("admin_header_btn_remote_management") );
      out.write(" : ");
      // The header shows "name (ip)", or just the IP when the name is empty.
      out.print( ((!servername.equals(""))?(servername + " (" + ipAddress + ")"):(ipAddress)) );
      // Tab numbers are fixed: 0 system state, 1 event log, 3 over-LAN, 4 AMT and 5 DASH. The
      // tab_N and content_N ids must match these numbers for the tab script and for tabId in
      // posts.
      out.write("</div><br><br>\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n<tr>\n    <td colspan=\"3\">\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n    <tr valign=\"bottom\">\n        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n        <td>\n            <div class='tabDown' id=\"tab_");
      out.print(tabIndex);
      out.write("\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\" border=\"0\" height=\"16\" width=\"16\">\n            &nbsp;<a href=\"javascript:selectTab(");
      out.print(tabIndex);
      out.write(");\">");
      out.print(rbLang.getString("admin_remote_management_system_state_tab"));
      out.write("</a>\n            </div>\n        </td>\n        ");

        // Both IPMI tabs appear for a BMC unless IPMI access is TYPE_NOACCESS. With TYPE_EDIT each
        // tab title is a link that selects the tab; any other permission shows the title as plain
        // text.
        if( hasBmc != false && !remIpmi.equalsIgnoreCase(FeaturePermission.TYPE_NOACCESS) ) { 
      out.write("\n\t        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n\t        <td>\n\t            <div class='tabDown' id=\"tab_");
      out.print(1);
      out.write("\"><img src=\"images/alerts/alert.gif\" border=\"0\" height=\"16\" width=\"16\">\n\t            &nbsp;\n\t            ");
 if( remIpmi.equalsIgnoreCase(FeaturePermission.TYPE_EDIT)) { 
      out.write("\n\t            \t<a href=\"javascript:selectTab(");
      out.print(1);
      out.write(");\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_event_log_tab") );
      out.write("</a>\n\t            ");
 } else { 
      out.write("\n\t\t\t\t\t");
      out.print( rbLang.getString("admin_remote_management_ipmi_event_log_tab") );
      out.write("\n\t\t\t\t");
 } 
      out.write("\n\t            </div>\n\t        </td>\n\t        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n\t        <td>\n\t            <div class='tabDown' id=\"tab_");
      out.print(3);
      out.write("\"><img src=\"images/alerts/alert.gif\" border=\"0\" height=\"16\" width=\"16\">\n\t            &nbsp;\n\t            ");
 if( remIpmi.equalsIgnoreCase(FeaturePermission.TYPE_EDIT)) { 
      out.write("\n\t            \t<a href=\"javascript:selectTab(");
      out.print(3);
      out.write(");\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_over_lan_tab") );
      out.write("</a>\n\t            ");
 } else { 
      out.write("\n\t\t\t\t\t");
      out.print( rbLang.getString("admin_remote_management_ipmi_over_lan_tab") );
      out.write("\n\t\t\t\t");
 } 
      out.write("\n\t            </div>\n\t        </td>\n        ");
 } 
      out.write("\n        ");
 // The AMT tab does not hold content here. With edit rights it links to the separate AMT page for
 // this guid.
 if( hasAmt != false && !remAmt.equalsIgnoreCase(FeaturePermission.TYPE_NOACCESS) ) { 
      out.write("\n                <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n\t        <td>\n\t\t\t<div class='tabDown' id=\"tab_");
      out.print(4);
      out.write("\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\" border=\"0\" height=\"16\" width=\"16\">\n\t\t\t&nbsp;\n\t\t\t");
 if( remAmt.equalsIgnoreCase(FeaturePermission.TYPE_EDIT)) { 
      out.write("\n\t\t\t\t<a href=\"");
      out.print(contextPath);
      out.write("/amt_management.jsp?guid=");
      out.print(urlParam(guid));
      out.write("\">AMT</a>\n\t\t\t");
 } else { 
      out.write("\n\t\t\t\tAMT\n\t\t\t");
 } 
      out.write("\n\t\t\t</div>\n\t\t\t<div id=\"content_");
      out.print(4);
      out.write("\" class=\"content\">\n\t        </td>\n        ");
 } 
      out.write("\n\n        ");
 // With edit rights, the DASH link passes the system's IP, this server's IP and the
 // supportsRealDash flag to the DASH servlet.
 if( hasDash != false && !remDash.equalsIgnoreCase(FeaturePermission.TYPE_NOACCESS) ) { 
      out.write("\n        \t<td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n\t        <td>\n\t\t\t<div class='tabDown' id=\"tab_");
      out.print(5);
      out.write("\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\" border=\"0\" height=\"16\" width=\"16\">\n\t\t\t&nbsp;\n\t\t\t");
 if( remDash.equalsIgnoreCase(FeaturePermission.TYPE_EDIT)) { 
      out.write("\n\t\t\t\t<a href=\"");
      out.print(contextPath);
      out.write("/syam/DASH?guid=");
      out.print(urlParam(guid));
      out.write("&ipaddress=");
      out.print(ipAddress);
      out.write("&localipaddress=");
      out.print(localAddress);
      out.write("&supportsRealDash=");
      out.print(supportsRealDash);
      out.write("\">DASH</a>\n\t\t\t");
 } else { 
      out.write("\n\t\t\t\tDASH\n\t\t\t");
 } 
      out.write("\n\t\t\t</div>\n\t\t\t<div id=\"content_");
      out.print(5);
      out.write("\" class=\"content\">\n\t        </td>\n        ");
 } 
      out.write("\n        <td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\n    </tr>\n    </table>\n    </td>\n</tr>\n<tr>\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\n    <td bgcolor=\"white\" width=\"100%\">\n    <div class='contentContainer'><br>\n\n\t<!-- System State Tab -->\n\n    <div id=\"content_");
      out.print(0);
      out.write("\" class=\"content\">\n    \t\t\t<!-- System State Tab -->\n    <form action=\"");
      // The posted-back address is HTML-escaped, because it includes the raw query string.
      out.print(StringUtil.getHtmlSafeValue(requestPath));
      out.write("\" id=\"remoteSysStateForm1\" name=\"frmSystemState\" method=\"post\" onSubmit=\"return false;\">\n    <input type='hidden' name='realAction' value=''>\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"600\">\n");


      if( !errorString.equals("") ) {
          // errorString is printed as-is, because it may hold the "<li>" items built during
          // Wake-on-LAN validation. The user-typed values inside those items were escaped when the
          // items were built.
          out.println("<tr><td colspan='2' class='errorMsg'>" + errorTitle + "<li>" + errorString + "<br><br></td></tr>");
      }

      out.write("\n    <tr>\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print( rbLang.getString("admin_remote_management_system_state_shutdown_restart") );
      out.write("<br><br></div></td>\n    </tr>\n    <tr>\n        <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_system_state_current_state") );
      out.write(":</td>\n        <td class=\"remoteValue health");
      // The status number picks a CSS class of the form "health" plus the number, and HealthStatus
      // supplies the text shown.
      out.print(ms.getSystemStatus());
      out.write('"');
      out.write('>');
      out.print( HealthStatus.toDisplay( ms.getSystemStatus() ) );
      out.write("</td>\n    </tr>\n    <tr>\n        <td colspan=\"2\">\n        \t ");

          // TYPE_NOACCESS hides the buttons, and TYPE_VIEW shows them disabled. Otherwise each
          // button follows its disable flag from the health switch.
          if( !remPower.equals(FeaturePermission.TYPE_NOACCESS) ) {
        
      out.write("\n            <input type=\"button\" value=\"");
      out.print(btnShutdown);
      out.write("\" class=\"btn\" onClick=\"confirmShutdownRestart(this);\" ");
      out.print((disableShutdown==false && ((!(remPower.equals(FeaturePermission.TYPE_VIEW))))) ? "" : "disabled");
      out.write(">\n            <input type=\"button\" value=\"");
      out.print(btnRestart);
      out.write("\" class=\"btn\" onClick=\"confirmShutdownRestart(this);\" ");
      out.print((disableRestart==false && ((!(remPower.equals(FeaturePermission.TYPE_VIEW))))) ? "" : "disabled");
      out.write(">\n            ");
 } 
      out.write("\n        </td>\n    </tr>\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr><td colspan='2' class='hortLine'></td></tr>\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr>\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print( rbLang.getString("admin_remote_management_system_state_wake_on_lan") );
      out.write("<br><br></div></td>\n    </tr>\n    <tr>\n        <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_system_state_ip_address") );
      out.write(":</td>\n        <td class=\"remoteValue\"><input type='text' name='ipAddress' value='");
      // The Wake-on-LAN fields start from the stored system values. After a successful wake, the
      // reloaded system supplies them.
      out.print( StringUtil.getHtmlSafeValue(ms.getWOLIpAddress()) );
      out.write("' class='details alignLeft' maxlength='15'></td>\n    </tr>\n    <tr>\n        <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_system_state_subnet_mask") );
      out.write(":</td>\n        <td class=\"remoteValue\"><input type='text' name='subnetMask' value='");
      out.print( StringUtil.getHtmlSafeValue(ms.getSubnetMask()) );
      out.write("' maxlength='15' class='details alignLeft'></td>\n    </tr>\n    <tr>\n        <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_system_state_mac_address") );
      out.write(":</td>\n        <td class=\"remoteValue\">\n            <input type='text' name='macAddress1' value='");
      // macAddress must have at least 12 characters here. It is cut into six two-character boxes,
      // so "001B210ABCDE" fills the boxes 00, 1B, 21, 0A, BC and DE.
      out.print( StringUtil.getHtmlSafeValue(macAddress.substring( 0, 2 )) );
      out.write("' maxlength='2' class='macSlot alignLeft'>-\n            <input type='text' name='macAddress2' value='");
      out.print( StringUtil.getHtmlSafeValue(macAddress.substring( 2, 4 )) );
      out.write("' maxlength='2' class='macSlot alignLeft'>-\n            <input type='text' name='macAddress3' value='");
      out.print( StringUtil.getHtmlSafeValue(macAddress.substring( 4, 6 )) );
      out.write("' maxlength='2' class='macSlot alignLeft'>-\n            <input type='text' name='macAddress4' value='");
      out.print( StringUtil.getHtmlSafeValue(macAddress.substring( 6, 8 )) );
      out.write("' maxlength='2' class='macSlot alignLeft'>-\n            <input type='text' name='macAddress5' value='");
      out.print( StringUtil.getHtmlSafeValue(macAddress.substring( 8, 10 )) );
      out.write("' maxlength='2' class='macSlot alignLeft'>-\n            <input type='text' name='macAddress6' value='");
      out.print( StringUtil.getHtmlSafeValue(macAddress.substring( 10, 12 )) );
      out.write("' maxlength='2' class='macSlot alignLeft'>\n\n        </td>\n    </tr>\n    <tr>\n        <td colspan=\"2\">\n        \t");

          if( !remWol.equals(FeaturePermission.TYPE_NOACCESS) ) {
        
      out.write("\n            <input type=\"button\" value=\"");
      out.print(btnWakeOnLan);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\" ");
      out.print((disableWol==false && ((!(remWol.equals(FeaturePermission.TYPE_VIEW))))) ? "" : "disabled");
      out.write(">\n            ");
 } 
      out.write("\n        </td>\n    </tr>\n\n    ");

    // The console section appears only when the probe succeeded. That rules out ESXi and
    // Linux-family systems and systems whose probe threw.
    if( serviceInfo != null ) {

      out.write("\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr><td colspan='2' class='hortLine'></td></tr>\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr>\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print( rbLang.getString("admin_remote_management_remote_console") );
      out.write("<br><br></div></td>\n    </tr>\n    <tr>\n        <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_remote_console_current_state") );
      out.write(":</td>\n        <td id=\"rdyStateDisplay\" class=\"remoteValue\">");
      out.print( serviceInfo.getState() );
      out.write("</td>\n    </tr>\n    <tr>\n        <td colspan=\"1\">\n        \t");

          if( !remRemConsole.equals(FeaturePermission.TYPE_NOACCESS) ) {
        
      out.write("\n            <input type=\"button\" value=\"");
      out.print(btnEnable);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\" ");
      out.print(StringUtil.getHtmlDisabled(disableBtnEnable || remRemConsole.equals(FeaturePermission.TYPE_VIEW)));
      out.write(">\n            <input type=\"button\" value=\"");
      out.print(btnDisable);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\" ");
      out.print(StringUtil.getHtmlDisabled(disableBtnDisable || remRemConsole.equals(FeaturePermission.TYPE_VIEW)));
      out.write(">\n            ");
 } 
      out.write("\n        </td>\n        <td>\n            <input id='RCLaunchBtn' type=\"button\" value=\"");
      out.print(btnRemoteConsoleLaunch);
      // Launch opens port 5800 on the managed system's address in the same popup helper the KVM
      // button uses.
      out.write("\" class=\"btn\" onClick=\"openHtmlRemoteConsole('http://");
      out.print(ipAddress);
      out.write(":5800');\" ");
      out.print(StringUtil.getHtmlDisabled(disableBtnLaunch || remRemConsole.equals(FeaturePermission.TYPE_VIEW)));
      out.write(">\n        </td>\n    </tr>\n    ");
 } 
      out.write("\n\n    ");
 // The "last updated via" line appears under a tab only when the action was posted with that tab's
 // tabId.
 if( realActionOccurred!=0 && tabId==0 ) {
      out.write("\n    <tr><td colspan=\"2\" align=\"center\" class=\"normalBlue\">");
      out.print( rbLang.getString("admin_msg_last_updated_via") );
      out.write(' ');
      out.print( StringUtil.getHtmlSafeValue(realAction) );
      out.write(": <i>");
      out.print( iDate );
      out.write("</i></td></tr>\n    ");

    }

      out.write("\n    </table>\n    </form>\n    </div>\n    ");

if( hasBmc != false ) {

      out.write("\n    <div id=\"content_");
      out.print(1);
      out.write("\" class=\"content\">\n    \t<!-- IPMI Tab -->\n    <form action=\"");
      out.print(StringUtil.getHtmlSafeValue(requestPath));
      // The managed system's address is posted back as serverIp, although the lookup at the top
      // replaces it on the next request.
      out.write("\" id=\"ipmiEventLogForm1\" name=\"frmIpmiEventLog\" method=\"post\" onSubmit=\"return false;\">\n    <input type='hidden' name='realAction' value=''>\n    <input type='hidden' name='serverIp' value='");
      out.print(ipAddress);
      out.write("'>\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"600\">\n");

      if( !msgIpmiLogError.equals("") ) {
          // Unlike errorString, the event-log message is HTML-escaped, because it can carry
          // exception text or a posted report message.
          out.println("<tr><td colspan='2' class='errorMsg'>" + errorTitle + "<li>" + StringUtil.getHtmlSafeValue(msgIpmiLogError) + "<br><br></td></tr>");
      }

      out.write("\n    <tr>\n        <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_version") );
      out.write("</td>\n        <td class=\"remoteValue\" width=\"100%\">");
      out.print( version );
      out.write("</td>\n    </tr>\n    <tr>\n        <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_number_of_entries") );
      out.write("</td>\n        <td class=\"remoteValue\" width=\"100%\">");
      out.print( numEntries );
      out.write("</td>\n    </tr>\n    <tr>\n        <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_last_entry_timestamp") );
      out.write("</td>\n        <td class=\"remoteValue\" width=\"100%\">");
      out.print( lastAdditionTime );
      out.write("</td>\n    </tr>\n    <tr>\n        <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_last_cleared_timestamp") );
      out.write("</td>\n        <td class=\"remoteValue\" width=\"100%\">");
      out.print( lastEraseTime );
      out.write("</td>\n    </tr>\n    <tr>\n        <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_freespace") );
      out.write("</td>\n        <td class=\"remoteValue\" width=\"100%\">");
      out.print( freeSpace );
      out.write(' ');
      out.print( rbLang.getString("admin_remote_management_ipmi_freespace_unit") );
      out.write("</td>\n    </tr>\n    <tr>\n        <td colspan=\"2\"><input type=\"button\" value=\"");
      out.print(btnIpmiClearLog);
      out.write("\" class=\"btn\" onClick=\"confirmClearLog(this);\"></td>\n    </tr>\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr><td colspan='2' class='hortLine'></td></tr>\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr>\n        <td colspan=\"2\">\n        <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\n        <tr>\n            <td colspan=\"5\"><div class='contentHeading'>");
      out.print( rbLang.getString("admin_remote_management_ipmi_filtering_options") );
      out.write("<br><br></div></td>\n        </tr>\n        <tr>\n            <td class=\"remoteLabel\">\n                <input type=\"radio\" name=\"ipmiFilterOption\" value=\"");
      out.print( ipmiFilterAll );
      out.write('"');
      out.write(' ');
      // "All" is checked by default while no option has been posted, because ipmiFilterOption
      // starts as "". If a retrieve posted no option, it becomes null and neither radio is
      // checked.
      out.print( (("".equals(ipmiFilterOption) || ipmiFilterAll.equals(ipmiFilterOption)) ? " checked" : "") );
      out.write(">\n                ");
      out.print( ipmiFilterAll );
      out.write("\n            </td>\n        </tr>\n        <tr>\n            <td class=\"remoteLabel\">\n                <input type=\"radio\" name=\"ipmiFilterOption\" value=\"");
      out.print( ipmiFilterRange );
      out.write('"');
      out.write(' ');
      out.print( ((ipmiFilterRange.equals(ipmiFilterOption)) ? " checked" : "") );
      out.write(">\n                ");
      out.print( ipmiFilterRange );
      out.write("\n                <span style=\"width: 20px;\"></span>\n                <input type=\"text\" name=\"ipmiStartId\" value=\"");
      // The posted IDs are echoed back escaped, so a failed range check keeps what the user typed.
      out.print( ((request.getParameter("ipmiStartId")!=null) ? (StringUtil.getHtmlSafeValue(request.getParameter("ipmiStartId"))) : ("")) );
      out.write("\" class=\"input short\" onClick=\"setRadio(this.form);\">\n                ");
      out.print( rbLang.getString("admin_remote_management_ipmi_to") );
      out.write("\n                <input type=\"text\" name=\"ipmiEndId\" value=\"");
      out.print( ((request.getParameter("ipmiEndId")!=null) ? (StringUtil.getHtmlSafeValue(request.getParameter("ipmiEndId"))) : ("")) );
      out.write("\" class=\"input short\" onClick=\"setRadio(this.form);\">\n            </td>\n        </tr>\n        <tr>\n            <td>\n                <input type=\"button\" value=\"");
      out.print(btnIpmiRetrieve);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\">\n                <input type=\"button\" value=\"");
      out.print(btnIpmiGenerateCsv);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\">\n            </td>\n        </tr>\n        </table>\n        </td>\n    </tr>\n    <tr><td colspan='2' class='gap2'></td></tr>\n");


      StringBuffer buf = new StringBuffer();
      String bg = "white";

      for( int i=0; i<arrEventEntries.size(); i++ ) {

        SystemEventLogEntry entry = (SystemEventLogEntry) arrEventEntries.get(i);

        if( i % 2 == 0 ) {
                bg = "white";
        } else {
                bg = "whiteSmoke";
        }

        buf.append("<tr class='alignTop' style=''><td class='alignRight' "
                    +  "style='width:55px; background-color: "+ bg + "; color: black; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;' "
                    +  "nowrap>" + entry.getRecordId() +"</td>"
                    +  "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>"
                    +  "<td class='alignRight' "
                    +  "style='width:105px; background-color: "+ bg + "; color: black; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;' "
                    +  "nowrap>" + fullyFormattedDateTime.format( new Date( entry.getRecordTimestamp() ) ) + "</td>"
                    +  "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>"
                    +  "<td class='alignLeft' "
                    +  "style='width:105px; background-color: "+ bg + "; color: black; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;' "
                    +  "nowrap>" + entry.getSensorTypeString() + "</td>"
                    +  "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>"
                    +  "<td class='alignLeft' "
                    +  "style='width:100%; background-color: "+ bg + "; color: black; font-size: 12px; padding-left:5px; padding-right: 5px;'>("
                    +  StringUtil.getHexString( entry.getSensorNumber() ) + ") " + entry.getSensorDescription() + "</td>"
                    +  "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>"
                    +  "<td class='alignLeft' "
                    +  "style='width:200px; background-color: "+ bg + "; color: black; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;' "
                    +  "nowrap>" + entry.whatHappened() + "</td>"
                    +  "</tr>"
        );
      }

      // The header cells use the same ColumnWidth keys as getHtmlEventEntries, so that the
      // separate header table lines up with the scrolling body table below it.
      out.write("\n    <tr>\n        <td colspan=\"2\">\n            <table style='border: none 1px blue;width: 710px; background-color: white;' cellpadding='0' cellspacing='0'>\n            <tr>\n                <td style='background-color: gray; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n                <td class='alignRight' width='");
      out.print( rbColumnWidth.getString("cw_ipmi_log_1") );
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print( rbLang.getString("admin_details_software_id") );
      out.write("</td>\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n                <td class='alignRight' width='");
      out.print( rbColumnWidth.getString("cw_ipmi_log_2") );
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print( rbLang.getString("admin_remote_management_ipmi_timestamp") );
      out.write("</td>\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n                <td class='alignLeft' width='");
      out.print( rbColumnWidth.getString("cw_ipmi_log_3") );
      out.write("' style='background-color: gray; color: white; font-size: 12px;  padding-left:5px; padding-right: 5px;' nowrap>");
      out.print( rbLang.getString("admin_remote_management_ipmi_sensor_type") );
      out.write("</td>\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n                <td class='alignLeft' width='");
      out.print( rbColumnWidth.getString("cw_ipmi_log_4") );
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
      out.print( rbLang.getString("admin_remote_management_ipmi_description") );
      out.write("</td>\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n                <td class='alignLeft' width='");
      out.print( rbColumnWidth.getString("cw_ipmi_log_5") );
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print( rbLang.getString("admin_remote_management_ipmi_event_type") );
      out.write("</td>\n                <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='16' border='0'></td>\n            </tr>\n            </table>\n\n            <div style='overflow: auto; border: solid gray 1px; height: 200px; width: 711px;'>\n            <table style='height: 100%; width: 693px; background-color: gray;' cellpadding='0' cellspacing='0' id='eventEntries'>\n            ");
      // The body rows come from the tab 1 retrieve, or the CSV attempt, of this request. The list
      // is empty otherwise, so the table shows only its headers.
      out.print( getHtmlEventEntries( arrEventEntries, contextPath, fullyFormattedDateTime, rbColumnWidth ).toString() );
      out.write("\n            </table>\n            </div>\n        </td>\n    </tr>\n    ");
 if( realActionOccurred!=0 && tabId==1 ) {
      out.write("\n    <tr><td colspan=\"2\" align=\"center\" class=\"normalBlue\">");
      out.print( rbLang.getString("admin_msg_last_updated_via") );
      out.write(' ');
      out.print( StringUtil.getHtmlSafeValue(realAction) );
      out.write(": <i>");
      out.print( iDate );
      out.write("</i></td></tr>\n    ");

    }

      out.write("\n    </table>\n    </form>\n    </div>\n    ");
 } 
      out.write("\n    ");
 // The over-LAN tab is rendered whenever a BMC exists, whether or not a connection is up. Its
 // buttons are enabled according to the connection result.
 if( hasBmc != false ) { 
      out.write("\n    <div id=\"content_");
      out.print(3);
      out.write("\" class=\"content\">\n    \t<!-- IPMI Over Lan Tab -->\n    <form action=\"");
      out.print(StringUtil.getHtmlSafeValue(requestPath));
      out.write("\" id=\"ipmiOverLanForm1\" name=\"frmSystemState\" method=\"post\" onSubmit=\"return false;\">\n    <input type='hidden' name='realAction' value=''>\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"600\">\n");

      if( !msgIpmiOverLanError.equals("") ) {
          out.println("<tr><td colspan='2' class='errorMsg'>" + errorTitle + "<li>" + StringUtil.getHtmlSafeValue(msgIpmiOverLanError) + "<br><br></td></tr>");
      }

      out.write("\n    <tr>\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print( rbLang.getString("admin_remote_management_ipmi_over_lan_chassis_options") );
      out.write("<br><br></div></td>\n    </tr>\n    <tr>\n        <td colspan=\"2\" class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_over_lan_status") );
      out.write(": &nbsp;&nbsp; <span class='normalValue'>");
      out.print( msgIpmiOverLanConnected );
      out.write("</span></td>\n    </tr>\n    <tr>\n        <td colspan=\"1\">\n            <table border=\"0\" cellpadding=\"0\" cellspacing=\"1\">\n            <tr>\n                <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_login_username") );
      out.write(":</td>\n                <td><input type='text' name='ipmiUsername' value='");
      out.print( StringUtil.getHtmlSafeValue(ipmiUsername) );
      out.write("' class='input'></td>\n            </tr>\n            <tr>\n                <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_login_password") );
      // The password box is always empty. Posting it unchanged is what lets Apply keep the stored
      // password.
      out.write(":</td>\n                <td><input type='password' name='ipmiPassword' value='");
      out.write("' class='input'></td>\n            </tr>\n            <tr>\n                <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_system_state_ip_address") );
      out.write(":</td>\n                <td><input type='text' name='ipmiIp' value='");
      out.print( StringUtil.getHtmlSafeValue(ipmiIp) );
      out.write("' class='input'></td>\n            </tr>\n            <tr>\n                <td colspan='2'>\n                <input type=\"button\" value=\"");
      out.print(btnIpmiApply);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\" ");
      out.print(StringUtil.getHtmlDisabled(disableIpmiApply));
      out.write(">&nbsp;\n                <input type=\"button\" value=\"");
      out.print(btnIpmiConnect);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\" ");
      out.print(StringUtil.getHtmlDisabled(disableIpmiConnect));
      out.write(">\n\t\t\t\t");
 // The KVM button opens the BMC's management URL in the console popup.
 if (showKvmLaunch) { 
      out.write("\n\t\t\t\t\t<input type=\"button\" value=\"");
      out.print( rbLang.getString("admin_remote_management_ipmi_btn_launch_kvm") );
      out.write("\" class=\"btn\" onClick=\"openHtmlRemoteConsole('");
      out.print(ipmiUrl);
      out.write("');\">\n\t\t\t\t");
 } 
      out.write("\n\t\t\t\t</td>\n            </tr>\n            </table>\n        </td>\n        <td>\n            <input type=\"button\" value=\"");
      out.print(btnIpmiPowerOff);
      out.write("\" class=\"btn\" onClick=\"confirmOperation(this);\" ");
      out.print(StringUtil.getHtmlDisabled(disableIpmiPowerOff));
      out.write("><br>\n            <input type=\"button\" value=\"");
      out.print(btnIpmiPowerOn);
      out.write("\" class=\"btn\" onClick=\"confirmOperation(this);\" ");
      out.print(StringUtil.getHtmlDisabled(disableIpmiPowerOn));
      out.write("><br>\n            <input type=\"button\" value=\"");
      out.print(btnIpmiPowerReset);
      out.write("\" class=\"btn\" onClick=\"confirmOperation(this);\" ");
      out.print(StringUtil.getHtmlDisabled(disableIpmiPowerReset));
      out.write("><br>\n            <input type=\"button\" value=\"");
      out.print(btnIpmiIdentify);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\" ");
      out.print(StringUtil.getHtmlDisabled(disableIpmiIdentify));
      out.write("><br>\n        </td>\n    </tr>\n    ");
 

	// The watchdog section is built only while connected and when the console probe did not fail.
	// Each render makes a new IpmiWatchdog for the system's IP and stores it in the session, so a
	// later Apply starts from the values shown here.
	if(connected == true)
	{
		
		boolean displayWatchdog = false;
		
		if(serviceInfoInitialized) {
			try {
				watchdog = new IpmiWatchdog(ms.getIpAddress());
				session.setAttribute("ipmiWatchdog", watchdog);
				
				System.out.println("------- watchdog isEnabled: " + watchdog.getIsEnabled());
				System.out.println("------- watchdog inactiveTime: " + watchdog.getInactiveTime());
				System.out.println("------- watchdog action: " + watchdog.getAction());
				
				// Any exception from the constructor or the getters leaves displayWatchdog false,
				// and the section is silently left out.
				displayWatchdog = true;
			} catch (Exception e) {
				// do nothing
			}
		}

	 
      out.write("\n    \t");
 System.out.println("displayWatchdog: " + displayWatchdog);
      out.write("\n    \t");
 if (displayWatchdog) { 
      out.write("\n\t    <tr>\n\t    \t<td class=\"remoteLabel\">\n\t    \t\t<br><br>");
      out.print( rbLang.getString("admin_remote_management_ipmi_watchdog_title") );
      out.write("<br>\n\t    \t\t<table>\n\t    \t\t\t<tr>\n\t    \t\t\t\t<td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_watchdog_status") );
      out.write("</td>\n\t    \t\t\t\t<td>\n\t    \t\t\t\t\t<select name=\"status\" class=\"select\" style=\"width: 150px\">\n\t    \t\t\t\t\t\t<option value=\"1\" ");
// The option matching the watchdog's current value gets SELECTED. A timer value outside 15, 30,
// 45, 60 and 90 selects nothing, and the browser then shows the first option.
if (watchdog.getIsEnabled().byteValue() == 1) { out.print("SELECTED"); } 
      out.write('>');
      out.print( rbLang.getString("admin_enabled") );
      out.write("</option>\n\t    \t\t\t\t\t\t<option value=\"0\" ");
if (watchdog.getIsEnabled().byteValue() == 0) { out.print("SELECTED"); } 
      out.write('>');
      out.print( rbLang.getString("admin_disabled") );
      out.write("</option>\n\t    \t\t\t\t\t</select>\n\t    \t\t\t\t</td>\n\t    \t\t\t</tr>\n\t    \t\t\t<tr>\n\t    \t\t\t\t<td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_watchdog_inactive_timer") );
      out.write("</td>\n\t    \t\t\t\t<td>\n\t    \t\t\t\t\t<select name=\"inactive_timer\" class=\"select\" style=\"width: 150px\">\n\t    \t\t\t\t\t\t<option value=\"15\" ");
if (watchdog.getInactiveTime().intValue() == 15) { out.print("SELECTED"); } 
      out.write('>');
      out.print( BundleFormatter.getString( rbLang.getString("admin_remote_management_ipmi_watchdog_inactive_selectbox"), new String[]{"15"}) );
      out.write("</option>\n\t    \t\t\t\t\t\t<option value=\"30\" ");
if (watchdog.getInactiveTime().intValue() == 30) { out.print("SELECTED"); } 
      out.write('>');
      out.print( BundleFormatter.getString( rbLang.getString("admin_remote_management_ipmi_watchdog_inactive_selectbox"), new String[]{"30"}) );
      out.write("</option>\n\t    \t\t\t\t\t\t<option value=\"45\" ");
if (watchdog.getInactiveTime().intValue() == 45) { out.print("SELECTED"); } 
      out.write('>');
      out.print( BundleFormatter.getString( rbLang.getString("admin_remote_management_ipmi_watchdog_inactive_selectbox"), new String[]{"45"}) );
      out.write("</option>\n\t    \t\t\t\t\t\t<option value=\"60\" ");
if (watchdog.getInactiveTime().intValue() == 60) { out.print("SELECTED"); } 
      out.write('>');
      out.print( BundleFormatter.getString( rbLang.getString("admin_remote_management_ipmi_watchdog_inactive_selectbox"), new String[]{"60"}) );
      out.write("</option>\n\t    \t\t\t\t\t\t<option value=\"90\" ");
if (watchdog.getInactiveTime().intValue() == 90) { out.print("SELECTED"); } 
      out.write('>');
      out.print( BundleFormatter.getString( rbLang.getString("admin_remote_management_ipmi_watchdog_inactive_selectbox"), new String[]{"90"}) );
      out.write("</option>\n\t    \t\t\t\t\t</select>\n\t    \t\t\t\t</td>\n\t    \t\t\t</tr>\n\t    \t\t\t<tr>\n\t    \t\t\t\t<td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_watchdog_action") );
      out.write("</td>\n\t    \t\t\t\t<td>\n\t    \t\t\t\t\t<select name=\"wdaction\" class=\"select\" style=\"width: 150px\">\n\t    \t\t\t\t\t\t<option value=\"0\" ");
// Action value 0 is labelled with the shutdown button text and 1 with the restart text; Apply
// posts the selected number as wdaction.
if (watchdog.getAction().intValue() == 0) { out.print("SELECTED"); } 
      out.write('>');
      out.print( rbLang.getString("admin_remote_management_system_state_btn_shutdown") );
      out.write("</option>\n\t    \t\t\t\t\t\t<option value=\"1\" ");
if (watchdog.getAction().intValue() == 1) { out.print("SELECTED"); } 
      out.write('>');
      out.print( rbLang.getString("admin_remote_management_system_state_btn_restart") );
      out.write("</option>\n\t    \t\t\t\t\t</select>\n\t    \t\t\t\t</td>\n\t    \t\t\t</tr>\n\t    \t\t\t<tr><td><input class=\"btn\" type=\"button\" value=\"");
      out.print(btnIpmiWatchdogApply);
      out.write("\" onclick=\"setAction(this);\"></td></tr>\n\t    \t\t\t");
 // watchdogErr is set only by a failed Apply in this same request.
 if( watchdogErr != null && !watchdogErr.equals("") ) { 
      out.write("\n\t    \t\t\t\t<tr><td class=\"remoteLabel\" style=\"color:red\">");
      out.print( watchdogErr );
      out.write("</td></tr>\n\t    \t\t\t");
 } 
      out.write("\n\t    \t\t</table>\n\t    \t</td>\n\t    </tr>\n\t    ");
 } 
      out.write("\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr><td colspan='2' class='hortLine'></td></tr>\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr>\n        <td colspan='2'>\n            <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n            <tr>\n                <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_version") );
      out.write("</td>\n                <td class=\"remoteValue\" width=\"100%\">");
      // These summary values come from the connection check before rendering and stay empty or
      // zero while disconnected.
      out.print( lanVersion );
      out.write("</td>\n            </tr>\n            <tr>\n                <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_number_of_entries") );
      out.write("</td>\n                <td class=\"remoteValue\" width=\"100%\">");
      out.print( lanNumEntries );
      out.write("</td>\n            </tr>\n            <tr>\n                <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_last_entry_timestamp") );
      out.write("</td>\n                <td class=\"remoteValue\" width=\"100%\">");
      out.print( lanLastAdditionTime );
      out.write("</td>\n            </tr>\n            <tr>\n                <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_last_cleared_timestamp") );
      out.write("</td>\n                <td class=\"remoteValue\" width=\"100%\">");
      out.print( lanLastEraseTime );
      out.write("</td>\n            </tr>\n            <tr>\n                <td class=\"remoteLabel\">");
      out.print( rbLang.getString("admin_remote_management_ipmi_freespace") );
      out.write("</td>\n                <td class=\"remoteValue\" width=\"100%\">");
      out.print( lanFreeSpace );
      out.write(' ');
      out.print( rbLang.getString("admin_remote_management_ipmi_freespace_unit") );
      out.write("</td>\n            </tr>\n            <tr>\n                <td colspan=\"2\"><input type=\"button\" value=\"");
      out.print(btnIpmiClearLog);
      // Clearing on this tab asks for confirmation through confirmOperation, which names the
      // button, while tab 1 uses the clear-log prompt that names the system.
      out.write("\" class=\"btn\" onClick=\"confirmOperation(this);\"></td>\n            </tr>\n            </table>\n\n        </td>\n    </tr>\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr><td colspan='2' class='hortLine'></td></tr>\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr>\n        <td colspan=\"2\">\n        <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\n        <tr>\n            <td colspan=\"5\"><div class='contentHeading'>");
      out.print( rbLang.getString("admin_remote_management_ipmi_filtering_options") );
      out.write("<br><br></div></td>\n        </tr>\n        <tr>\n            <td class=\"remoteLabel\">\n                <input type=\"radio\" name=\"ipmiFilterOption\" value=\"");
      out.print( ipmiFilterAll );
      out.write('"');
      out.write(' ');
      out.print( (("".equals(ipmiFilterOption) || ipmiFilterAll.equals(ipmiFilterOption)) ? " checked" : "") );
      out.write(">\n                ");
      out.print( ipmiFilterAll );
      out.write("\n            </td>\n        </tr>\n        <tr>\n            <td class=\"remoteLabel\">\n                <input type=\"radio\" name=\"ipmiFilterOption\" value=\"");
      out.print( ipmiFilterRange );
      out.write('"');
      out.write(' ');
      out.print( ((ipmiFilterRange.equals(ipmiFilterOption)) ? " checked" : "") );
      out.write(">\n                ");
      out.print( ipmiFilterRange );
      out.write("\n                <span style=\"width: 20px;\"></span>\n                <input type=\"text\" name=\"ipmiStartId\" value=\"");
      out.print( ((request.getParameter("ipmiStartId")!=null) ? (StringUtil.getHtmlSafeValue(request.getParameter("ipmiStartId"))) : ("")) );
      out.write("\" class=\"input short\" onClick=\"setRadio(this.form);\">\n                ");
      out.print( rbLang.getString("admin_remote_management_ipmi_to") );
      out.write("\n                <input type=\"text\" name=\"ipmiEndId\" value=\"");
      out.print( ((request.getParameter("ipmiEndId")!=null) ? (StringUtil.getHtmlSafeValue(request.getParameter("ipmiEndId"))) : ("")) );
      out.write("\" class=\"input short\" onClick=\"setRadio(this.form);\">\n            </td>\n        </tr>\n        <tr>\n            <td>\n                <input type=\"button\" value=\"");
      out.print(btnIpmiRetrieve);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\">\n                <input type=\"button\" value=\"");
      out.print(btnIpmiGenerateCsv);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\">\n            </td>\n        </tr>\n        </table>\n        </td>\n    </tr>\n    <tr>\n        <td colspan=\"2\">\n            <table style='border: none 1px blue;width: 710px; background-color: white;' cellpadding='0' cellspacing='0'>\n            <tr>\n                <td style='background-color: gray; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n                <td class='alignRight' width='");
      out.print( rbColumnWidth.getString("cw_ipmi_log_1") );
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print( rbLang.getString("admin_details_software_id") );
      out.write("</td>\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n                <td class='alignRight' width='");
      out.print( rbColumnWidth.getString("cw_ipmi_log_2") );
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print( rbLang.getString("admin_remote_management_ipmi_timestamp") );
      out.write("</td>\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n                <td class='alignLeft' width='");
      out.print( rbColumnWidth.getString("cw_ipmi_log_3") );
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print( rbLang.getString("admin_remote_management_ipmi_sensor_type") );
      out.write("</td>\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n                <td class='alignLeft' width='");
      out.print( rbColumnWidth.getString("cw_ipmi_log_4") );
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
      out.print( rbLang.getString("admin_remote_management_ipmi_description") );
      out.write("</td>\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n                <td class='alignLeft' width='");
      out.print( rbColumnWidth.getString("cw_ipmi_log_5") );
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print( rbLang.getString("admin_remote_management_ipmi_event_type") );
      out.write("</td>\n                <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='16' border='0'></td>\n            </tr>\n            </table>\n\n            <div style='overflow: auto; border: solid gray 1px; height: 200px; width: 711px;'>\n            <table style='height: 100%; width: 693px; background-color: gray;' cellpadding='0' cellspacing='0' id='eventEntries'>\n            ");
      // The list is non-null only after a tab 3 retrieve or CSV attempt in this request; a null
      // list renders no rows.
      out.print( getHtmlEventEntries( arrOverLanEntries, contextPath, fullyFormattedDateTime, rbColumnWidth ).toString() );
      out.write("\n            </table>\n            </div>\n        </td>\n    </tr>\n\n\n    ");
 }

      out.write("\n\n    ");
 // The footer for tab 3 is written inside this tab's table, after the watchdog and event sections.
 if( realActionOccurred!=0 && tabId==3 ){
      out.write("\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr><td colspan=\"2\" align=\"center\" class=\"normalBlue\">");
      out.print( rbLang.getString("admin_msg_last_updated_via") );
      out.write(' ');
      out.print( StringUtil.getHtmlSafeValue(realAction) );
      out.write(": <i>");
      out.print( iDate );
      out.write("</i></td></tr>\n    ");

    }

      out.write("\n    </table>\n\n    </form>\n    </div>\n    ");
 } 
      out.write("\n");
 } 
      out.write("\n\n\n</body>\n</html>\n\n");
    } catch (java.lang.Throwable t) {
      // SkipPageException ends the page quietly. For other errors, buffered output is flushed if
      // the response is already committed and discarded if not, and then the page context's error
      // handling takes over.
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
        // Without a page context, which happens when the failure came before one was obtained, the
        // error is wrapped in a ServletException instead.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // The page context is always released, including after the login forward and the CSV forward
      // return early, since finally runs on return.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
