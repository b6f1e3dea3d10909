/*
 * Renders an HTML help page about managed systems, filling every title, heading and paragraph with
 * a localized string looked up in a ModeResourceBundle for the locale stored on the application.
 * The service method first rejects request methods other than GET, POST and HEAD unless the
 * request is an error dispatch. It then opens a page context and its buffered writer, picks an
 * icon prefix from the current ProductMode, and writes a fixed run of sections, each with a named
 * anchor and a jump-to-top link. _jspInit must run before service requests, and once the try block
 * is entered, the finally step releases the page context.
 */
package org.apache.jsp.help;

import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.ProductMode;

import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet whose whole request handling lives in _jspService; the static collections below
 * describe its included pages and imports to the container.
 */
public final class help_005fmanaged_005fsystems_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps each included page path to a last-modified timestamp; it is filled once in the static
   * block and never changed afterwards.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    // The path is relative to this page's folder, so "/help/../includes/productMode.jsp" resolves
    // to /includes/productMode.jsp.
    _jspx_dependants.put("/help/../includes/productMode.jsp", Long.valueOf(1102450542000L));
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
    _jspx_imports_classes.add("java.util.ResourceBundle");
    _jspx_imports_classes.add("com.syam.smc.ProductMode");
    _jspx_imports_classes.add("java.util.Locale");
  }

  /**
   * Both instance fields stay null until _jspInit sets them from the servlet config.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.tomcat.InstanceManager _jsp_instancemanager;

  /**
   * Returns the shared static map itself rather than a copy, so every caller sees the same
   * instance.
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

  public void _jspInit() {
    // Reads the expression factory from the JSP application context of this servlet's
    // ServletContext, so all pages in one web application share it.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  /**
   * Nothing is acquired per instance beyond the two fields above, so there is nothing to free
   * here.
   */
  public void _jspDestroy() {
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    // Error dispatches skip the method check, so this page can still render as an error page for a
    // request made with any method.
    if (!javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      final java.lang.String _jspx_method = request.getMethod();
      if ("GET".equals(_jspx_method) || "POST".equals(_jspx_method) || "HEAD".equals(_jspx_method) || javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      } else {
        // A DELETE, for example, gets a 405 here and returns before the try block, so no page
        // context is created or released.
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
      // The content type and charset are set before anything is written, so the body is encoded as
      // UTF-8.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments mean no error page URL, a session is needed, an 8192-byte output buffer and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');

	// icon name prefix for the current product mode
	String currentModeStr = "";
	// The checks run in order: desktop, then server, notebook and appliance, and the first match
	// wins. If none matches, the prefix stays empty and the icon file becomes "6_32x32.gif".
	ProductMode currentMode = ProductMode.getCurrentMode();
	if (currentMode.isDesktop())
		currentModeStr = "desktop";
	else if (currentMode.isServer())
		currentModeStr = "server";
	else if (currentMode.isNotebook())
		currentModeStr = "notebook";
	else if (currentMode.isAppliance())
		currentModeStr = "appliance";

      out.write("\n\n\n\n");
      response.setCharacterEncoding("UTF-8");
      // Setting the request encoding this late only affects parameters that have not yet been
      // read.
      request.setCharacterEncoding("UTF-8");
      out.write("\n\n");

  // The locale comes from a servlet-context attribute, so every request to this application sees
  // the same language, whatever the browser asks for.
  Locale   appLocale         = (Locale) application.getAttribute("appLocale"); 
  ModeResourceBundle res = new ModeResourceBundle("com/syam/i18n/ResourcesHelp", appLocale);

	// Fetched once and reused as the tooltip of every section's top-arrow link.
	String gotoTop = res.getString("help_jump_to_top");
	// Every stylesheet and image URL is prefixed with the context path; with "/smc", for example,
	// the arrow resolves to "/smc/images/icons/help/top_arrow.gif".
	String cp = request.getContextPath();

      out.write("\n\n<html>\n<head>\n\t<title>");
      out.print( res.getString("help_help") );
      out.write(':');
      out.write(' ');
      out.print( res.getString("help_title_managed_systems") );
      out.write("</title>\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print( cp );
      out.write('/');
      out.print( res.getString("help_css_file") );
      out.write("\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print( cp );
      out.write('/');
      out.print( res.getString("help_custom_css_file") );
      // The onLoad handler calls syncList in a frame named helpNav, so the page expects to be
      // shown inside a frameset that has such a frame.
      out.write("\">\n</head>\n<body class='help' onLoad='parent.frames[\"helpNav\"].syncList();'>\n<a name=\"top\"></a>\n\n<div class='helpHeading'><img src=\"");
      out.print( cp );
      out.write("/images/icons/systems/");
      // With the server mode, for example, the icon source becomes cp +
      // "/images/icons/systems/server6_32x32.gif".
      out.print( currentModeStr );
      out.write("6_32x32.gif\" border=\"0\" height=\"20\" width=\"20\" align=\"absmiddle\">&nbsp;");
      out.print( res.getString("help_title_managed_systems") );
      out.write("</div><br>\n");
      // Keys are looked up by either getString or getDefaultModeString, and the choice is fixed
      // per key here; switching the method for a key changes which bundle entry is shown.
      out.print( res.getDefaultModeString("help_detail_managing_system"));
      out.write("<br><br>\n\n<table width=\"90%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n    <td class=\"helpSection\" width=\"100%\"><a name=\"");
      // The anchor name is the literal key, so links can jump straight to a section with a
      // fragment such as #help_topic_ms_agent_icons.
      out.print( "help_topic_ms_agent_icons");
      // These single-character writes close the anchor's name attribute and emit an empty anchor
      // element.
      out.write('"');
      out.write('>');
      out.write('<');
      out.write('/');
      out.write('a');
      out.write('>');
      out.print( res.getString("help_topic_ms_agent_icons") );
      out.write("</td>\n    <td><a href=\"#top\" class=\"helpLink helpArrow\" title=\"");
      out.print( gotoTop );
      out.write("\"><img src=\"");
      out.print( cp );
      out.write("/images/icons/help/top_arrow.gif\" border=\"0\"></a></td>\n</tr>\n</table>\n");
      out.print( res.getDefaultModeString("help_detail_ms_agent_icons"));
      // Every later section repeats this pattern: a 90%-wide table with an anchored heading cell,
      // a top-arrow cell, then the detail text and a blank line.
      out.write("<br><br>\n\n<table width=\"90%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n    <td class=\"helpSection\" width=\"100%\"><a name=\"");
      out.print( "help_topic_ms_smc_tree");
      out.write('"');
      out.write('>');
      out.write('<');
      out.write('/');
      out.write('a');
      out.write('>');
      // Unlike the agent-icons heading above, this heading is looked up with getDefaultModeString.
      out.print( res.getDefaultModeString("help_topic_ms_smc_tree") );
      out.write("</td>\n    <td><a href=\"#top\" class=\"helpLink helpArrow\" title=\"");
      out.print( gotoTop );
      out.write("\"><img src=\"");
      out.print( cp );
      out.write("/images/icons/help/top_arrow.gif\" border=\"0\"></a></td>\n</tr>\n</table>\n");
      out.print( res.getDefaultModeString("help_detail_ms_smc_tree"));
      out.write("<br><br>\n\n<table width=\"90%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n    <td class=\"helpSection\" width=\"100%\"><a name=\"");
      out.print( "help_topic_ms_filtering");
      out.write('"');
      out.write('>');
      out.write('<');
      out.write('/');
      out.write('a');
      out.write('>');
      out.print( res.getString("help_topic_ms_filtering") );
      out.write("</td>\n    <td><a href=\"#top\" class=\"helpLink helpArrow\" title=\"");
      out.print( gotoTop );
      out.write("\"><img src=\"");
      out.print( cp );
      out.write("/images/icons/help/top_arrow.gif\" border=\"0\"></a></td>\n</tr>\n</table>\n");
      // The filtering heading and its detail text both come from getString.
      out.print( res.getString("help_detail_ms_filtering"));
      out.write("<br><br>\n\n<table width=\"90%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n    <td class=\"helpSection\" width=\"100%\"><a name=\"");
      out.print( "help_topic_ms_grouping_servers");
      out.write('"');
      out.write('>');
      out.write('<');
      out.write('/');
      out.write('a');
      out.write('>');
      out.print( res.getString("help_topic_ms_grouping_servers") );
      out.write("</td>\n    <td><a href=\"#top\" class=\"helpLink helpArrow\" title=\"");
      out.print( gotoTop );
      out.write("\"><img src=\"");
      out.print( cp );
      out.write("/images/icons/help/top_arrow.gif\" border=\"0\"></a></td>\n</tr>\n</table>\n");
      out.print( res.getString("help_detail_ms_grouping_servers"));
      out.write("<br><br>\n\n<table width=\"90%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n    <td class=\"helpSection\" width=\"100%\"><a name=\"");
      out.print( "help_topic_ms_changing_grouping");
      out.write('"');
      out.write('>');
      out.write('<');
      out.write('/');
      out.write('a');
      out.write('>');
      out.print( res.getDefaultModeString("help_topic_ms_changing_grouping") );
      out.write("</td>\n    <td><a href=\"#top\" class=\"helpLink helpArrow\" title=\"");
      out.print( gotoTop );
      out.write("\"><img src=\"");
      out.print( cp );
      out.write("/images/icons/help/top_arrow.gif\" border=\"0\"></a></td>\n</tr>\n</table>\n");
      out.print( res.getString("help_detail_ms_changing_grouping"));
      out.write("<br><br>\n\n<table width=\"90%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n    <td class=\"helpSection\" width=\"100%\"><a name=\"");
      out.print( "help_topic_ms_changing_sorting");
      out.write('"');
      out.write('>');
      out.write('<');
      out.write('/');
      out.write('a');
      out.write('>');
      out.print( res.getDefaultModeString("help_topic_ms_changing_sorting") );
      out.write("</td>\n    <td><a href=\"#top\" class=\"helpLink helpArrow\" title=\"");
      out.print( gotoTop );
      out.write("\"><img src=\"");
      out.print( cp );
      out.write("/images/icons/help/top_arrow.gif\" border=\"0\"></a></td>\n</tr>\n</table>\n");
      out.print( res.getString("help_detail_ms_changing_sorting"));
      out.write("<br><br>\n\n<table width=\"90%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n    <td class=\"helpSection\" width=\"100%\"><a name=\"");
      out.print( "help_topic_ms_subgrouping");
      out.write('"');
      out.write('>');
      out.write('<');
      out.write('/');
      out.write('a');
      out.write('>');
      out.print( res.getString("help_topic_ms_subgrouping") );
      out.write("</td>\n    <td><a href=\"#top\" class=\"helpLink helpArrow\" title=\"");
      out.print( gotoTop );
      out.write("\"><img src=\"");
      out.print( cp );
      out.write("/images/icons/help/top_arrow.gif\" border=\"0\"></a></td>\n</tr>\n</table>\n");
      out.print( res.getString("help_detail_ms_subgrouping"));
      out.write("<br><br>\n\n<table width=\"90%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n    <td class=\"helpSection\" width=\"100%\"><a name=\"");
      out.print( "help_topic_ms_removing_server");
      out.write('"');
      out.write('>');
      out.write('<');
      out.write('/');
      out.write('a');
      out.write('>');
      // The removing-server heading and its detail text both use getDefaultModeString.
      out.print( res.getDefaultModeString("help_topic_ms_removing_server") );
      out.write("</td>\n    <td><a href=\"#top\" class=\"helpLink helpArrow\" title=\"");
      out.print( gotoTop );
      out.write("\"><img src=\"");
      out.print( cp );
      out.write("/images/icons/help/top_arrow.gif\" border=\"0\"></a></td>\n</tr>\n</table>\n");
      out.print( res.getDefaultModeString("help_detail_ms_removing_server"));
      out.write("<br><br>\n\n<table width=\"90%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n    <td class=\"helpSection\" width=\"100%\"><a name=\"");
      out.print( "help_topic_ms_changing_reporting_server");
      out.write('"');
      out.write('>');
      out.write('<');
      out.write('/');
      out.write('a');
      out.write('>');
      out.print( res.getDefaultModeString("help_topic_ms_changing_reporting_server") );
      out.write("</td>\n    <td><a href=\"#top\" class=\"helpLink helpArrow\" title=\"");
      out.print( gotoTop );
      out.write("\"><img src=\"");
      out.print( cp );
      out.write("/images/icons/help/top_arrow.gif\" border=\"0\"></a></td>\n</tr>\n</table>\n");
      out.print( res.getDefaultModeString("help_detail_ms_changing_reporting_server"));
      out.write("<br><br>\n\n<table width=\"90%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n<tr>\n    <td class=\"helpSection\" width=\"100%\"><a name=\"");
      out.print( "help_topic_ms_sml_tree");
      out.write('"');
      out.write('>');
      out.write('<');
      out.write('/');
      out.write('a');
      out.write('>');
      out.print( res.getDefaultModeString("help_topic_ms_sml_tree") );
      out.write("</td>\n    <td><a href=\"#top\" class=\"helpLink helpArrow\" title=\"");
      out.print( gotoTop );
      out.write("\"><img src=\"");
      out.print( cp );
      out.write("/images/icons/help/top_arrow.gif\" border=\"0\"></a></td>\n</tr>\n</table>\n");
      out.print( res.getDefaultModeString("help_detail_ms_sml_tree"));
      // Closes the body and html elements opened before the first section.
      out.write("<br><br>\n\n</body>\n</html>\n");
    } catch (java.lang.Throwable t) {
      // A SkipPageException means the page stopped on purpose, so it is dropped without any error
      // handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        // A zero-size buffer holds nothing to flush or clear, so this cleanup is skipped when the
        // buffer size is 0.
        if (out != null && out.getBufferSize() != 0)
          try {
            // Once the response is committed, the headers are already out, so buffered output is
            // flushed. Otherwise the partial page is cleared so that error handling can write a
            // fresh response.
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (java.io.IOException e) {}
        // The page context is null only if getPageContext itself failed; in that case the
        // throwable is wrapped in a ServletException instead.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on both normal and failed paths after the try block, returning the page context
      // obtained from the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
