/*
 * Renders the remote-management page from request, session and application attributes set before
 * this page runs. It then writes one of two bodies: a serial-over-LAN console view when the
 * request attribute launchsol is the String "true", or a two-tab page holding a configuration form
 * and a power-control form. Every form and AJAX call posts back to rootPath + "/syam/DASH" with an
 * action value taken from DashConstants, and the outcome comes back as request attributes such as
 * dashresult, dashinfo and DashGeneralState on the next render. The static sets describe includes
 * and imports to the container. _jspInit prepares per-servlet helpers, and _jspService renders
 * each request inside a page context that the finally block releases.
 */
package org.apache.jsp;

import com.syam.config.FilesystemSyamProperties;
import com.syam.config.SyamProperties;
import com.syam.dash.DashConnectionInfo;
import com.syam.dash.DashConstants;
import com.syam.dash.ui.DashReturn;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.ModeResourceBundle;
import com.syam.utils.StringUtil;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;

/**
 * The container calls _jspInit once before serving, _jspService for each request and _jspDestroy
 * when the servlet is taken out of service, as HttpJspBase defines.
 */
public final class dash_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * Shared by every instance; supplies the page context for each request and the application
   * context used in _jspInit.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps each included resource path to a timestamp, exposed through getDependants so the
   * container can tell when an include has changed; it is filled only in the static block.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  /**
   * Package and class import names, reported to the container through getPackageImports and
   * getClassImports; both sets are filled once in the static block.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // The initial capacity of 3 matches the three include entries put below.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(3);
    _jspx_dependants.put("/html/dashsol.html", Long.valueOf(1335569647000L));
    _jspx_dependants.put("/jsp_fragments/dash_configuration.jspf", Long.valueOf(1414163211000L));
    _jspx_dependants.put("/jsp_fragments/dash_power.jspf", Long.valueOf(1451166261000L));
    _jspx_imports_packages = new java.util.HashSet<>();
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.dash");
    _jspx_imports_packages.add("com.syam.config");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.net");
    _jspx_imports_packages.add("com.syam.dash.ui");
    _jspx_imports_packages.add("java.io");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_classes = new java.util.HashSet<>();
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("com.syam.smc.InvalidHostnameException");
    _jspx_imports_classes.add("java.rmi.registry.LocateRegistry");
    _jspx_imports_classes.add("com.syam.smc.SmcServiceInterface");
    _jspx_imports_classes.add("java.rmi.registry.Registry");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("java.text.DateFormat");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
  }

  /**
   * Both fields are set in _jspInit and are not read anywhere in _jspService.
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
    // Reaches the servlet context through getServletConfig, so this only works once the container
    // has initialised the servlet with its config.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  /**
   * Nothing is acquired per instance, so there is nothing to release here.
   */
  public void _jspDestroy() {
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Error dispatches are let through for any method so this page can still render while handling
    // an error; other requests that are not GET, POST or HEAD get a 405 and no output.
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
      // The content type is set before the page context exists so that the writer it creates
      // already uses UTF-8.
      response.setContentType("text/html; charset=UTF-8");
      // Arguments: no error-page URL, a session is required, an 8192-byte buffer and autoflush.
      // Because output is buffered, the catch block below can still discard a partial page when
      // nothing has been committed.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      out.write('\n');
      out.write('\n');
      response.setCharacterEncoding("UTF-8");
      // The request encoding only affects parameters read after this point; the page itself reads
      // attributes and not parameters.
      request.setCharacterEncoding("UTF-8");
      out.write('\n');
      out.write('\n');
 	
	//default to the configuration tab unless dash supplies one
	int selectedTab = 0;
	// The attribute must be an Integer or the cast throws. The value is passed to selectTab on
	// load, where 0 opens the configuration tab and 1 the remote tab, matching the tab_0/tab_1 ids
	// written below.
	if(request.getAttribute("DASH_TAB_CURRENT") != null)
		selectedTab = (Integer)request.getAttribute("DASH_TAB_CURRENT");
	
	// Stays false unless DashPowerCtrlConnected is present. It decides between the connect button
	// and the full power controls, and which status label and disconnect buttons appear.
	Boolean powerCtrlConnected = new Boolean(false);
	if(request.getAttribute("dashinfo") != null)
		request.setAttribute("dashinfo", request.getAttribute("dashinfo"));
	
	// The same result is printed in the message area of both tabs, green for result 0 and red
	// otherwise.
	DashReturn dashReturn = null;
	if(request.getAttribute("dashresult") != null)
		dashReturn = (DashReturn)request.getAttribute("dashresult");
		

	String rootPath = request.getContextPath();
	String fullPath = request.getRequestURI();
	Locale appLocale = (Locale) application.getAttribute("appLocale");
	ModeResourceBundle resources = new ModeResourceBundle("com/syam/i18n/Resources", appLocale);
	ResourceBundle cwidths = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", appLocale);
	BundleFormatter bf = new BundleFormatter();
	// Empty defaults mean a missing session attribute renders as empty text rather than the word
	// null.
	String error_message = "";
	String guid = "";
	String ipaddress="";
	String localipaddress="";
	Boolean supportsRealDash=false;
	String imagename = "";
	
	if (request.getAttribute("dashguid") != null)
		guid = (String)request.getAttribute("dashguid");
	
	// The addresses come from the session, so they persist across submits. ipaddress is the
	// fallback for the configuration form; localipaddress is the socket host for the console
	// applet and the host part of every ISO option URL.
	if(request.getSession().getAttribute("dashipaddress") != null)
		ipaddress = (String)request.getSession().getAttribute("dashipaddress");
	
	if(request.getSession().getAttribute("dashlocalipaddress") != null)
		localipaddress = (String)request.getSession().getAttribute("dashlocalipaddress");
	
	// Decides whether a visible enter-BIOS checkbox is rendered in the power tab.
	if(request.getSession().getAttribute("supportsRealDash") != null)
	    supportsRealDash = (Boolean)request.getSession().getAttribute("supportsRealDash");
    
    // A non-empty image name pre-checks the USB enable box, marks the matching ISO option as
    // selected and shows a heading in the console view.
    if(request.getSession().getAttribute("solUsbImage") != null)
        imagename = (String)request.getSession().getAttribute("solUsbImage");
    
    if(request.getAttribute("DashPowerCtrlConnected") != null)
    	powerCtrlConnected = (Boolean)request.getAttribute("DashPowerCtrlConnected");

      out.write("\n\n<head>\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n\t<title>");
      out.print(resources.getString("admin_header_btn_remote_management"));
      out.write("</title>\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print( rootPath );
      out.write('/');
      out.print(resources.getString("admin_css_file"));
      out.write("\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print( rootPath );
      out.write('/');
      out.print(resources.getString("admin_custom_css_file"));
      out.write("\">\n    <script src='");
      out.print( rootPath );
      out.write("/scripts/new_tabs.js'></script>\n    <script src='");
      out.print( rootPath );
      out.write("/scripts/common.js'></script>\n    <script src='");
      out.print( rootPath );
      out.write("/scripts/session.js'></script>\n    \n    <!-- JQuery and JQuery UI section -->\n\t<link rel=\"stylesheet\" href=\"scripts/redmond/jquery-ui-1.8.6.custom.css\">\n\t<script type=\"text/javascript\" src=\"");
      out.print( rootPath );
      out.write("/scripts/jquery-1.4.4.js\"></script>\n\t<script type=\"text/javascript\" src=\"");
      out.print( rootPath );
      out.write("/scripts/jquery-ui-1.8.6.custom.min.js\"></script>\n\t<script type=\"text/javascript\" src=\"");
      out.print( rootPath );
      out.write("/scripts/i18n/jquery-ui-i18n.js\"></script>\n    \n    <script> <!-- tab variables -->\n        var tabCount = ");
      out.print( 3 );
      out.write(";\n    </script>\n    \n");

	// equals is called on the Object attribute, so only the String "true" matches; the same test
	// further down picks which body is written.
	if(request.getAttribute("launchsol") != null && request.getAttribute("launchsol").equals("true"))
	{
		Integer solport = (Integer)request.getAttribute("solport");

      // The unload handler posts the SOL disconnect action with async:false so the request
      // completes before the browser tears the page down.
      out.write("\n    <script type=\"text/javascript\">\n    \t$(\n    \t    function()\n    \t    {\n        \t    //disconnect the SOL session when the user leaves this page\n    \t    \t$(window).unload(\n    \t    \t\tfunction()\n    \t    \t\t{\n        \t    \t\t$.ajax(\n\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\ttype:\"POST\",\n\t\t\t\t\t\t\t\tasync:false,\n\t\t\t\t\t\t\t\turl:\"");
      out.print( rootPath );
      out.write("/syam/DASH\",\n\t\t\t\t\t\t\t\tdatatype:\"html\",\n\t\t\t\t\t\t\t\tdata:{action:\"");
      out.print( DashConstants.btn_sol_disconnect );
      // Power reset from the console view is sent by AJAX, so the console page stays open while
      // the command runs.
      out.write("\"},\n\t\t\t\t\t\t\t\tcomplete:function(data)\n\t\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\t}\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t);\n    \t    \t\t}\n    \t    \t);\n    \t    \t\n\t\t\t\t$(\"#sol_power_reset\").click(\n\t\t\t\t\tfunction()\n\t\t\t\t\t{\n\t\t\t\t\t\t$.ajax(\n\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\ttype:\"POST\",\n\t\t\t\t\t\t\t\turl:\"");
      out.print( rootPath );
      out.write("/syam/DASH\",\n\t\t\t\t\t\t\t\tdatatype:\"html\",\n\t\t\t\t\t\t\t\tdata:{action:\"");
      out.print( DashConstants.btn_sol_powerreset );
      out.write("\"},\n\t\t\t\t\t\t\t\tcomplete:function(data){}\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t);\n\t\t\t\t\t}\n\t\t\t\t);\n\n\t\t\t\t$(\"#sol_disconnect\").click(\n\t\t\t\t\t\tfunction()\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t/*$.ajax(\n\t\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\t\ttype:\"POST\",\n\t\t\t\t\t\t\t\t\turl:\"");
      out.print( rootPath );
      out.write("/syam/DASH\",\n\t\t\t\t\t\t\t\t\tdatatype:\"html\",\n\t\t\t\t\t\t\t\t\tdata:{action:\"");
      out.print( DashConstants.btn_sol_disconnect );
      out.write("\"},\n\t\t\t\t\t\t\t\t\tcomplete:function(data)\n\t\t\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\t\t\t$(\"#sol_action_form\").submit();\n\t\t\t\t\t\t\t\t\t}\n\t\t\t\t\t\t\t\t}\n\t\t\t\t\t\t\t);*/\n\t\t\t\t\t\t}\n\t\t\t\t\t);\n    \t    }\n\t\t);\n\t\t</script>\n");
 
	}

      // Written for both views. Picking poweron or powerreset enables the initially disabled sol
      // checkbox, and toggling sol enables or disables enter_bios, clearing its check whenever it
      // becomes disabled.
      out.write("\n\t\t<script type=\"text/javascript\">\n\t\t\t$(\n\t\t\t\tfunction()\n\t\t\t\t{\n\t\t\t\t\t//if they choose powerreset or poweron, enable sol\n\t    \t    \t$(\"#powerreset\").click(\n\t    \t    \t    function()\n\t    \t    \t    {\n\t    \t    \t    \t$(\"#lbl_sol\").attr(\"disabled\",\"\");\n\t    \t    \t    \t$(\"#sol\").attr(\"disabled\",\"\");\n\t    \t    \t    }\n\t    \t    \t);\n\t    \t    \t$(\"#poweron\").click(\n\t        \t   \t\tfunction()\n\t        \t    \t{\n\t        \t   \t\t\t$(\"#lbl_sol\").attr(\"disabled\",\"\");\n\t    \t    \t    \t$(\"#sol\").attr(\"disabled\",\"\");\n\t        \t    \t}\n\t        \t    );\n\t    \t    \t$(\"#sol\").click(\n\t           \t   \t\tfunction()\n\t           \t    \t{\n\t           \t   \t\t\t$(\"#lbl_enter_bios\").attr(\"disabled\",!this.checked);\n\t       \t    \t    \t$(\"#enter_bios\").attr(\"disabled\",!this.checked);\n\t       \t    \t    \tif($(\"#enter_bios\").attr(\"disabled\"))\n\t       \t    \t    \t\t$(\"#enter_bios\").attr(\"checked\",false);\n\t           \t    \t}\n\t           \t    );\n\t\t\t\t}\n\t\t\t);\n\t\t</script>\n</head>\n\n");
 
	if(request.getAttribute("launchsol") != null && request.getAttribute("launchsol").equals("true"))
	{
		Integer solport = (Integer)request.getAttribute("solport");
		// The heading appears only when an image was chosen for USB redirection.
		if(imagename != null && !imagename.equalsIgnoreCase(""))
			out.print("<h5>" + resources.getString("dash_usb_redirect_image") + " " + StringUtil.getHtmlSafeValue(imagename) + "</h5>");

      out.write('\n');
      out.write('\n');
      out.write('\t');
      // The terminal applet is pointed at localipaddress on the port taken from the solport
      // request attribute.
      out.write("<html>\n\t\n\t<body> <!-- this is included from dash.jsp -->\n\t\t<applet CODEBASE=\".\"\n\t\t\tARCHIVE=\"");
      out.print( rootPath );
      out.write("/dashsol/jta26.jar\"\n\t\t\tCODE=\"de.mud.jta.Applet\" \n\t\t\tWIDTH=640 HEIGHT=480>\n\t\t\t<param id=\"config\" name=\"config\" value=\"");
      out.print( rootPath );
      out.write("/dashsol/dash.conf\">\n\t\t\t<param id=\"SocketPort\" name=\"Socket.port\" value=\"");
      out.print( solport );
      out.write("\">\n\t\t\t<param id=\"SocketHost\" name=\"Socket.host\" value=\"");
      out.print( StringUtil.getHtmlSafeValue(localipaddress) );
      out.write("\">\n\t\t\t<!--<param id=\"SSHUser\" name=\"SSH.user\" value=\"Administrator\">\n\t\t\t<param id=\"SSHPassword\" name=\"SSH.password\" value=\"Re\">-->\n\t\t</applet>\n\t\t\n\t\t<form action=\"");
      out.print( rootPath );
      out.write("/syam/DASH\">\n\t\t\t<input class=\"btn\" id=\"sol_disconnect\" type=\"submit\" value=\"");
      out.print( DashConstants.btn_sol_disconnect );
      out.write("\">\n\t\t\t<input class=\"btn\" id=\"sol_power_reset\" type=\"button\" value=\"");
      out.print( DashConstants.btn_sol_powerreset );
      out.write("\">\n\t\t</form>\n\t</body>\n</html>");
      out.write('\n');

	}
	else
	{
      // Tab ids tab_0 and tab_1 pair with the content_0 and content_1 blocks that follow.
      out.write("\n<body class=\"jsp_with_tabs alerts\" onload=\"selectTab(");
      out.print( selectedTab );
      out.write(");\">\n\t<div class='header' style='text-align:center;'>");
      out.print( resources.getString("admin_header_btn_remote_management") );
      out.write("</div><br><br>\n\n\t<div id=\"tabs\">\n\t\t<ul>\n\t\t\t<li><a href=\"javascript:selectTab(");
      out.print( 0 );
      out.write(");\" id=\"tab_");
      out.print( 0 );
      out.write("\"><img border=\"0\" height=\"16\" width=\"16\" src=\"");
      out.print( rootPath );
      out.write("/images/icons/remote_management.gif\">");
      out.print( DashConstants.tab_configure );
      out.write("</a></li>\n\t\t\t<li><a href=\"javascript:selectTab(");
      out.print( 1 );
      out.write(");\" id=\"tab_");
      out.print( 1 );
      out.write("\"><img border=\"0\" height=\"16\" width=\"16\" src=\"");
      out.print( rootPath );
      out.write("/images/icons/remote_management.gif\">");
      out.print( DashConstants.tab_remote );
      out.write("</a></li>\n\t\t</ul>\n\t</div>\n\t\n\t<div class=\"tabcontent\" id=\"content_");
      out.print( 0 );
      out.write("\">\n\t\t");

		// Without dashinfo, infoError is set and an empty DashConnectionInfo stands in, so the
		// getters below return empty values rather than failing on null.
		DashConnectionInfo info = null;
		boolean infoError = false;
		if(request.getAttribute("dashinfo") != null)
			info = (DashConnectionInfo)request.getAttribute("dashinfo");
		else
			infoError = true;
			
		if(info==null)
			info = new DashConnectionInfo("","","","","", new Integer(-1));
			
		// The IP is kept unescaped because it is used in two output contexts and escaped
		// separately at each one.
		String ipaddrval = info.getIpaddress();
		String userval = StringUtil.getHtmlSafeValue(info.getUsername());
		String authval = StringUtil.getHtmlSafeValue(info.getAuthpass());
		String portval = StringUtil.getHtmlSafeValue(info.getPort());
		String schemeval = StringUtil.getHtmlSafeValue(info.getScheme());
		
		String configStatus = DashConstants.lbl_not_connected;
		if (powerCtrlConnected)
            configStatus = DashConstants.lbl_connected;
            
        // Example: no dashinfo, or dashinfo whose IP is empty, means the form shows the session's
        // dashipaddress instead.
        if (ipaddrval.length() == 0 || infoError)
        	ipaddrval = ipaddress;
        	

      out.write("\n\n<div class=\"tableless_ui\">\n\t<div class=\"contentHeading\">");
      out.print( DashConstants.title_configuration );
      out.write("</div>\n\t<br><br>\n\t<form action=\"");
      out.print( rootPath );
      out.write("/syam/DASH\" method=\"post\">\n\t\t<label class=\"lblInput\">");
      out.print( DashConstants.lbl_ipaddress );
      out.write("</label>\t\t\t<input type=\"text\" class=\"details alignright\" name=\"ipaddress\" value=\"");
      out.print(StringUtil.getHtmlSafeValue(ipaddrval));
      out.write("\"/><br>\n\t\t<label class=\"lblInput\">");
      out.print( DashConstants.lbl_username );
      out.write("</label>\t\t\t<input type=\"text\" class=\"details alignright\" name=\"username\" value=\"");
      out.print(userval);
      out.write("\"/><br>\n\t\t<label class=\"lblInput\">");
      out.print( DashConstants.lbl_password );
      out.write("</label>\t\t\t<input type=\"password\" class=\"details alignright\" name=\"authpass\" value=\"");
      out.print(authval);
      out.write("\"/><br>\n\t\t<label class=\"lblInput\">");
      out.print( DashConstants.lbl_config_status );
      out.write("</label>\t\t\t\t<label>");
      out.print( configStatus );
      out.write("</label><br>\n\t\t<!--<label class=\"lblInput\">Port</label>\t\t\t<input type=\"text\" class=\"details alignright\" name=\"port\" value=\"");
      out.print(portval);
      // Port and scheme are posted as fixed hidden values, so portval only reaches the page inside
      // an HTML comment.
      out.write("\"/><br>-->\n\t\t<input type=\"hidden\" name=\"port\" value=\"623\"/>\n\t\t<input type=\"hidden\" name=\"scheme\" value=\"");
      out.print( 0 );
      out.write("\"/>\n\t\t<input type=\"submit\" class=\"btn\" name=\"action\" value=\"");
      out.print( DashConstants.btn_set_values );
      out.write("\"/>\n\t\t");
      out.write("\n\t\t");

		// The disconnect button is offered only while a power-control connection is reported.
		if (powerCtrlConnected)
		{

      out.write("\n\t\t<input type=\"submit\" class=\"btn\" name=\"action\" value=\"");
      out.print( DashConstants.btn_disconnect );
      out.write("\"/>\n\t\t");

		}

      out.write("\n\t\t");
      out.write("\n\t\t<input type=\"button\" class=\"btn\" value=\"");
      out.print( DashConstants.btn_launch_console );
      out.write("\" onclick=\"window.open('http://");
      // The address sits in a JavaScript string inside an HTML attribute, so it is JS-escaped
      // first and then HTML-escaped; the browser undoes the HTML layer before running the script.
      out.print( StringUtil.getHtmlSafeValue(StringUtil.jsSafeValue(ipaddrval)) );
      // Submitted with the form as dashtab=0, so the handler receives which tab the form came
      // from.
      out.write(":623')\" />\n\t\t\n\t\t<input type=\"hidden\" name=\"dashtab\" value=\"");
      out.print( 0 );
      out.write("\"/>\n\t</form>\n\t\n\t<div>\n\t\t");

		if(dashReturn != null)
		{
				// A result of 0 is rendered as success in green; any other value is shown in red.
				if(dashReturn.getResult() == 0)
				{
					
      out.write("\n\t\t\t\t\t\t<p style=\"color: green\">");
      out.print( dashReturn.getMessage() );
      out.write("</p>\n\t\t\t\t\t");

				}
				else
				{
					
      out.write("\n\t\t\t\t\t\t<p style=\"color: red\">");
      out.print( dashReturn.getMessage() );
      out.write("</p>\n\t\t\t\t\t");

				}
		}

      out.write("\n\t</div>\n</div>");
      out.write("\n\t</div> \n\n\t<div class=\"tabcontent\" id=\"content_");
      out.print( 1 );
      out.write("\">\n\t\t");
      out.write('\n');

	// Power tab state: systemState is shown as a heading, and generalState decides which power
	// actions are disabled.
	String systemState = null;
	
	String disabledOn = "";
	String disabledOff = "";
	String generalState = null;
		
	if(request.getAttribute("DashSystemState") != null)
		systemState = (String)request.getAttribute("DashSystemState");
			
	DashReturn powerCommandReturn = null;
	if(request.getAttribute("dashresult") != null)
		powerCommandReturn = (DashReturn)request.getAttribute("dashresult");
		
	if(request.getAttribute("DashGeneralState") != null)
		generalState = (String)request.getAttribute("DashGeneralState");
		
	// Example: generalState equal to GENERAL_STATE_ON disables the poweron radio;
	// GENERAL_STATE_OFF disables both the poweroff button and the powerreset radio, since both
	// print disabledOff. Any other value disables nothing.
	if (generalState != null)
	{
		if (generalState.equals(DashConstants.GENERAL_STATE_ON))
			disabledOn = "disabled=\"disabled\"";
		else if (generalState.equals(DashConstants.GENERAL_STATE_OFF))
			disabledOff = "disabled=\"disabled\"";
	}
	
	boolean checkedPoweron = false;
	boolean checkedPowerreset = false;
	boolean checkedLaunch = false;
	boolean checkedSol = false;
	boolean checkedEnterBios = false;
	String usbdropbox = "";
	
	// The attribute must be the String "checked"; the two flags restore the chosen power radio
	// after a round trip.
	if( (request.getAttribute("poweron") != null && request.getAttribute("poweron").equals("checked") ) )
		checkedPoweron = true;
	if( (request.getAttribute("powerreset") != null && request.getAttribute("powerreset").equals("checked") ) )
		checkedPowerreset = true;
	if( (request.getAttribute("launch") != null && request.getAttribute("launch").equals("checked") ) )
		checkedLaunch = true;
	if( (request.getAttribute("sol") != null && request.getAttribute("sol").equals("checked") ) )
			checkedSol = true;
	if( (request.getAttribute("enter_bios") != null && request.getAttribute("enter_bios").equals("checked") ) )
		checkedEnterBios = true;
	if( (request.getAttribute("usbdropbox") != null ) )
		usbdropbox = ((String)request.getAttribute("usbdropbox"));

      // At ready, the USB redirect controls start disabled unless enablesol is checked, and
      // clicking enablesol toggles them from then on.
      out.write("\n\n<script language=\"javascript\">\n\t$(document).ready(\n\t\tfunction()\n\t\t{\n\t\t\t//disable redirect options\n\t\t\tif(!$(\"#enablesol\").attr(\"checked\"))\n\t\t\t\t$(\".usbredirect\").attr(\"disabled\",\"disabled\");\n\t\t}\n\t);\n\n\t//enable usb redirect controls\n\t$(\n\t\tfunction()\n\t\t{\n\t\t\t$(\"#enablesol\").click(\n\t\t\t\tfunction()\n\t\t\t\t{\n\t\t\t\t\tif($(this).attr(\"checked\"))\n\t\t\t\t\t\t$(\".usbredirect\").removeAttr(\"disabled\");\n\t\t\t\t\telse\n\t\t\t\t\t\t$(\".usbredirect\").attr(\"disabled\",\"disabled\");\n\t\t\t\t}\n\t\t\t);\n\t\t}\n\t);\n\t\n</script>\n\n<!-- This applet is loaded in a hidden DIV so that the applet is pre-loaded before a user would need it... This causes the java applet to pop up before any applet is visible and thus might be confusing\n\tto a user, but it is the lesser evil when compared to not pre-loading the jar. If the jar isn't pre-loaded, we sometimes miss the system restart and our USB redirection fails. -->\n<div style=\"visibility:hidden;\">\n\t<applet CODEBASE=\".\"\n\t\tARCHIVE=\"");
      out.print( rootPath );
      out.write("/dashsol/jta26.jar\"\n\t\tCODE=\"de.mud.jta.Applet\" \n\t\tWIDTH=1 HEIGHT=1>\n\t</applet>\n</div>\n\n<div class=\"tableless_ui\">\n\t<div class=\"contentHeading\">");
      out.print( DashConstants.title_power );
      out.write("</div>\n\t<br>\n\t<form action=\"");
      out.print( rootPath );
      out.write("/syam/DASH\" method=\"post\">\n\t\t");
   // Without a connection only the establish-connection button is offered; the status heading,
   // power actions, console options and USB controls appear once connected.
   if (!(powerCtrlConnected)) { 
      out.write("\n\t\t\t<input type=\"submit\" class=\"btn\" name=\"action\" value=\"");
      out.print( DashConstants.btn_establish_connection );
      out.write("\"/>\n\t\t");
 } else { 
      out.write("\n\t\t\t");
										
	if (systemState != null)
	{

      out.write("\n\t\t\t\t<h5>");
      out.print( DashConstants.lbl_system_state );
      out.write(':');
      out.write(' ');
      out.print( systemState );
      out.write("</h5>\n\t\t\t");

	}

      // disabledOff is inserted as raw attribute text, either empty or disabled="disabled".
      out.write("\n\t\t\t<input type=\"submit\" class=\"btn\" name=\"action\" ");
      out.print( disabledOff );
      out.write(" value=\"");
      out.print( DashConstants.btn_poweroff );
      out.write("\"/>\n\t\t\t<br>\n\t\t\t<hr class=\"hortline\">\n\t\t\t<br>\n\t\t\t\n\t\t\t<div style=\"float:left;border:0px solid;padding-right: 100px;\">\n\t\t\t\t<input id=\"poweron\" type=\"radio\" name=\"powerctrl\" value=\"poweron\" ");
      out.print( disabledOn );
      out.print(" ");
 if (checkedPoweron) out.print("checked='checked'"); 
      out.write("/><label>");
      out.print( DashConstants.btn_poweron );
      out.write("</label><br>\n\t\t\t\t<input id=\"powerreset\" type=\"radio\" name=\"powerctrl\" value=\"powerreset\" ");
      out.print( disabledOff );
      out.print(" ");
 if (checkedPowerreset) out.print("checked='checked'"); 
      out.write("/><label>");
      out.print( DashConstants.btn_powerreset );
      // The sol checkbox and its label start disabled and are only enabled client-side by the
      // poweron and powerreset handlers.
      out.write("</label>\n\t\t\t</div>\n\t\t\t<div style=\"float:left;border:0px solid;padding-right: 20px;\">\n\t\t\t\t<input id=\"sol\" type=\"checkbox\" name=\"sol\" value=\"launch\" disabled=disabled><label id=\"lbl_sol\" disabled=disabled>");
      out.print( DashConstants.lbl_launchsol );
      out.write("</label> \n\t\t\t\t");

					// When real DASH is not supported, a hidden enter_bios pair is still written
					// so the sol click handler always finds its elements.
					if (supportsRealDash)
					{

      out.write("\n\t\t\t\t\t\t<input id=\"enter_bios\" type=\"checkbox\" name=\"enter_bios\" value=\"true\" disabled=disabled><label id=\"lbl_enter_bios\" disabled=disabled>");
      out.print( DashConstants.lbl_enterbios );
      out.write("</label><br>\n\t\t\t\t");

					}
					else
					{

      out.write("\n\t\t\t\t\t<br>\n\t\t\t\t\t<input id=\"enter_bios\" style=\"display:none\" type=\"checkbox\"> <label id=\"lbl_enter_bios\" style=\"display:none\"></label>\n\t\t\t\t");

					}

      out.write("\n\t\t\t\t<input id=\"enablesol\" type=\"checkbox\" name=\"enableusb\" ");
 // Pre-checking this box when an image is set also leaves the USB redirect controls enabled by the
 // ready handler.
 if(imagename != null && !imagename.equalsIgnoreCase("")) out.print("checked='checked'");  
      out.write("><label>");
      out.print( DashConstants.lbl_enable );
      out.write("</label>\n\t\t\t</div>\n\t\t\t<div></div>\n\t\t\t<br><br><br><br>\n\t\t\t<fieldset>\n\t\t\t\t<legend><label>");
      out.print( DashConstants.lbl_usb_redir );
      out.write("</label></legend>\n\t\t\t\t<!--<div style=\"float:left; padding-right: 180px\">\n\t\t\t\t\t<input class=\"usbredirect\" type=\"radio\" name=\"btnUsb\" value=\"btnUsbDevice\"> <label>USB Device</label>\n\t\t\t\t\t<input class=\"usbredirect\" type=\"text\" name=\"usbdevice\">\n\t\t\t\t</div>-->\n\t\t\t\t<div style=\"float:left\">\n\t\t\t\t\t<input class=\"usbredirect\" type=\"radio\" name=\"btnUsb\" value=\"btnUsbImage\" checked=\"checked\"> <label>");
      out.print( DashConstants.lbl_image );
      out.write("</label>\n\t\t\t\t\t<select class=\"usbredirect\" style=\"width:146px; *width=155px;\" id=\"usbdropbox\" name=\"usbimage\">\n\t\t\t\t\t\t<option value=''>");
      out.print( DashConstants.select_image );
      out.write("</option>\n\t\t\t\t\t\t");
// Fills the image drop-down from the directory named by the dashiso property; with no property,
// isodir stays empty and only the placeholder option is shown.
java.lang.String isodir = "";
							java.net.URL url = null;
							java.io.File files = null;
							// grab the path to the ISOs.
							SyamProperties props = new FilesystemSyamProperties();
							if(props.getProperty("dashiso")!=null)
								isodir = props.getProperty("dashiso");
		
							System.out.println("files in path: " + isodir);
							// if a directory path is configured, list its files. Otherwise, don't do anything. 
							if(!isodir.equals(""))
							{
								File dir = new File(isodir);
								
								// this 'if' is redundant, new File never yields null. 
								if(dir!=null)
								{
									// listFiles returns null when the path is not a readable
									// directory, and the check below then skips the listing.
									File[] files_array = dir.listFiles();
									if(files_array != null)
									{
										System.out.println("files.length: " + files_array.length);
										for(int i=0;i<files_array.length;i++)
										{
											String tmp_name = "http://" + localipaddress + ":3930/dashiso/" + files_array[i].getName();
											// Only regular files become options; subdirectories
											// are skipped.
											if(files_array[i].isFile())
											{
												out.print("<option value=\"" + StringUtil.getHtmlSafeValue(tmp_name) + "\"");
												// The case-insensitive match against the session
												// image keeps the previous choice selected after a
												// re-render.
												if(tmp_name.equalsIgnoreCase(imagename))
													out.print(" selected");
												out.print(">" + StringUtil.getHtmlSafeValue(files_array[i].getName()) + "</option>\n");
											
											}
										}
									}
								}
							}

      out.write("\n\t\t\t\t\t</select>\n\t\t\t\t</div>\n\t\t\t</fieldset>\n\t\t\t<br><br>\n\t\t\t<input type=\"submit\" class=\"btn\" name=\"action\" value=\"");
      out.print( DashConstants.btn_sendcmd );
      out.write("\"/>\n\t\t\t\n\t\t\t");
 // Inside the connected branch, so this second disconnect button is shown whenever the power
 // controls are.
 if(powerCtrlConnected) { 
      out.write("\n\t\t\t\t<input type=\"submit\" class=\"btn\" name=\"action\" value=\"");
      out.print( DashConstants.btn_disconnect );
      out.write("\"/>\n\t\t\t");
 } 
      out.write("\n\t\t\t\n\t\t");
 } 
      // Submitted as dashtab=1 to mark that the power form sent the request.
      out.write("\n\t\t<input type=\"hidden\" name=\"dashtab\" value=\"");
      out.print( 1 );
      out.write("\"/>\n\t</form>\n\t\n\t<div>\n\t\t");

		// Shows the same dashresult as the configuration tab, so one action's message appears
		// under both forms.
		if(dashReturn != null)
		{
				if(dashReturn.getResult() == 0)
				{
					
      out.write("\n\t\t\t\t\t\t<p style=\"color: green\">");
      out.print( dashReturn.getMessage() );
      out.write("</p>\n\t\t\t\t\t");

				}
				else
				{
					
      out.write("\n\t\t\t\t\t\t<p style=\"color: red\">");
      out.print( dashReturn.getMessage() );
      out.write("</p>\n\t\t\t\t\t");

				}
		}

      out.write("\n\t</div>\n</div>");
      out.write("\n\t</div>\n\t\n</body>\n\n");
 } 
      out.write('\n');
      out.write('\n');
    } catch (java.lang.Throwable t) {
      // SkipPageException only signals that rendering should stop, so it is not treated as an
      // error.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            // Once the response is committed the buffered part is flushed; otherwise the buffer is
            // cleared so error output is not mixed with a partial page.
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (java.io.IOException e) {}
        // With no page context, for example when getPageContext itself failed, the throwable is
        // wrapped in a ServletException instead.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every path, including early failures where the page context is still null.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
