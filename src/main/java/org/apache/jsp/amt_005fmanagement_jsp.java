/*
 * Serves one remote-management page for a single managed system, and in the same request carries
 * out whatever action the user picked. The request first passes a login check and loads localized
 * labels. It then looks up the SMC service over RMI and the managed system by its guid, and reads
 * that system's AmtFirmware. Next it dispatches on the pair of realAction and tabId, and finally
 * renders the configuration, remote-control, CB-policy and KVM tabs from flags set during
 * dispatch. Requests share state only through the HTTP session, which holds the AmtRemoteControl
 * connection, the last fetched CB policy list, the AmtKvm settings and a one-time KVM message.
 * Power, boot, SOL, policy and KVM actions all read that stored connection, so a connect action on
 * the relevant tab has to have run in an earlier request.
 */
package org.apache.jsp;

import com.syam.amt.AmtBootSettings;
import com.syam.amt.AmtCbPolicy;
import com.syam.amt.AmtFirmware;
import com.syam.amt.AmtKvm;
import com.syam.amt.AmtPowerStatus;
import com.syam.amt.AmtRemoteCapabilities;
import com.syam.amt.AmtRemoteControl;
import com.syam.amt.SyAMAMTException;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.I18nDate;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.ManagedSystem;
import com.syam.smc.SmcServiceInterface;

import java.io.File;
import java.rmi.Naming;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * Page servlet whose whole per-request work happens in _jspService; every value computed there is
 * a local variable, so concurrent requests share nothing except the static sets below and each
 * user's session.
 */
public final class amt_005fmanagement_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * One container-wide factory, shared by every request, that hands out and later reclaims the
   * PageContext used in _jspService and supplies the application context read in _jspInit.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps each statically included file to a last-modified time in milliseconds, reported through
   * JspSourceDependent so the container can tell when the include has changed and the page must be
   * rebuilt.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // Sized for the single include recorded below.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
    // Package and class import sets reported through JspSourceImports; they let the expression
    // language resolve unqualified class names the same way the page's Java code does.
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("java.net");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("java.io");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_packages.add("com.syam.amt");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("com.syam.smc.InvalidHostnameException");
    _jspx_imports_classes.add("java.rmi.registry.LocateRegistry");
    _jspx_imports_classes.add("com.syam.smc.SmcServiceInterface");
    _jspx_imports_classes.add("java.rmi.registry.Registry");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("java.text.DateFormat");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
  }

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
   * Runs once per servlet instance, before the first request, using the servlet config that the
   * container has already set.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  /**
   * Nothing is allocated per instance, so there is nothing to release when the container retires
   * the page.
   */
  public void _jspDestroy() {
  }

  // Escapes request-supplied text before it is written into markup or inline scripts.
  private static java.lang.String escapeHtml(java.lang.String value) {
    // Null is passed straight through; JspWriter.print then writes the four characters "null", as
    // it does for any null String.
    if (value == null) {
      return null;
    }
    // The builder starts at the input length as a lower bound and grows as entities expand the
    // text; for example "a<b" becomes "a&lt;b", six characters from three.
    java.lang.StringBuilder sb = new java.lang.StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        // Carriage return, line feed and the two Unicode line and paragraph separators become
        // numeric references, so an escaped value cannot break a line inside an attribute or an
        // inline script block.
        case '\r': sb.append("&#13;"); break;
        case '\n': sb.append("&#10;"); break;
        case '\u2028': sb.append("&#8232;"); break;
        case '\u2029': sb.append("&#8233;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // Escapes text before it is written into a quoted inline script string literal.
  private static java.lang.String escapeJs(java.lang.String value) {
    // Null passes through unchanged, matching escapeHtml, so callers can nest the two without a
    // null check.
    if (value == null) {
      return null;
    }
    java.lang.StringBuilder sb = new java.lang.StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        // The backslash must be handled first in spirit: each one is doubled so the escapes added
        // for quotes are not cancelled out by a backslash already in the input, e.g. a\'b becomes
        // a\\\'b.
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\r': sb.append("\\r"); break;
        case '\n': sb.append("\\n"); break;
        // Angle brackets and ampersand become hex escapes so the literal can never contain a
        // closing script tag or an entity sequence that the HTML parser would act on before the
        // script runs.
        case '<': sb.append("\\x3c"); break;
        case '>': sb.append("\\x3e"); break;
        case '&': sb.append("\\x26"); break;
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Handles every request method the guard below allows; all page output goes through the buffered
   * JspWriter, so an exception before the buffer commits can still be turned into an error page.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Any method other than GET, POST or HEAD gets a 405 reply, except when the container
    // dispatches here as an error page; there the original method can be anything.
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
      // Arguments ask for a session (true), an 8192-byte output buffer and automatic flushing when
      // it fills; the buffer is what the catch block at the end clears on failure.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

	if (true) {
		// A missing or blank username attribute means no logged-in user: the request is forwarded
		// to the login page and the method returns at once, so no action below runs and nothing
		// more is written.
		if( session.getAttribute("username") == null || "".equals( ((String)session.getAttribute("username")).trim() ) ) {
			application.getRequestDispatcher("/login.jsp").forward(request, response);
			return;
		}
	}

      out.write("\n\n\n\n");

// The request encoding is set here, before the first getParameter call below; a container applies
// it only to parameters that have not yet been parsed, so moving it after any parameter read would
// mangle non-ASCII form values.
response.setCharacterEncoding("UTF-8");
request.setCharacterEncoding("UTF-8");

ServletContext context = getServletContext();
// The locale is a single application-wide context attribute, not taken from the browser, so every
// user sees the same language.
Locale appLocale = (Locale)context.getAttribute("appLocale");

ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", appLocale);
ResourceBundle columnBundle = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", appLocale);

        
BundleFormatter bf = new BundleFormatter();
// Each button label below does double duty: it is both the text shown on a form button and the
// exact realAction value that dispatch compares against. Editing a resource string therefore
// changes which posted value triggers each action.
String errorOccurredLabel = bundle.getString("admin_error_occurred");
String shutdownLabel = bundle.getString("admin_remote_management_system_state_btn_shutdown");
String restartLabel = bundle.getString("admin_remote_management_system_state_btn_restart");
String applyLabel = bundle.getString("admin_btn_apply");
String amtClosesolLabel = bundle.getString("admin_remote_management_amt_btn_close_sol");
String amtConnectAmtLabel = bundle.getString("admin_remote_management_amt_btn_connect_amt");
String ipmiPoweronLabel = bundle.getString("admin_remote_management_ipmi_btn_power_on");
String ipmiPowerOffLabel = bundle.getString("admin_remote_management_ipmi_btn_power_off");
String ipmiPowerResetLabel = bundle.getString("admin_remote_management_ipmi_btn_power_reset");
String ipmiPowerCycleLabel = bundle.getString("admin_remote_management_amt_btn_power_cycle_reset");
String amtSendCommandLabel = bundle.getString("admin_remote_management_amt_btn_send_command");
String ipmiIdentifyLabel = bundle.getString("admin_remote_management_ipmi_btn_identify");
String amtRemoteConsoleLaunchLabel = bundle.getString("admin_remote_management_amt_btn_remote_console_launch");
String amtDownloadPolicyLabel = bundle.getString("admin_remote_management_amt_btn_download_pol");
String enableLabel = bundle.getString("admin_btn_enable");
String disableLabel = bundle.getString("admin_btn_disable");
String deleteLabel = bundle.getString("managed_system_btn_delete");
String startKvmLabel = bundle.getString("admin_remote_management_amt_kvm_btn_start");
String stopKvmLabel = bundle.getString("admin_remote_management_amt_kvm_btn_stop");
String applyKvmLabel = bundle.getString("admin_remote_management_amt_kvm_btn_apply");
String kvmLaunchLabel = bundle.getString("admin_remote_management_amt_kvm_btn_launch");



String policyNameLabel = bundle.getString("admin_remote_management_amt_label_policy_name");
String policyStateLabel = bundle.getString("admin_remote_management_amt_label_state");
String policyIdLabel = bundle.getString("admin_remote_management_ipmi_id");
String policyPrecedenceLabel = bundle.getString("admin_remote_management_amt_label_precedence");

int iderErr = 0;
// Created once per request and printed through its toString in the "last updated" footers of the
// remote-control and CB tabs.
I18nDate iDate = new I18nDate();
String contextPath = request.getContextPath();
// Forms post back to this exact URI plus its query string, so the guid in the query survives each
// POST; with no query string the bare URI is used and querystring becomes empty.
String action = request.getRequestURI();
String querystring = request.getQueryString();

if(querystring == null) querystring = "";
else action = action + "?" + querystring;

//parameter variables
String pm_guid = request.getParameter("guid");
String pm_serverIp = request.getParameter("serverIp");
String realAction = "";
int tabId = 1;
boolean realActionNotNull = false;
String sysName = "";
int systemNotFound = 0;

// Tracked separately from the value itself because the footers on tabs 1 and 2 only need to know
// that some action was submitted, whatever its text.
if(request.getParameter("realAction") != null) {
	realAction = request.getParameter("realAction");
	realActionNotNull = true;
}	

try {
	// A missing or non-numeric tabId, for example "abc" or no parameter at all since parseInt
	// rejects null, falls back to 0, the configuration tab.
	tabId = Integer.parseInt(request.getParameter("tabId"));
} catch(Exception e) {
	tabId = 0;
}

ManagedSystem m = null;
ManagedSystemsManager msm = ManagedSystemsManager.getInstance();
SmcServiceInterface smc = null;

String dllRemoteExc = "";

try {
	// Defaults to the standard RMI registry port unless the application context supplies rmiPort
	// as a String.
	String port = "1099";
	if (context.getAttribute("rmiPort") != null) {
		port = (String) context.getAttribute("rmiPort");
	}
	// The URL names no host, which java.rmi.Naming treats as the local host, so the SMC service
	// must be bound in a registry on this machine.
	smc = (SmcServiceInterface) Naming.lookup("//:" + port + "/SmcService");
	// An unknown guid yields a null system here; the NullPointerException on the next line is what
	// sets systemNotFound, which later replaces the whole page body with a not-found message.
	m = msm.getManagedSystem(pm_guid);
	// The server IP shown in the header is replaced by the one stored for the system, so the
	// serverIp request parameter only survives if this block fails before this line.
	pm_serverIp = m.getIpAddress();
	sysName = m.getSystemName();
    String macAddress = m.getWOLMacAddress();
}catch(NullPointerException e){
	systemNotFound = 1;
}catch(Exception e) {
    // Any other failure, such as an RMI lookup error, is only logged; rendering continues with
    // whatever values were set before the failure.
    System.out.println(e.getMessage());
    e.printStackTrace();
}

DateFormat resultsCreationTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, appLocale);

// Result code read by the switch after dispatch: -1 shows neither section, 1 shows the power
// section on tab 1, 2 shows the CB policy section on tab 2.
int connectSuccess = -1;
// Counts visible tabs for the client script's tabCount: it starts at 1, gains 1 when firmware
// exists and 1 more when no AMT1 host interface is found. For example, firmware present with that
// interface missing gives 3.
int showtab = 1;
AmtFirmware afw = null;
AmtRemoteControl rc = null;
AmtPowerStatus amtps = null; 
AmtRemoteCapabilities amtrc = null;
AmtKvm kvmobj = null;
ArrayList<AmtCbPolicy> alCbPolicies = null;
int showPowerSection = 0;
int showCbSection = 0;
boolean remoteConnect = false;
boolean kvmPossible = false;
int kvmNotAvailable = 0;
String amtUserName = "";
String amtPassword = "";
String amtkvmPassword = "";
// This placeholder address only survives when the system has no firmware record; with a record, a
// null address becomes an empty string instead.
String amtIpAddress = "0.0.0.0";
String enterpriseMode = "";
String provisioningState = "";
String TlsState = "";
String HWCrypto = "";
String solStr = "";
boolean solOn = false;
String iderStr = "";
boolean iderOn = false;
String fwStr = "";
String netIfStr = "";
String linkStr = "";
String biosVersion = "";
String moduleDescription[] = null;
String moduleVersion[] = null;

String amtFirmwareException = "";
boolean createcb = false;

if(systemNotFound != 1){
	try {
	// Skipped entirely for an unknown system, so afw stays null and every later field keeps its
	// empty default.
	if (m.getAmtFirmware() != null) {
			afw = m.getAmtFirmware();
			showtab++;
			// A missing AMT1 host interface both raises the tab count and sets createcb, which the
			// tab strip consults; the configuration details table is shown only when this
			// interface is found.
			if (!afw.foundAmt1HostInterface()) {
				showtab++;
				createcb = true;
			}
			

			kvmPossible = afw.isAmtKvmPossible();
			
			// Null credentials and address are turned into empty strings so the configuration form
			// fields render blank rather than the word "null".
			amtUserName = afw.getUserName() == null ? "" : afw.getUserName();
			amtPassword = afw.getPassword() == null ? "" : afw.getPassword();
			amtkvmPassword = afw.getKvmPassword() == null ? "" : afw.getKvmPassword(); 
			amtIpAddress = afw.getIPAddress() == null ? "" : afw.getIPAddress();
			
			// These status texts are fixed English words, not bundle lookups, so they appear
			// untranslated in every locale.
			enterpriseMode = (afw.enterpriseModeEnabled() == true) ?  "Enabled":"Disabled";
			
			TlsState = (afw.tlsEnabled() == true) ?  "Enabled" : "Disabled";
			HWCrypto = (afw.hwCryptoEnabled() == true) ? "Enabled" : "Disabled";
			solStr = (afw.solEnabled() == true) ? "Enabled" : "Disabled";
			iderStr = (afw.iderEnabled() == true) ? "Enabled" : "Disabled";
			fwStr = (afw.fwUpdateEnabled() == true) ? "Enabled" : "Disabled";
			netIfStr = (afw.networkInterfaceEnabled() == true) ? "Enabled" : "Disabled";
			linkStr = (afw.linkUp() == true) ? "Up" : "Down";
			biosVersion = (afw.getBiosVersion() == null) ? "" : afw.getBiosVersion();
			moduleDescription = afw.getModuleDescriptions();
			moduleVersion = afw.getModuleVersions();
			provisioningState = afw.getProvisioningStateString();
			
	}
				
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

String tmpBootType = "";

boolean amtFail = false;
String[] chkSol = null;
String[] chkEbs = null;
int solPort = 0;
String provisionString = "";


AmtBootSettings bootSettings=null;
int specialCommandId = 0;


// Every branch needs both the posted label and the tabId of the form holding that button, so the
// one connect label starts three different flows on tabs 1, 2 and 3. A pair that matches no branch
// does nothing, and the page renders from the defaults.
if(realActionNotNull) {
	if( amtConnectAmtLabel.equals(realAction) && tabId == 3) {

		try {
			// Any connection left in the session from an earlier request is finalized first, so
			// two remote-control objects never stay open side by side; when the session holds
			// none, the resulting exception is swallowed and rc simply stays null.
			rc = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
			rc.Finalize();
			rc = null;
		} catch(Exception e) {
			rc = null;
		}

		try {
			// The credentials written back are the ones just read from afw at the top, so the
			// connection always uses the stored values, never form input.
			afw.setUserName( amtUserName );
			afw.setPassword( amtPassword );
			afw.setIPAddress( amtIpAddress );
			rc = new AmtRemoteControl(afw);
			// Stored in the session so the later apply, start and stop KVM requests reuse this
			// same connection instead of reconnecting.
			session.setAttribute("amtRemoteControl",rc);
			alCbPolicies = rc.getCbPolicies();
			session.setAttribute("amtCbPolicies",alCbPolicies);
			// Marks that a connection was made in this request; the KVM tab shows its settings
			// form only when this is true and kvmNotAvailable is still 0.
			remoteConnect = true;
			
			if ( !rc.isKvmPresent()) {
				dllRemoteExc = bundle.getString("admin_remote_management_amt_kvm_msg_must_be_enabled");
				kvmNotAvailable = 1;
			}
		} catch(SyAMAMTException e) {
			// The exception's errText is used as a resource key. When errMsgType is 1, the
			// looked-up text goes through BundleFormatter with the clicked action label as its
			// only argument.
			dllRemoteExc = bundle.getString( e.errText() );
			if(e.errMsgType() == 1) {
				dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
			}
			
		} catch(Exception e) {
			// On an unexpected failure the request waits one second and retries only the policy
			// fetch on the current rc. An interruption during the wait propagates to the page's
			// error handling.
			Thread.sleep(1000);
			try {
				alCbPolicies = rc.getCbPolicies();
				session.setAttribute("amtCbPolicies",alCbPolicies);
				connectSuccess = 2;
			} catch(SyAMAMTException e1) {
				dllRemoteExc = bundle.getString( e1.errText() );
				if(e1.errMsgType() == 1) {
					dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
				}				
			} catch(Exception e1) {
				e1.printStackTrace();
			}			
		}

	} else if(applyKvmLabel.equals(realAction) && tabId == 3) {
		remoteConnect = true;
		rc = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
		if(rc != null) {
			String tmpOldPswd = request.getParameter("kvm_password");
			// Missing monitor and connection_timeout values become 0 and 1 below. optin_timeout
			// has no such fallback, so it must be present and numeric; otherwise the Integer
			// constructor throws and the request ends in the page's error handling.
			Integer tmpDefMonitor = request.getParameter("monitor") == null ? null : new Integer( request.getParameter("monitor") );
			Integer tmpConnectionTimeout = request.getParameter("connection_timeout") == null ? null : new Integer( request.getParameter("connection_timeout") );
			Integer tmpEnableOptIn = 0;
			Integer tmpOptInTimeout = new Integer( request.getParameter("optin_timeout") );
			
			// The opt-in checkbox's presence alone turns opt-in on; its submitted value is never
			// read.
			if( request.getParameter("optin_enabled") != null ) {
				tmpEnableOptIn = 1;
			}

			if( tmpOldPswd == null ) {
				tmpOldPswd = "";
			}

			if( tmpDefMonitor == null ) {
				tmpDefMonitor = 0;
			}

			if( tmpConnectionTimeout == null ) {
				tmpConnectionTimeout = 1;
			}

			// Settings already held in the session are updated in place, and a new AmtKvm is made
			// only when none is stored there.
			if(session.getAttribute("amtkvm") != null ){
				kvmobj = (AmtKvm)session.getAttribute("amtkvm");
			} else if( kvmobj == null ) {
				kvmobj = new AmtKvm();
			}

			kvmobj.setFszRfbPass( tmpOldPswd );
			kvmobj.setFnDefMonitor( tmpDefMonitor );
			kvmobj.setFnTcpTimeout( tmpConnectionTimeout );
			kvmobj.setFnOptInTimeout( tmpOptInTimeout );
			kvmobj.setFnEnableOptIn( tmpEnableOptIn );
			// The running flag is cleared on every apply; the start/stop buttons, though, take
			// their state from rc.isKvmRunning, not from this object.
			kvmobj.setRunning( false );
			session.setAttribute("amtkvm",kvmobj);
				
			if( msm != null ) {
				// The settings are written to the database before the device is configured, so
				// they are stored even when configureKvm below fails. The argument order
				// (password, monitor, opt-in flag, opt-in timeout, connection timeout) matches the
				// array read back by getAmtKvmInfo.
				msm.updateAmtKvmInfo(m, tmpOldPswd, tmpDefMonitor.toString(), tmpEnableOptIn.toString(), tmpOptInTimeout.toString(), tmpConnectionTimeout.toString()  );
			}

			try {
				if( rc.configureKvm(kvmobj) ) {
					// Results go to the session as kvm_msg rather than a local, and the KVM tab
					// removes the message after showing it once.
					session.setAttribute("kvm_msg",bundle.getString("admin_remote_management_amt_kvm_msg_config_success"));
				} else {
					session.setAttribute("kvm_msg",bundle.getString("admin_remote_management_amt_kvm_msg_config_fail"));
				}
				
			} catch(SyAMAMTException e) {
				session.setAttribute("kvm_msg",bundle.getString("admin_remote_management_amt_kvm_msg_config_fail_dll"));
				e.printStackTrace();
			}
		} else {
			// Without a stored connection nothing is changed and only the connection-failure
			// message is recorded.
			session.setAttribute("kvm_msg",bundle.getString("admin_remote_management_amt_kvm_msg_config_fail_connection"));			
		}

	} else if( startKvmLabel.equals(realAction) && tabId == 3) {
		remoteConnect = true;
		rc = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
		if(rc != null) {
			try {
				// A false return and a SyAMAMTException lead to different messages; other
				// exception types are not caught here.
				if( rc.startKvm() ){
					session.setAttribute("amtkvm",kvmobj);
					session.setAttribute("kvm_msg",bundle.getString("admin_remote_management_amt_kvm_msg_start"));
				} else {
					session.setAttribute("kvm_msg",bundle.getString("admin_remote_management_amt_kvm_msg_start_fail"));
				}
			} catch(SyAMAMTException e) {
				session.setAttribute("kvm_msg",bundle.getString("admin_remote_management_amt_kvm_msg_start_fail_dll"));
				e.printStackTrace();
			}
		} else {
			session.setAttribute("kvm_msg",bundle.getString("admin_remote_management_amt_kvm_msg_start_fail_connection"));
		}
	} else if( stopKvmLabel.equals(realAction) && tabId == 3) {
		remoteConnect = true;

		rc = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
		if(rc != null) {
			try {
				if( rc.stopKvm() ){
					session.setAttribute("kvm_msg",bundle.getString("admin_remote_management_amt_kvm_msg_stop"));
				} else {
					session.setAttribute("kvm_msg",bundle.getString("admin_remote_management_amt_kvm_msg_stop_fail"));
				}
			} catch(Exception e) {
				session.setAttribute("kvm_msg",bundle.getString("admin_remote_management_amt_kvm_msg_stop_fail_dll"));
			}
		} else {
			session.setAttribute("kvm_msg",bundle.getString("admin_remote_management_amt_kvm_msg_stop_fail_connection"));			
		}
	} else if( amtConnectAmtLabel.equals(realAction) && tabId == 1) {
		// Same reconnect sequence as the KVM tab, but this one reads power status and
		// capabilities; connectSuccess 1 makes the remote-control tab show its power section.
		try {
			rc = (AmtRemoteControl) session
					.getAttribute("amtRemoteControl");
			rc.Finalize();
			rc = null;
		} catch (Exception e) {
			rc = null;
		}

		try {
			afw.setUserName(amtUserName);
			afw.setPassword(amtPassword);
			afw.setIPAddress(amtIpAddress);
			rc = new AmtRemoteControl(afw);
			session.setAttribute("amtRemoteControl", rc);

			amtps = rc.getPowerStatus();
			amtrc = rc.getCapabilities();
			connectSuccess = 1;

		} catch (SyAMAMTException e) {
			dllRemoteExc = bundle.getString(e.errText());
			if (e.errMsgType() == 1) {
				dllRemoteExc = bf.getString(dllRemoteExc,
						new String[] { realAction });
			}
		} catch (Exception e) {
			// Retries the two reads once after a one-second wait; if the retry succeeds, the power
			// section is shown as though the first attempt had worked.
			Thread.sleep(1000);
			try {
				amtps = rc.getPowerStatus();
				amtrc = rc.getCapabilities();
				connectSuccess = 1;
				
			} catch (SyAMAMTException e1) {
				dllRemoteExc = bundle.getString(e1.errText());
				if (e1.errMsgType() == 1) {
					dllRemoteExc = bf.getString(dllRemoteExc,
									new String[] { realAction });
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	} else if(amtConnectAmtLabel.equals(realAction) && tabId == 2) {
		// Same reconnect sequence, but ending with the CB policy list saved to the session;
		// connectSuccess 2 shows the policy section on tab 2.
		try {
			rc = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
			rc.Finalize();
			rc = null;
		} catch(Exception e) {
			rc = null;
		}

		try {
			afw.setUserName( amtUserName );
			afw.setPassword( amtPassword );
			afw.setIPAddress( amtIpAddress );
			
			rc = new AmtRemoteControl(afw);
			session.setAttribute("amtRemoteControl",rc);
			alCbPolicies = rc.getCbPolicies();
			session.setAttribute("amtCbPolicies",alCbPolicies);
			connectSuccess = 2;
			
		} catch(SyAMAMTException e) {
			dllRemoteExc = bundle.getString( e.errText() );
			if(e.errMsgType() == 1) {
				dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
			}
			
		} catch(Exception e) {
			Thread.sleep(1000);
			try {
				alCbPolicies = rc.getCbPolicies();
				session.setAttribute("amtCbPolicies",alCbPolicies);
				connectSuccess = 2;
			} catch(SyAMAMTException e1) {
				dllRemoteExc = bundle.getString( e1.errText() );
				if(e1.errMsgType() == 1) {
					dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
				}				
			} catch(Exception e1) {
				e1.printStackTrace();
			}			
		}

	} else if( ipmiPowerOffLabel.equals(realAction) && tabId == 1) {
		// Set to 1 up front so the power section stays visible after a successful power-down; each
		// failure path below resets it to -1.
		connectSuccess = 1;
		try {
			rc = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
			rc.powerDown();
			// The power-down is recorded through the SMC service with event code 6 for this
			// system's guid, but only after powerDown has returned without throwing.
			smc.makeAmtIpmiEvent(m.getGuid(), 6);
		} catch(SyAMAMTException e) {
			dllRemoteExc = bundle.getString( e.errText() );
			if(e.errMsgType() == 1) {
				dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
			}

		} catch(Exception e) {
			// Any non-AMT failure, including a missing session connection, is reported with the
			// connection-failed pattern filled with the action label.
			dllRemoteExc = bf.getString(bundle.getString("admin_remote_management_amt_msg_connection_failed_pattern"),new String[]{realAction});
			
			e.printStackTrace();
		}
		// Status is refreshed only when the power-down step left no message; for example, a
		// SyAMAMTException from powerDown leaves text in dllRemoteExc, skips the refresh and hides
		// the power section.
		if(dllRemoteExc.length() == 0) {
			try {
				amtps = rc.getPowerStatus();
				amtrc = rc.getCapabilities();
				
			} catch(SyAMAMTException e) {
				connectSuccess = -1;
				dllRemoteExc = bundle.getString( e.errText() );
				if(e.errMsgType() == 1) {
					dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
				}

			} catch(Exception e) {
				Thread.sleep(1000);
				try {
					amtps = rc.getPowerStatus();
					amtrc = rc.getCapabilities();
				} catch(SyAMAMTException e1) {
					connectSuccess = -1;
					dllRemoteExc = bundle.getString( e1.errText() );
					if(e1.errMsgType() == 1) {
						dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
					}
				} catch(Exception e1) {
					connectSuccess = -1;
					// Appended, not assigned, because dllRemoteExc may already hold text from the
					// first attempt.
					dllRemoteExc += bf.getString(bundle.getString("admin_remote_management_amt_msg_connection_failed_pattern"),new String[]{realAction});
					e1.printStackTrace();
				}			
			}
		} else {
			connectSuccess = -1;
		}
	} else if( amtSendCommandLabel.equals(realAction) && tabId == 1) {
		// The power section is never redisplayed after a boot command; the page falls back to the
		// connect button unless an SOL session is left open.
		connectSuccess = -1;
		try {
			tmpBootType = request.getParameter("bootType");
			// A missing bootType marks the request as failed; amtFail then blocks the IDE
			// redirect, SOL, IDER and power stages that follow.
			if(tmpBootType == null){
				amtFail = true;
				dllRemoteExc = bundle.getString("admin_remote_management_amt_msg_invalid_input");	
			}
				
		} catch(Exception e) {
			amtFail = true;
			dllRemoteExc = bundle.getString("admin_remote_management_amt_msg_invalid_input");
		}
		
		try{
			// A missing or non-numeric spccmd means no special command (0); only values greater
			// than 0 are applied to the boot settings.
			specialCommandId = Integer.parseInt(request.getParameter("spccmd"));
		}catch(Exception e){
			
			specialCommandId = 0;
		}
		bootSettings = new AmtBootSettings();
		rc = (AmtRemoteControl) session.getAttribute("amtRemoteControl");
			
		try {
			// IDE redirect is configured only when the enableider box was posted and nothing has
			// failed yet. A missing rDevicesel throws on equals and is caught below as invalid
			// input.
			if( request.getParameterValues("enableider") != null && amtFail == false){
				iderOn = true;
				String mediaUrl = "";
				String ideRadio = request.getParameter("rDevicesel");
				// Image choices (fimg, cimg) must name an existing file on this server's file
				// system; drive choices (fdrv, cdrv) are passed on unchecked. The
				// setIDERedirectEnabled argument is 1 for both floppy choices and 2 for both
				// CD/DVD choices.
				if( ideRadio.equals("fimg") ){
					mediaUrl = request.getParameter("floppyiso");
					if( !mediaUrl.trim().equals("") ){
						File floppyImg = new File(mediaUrl);
						if( !floppyImg.exists() ) {
							amtFail = true;
							dllRemoteExc = bundle.getString("admin_remote_management_amt_msg_invalid_input");
						}
					}
					bootSettings.setIDERedirectEnabled(true, 1);
				}else if( ideRadio.equals("cimg") ){
					mediaUrl = request.getParameter("cddvdiso");
					if( !mediaUrl.trim().equals("") ){
						File cddvdImg = new File(mediaUrl);
						if( !cddvdImg.exists() ) {
							amtFail = true;
							dllRemoteExc = bundle.getString("admin_remote_management_amt_msg_invalid_input");
						}
					}
					bootSettings.setIDERedirectEnabled(true, 2);
				}else if( ideRadio.equals("fdrv") ){
					mediaUrl = request.getParameter("floppydrv");
					bootSettings.setIDERedirectEnabled(true, 1);
				}else if( ideRadio.equals("cdrv") ){
					mediaUrl = request.getParameter("cddvddrv");
					bootSettings.setIDERedirectEnabled(true, 2);
				}
				// Catches an empty path for every choice, including an image path whose existence
				// check was skipped because it was blank, and an rDevicesel value matching none of
				// the four, which leaves mediaUrl empty.
				if( mediaUrl.trim().equals("") ){
					amtFail = true;
					dllRemoteExc = bundle.getString("admin_remote_management_amt_msg_invalid_input");

				}
				
				// The same path is handed to both the CD/DVD and floppy setters; which device gets
				// redirected depends on the number passed to setIDERedirectEnabled above.
				bootSettings.setIDERedirectCdDvdDevice(mediaUrl);
				bootSettings.setIDERedirectFloppyDevice(mediaUrl);
			}
		} catch(Exception e) {
			dllRemoteExc = bundle.getString("admin_remote_management_amt_msg_invalid_input");
			amtFail = true;
			iderOn = false;
			solOn = false;
			e.printStackTrace();
		}
		
		if (amtFail == false){	
			try {		
				chkSol = request.getParameterValues("enablesol");
				chkEbs = request.getParameterValues("enableebs");

				// SOL starts only when the enablesol box was posted; the enableebs box becomes the
				// second argument of setSOLEnabled. The port returned here is later handed to the
				// console applet.
				if( chkSol != null && amtFail == false) {
					boolean en_ebs = false;
					solOn = true;
					if(chkEbs != null)
						en_ebs = true;
					bootSettings.setSOLEnabled(true,en_ebs);
					solPort = rc.openSolSession();
				}
			} catch(SyAMAMTException e) {
				amtFail = true;
				solOn = false;
				dllRemoteExc = bundle.getString( e.errText() );
				if(e.errMsgType() == 1) {
					dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
				}
			} catch(Exception e) {
				dllRemoteExc = bundle.getString("admin_remote_management_amt_msg_cannot_create_sol_session");

				amtFail = true;
				solOn = false;
				e.printStackTrace();
			}
		}
				
		if( amtFail == false )
		{
			// The IDER session opens only after SOL succeeded and uses the boot settings built
			// above; a failure clears both solOn and iderOn so neither console section renders.
			if (iderOn)
			{
				try
				{
					rc.openIderSession(bootSettings);
				}catch(SyAMAMTException e)
				{
				  amtFail = true;
				  solOn = false;
				  iderOn = false;
				  dllRemoteExc = bundle.getString( e.errText() );
				  if(e.errMsgType() == 1) {
				   dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
				  }
				}catch (Exception e) {
				  dllRemoteExc = bundle.getString("admin_remote_management_amt_msg_cannot_create_ider_session");
				  amtFail = true;
				  solOn = false;
				  iderOn = false;
				  e.printStackTrace();
				 }
			}
			
		}
		
		
		if( amtFail == false ) {
			try
			{		 
				// A special command is added only for a positive id, so 0 from a missing or bad
				// spccmd leaves the boot settings without one.
				if( specialCommandId >0 )
				{
					bootSettings.setSpecialCommand(specialCommandId);
				}
				connectSuccess = -1;
				// bootType is compared with the same localized labels written as radio values on
				// tab 1. A value matching none sends no power command, and amtFail stays false.
				if( tmpBootType.equals(ipmiPoweronLabel) ) {
					rc.powerUp(bootSettings);
					// Each successful power command is recorded through the SMC service with its
					// own event code: 8 for power-up, 7 for reset, 9 for power-cycle reset.
					smc.makeAmtIpmiEvent(m.getGuid(), 8);
				} else if( tmpBootType.equals(ipmiPowerResetLabel) ) {
					rc.reset( bootSettings );
					smc.makeAmtIpmiEvent(m.getGuid(), 7);
				} else if( tmpBootType.equals(ipmiPowerCycleLabel) ) {
					rc.powerCycleReset( bootSettings );
					smc.makeAmtIpmiEvent(m.getGuid(), 9);
				}
			} catch(SyAMAMTException e) {
				amtFail = true;
				dllRemoteExc = bundle.getString( e.errText() );
				if(e.errMsgType() == 1) {
					dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
				}
			} catch(Exception e) {
				amtFail = true;
			
				dllRemoteExc = bf.getString(bundle.getString("admin_remote_management_amt_msg_connection_failed_pattern"),new String[]{realAction});
				e.printStackTrace();
			}
		
		
			// When the power command fails after SOL was opened, the SOL session is closed so it
			// is not left running with no page to close it.
			if(amtFail) {
				solOn = false;
				iderOn = false;
				if(chkSol != null) {
					rc.closeSolSession();
				}
			}
		}else{
			// A stage that failed without setting a message still gets the generic
			// connection-failed text, so the user always sees why nothing happened.
			if( dllRemoteExc.equals("") ){
				dllRemoteExc = bf.getString(bundle.getString("admin_remote_management_amt_msg_connection_failed_pattern"),new String[]{realAction});
			}
		}
		

	} else if( amtClosesolLabel.equals(realAction) && tabId == 1) {
		rc = (AmtRemoteControl)session.getAttribute("amtRemoteControl");

		// The SOL flag and result code are reset before the close attempt, and any error from it
		// is ignored, so the page always returns to the connect button.
		solOn = false;
		connectSuccess = -1;
		try {
			rc.closeSolSession();
		} catch(Exception e) {
		}

	} else if(applyLabel.equals(realAction) && tabId == 0) {
		// Form values replace the firmware credentials and address, so the re-rendered
		// configuration form shows what was just submitted.
		amtUserName = request.getParameter("amtUserName");
		amtPassword = request.getParameter("amtPassword");
		amtIpAddress = request.getParameter("amtIp");
		afw.setUserName( amtUserName );
		afw.setPassword( amtPassword );
		afw.setIPAddress( amtIpAddress );
		if(m.getIpAddress().equals(afw.getIPAddress())) {
			afw.setIPStickiness(false);
		} else {
			afw.setIPStickiness(true);
		}
		// The updated firmware object is saved through the SMC service; no connection to the
		// device is made for this action.
		smc.setAmtFirmware( m.getGuid() ,afw);

	} else if( amtDownloadPolicyLabel.equals(realAction) && tabId == 2) {
		try {
			rc = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
			// Any error from creating the policies is shown, but the list is fetched again below
			// either way, so the table reflects whatever now exists on the device.
			rc.createSyAMCbPolicies();
		} catch(SyAMAMTException e) {
			dllRemoteExc = bundle.getString( e.errText() );
			if(e.errMsgType() == 1) {
				dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
			}			
		} catch(Exception e) {
			dllRemoteExc = "An error occurred: " + e;
		}

		try {
			alCbPolicies = rc.getCbPolicies();
			session.setAttribute("amtCbPolicies",alCbPolicies);
			connectSuccess = 2;
		} catch(Exception e) {
			// A failed refetch hides the policy section and shows the connect button again.
			connectSuccess = -1;
		}

	} else if( enableLabel.equals(realAction) && tabId == 2) {
		try {
			rc = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
			// The rb_cbpolicies radio value is an index into the list saved in the session when
			// the table was last drawn, so the action applies to the policy at that position in
			// that earlier fetch. A missing or out-of-range index lands in the generic error text.
			alCbPolicies = (ArrayList<AmtCbPolicy>) session.getAttribute("amtCbPolicies");
			rc.enableCbPolicy( alCbPolicies.get( Integer.valueOf( request.getParameter("rb_cbpolicies") ) ) );
		} catch(SyAMAMTException e) {
			dllRemoteExc = bundle.getString( e.errText() );
			if(e.errMsgType() == 1) {
				dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
			}
		} catch(Exception e) {
			dllRemoteExc = "An error occurred: " + e;
		}

		// The list is always refetched after the change. A refetch failure is ignored, leaving
		// connectSuccess at -1, so the section is replaced by the connect button.
		try {
			alCbPolicies = rc.getCbPolicies();
			session.setAttribute("amtCbPolicies",alCbPolicies);
			connectSuccess = 2;
		} catch(Exception e) {
		}

	} else if( disableLabel.equals(realAction) && tabId == 2) {
		try {
			rc = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
			// Same index-into-session-list rule as enable: the selected position refers to the
			// list as it was when the page was drawn.
			alCbPolicies = (ArrayList<AmtCbPolicy>) session.getAttribute("amtCbPolicies");
			rc.disableCbPolicy( alCbPolicies.get( Integer.valueOf( request.getParameter("rb_cbpolicies") ) ) );
		} catch(SyAMAMTException e) {
			dllRemoteExc = bundle.getString( e.errText() );
			if(e.errMsgType() == 1) {
				dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
			}		
		} catch(Exception e) {
			dllRemoteExc = "An error occurred: " + e;
		}

		try {
			alCbPolicies = rc.getCbPolicies();
			session.setAttribute("amtCbPolicies",alCbPolicies);
			connectSuccess = 2;
		} catch(Exception e) {
		}

	} else if( deleteLabel.equals(realAction) && tabId == 2) {
		try {
			rc = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
			// Same index-into-session-list rule as enable; after a delete, the refetched list
			// shifts the positions of later policies.
			alCbPolicies = (ArrayList<AmtCbPolicy>) session.getAttribute("amtCbPolicies");
			rc.deleteCbPolicy( alCbPolicies.get( Integer.valueOf( request.getParameter("rb_cbpolicies") ) ) );
		} catch(SyAMAMTException e) {
			dllRemoteExc = bundle.getString( e.errText() );
			if(e.errMsgType() == 1) {
				dllRemoteExc = bf.getString(dllRemoteExc,new String[]{realAction} );
			}			
		} catch(Exception e) {
			dllRemoteExc = "An error occurred: " + e;
		}

		try {
			alCbPolicies = rc.getCbPolicies();
			session.setAttribute("amtCbPolicies",alCbPolicies);
			connectSuccess = 2;
		} catch(Exception e) {
		}

	}
}
// Turns the dispatch result into one display flag; -1, and any value other than 1 or 2, leaves
// both sections hidden.
switch(connectSuccess) {
	case -1 :
		break;
	case 1 :
		showPowerSection = 1;
		break;
	case 2 : 
		showCbSection = 1;
		break;
}



      out.write("\n\n\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n    <title>");
      out.print(bundle.getString("admin_header_btn_remote_management"));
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
      out.write("/scripts/session.js'></script>\n    <script src='");
      out.print(contextPath);
      // Server values become script globals: initialTabId reopens the tab the request came from,
      // and tabCount is the showtab count computed from the firmware.
      out.write("/scripts/tab_amt_kvm.js'></script>\n    <script>\n    var initialTabId = ");
      out.print(tabId);
      out.write(";\n\n    var tabPrefix = \"tab_\";\n    var contentPrefix = \"content_\";\n    var tabCount = ");
      out.print(showtab);
      // Disabled form controls are not submitted, so confirmOperation re-enables the SOL checkbox
      // that iderEnable disabled; its checked state then reaches the server, which starts SOL
      // along with IDER.
      out.write(";\n\n    function confirmOperation( formEle ) {\n        var msg = '");
      out.print(bundle.getString("admin_msg_confirm_operation_pattern"));
      // The console window is sized to 65% of the screen minus 25 pixels, placed 10 pixels from
      // the corner. On a 1920x1080 screen this gives 1223 by 677. The AMT address is escaped for a
      // JavaScript string because it sits inside a quoted script literal.
      out.write("';\n        var rExp = /\\{0\\}/gi;\n        var val = formEle.value;\n        msg = msg.replace(rExp, val)\n        if( confirm(msg) ) {\n            try {document.getElementById(\"enablesol\").disabled = false;} catch(err) {}\n            setAction(formEle);\n        }\n    }\n    \n    function launchAmt(){\n\n        var screenW = screen.width;\n        var screenH = screen.height;\n\n        var baseX = top.window.screenLeft;\n        var baseY = top.window.screenTop;\n\n        baseX = 0;\n        baseY = 0;\n\n        var consoleX = (baseX + 10);\n        var consoleY = (baseY + 10);\n\n        var browserW = top.window.document.body.offsetWidth-20\n        var browserH = top.window.document.body.offsetHeight-20\n \n        var consoleW = 0;\n        var consoleH = 0;\n\n        consoleW = (screenW * 0.65) - 25;\n        consoleH = (screenH * 0.65) - 25;\n\n        var hostIp = \"http://");
      out.print(escapeJs(amtIpAddress));
      out.write(":16992\";\n        //var hostIp = \"");
      out.print(contextPath);
      out.write("/remote_console.jsp?guid=");
      out.print(escapeHtml(pm_guid));
      out.write("\";\n        var win_remote_console = window.open(hostIp,'','width='+consoleW+',height='+consoleH+',screenX='+consoleX+',screenY='+consoleY+',top='+consoleY+',scrollbars=yes,resizable=yes,menubar=no,left='+consoleX);\n    }\n\n    function openHtmlRemoteConsole(hostIp){\n\t\tvar viewerAddr = \"");
      out.print(contextPath);
      out.write("/viewer.html\";\n\t\twindow.open(viewerAddr,\"\",config=\"height=768,width=1024,toolbar=no,menubar=no,scrollbars=yes,resizable=yes,location=no,directories=no,status=no\");\n    }\n    </script>\n\t<script language=\"javascript\">\n\t\t\n\t\tfunction solEnable(solEn) {\n\t\t\tif(solEn.checked) {\n\t\t\t\tdocument.frmRemoteControl.bootType[2].checked = false;\n\t\t\t\tdocument.frmRemoteControl.bootType[2].disabled = true;\n\t\t\t} else {\n\t\t\t\tif(!document.frmRemoteControl.enableider.checked) {\n\t\t\t\t\tdocument.frmRemoteControl.bootType[2].disabled = false;\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\n\t\tfunction ebsEnable(solEbs) {\t\t\t\n\t\t\tif(solEbs.checked) {\n\t\t\t\tena = document.getElementById(\"enablesol\");\n\t\t\t\tena.checked = true;\n\t\t\t\tsolEnable(ena);\n\t\t\t\tiderEn = document.getElementById(\"enableider\");\n\t\t\t\tiderEn.checked = false;\n\t\t\t\tiderEnable(iderEn);\n\t\t\t}\n\t\t}\n\n\t\tfunction iderEnable(iderEn) {\n\t\t\tif(iderEn.checked) {\n\t\t\t\tebs = document.getElementById(\"enableebs\");\n\t\t\t\tebs.checked = false;\n\t\t\t\tsetDevRadioDisable(false);\n\t\t\t\tdocument.frmRemoteControl.rDevicesel[0].checked = true;\n\t\t\t\tiderTxtEnable(4);\n");
      out.write("\t\t\t\tdocument.frmRemoteControl.enablesol.checked = true;\n\t\t\t\tdocument.frmRemoteControl.bootType[2].checked = false;\n\t\t\t\tdocument.frmRemoteControl.bootType[2].disabled = true;\n\t\t\t\tdocument.getElementById(\"enablesol\").disabled = true;\n\t\t\t} else {\n\t\t\t\tsetDevRadioDisable(true);\n\t\t\t\tdocument.frmRemoteControl.floppydrv.disabled = true;\n\t\t\t\tdocument.frmRemoteControl.floppyiso.disabled = true;\n\t\t\t\tdocument.getElementById(\"floppyDropBox\").disabled = true;\n\t\t\t\tdocument.frmRemoteControl.cddvddrv.disabled = true;\n\t\t\t\tdocument.frmRemoteControl.cddvdiso.disabled = true;\n\t\t\t\tdocument.getElementById(\"cddvdDropBox\").disabled = true;\n\t\t\t\tdocument.getElementById(\"enablesol\").disabled = false;\n\t\t\t\tif(!document.frmRemoteControl.enablesol.checked && document.frmRemoteControl.bootType[2]) {\n\t\t\t\t\tdocument.frmRemoteControl.bootType[2].disabled = false;\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\t\t\n\t\tfunction setDevRadioDisable(val) {\n\t\t\tdocument.frmRemoteControl.rDevicesel[0].checked = false;\n\t\t\tdocument.frmRemoteControl.rDevicesel[1].checked = false;\n\t\t\tdocument.frmRemoteControl.rDevicesel[2].checked = false;\n");
      out.write("\t\t\tdocument.frmRemoteControl.rDevicesel[3].checked = false;\n\t\t\t\n\t\t\tdocument.frmRemoteControl.rDevicesel[0].disabled = val;\n\t\t\tdocument.frmRemoteControl.rDevicesel[1].disabled = val;\n\t\t\tdocument.frmRemoteControl.rDevicesel[2].disabled = val;\n\t\t\tdocument.frmRemoteControl.rDevicesel[3].disabled = val;\n\t\t}\n\n\t\tfunction iderTxtEnable(val) {\n\t\t\tswitch(val) {\n\t\t\t\tcase 1:\n\t\t\t\t\tdocument.frmRemoteControl.floppyiso.disabled = false;\n\t\t\t\t\tdocument.frmRemoteControl.floppydrv.disabled = true;\n\t\t\t\t\tdocument.getElementById(\"floppyDropBox\").disabled = false;\n\t\t\t\t\t\n\t\t\t\t\tdocument.frmRemoteControl.cddvdiso.disabled = true;\n\t\t\t\t\tdocument.frmRemoteControl.cddvddrv.disabled = true;\n\t\t\t\t\tdocument.getElementById(\"cddvdDropBox\").disabled = true;\n\t\t\t\tbreak;\n\t\t\t\tcase 2:\n\t\t\t\t\tdocument.frmRemoteControl.floppyiso.disabled = true;\n\t\t\t\t\tdocument.frmRemoteControl.floppydrv.disabled = false;\n\t\t\t\t\tdocument.getElementById(\"floppyDropBox\").disabled = true;\n\t\t\t\t\t\n\t\t\t\t\tdocument.frmRemoteControl.cddvdiso.disabled = true;\n\t\t\t\t\tdocument.frmRemoteControl.cddvddrv.disabled = true;\n");
      out.write("\t\t\t\t\tdocument.getElementById(\"cddvdDropBox\").disabled = true;\n\t\t\t\tbreak;\n\t\t\t\tcase 3:\n\t\t\t\t\tdocument.frmRemoteControl.cddvdiso.disabled = false;\n\t\t\t\t\tdocument.frmRemoteControl.cddvddrv.disabled = true;\n\t\t\t\t\tdocument.getElementById(\"cddvdDropBox\").disabled = false;\n\n\t\t\t\t\tdocument.frmRemoteControl.floppyiso.disabled = true;\t\t\t\t\t\n\t\t\t\t\tdocument.frmRemoteControl.floppydrv.disabled = true;\n\t\t\t\t\tdocument.getElementById(\"floppyDropBox\").disabled = true;\n\t\t\t\tbreak;\n\t\t\t\tcase 4:\n\t\t\t\t\tdocument.frmRemoteControl.cddvdiso.disabled = true;\n\t\t\t\t\tdocument.frmRemoteControl.cddvddrv.disabled = false;\n\t\t\t\t\tdocument.getElementById(\"cddvdDropBox\").disabled = true;\n\t\t\t\t\t\n\t\t\t\t\tdocument.frmRemoteControl.floppyiso.disabled = true;\t\t\t\t\t\n\t\t\t\t\tdocument.frmRemoteControl.floppydrv.disabled = true;\n\t\t\t\t\tdocument.getElementById(\"floppyDropBox\").disabled = true;\n\t\t\t\tbreak;\n\t\t\t}\n\t\t}\n\t\tfunction ena_policy(val) {\n\t\t\tdocument.frmCB.enacb_btn.disabled = false;\n\t\t\tdocument.frmCB.discb_btn.disabled = true;\n\t\t\tdocument.frmCB.delcb_btn.disabled = false;\n\t\t}\n");
      out.write("\n\t\tfunction dis_policy(val) {\n\t\t\tdocument.frmCB.discb_btn.disabled = false;\n\t\t\tdocument.frmCB.enacb_btn.disabled = true;\n\t\t\tdocument.frmCB.delcb_btn.disabled = false;\n\t\t}\n\n\t\t//******** THIS SECTION IS FOR NEW DROP-DOWNS FOR IDE REDIRECTS [on the remote control tab] ********\n\t\t//in firefox, onmouseover event is true if mouse is over original select menu or any of it's options\n\t\t//in IE, onmouseover event is true only if mouse is over original select menu\n\t\t//this discrepency requires the slightly more sophisticated logic found below\n\t\tvar dropFocused = false;\t\t\t//will determine whether or not the drop-down box has focus\n\t\tfunction changeSize(element) {\n\t\t\tvar wide = '150px';\n\t\t\tvar small = '21px';\n\t\t\tif(element.style.width != wide){\n\t\t\t\telement.style.width = wide;\n\t\t\t}\n\t\t}\n\t\t\n\t\tfunction changeVal(element, inputId) {\n\t\t\tdocument.getElementById(inputId).value = element.value;\n\t\t}\n\t\t\n\t\tfunction shrink(element) {\n\t\t\tif(!dropFocused){\t\t//if drop-down box has focus, don't shrink...\n\t\t\t\telement.style.width = '21px';\n\t\t\t}\n");
      out.write("\t\t}\n\n\t</script>\n</head>\n");
// An unknown system gets only the not-found text inside the body; no tabs, forms or scripts that
// rely on the managed-system data are written.
if(systemNotFound == 1){
      out.write("\n\n<body class='alerts' onLoad='updateSessionInfo();'>\n");
      out.print(bundle.getDefaultModeString("exception_managed_system_not_found"));
      out.write('\n');
      out.write('\n');
} else {
      out.write("\n\n<body onLoad=\"updateSessionInfo(),init();\" class='alerts'>\n\n<div class='header' style='text-align:center;'>");
      out.print(bundle.getString("admin_header_btn_remote_management"));
      out.write(' ');
      out.write(':');
      out.write(' ');
      out.print(escapeHtml(!sysName.equals("") ? sysName + " (" + pm_serverIp + ")" : pm_serverIp));
      out.write("</div><br><br>\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n<tr>\n    <td colspan=\"3\">\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n    <tr valign=\"bottom\">\n        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n        <td>\n            <div class='tabDown' id=\"tab_");
      out.print(0);
      out.write("\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\" border=\"0\" height=\"16\" width=\"16\">\n            &nbsp;<a href=\"javascript:selectTab(");
      out.print(0);
      out.write(");\">");
      out.print(bundle.getString("admin_remote_management_amt_label_amt_configuration"));
      out.write("</a>\n            </div>\n        </td>\n\t    <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n\t    <td>\n\t        <div class='tabDown' id=\"tab_");
      out.print(1);
      out.write("\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\" border=\"0\" height=\"16\" width=\"16\">\n\t        &nbsp;<a href=\"javascript:selectTab(");
      out.print(1);
      out.write(");\">");
      out.print(bundle.getString("admin_remote_management_amt_label_amt_remote_control"));
      out.write("</a>\n\t        </div>\n\t\t\t\n\t    </td>\n\t\t");
// When createcb is set, only an HTML comment is written, so the strip gets no tab header for index
// 2, even though the content_2 block is still rendered further down.
if( createcb){
      out.write("\n\t\t<!-- Must comment out until we figure out how to fully operate with AMT 9 and WSMAN communication and system defense -->\n\t\t");
      out.write("\n\t\t");
}
// The KVM tab header and its content block at the end both depend on kvmPossible read from the
// firmware, so they appear or vanish together.
if( kvmPossible ){
      out.write("\n\t\t<td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\n\t    <td>\n\t        <div class='tabDown' id=\"tab_");
      out.print(3);
      out.write("\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\" border=\"0\" height=\"16\" width=\"16\">\n\t        &nbsp;<a href=\"javascript:selectTab(");
      out.print(3);
      out.write(");\">");
      out.print(bundle.getString("admin_remote_management_amt_kvm_tab"));
      out.write("</a>\n\t        </div>\n\t\t\t\n\t    </td>\n\t    ");
}
      out.write("\n        <td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\n    </tr>\n    </table>\n    </td>\n</tr>\n<tr>\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\n    <td bgcolor=\"white\" width=\"100%\">\n    <div class='contentContainer'><br>\n\n<!-- Config Tab -->\n\n    <div id=\"content_");
      out.print(0);
      out.write("\" class=\"content\">\n    <form action=\"");
      out.print(escapeHtml(action));
      out.write("\" name=\"frmSystemState\" method=\"post\" onSubmit=\"return false;\">\n    <input type='hidden' name='realAction' value=''>\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\n");
if(amtFirmwareException.equals("") == false){ 
				out.println("<tr><td colspan='2' class='errorMsg'>" + errorOccurredLabel + "<li>" + amtFirmwareException + "<br><br></td></tr>");
			}
// Detailed firmware status is shown only when firmware exists and its AMT1 host interface was
// found; otherwise the tab starts directly with the connection form.
if(afw != null && afw.foundAmt1HostInterface()){
      out.write("\n    <tr>\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print(bundle.getString("admin_remote_management_amt_label_amt_configuration"));
      out.write("<br><br></div></td>\n    </tr>\n    <tr>\n        <td colspan=\"1\" valign=top>\n            <table border=\"0\" cellpadding=\"0\" cellspacing=\"1\">\n\t\t\t<tr>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_label_enterprise_mode"));
      out.write(":</td>\n                <td class=\"remoteValue\">");
      out.print(enterpriseMode);
      out.write("</td>\n            </tr>\n\t\t\t<tr>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_label_tls"));
      out.write(":</td>\n                <td class=\"remoteValue\">");
      out.print(TlsState);
      out.write("</td>\n            </tr>\n\t\t\t<tr>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_label_hw_crypto"));
      out.write(":</td>\n                <td class=\"remoteValue\">");
      out.print(HWCrypto);
      out.write("</td>\n            </tr>\n\t\t\t<tr>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_label_provisioning_state"));
      out.write(":</td>\n                <td class=\"remoteValue\">");
      out.print(provisioningState);
      out.write("</td>\n            </tr>\n\t\t\t<tr>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_label_sol"));
      out.write(":</td>\n                <td class=\"remoteValue\">");
      out.print(solStr);
      out.write("</td>\n            </tr>\n\t\t\t<tr>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_label_ide_redirect"));
      out.write(":</td>\n                <td class=\"remoteValue\">");
      out.print(iderStr);
      out.write("</td>\n            </tr>\n\t\t\t<tr>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_label_fw_update"));
      out.write(":</td>\n                <td class=\"remoteValue\">");
      out.print(fwStr);
      out.write("</td>\n            </tr>\n\t\t\t<tr>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_label_network_interface"));
      out.write(":</td>\n                <td class=\"remoteValue\">");
      out.print(netIfStr);
      out.write("</td>\n            </tr>\n\t\t\t<tr>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_label_link_state"));
      out.write(":</td>\n                <td class=\"remoteValue\">");
      out.print(linkStr);
      out.write("</td>\n            </tr>\n            </table>\n        </td>\n\t\t<td valign=top>\n\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"1\">\n\t\t\t<tr>\n\t\t\t\t<td class=\"remoteValue\" width=70>&nbsp;</td>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_details_system_bios"));
      out.write(":</td>\n                <td class=\"remoteValue\">");
      out.print(biosVersion);
      out.write("</td>\n            </tr>\n\t\t\t");
if(moduleDescription != null){
	// Descriptions and versions are read as parallel arrays, so moduleVersion must have at least
	// as many entries as moduleDescription.
	int len = Arrays.asList(moduleDescription).size();
	for(int i=0;i<len;i++){
      out.write("\n\t\t\t\t<tr>\n\t\t\t\t\t<td class=\"remoteValue\" width=70>&nbsp;</td>\n\t\t\t\t\t<td class=\"remoteLabel\">");
      out.print(moduleDescription[i]);
      out.write(":</td>\n\t\t\t\t\t<td class=\"remoteValue\">");
      out.print(moduleVersion[i]);
      out.write("</td>\n\t\t\t\t</tr>\n\t\t\t\t");
}} 
      out.write("\n\t\t\t</table>\n\t\t</td>\n    </tr>\n\t<tr><td colspan='2' class='gap2'></td></tr>\n    <tr><td colspan='2' class='hortLine'></td></tr>\n    <tr><td colspan='2' class='gap2'></td></tr>\n\t");
} 
      out.write("\n\t<tr>\n\t\t<td colspan=\"2\">\n\t\t<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\n\t\t\t<tr>\n\t\t\t\t<td colspan=2 class='contentHeading'>");
      out.print(bundle.getString("admin_remote_management_amt_connection_title"));
      out.write("<br><br></td>\n\t\t\t</tr>\n\t\t\t<tr>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_label_hostname_ip_address"));
      out.write(":</td>\n                <td><input type='text' name='amtIp' value='");
      // These fields are prefilled with the stored values, password included; the Apply button
      // posts them to the tabId 0 branch.
      out.print(escapeHtml(amtIpAddress));
      out.write("' class='input' width=64 size=50></td>\n            </tr>\n            <tr>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_login_username"));
      out.write(":</td>\n                <td><input type='text' name='amtUserName' value='");
      out.print(escapeHtml(amtUserName));
      out.write("' class='input'></td>\n            </tr>\n            <tr>\n                <td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_login_password"));
      out.write(":</td>\n                <td><input type='password' name='amtPassword' value='");
      out.print(escapeHtml(amtPassword));
      out.write("' class='input'></td>\n            </tr>\n            <tr>\n                <td colspan='2'>\n                <input type=\"button\" value=\"");
      out.print(applyLabel);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\">&nbsp;\n                <input type=\"button\" value=\"");
      out.print(amtRemoteConsoleLaunchLabel);
      out.write("\" class=\"btn\"  onClick=\"launchAmt();\"></td>\n            </tr>\n\t\t</table>\n\t\t</td>\n\t</tr>\n\t\n    </table>\n    </form>\n    </div>\n\n<!-- Remote Control tab -->\n\n\t<div id=\"content_");
      out.print(1);
      out.write("\" class=content>\n\t<form action=\"");
      out.print(escapeHtml(action));
      out.write("\" name=\"frmRemoteControl\" method=\"post\" onSubmit=\"return false;\">\n    <input type='hidden' name='realAction' value=''>\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\n\t");
 	// The same action error is written on tabs 1, 2 and 3, so it is visible on whichever tab the
 	// page reopens to.
 	if (dllRemoteExc.equals("") == false){ 
				out.println("<tr><td colspan='2' class='errorMsg'>" + errorOccurredLabel + "<li>" + escapeHtml(dllRemoteExc) + "<br><br></td></tr>");
			}
      out.write("\n    <tr>\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print(bundle.getString("admin_remote_management_amt_label_amt_remote_control"));
      out.write("<br><br></div></td>\n    </tr>\n\t");
// The connect button appears only when no power section is shown and no SOL session is active; a
// running SOL session shows the close button and console instead.
if (showPowerSection == 0 && solOn == false) {
      out.write("\n\t<tr><td>\n\t<input type=\"button\" value=\"");
      out.print(amtConnectAmtLabel);
      out.write("\" class=\"btn\"  onClick=\"setAction(this);\" ");
if(showPowerSection == 1){out.println("DISABLED");}
      out.write(">\n\t</td></tr>\t\n\t");
}
      out.write("\n\t");
 	if(showPowerSection == 1) { 	
      out.write("\n    <tr>\n\t\t<td colspan=\"2\">\n\t\t<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\n\t\t<tr>\n\t\t\t<td class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_label_current_power_state"));
      out.write(":</td>\n\t\t\t<td class=\"remoteValue\">");
// An unreadable power state is swallowed and leaves the cell empty rather than failing the page.
try{out.println(amtps.getPowerStateString());}catch(Exception e){}
      out.write("</td>\n\t\t</tr>\n\t\t");
// Each power control is drawn only when the capabilities read during connect report support for
// it. The radio values are the labels matched against bootType during dispatch.
if(amtrc.supportsPowerDown()) { 
      out.write("\n\t\t   <tr><td>\n\t\t\t<input type=\"button\" value=\"");
      out.print(ipmiPowerOffLabel);
      out.write("\" class=\"btn\" onClick=\"confirmOperation(this);\">\n\t\t\t</td></tr>\n\t\t");
} 
      out.write("\n\t\t<tr><td colspan='2'><table width=100% cellpadding=0 cellspacing=5><tr><td class='hortLine'></td></tr></table></td></tr>\n\t\t<tr><td class='remoteValue' width=20%>\n\t\t");
if(amtrc.supportsPowerUp()) { 
      out.write("\n\t\t\t<input type=\"radio\" name=bootType value=\"");
      out.print(ipmiPoweronLabel);
      out.write('"');
      out.write('>');
      out.print(ipmiPoweronLabel);
      out.write("<br>\t\t\n\t\t");
}
if(amtrc.supportsReset()) { 
      out.write("\n\t\t   \t<input type=\"radio\" name=bootType value=\"");
      out.print(ipmiPowerResetLabel);
      out.write('"');
      out.write('>');
      out.print(ipmiPowerResetLabel);
      out.write("<br>\n\t\t");
}
if(amtrc.supportsPowerCycleReset() ) { 
      out.write("\n\t\t   \t<input type=\"radio\" name=bootType value=\"");
      out.print(ipmiPowerCycleLabel);
      out.write('"');
      out.write('>');
      out.print(ipmiPowerCycleLabel);
      out.write("<br>\n\t\t");
}
      // The script makes a special command and SOL, IDER or BIOS entry mutually exclusive in the
      // browser by clearing and disabling those boxes; it also copies the chosen option value into
      // the spccmd hidden field read during dispatch.
      out.write("\n\t\t\t</td>\n\t\t\t<td valign=top class='remoteValue' align=left>\n\t\t\t<input type=hidden name=spccmd id=spccmd>\n\t\t\t<script language=javascript>\n\t\t\t\tfunction setSpecialCmd(spcselect) {\n\t\t\t\t\tvar chksol = document.getElementById(\"enablesol\");\n\t\t\t\t\tvar chkider = document.getElementById(\"enableider\");\n\t\t\t\t\tvar chkebs = document.getElementById(\"enableebs\");\n\t\t\t\t\tif(spcselect.selectedIndex != 0) {\n\t\t\t\t\t\tchksol.checked=false;\n\t\t\t\t\t\tchksol.disabled=true;\n\t\t\t\t\t\tchkider.checked=false;\n\t\t\t\t\t\tiderEnable(chkider);\n\t\t\t\t\t\tchkider.disabled=true;\n\t\t\t\t\t\tchkebs.checked=false;\n\t\t\t\t\t\tchkebs.disabled=true;\n\t\t\t\t\t} else {\n\t\t\t\t\t\tchksol.disabled=false;\n\t\t\t\t\t\tchkider.disabled=false;\n\t\t\t\t\t\tchkebs.disabled=false;\n\t\t\t\t\t}\n\t\t\t\t\tvar spc = document.getElementById(\"spccmd\");\n\t\t\t\t\tspc.value = spcselect.options[spcselect.selectedIndex].value;\n\t\t\t\t}\n\t\t\t</script>\n\t\t\t<select size=4 width=40 name=specialcommands onChange='javascript:setSpecialCmd(this);'>\n\t\t\t\t");
try{
	// Key 0 becomes the first, "no command" option. The remaining keys follow in HashMap iteration
	// order, which has no guaranteed sort, and any error leaves the list partly or wholly empty.
	HashMap<Integer, String> specialCmds = amtrc.AmtSpecialCommandSupport();
	
	String noCmd  = specialCmds.get(new Integer(0));
	out.println("<option value=0> " + noCmd);
	for(Integer i : specialCmds.keySet()) {
		if(i == 0) continue;
		String cmdName = specialCmds.get(i);
		out.println("<option value=" + i.toString() + "> " + cmdName);
	}
} catch(Exception e){
	e.printStackTrace();
}
      // The checkbox names enablesol, enableebs and enableider are exactly the parameters read
      // with getParameterValues when a boot command is sent.
      out.write("\t\t\t\t\n\t\t\t</select>\n\t\t\t\n\t\t</td>\n\t\t</tr>\n\t\t<tr><td colspan=2 class=\"remoteValue\"><nobr><input type=checkbox name=enablesol id=enablesol onClick=\"javascript:solEnable(this)\"> ");
      out.print(bundle.getString("admin_remote_management_amt_btn_launch_sol"));
      out.write(" \n\t\t\t<input type=checkbox name=enableebs id=enableebs onClick=\"javascript:ebsEnable(this)\"> ");
      out.print(bundle.getString("admin_remote_management_amt_btn_enter_bios"));
      out.write("</nobr>\n\t\t</td></tr>\n\t\t<tr><td colspan=2 class=\"remoteValue\"><input type=checkbox name=enableider id=enableider onClick=\"javascript:iderEnable(this)\"> ");
      out.print(bundle.getString("admin_remote_management_amt_label_enable_ider"));
      out.write("</td></tr>\n\t\t<tr><td class=\"remoteValue\" colspan=2>\n\t\t\t<table width=600>\n\t\t\t\t<tr><td class=\"remoteValue\">&nbsp;&nbsp;&nbsp;&nbsp;</td><td class=\"remoteValue\">\n\t\t\t\t<fieldset>\n\t\t\t\t\t<legend>");
      out.print(bundle.getString("admin_remote_management_amt_label_indicate_bootable"));
      // The four rDevicesel values cdrv, cimg, fdrv and fimg are the strings the IDE redirect code
      // branches on; iderTxtEnable's numbers 1 to 4 enable the matching input box.
      out.write(":</legend>\n\t\t\t\t\t\n\t\t\t\t\t<table>\n\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t<td class=\"remoteValue\"><input type=radio name=\"rDevicesel\" value=\"cdrv\" DISABLED onClick=\"javascript:iderTxtEnable(4)\"> ");
      out.print(bundle.getString("admin_remote_management_amt_label_cddvd_device"));
      out.write(": </td><td><input name=\"cddvddrv\" MAXLENGTH=64 DISABLED></td>\n\t\t\t\t\t\t\t<td class=\"remoteValue\"><input type=radio name=\"rDevicesel\" value=\"cimg\" DISABLED onClick=\"javascript:iderTxtEnable(3)\"> ");
      out.print(bundle.getString("admin_remote_management_amt_label_image"));
      out.write(" </td><td><input type=\"text\" id=\"cddvdIsoId\" name=\"cddvdiso\" MAXLENGTH=255 DISABLED></td></tr>\n\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t<td class=\"remoteValue\"></td>\n\t\t\t\t\t\t\t<td class=\"remoteValue\"></td>\n\t\t\t\t\t\t\t<td class=\"remoteValue\"></td>\n\t\t\t\t\t\t\t<td class=\"remoteValue\">\n\t\t\t\t\t\t\t\t<select style=\"width:146px; *width=155px;\" id=\"cddvdDropBox\" DISABLED onChange=\"changeVal(this,'cddvdIsoId')\" >\n\t\t\t\t\t\t\t\t\t<option value=''></option>\n\t\t\t\t\t\t\t\t\t");
	//list the image files in the IDER folder as options of the drop-down box
								String safeIderPath = "";
								File iderFolder = null;
								File[] allFiles = null;
								// The ider_path context attribute must be set, since toString is
								// called on it directly. An empty path skips both image lists.
								String iderPath = context.getAttribute("ider_path").toString();
								if(!iderPath.equals("")) {
									iderFolder = new File(iderPath);
									if(iderFolder != null){
										// Only regular files become options, not subfolders. Each
										// option value is the folder, a separator and the file
										// name, which is the path later checked with File.exists
										// when an image is chosen.
										allFiles = iderFolder.listFiles();
										if(allFiles != null) {
											for(int i = 0; i < allFiles.length; i++) {
												if(allFiles[i].isFile()) {
													out.print("<option value='" + iderFolder  + File.separatorChar+ allFiles[i].getName() + "'>" + allFiles[i].getName() + "</option>\n");
												}
											}
										} else {
											System.out.println("WARNING: ider_path in syam.properties points to invalid folder, default folder c:\\syam\\ider may also be invalid.");
										}
									} else {
										System.out.println("WARNING: ider_path in syam.properties points to invalid folder, default folder c:\\syam\\ider may also be invalid.");
									}
								}
	//end of drop-down drawing code
      out.write("\n\t\t\t\t\t\t\t\t</select>\n\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t<td class=\"remoteValue\"><input type=radio name=\"rDevicesel\" value=\"fdrv\" DISABLED onClick=\"javascript:iderTxtEnable(2)\"> ");
      out.print(bundle.getString("admin_remote_management_amt_label_floppy_device"));
      out.write(": </td><td><input name=\"floppydrv\" MAXLENGTH=64 DISABLED></td>\n\t\t\t\t\t\t\t<td class=\"remoteValue\"><input type=radio name=\"rDevicesel\" value=\"fimg\" DISABLED onClick=\"javascript:iderTxtEnable(1)\"> ");
      out.print(bundle.getString("admin_remote_management_amt_label_image"));
      out.write(" </td><td><input type=\"text\" id=\"floppyIsoId\" name=\"floppyiso\" MAXLENGTH=255 DISABLED></td>\n\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t<td class=\"remoteValue\"></td>\n\t\t\t\t\t\t\t<td class=\"remoteValue\"></td>\n\t\t\t\t\t\t\t<td class=\"remoteValue\"></td>\n\t\t\t\t\t\t\t<td class=\"remoteValue\">\n\t\t\t\t\t\t\t\t<select style=\"width:146px; *width=155px;\" id=\"floppyDropBox\" DISABLED onChange=\"changeVal(this,'floppyIsoId')\" >\n\t\t\t\t\t\t\t\t\t<option value=''></option>\n\t\t\t\t\t\t\t\t\t");
	//same image files for the floppy drop-down box

								if(!iderPath.equals("")) {
									// The floppy list reuses the file array read for the CD/DVD
									// list, so the folder is scanned only once per request.
									if(allFiles != null) {
										for(int i = 0; i < allFiles.length; i++) {
											if(allFiles[i].isFile()) {
												out.print("<option value='" + iderFolder + File.separatorChar + allFiles[i].getName() + "'>" + allFiles[i].getName() + "</option>\n");
											}
										}
									} else {
										System.out.println("WARNING: ider_path in syam.properties points to invalid folder, default folder c:\\syam\\ider may also be invalid.");
									}
								}
	//end of drop-down drawing code
      out.write("\n\t\t\t\t\t\t\t\t</select>\n\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t</tr>\n\t\t\t\t\t</table>\n\t\t\t\t\t\n\t\t\t\t\t<br>\n\t\t\t\t</fieldset>\n\t\t\t\t</td></tr>\n\t\t\t</table>\n\t\t\t</td></tr>\n\t\t</td></tr>\n\t\t</table>\n\t\t<br>\n\t\t\t<input type=\"button\" class=\"btn\" value=\"");
      out.print(amtSendCommandLabel);
      out.write("\" onClick=\"confirmOperation(this);\">\n\t\t</td>\n\t</tr>\n\t");

	} 
	// The console applet connects to the host name the browser used to reach this server and to
	// the port returned by openSolSession in this same request; solOn is true only when that call
	// and every later stage succeeded.
	if(solOn){ 
		
      out.write("\n\t\t<tr><td>");
      out.print(bundle.getString("admin_remote_management_amt_label_click_sol_screen"));
      out.write("<br>\n\t\t</td></tr>\n\t\t<tr><td>\n\t\t<!-- setAction(this) is called twice here as a workaround for a bug where you needed to click the Close SOL button a bunch of times to get it to close.\n\t\t\tThe javascript method is submitting the form every time you click, but the server isn't getting the request to close the SOL session the first time you click. -->\n\t\t<input class=btn type=button value=\"");
      out.print(amtClosesolLabel);
      // The second, delayed click fires 4000 ms after the first, so the close request is posted
      // twice.
      out.write("\" id=\"closeAMT_SOLBtn\" onClick=\"setAction(this);setTimeout('setAction(document.getElementById(\\'closeAMT_SOLBtn\\'))',4000);\">\n\t\t<br>\n\t\t<applet CODEBASE=\".\"\n            ARCHIVE=\"jta26.jar\"\n            CODE=\"de.mud.jta.Applet\" \n            WIDTH=800 HEIGHT=600>\n            <param name=\"config\" value=\"applet.conf\">\n\t\t\t<param name=\"Socket.port\" value=\"");
      out.print(solPort);
      out.write("\">\n\t\t\t<param name=\"Socket.host\" value=\"");
      out.print(request.getServerName());
      out.write("\">\n\t\t</applet><br>\n\t\t\n\t\t</td></tr>\n\t");

	}
      out.write('\n');
      out.write('\t');

	// Shown only when an action was submitted from tab 1: the escaped action label and the time
	// when the page was built.
	if(realActionNotNull && tabId == 1) { 
	
      out.write("\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr><td colspan=\"2\" align=\"center\" class=\"normalBlue\">");
      out.print(bundle.getString("admin_msg_last_updated_via"));
      out.write(' ');
      out.print(escapeHtml(realAction));
      out.write(": <i>");
      out.print(iDate);
      out.write("</i></td></tr>\n    ");
 } 
      out.write("\n\t\n\t</table>\n    </form>\n    </div>\n\n<!-- System Defense / CB tab -->\n\n\t<div id=\"content_");
      out.print(2);
      out.write("\" class=content>\n\t<form action=\"");
      out.print(escapeHtml(action));
      out.write("\" name=\"frmCB\" method=\"post\" onSubmit=\"return false;\">\n\t<input type='hidden' name='realAction' value=''>\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\n\t");
 	if (dllRemoteExc.equals("") == false){ 
				out.println("<tr><td colspan='2' class='errorMsg'>" + errorOccurredLabel + "<li>" + escapeHtml(dllRemoteExc) + "<br><br></td></tr>");
			}
      out.write("\n    <tr>\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print(bundle.getString("admin_remote_management_amt_label_amt_cb"));
      out.write("<br><br></div></td>\n    </tr>\n\t");
if (showCbSection == 0) {
      out.write("\n\t<tr><td>\n\t<input type=\"button\" value=\"");
      out.print(amtConnectAmtLabel);
      out.write("\" class=\"btn\"  onClick=\"setAction(this);\">\n\t</td></tr>\t\n\t");
}
      out.write("\n\t");

	if(showCbSection == 1){ 
	
      out.write("\n\t\t<tr>\n\t\t\t");

				// Reached only with connectSuccess 2, which every branch sets right after a
				// successful getCbPolicies, so the list is never null here.
				if( alCbPolicies.size() == 0 ) { 
			
      out.write("\n\t\t\t\t<td colspan=\"2\" class=\"remoteLabel\">\n\t\t\t\t");
      out.print(bundle.getString("admin_remote_management_amt_msg_no_policies"));
      out.write("\n\t\t\t");

				} else {
		
      out.write("\n\t\t\t\t<td colspan=2>\n\t\t\t\t<table style='border: none 1px blue; background-color: white;' cellpadding='0' cellspacing='0'>\n\t\t\t\t<tr>\n\t\t\t\t<td width='160px' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;'>");
      out.print(policyNameLabel);
      out.write("</td>\n\t\t\t\t<td style='white-space: nowrap;'><img src='/images/clear.gif' width='1' border='0'></td>\n\t\t\t\t<td width='160px' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;'>");
      out.print(policyIdLabel);
      out.write("</td>\n\t\t\t\t<td style='white-space: nowrap;'><img src='/images/clear.gif' width='1' border='0'></td>\n\t\t\t\t<td width='160px' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;'>");
      out.print(policyPrecedenceLabel);
      out.write("</td>\n\t\t\t\t<td style='white-space: nowrap;'><img src='/images/clear.gif' width='1' border='0'></td>\n\t\t\t\t<td width='160px' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;'>");
      out.print(policyStateLabel);
      out.write("</td>\n\t\t\t\t<td style='background-color: white; white-space: nowrap;'><img src='/images/clear.gif' width='16' border='0'>\n\t\t\t\t</tr>\n\t\t\t\t</table>\n\t\t\t\t<div style='overflow: hidden; border: solid gray 1px;'>\n\t\t\t\t<table style='height: 100%; background-color: gray;' cellpadding='0' cellspacing='0'>\n\t\t\t\t");

					String rowColor = "white";
					for( int i=0; i<alCbPolicies.size(); i++ ) {
						// Rows alternate by index parity: row 0 is white, row 1 whiteSmoke, row 2
						// white again.
						if( i % 2 == 0 ) {
							rowColor = "white";
						} else {
							rowColor = "whiteSmoke";
						}
						AmtCbPolicy policy = alCbPolicies.get(i);
						// The radio value is the row's index in this list, which is exactly what
						// the enable, disable and delete branches use to pick a policy. Clicking
						// an enabled policy enables Disable and Delete; clicking a disabled one
						// enables Enable and Delete.
						out.print("<tr><td width='160px' nowrap class='storageValue alignLeft' style='background-color: "+rowColor+"; font-size: 12px; padding-left:5px; padding-right: 5px;'><input type=radio name=rb_cbpolicies value="+i+" onClick='");
						if( policy.isEnabled() ) {
							out.print("javascript:dis_policy("+i+")");
						} else {
							out.print("javascript:ena_policy("+i+")");
						}
						out.println("'> "+policy.getName()+"</td>");
						out.println("<td style='white-space: nowrap;'><img src='/images/clear.gif' width='1' border='0'></td>");
						out.println("<td width='159px' nowrap class='storageValue alignLeft' style='background-color: "+rowColor+"; font-size: 12px; padding-left:5px; padding-right: 5px;'>"+policy.getHandle()+"</td>");
						out.println("<td style='white-space: nowrap;'><img src='/images/clear.gif' width='1' border='0'></td>");
						out.println("<td width='160px' nowrap class='storageValue alignLeft' style='background-color: "+rowColor+"; font-size: 12px; padding-left:5px; padding-right: 5px;'>"+policy.getPrecedence()+"</td>");
						out.println("<td style='white-space: nowrap;'><img src='/images/clear.gif' width='1' border='0'></td>");
						out.println("<td width='159px' nowrap class='storageValue alignLeft' style='background-color: "+rowColor+"; font-size: 12px; padding-left:5px; padding-right: 5px;'>"+policy.getStateStr()+"</td>");
						out.println("</tr>");
					}
				
      out.write("\n\t\t\t\t</table>\n\t\t\t\t</div>\n\t\t\t");

				}
			
      out.write("\n\t\t\t</td>\n\t\t</tr>\n\t\t");
// The three buttons start disabled, so one of them can only be used after a policy radio has been
// picked.
if( alCbPolicies.size() > 0 ){ 
      out.write("\n\t\t\t<tr><td colspan=2 align=left><input class=btn type=button name=enacb_btn value=\"");
      out.print(enableLabel);
      out.write("\" onClick=\"confirmOperation(this);\" DISABLED>&nbsp;\n\t\t\t<input class=btn type=button name=discb_btn value=\"");
      out.print(disableLabel);
      out.write("\" onClick=\"confirmOperation(this);\" DISABLED>&nbsp;\n\t\t\t<input class=btn type=button name=delcb_btn value=\"");
      out.print(deleteLabel);
      out.write("\" onClick=\"confirmOperation(this);\" DISABLED></td>\n\t\t\t</tr>\n\t\t");
} 
	boolean policyExists = false;
			try {
				// Scans the list from the session, case-insensitively, for a name containing
				// either of two marker substrings. A missing list or any other error counts as no
				// match, and the download button is offered.
				ArrayList<AmtCbPolicy> policies = (ArrayList<AmtCbPolicy>) session.getAttribute("amtCbPolicies");
				for( int i=0; i<policies.size(); i++ ){
					AmtCbPolicy policy = policies.get(i);
					if( policy.getName().toLowerCase().indexOf("syam") > -1 ) {
						policyExists = true;
						break;
					}
					if( policy.getName().toLowerCase().indexOf("amt-") > -1 ) {
						policyExists = true;
						break;
					}
				}
			} catch( Exception e ) {
				policyExists = false;
			}
			// The download button appears only when no marked policy exists, so the download
			// action cannot be offered twice for the same device.
			if( policyExists  == false ){
				out.print("<tr><td><br><br><input type=button class=btn value='" + amtDownloadPolicyLabel + "' onClick='setAction(this);'></td></tr>");
			}

	} 
      out.write('\n');
      out.write('\t');

	// Same footer as tab 1, shown only for actions submitted from tab 2.
	if(realActionNotNull && tabId == 2) { 
	
      out.write("\n    <tr><td colspan='2' class='gap2'></td></tr>\n    <tr><td colspan=\"2\" align=\"center\" class=\"normalBlue\">");
      out.print(bundle.getString("admin_msg_last_updated_via"));
      out.write(' ');
      out.print(escapeHtml(realAction));
      out.write(": <i>");
      out.print(iDate);
      out.write("</i></td></tr>\n    ");
 } 
      out.write("\n\t</table>\n\t</form>\n    </div>\n\n\t");
if( kvmPossible ){
	
	// Defaults apply when nothing is stored: all buttons disabled and status unknown. The timeouts
	// start at -1, so no option is pre-selected unless a stored value replaces them.
	String kvmstateStr = "";
	Integer tmpDefMonitor = 0;
	Integer tmpConnectionTimeout = -1;
	Integer tmpOptInTimeout = -1;
	Integer tmpEnableOptIn = 0;
	
	String stopDisabled = "disabled";
	String startDisabled = "disabled";
	String launchDisabled = "disabled";
	String utilityDisabled = "disabled";
	String kvmStatus = bundle.getString("admin_remote_management_amt_kvm_form_status_unknown");
	String tmpMsg = "";
	AmtKvm tmpKvm = null;

	// rc is non-null only when this request ran an action that set it, so on a plain page load the
	// status stays unknown and start, stop and launch all stay disabled.
	if(rc != null) {
		 if(rc.isKvmRunning()){
			startDisabled = "disabled";
			stopDisabled = "";
			launchDisabled = "";
			kvmStatus = bundle.getString("admin_remote_management_amt_kvm_form_status_running");
		 }else{
			stopDisabled = "disabled";
			startDisabled = "";
			launchDisabled = "disabled";
			kvmStatus = bundle.getString("admin_remote_management_amt_kvm_form_status_not_running");
		 }
	}
	
	// Values from the session copy are loaded here, but when msm and the system are present the
	// database values read further down overwrite them.
	if(session.getAttribute("amtkvm") != null ){
		AmtKvm tmp = (AmtKvm)session.getAttribute("amtkvm");
		String tmpOldPswd = tmp.getFszRfbPass();
		tmpDefMonitor = tmp.getFnDefMonitor();
		tmpConnectionTimeout = tmp.getFnTcpTimeout();
		tmpOptInTimeout = tmp.getFnOptInTimeout();
		tmpEnableOptIn = tmp.getFnEnableOptIn(); 
		
		String duplicate = "";
	}
	
	// The message is removed as soon as it is read, so each KVM outcome is shown on exactly one
	// page view.
	if(session.getAttribute("kvm_msg") != null ){
		tmpMsg = (String) session.getAttribute("kvm_msg");
		session.removeAttribute("kvm_msg");
	}
	
      out.write("\n\t<div id=\"content_");
      out.print(3);
      out.write("\" class=content>\n\t    <div class='contentHeading'>\n\t    \t");
if (dllRemoteExc.equals("") == false){ 
				out.println("<label style='color: red'>" + errorOccurredLabel + "<li style='color: red; font-size: 10px'>" + escapeHtml(dllRemoteExc) + "</li></label><br>");
			}
      out.write("\n\t    \t");
      out.print(bundle.getString("admin_remote_management_amt_kvm_tab"));
      out.write("<br><br>\n\t    </div>\n\t\t<form action=\"");
      out.print(escapeHtml(action));
      out.write("\" name=\"frmAmtKvm\" id=\"frm_amtkvm\" method=\"post\" onSubmit=\"return false;\">\n\t\t\t<input type='hidden' name='realAction' value=''>\n\t\t\t\n\t\t\t");
	if(msm != null && m != null) {
				// The array order is password, monitor, opt-in flag, opt-in timeout, connection
				// timeout, the same order as the arguments passed to updateAmtKvmInfo, and each
				// numeric slot must hold an Integer.
				Object[] tmpAmtKvm = msm.getAmtKvmInfo(m);
				amtkvmPassword = (String) tmpAmtKvm[0];
				tmpDefMonitor = ((Integer) tmpAmtKvm[1]).intValue();
				tmpEnableOptIn = ((Integer) tmpAmtKvm[2]).intValue();
				tmpOptInTimeout = ((Integer) tmpAmtKvm[3]).intValue();
				tmpConnectionTimeout = ((Integer) tmpAmtKvm[4]).intValue();
			}
			
			// The settings form appears only after a connect or KVM action in this request and
			// when KVM is present; otherwise a connect button is shown in its place.
			if( remoteConnect && kvmNotAvailable == 0) { 
			
      out.write("\n\n\t\t\t<label class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_kvm_form_opt_in"));
      out.write("</label> <input type=\"checkbox\" name=\"optin_enabled\" value=\"true\" ");
      if( tmpEnableOptIn == 1 ) {	out.print("CHECKED");	}
      out.write("><br>\n\t\t\t<label class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_kvm_form_opt_in_timeout"));
      out.write("</label>\n\t\t\t<select name=\"optin_timeout\">\n\t\t\t\t<option value=\"60\" ");
      // A stored value outside 60 to 240 marks no option, and the browser then shows and submits
      // the first one, 60.
      if(tmpOptInTimeout == 60){	out.print("SELECTED");	}
      out.write(">60</option>\n\t\t\t\t<option value=\"120\" ");
      if(tmpOptInTimeout == 120){	out.print("SELECTED");	}
      out.write(">120</option>\n\t\t\t\t<option value=\"180\" ");
      if(tmpOptInTimeout == 180){	out.print("SELECTED");	}
      out.write(">180</option>\n\t\t\t\t<option value=\"240\" ");
      if(tmpOptInTimeout == 240){	out.print("SELECTED");	}
      out.write(">240</option>\n\t\t\t</select><br>\n\t\t\t<label class=\"remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_kvm_form_password"));
      out.write("</label> <input name=\"kvm_password\" id=\"kvm_password\" value=\"");
      out.print(escapeHtml(amtkvmPassword));
      out.write("\" type=\"password\" maxlength=\"8\">\n\t\t\t<label class=\"amtkvm_disabled remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_kvm_form_monitor_zero"));
      out.write("</label> <input type=\"radio\" name=\"monitor\" value=\"0\" ");
      if(tmpDefMonitor == 0){	out.print("CHECKED");	}
      out.write(">\n\t\t\t<label class=\"amtkvm_disabled remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_kvm_form_monitor_one"));
      out.write("</label> <input type=\"radio\" name=\"monitor\" value=\"1\" ");
      if(tmpDefMonitor == 1){	out.print("CHECKED");	}
      out.write("><br>\n\t\t\t<label class=\"amtkvm_disabled remoteLabel\">");
      out.print(bundle.getString("admin_remote_management_amt_kvm_form_connection_timeout"));
      out.write("</label>\n\t\t\t<select name=\"connection_timeout\">\n\t\t\t\t<option value=\"5\" ");
	
				// A stored value not in the list, such as the 1 used when connection_timeout was
				// missing, marks no option, so the next apply submits 5.
				if(tmpConnectionTimeout == 5) out.print("SELECTED");
			
      out.write(">5 </option>\n\t\t\t\t<option value=\"10\" ");

				if(tmpConnectionTimeout == 10) out.print("SELECTED");
			
      out.write(">10 </option>\n\t\t\t\t<option value=\"15\" ");

				if(tmpConnectionTimeout == 15) out.print("SELECTED");
			
      out.write(">15 </option>\n\t\t\t\t<option value=\"20\" ");

				if(tmpConnectionTimeout == 20) out.print("SELECTED");
			
      out.write(">20 </option>\n\t\t\t\t<option value=\"25\" ");

				if(tmpConnectionTimeout == 25) out.print("SELECTED");
			
      out.write(">25 </option>\n\t\t\t</select><br>\n\t\t\t<input type=\"button\" class=\"btn\" onClick=\"if(validate_kvm_pwd()){setAction(this)}\" value=\"");
      out.print(applyKvmLabel);
      out.write("\"><br><br>\n\t\t\t\n\t\t\t<div id=\"disabled_section\">\n\t\t\t\t<input type=\"button\" class=\"btn\" value=\"");
      out.print(startKvmLabel);
      out.write("\" onClick=\"setAction(this)\" ");
      out.print(startDisabled);
      out.write(">\n\t\t\t\t<input type=\"button\" class=\"btn\" value=\"");
      out.print(stopKvmLabel);
      out.write("\" onClick=\"setAction(this)\" ");
      out.print(stopDisabled);
      out.write(">\n\t\t\t\t<input type=\"button\" class=\"btn\" value=\"");
      out.print(kvmLaunchLabel);
      out.write("\" onClick=\"openHtmlRemoteConsole('");
      // Escaped for JavaScript first and then for HTML, because the value sits in a script string
      // inside an onClick attribute. The browser decodes the attribute before running the script,
      // which reverses the outer escaping first.
      out.print(escapeHtml(escapeJs(amtIpAddress)));
      out.write("');\" ");
      out.print(launchDisabled);
      out.write("><br><br>\n\t\t\t\t<input type=\"hidden\" id=\"kvmHostIp\" value=\"");
      out.print(escapeHtml(amtIpAddress));
      out.write("\">\n\t\t\t\t<label>KVM Status: ");
      out.print(kvmStatus);
      out.write("</label><br><br>\n\t\t\t\t<label style=\"color: red\">");
      out.print(tmpMsg);
      out.write("</label>\n\t\t\t</div>\n\t\t\t");
} else {
	
      out.write("\n\t\t\t\t<input type=\"button\" value=\"");
      out.print(amtConnectAmtLabel);
      out.write("\" class=\"btn\"  onClick=\"setAction(this);\">\n\t\t\t");
} 
      out.write("\n\t\t</form>\n\t</div>\n\t");
} 
      out.write("\n    </td>\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\n</tr>\n<td class=\"hortLine\" colspan=\"3\"><img src=\"images/clear.gif\"></td>\n</table>\n\n");
} 
      out.write("\n\n</body>\n</html>");
    } catch (java.lang.Throwable t) {
      // SkipPageException means the page deliberately stopped writing, so it is not treated as an
      // error.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            // Output already sent can only be flushed. Uncommitted output is discarded, so the
            // error page does not start with half of this page.
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (java.io.IOException e) {}
        // Passes the failure to the container's page error handling; without a page context it is
        // wrapped in a ServletException instead.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Always runs, so the page context is returned to the factory even after a forward, an early
      // return or an error.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
