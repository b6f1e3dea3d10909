/*
 * Serves a user and group administration page. A caller whose session lacks a non-blank username
 * goes to /login.jsp. Otherwise the caller's permission for 'menu_user_control' is read through
 * UserControlDAO: no access forwards to no_permission.jsp, and any other value writes the full
 * HTML page. All visible text comes from a ModeResourceBundle built for the application-wide
 * 'appLocale'. The embedded browser script calls /usercontrol with JSON requests to list, add,
 * edit and delete users and groups, and both group dialogs get a permission table built from the
 * Features list.
 */
package org.apache.jsp;

import com.syam.i18n.ModeResourceBundle;
import com.syam.usercontrol.Feature;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.Features;
import com.syam.usercontrol.UserControlDAO;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.SkipPageException;

/**
 * The container calls _jspInit, then _jspService for each request and _jspDestroy at shutdown. The
 * static import sets and the dependency map describe the page to the container. The two instance
 * fields are set in _jspInit.
 */
public final class user_005faccess_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * Shared by every instance: it supplies the application context in _jspInit and hands out and
   * takes back the per-request PageContext in _jspService.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Keyed by included file path, with a value the container compares to decide whether this page
   * is still current; it is filled once in the static block.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  /**
   * Packages reported by getPackageImports; filled once in the static block and not changed by
   * this class afterwards.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  /**
   * Single-class imports reported by getClassImports, filled once in the static block.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    // Registers the included login check as the one dependency, so the container can notice when
    // that include changes.
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.usercontrol");
    _jspx_imports_packages.add("com.syam.servlet");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
    // One single-class import is registered, alongside the seven packages added above.
    _jspx_imports_classes.add("java.net.InetAddress");
  }

  /**
   * Taken from the JSP application context of this servlet's ServletContext when _jspInit runs.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  /**
   * Resolved from the servlet config in _jspInit; needs getServletConfig() to be available by
   * then.
   */
  private org.apache.tomcat.InstanceManager _jsp_instancemanager;

  /**
   * Returns the static map itself rather than a copy, so every instance reports the same object.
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
   * Runs after the servlet has its config, because both lookups go through getServletConfig().
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  /**
   * Handles one request. It rejects unsupported methods, obtains a buffered, session-backed
   * PageContext, and runs the login and permission checks before streaming the page. Any Throwable
   * goes to the container's error handling, and the finally block releases the PageContext on
   * every exit.
   */
  @SuppressWarnings("unchecked")
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
      throws java.io.IOException, javax.servlet.ServletException {

final java.lang.String _jspx_method = request.getMethod();
// A direct PUT gets 405, but the same PUT arriving through an error dispatch is let through so an
// error page can still render.
if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
return;
}

    // Declared outside the try so the catch and finally blocks can reach them; _jspx_out and
    // _jspx_page_context stay null until getPageContext succeeds, and the catch block tests for
    // that.
    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


try {
  // Set before anything is written, so the writer obtained later encodes as UTF-8.
  response.setContentType("text/html; charset=UTF-8");
  // Arguments: no error page, a session is required, an 8192-char buffer, autoflush on. The buffer
  // is what lets the forwards below still work after the first newlines have been written, since
  // nothing is committed yet.
  pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
  _jspx_page_context = pageContext;
  application = pageContext.getServletContext();
  config = pageContext.getServletConfig();
  // Non-null here, because the PageContext was requested with a session.
  session = pageContext.getSession();
  out = pageContext.getOut();
  _jspx_out = out;

//if there is no user name in the current session, forward the request
//page to the login page, else continue processing the request
if(true) 
{
	// A missing username or one that trims to empty, such as "   ", counts as not logged in. The
	// null test must come first, or trim would be called on a missing attribute.
	if(session.getAttribute("username") == null ||
	   "".equals(((String)session.getAttribute("username")).trim()))
	{
		// Forwards through the application's dispatcher using a context-relative path. The return
		// keeps the rest of the page from being written after control has passed to the login
		// page.
		application.getRequestDispatcher("/login.jsp").forward(request,response);
		return;
	}
}

	// This output sits in the buffer, so a forward to the no-permission page below can still
	// discard it.
	out.write("\n\n\n\n\n\n");

	//check user permissions...retrieve 'menu_user_control' for a user group
	String userName = (String) session.getAttribute("username");
	UserControlDAO userControlDAO = UserControlDAO.getInstance();
	// The result is compared against FeaturePermission constants with equals on this value, so the
	// code needs a non-null string here.
	String groupPermission = userControlDAO.getPermission("menu_user_control", userName);
	// Only decides whether the input-disabling script is emitted in the page head.
	boolean viewer = false;
	
	//if the user has no access, forward request to permission error page
	if(groupPermission.equals(FeaturePermission.TYPE_NOACCESS))
	{
		// The path is relative, so it resolves against this page's location. The return stops
		// further output after the forward.
		pageContext.forward("no_permission.jsp");
		return;
	}
	
	//if the user only has VIEW access, lock up all controls
	if(groupPermission.equals(FeaturePermission.TYPE_VIEW))
	{
		// Only an exact TYPE_VIEW match sets this; any other value that is not no-access leaves
		// every control enabled.
		viewer = true;
	}

	response.setCharacterEncoding("UTF-8");
	// Only changes how request parameters are decoded if none have been read yet; this method
	// reads no parameters itself.
	request.setCharacterEncoding("UTF-8");
	
	String contextPath = request.getContextPath();
	// Application scope, so every caller gets the same language regardless of their browser
	// settings.
	Locale appLocale = (Locale) application.getAttribute("appLocale");
	// Every getString key used below must exist in this bundle for the page to render.
	ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", appLocale);

	// Stylesheet URLs are the context path, a slash and the bundle value; a context "/app" with a
	// value "css/admin.css" gives "/app/css/admin.css".
	out.write("\n\n<html>\n\n\t<head>\n\t\t<!-- JQuery and JQuery UI section -->\n\t\t<link rel=\"stylesheet\" type=\"text/css\" href=\"");
	out.print(contextPath);
	out.write('/');
	out.print(bundle.getString("admin_css_file"));
	out.write("\">\n    \t<link rel=\"stylesheet\" type=\"text/css\" href=\"");
	out.print(contextPath);
	out.write('/');
	out.print(bundle.getString("admin_custom_css_file"));
	// serverUrl is built from the browser's own protocol and host plus "/usercontrol", not from
	// contextPath. Each do function serializes its form into the query string and adds an action
	// parameter. procResponse then reloads both lists and closes the dialog whose id is held in
	// openDialog, which is why every open button sets openDialog first.
	out.write("\">\n\t\t<link rel=\"stylesheet\" href=\"/scripts/redmond/jquery-ui-1.8.6.custom.css\">\n\t\t<script type=\"text/javascript\" src=\"/scripts/jquery-1.4.4.js\"></script>\n\t\t<script type=\"text/javascript\" src=\"/scripts/jquery-ui-1.8.6.custom.min.js\"></script>\n\t\t<script type=\"text/javascript\" src=\"/scripts/i18n/jquery-ui-i18n.js\"></script>\n\t\t<script type=\"text/javascript\" src=\"/scripts/jquery-form.js\"></script>\n\t\t\n\t\t<script language=\"javascript\">\n\t\t\n\t\t\tvar users = null;\n\t\t\tvar groups = null;\n\t\t\tvar serverUrl = window.location.protocol + \"//\" + window.location.host + \"/usercontrol\";\n\t\t\tvar openDialog = null;\n\t\t\n\t\t\tfunction procResponse()\n\t\t\t{\n\t\t\t\tupdateUsers();\n\t\t\t\tupdateGroups();\n\t\t\t\t\n\t\t\t\t$(\"#\" + openDialog).dialog(\"close\");\n\t\t\t}\n\t\t\n\t\t//------------------------------------------------\n\t\t//USER CONTROLS\n\t\t//------------------------------------------------\n\t\t\n\t\t\tfunction doAddUser()\n\t\t\t{\n\t\t\t\tvar getArgs = $(\"#frmUserAdd\").formSerialize();\n\n\t\t\t\t$.getJSON\n\t\t\t\t(\n\t\t\t\t\tserverUrl + \"?\" + getArgs,\n\t\t\t\t\t{\"action\":\"userAdd\"},\n\t\t\t\t\tprocResponse\n");
	out.write("\t\t\t\t);\n\t\t\t}\n\t\t\n\t\t\tfunction doEditUser()\n\t\t\t{\n\t\t\t\tvar getArgs = $(\"#frmUserEdit\").formSerialize();\n\n\t\t\t\t$.getJSON\n\t\t\t\t(\n\t\t\t\t\tserverUrl + \"?\" + getArgs,\n\t\t\t\t\t{\"action\":\"userEdit\"},\n\t\t\t\t\tprocResponse\n\t\t\t\t);\n\t\t\t}\n\t\t\t\n\t\t\tfunction doDeleteUser()\n\t\t\t{\n\t\t\t\tvar getArgs = $(\"#frmUserDelete\").formSerialize();\n\n\t\t\t\t$.getJSON\n\t\t\t\t(\n\t\t\t\t\tserverUrl + \"?\" + getArgs,\n\t\t\t\t\t{\"action\":\"userDelete\"},\n\t\t\t\t\tprocResponse\n\t\t\t\t);\n\t\t\t}\n\t\t\t\n\t\t\tfunction procGetUsers(data)\n\t\t\t{\n\t\t\t\tif(data != null)\n\t\t\t\t{\n\t\t\t\t\tusers = data;\n\t\t\t\t\t\n\t\t\t\t\t$(\"#selUsers\").removeOption(/./);\n\t\t\t\t\t$.each(users, function(key,user){\n\t\t\t\t\t\t$(\"#selUsers\").append($(\"<option/>\").val(user.id).attr(\"groupid\", user.group_id).text(user.name));\n\t\t\t\t\t});\n\t\t\t\t}\n\t\t\t}\n\t\t\t\n\t\t\t$(\n\t\t\t\tfunction()\n\t\t\t\t{\n\t\t\t\t\t$(\"#btn_userAdd\").click(\n\t\t\t\t\t\tfunction()\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\topenDialog = \"divUserAdd\";\n\t\t\t\t\t\t\t$(\"#divUserAdd\").dialog(\"open\");\n\t\t\t\t\t\t}\n\t\t\t\t\t);\n\t\t\t\t\t\n\t\t\t\t\t$(\"#btn_userEdit\").click(\n\t\t\t\t\t\tfunction()\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\tvar selectedUser = $(\"#selUsers :selected\");\n\t\t\t\t\t\t\tif(selectedUser.val() != null)\n");
	// Edit and delete act only when the list has a selection. The edit dialog is pre-filled from
	// the option's value, its groupid attribute and its text, all set in procGetUsers.
	out.write("\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\t$(\"#frmUserEdit_id\").val(selectedUser.val());\n\t\t\t\t\t\t\t\t$(\"#frmUserEdit_group\").selectOptions(selectedUser.attr(\"groupid\"));\n\t\t\t\t\t\t\t\t$(\"#frmUserEdit_name\").val(selectedUser.text());\n\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\topenDialog = \"divUserEdit\";\n\t\t\t\t\t\t\t\t$(\"#divUserEdit\").dialog(\"open\");\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t}\n\t\t\t\t\t);\n\t\t\t\t\t\n\t\t\t\t\t$(\"#btn_userDel\").click(\n\t\t\t\t\t\tfunction()\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\tvar selectedUser = $(\"#selUsers :selected\");\n\t\t\t\t\t\t\tif(selectedUser.val() != null)\n\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\tif(confirm(\"");
	// Bundle text printed into the script lands inside JavaScript double-quoted strings and object
	// keys, so these values must not contain a double quote or a line break.
	out.print(bundle.getString("user_group_confirm_delete_user"));
	out.write("\"))\n\t\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\t\t$(\"#frmUserDelete_id\").val(selectedUser.val());\n\t\t\t\t\t\t\t\t\tdoDeleteUser();\n\t\t\t\t\t\t\t\t}\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t}\n\t\t\t\t\t);\n\t\t\t\t\t\n\t\t\t\t\t//add user modal form dialog\n\t\t\t\t\t$(\"#divUserAdd\").dialog\n\t\t\t\t\t({\n\t\t\t\t\t\tautoOpen: false,\n\t\t\t\t\t\tmodal: true,\n\t\t\t\t\t\theight: 400,\n\t\t\t\t\t\twidth: 350,\n\t\t\t\t\t\tbuttons:\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\"");
	out.print(bundle.getString("user_group_add_user"));
	out.write("\": doAddUser,\n\t\t\t\t\t\t\t\"");
	out.print(bundle.getString("admin_btn_cancel"));
	// Closing the add-user dialog blanks every input inside it, whether it was cancelled or closed
	// by procResponse after a successful add.
	out.write("\": function() {$(this).dialog(\"close\");}\n\t\t\t\t\t\t},\n\t\t\t\t\t\tclose: function()\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t$(\"#divUserAdd :input\").val(\"\");\n\t\t\t\t\t\t}\n\t\t\t\t\t});\n\t\t\t\t\t\n\t\t\t\t\t//edit user modal form dialog\n\t\t\t\t\t$(\"#divUserEdit\").dialog\n\t\t\t\t\t({\n\t\t\t\t\t\tautoOpen: false,\n\t\t\t\t\t\tmodal: true,\n\t\t\t\t\t\theight: 400,\n\t\t\t\t\t\twidth: 350,\n\t\t\t\t\t\tbuttons:\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\"");
	out.print(bundle.getString("admin_btn_apply"));
	out.write("\": doEditUser,\n\t\t\t\t\t\t\t\"");
	out.print(bundle.getString("admin_btn_cancel"));
	// setGroupAccessOptions expects an array of pairs, the feature name and the stored value, and
	// checks the radio with that name and value. The edit button calls it before opening the
	// dialog, so the radios may change after the dialog is already visible.
	out.write("\": function() {$(this).dialog(\"close\");}\n\t\t\t\t\t\t},\n\t\t\t\t\t\tclose: function(){}\n\t\t\t\t\t});\n\t\t\t\t}\n\t\t\t);\n\t\t\t\n\t\t//------------------------------------------------\n\t\t//GROUP CONTROLS\n\t\t//------------------------------------------------\n\t\t\t\n\t\t\tfunction setGroupAccessOptions(id)\n\t\t\t{\n\t\t\t\t$.getJSON\n\t\t\t\t(\n\t\t\t\t\tserverUrl,\n\t\t\t\t\t{\n\t\t\t\t\t\t\"action\":\"groupGetPermissions\",\n\t\t\t\t\t\t\"id\":id\n\t\t\t\t\t},\n\t\t\t\t\tfunction(data)\n\t\t\t\t\t{\n\t\t\t\t\t\tif(data != null)\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t$.each(data, function(key,feature){\n\t\t\t\t\t\t\t\t$(\"[name=\"+feature[0]+\"]\").filter(\"[value=\"+feature[1]+\"]\").attr(\"checked\",\"checked\");\n\t\t\t\t\t\t\t});\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t);\n\t\t\t}\n\t\t\t\n\t\t\tfunction doAddGroup()\n\t\t\t{\n\t\t\t\tvar getArgs = $(\"#frmGroupAdd\").formSerialize();\n\n\t\t\t\t$.getJSON\n\t\t\t\t(\n\t\t\t\t\tserverUrl + \"?\" + getArgs,\n\t\t\t\t\t{\"action\":\"groupAdd\"},\n\t\t\t\t\tprocResponse\n\t\t\t\t);\n\t\t\t}\n\t\t\n\t\t\tfunction doEditGroup()\n\t\t\t{\n\t\t\t\tvar getArgs = $(\"#frmGroupEdit\").formSerialize();\n\n\t\t\t\t$.getJSON\n\t\t\t\t(\n\t\t\t\t\tserverUrl + \"?\" + getArgs,\n\t\t\t\t\t{\"action\":\"groupEdit\"},\n\t\t\t\t\tprocResponse\n\t\t\t\t);\n\t\t\t}\n\t\t\t\n\t\t\tfunction doDeleteGroup()\n");
	// procGetGroups rebuilds the group list and then copies all its options into both user
	// dialogs' group selects. Those selects therefore stay empty until the group list has loaded
	// once.
	out.write("\t\t\t{\n\t\t\t\tvar getArgs = $(\"#frmGroupDelete\").formSerialize();\n\n\t\t\t\t$.getJSON\n\t\t\t\t(\n\t\t\t\t\tserverUrl + \"?\" + getArgs,\n\t\t\t\t\t{\"action\":\"groupDelete\"},\n\t\t\t\t\tprocResponse\n\t\t\t\t);\n\t\t\t}\n\t\t\n\t\t\tfunction procGetGroups(data)\n\t\t\t{\n\t\t\t\tif(data != null)\n\t\t\t\t{\n\t\t\t\t\tgroups = data;\n\t\t\t\t\t\n\t\t\t\t\t$(\"#selGroups\").removeOption(/./);\n\t\t\t\t\t$(\"#frmUserAdd_group\").removeOption(/./);\n\t\t\t\t\t$(\"#frmUserEdit_group\").removeOption(/./);\n\t\t\t\t\t\n\t\t\t\t\t$.each(groups, function(key,group){\n\t\t\t\t\t\t$(\"#selGroups\").append($(\"<option/>\").val(group.id).text(group.name));\n\t\t\t\t\t});\n\t\t\t\t\t\n\t\t\t\t\t$(\"#selGroups\").copyOptions(\"#frmUserAdd_group\",\"all\");\n\t\t\t\t\t$(\"#selGroups\").copyOptions(\"#frmUserEdit_group\",\"all\");\n\t\t\t\t}\n\t\t\t}\n\t\t\t\n\t\t\t$(\n\t\t\t\tfunction()\n\t\t\t\t{\n\t\t\t\t\t//page 'add group' button\n\t\t\t\t\t$(\"#btn_groupAdd\").click(\n\t\t\t\t\t\tfunction()\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\topenDialog = \"divGroupAdd\";\n\t\t\t\t\t\t\t$(\"#divGroupAdd\").dialog(\"open\");\n\t\t\t\t\t\t}\n\t\t\t\t\t);\n\n\t\t\t\t\t//edit group button\n\t\t\t\t\t$(\"#btn_groupEdit\").click(\n\t\t\t\t\t\tfunction()\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\tvar selectedGroup = $(\"#selGroups :selected\");\n");
	out.write("\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t$(\"#frmGroupEdit_id\").val(selectedGroup.val());\n\t\t\t\t\t\t\t$(\"#frmGroupEdit_name\").val(selectedGroup.text());\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\tsetGroupAccessOptions(selectedGroup.val());\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\topenDialog = \"divGroupEdit\";\n\t\t\t\t\t\t\t$(\"#divGroupEdit\").dialog(\"open\");\n\t\t\t\t\t\t}\n\t\t\t\t\t);\n\n\t\t\t\t\t//delete group button\n\t\t\t\t\t$(\"#btn_groupDel\").click(\n\t\t\t\t\t\tfunction()\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\tvar selectedGroup = $(\"#selGroups :selected\");\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\tif(selectedGroup.val() != null)\n\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\tif(confirm(\"");
	out.print(bundle.getString("user_group_confirm_delete_group"));
	out.write("\"))\n\t\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\t\t$(\"#frmGroupDelete_id\").val(selectedGroup.val());\n\t\t\t\t\t\t\t\t\tdoDeleteGroup();\n\t\t\t\t\t\t\t\t}\n\t\t\t\t\t\t\t}\n\t\t\t\t\t\t}\n\t\t\t\t\t);\n\t\t\t\t\t\n\t\t\t\t\t//add group modal form dialog\n\t\t\t\t\t$(\"#divGroupAdd\").dialog\n\t\t\t\t\t({\n\t\t\t\t\t\tautoOpen: false,\n\t\t\t\t\t\tmodal: true,\n\t\t\t\t\t\theight: 450,\n\t\t\t\t\t\twidth: 600,\n\t\t\t\t\t\tbuttons:\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\"");
	out.print(bundle.getString("user_group_add_group"));
	out.write("\": doAddGroup,\n\t\t\t\t\t\t\t\"");
	out.print(bundle.getString("admin_btn_cancel"));
	// Closing either group dialog blanks its name and resets its radios to modify, the same
	// default the server-side tables render.
	out.write("\": function() {$(this).dialog(\"close\");}\n\t\t\t\t\t\t},\n\t\t\t\t\t\tclose: function()\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t$(\"#frmGroupAdd_name\").val(\"\");\n\t\t\t\t\t\t\t$(\"#frmGroupAdd :radio\").filter(\"[value=modify]\").attr(\"checked\",true);\n\t\t\t\t\t\t}\n\t\t\t\t\t});\n\n\t\t\t\t\t//edit group modal form dialog\n\t\t\t\t\t$(\"#divGroupEdit\").dialog\n\t\t\t\t\t({\n\t\t\t\t\t\tautoOpen: false,\n\t\t\t\t\t\tmodal: true,\n\t\t\t\t\t\theight: 450,\n\t\t\t\t\t\twidth: 600,\n\t\t\t\t\t\tbuttons:\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\"");
	out.print(bundle.getString("admin_btn_apply"));
	out.write("\": doEditGroup,\n\t\t\t\t\t\t\t\"");
	out.print(bundle.getString("admin_btn_cancel"));
	// Rebuilding a list clears its selection, so edit and delete are disabled again until the next
	// change event on that list.
	out.write("\": function() {$(this).dialog(\"close\");}\n\t\t\t\t\t\t},\n\t\t\t\t\t\tclose: function()\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\t$(\"#frmGroupEdit_name\").val(\"\");\n\t\t\t\t\t\t\t$(\"#frmGroupEdit :radio\").filter(\"[value=modify]\").attr(\"checked\",true);\n\t\t\t\t\t\t}\n\t\t\t\t\t});\n\t\t\t\t}\n\t\t\t);\n\t\t\t\n\t\t//------------------------------------------------\n\t\t// GENERAL PAGE FUNCTIONS\n\t\t//------------------------------------------------\n\t\t\t\n\t\t\tfunction updateUsers()\n\t\t\t{\n\t\t\t\t//get list of users and populate user select box\n\t\t\t\t$.getJSON\n\t\t\t\t(\n\t\t\t\t\tserverUrl,\n\t\t\t\t\t{\"action\":\"getUserList\"},\n\t\t\t\t\tprocGetUsers\n\t\t\t\t);\n\t\t\t\t\n\t\t\t\t$(\"#btn_userEdit\").attr('disabled', 'disabled');\n\t\t\t\t$(\"#btn_userDel\").attr('disabled', 'disabled');\n\t\t\t}\n\t\t\t\n\t\t\tfunction updateGroups()\n\t\t\t{\n\t\t\t\t//get list of groups and populate group select box\n\t\t\t\t$.getJSON\n\t\t\t\t(\n\t\t\t\t\tserverUrl,\n\t\t\t\t\t{\"action\":\"getGroupList\"},\n\t\t\t\t\tprocGetGroups\n\t\t\t\t);\n\t\t\t\t\n\t\t\t\t$(\"#btn_groupEdit\").attr('disabled', 'disabled');\n\t\t\t\t$(\"#btn_groupDel\").attr('disabled', 'disabled');\n\t\t\t}\n\t\t\n\t\t//------------------------------------------------\n\t\t// document ready\n");
	// Turning the cache off makes jQuery add a unique parameter to each getJSON call, so the lists
	// reflect changes made a moment earlier.
	out.write("\t\t// populate users/groups, designate jquery types\n\t\t//------------------------------------------------\n\t\t\t\n\t\t\t$(document).ready\n\t\t\t(\n\t\t\t\tfunction() {\n\t\t\t\t\t$.ajaxSetup({ cache: false });\n\t\t\t\t\tupdateUsers();\n\t\t\t\t\tupdateGroups();\n\t\t\t\t\t\n\t\t\t\t\t$(\"#btn_userEdit\").attr('disabled', 'disabled');\n\t\t\t\t\t$(\"#btn_userDel\").attr('disabled', 'disabled');\n\t\t\t\t\t\n\t\t\t\t\t$(\"#btn_groupEdit\").attr('disabled', 'disabled');\n\t\t\t\t\t$(\"#btn_groupDel\").attr('disabled', 'disabled');\n\t\t\t\t\t\n\t\t\t\t\t$(\"#selUsers\").change( function() {\n\t\t\t\t\t\t$(\"#btn_userEdit\").removeAttr('disabled');\n\t\t\t\t\t\t$(\"#btn_userDel\").removeAttr('disabled');\n\t\t\t\t\t});\n\t\t\t\t\t\n\t\t\t\t\t$(\"#selGroups\").change( function() {\n\t\t\t\t\t\t$(\"#btn_groupEdit\").removeAttr('disabled');\n\t\t\t\t\t\t$(\"#btn_groupDel\").removeAttr('disabled');\n\t\t\t\t\t});\n\t\t\t\t}\n\t\t\t);\n\t\t\t\n\t\t\t//------------------------------------------------\n\t\t\t\n\t\t</script>\n\t\t\n\t\t");
// The script runs on window load, after the document-ready handlers, and disables every input on
// the page, including the buttons.
if (viewer) {
	out.write("\n\t\t<script>\n\t\t\t$(window).load\n\t\t\t(\n\t\t\t\tfunction()\n\t\t\t\t{\n\t\t\t\t\t$(\":input\").attr(\"disabled\",\"disabled\");\n\t\t\t\t}\n\t\t\t);\n\t\t</script>\n\t");
}
	out.write("\n\t</head>\n\t\n\t<body>\n\t\n\t\t<!-- hidden jquery modal dialog forms -->\n\t\t\n\t\t<div id=\"divUserAdd\" title=\"");
	out.print(bundle.getString("user_group_add_user"));
	// The submit handler calls doAddUser and returns false, so pressing Enter sends the JSON
	// request instead of navigating to /usercontrol.
	out.write("\">\n\t\t\t<fieldset>\n\t\t\t\t<form id=\"frmUserAdd\" action=\"/usercontrol\" onsubmit=\"doAddUser(); return false;\">\n\t\t\t\t\t<label for=\"name\">");
	out.print(bundle.getString("user_group_user_name"));
	out.write("</label><br>\n\t\t\t\t\t<input id=\"frmUserAdd_name\" type=\"text\" name=\"name\" />\n\t\t\t\t\t<br>\n\t\t\t\t\t<label for=\"group\">");
	out.print(bundle.getString("user_group_user_group"));
	out.write("</label><br>\n\t\t\t\t\t<select id=\"frmUserAdd_group\" name=\"group\">\n\t\t\t\t\t</select>\n\t\t\t\t</form>\n\t\t\t</fieldset>\n\t\t</div>\n\t\t\n\t\t<div id=\"divUserEdit\" title=\"");
	out.print(bundle.getString("user_group_edit_user"));
	out.write("\">\n\t\t\t<fieldset>\n\t\t\t\t<form id=\"frmUserEdit\" action=\"/usercontrol\" onsubmit=\"doEditUser(); return false;\">\n\t\t\t\t\t<input id=\"frmUserEdit_id\" type=\"hidden\" name=\"id\"/>\n\t\t\t\t\t<label for=\"name\">");
	out.print(bundle.getString("user_group_user_name"));
	out.write("</label><br>\n\t\t\t\t\t<input id=\"frmUserEdit_name\" type=\"text\" name=\"name\" />\n\t\t\t\t\t<br>\n\t\t\t\t\t<label for=\"group\">");
	out.print(bundle.getString("user_group_user_group"));
	// The edit form names its group field "groupid" while the add form uses "group", so the two
	// actions send different parameter names.
	out.write("</label><br>\n\t\t\t\t\t<select id=\"frmUserEdit_group\" name=\"groupid\">\n\t\t\t\t\t</select>\n\t\t\t\t</form>\n\t\t\t</fieldset>\n\t\t</div>\n\t\t\n\t\t<form id=\"frmUserDelete\" action=\"/usercontrol\">\n\t\t\t<input id=\"frmUserDelete_id\" type=\"hidden\" name=\"id\"/>\n\t\t</form>\n\t\t\n\t\t\n\t\t<div id=\"divGroupAdd\" title=\"");
	out.print(bundle.getString("user_group_add_group"));
	out.write("\">\n\t\t\t<fieldset>\n\t\t\t\t<form id=\"frmGroupAdd\" action=\"/usercontrol\" onsubmit=\"doAddGroup(); return false;\">\n\t\t\t\t\t<label for=\"name\">");
	out.print(bundle.getString("user_group_group_name"));
	out.write("</label><br>\n\t\t\t\t\t<input id=\"frmGroupAdd_id\" type=\"hidden\" name=\"id\" />\n\t\t\t\t\t<input id=\"frmGroupAdd_name\" type=\"text\" name=\"name\" />\n\t\t\t\t\t<br>\n\t\t\t\t\t<h3 class='popupText'>");
	out.print(bundle.getString("user_group_features_heading"));
	out.write("</h3>\n\t\t\t\t\t<table>\n\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t<th></th>\n\t\t\t\t\t\t\t<th class='popupText'>");
	out.print(bundle.getString("user_group_features_modify_column"));
	out.write("</th>\n\t\t\t\t\t\t\t<th class='popupText'>");
	out.print(bundle.getString("user_group_features_view_column"));
	out.write("</th>\n\t\t\t\t\t\t\t<th class='popupText'>");
	out.print(bundle.getString("user_group_features_no_access_column"));
	out.write("</th>\n\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t");

						// The same list drives both group tables; it is fetched again for the edit
						// dialog.
						ArrayList<Feature> features = Features.getInstance().getFeatures();
						String prevCategory = "";
						
						for(Feature feature : features)
						{
							// A heading is written whenever the category differs from the previous
							// row. Features in categories A, A, B, A produce three headings, so
							// features must be adjacent to share one heading. A first feature
							// whose category is empty gets no heading, because prevCategory starts
							// empty.
							if(!prevCategory.equals(feature.getCategory()))
							{
								out.println("<tr><th colspan='4'><hr></th></tr>");
								out.println("<tr><th colspan='4' class='popupText'>"+feature.getCategory()+"</th></tr>");
								out.println("</tr>");
							}
							out.println("<tr>");
							
							// A non-empty page gives "page: desc", so page "Reports" with desc
							// "Export" shows "Reports: Export". A null page is not equal to "" and
							// would print as "null: " before the description.
							if(!"".equals(feature.getPage()))
							{
								out.println("<td class='popupText'>"+feature.getPage()+": "+feature.getDesc()+"</td>");
							}
							else
							{
								out.println("<td class='popupText'>"+feature.getDesc()+"</td>");
							}
							
							// The three radios share the feature name, so they form one choice per
							// feature with modify checked by default. On submit the form sends
							// name=modify, view or noaction. setGroupAccessOptions selects by the
							// same name and value pairs.
							out.println("<td><input type='radio' id='"+feature.getName()+"_modify' " +
										"name='"+feature.getName()+"' value='modify' checked='checked'/></td>"
							);
							out.println("<td><input type='radio' id='"+feature.getName()+"_view' " +
										"name='"+feature.getName()+"' value='view'/></td>"
							);
							out.println("<td><input type='radio' id='"+feature.getName()+"_noaction' " +
										"name='"+feature.getName()+"' value='noaction'/></td>"
							);
							
							out.println("</tr>");
							
							// Recorded after the row so the next iteration compares against this
							// feature's category.
							prevCategory = feature.getCategory();
						}
					
	out.write("\n\t\t\t\t\t</table>\n\t\t\t\t\t\n\t\t\t\t</form>\n\t\t\t</fieldset>\n\t\t</div>\n\t\t\n\t\t<div id=\"divGroupEdit\" title=\"");
	out.print(bundle.getString("user_group_edit_group"));
	out.write("\">\n\t\t\t<fieldset>\n\t\t\t\t<form id=\"frmGroupEdit\" action=\"/usercontrol\" onsubmit=\"doEditGroup(); return false;\">\n\t\t\t\t\t<label for=\"name\">");
	out.print(bundle.getString("user_group_group_name"));
	out.write("</label><br>\n\t\t\t\t\t<input id=\"frmGroupEdit_id\" type=\"hidden\" name=\"id\" />\n\t\t\t\t\t<input id=\"frmGroupEdit_name\" type=\"text\" name=\"name\" />\n\t\t\t\t\t<br>\n\t\t\t\t\t<h3 class='popupText'>");
	out.print(bundle.getString("user_group_features_heading"));
	out.write("</h3>\n\t\t\t\t\t<table>\n\t\t\t\t\t\t<tr>\n\t\t\t\t\t\t\t<th></th>\n\t\t\t\t\t\t\t<th class='popupText'>");
	out.print(bundle.getString("user_group_features_modify_column"));
	out.write("</th>\n\t\t\t\t\t\t\t<th class='popupText'>");
	out.print(bundle.getString("user_group_features_view_column"));
	out.write("</th>\n\t\t\t\t\t\t\t<th class='popupText'>");
	out.print(bundle.getString("user_group_features_no_access_column"));
	out.write("</th>\n\t\t\t\t\t\t</tr>\n\t\t\t\t\t\t");

						// The edit dialog renders the same rows as the add table, so a change to
						// one loop must be made in the other. setGroupAccessOptions matches radios
						// by name across the whole page, so it checks matching radios in both
						// tables.
						ArrayList<Feature> groupFeatures = Features.getInstance().getFeatures();
						String groupPrevCategory = "";
						
						for(Feature feature : groupFeatures)
						{
							// Same heading rule as the add table: a new heading appears only when
							// the category changes between consecutive features.
							if(!groupPrevCategory.equals(feature.getCategory()))
							{
								out.println("<tr><th colspan='4'><hr></th></tr>");
								out.println("<tr><th colspan='4' class='popupText'>"+feature.getCategory()+"</th></tr>");
								out.println("</tr>");
							}
							
							out.println("<tr>");
							
							if(!"".equals(feature.getPage()))
							{
								out.println("<td class='popupText'>"+feature.getPage()+": "+feature.getDesc()+"</td>");
							}
							else
							{
								out.println("<td class='popupText'>"+feature.getDesc()+"</td>");
							}
							
							// These radios carry the same names and values as the add table's, and
							// frmGroupEdit serializes only its own copy.
							out.println("<td><input type='radio' id='"+feature.getName()+"_modify' " +
										"name='"+feature.getName()+"' value='modify' checked='checked'/></td>"
							);
							out.println("<td><input type='radio' id='"+feature.getName()+"_view' " +
										"name='"+feature.getName()+"' value='view'/></td>"
							);
							out.println("<td><input type='radio' id='"+feature.getName()+"_noaction' " +
										"name='"+feature.getName()+"' value='noaction'/></td>"
							);
							
							out.println("</tr>");
							
							groupPrevCategory = feature.getCategory();
						}
						
					
	// The delete form sits inside the edit dialog, but doDeleteGroup finds it by id, so its place
	// in the markup does not affect the request.
	out.write("\n\t\t\t\t\t</table>\n\t\t\t\t\t\n\t\t\t\t</form>\n\t\t\t\t\n\t\t\t\t<form id=\"frmGroupDelete\" action=\"/usercontrol\">\n\t\t\t\t\t<input id=\"frmGroupDelete_id\" type=\"hidden\" name=\"id\"/>\n\t\t\t\t</form>\n\t\t\t</fieldset>\n\t\t</div>\n\t\t\n\t\t<!-- end dialog forms -->\n\t\t\n\t\n\t\t<!-- main page area -->\n\t\t<div style=\"font-family: arial, helvetica, sans-serif;font-weight: bold;font-size: 12px;\">\n        \t");
	out.print(bundle.getString("user_group_page_heading"));
	out.write("\n        </div><br>\n\t\t\n\t\t<div style=\"float: left; width: 380px\">\n\t\t\t<fieldset class=\"fieldset plain\">\n\t\t\t\n\t\t\t\t<legend class=\"generic\">");
	out.print(bundle.getString("user_group_users_heading"));
	// The list starts empty and is filled by updateUsers on document ready. Its change handler is
	// what enables the edit and delete buttons below it.
	out.write("</legend>\n\t\t\t\t\n\t\t\t\t<div style=\"float: left\">\n\t\t\t\t\t<select id=\"selUsers\" size=\"4\" style=\"width: 200px; height: 400px\">\n\t\t\t\t\t</select>\n\t\t\t\t</div>\n\t\t\t\t<div style=\"float: left\">\n\t\t\t\t\t<input class=\"btn\" type=\"button\" id=\"btn_userAdd\" value=\"");
	out.print(bundle.getString("user_group_add_user"));
	out.write("\"><br><br>\n\t\t\t\t\t<input class=\"btn\" type=\"button\" id=\"btn_userEdit\" value=\"");
	out.print(bundle.getString("user_group_edit_user"));
	out.write("\"><br><br>\n\t\t\t\t\t<input class=\"btn\" type=\"button\" id=\"btn_userDel\" value=\"");
	out.print(bundle.getString("user_group_delete_user"));
	out.write("\">\n\t\t\t\t</div>\n\t\t\t</fieldset>\n\t\t</div>\n\t\t<div style=\"float: left; width: 380px;\">\n\t\t\t<fieldset class=\"fieldset plain\">\n\t\t\t\t<legend class=\"generic\">");
	out.print(bundle.getString("user_group_groups_heading"));
	// The group list is filled by updateGroups, which also supplies the group choices in both user
	// dialogs.
	out.write("</legend>\n\t\t\t\t\n\t\t\t\t<div style=\"float: left\">\n\t\t\t\t\t<select id=\"selGroups\" size=\"4\" style=\"width: 200px; height: 400px\">\n\t\t\t\t\t</select>\n\t\t\t\t</div>\n\t\t\t\t<div style=\"float: left\">\n\t\t\t\t\t<input class=\"btn\" type=\"button\" id=\"btn_groupAdd\" value=\"");
	out.print(bundle.getString("user_group_add_group"));
	out.write("\"><br><br>\n\t\t\t\t\t<input class=\"btn\" type=\"button\" id=\"btn_groupEdit\" value=\"");
	out.print(bundle.getString("user_group_edit_group"));
	out.write("\"><br><br>\n\t\t\t\t\t<input class=\"btn\" type=\"button\" id=\"btn_groupDel\" value=\"");
	out.print(bundle.getString("user_group_delete_group"));
	out.write("\">\n\t\t\t\t</div>\n\t\t\t\t\n\t\t\t</fieldset>\n\t\t</div>\n\t</body>\n\n</html>");
} catch (Throwable t) {
  // SkipPageException ends the page silently. For any other error, output already committed is
  // flushed and uncommitted output is discarded. The error then goes to handlePageException, or is
  // wrapped in a ServletException if no PageContext was ever created.
  if (!(t instanceof SkipPageException)){
    out = _jspx_out;
    if (out != null && out.getBufferSize() != 0)
      try {
        if (response.isCommitted()) {
          out.flush();
        } else {
          // Discarding uncommitted output lets the error handling start a clean response; an
          // IOException here is ignored so the original error is the one reported.
          out.clearBuffer();
        }
      } catch (java.io.IOException e) {}
    if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    else throw new ServletException(t);
  }
} finally {
  // Runs on every exit, including the early returns after forwarding, returning this request's
  // PageContext to the factory.
  _jspxFactory.releasePageContext(_jspx_page_context);
}
}
}
