/*
 * Renders the managed-systems tree page as a servlet on the Jasper runtime, with either a central
 * view of every stored system grouped and filtered, or a local view of the single agent on the
 * loopback address. `_jspService` first checks for a logged-in session user. It then settles each
 * display option from a request parameter, else a cookie, else a default, and writes every option
 * back as a cookie. Next it applies a pending delete action and writes the page head and scripts.
 * Finally it builds the tree with `getHtmlGroupHeader`, `getHtmlManagedSystem` and
 * `getHtmlGroupFooter` into a buffer that is printed after the filter form.
 */
package org.apache.jsp;

import com.syam.agent.Health;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.db.managedsystems.PersistedManagedGroup;
import com.syam.db.web.WebManagedSystemsManager;
import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.I18nDate;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.HealthFilter;
import com.syam.smc.ManagedSystem;
import com.syam.smc.ProductMode;
import com.syam.smc.SmcServiceInterface;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

import java.net.PortUnreachableException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * Jasper page class: the container calls `_jspInit` once, then `_jspService` for each request; the
 * helper methods hold no per-request state and only return HTML strings.
 */
public final class managed_005fsystems_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

	/**
	 * Shared by all requests; used only for warnings from group-by parsing and tree-building
	 * failures.
	 */
	private static Logger logger = Logger.getLogger("com.syam.jsp.managed_systems_jsp");

  /**
   * Returns the opening markup of one collapsible group: a coloured title bar plus the start of a
   * `div` that holds the group's systems. The `div` is deliberately left open, so each call must
   * be followed by the system markup and then `getHtmlGroupFooter`, which closes it. The element
   * id comes from the group name passed through `StringUtil.jsSafeName`, not from `groupId`, so
   * the client-side `showHide` call targets the name-based id.
   */
  public String getHtmlGroupHeader(String groupId, String groupName, int groupHealth, boolean startCollapsed) {
    String jsGroupId = StringUtil.jsSafeName(groupName);
    String defaultImgExpand = "ms_arrow_down";
    String imgExpand = null;
    // A collapsed group starts with the right-pointing arrow and an expanded one with the down
    // arrow. The `onClick` `swapImage` call toggles between these same two file names.
    if (startCollapsed) {
      imgExpand = "ms_arrow_right.gif";
    } else {
      imgExpand = defaultImgExpand + ".gif";
    }
    // The literal ends inside the `style='display:` attribute on purpose; the lines after it
    // finish that attribute value.
    String html = new String(
      "<tr>   <td>       <table border='0' cellpadding='0' cellspacing='0' class='msGroup msGroup" + groupHealth +
      "' width='100%'>" +
      "       <tr valign='middle'>" +
      "           <td class='msArrow'><a href='javascript:showHide(\"" + jsGroupId +
      "\");' onClick='swapImage(\"arrow_" + jsGroupId +
      "\", \"ms_arrow_right.gif\", \""+defaultImgExpand+".gif\");' class='white'>" +
      "<img src='/images/icons/misc/" + imgExpand +
      "' id='arrow_" + jsGroupId + "' border='0' align='absmiddle'></a></td>\n" +
      "           <td><a href='javascript:showHide(\"" + jsGroupId +
      "\");' onClick='swapImage(\"arrow_" + jsGroupId +
      "\", \"ms_arrow_right.gif\", \""+defaultImgExpand+".gif\");' class='white'>" +
      "<div class='msGroup msGroup" + groupHealth + "'>" + StringUtil.getHtmlSafeValue(groupName)
        + "</div></a></td>\n" +
      "       </tr>"+
      "       </table>" +
      "       <div id='" + jsGroupId + "' style='display:"
    );
    // Only the collapsed case adds `none`; otherwise the value stays empty, so the browser shows
    // the group by default.
    if (startCollapsed) {
      html += "none";
    }
    // The `msGroup<health>` class repeats on the body `div` so the group's contents carry the same
    // health colouring as its title bar.
    html += "'  class='msGroup msGroup" + groupHealth + "'>\n";
    return html;
  }
  
  /* begin utility methods */
  public String getHtmlManagedSystem(
    ManagedSystem managedSystem, ModeResourceBundle bundle, String sortBy, String contextPath, boolean showDelete) {

    // Stays empty for a null system, so the caller appends nothing for it.
    StringBuffer sb = new StringBuffer();
    if (managedSystem != null) {
      // Wraps the GUID so it can be concatenated below; the same value is used both as a
      // JavaScript argument and as the element ids `guid`, `status<guid>` and `img_<guid>` that
      // the toggle links refer to.
      StringBuffer safeGuid = new StringBuffer(managedSystem.getGuid());
      String ip = managedSystem.getIpAddress();
      // The overall status number is embedded in icon file names and CSS classes. For example,
      // prefix `server` with status 2 gives the icons `server2_32x20.gif` and `server2_32x32.gif`,
      // and the class `health2`.
      int ms = managedSystem.getSystemStatus();
      String imgPrefix = null;
      // The first matching type wins. If none match, `imgPrefix` stays null and string
      // concatenation writes `null` into the icon names, such as `null2_32x20.gif`.
      if(managedSystem.isDesktop()) {
        imgPrefix = "desktop";
      } else if(managedSystem.isServer()) {
        imgPrefix = "server";
      } else if(managedSystem.isNotebook()) {
        imgPrefix = "notebook";
      } else if(managedSystem.isAppliance()) {
          imgPrefix = "appliance";
      } else if(managedSystem.isTablet()) {
          imgPrefix = "tablet";
      }

      String statusLink = "";
      // `sortBy` must be non-null here. When sorting by `ip`, the label reads "address (name)";
      // any other value reads "name (address)", so the label matches the sort order.
      if ("ip".equals(sortBy.trim())) {
        // The delete icon appears only when the caller grants edit rights. It calls the page's
        // `deleteSystem(guid, label)` script, passing a label built with the same address/name
        // order as the visible link.
        if (showDelete) {
          statusLink += "<a href='javascript:deleteSystem(\"" + safeGuid + "\",\"" + ip + " (" + StringUtil.getHtmlSafeValue(StringUtil.jsSafeValue(managedSystem.getSystemName())) + ")\");'><img src='images/icons/misc/delete" + ms + ".gif' border='0'></a> \n";
        }
        // Clicking the name shows or hides the two hidden rows below. It also swaps the icon
        // between its 20-pixel-high and 32-pixel-high forms, so an expanded system shows a taller
        // icon.
        statusLink +=
               "<a href='javascript:showHide(\"" + safeGuid + "\"),showHide(\"status" + safeGuid + "\"),swapImage(\"img_" + safeGuid + "\", \""+imgPrefix+ms+"_32x20.gif\", \""+imgPrefix+ms+"_32x32.gif\");' class='health"
                + managedSystem.getSystemStatus() + "'><b>"+ip+" (" + StringUtil.getHtmlSafeValue(managedSystem.getSystemName()) + ")</b></a><br>\n";
      } else {
        if (showDelete) {
          statusLink += "<a href='javascript:deleteSystem(\"" + safeGuid + "\",\""+ StringUtil.getHtmlSafeValue(StringUtil.jsSafeValue(managedSystem.getSystemName())) + " (" + ip + ")\");'><img src='images/icons/misc/delete" + ms + ".gif' border='0'></a> \n";
        }        
        statusLink +=
               "<a href='javascript:showHide(\"" + safeGuid + "\"),showHide(\"status" + safeGuid + "\"),swapImage(\"img_" + safeGuid + "\", \""+imgPrefix+ms+"_32x20.gif\", \""+imgPrefix+ms+"_32x32.gif\");' class='health"
                + managedSystem.getSystemStatus() + "'><b>"+ StringUtil.getHtmlSafeValue(managedSystem.getSystemName()) +" (" + ip + ")</b></a><br>\n";
      }
    
      // Each system is a three-row table. The icon cell spans all rows. Row two (id = GUID) holds
      // the alert and detail links, and row three (id = `status` + GUID) holds coloured status
      // bars; both start hidden.
      sb.append("<div class='msSystem'>");
      sb.append("<table border='0' cellpadding='0' class='msNode'>\n");
      sb.append("<tr class='alignTop'>\n");
      // Unlike the other image paths, the icon path is prefixed with `contextPath`, so it resolves
      // from the application root rather than from the current page's directory.
      sb.append("     <td rowspan='3'><a href='javascript:showHide(\"" + safeGuid + "\"),showHide(\"status" + safeGuid + "\"),swapImage(\"img_" + safeGuid + "\", \""+imgPrefix+ms+"_32x20.gif\", \""+imgPrefix+ms+"_32x32.gif\");'><img id='img_" + safeGuid + "' src='"+contextPath+"/images/icons/systems/" + imgPrefix + ms + "_32x20.gif' border='0'></a></td>\n");
      sb.append("     <td colspan='14' nowrap><img src='images/clear.gif' class='msStatusBarGap'>" + statusLink + "</td>\n");
      sb.append("</tr>\n");
      sb.append("<tr class='alignTop' id='"+ safeGuid +"' style='display: none;'>\n");
      // Opens the alert page for this system in the frame named `content`, keyed by its GUID.
      sb.append("     <td width='16px' nowrap>" +
  		  "<a href='sml_alerts.jsp?guid=" + safeGuid + "' target='content'><img src='images/icons/alert.gif' border='0' title='" +
  		  bundle.getString("admin_header_btn_server_alert_matrix") + "'></a></td>\n");
      sb.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
      sb.append("     <td width='16px' nowrap>" +
          "<a href='remote_management.jsp?guid=" + safeGuid + "' target='content'><img src='images/icons/remote_management.gif' border='0' title='" +
          bundle.getString("admin_header_btn_remote_management") + "'></a></td>\n");
      sb.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
      // The five detail links differ only by `tabId` (0 system, 1 hardware, 2 network, 3 storage,
      // 4 software). Each tooltip shows the tab name and that subsystem's status as text from
      // `HealthStatus.toDisplay`.
      sb.append("     <td width='16px' nowrap>"+
            "<a href='details.jsp?guid=" + safeGuid + "&tabId=0" + "' target='content'><img src='images/icons/system.gif' border='0' title='" +
            bundle.getString("admin_details_tab_system")+" : "+HealthStatus.toDisplay(managedSystem.getSubsystemStatus()) +
      "'></a></td>\n"
  							);
      sb.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
      sb.append("     <td width='16px' nowrap>"+
            "<a href='details.jsp?guid=" + safeGuid + "&tabId=1" +  "' target='content'><img src='images/icons/hardware.gif' border='0' title='" +
            bundle.getString("admin_details_tab_hardware")+" : "+HealthStatus.toDisplay(managedSystem.getServerboardStatus()) +
      "'></a></td>\n"
  							);
      sb.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
      sb.append("     <td width='16px' nowrap>"+
            "<a href='details.jsp?guid=" + safeGuid + "&tabId=2" + "' target='content'><img src='images/icons/network.gif' border='0' title='" +
            bundle.getString("admin_details_tab_network")+" : "+HealthStatus.toDisplay(managedSystem.getNetworkStatus()) +
      "'></a></td>\n"
  							);
      sb.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
      sb.append("     <td width='16px' nowrap>"+
            "<a href='details.jsp?guid=" + safeGuid + "&tabId=3" + "' target='content'><img src='images/icons/storage.gif' border='0' title='" +
            bundle.getString("admin_details_tab_storage")+" : "+HealthStatus.toDisplay(managedSystem.getStorageStatus()) +
      "'></a></td>\n"
  							);
      sb.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
      sb.append("     <td width='16px' nowrap>" +
            "<a href='details.jsp?guid=" + safeGuid + "&tabId=4" + "' target='content'><img src='images/icons/software.gif' border='0' title='" +
            bundle.getString("admin_details_tab_software")+" : "+HealthStatus.toDisplay(managedSystem.getSoftwareStatus()) +
      "'></a></td>\n"
  							);
      // The very wide filler cell pushes the icon columns to the left so they stay compact at any
      // table width.
      sb.append("     <td width='10000px'><img src='images/clear.gif' border='0'></td>\n");
      sb.append("</tr>\n");
      // Status-bar row: its cell order matches the link row above, so each coloured bar sits under
      // the icon for the same subsystem.
      sb.append("<tr class='alignTop' id='status"+ safeGuid +"' style='display: none;'>\n");
      sb.append("     <td><img src='images/clear.gif' class='msStatusBar'></td>\n");
      sb.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
      // The `healthBg` class suffix is the raw subsystem status number, in the same order as the
      // tab links above.
      sb.append("     <td class='healthBg"+managedSystem.getSubsystemStatus()+"'><img src='images/clear.gif' class='msStatusBar'></td>\n");
      sb.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
      sb.append("     <td class='healthBg"+managedSystem.getServerboardStatus()+"'><img src='images/clear.gif' class='msStatusBar'></td>\n");
      sb.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
      sb.append("     <td class='healthBg"+managedSystem.getNetworkStatus()+"'><img src='images/clear.gif' class='msStatusBar'></td>\n");
      sb.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
      sb.append("     <td class='healthBg"+managedSystem.getStorageStatus()+"'><img src='images/clear.gif' class='msStatusBar'></td>\n");
      sb.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
      sb.append("     <td class='healthBg"+managedSystem.getSoftwareStatus()+"'><img src='images/clear.gif' class='msStatusBar'></td>\n");
      sb.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
      sb.append("</tr>\n");
      sb.append("</table>\n");
      sb.append("</div>\n");
      sb.append("");
    }

    return sb.toString();
  }
  
  /**
   * Closes the group `div` and the table cell and row opened by `getHtmlGroupHeader`, then adds a
   * 2-pixel spacer row between groups.
   */
  public String getHtmlGroupFooter() {
    return "       </div>   </td></tr>\n<tr><td height='2px'><img src='images/clear.gif' height='1' width='1'></td></tr>\n";
  }

  /* end utility methods */
  public int getIntValue(byte b) {
	  int i = 0;
	  Byte newByte = new Byte(b);
	  i = newByte.intValue();
	  return i;
  }
  
  /* helper method to get our cookie by name; the last match wins */
  public String getCookieValue(Cookie[] requestCookies, String cookieName) {
	  String cookieValue = "";
	  if (requestCookies != null) {
  	  for (int i = 0; i < requestCookies.length; i++) {
  		  if (cookieName.equalsIgnoreCase(requestCookies[i].getName())) {
  			  cookieValue = requestCookies[i].getValue();
  		  }
  	  }
	  }
	  return cookieValue;
  }


  /**
   * One shared factory supplies page contexts and the application context for every request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps each included page to a modification time, which the container reads through
   * `getDependants` to decide whether this page is out of date.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  static {
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
  }

  /**
   * Package and class import sets returned to the container for expression-language name
   * resolution; they are fixed once at class load.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_imports_packages = new java.util.HashSet<>();
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("com.syam.db.utils");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.health");
    _jspx_imports_packages.add("com.syam.usercontrol");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_packages.add("com.syam.servlet");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_classes = new java.util.HashSet<>();
    _jspx_imports_classes.add("java.net.InetAddress");
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("com.syam.smc.HealthFilter");
    _jspx_imports_classes.add("java.net.PortUnreachableException");
    _jspx_imports_classes.add("com.syam.db.web.WebManagedSystemsManager");
    _jspx_imports_classes.add("java.util.logging.Logger");
    _jspx_imports_classes.add("java.util.Collections");
    _jspx_imports_classes.add("java.text.DateFormat");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
    _jspx_imports_classes.add("java.rmi.RemoteException");
    _jspx_imports_classes.add("java.util.ArrayList");
    _jspx_imports_classes.add("java.util.logging.Level");
  }

  /**
   * Set in `_jspInit`, so both are available before the first `_jspService` call.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.tomcat.InstanceManager _jsp_instancemanager;

  public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
    return _jspx_dependants;
  }

  public java.util.Set<java.lang.String> getPackageImports() {
    return _jspx_imports_packages;
  }

  public java.util.Set<java.lang.String> getClassImports() {
    return _jspx_imports_classes;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  /**
   * Handles one request: session check, option resolution, optional delete, then the HTML output.
   * Any throwable, including a bad numeric cookie or parameter, ends up in the handler at the
   * bottom of this method.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Only GET, POST and HEAD are served, except when the container dispatches here for error
    // handling; any other method gets 405 and no output.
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
      // Arguments request a session, an 8192-byte output buffer and auto-flush. The buffer is why
      // the catch block below can still clear output and show an error page if the response is not
      // yet committed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


// Users without a non-blank `username` session attribute are forwarded to the login page, and
// nothing else runs. A non-String attribute would throw `ClassCastException` here.
if (true) {
  if (session.getAttribute("username")==null || "".equals(((String)session.getAttribute("username")).trim())) {
    application.getRequestDispatcher("/login.jsp").forward(request,response);
    return;
  } 	
}
      out.write("\n\n\n\n\n\n\n\n\n");
      out.write('\n');
      out.write('\n');
// The request encoding must be set before the first `getParameter` call to affect parameter
// decoding; no parameter has been read yet at this point.
response.setCharacterEncoding("UTF-8");
request.setCharacterEncoding("UTF-8"); 
      out.write('\n');
      out.write('\n');

	// The application-wide locale drives every bundle string on the page and the date format
	// below.
	Locale appLocale = (Locale)application.getAttribute("appLocale");
	ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", 
		appLocale);
	// This localized text doubles as a marker: the tree builder throws an exception with exactly
	// this message for an empty result, and the catch block compares messages to show it as
	// information rather than an error.
	String fullUnavailable = bundle.getString("admin_managed_systems_msg_no_managed_systems");
	// The delete button label also serves as the action value. The page script posts it in
	// `realAction`, and the delete branch runs only when the posted value equals this label.
	String deleteLabel = bundle.getString("managed_system_btn_delete");

	/* cookie time */
	Cookie[] requestCookies = request.getCookies();
	// Cookie lifetime in seconds: 60 × 60 × 24 × 90 = 7,776,000.
	int cookieMaxAge = 60*60*24*90;  // 90 days
	String msgStr = "";
	String errorStr = "";
	String serverIp = "127.0.0.1"; //server ip address

	// Minutes between automatic reloads. Zero disables reloading; the page script multiplies the
	// value by 60,000 to get milliseconds.
	int refreshRate = 0;  //units to min

	if (application.getAttribute("appTreeRefresh") != null) {
		// Unboxes the attribute, so it must hold an `Integer`.
		refreshRate = (Integer)application.getAttribute("appTreeRefresh");	
	}

	boolean groupBySubsystem = false;
	boolean startCollapsed = false;
	// Edit rights are assumed unless the central view replaces this with the user's stored
	// permission; the local view keeps the default.
	String permission = FeaturePermission.TYPE_EDIT;
	String searchFilter = request.getParameter("searchFilter");
	String filterValue = request.getParameter("filterValue");
	// Selecting the localized "ungrouped" label means an empty group value, so that label is
	// turned into the empty string before filtering and before it is saved in a cookie.
	if(filterValue != null && filterValue.equals(bundle.getString("admin_ungrouped"))){
		filterValue = "";
	}

	I18nDate iDate = new I18nDate();
	String contextPath = request.getContextPath();
	String jspFile = request.getRequestURI();
	String queryString = request.getQueryString();
	// `jspFile` becomes this page's URI plus any query string, and both forms below post back to
	// it. For `/app/managed_systems.jsp?mode=x` it is exactly that string.
	if (queryString == null) {
	queryString = "";
	} else {
	jspFile += "?"+queryString;
	}
	int hasAction = 0;
	String realAction = "";
	// Any `realAction` parameter, even an empty one, marks the request as an action, which later
	// produces the "last updated" message.
	if (request.getParameter("realAction") != null) {
	realAction = request.getParameter("realAction");
	hasAction = 1;
	}

	String guid = null; 
	WebManagedSystemsManager global = null;
	String port=(String)application.getAttribute("rmiPort");
	SmcServiceInterface smce;
	
	
	 
	 // Only sessions without a `db` attribute try the RMI lookup on the configured port. A
	 // `RemoteException` yields the cannot-connect message; any other failure yields the generic
	 // error text, which is shown in the message box.
	 String db = (String)session.getAttribute("db");
	 if (db == null) {
	 	try{
	 		smce = (SmcServiceInterface)Naming.lookup("//:"+port+"/SmcService");
	 		 	}catch (RemoteException rex) {
	 				errorStr = bundle.getString("exception_cannot_connect_to_smc");
	 			} catch (Exception ex) {
	 				errorStr = bundle.getString("error");
	 	}
	 
	 }
	

	/* cookie */
	if (null == request.getParameter("subgrp")) {
	if (null != request.getParameter("boxClicked")) {
	groupBySubsystem = false;
	} else {
	if (!"".equals(getCookieValue(requestCookies,"subgroup"))) {
		if ("true".compareToIgnoreCase(getCookieValue(requestCookies,"subgroup")) == 0) {
			groupBySubsystem = true;
		} else {
			groupBySubsystem = false;
		}
	}
	}
	} else {
	if ("on".compareToIgnoreCase(request.getParameter("subgrp")) == 0) {
	groupBySubsystem = true;
	} else {
	groupBySubsystem = false;
	}
	}

	// The resolved value is always written back, so the choice persists even when it came from the
	// default.
	Cookie sg = new Cookie("subgroup",Boolean.toString(groupBySubsystem));
	sg.setMaxAge(cookieMaxAge);
	response.addCookie(sg);

	/* start collapsed */
	if (null == request.getParameter("startCollapse")) {
		if (null != request.getParameter("startCollapsed2")) {
			startCollapsed = false;
		} else {
		if (!"".equals(getCookieValue(requestCookies,"startCollapsed"))) {
			if ("true".compareToIgnoreCase(getCookieValue(requestCookies,"startCollapsed")) == 0) {
				startCollapsed = true;
			} else {
				startCollapsed = false;
			}
		}
		}
	} else {
		if ("on".compareToIgnoreCase(request.getParameter("startCollapse")) == 0) {
		startCollapsed = true;
		} else {
		startCollapsed = false;
		}
	}
	Cookie start = new Cookie("startCollapsed",Boolean.toString(startCollapsed));
	start.setMaxAge(cookieMaxAge);
	response.addCookie(start);
	
	// `showAll=true` clears both filters for this request only and leaves the filter cookies
	// unchanged. Any other `showAll` value keeps the request's filters and also skips the cookie
	// update.
	if(request.getParameter("showAll") != null){
		if(request.getParameter("showAll").equals("true")){
			searchFilter = null;
			filterValue = null;
		}
	}
	else{
	/* search/filter */
	Cookie fc = new Cookie("searchFilter","");
	Cookie vc = new Cookie("filterValue","");
	if(request.getParameter("showAllChbx") != null) {
		searchFilter = null;
		filterValue = null;
	}
	else {
		// The saved filter is restored only when neither filter parameter came with the request,
		// so explicit parameters always override the cookie.
		if (!"".equals(getCookieValue(requestCookies,"searchFilter")) && searchFilter == null && filterValue == null) {
			searchFilter = getCookieValue(requestCookies,"searchFilter");
			// The value cookie holds URL-encoded text, encoded when stored just below. For
			// example, `Data Center` is stored as `Data+Center` and decoded back here.
			filterValue = java.net.URLDecoder.decode(getCookieValue(requestCookies,"filterValue"), "UTF-8");
		}
		fc = new Cookie("searchFilter",searchFilter);
		vc = new Cookie("filterValue",filterValue == null ? null : java.net.URLEncoder.encode(filterValue, "UTF-8"));
		fc.setMaxAge(cookieMaxAge);
		vc.setMaxAge(cookieMaxAge);
	}
	response.addCookie(fc);
	response.addCookie(vc);
	}

	/* central view of all */
	String mode = request.getParameter("mode");
	boolean isCentral = true;
	// The view is central unless `mode` is `sml`, ignoring case and surrounding spaces.
	if (mode != null && "sml".equals(mode.trim().toLowerCase())) {
	isCentral = false;
	}

	/* get group by */
	int groupBy = 0;  //1=location 2=sysFunction 0=default(operatingSystem)
	String strGroupBy = request.getParameter("groupBy");

	// Precedence is parameter, then cookie, then `HealthFilter.ALL`. A non-numeric value throws
	// `NumberFormatException`, which is not caught here and reaches the page-level handler.
	int stateFilter = HealthFilter.ALL;
	if (null == request.getParameter("stateFilter")) {
		if (!"".equals(getCookieValue(requestCookies,"stateFilterCookie"))) {
			stateFilter = new Integer(getCookieValue(requestCookies,"stateFilterCookie")).intValue();
		}
	} else {
		stateFilter = new Integer(request.getParameter("stateFilter")).intValue();
	}
	Cookie filter = new Cookie("stateFilterCookie",(new Integer(stateFilter)).toString());
	filter.setMaxAge(cookieMaxAge);
	response.addCookie(filter);

	/* validation and default */
	if (null == strGroupBy) {
	if (!"".equals(getCookieValue(requestCookies,"treeGroupBy"))) {
		strGroupBy = getCookieValue(requestCookies,"treeGroupBy");
	} else {
		strGroupBy = groupBy + "";
	}
	}
	try {
	groupBy = Integer.parseInt(strGroupBy);
	} catch (Exception e) {
		logger.log(Level.WARNING,"error parsing strGroupBy as an int", e);
	}
	Cookie g = new Cookie("treeGroupBy", groupBy + "");
	g.setMaxAge(cookieMaxAge);
	response.addCookie(g);

	/* get sort by */
	String sortBy = request.getParameter("sortBy");
	// Precedence is parameter, then cookie, then `hostname`. Any other string is kept and stored;
	// later code treats only `ip` specially.
	if (null == sortBy) {
	if (!"".equals(getCookieValue(requestCookies,"treeSortBy"))) {
		sortBy = getCookieValue(requestCookies,"treeSortBy");
	}else {
		sortBy = "hostname";
	}

	}
	Cookie s = new Cookie("treeSortBy", sortBy);
	s.setMaxAge(cookieMaxAge);
	response.addCookie(s);


	// Only the central view asks the permission store for the user's right on the managed-systems
	// menu.
	if (isCentral) {
	// check permission for elements
	String usr = (String)session.getAttribute("username");
		permission = UserControlDAO.getInstance().getPermission("menu_managed_systems",usr);
	}

	if (hasAction != 0) {
	// A delete runs only when the action equals the delete label, the view is central and the user
	// has edit rights. A missing or blank GUID becomes an exception whose message is shown as a
	// list item in the error box.
	if (deleteLabel.equals(realAction) && isCentral && permission.equals(FeaturePermission.TYPE_EDIT)) {
	 try{
	 	guid = request.getParameter("guid");
	 	if (guid == null || "".equals(guid.trim())) {
	 		throw new Exception(bundle.getString("exception_guid_required"));
	 	} else {
	 		global = WebManagedSystemsManager.getInstance();
	 		global.removeManagedSystem(guid);
	 	}
	 }catch (Exception e){
	   	e.printStackTrace();
	    errorStr = "<li>"+e.getMessage();
	 }
	}
	// Every action request, even one that deleted nothing, adds a message naming the HTML-escaped
	// action and the current `I18nDate`.
	msgStr = "<li>"+bundle.getString("admin_msg_last_updated_via")+" " +StringUtil.getHtmlSafeValue(realAction) + ": <i>"+iDate+"</i>";
	}

      out.write("\n\n\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n    <title>");
      out.print(bundle.getString("admin_managed_systems_title"));
      out.write("</title>\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(bundle.getString("admin_css_file"));
      out.write("\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(bundle.getString("admin_custom_css_file"));
      out.write("\">\n    <script type=\"text/javascript\" src=\"");
      out.print(contextPath);
      out.write("/scripts/common.js\"></script>\n    <script type=\"text/javascript\" src=\'");
      out.print(contextPath);
      out.write("/scripts/session.js\'></script>\n    <script type=\"text/javascript\" src=\'");
      out.print(contextPath);
      out.write("/scripts/ie_getbyid_case_sensitive.js\'></script>\n    <script type=\"text/javascript\">\n    function deleteSystem(guid, server) {\n        var deleteMsg = \"");
      // The bundle pattern's argument is a JavaScript fragment that closes the string literal,
      // appends the `server` argument and reopens it. The confirm text therefore includes the
      // system label at run time, wrapped in single quotes.
      out.print(BundleFormatter.getString(bundle.getString("managed_system_pattern_js_delete_system"), new String[]{"\'\" + server + \"\'"}));
      out.write("\";\n\n        updateSessionInfo();\n        if( confirm(deleteMsg) ) {\n            var frmObj = document.getElementById(\"frmManage\");\n            frmObj.realAction.value = \"");
      out.print(deleteLabel);
      // The page's `autoRefresh` reads this value. Zero only refreshes session info; any other
      // value reloads the page every `refreshRate` minutes.
      out.write("\";\n            frmObj.guid.value = guid;\n            frmObj.submit();\n        }\n    }\n\n    var refreshRate = ");
      out.print(refreshRate);
      out.write(";\n    function autoRefresh() {\n        // do update session on load if auto refresh is not on\n        if( refreshRate == ");
      out.print(0 );
      out.write(" ) {\n            updateSessionInfo();\n        } else {\n            // refresh is in minutes\n            setInterval(\'reloadPage()\', refreshRate * 60 * 1000)\n        }\n\n    }\n\n    function reloadPage() {\n        self.window.location = self.location.toString();\n    }\n    \n    \n    //tooltips that show you your current filter, added December 17, 2008\n\t\tvar offsetx = 12;\n\t\tvar offsety =  8;\n\t\tfunction newelement(newid)\n\t\t{ \n\t\t    if(document.createElement)\n\t\t    { \n\t\t        var el = document.createElement(\'div\'); \n\t\t        el.id = newid;     \n\t\t        with(el.style)\n\t\t        { \n\t\t            display = \'none\';\n\t\t            position = \'absolute\';\n\t\t        } \n\t\t        el.innerHTML = \'&nbsp;\'; \n\t\t        document.body.appendChild(el); \n\t\t    } \n\t\t}\n\t\tvar ie5 = (document.getElementById && document.all); \n\t\tvar ns6 = (document.getElementById && !document.all); \n\t\tvar ua = navigator.userAgent.toLowerCase();\n\t\tvar isapple = (ua.indexOf(\'applewebkit\') != -1 ? 1 : 0);\n\t\tfunction getmouseposition(e)\n\t\t{\n\t\t    if(document.getElementById)\n");
      out.write("\t\t    {\n\t\t        var iebody=(document.compatMode && \n\t\t        \tdocument.compatMode != \'BackCompat\') ? \n\t\t        \t\tdocument.documentElement : document.body;\n\t\t        pagex = (isapple == 1 ? 0:(ie5)?iebody.scrollLeft:window.pageXOffset);\n\t\t        pagey = (isapple == 1 ? 0:(ie5)?iebody.scrollTop:window.pageYOffset);\n\t\t        mousex = (ie5)?event.x:(ns6)?clientX = e.clientX:false;\n\t\t        mousey = (ie5)?event.y:(ns6)?clientY = e.clientY:false;\n\t\t\n\t\t        var lixlpixel_tooltip = document.getElementById(\'tooltip\');\n\t\t        lixlpixel_tooltip.style.left = (mousex+pagex+offsetx) + \'px\';\n\t\t        lixlpixel_tooltip.style.top = (mousey+pagey+offsety) + \'px\';\n\t\t    }\n\t\t}\n\t\tfunction tooltip()\n\t\t{\n\t\t\tvar filter = \"");
      // Translates the internal filter key into its localized label for the filter tooltip;
      // unknown keys show nothing.
      if (searchFilter != null) { if(searchFilter.equals("operatingsystem")){out.print(bundle.getString("managed_system_os"));}
			   	 else if(searchFilter.equals("sysfunction")){out.print(bundle.getString("admin_dashboard_health_table_function"));}
			   	 else if(searchFilter.equals("location")){out.print(bundle.getString("admin_dashboard_health_table_location"));}
			   	 else{out.print("");}}
      out.write("\";\n\t\t\t var value = \"");
 // An empty filter value is shown as the "ungrouped" label. Other values are HTML-escaped first
 // and then made safe for a JavaScript string, because they go into a script literal that is later
 // set as `innerHTML`.
 if(filterValue != null){
  				 if(filterValue.equals("")){
  				 	out.print(bundle.getString("admin_ungrouped"));
  				 }
  				 else{
  				 	out.print(StringUtil.jsSafeValue(StringUtil.getHtmlSafeValue(filterValue)));
  				 }
  				 }
      out.write("\";\n\t\t    if(!document.getElementById(\'tooltip\')) newelement(\'tooltip\');\n\t\t    var lixlpixel_tooltip = document.getElementById(\'tooltip\');\n\t\t    lixlpixel_tooltip.innerHTML = \"");
      out.print(bundle.getString("admin_managed_systems_current_filter"));
      out.write("<br/>\" + filter + \": \" + value;;\n\t\t    lixlpixel_tooltip.style.display = \'block\';\n\t\t    document.onmousemove = getmouseposition;\n\t\t}\n\t\tfunction unTip()\n\t\t{\n\t\t    document.getElementById(\'tooltip\').style.display = \'none\';\n\t\t}\n    </script>\n</head>\n<body class=\'managedSystems\' onLoad=\'autoRefresh(), restoreTreeState();\'>\n\n");
   /* server time */
	DateFormat f = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, appLocale);

      out.write("\n\n<div class='msHeading'>");
      out.print(bundle.getDefaultModeString("admin_managed_systems_server_monitor"));
      out.write(' ');
      out.print(isCentral ? bundle.getString("admin_managed_systems_central") : bundle.getString("admin_managed_systems_local"));
      out.write("<br><br></div>\n<div class=\'");
      // The message box uses the error style whenever any error text exists, even if an action
      // message is also present.
      out.print(errorStr.equals("") ? "msg" : "errorMsg");
      out.write('\'');
      out.write('>');
      // Errors come before action messages, and the box stays empty when both are empty.
      out.print(msgStr.equals("") && errorStr.equals("") ? "" : "<b>" + bundle.getString("admin_msg_heading") +"</b><br><br> "+errorStr+msgStr);
      out.write("</div>\n\n");
 // The central view shows filter controls and the stored systems; the `else` branch shows only the
 // local agent.
 if (isCentral) { 
      // This hidden form exists only for the `deleteSystem` script. `onSubmit` returns false to
      // block normal submission, but the script's `submit()` call does not fire that handler, so
      // the delete post still goes through.
      out.write("\n    <table border=\'0\' style=\"padding-left:3px\" class=\'msGroupBy\' width=\'100%\' cellpadding=\'0\' cellspacing=\'0\'>\n    <tr>\n        <form name=\"frmManage\" id=\"frmManage\" action=\"");
      out.print(StringUtil.getHtmlSafeValue(jspFile));
      out.write("\" method=\"post\" onSubmit=\"return false;\">\n        <td>\n            <input type=\'hidden\' name=\'groupBy\' value=\'");
      out.print(groupBy);
      // The second form uses GET, and each select submits it on change, so every option change
      // reloads the page with the new values in the query string.
      out.write("\'>\n            <input type=\'hidden\' name=\'realAction\' value=\'\'>\n            <input type=\'hidden\' name=\'guid\' value=\'\'>\n        </td>\n        </form>\n    </tr>\n    <form action=\'");
      out.print(StringUtil.getHtmlSafeValue(jspFile));
      out.write("\' target=\'_self\' method=\'get\'>\n    <tr>\n        <td>\n\t\t");
      out.print(bundle.getString("admin_managed_systems_filter_by"));
      // One option per health filter value; the `selected` mark follows the resolved
      // `stateFilter`, whichever source it came from.
      out.write("\n        </td>\n    </tr>\n    <tr>\n        <td>\n            <select name=\"stateFilter\" class=\"msGroupByValue\" onChange=\'this.form.submit();\'>\n                <option value=\"");
      out.print(HealthFilter.ALL);
      out.write("\" ");
      out.print(stateFilter == HealthFilter.ALL ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(HealthFilter.ALL));
      out.write("</option>\n                <option value=\"");
      out.print(HealthStatus.NORMAL);
      out.write("\" ");
      out.print(stateFilter == HealthStatus.NORMAL ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(HealthStatus.NORMAL));
      out.write("</option>\n                <option value=\"");
      out.print(HealthStatus.DEGRADED);
      out.write("\" ");
      out.print(stateFilter == HealthStatus.DEGRADED ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(HealthStatus.DEGRADED));
      out.write("</option>\n                <option value=\"");
      out.print(HealthStatus.CRITICAL);
      out.write("\" ");
      out.print(stateFilter == HealthStatus.CRITICAL ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(HealthStatus.CRITICAL));
      out.write("</option>\n                <option value=\"");
      out.print(HealthStatus.NON_RECOVERABLE);
      out.write("\" ");
      out.print(stateFilter == HealthStatus.NON_RECOVERABLE ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(HealthStatus.NON_RECOVERABLE));
      out.write("</option>\n                <option value=\"");
      out.print(HealthStatus.UNKNOWN);
      out.write("\" ");
      out.print(stateFilter == HealthStatus.UNKNOWN ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(HealthStatus.UNKNOWN));
      out.write("</option>\n                <option value=\"");
      out.print(HealthStatus.NOT_MONITORED);
      out.write("\" ");
      out.print(stateFilter == HealthStatus.NOT_MONITORED ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(HealthStatus.NOT_MONITORED));
      out.write("</option>\n                <option value=\"");
      out.print(HealthStatus.NOT_APPLICABLE);
      out.write("\" ");
      out.print(stateFilter == HealthStatus.NOT_APPLICABLE ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(HealthStatus.NOT_APPLICABLE));
      out.write("</option>\n                <option value=\"");
      out.print(HealthStatus.NOT_REPORTING);
      out.write("\" ");
      out.print(stateFilter == HealthStatus.NOT_REPORTING ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(HealthStatus.NOT_REPORTING));
      out.write("</option>\n            </select>\n\n        </td>\n    </tr>\n        <tr>\n        <td>\n            <input type=\'hidden\' name=\'mode\' value=\'");
      // With no `mode`, the null is printed as the text `null`. On resubmission that value is not
      // `sml`, so the page stays in central view.
      out.print(mode == null ? null : StringUtil.getHtmlSafeValue(mode));
      out.write("\'>\n            ");
      out.print(bundle.getString("admin_managed_systems_group_by"));
      // Option values 2, 1 and 0 match the `groupBy` codes noted where `groupBy` is declared.
      out.write("\n        </td>\n    </tr>\n    <tr>\n        <td>\n            <select name=\'groupBy\' class=\'msGroupByValue\' onChange=\'this.form.submit();\'>\n                <option value=\'");
      out.print( 2 );
      out.write("\' ");
      out.print( groupBy == 2 ? "selected" : "");
      out.write('>');
      out.print( bundle.getString("admin_details_system_function") );
      out.write("\n                <option value=\'");
      out.print( 1 );
      out.write('\'');
      out.print( groupBy == 1 ? "selected" : "");
      out.write('>');
      out.print( bundle.getString("admin_details_system_location") );
      out.write("\n                <option value=\'");
      out.print( 0 );
      out.write('\'');
      out.print( groupBy == 0 ? "selected" : "");
      out.write('>');
      out.print( bundle.getString("admin_details_system_os") );
      out.write("\n            </select>\n        </td>\n    </tr>\n    <tr>\n        <td>");
      out.print( bundle.getString("admin_report_sorting") );
      // If `sortBy` holds a value other than `ip` or `hostname`, neither option is marked and the
      // browser shows the first one.
      out.write("</td>\n    </tr>\n    <tr>\n        <td>\n            <select name=\'sortBy\' class=\'msGroupByValue\' onChange=\'this.form.submit();\'>\n                <option value=\'ip\' ");
      out.print( sortBy.equals( "ip" ) ? "selected" : "");
      out.write('>');
      out.print( bundle.getString("managed_system_ip") );
      out.write("</option>\n                <option value=\'hostname\' ");
      out.print( sortBy.equals( "hostname" ) ? "selected" : "");
      out.write('>');
      out.print( bundle.getString("managed_system_hostname") );
      out.write("</option>\n            </select>\n        </td>\n    </tr>\n        ");

			// The tree is built into this buffer before the checkboxes are written, because the
			// subgroup checkbox depends on how many system types were found.
			StringBuffer html = new StringBuffer();
			String statusLabel = bundle.getString("admin_ungrouped");
			int sortType;
			boolean hasDesktop = false;
			boolean hasServer = false;
			boolean hasNotebook = false;
			int groupCtr = 0;

			try {
				// Only `ip` (ignoring case) sorts by address; every other value sorts by host
				// name.
				if (sortBy.compareToIgnoreCase("ip") == 0) {
					sortType = ManagedSystemsManager.SORT_BY_IP;
				} else {
					sortType = ManagedSystemsManager.SORT_BY_HOSTNAME;
				}
       // if stateFilter has no value, use -1
				ArrayList allManagedSystems = ManagedSystemsManager.getInstance().getAllManagedSystems(stateFilter, groupBy, groupBySubsystem, sortType, searchFilter, filterValue);

				// An empty result throws the marker message so that the catch block shows the "no
				// managed systems" text instead of an empty table.
				if (allManagedSystems.size() == 0) {
					throw new Exception(fullUnavailable);
				}

				// For each group the output is header, systems, footer, in that order, because the
				// header leaves a `div` open that the footer closes.
				for (int i=0; i<allManagedSystems.size(); i++) {
					PersistedManagedGroup pmg = (PersistedManagedGroup)allManagedSystems.get(i);
					statusLabel = pmg.getGroupName();
					html.append(getHtmlGroupHeader(groupCtr+"", statusLabel, pmg.getGroupHealth(), startCollapsed));
					ArrayList managedSystems = pmg.getManagedSystems();

					for (int z=0; z<managedSystems.size(); z++) {
						ManagedSystem ms = (ManagedSystem)managedSystems.get(z);
						// Only desktops, notebooks and servers are counted for the subgroup
						// checkbox; appliances and tablets do not affect it.
						if(ms.isDesktop()) {
							hasDesktop = true;
						} else if(ms.isNotebook()) {
							hasNotebook= true;
						} else if(ms.isServer()) {
							hasServer = true;
						}
						// The delete icon appears only for users with edit permission.
						html.append(getHtmlManagedSystem(ms, bundle, sortBy, contextPath, permission.equals(FeaturePermission.TYPE_EDIT) ));
					}
					html.append(getHtmlGroupFooter());
					groupCtr++;
				}
			} catch (Exception e) {
				// Any failure discards the partly built tree. The empty-result marker becomes an
				// information row; any other exception is logged and shown as an error row with
				// its message.
				if (fullUnavailable.equals(e.getMessage())){
			  	html = new StringBuffer();
			  	html.append("<tr><td class='infoMsg'>"+e.getMessage()+"</td></tr>");
				} else {
					logger.log(Level.WARNING, e.getMessage(), e);
			  	html = new StringBuffer();
			  	html.append("<tr><td class='errorMsg'>SMC Error: "+e.getMessage()+"</td></tr>");
				}
			}
			
			/*add up number of visible image types*/
			int visibleImageTypes = 0;
			
			if(hasDesktop)
		    visibleImageTypes++;
			if(hasServer)
		    visibleImageTypes++;
			if(hasNotebook)
		    visibleImageTypes++;

      /*Checkbox option to show all items*/
      out.write("\n        \n   <tr>\n\t   <td>\n\t       <input type=\'hidden\' name=\'hShowAll\' value=\'\'>\n\t       <span class=\"tip\" ");
// The filter tooltip is attached only when both a filter key and a value are active.
if(searchFilter != null && filterValue != null){ 
      out.write("onmouseover=\'tooltip();\' onmouseout=\'unTip();\'");
}
      out.write(">\n\t       \t\t<input type=\"checkbox\" name=\"showAllChbx\" onClick=\"hShowAll.value=\'clicked\';this.form.submit();\" ");
// With no active filter the show-all box is already checked and cannot be clicked, so it only
// serves to clear an active filter.
if(searchFilter==null && filterValue==null){
      out.print("checked disabled");
}
      out.write('>');
      out.print(bundle.getString("admin_managed_systems_show_all"));
      // `startCollapsed2` tells the server the collapse box was clicked, so its absence from the
      // next request can be read as unchecked.
      out.write("\n\t       </span>\n\t   </td>\n\t</tr>\n\t\n\t<tr>\n\t   <td>\n\t       <input type=\'hidden\' name=\'startCollapsed2\'>\n\t       <input type=\"checkbox\" name=\"startCollapse\" onClick=\"startCollapsed2.value=\'clicked\';this.form.submit();\" ");
if (startCollapsed) {out.print("checked");}
      out.write('>');
      out.print(bundle.getString("admin_managed_systems_start_collapsed"));
      out.write("\n\t   </td>\n\t</tr>\n\t\n        \n    ");
 // Subgrouping is offered only when more than one system type is present; with one type it would
 // change nothing.
 if (visibleImageTypes > 1) { 
      out.write("\n        <tr>\n            <td>\n                <input type=\'hidden\' name=\'boxClicked\' value=\'\'>\n                <input type=\"checkbox\" name=\"subgrp\" onClick=\"boxClicked.value=\'clicked\';this.form.submit();\" ");
if (groupBySubsystem) { out.print("checked"); }
      out.write('>');
      out.print(bundle.getString("admin_managed_systems_subgroup"));
      out.write("\n            </td>\n        </tr>\n    ");
} 
      out.write("\n    \n    </form>\n    </table>\n    <br>\n\n    <table width=\'100%\'>\n    ");
      // The prebuilt tree or message rows go into their own table after the filter form.
      out.print(html.toString());
      out.write("\n    </table>\n\n");
 } else { 
   // Local view: health is read from the agent at the loopback address only, with no database
   // groups.
   Health h = null;
   try {
     h = new Health( serverIp );
     String jsGroupId = "sml";
     // The agent's GUID as a string serves as the element id that the toggle links expect, as in
     // the central view.
     String systemGuid = StringUtil.getStrGuid(h.getGUID());
     String title = "";
     // Here only `hostname` puts the name first and any other value puts the address first; the
     // central view instead tests for `ip`.
     if (sortBy.compareToIgnoreCase("hostname") == 0) {
     	title = h.getSystemName() + "(" + serverIp + ")";
     } else {
     	title = serverIp + "(" + h.getSystemName() + ")";
     }
     String imgPrefix = "";
     // The icon type comes from the product's current mode rather than from the system, using the
     // same prefixes as the central view.
     ProductMode mode2 = ProductMode.getCurrentMode(  );
     if (mode2.isDesktop(  )) {
       imgPrefix = "desktop";
     }else if (mode2.isServer(  )) {
       imgPrefix = "server";
     }else if (mode2.isNotebook(  )) {
       imgPrefix = "notebook";
     } else if (mode2.isAppliance()) {
         imgPrefix = "appliance";
     } else if (mode2.isTablet()){
         imgPrefix = "tablet";
     }
      // The local group always starts expanded with a down arrow; `startCollapsed` is not applied
      // here.
      out.write("\n    <table width=\'100%\'>\n    <tr>\n       <td>\n            <div class=\'msGroup msGroup");
      out.print(h.getOverallHealth());
      out.write("\'>\n            <a href=\'javascript:showHide(\"");
      out.print(jsGroupId);
      out.write("\");\' onClick=\'swapImage(\"arrow_");
      out.print(jsGroupId);
      out.write("\", \"ms_arrow_right.gif\", \"ms_arrow_down.gif\");\' class=\'white\'><img src=\'/images/icons/misc/ms_arrow_down.gif\' id=\'arrow_");
      out.print(jsGroupId);
      out.write("\' border=\'0\' align=\'absmiddle\'></a>\n           <a href=\'javascript:showHide(\"");
      out.print(jsGroupId);
      out.write("\");\' onClick=\'swapImage(\"arrow_");
      out.print(jsGroupId);
      out.write("\", \"ms_arrow_right.gif\", \"ms_arrow_down.gif\");\' class=\'white\'>");
      out.print(bundle.getString("admin_managed_systems_local_montior"));
      out.write("</a>\n           </div>\n\n           <div id=\'");
      out.print(jsGroupId);
      out.write("\' class=\'msGroup msGroup");
      out.print(h.getOverallHealth());
      out.write("\'>\n                <div class=\'msSystem\'>\n\n                <table border=\'0\' cellpadding=\'0\' class=\'msNode\'>\n                <tr class=\'alignTop\'>\n                    <td rowspan=\'3\'><a href=\'javascript:showHide(\"");
      out.print(systemGuid);
      out.write("\"),showHide(\"status");
      out.print(systemGuid);
      out.write("\"),swapImage(\"img_");
      out.print(systemGuid);
      out.write("\", \"");
      out.print(imgPrefix +h.getOverallHealth());
      out.write("_32x20.gif\", \"");
      out.print(imgPrefix +h.getOverallHealth());
      out.write("_32x32.gif\");\'><img id=\'img_");
      out.print(systemGuid);
      out.write("\' src=\'images/icons/systems/");
      out.print(imgPrefix +h.getOverallHealth());
      out.write("_32x20.gif\' border=\'0\'></a></td>\n                    <td colspan=\'12\' nowrap><a href=\'javascript:showHide(\"");
      out.print(systemGuid);
      out.write("\"),showHide(\"status");
      out.print(systemGuid);
      out.write("\"),swapImage(\"img_");
      out.print(systemGuid);
      out.write("\", \"");
      out.print(imgPrefix +h.getOverallHealth());
      out.write("_32x20.gif\", \"");
      out.print(imgPrefix +h.getOverallHealth());
      out.write("_32x32.gif\");\' class=\'health");
      out.print(h.getOverallHealth());
      out.write("\'><b>");
      out.print(StringUtil.getHtmlSafeValue(title));
      out.write("</b></a></td>\n                </tr>\n                <tr class=\'alignTop\' id=\'");
      out.print(systemGuid);
      out.write("\' style=\'display: none;\'>\n                    <td width=\'16px\' nowrap><a href=\'sml_alerts.jsp?serverIp=");
      out.print(serverIp);
      out.write("\' target=\'content\'><img src=\'");
      out.print(contextPath);
      out.write("/images/icons/alert.gif\' border=\'0\' title=\'");
      out.print(bundle.getString("admin_managed_systems_server_alert_matrix"));
      out.write("\'></a></td>\n                    <td><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBarGap\'></td>\n                    <td width=\'16px\' nowrap><a href=\'details.jsp?serverIp=");
      out.print(serverIp);
      out.write("&tabId=0\' target=\'content\'><img src=\'");
      out.print(contextPath);
      out.write("/images/icons/system.gif\' border=\'0\' title=\'");
      out.print(bundle.getString("admin_details_tab_system"));
      out.write(" : ");
      out.print(HealthStatus.toDisplay(h.getSystemHealth()));
      out.write("\'></a></td>\n                    <td><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBarGap\'></td>\n                    <td width=\'16px\' nowrap><a href=\'details.jsp?serverIp=");
      out.print(serverIp);
      out.write("&tabId=1\' target=\'content\'><img src=\'");
      out.print(contextPath);
      out.write("/images/icons/hardware.gif\' border=\'0\' title=\'");
      out.print(bundle.getString("admin_details_tab_hardware"));
      out.write(" : ");
      out.print(HealthStatus.toDisplay(h.getHardwareHealth()));
      out.write("\'></a></td>\n                    <td><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBarGap\'></td>\n                    <td width=\'16px\' nowrap><a href=\'details.jsp?serverIp=");
      out.print(serverIp);
      out.write("&tabId=2\' target=\'content\'><img src=\'");
      out.print(contextPath);
      out.write("/images/icons/network.gif\' border=\'0\' title=\'");
      out.print(bundle.getString("admin_details_tab_network"));
      out.write(" : ");
      out.print(HealthStatus.toDisplay(h.getNetworkHealth()));
      out.write("\'></a></td>\n                    <td><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBarGap\'></td>\n                    <td width=\'16px\' nowrap><a href=\'details.jsp?serverIp=");
      out.print(serverIp);
      out.write("&tabId=3\' target=\'content\'><img src=\'");
      out.print(contextPath);
      out.write("/images/icons/storage.gif\' border=\'0\' title=\'");
      out.print(bundle.getString("admin_details_tab_storage"));
      out.write(" : ");
      out.print(HealthStatus.toDisplay(h.getStorageHealth()));
      out.write("\'></a></td>\n                    <td><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBarGap\'></td>\n                    <td width=\'16px\' nowrap><a href=\'details.jsp?serverIp=");
      out.print(serverIp);
      out.write("&tabId=4\' target=\'content\'><img src=\'");
      out.print(contextPath);
      out.write("/images/icons/software.gif\' border=\'0\' title=\'");
      out.print(bundle.getString("admin_details_tab_software"));
      out.write(" : ");
      out.print(HealthStatus.toDisplay(h.getSoftwareHealth()));
      out.write("\'></a></td>\n                    <td width=\'10000px\'><img src=\'images/clear.gif\' border=\'0\'></td>\n                </tr>\n                <tr class=\'alignTop\' id=\'status");
      out.print(systemGuid);
      out.write("\' style=\'display: none;\'>\n                    <td><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBar\'></td>\n                    <td><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBarGap\'></td>\n                    <td class=\'healthBg");
      // Health bytes are widened with `getIntValue` so the class suffix is a plain number,
      // matching the `healthBg` classes used in the central view.
      out.print(getIntValue( h.getSystemHealth() ));
      out.write("\'><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBar\'></td>\n                    <td><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBarGap\'></td>\n                    <td class=\'healthBg");
      out.print(getIntValue( h.getHardwareHealth() ));
      out.write("\'><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBar\'></td>\n                    <td><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBarGap\'></td>\n                    <td class=\'healthBg");
      out.print(getIntValue( h.getNetworkHealth() ));
      out.write("\'><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBar\'></td>\n                    <td><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBarGap\'></td>\n                    <td class=\'healthBg");
      out.print(getIntValue( h.getStorageHealth() ));
      out.write("\'><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBar\'></td>\n                    <td><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBarGap\'></td>\n                    <td class=\'healthBg");
      out.print(getIntValue( h.getSoftwareHealth() ));
      out.write("\'><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBar\'></td>\n                    <td><img src=\'");
      out.print(contextPath);
      out.write("/images/clear.gif\' class=\'msStatusBarGap\'></td>\n                </tr>\n                </table>\n                </div>\n           </div>\n       </td>\n    </tr>\n    </table>\n");

	} catch (PortUnreachableException e) {
      out.write("\n    <div class=\'errorMsg\'>");
      out.print( bundle.getDefaultModeString("exception_unreachable_agent") );
      out.write("</div>\n");
	} catch (NullPointerException ne) {
      out.write("\n    <div class=\'errorMsg\'>");
      out.print( bundle.getDefaultModeString("exception_unreachable_agent") );
      out.write("</div>\n");
	} catch (Exception e) {
      out.write("\n    <div class=\'errorMsg\'>");
      out.print( e.getMessage() );
      out.write("</div>\n");
	} 
      out.write('\n');
      out.write('\n');
 } 
      out.write("\n\n</body>\n</html>\n\n");
    } catch (java.lang.Throwable t) {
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
      // Always returns the page context to the factory, including after a forward to the login
      // page or any failure.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
