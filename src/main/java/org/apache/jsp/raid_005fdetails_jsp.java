/*
 * Serves a RAID controller detail page. It resolves the target system from a guid or an IP, finds
 * the controller matching the instanceId parameter, may run one controller operation chosen by the
 * posted realAction, and then renders the controller's logical drives, physical disks and physical
 * arrays. Data flows from agent objects into strings and StringBuffers that are written once the
 * page frame is reached, and button-enabled flags are derived along the way. JavaScript arrays
 * describing stripe sizes, RAID levels and per-array capacities are emitted last, because the
 * inline script functions read them when populateRaidInfo runs.
 */
package org.apache.jsp;

import com.syam.agent.Health;
import com.syam.agent.LogicalDisk;
import com.syam.agent.RaidControllerLockedException;
import com.syam.agent.RaidLogicalDrive;
import com.syam.agent.RaidPhysicalArray;
import com.syam.agent.RaidPhysicalDisk;
import com.syam.agent.ResourceClassDefault;
import com.syam.agent.ResourceCollection;
import com.syam.db.framework.DataAccessException;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.I18nDate;
import com.syam.smc.ManagedSystem;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * The whole request runs in _jspService. No per-request state is kept in fields, so every local,
 * buffer and flag lives for one request only. The static sets and map describe the page to the
 * servlet container through the JspSourceDependent and JspSourceImports interfaces.
 */
public final class raid_005fdetails_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * Shared by all instances of the page. Each request obtains its PageContext from this factory
   * and hands it back in the finally block of _jspService.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps the included login-check page to a modification timestamp. getDependants reports it so
   * the container can detect when the included file has changed. The field is not final, but it is
   * written only in the static initializer.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  /**
   * Package and class names made available for name resolution in the page, reported through
   * getPackageImports and getClassImports. They are filled once in the static initializer and not
   * changed afterwards.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // Sized for the single dependency entry put on the next line.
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
    _jspx_imports_classes.add("com.syam.usercontrol.FeaturePermission");
    _jspx_imports_classes.add("com.syam.i18n.BundleFormatter");
    _jspx_imports_classes.add("com.syam.usercontrol.UserControlDAO");
    _jspx_imports_classes.add("com.syam.health.HealthStatus");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("com.syam.db.framework.DataAccessException");
    _jspx_imports_classes.add("com.syam.i18n.I18nDate");
  }

  /**
   * Both are set once in _jspInit, before the first request is served, from the servlet
   * configuration.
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

  /**
   * Runs once at initialisation, after the servlet config is available, and caches the expression
   * factory and the instance manager for the life of the servlet.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  /**
   * Nothing is held beyond a single request, so there is nothing to release at destroy time.
   */
  public void _jspDestroy() {
  }

  /**
   * Handles one request from top to bottom: method check, login check, system and controller
   * lookup, the optional operation, rendering of the detail tables, and the script block. Any
   * Throwable escaping the main try goes to the page context's error handling, and the page
   * context is released in finally.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Only GET, POST and HEAD are served. An ERROR dispatch is let through whatever its method, so
    // an error page routed here still renders. Anything else gets 405 before any session or output
    // is touched.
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
    // Starts null and is assigned only once getPageContext succeeds, so the catch block can tell
    // whether there is a page context to hand the exception to.
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    /*****************************************
     *          Session Management           *
     * Forward to the login page if the user *
     * has not yet logged in.                *
     *****************************************/
     boolean bCheckSession = true;


    try {
      response.setContentType("text/html; charset=UTF-8");
      // The arguments are: no error page, a session required, an 8192-character output buffer, and
      // autoflush on. Because a session is required, the session variable obtained below always
      // refers to a session.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // A missing or blank username attribute forwards to /login.jsp and returns before any page
      // text is written, while the response can still be forwarded. The attribute is cast to
      // String, so it must be stored as one. bCheckSession is always true here, so the check
      // always runs.
      if (bCheckSession && (session.getAttribute("username") == null || "".equals(((String) session.getAttribute("username")).trim()))) {
    	  application.getRequestDispatcher("/login.jsp").forward(request, response);
    	  return;
      }


      out.write("\n\n\n\n\n");


    response.setCharacterEncoding("UTF-8");
    // Must stay ahead of the first getParameter call, because the request character encoding only
    // applies to parameters not yet parsed. Moving a parameter read before it would decode
    // non-ASCII form values with the container default.
    request.setCharacterEncoding("UTF-8");

      out.write('\n');
      out.write('\n');

    // The locale comes from the application-wide attribute appLocale, so every user sees the same
    // language. Both bundles and all labels below depend on it.
    java.util.Locale _locale = (java.util.Locale) application.getAttribute("appLocale");
    // Text bundle for all labels and message patterns. columnWidthBundle supplies the width
    // strings for table columns, under keys starting cw_raid_details_, shared by header and body
    // rows.
    com.syam.i18n.ModeResourceBundle bundle = new com.syam.i18n.ModeResourceBundle( "com/syam/i18n/Resources", _locale);
    ResourceBundle columnWidthBundle = ResourceBundle.getBundle( "com/syam/i18n/ColumnWidth", _locale);
    I18nDate date = new I18nDate();

    String contextPath  = request.getContextPath();
    // pageName becomes the form action, so the query string is appended to keep whatever
    // parameters were in the URL on the post back. For example, /ctx/page.jsp with query
    // instanceId=2&guid=g1 gives the action /ctx/page.jsp?instanceId=2&guid=g1.
    String pageName     = request.getRequestURI();
    String queryString  = request.getQueryString();

    if (queryString == null) {
        queryString = "";
    } else {
        pageName += "?" + queryString;
    }

    // labels, the button labels also identify the submitted action
    String lblErrorOccurred = bundle.getString("admin_error_occurred");
    // The posted realAction is matched against these translated labels. Two labels that translate
    // to the same text would therefore always select the first matching branch, and a value posted
    // from another locale matches nothing.
    String lblControllerLocked = bundle.getString("admin_raid_details_exception_controller_locked");
    String lblMuteAlarm = bundle.getString("admin_raid_details_btn_mute_alarm");
    String lblRescan = bundle.getString("admin_raid_details_btn_rescan");
    String lblDeleteRaidSet = bundle.getString("admin_raid_details_btn_delete_raid_set");
    String lblAddSpare = bundle.getString("admin_raid_details_btn_add_spare");
    String lblRemoveSpare = bundle.getString("admin_raid_details_btn_remove_spare");
    String lblStartRebuild = bundle.getString("admin_raid_details_btn_start_rebuild");
    String lblCreateArray = bundle.getString("admin_raid_details_btn_create_array");
    String lblCreateRaid = bundle.getString("admin_raid_details_btn_create_raid");
    String lblDeleteArray = bundle.getString("admin_raid_details_btn_delete_array");

    // Requested controller
    int instanceId = -1;

    try {
        // A missing or non-numeric instanceId leaves -1 and only prints a stack trace. The
        // controller search below then matches only a controller reporting instance id -1, so
        // normally no controller is found and the detail fields stay empty.
        instanceId = Integer.parseInt( request.getParameter("instanceId") );
    } catch (Exception e) {
        e.printStackTrace();
    }


    // Requested system
    String guid      = request.getParameter("guid");
    // serverIp is used as-is when no guid is given. With a guid it is replaced by the managed
    // system's address, unless that lookup fails.
    String systemIp  = request.getParameter("serverIp");
    String systemName   = "";
    String systemStatusText = "";
    int    systemMSStatus = -1;

    // realAction counts as present even when it is empty. An empty value matches no label, so no
    // operation runs, yet the last-updated line is still printed.
    boolean bHasRealAction = false;
    String realAction = "";

    String tabId = request.getParameter("tabId");

    boolean useManagedSystem = true;

    com.syam.i18n.BundleFormatter bf = new com.syam.i18n.BundleFormatter();

    String errorMsg = "";

    boolean bAgentUnreachable = false;

    int lostFailed = 0;
    int rebuildBadBlocks = 0;

    if (request.getParameter("realAction") != null) {
        realAction = request.getParameter("realAction");
        bHasRealAction = true;
    }

    // button states
    boolean btnMuteDisabled = true;
    // All buttons start disabled. Only the controller and disk data read after any operation
    // switch them on, and a controller whose flags are 0 switches most of them off again before
    // they are printed.
    boolean btnRescanDisabled = true;

    boolean btnDeleteLogicalDriveDisabled = true;
    boolean btnAddSpareDisabled = true;
    boolean btnRemoveSpareDisabled = true;
    boolean btnRebuildDisabled = true;

    boolean btnCreatePhysicalArrayDisabled = true;
    boolean btnCreateRaidSetDisabled = true;
    boolean btnDeletePhysicalArrayDisabled = true;

    Health health = null;
    ManagedSystem ms = null;

    // A blank guid, or the text "null" in any letter case, selects the IP path. For example,
    // guid=NULL and guid= followed by spaces both read system data by serverIp through Health.
    if( ( guid == null ) || "".equals(guid.trim()) || "null".equals(guid.trim().toLowerCase()) ) {

        try {
            // Health reads the system name and overall health for the given IP. A
            // NullPointerException is swallowed and any other exception is printed; either way,
            // fields not yet read keep their defaults: an empty name and status text, and
            // systemMSStatus -1.
            health = new Health(systemIp);
            systemName = health.getSystemName();
            systemMSStatus = health.getOverallHealth();
            systemStatusText = HealthStatus.toDisplay(systemMSStatus);

        } catch (NullPointerException e) {
            // the system information stays empty
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

        // Decides which source feeds the storage tab link and its health class when the page frame
        // is rendered.
        useManagedSystem = false;

    } else {

        // In this branch guid is re-read from the request and remembered in the session under
        // "guid". The session value is read back only when the parameter is absent.
        guid = request.getParameter("guid");
        if( guid == null ) {
            if( session.getAttribute("guid") != null ) {
                guid = (String)session.getAttribute("guid");
            } else {
                guid = "";
            }
        } else {
            session.setAttribute("guid", guid);
        }

        try {
            // A null managed system surfaces as a NullPointerException on the next call and is
            // swallowed, as is a DataAccessException. systemIp then keeps the serverIp request
            // value, which the controller lookup below still uses.
            ms = ManagedSystemsManager.getInstance().getManagedSystem(guid);
            systemIp = ms.getIpAddress();
            systemName = ms.getSystemName();
            systemMSStatus = ms.getSystemStatus();
            systemStatusText = HealthStatus.toDisplay(systemMSStatus);

        } catch (DataAccessException e) {
            // the system information stays empty
        } catch (NullPointerException e) {
            // the system information stays empty
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

    }

    ArrayList resourceClasses = null;
    com.syam.agent.RaidController raidController = null;

    String raidController_Model = "";
    String raidController_FwRev = "";
    String raidController_Cache = "";
    String raidController_Channels = "";
    String raidController_Number = "";
    String raidController_BiosRev = "";
    String raidController_BbuState = "";
    String raidController_DevsPerChannel = "";

    // These buffers are filled while the controller is read and printed later inside the page
    // frame. scriptVar is printed only when the agent was reachable, because the client script
    // depends on every variable in it being defined.
    StringBuffer raidLogicalDrives = new StringBuffer();
    StringBuffer raidDisks = new StringBuffer();
    StringBuffer raidPhysicalArrays = new StringBuffer();
    StringBuffer scriptVar = new StringBuffer();

    // arrayIndex, cachingIdx and stripeSize hold the create-RAID-set inputs. Caching and stripe
    // keep -1 when the form sends no value for them.
    int raidIndex = -1;
    int arrayIndex = -1;
    int cachingIdx = -1;
    int stripeSize = -1;
    // Becomes the highest channel number seen plus one. It is used both as the number of channel
    // columns and as the divisor for their width. It stays 0 when no controller was read, and then
    // the header loop runs zero times, so no division by it occurs.
    int maxChannel = 0;

    //
    // Get a handle to the user control DAO.
    //
    UserControlDAO ucDao = UserControlDAO.getInstance();


    //
    // Get the logged on user and their proper access level.
    //
    String username = (String)session.getAttribute("username");
    // The permission for feature sys_raid_controller gates both the operation handling and every
    // input and button on the page. Anything other than FeaturePermission.TYPE_EDIT leaves the
    // page read-only.
    String permission = ucDao.getPermission( "sys_raid_controller", username );

      out.write("\n\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n    <title>");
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
      // The script functions read raidArrayCount, arrRaidStripeValues, arrRaidStripeLabels,
      // arrRaidLevelValues and arrRaidLevelLabels, which are defined only later from scriptVar, so
      // populateRaidInfo must run after that block. Stripe option values are reversed: with twelve
      // entries, position 0 gets value 11. A RAID level option's value is its level index.
      // setRaidFreeSpace uses that index to copy the array's capacity into the free space span,
      // the hidden input and the capacity box. An array with no available level is disabled and
      // zeroed.
      out.write("/scripts/session.js'></script>\n    <script>\n    var initialTabId = 0;\n\n    var tabPrefix = \"tab_\";\n    var contentPrefix = \"content_\";\n\n    var tabCount = 2;\n\n\n\n    function populateRaidInfo() {\n        populateRaidStripeSizes();\n        populateRaidLevels();\n    }\n\n    function populateRaidStripeSizes() {\n        var raidArrayStripeEle = null;\n        for( var i=0; i<raidArrayCount; i++ ) {\n            raidArrayStripeEle = document.getElementById('raidArrayStripe' + i);\n            // only bother populating with options if it's a select box\n            if( raidArrayStripeEle.type == \"select-one\" ) {\n                for( var j=0; j<arrRaidStripeValues.length; j++ ) {\n                    if( -1 != arrRaidStripeValues[j] ) {\n                        // value is reversed to match backen Stripe size constant\n                        createOption(raidArrayStripeEle, (arrRaidStripeValues.length-1)-j, arrRaidStripeLabels[j]);\n                    }\n                }\n            }\n        }\n\n    }\n\n    function populateRaidLevels() {\n        var raidArrayRaidLevelEle = null;\n        for( var i=0; i<raidArrayCount; i++ ) {\n            raidArrayRaidLevelEle = document.getElementById('raidArrayRaidLevel' + i);\n            for( var j=0; j<arrRaidLevelValues[i].length; j++ ) {\n                if( -1 != arrRaidLevelValues[i][j] ) {\n                    createOption(raidArrayRaidLevelEle, j, arrRaidLevelLabels[j]);\n                }\n            }\n            // disable the select and set the free space to 0 if all -1\n            if( 0 == raidArrayRaidLevelEle.options.length ) {\n                var selectedPhysicalArrayEle = document.getElementById('selectedPhysicalArray' + i);\n                var selectedPhysicalArrayCanDeleteEle = document.getElementById('selectedPhysicalArrayCanDelete' + i);\n                var raidArrayCapacityEle = document.getElementById('raidArrayCapacity' + i);\n                var raidArrayCachingEle = document.getElementById('raidArrayCaching' + i);\n                var raidArrayStripeEle = document.getElementById('raidArrayStripe' + i);\n\n                if( selectedPhysicalArrayCanDeleteEle.value == \"false\" ) {\n                    selectedPhysicalArrayEle.disabled = true;\n                }\n                raidArrayCapacityEle.disabled = true;\n                raidArrayCachingEle.disabled = true;\n                raidArrayStripeEle.disabled = true;\n                raidArrayRaidLevelEle.disabled = true;\n                setRaidFreeSpace(i, 0, true);\n            } else {\n                setRaidFreeSpace(i, raidArrayRaidLevelEle.options[raidArrayRaidLevelEle.options.selectedIndex].value);\n            }\n\n        }\n    }\n\n    function setRaidFreeSpace( idxRaidArray, idxRaidLevelLabel, bSetZero ) {\n        var raidArrayFreeSpaceEle = document.getElementById('raidArrayFreeSpace' + idxRaidArray);\n        var raidArrayFreeSpaceInputEle = document.getElementById('raidArrayFreeSpaceInput' + idxRaidArray);\n        var raidArrayCapacityEle = document.getElementById('raidArrayCapacity' + idxRaidArray);\n\n        if( bSetZero ) {\n            raidArrayFreeSpaceEle.innerHTML = \"0\";\n            raidArrayFreeSpaceInputEle.value = \"0\";\n            raidArrayCapacityEle.value = \"0\";\n        } else {\n            raidArrayFreeSpaceEle.innerHTML = arrRaidLevelValues[idxRaidArray][idxRaidLevelLabel];\n            raidArrayFreeSpaceInputEle.value = arrRaidLevelValues[idxRaidArray][idxRaidLevelLabel];\n            raidArrayCapacityEle.value = arrRaidLevelValues[idxRaidArray][idxRaidLevelLabel];\n        }\n    }\n\n    function createOption( oSel, newValue, newText ) {\n        var oOption = document.createElement(\"option\");\n        oOption.value = newValue;\n        oOption.text = newText;\n        oSel.options[oSel.length] = oOption;\n    }\n\n    function confirmOperation( formEle ) {\n        var msg = '");
      // The pattern's {0} is replaced in the browser with the clicked button's value, that is the
      // translated action label, before the confirm dialog opens. setAction is called only if the
      // user confirms.
      out.print(bundle.getString("admin_msg_confirm_operation_pattern"));
      out.write("';\n        var rExp = /\\{0\\}/gi;\n        var val = formEle.value;\n        msg = msg.replace(rExp, val)\n        if( confirm(msg) ) {\n            setAction(formEle);\n        }\n    }\n\n    function confirmRaidSetOperation( formEle ) {\n        var msg = '");
      out.print(bundle.getString("admin_raid_details_msg_raid_set_confirmation"));
      out.write("';\n        var rExp = /\\{0\\}/gi;\n        var val = formEle.value;\n        msg = msg.replace(rExp, val)\n        if( confirm(msg) ) {\n            setAction(formEle);\n        }\n    }\n\n    function goTo( url ) {\n        self.location = url;\n    }\n    </script>\n</head>\n<body class='details'>\n\n<div id='loadText'>");
      out.print(bundle.getString("admin_msg_loading"));
      out.write("</div>\n\n<div class='header' style='text-align:center;'>");
      out.print(bundle.getString("admin_raid_details_title"));
      out.write(' ');
      out.write(':');
      out.write(' ');
      out.print(escapeHtml((!systemName.equals("")) ? (systemName + " (" + systemIp + ")" ) : systemIp));
      out.write("</div><br><br>\n");
      // Flushing commits the response, so the title and loading text reach the browser before the
      // slower agent calls. From here on the error handler can only flush the buffer, not clear
      // it.
      out.flush();
      out.write('\n');
      out.write('\n');


    // The values are physical disk indexes as strings, exactly as the checkboxes post them. They
    // are compared as strings against getPhysicalDiskIndex() + "" later, and they re-check the
    // boxes when an operation fails.
    String [] arrChoosenRaidDisks = request.getParameterValues("selectedRaidDisks");
    ArrayList selectedRaidDisks = new ArrayList();

    // remember the disks chosen on the submitted form
    if( (arrChoosenRaidDisks != null) ) {
        for( int i=0; i<arrChoosenRaidDisks.length; i++ ) {
            selectedRaidDisks.add(arrChoosenRaidDisks[i]);
        }
    }


    try {
        // find the requested controller in the resource collection (resource class 2048)
        ResourceCollection rc = new ResourceCollection( systemIp, 2048 );
        // Every instance of every resource class is scanned, and if several controllers share the
        // instance id the last one wins. getConfigurationDetails is called on the match so that an
        // operation below finds the controller's disks and arrays loaded.
        ArrayList arrResourceClasses = rc.getResourceClassDefaults();
        for( int i=0; i<arrResourceClasses.size(); i++ ) {
            ArrayList arrResourceInstances = ((ResourceClassDefault)arrResourceClasses.get(i)).getResourceInstances();

            for( int j=0; j<arrResourceInstances.size(); j++ ) {
                if( (arrResourceInstances.get(j) instanceof com.syam.agent.RaidController) ) {
                    if( instanceId == ((com.syam.agent.RaidController)arrResourceInstances.get(j)).getInstanceId() ) {
                        raidController = (com.syam.agent.RaidController)arrResourceInstances.get(j);
                        // populate the configuration information
                        raidController.getConfigurationDetails(systemIp);
                    }
                }
            }
        }
    } catch (RaidControllerLockedException e) {
        // Assigns rather than appends because errorMsg is still empty at this point; the operation
        // block below appends further messages. raidController may already be set when the
        // exception came from getConfigurationDetails.
        errorMsg = lblControllerLocked;
        System.out.println("exception..........");
    } catch (Exception e) {
        e.printStackTrace();
    }

    // Operations run only when a realAction was posted and the user has edit permission; otherwise
    // the request just re-renders the page. Each validation failure throws an Exception whose
    // message starts with <li>, and the catches at the end of this block append that message to
    // errorMsg.
    if( bHasRealAction && permission.equals(FeaturePermission.TYPE_EDIT) ) {
        try {
            if( lblMuteAlarm.equals(realAction) ) {
                raidController.mute(systemIp);
            } else if( lblRescan.equals(realAction) ) {
                raidController.rescan(systemIp);
            } else if( lblAddSpare.equals(realAction) || lblRemoveSpare.equals(realAction) ||
            		lblStartRebuild.equals(realAction) ) {
                // Spare and rebuild operations need exactly one disk. Zero or several selected
                // disks throw with the action label in the message, so the index passed to the
                // agent is always the single selected one.
                if( selectedRaidDisks.isEmpty() ) {
                    throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("admin_raid_details_exception_no_disk_selected_pattern"), new String[] { realAction }) );
                } else if( selectedRaidDisks.size() > 1 ) {
                    throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("admin_raid_details_exception_only_one_selectable_pattern"), new String[] { realAction }) );
                }
                if( lblAddSpare.equals(realAction) ) {
                    // The selected value is parsed as the physical disk index. A non-numeric value
                    // throws NumberFormatException, whose message is appended by the general catch
                    // below.
                    raidController.addGlobalHotSpare(systemIp, Integer.parseInt((String)selectedRaidDisks.get(0)));
                } else if( lblRemoveSpare.equals(realAction) ) {
                    raidController.removeGlobalHotSpare(systemIp, Integer.parseInt((String)selectedRaidDisks.get(0)));
                } else if( lblStartRebuild.equals(realAction) ) {
                    raidController.startRebuild(systemIp, Integer.parseInt((String)selectedRaidDisks.get(0)));
                }
                // Cleared only after a successful call, so a failed call leaves the checkbox
                // checked when the disk table is redrawn.
                selectedRaidDisks.clear();
            } else if( lblDeleteRaidSet.equals(realAction) ) {
                try {
                    // The selectedRaidSet value is the logical drive's row index from the set
                    // table. A missing or non-numeric value ends in the "missing one selection"
                    // message, naming the set details section and the delete label.
                    raidController.deleteLogicalDrive(systemIp, Integer.parseInt(request.getParameter("selectedRaidSet")));
                } catch (RaidControllerLockedException e) {
                   throw new Exception("<li>" + lblControllerLocked);
                } catch (NullPointerException e) {
                   throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("exception_missing_one_selection_pattern"), new String[] { bundle.getString("admin_raid_details_set_details"), lblDeleteRaidSet }));
                } catch (NumberFormatException e) {
                   throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("exception_missing_one_selection_pattern"), new String[] { bundle.getString("admin_raid_details_set_details"), lblDeleteRaidSet }));
                }
            } else if( lblCreateArray.equals(realAction) ) {
                // Create array validates every selected disk before marking any. If one selected
                // disk has another status, nothing is marked and the agent is not called. Example:
                // with disks 1 (status 0) and 4 (status 4) selected, disk 4 throws in the first
                // loop and disk 1 stays unmarked.
                if( selectedRaidDisks.isEmpty() ) {
                    throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("admin_raid_details_exception_no_disk_selected_pattern"), new String[] { lblCreateArray }) );
                }
                ArrayList raidDisks2 = raidController.getPhysicalDisks();
                for( int i=0; i<raidDisks2.size(); i++ ) {
                    RaidPhysicalDisk disk = (RaidPhysicalDisk)raidDisks2.get(i);
                    if( selectedRaidDisks.contains(disk.getPhysicalDiskIndex() + "") ) {
                        // only "Free" (0) or "Unknown" (3) disks can be used to create an array
                        if( disk.getDiskStatus() != 0 && disk.getDiskStatus() != 3 ) {
                            // The message lists the allowed status texts, free and unknown,
                            // followed by the action label.
                            throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("admin_raid_details_exception_status_conflict_pattern"), new String[] {
                                                                                            bundle.getString("raid_disk_status_free") + ", " + bundle.getString("raid_disk_status_unknown"),
                                                                                            lblCreateArray
                                                                                        }
                                                                                    ));
                        }
                    }
                }
                for( int i=0; i<raidDisks2.size(); i++ ) {
                    RaidPhysicalDisk disk = (RaidPhysicalDisk)raidDisks2.get(i);
                    if( selectedRaidDisks.contains(disk.getPhysicalDiskIndex() + "") ) {
                        // markForCreate is the only per-disk input given here. The agent call that
                        // follows receives only the system address, with no disk list.
                        disk.markForCreate();
                    }
                }
                raidController.createPhysicalArray(systemIp);
                selectedRaidDisks.clear();
            } else if( lblCreateRaid.equals(realAction) || lblDeleteArray.equals(realAction) ) {
                try {
                    // The selectedPhysicalArray value is used directly as an index into
                    // getPhysicalArrays, so it relies on the list order matching the order when
                    // the array table was rendered. An out-of-range value throws from get, and the
                    // general catch appends its message.
                    arrayIndex = Integer.parseInt(request.getParameter("selectedPhysicalArray"));
                } catch (NullPointerException e) {
                    throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("exception_missing_one_selection_pattern"), new String[] { bundle.getString("admin_raid_details_available_arrays"), lblCreateRaid + ", " + lblDeleteArray }));
                } catch (NumberFormatException e) {
                    throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("exception_missing_one_selection_pattern"), new String[] { bundle.getString("admin_raid_details_available_arrays"), lblCreateRaid + ", " + lblDeleteArray }));
                }

                RaidPhysicalArray tmpArray = null;
                ArrayList physicalArrays = raidController.getPhysicalArrays();
                tmpArray = (RaidPhysicalArray)physicalArrays.get(arrayIndex);
                if( lblCreateRaid.equals(realAction) ) {
                	// Free space comes from the hidden input that setRaidFreeSpace fills in the
                	// browser. If it is missing or not a number it stays -1, and then any capacity
                	// above -1 fails the comparison below.
                	int tmpFreeSpace = -1;
                    try {
                        tmpFreeSpace = Integer.parseInt(request.getParameter("raidArrayFreeSpaceInput" + arrayIndex));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A missing or non-numeric level throws with the RAID level label, so this
                    // starting value never reaches the agent.
                    int tmpRaidLevel = 2;
                    try {
                        tmpRaidLevel = Integer.parseInt(request.getParameter("raidArrayRaidLevel" + arrayIndex));
                    } catch (Exception e) {
                        throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("exception_missing_value_pattern"), new String[] { bundle.getString("admin_raid_details_raid_level") }));
                    }
                    try {
                        // requireNonNull turns a missing parameter into a NullPointerException,
                        // which keeps cachingIdx at -1. Without it, Integer.parseInt would report
                        // null as a NumberFormatException and produce the error message. The
                        // parameter is absent when the caching cell rendered no input.
                        cachingIdx = Integer.parseInt(java.util.Objects.requireNonNull(request.getParameter("raidArrayCaching" + arrayIndex)));
                    } catch (NullPointerException e) {
                        // do nothing, caching may not be applicable, we'll default to -1
                    } catch (NumberFormatException e) {
                        throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("exception_missing_value_pattern"), new String[] { bundle.getString("admin_raid_details_caching") }));
                    }
                    int tmpNewCapacity = 0;
                    // A non-numeric capacity, or one larger than the free space, leads to the
                    // capacity message showing the free space. Free space 0 throws a plain
                    // Exception, which the second catch wraps in <li>. Example: free space 500 and
                    // capacity 600 give the capacity message with 500; free space 0 gives the
                    // no-capacity message for the array index. The NumberFormatException catch
                    // must stay first, since it is a subclass of Exception.
                    try {
                        tmpNewCapacity = Integer.parseInt(request.getParameter("raidArrayCapacity" + arrayIndex));
                        if( tmpFreeSpace == 0 ) {
                            // the array has no free space
                            throw new Exception( BundleFormatter.getString(bundle.getString("admin_raid_details_exception_no_capacity_pattern"), new String[] { arrayIndex + "" }) );

                        } else if( tmpNewCapacity > tmpFreeSpace ) {
                            throw new NumberFormatException(""); // just to get to the catch
                        }
                    } catch (NumberFormatException e) {
                        throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("admin_raid_details_exception_capacity_pattern"), new String[] { bundle.getString("admin_raid_details_free_space"), tmpFreeSpace + "" }));
                    } catch (Exception e) {
                        throw new Exception("<li>" + e.getMessage());
                    }
                    try {
                        // The value is a stripe-size constant as posted by the hidden input or the
                        // dropdown. A non-numeric value is echoed back, HTML-escaped, in the
                        // whole-number message.
                        stripeSize = Integer.parseInt(request.getParameter("raidArrayStripe" + arrayIndex));
                    } catch (NullPointerException e) {
                        // do nothing, stripe size may not be applicable, we'll default to -1
                    } catch (NumberFormatException e) {
                        throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("exception_whole_number_required_pattern"), new String[] { bundle.getString("admin_raid_details_stripe"), escapeHtml(request.getParameter("raidArrayStripe" + arrayIndex)) }));
                    }
                    // The create parameters are stored on the array object itself.
                    // createLogicalDrive is then given the system address and the array index;
                    // cachingIdx and stripeSize may still be -1 at that point.
                    tmpArray.setCreateRaidLevel(tmpRaidLevel);
                    tmpArray.setCreateRaidCapacity(tmpNewCapacity);
                    tmpArray.setCreateCachingState(cachingIdx);
                    tmpArray.setCreateStripeSize(stripeSize);
                    // Make the call to the agent
                    raidController.createLogicalDrive(systemIp, arrayIndex);

                } else if( lblDeleteArray.equals(realAction) ) {
                    // Deletion is refused before any agent call when the array reports it cannot
                    // be deleted, and the message names the array index.
                    if( tmpArray.canDelete() == false ) {
                        throw new Exception("<li>" + BundleFormatter.getString(bundle.getString("admin_raid_details_exception_cannot_delete_array_pattern"), new String[] { arrayIndex + "" }));
                    }
                    // Make the call to the agent
                    raidController.deletePhysicalArray(systemIp, arrayIndex);
                }

            }

            // redo the resource collection if a RAID set was created or deleted
            if( lblCreateRaid.equals(realAction) || lblDeleteRaidSet.equals(realAction) ) {
                // After a set is created or deleted the collection is read again, so the new or
                // removed logical drive shows up. A failure here only prints a stack trace and
                // keeps the earlier controller object. Configuration details are loaded in the
                // rendering block that follows.
                try {
                    ResourceCollection rc = new ResourceCollection( systemIp, 2048 );
                    ArrayList arrResourceClasses = rc.getResourceClassDefaults();
                    for( int i=0; i<arrResourceClasses.size(); i++ ) {
                        ArrayList arrResourceInstances = ((ResourceClassDefault)arrResourceClasses.get(i)).getResourceInstances();

                        for( int j=0; j<arrResourceInstances.size(); j++ ) {
                            if( (arrResourceInstances.get(j) instanceof com.syam.agent.RaidController) ) {
                                if( instanceId == ((com.syam.agent.RaidController)arrResourceInstances.get(j)).getInstanceId() ) {
                                    raidController = (com.syam.agent.RaidController)arrResourceInstances.get(j);
                                    // the configuration information is loaded again below
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }  catch (RaidControllerLockedException e) {
            // The locked message is appended, so it adds to any earlier one.
            // AgentConfigureException gets a generic message naming the action. All other
            // exceptions contribute their own message, which for the checks above already carries
            // its <li> prefix.
            errorMsg += "<li>" + lblControllerLocked;
        } catch (com.syam.agent.AgentConfigureException e) {
            errorMsg += "<li>" + BundleFormatter.getString(bundle.getString("exception_could_not_complete_operation_pattern"), new String[] { realAction });
            e.printStackTrace();
        } catch (Exception e) {
        	errorMsg += e.getMessage();
            e.printStackTrace();
        }
    }


    // selection and editing stay disabled until the controller reports its flags
    boolean bControllerUnavailable = true;

    // With no controller found, the detail fields stay empty, all buttons stay disabled and
    // bControllerUnavailable stays true.
    if( raidController != null ) {
        try {

            // Configuration is reloaded every time, so after an operation the tables show the
            // controller's state following the call.
            raidController.getConfigurationDetails(systemIp);

            // used to enable and disable UI elements
            if( raidController.canMute() ) btnMuteDisabled = false;
            if( raidController.canRescan() ) btnRescanDisabled = false;

            raidController_Model = raidController.getModel();
            raidController_FwRev = raidController.getFwRev();
            // A cache size of -1 leaves the cache field blank rather than printing -1.
            if( raidController.getCacheSize() != -1 ) {
                raidController_Cache = raidController.getCacheSize() + "";
            }
            raidController_Channels = raidController.getChannels() + "";
            raidController_Number = raidController.getNumber() + "";
            raidController_BiosRev = raidController.getBiosRev();
            raidController_BbuState = raidController.getBBUStateText();
            raidController_DevsPerChannel = raidController.getDevsPerChannel() + "";

            ArrayList raidSets = raidController.getLogicalDrives();

            // Deleting a logical drive is offered only when at least one exists; which one is
            // chosen with the radio buttons built below.
            if( raidSets.size() > 0 ) {
                btnDeleteLogicalDriveDisabled = false;
            }

            RaidLogicalDrive rRS = null;

            // A flag value of 0 marks the controller unavailable. No set radio buttons or disk
            // checkboxes are then rendered, and most action buttons are forced off before
            // printing.
            bControllerUnavailable = (( raidController.getFlags() == 0 ) ? true : false );

            String tmpColor = "white";

            int i=0;
            int j=0;
            for( i=0; i<raidSets.size(); i++ ) {
                rRS = (RaidLogicalDrive)raidSets.get(i);
                int statusIdx = rRS.getHealth();

                // Rows alternate white and whiteSmoke by index, and the disk and array tables use
                // the same scheme.
                tmpColor = (( i % 2 == 0 ) ? "white" : "whiteSmoke");

                String tmpLDrive = i + "";
                // The radio appears only for deletable drives on an available controller. Its
                // value is the row index i, which the delete operation parses back from
                // selectedRaidSet. Without edit permission it is rendered disabled.
                if( rRS.canDelete() && ( ! bControllerUnavailable ) ) {
                    tmpLDrive = "<input type='radio' name='selectedRaidSet' value='" + i + "'" + (( permission.equals(FeaturePermission.TYPE_EDIT)) ? "" : "disabled") + ">" + i;
                }

                String statusTxt = RaidLogicalDrive.getStatusText(rRS.getStatus());

                // The first progress value below 100 replaces the status text, checked in the
                // order rebuild, init, consistency check. Example: build 100, init 40 and check 80
                // give "Init 40%".
                if( rRS.getBuildCompletion() != 100 ) {
                    statusTxt = "Rebuild " + rRS.getBuildCompletion() + "%";
                } else if( rRS.getInitCompletion() != 100 ) {
                    statusTxt = "Init " + rRS.getInitCompletion() + "%";
                } else if( rRS.getConsistencyCheckCompletion() != 100 ) {
                    statusTxt = "Con Check " + rRS.getConsistencyCheckCompletion() + "%";
                }

                // statusIdx becomes the health CSS class of every cell. The widths come from
                // bundle keys cw_raid_details_set_1 to 8, which the header row also uses, so both
                // tables line up.
                raidLogicalDrives.append( "<tr class='alignTop' style=''>\n" +
                                          "<td class='alignRight scrollValue health" + statusIdx + "' width='" + columnWidthBundle.getString("cw_raid_details_set_1") + "'  style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>" + tmpLDrive + "</td>\n" +
                                          "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                          "<td class='alignRight scrollValue health" + statusIdx + "' width='" + columnWidthBundle.getString("cw_raid_details_set_2") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;''>"+ statusTxt +"</td>\n" +
                                          "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                          "<td class='alignRight scrollValue health" + statusIdx + "' width='" + columnWidthBundle.getString("cw_raid_details_set_3") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'' nowrap>" + rRS.getRaidLevelText() + "</td>\n" +
                                          "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                          "<td class='alignRight scrollValue health" + statusIdx + "' width='" + columnWidthBundle.getString("cw_raid_details_set_4") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'' nowrap>" + LogicalDisk.getStorageDisplay(rRS.getCapacity()) + "</td>\n" +
                                          "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                          "<td class='alignRight scrollValue health" + statusIdx + "' width='" + columnWidthBundle.getString("cw_raid_details_set_5") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'' nowrap>" + rRS.getNumberPhysicalDrives() + "</td>\n" +
                                          "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                          "<td class='alignRight scrollValue health" + statusIdx + "' width='" + columnWidthBundle.getString("cw_raid_details_set_6") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'' nowrap>" + RaidLogicalDrive.getCachingStateText(rRS.getCachingState()) + "</td>\n" +
                                          "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                          "<td class='alignRight scrollValue health" + statusIdx + "' width='" + columnWidthBundle.getString("cw_raid_details_set_7") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'' nowrap>" + RaidLogicalDrive.getStripeSizeText(rRS.getStripeSize()) + "</td>\n" +
                                          "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                          "<td class='alignRight scrollValue health" + statusIdx + "' width='" + columnWidthBundle.getString("cw_raid_details_set_8") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'' nowrap>" + rRS.getPhysicalArrayIndex() + "</td>\n" +
                                          "</tr>\n");


                rRS = null;
            }

            ArrayList raidPD = raidController.getPhysicalDisks();

            int maxTarget = -1;
            // Disks are grouped as target id to a map of channel to disk. TreeMap keeps rows in
            // ascending target order and columns in ascending channel order. A second disk with
            // the same target and channel replaces the first.
            TreeMap targetsHash = new TreeMap();
            RaidPhysicalDisk pd = null;
            for( i=0; i<raidPD.size(); i++ ) {
                pd = (RaidPhysicalDisk)raidPD.get(i);
                if( pd.getTarget() > maxTarget ) {
                    maxTarget = pd.getTarget();
                }

                Integer targetId = new Integer(pd.getTarget());
                Integer channel = new Integer(pd.getChannel());

                // Tracks the highest channel of any disk; the Integer is unboxed for both the
                // comparison and the assignment.
                if( channel.intValue() > maxChannel ) {
                    maxChannel = channel;
                }

                TreeMap channelsHash = null;
                try {
                    // check the target
                    channelsHash = (TreeMap)targetsHash.get(targetId);

                    // On the first disk of a target, get returns null and put throws
                    // NullPointerException; the catch uses that to create the inner map.
                    channelsHash.put(channel, pd);

                } catch (NullPointerException e) {
                    channelsHash = new TreeMap();
                    channelsHash.put(channel, pd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if( channelsHash != null ) {
                    // Storing the map back is needed for a newly created inner map and leaves an
                    // existing one unchanged.
                    targetsHash.put(targetId, channelsHash);
                }

                raidDisks.append("");

                pd = null;
            }

            // increment the max channel by one since
            // we start counting at zero
            maxChannel++;

            // By now maxChannel is one more than the highest channel. For channels 0, 1 and 2 it
            // is 3, giving three channel columns in every row.
            TreeMap channelsHash = null;
            int iterCntr = 0;

            Iterator iter = targetsHash.keySet().iterator();
            while( iter.hasNext() ) {
                // The ID cell is written once per row, at the first channel column and before the
                // disk is read, so it appears even when that channel has no disk.
                boolean bPrintAdapterId = false;
                Integer tgtId = (Integer)iter.next();
                channelsHash = (TreeMap)targetsHash.get(tgtId);

                String tmpColor2 = "white";

                tmpColor = (( iterCntr % 2 == 0 ) ? "white" : "whiteSmoke");

                raidDisks.append("<tr class='alignTop'>\n");
                for( j=0; j<maxChannel; j++ ) {
                    String tmpValue = "";
                    String tmpEdit = "";
                    String tmpSelectedValue = "";
                    String tmpChecked = "";
                    try {
                        // A channel without a disk gives null here. The first method call on it
                        // throws NullPointerException, which is caught below, and the cell becomes
                        // a non-breaking space.
                        pd = (RaidPhysicalDisk)channelsHash.get(new Integer(j));

                        if( bPrintAdapterId == false ) {
                            raidDisks.append("<td class='alignRight smallValue' width='" + columnWidthBundle.getString("cw_raid_details_drives_1") + "' style='background-color: " + tmpColor + "; padding-left:5px; padding-right: 5px;' nowrap>ID " + tgtId.toString() +"</td>\n");
                            raidDisks.append("<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n");
                            bPrintAdapterId = true;
                        }

                        // disk status 0 is free, 3 unknown and 4 hot spare
                        if( (pd.getDiskStatus() == 0) || (pd.getDiskStatus() == 3) ) {
                            // Disk statuses drive the buttons. Free or unknown disks enable create
                            // array, and add spare too when the controller allows it. A hot spare
                            // enables remove spare. Status 5 enables rebuild only when the
                            // controller can rebuild.
                            if( raidController.canAddGlobalHotSpare() ) {
                                btnAddSpareDisabled = false;
                            }
                            btnCreatePhysicalArrayDisabled = false;
                        } else if( pd.getDiskStatus() == 4 ) {
                            btnRemoveSpareDisabled = false;
                        }

                        if( raidController.canRebuild() ) {
                            if( pd.getDiskStatus() == 5 ) {
                                btnRebuildDisabled = false;
                            }
                        }

                        // Health class for the status text: status 5 shows as critical, status 7
                        // as degraded, and every other status as normal.
                        int statusIdx = HealthStatus.NORMAL;

                        if( bControllerUnavailable == false ) {

                            // can only create an array if the drive did not belong to one
                            if( ( 0 == pd.getDiskStatus() && ( pd.getPhysicalArrayIndex() == -1 ) ) ||
                                4 == pd.getDiskStatus() ) {

                                // A checkbox is offered only on an available controller, for free
                                // disks not in an array or for hot spares. It is pre-checked when
                                // the same disk was submitted and was not cleared by a successful
                                // operation.
                                if( selectedRaidDisks.contains(pd.getPhysicalDiskIndex() + "") ) {
                                    tmpChecked = "checked";
                                }

                                tmpSelectedValue = "<input type='checkbox' name='selectedRaidDisks' value='" + pd.getPhysicalDiskIndex() + "' " + tmpChecked + " " + (( permission.equals(FeaturePermission.TYPE_EDIT)) ? "" : "disabled") + ">";
                            }
                        }

                        if( pd.getDiskStatus() == 5 ) {
                            statusIdx = HealthStatus.CRITICAL;
                        } else if( pd.getDiskStatus() == 7 ) {
                            statusIdx = HealthStatus.DEGRADED;
                        }

                        // The cell holds the status text, followed by the array number when the
                        // disk belongs to one. Next come the capacity when it is not -1 and then
                        // vendor plus model, with the checkbox in a narrow right-hand column.
                        tmpEdit = "<table cellpadding='0' cellspacing='0' border='0' width='100%' class='smallValue'>\n" +
                                  "<tr class='alignTop'>\n" +
                                  "<td class='alignLeft'>\n" +
                                  "<span class='health" + statusIdx + "'>" + pd.getDiskStatusText() + " " + ((pd.getPhysicalArrayIndex() == -1) ? "" : " - " + bundle.getString("admin_raid_details_array_num") + " " + pd.getPhysicalArrayIndex() ) + "</span><br>";

                        if( pd.getCapacity() != -1 ) {
                            tmpEdit += LogicalDisk.getStorageDisplay(pd.getCapacity()) + "<br>";
                        }

                        tmpEdit += pd.getVendor() + pd.getModel() +  "<br>" +
                                  "</td><td width='16'>" + tmpSelectedValue + "</td></tr></table>\n";
                    } catch (NoSuchElementException e) {
                            tmpEdit = "&nbsp;";
                    } catch (NullPointerException e) {
                            tmpEdit = "&nbsp;";
                    }


                    // Integer division gives each channel an equal whole percentage; with 3
                    // channels each cell is 33%.
                    raidDisks.append( "<td  class='alignRight' style='width:" + (100/maxChannel) + "%; background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>" + tmpEdit + "</td>\n" );

                    // only print the spacer if we're not at the last channel
                    if( j != (maxChannel-1) ) {
                        // Spacer cells separate channels but are left out after the last one,
                        // matching the header row layout.
                        raidDisks.append("<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n");
                    }

                    tmpChecked = "";
                    tmpSelectedValue = "";
                    tmpEdit = "";
                    pd = null;
                }

                iterCntr++;

                raidDisks.append("</tr>\n");
            }

            // Creating a RAID set needs at least one physical array to choose from.
            ArrayList arrRaidPhysicalArrays = raidController.getPhysicalArrays();

            if( arrRaidPhysicalArrays.size() > 0 ) {
                btnCreateRaidSetDisabled = false;
            }

            // first build the array containing the stripe size labels
            scriptVar.append("   var arrRaidStripeLabels = new Array(");
            // Twelve labels are written, from constant 11 down to 0, so position 0 in
            // arrRaidStripeLabels is the text for constant 11.
            for( i=11; i>-1; i-- ) {    // labels are listed in reverse, from 11 down to 0
                if( i != 11 ) {
                    scriptVar.append(",");
                }
                scriptVar.append("'" + RaidLogicalDrive.getStripeSizeText(i) +"'");
            }
            scriptVar.append(");\n");

            // second build the array containing the values
            ArrayList tmpArr = new ArrayList();
            // The values are written in the same reversed order, so position j in both arrays
            // refers to the same constant, and the browser maps position j back to constant
            // (length-1)-j. This lines up with the labels only when twelve values are returned. A
            // value of -1 marks an unsupported size and gets no option.
            int  tmpAvailableStripeSize[] = raidController.getAvailableStripeSizes();
            scriptVar.append("   var arrRaidStripeValues = new Array(");
            for( i=tmpAvailableStripeSize.length-1; i>-1; i-- ) {    // iterate reverse to match the labels
                if( i != (tmpAvailableStripeSize.length-1) ) {
                    scriptVar.append(",");
                }
                // save the list number if the stripe size is supported
                // this information is used when we build the stripe size input
                if( tmpAvailableStripeSize[i] != -1 ) {
                    // tmpArr collects the constants of supported sizes, in descending order, and
                    // decides below whether the stripe input is absent, fixed or a dropdown.
                    tmpArr.add(new Integer(i));
                }
                scriptVar.append( tmpAvailableStripeSize[i]);
            }
            scriptVar.append(");\n");

            // set up the js array to hold each of the available raid levels
            // one array for each physical array
            scriptVar.append("   var raidArrayCount = " + arrRaidPhysicalArrays.size() + ";\n");
            // One entry per physical array is filled in the array loop below. raidArrayCount must
            // equal the number of array rows, since the browser looks up elements by index up to
            // it.
            scriptVar.append("   var arrRaidLevelValues = new Array(raidArrayCount);\n");
            // build the raid level array
            scriptVar.append("   var arrRaidLevelLabels = new Array(");
            // Fifteen labels cover RAID level constants 0 to 14. The browser uses a label's
            // position as the option value, so each capacity list must index levels the same way.
            for( i=0; i<15; i++ ) {    // labels for raid levels 0 to 14
                if( i != 0 ) {
                    scriptVar.append(",");
                }
                scriptVar.append("'" + RaidLogicalDrive.getRaidLevelText(i) +"'");
            }
            scriptVar.append(");\n");


            for( i=0; i<arrRaidPhysicalArrays.size(); i++ ) {
                RaidPhysicalArray tmpRPA = (RaidPhysicalArray)arrRaidPhysicalArrays.get(i);

                if( tmpRPA.canDelete() ) {
                    // Delete array is offered when any array can be deleted; the check for the
                    // chosen array is repeated when the operation runs.
                    btnDeletePhysicalArrayDisabled = false;
                }

                tmpColor = (( i % 2 == 0 ) ? "white" : "whiteSmoke");

                // Each array row holds: the selection radio with a hidden canDelete flag, the
                // drive count, an empty free space span with its hidden input, an empty RAID level
                // select, the capacity box, the caching cell and the stripe cell. The empty parts
                // are filled in the browser by populateRaidInfo.
                String tmpSelectedValue = "";
                String tmpEdit = "";
                // caching states 0 (disabled) and 1 (enabled) are fixed, we just print the text
                if( raidController.getCachingState() == 0 || raidController.getCachingState() == 1 ) {
                    // Caching states 0 and 1 render as text plus a hidden input carrying the
                    // state. State 2 offers a choice between 0 and 1. Any other state renders no
                    // input, so the create operation keeps cachingIdx at -1.
                    tmpSelectedValue = RaidLogicalDrive.getCachingStateText(raidController.getCachingState()) + "<input type='hidden' id='raidArrayCaching" + i + "' name='raidArrayCaching" + i + "' value='" + raidController.getCachingState() + "'>";
                } else if( raidController.getCachingState() == 2 ) {
                    // start the dropdown
                    tmpSelectedValue = "<select id='raidArrayCaching" + i + "' name='raidArrayCaching" + i + "' class='input'>\n";
                    tmpSelectedValue += "<option value='" + 0 + "'>" + bundle.getString("admin_disabled") + "\n";
                    tmpSelectedValue += "<option value='" + 1 + "'>" + bundle.getString("admin_enabled") + "\n";
                    tmpSelectedValue += "</select>\n";
                }

                // there will be a list of avaliable capacities for each physical array
                // add that to the script variables
                scriptVar.append("   arrRaidLevelValues[" + i + "] = new Array(");

                // The capacities are indexed by RAID level, with -1 for a level that cannot be
                // built on the array. Example: [-1, 200, -1, 100] yields options for levels 1 and
                // 3, and the first option shows free space 200.
                int [] tmpAvailableCapacities = tmpRPA.getAvailableCapacities();
                for( j=0; j<tmpAvailableCapacities.length; j++ ) {
                    if( j != 0 ) {
                        scriptVar.append(",");
                    }
                    // fill out the raid levels value array, we won't display these in the select
                    scriptVar.append(tmpAvailableCapacities[j]);
                }
                scriptVar.append(");\n");

                // stripe size input: none, a single fixed value, or a dropdown
                if( tmpArr.size() == 0 ) {
                    // With no supported size the form sends -1. A single size sends that constant
                    // in a hidden input beside its text. Several sizes give an empty select that
                    // populateRaidStripeSizes fills, since that function only fills select
                    // elements.
                    tmpEdit = "<input type='hidden' id='raidArrayStripe" + i + "' name='raidArrayStripe" + i + "' value='-1'>";
                } else if( tmpArr.size() == 1 ) {
                    tmpEdit = "<input type='hidden' id='raidArrayStripe" + i + "' name='raidArrayStripe" + i + "' value='" + ((Integer)tmpArr.get(0)).intValue() + "'>" + RaidLogicalDrive.getStripeSizeText(((Integer)tmpArr.get(0)).intValue());
                } else {
                    // start the dropdown
                    tmpEdit = "<select id='raidArrayStripe" + i + "' name='raidArrayStripe" + i + "' class='input' style='width: " + columnWidthBundle.getString("cw_raid_details_arrays_7a") + ";'></select>";
                }

                // array, drives, free space, raid level, capacity, caching, stripe size
                raidPhysicalArrays.append("<tr class='alignTop' style=''>\n" +
                    "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_1") + "'  style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap><input type='hidden' id='selectedPhysicalArrayCanDelete" + i + "' name='selectedPhysicalArrayCanDelete" + i + "' value='" + tmpRPA.canDelete() + "'> <input type='radio' id='selectedPhysicalArray" + i + "' name='selectedPhysicalArray' value='" + i + "'" + (( permission.equals(FeaturePermission.TYPE_EDIT)) ? "" : "disabled") + " > " + i + "</td>\n" +
                    "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                    "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_2") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>" + tmpRPA.getNumPhysicalDisks() + "</td>\n" +
                    "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                    "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_3") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap><span id='raidArrayFreeSpace" + i + "'></span><input type='hidden' id='raidArrayFreeSpaceInput" + i + "' name='raidArrayFreeSpaceInput" + i + "' value=''></td>\n" +
                    "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                    "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_4") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'><select id='raidArrayRaidLevel" + i + "' name='raidArrayRaidLevel" + i + "' class='input' onChange='setRaidFreeSpace(" + i + ", this.options[this.options.selectedIndex].value);'></select></td>\n" +
                    "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                    "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_5") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap><input id='raidArrayCapacity" + i + "' type='text' class='inputRight' name='raidArrayCapacity" + i + "' style='width:" + columnWidthBundle.getString("cw_raid_details_arrays_5a") + "'></td>\n" +
                    "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                    "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_6") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>" + tmpSelectedValue + "</td>\n" +
                    "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                    "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_7") + "' style='background-color: " + tmpColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>" + tmpEdit + "</td>\n" +
                    "</tr>\n");

                // Cleared before the next array row is built.
                tmpEdit = "";
            }

        }  catch (RaidControllerLockedException e) {
            errorMsg += "<li>" + lblControllerLocked;
        } catch (Exception e) {
            // Any other failure while reading the controller marks the agent unreachable. The
            // unreachable message then replaces the whole tab frame, and the script variables are
            // not written.
            bAgentUnreachable = true;
            e.printStackTrace();
        }
    }

      out.write("\n\n\n");

    if( bAgentUnreachable ) {

      out.write("\n\n");
      // Uses the default-mode string for the pattern and inserts the system status text, styled
      // with the system health class.
      out.print(BundleFormatter.getString(bundle.getDefaultModeString("exception_unreachable_agent_pattern"), new String[] {
                                                                                            "<span style='font-weight: bold;' class='health" + systemMSStatus + "'>" + systemStatusText + "</span>"
                                                                                        }
                                                                                ));
      out.write("\n\n");
 } else { 

      out.write("\n\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n<tr>\n    <td colspan=\"3\">\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n    <tr valign=\"bottom\">\n        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n        <td>\n            <div class='tabDown' id=\"tab_0\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/raid_controller.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\n            &nbsp;<a href=\"javascript:selectTab(0);\">");
      out.print(bundle.getString("admin_raid_details_controller"));
      out.write("</a>\n            </div>\n        </td>\n        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n        <td>\n            <div class='tabDown' id=\"tab_1\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/storage.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\n            &nbsp;<a href=\"javascript:goTo('");
      out.print(contextPath);
      out.write("/details.jsp?");
      // The storage tab links back to the details page with the system key this page used,
      // serverIp or guid, URL-encoded, plus tabId 3.
      out.print( (!useManagedSystem) ? "serverIp=" + encodeUrlParam(systemIp) : "guid=" + encodeUrlParam(guid));
      out.write("&tabId=3');\" class=\"health");
      // The tab's health class comes from the same source, and is -1 when the managed system or
      // health object was not obtained.
      out.print( (useManagedSystem) ? (ms == null ? -1 : ms.getStorageStatus()) : (health == null ? -1 : health.getStorageHealth()));
      out.write("\">");
      out.print(bundle.getString("admin_details_tab_storage"));
      out.write("</a>\n            </div>\n        </td>\n        <td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\n    </tr>\n    </table>\n    </td>\n</tr>\n<tr>\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\n    <td bgcolor=\"white\" width=\"100%\">\n    <div class='contentContainer'><br>\n    <div id=\"content_0\" class=\"content\">\n\n    ");
 // errorMsg is printed as-is inside the fieldset, so every part appended to it starts with its own
 // <li>.
 if (!errorMsg.equals("")) { 
      out.write("\n    <div style='width: 611px;'>\n    <fieldset class='errorMsg'>\n        <legend class='errorMsg'>");
      out.print(bundle.getString("admin_error_occurred"));
      out.write("</legend>\n        ");
      out.print(errorMsg);
      out.write("\n    </fieldset>\n    </div>\n    ");
 } 

      out.write("\n\n    <form action=\"");
      out.print(escapeHtml(pageName));
      // The form's own submit event always returns false. The buttons call setAction instead,
      // either directly or after a confirmation, and the hidden realAction field is the parameter
      // the operation handling reads.
      out.write("\" method=\"post\" onSubmit=\"return false;\">\n    <input type='hidden' name='realAction' value=''>\n\n    <table class='details' border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n    <tr>\n        <td><div class='columnHeadingBlue alignLeft'>");
      out.print(bundle.getString("admin_raid_details_controller_details"));
      out.write("<br><br></div></td>\n        <td class='alignRight'></td>\n    </tr>\n    </table>\n\n\n    <table class='details' border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n    <tr>\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_controller_model"));
      out.write(":</td>\n        <td>");
      out.print(raidController_Model);
      out.write("</td>\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_controller_id"));
      out.write(":</td>\n        <td>");
      out.print(raidController_Number);
      out.write("</td>\n    </tr>\n    <tr>\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_firmware_version"));
      out.write(":</td>\n        <td>");
      out.print(raidController_FwRev);
      out.write("</td>\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_bios_version"));
      out.write(":</td>\n        <td>");
      out.print(raidController_BiosRev);
      out.write("</td>\n    </tr>\n    <tr>\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_controller_cache"));
      out.write(":</td>\n        <td>");
      out.print(raidController_Cache);
      out.write("</td>\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_bbu_presence"));
      out.write(":</td>\n        <td>");
      out.print(raidController_BbuState);
      out.write("</td>\n    </tr>\n    <tr>\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_num_bus"));
      out.write(":</td>\n        <td>");
      out.print(raidController_Channels);
      out.write("</td>\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_max_device_per_bus"));
      out.write(":</td>\n        <td>");
      out.print(raidController_DevsPerChannel);
      out.write("</td>\n    </tr>\n    <tr>\n        <td colspan='4'>\n            <br>\n            <input type='submit' name='sumbitAction' value='");
      out.print(lblMuteAlarm);
      out.write("' class='btn' onClick=\"setAction(this);\" ");
      // Mute and rescan are enabled by the controller's canMute and canRescan plus edit
      // permission. They are printed before the unavailable-controller override, so that override
      // does not affect them.
      out.print((btnMuteDisabled == false) && permission.equals(FeaturePermission.TYPE_EDIT) ? "" : "disabled");
      out.write("> &nbsp;\n            <input type='submit' name='sumbitAction' value='");
      out.print(lblRescan);
      out.write("' class='btn' onClick=\"setAction(this);\" ");
      out.print((btnRescanDisabled == false) && permission.equals(FeaturePermission.TYPE_EDIT) ? "" : "disabled");
      out.write(">\n        </td>\n    </tr>\n    </table>\n\n    <table  class='details' border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n    <tr><td class='gap'><br></td></tr>\n    <tr><td class='hortline'></td></tr>\n    <tr><td class='gap'><br></td></tr>\n    </table>\n\n    <div class='columnHeadingBlue alignLeft'>");
      out.print(bundle.getString("admin_raid_details_set_details"));
      out.write("<br><br></div>\n    <table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0' border='0'>\n    <tr>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_1"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_logical_drive"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_2"));
      out.write("; ' nowrap>");
      out.print(bundle.getString("admin_raid_details_status"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_3"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_raid_level"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_4"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_capacity"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_5"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_drives_in_set"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_6"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_caching"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_7"));
      out.write("'nowrap >");
      out.print(bundle.getString("admin_raid_details_stripe"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_8"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_array_num"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='16' border='0'></td>\n    </tr>\n    </table>\n\n    <div style='overflow: auto; border: solid gray 1px; height: 60px; width: 611px;'>\n    <table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0' border='0'>\n    ");
      out.print(raidLogicalDrives);
      out.write("\n    </table>\n    </div>\n");
 // Forces the editing buttons off for a controller with flags 0. It runs after the set table but
 // before any of these buttons is printed; mute and rescan are already written by then.
 if( bControllerUnavailable ) { 
        btnCreatePhysicalArrayDisabled = true;
        btnAddSpareDisabled = true;
        btnRemoveSpareDisabled = true;
        btnRebuildDisabled = true;
        btnCreateRaidSetDisabled = true;
        btnDeletePhysicalArrayDisabled = true;
        btnDeleteLogicalDriveDisabled = true;
    }

      out.write("\n    <br>\n    <input type='button' value='");
      out.print(lblDeleteRaidSet);
      out.write("' class='btn' onClick=\"confirmRaidSetOperation(this);\" ");
      out.print((btnDeleteLogicalDriveDisabled == false) && permission.equals(FeaturePermission.TYPE_EDIT) ? "" : "disabled");
      out.write(">\n\n    <table class='details' border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n    <tr><td class='gap'><br></td></tr>\n    <tr><td class='hortline'></td></tr>\n    </table>\n    <br>\n\n    <div class='columnHeadingBlue alignLeft'>");
      out.print(bundle.getString("admin_raid_details_physical_drives"));
      out.write("<br><br></div>\n    <table class='details' style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0' border='0'>\n    <tr><td colspan='10'>");
      out.print(bundle.getString("admin_raid_details_msg_choose_drive"));
      out.write("</td></tr>\n    <tr>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_drives_1"));
      out.write("' nowrap>&nbsp;</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n\n");

        String tmpHeaders = "";
        // One header per channel, with the same equal-percentage width as the disk cells. With
        // maxChannel 0, no channel header is written.
        for( int i=0; i<maxChannel; i++ ) {
            String tmpLabel = i + "";
            tmpHeaders += "<td class='scrollHeader alignCenter' style='width:" + (100/maxChannel) + "%; white-space: nowrap;' nowrap>";
            tmpHeaders += BundleFormatter.getString(bundle.getString("admin_raid_details_channel_pattern"), new String[] { tmpLabel }) + "</td>\n";
            tmpHeaders += "<td style='background-color: white; white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n";
        }

      out.write("\n        ");
      out.print(tmpHeaders);
      out.write("\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='16' border='0'></td>\n    </tr>\n    </table>\n\n    <div style='overflow: auto; border: solid gray 1px; height: 120px; width: 611px;'>\n    <table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0' border='0'>\n    ");
      out.print(raidDisks);
      out.write("\n    </table>\n    </div>\n\n    <br>\n    <input type='submit' value='");
      out.print(lblCreateArray);
      out.write("' class='btn' onClick=\"setAction(this);\" ");
      out.print((btnCreatePhysicalArrayDisabled == false) && permission.equals(FeaturePermission.TYPE_EDIT) ? "" : "disabled");
      out.write("> &nbsp;\n    <input type='button' value='");
      out.print(lblAddSpare);
      out.write("' class='btn' onClick=\"confirmOperation(this);\" ");
      out.print((btnAddSpareDisabled == false) && permission.equals(FeaturePermission.TYPE_EDIT) ? "" : "disabled");
      out.write("> &nbsp;\n    <input type='button' value='");
      out.print(lblRemoveSpare);
      out.write("' class='btn' onClick=\"confirmOperation(this);\" ");
      out.print((btnRemoveSpareDisabled == false) && permission.equals(FeaturePermission.TYPE_EDIT) ? "" : "disabled");
      out.write("> &nbsp;\n\n");
      out.write("\n    <br>\n\n    <table class='details' border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n    <tr><td class='gap'><br></td></tr>\n    <tr><td class='hortline'></td></tr>\n    </table>\n    <br>\n\n    <div class='columnHeadingBlue alignLeft'>");
      out.print(bundle.getString("admin_raid_details_available_arrays"));
      out.write("<br><br></div>\n    <table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0' border='0'>\n    <tr>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_1"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_array_num"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_2"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_drives_in_array"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_3"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_free_space"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_4"));
      out.write('\'');
      out.write('>');
      out.print(bundle.getString("admin_raid_details_raid_level"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_5"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_capacity"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_6"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_caching"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_7"));
      out.write("'nowrap >");
      out.print(bundle.getString("admin_raid_details_stripe"));
      out.write("</td>\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='16' border='0'></td>\n    </tr>\n    </table>\n\n    <div style='overflow: auto; border: solid gray 1px; height: 60px; width: 611px;'>\n    <table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0' border='0'>\n    ");
      out.print(raidPhysicalArrays);
      out.write("\n    </table>\n    </div>\n\n    <br>\n    <input type='button' value='");
      out.print(lblCreateRaid);
      out.write("' class='btn' onClick=\"confirmRaidSetOperation(this);\" ");
      out.print((btnCreateRaidSetDisabled == false) && permission.equals(FeaturePermission.TYPE_EDIT) ? "" : "disabled");
      out.write(">&nbsp;\n    <input type='button' value='");
      out.print(lblDeleteArray);
      out.write("' class='btn' onClick=\"setAction(this);\" ");
      out.print((btnDeletePhysicalArrayDisabled == false) && permission.equals(FeaturePermission.TYPE_EDIT) ? "" : "disabled");
      out.write(">\n\n    </form>\n\n    ");
 // Shown after any posted action, with the action label escaped and the I18nDate object printed
 // through its string form.
 if( bHasRealAction ) { 
      out.write("\n    <div class=\"normalBlue alignCenter\">");
      out.print(bundle.getString("admin_msg_last_updated_via"));
      out.write(' ');
      out.print(escapeHtml(realAction));
      out.write(": <i>");
      out.print(date);
      out.write("</i></div>\n    ");
 } 

      out.write("\n\n    </div>\n    </div>\n    </td>\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\n</tr>\n<tr><td class=\"hortLine\" colspan=\"3\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td></tr>\n</table>\n\n");
 } 

      out.write("\n\n<script>\n    updateSessionInfo();\n    setLoadText(\"\");\n\n");
 // The script variables come first because init and populateRaidInfo read them. When the agent was
 // unreachable, neither the variables nor those calls are written.
 if( bAgentUnreachable == false ) { 

      out.write("\n    ");
      out.print(scriptVar);
      out.write("\n\n    init();\n    populateRaidInfo();\n");
 } 

      out.write("\n</script>\n\n\n</body>\n</html>\n");
    } catch (java.lang.Throwable t) {
      // SkipPageException ends the page quietly. Otherwise the buffer is cleared if nothing is
      // committed yet, or flushed if it is, which is always the case once the early flush has run.
      // The exception then goes to the page context's error handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every path inside the try, including the login forward and return, so the page
      // context is always handed back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  // Escapes the characters that have a meaning in HTML text and attribute values.
  private static String escapeHtml(String text) {
    // Null passes through as null. Ampersand, angle brackets and both quote kinds are replaced
    // with entities, so the result can sit in element text or a quoted attribute. For example, a<b
    // & 'c' becomes a&lt;b &amp; &#39;c&#39;.
    if (text == null) {
      return null;
    }
    StringBuilder escaped = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  // Encodes a query parameter value; a missing value is sent as "null".
  private static String encodeUrlParam(String value) throws java.io.UnsupportedEncodingException {
    // String.valueOf turns a null value into the text "null" before encoding. URLEncoder then
    // applies form encoding in UTF-8, so a space becomes + and an ampersand becomes %26.
    return java.net.URLEncoder.encode(String.valueOf(value), "UTF-8");
  }
}
