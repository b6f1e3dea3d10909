/*
 * Renders the event-log page: after a login check, it reads the sorted event list held by an
 * EventListGenerator in the session and writes one HTML table row per entry through makeEventHtml.
 * Below the rows it adds previous/next paging controls whose targets depend on the generator's
 * sort key. The page also emits the client-side script that drives the delete, select-all,
 * process-popup and paging forms. _jspService loads the locale bundles into the instance fields rb
 * and rbWidth, and makeEventHtml reads rbWidth, so rows can only be built after those fields are
 * set in the same request.
 */
package org.apache.jsp;

import com.syam.db.events.EventListGenerator;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.event.EventLogEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;

public final class event_005flog_005fdisplay_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  String szSortCol = null;

  Locale currentLocale = null;
  /**
   * Text bundle and column-width bundle, both reloaded at the start of every request for the
   * locale stored in the application attribute "appLocale".
   */
  ModeResourceBundle rb = null;
  ResourceBundle rbWidth = null;

  /**
   * Builds one table row for an entry: a checkbox with the event id, date, category, IP, a linked
   * host name and the description, separated by 1px spacer cells. Even row indexes get a
   * whitesmoke background and odd ones white, so rows 0,1,2 alternate whitesmoke, white,
   * whitesmoke. Needs rbWidth to be loaded first, because three cell widths come from it.
   */
  public String makeEventHtml(
      int rowIndex,
      String contextPath,
      EventLogEntry entry) {
    StringBuffer buffer = new StringBuffer();
	  String AHref="";
    String details = "";
    String type = "";
    String detailsLink = "";
    String pleaseWait = "";
    String description = entry.getDescription();

    buffer.append("<tr id='test' style=\"border-style : 'solid';height=20px;border-color :black \" >\r\n");

    // Chooses where the host-name link points: categories 1 to 4 open details.jsp on tabs 0 to 3,
    // categories 7 and 8 open remote_management.jsp, and every other category, including 5 and 6,
    // uses the tab 0 details link. Placing default in the middle does not change which label is
    // matched.
    switch(entry.getNumericCategory()) {
    case 1:
		AHref ="#";
    	// falls through to the default details link
    default:
    	detailsLink = "../details.jsp?guid=" +
    			entry.getGuid() + "&tabId=0";
    	break;
    case 2:
    	detailsLink = "../details.jsp?guid=" +
    			entry.getGuid() + "&tabId=1";
    	break;
    case 3:
    	detailsLink = "../details.jsp?guid=" +
    			entry.getGuid() + "&tabId=2";
    	break;
    case 4:
    	detailsLink = "../details.jsp?guid=" +
    			entry.getGuid() + "&tabId=3";
    	break;
    case 7:
    case 8:
    	// Remote-management links carry only the guid and no tab id.
    	detailsLink = "../remote_management.jsp?guid=" +
    			entry.getGuid();
    	break;
    }

    // Process events link to the process list popup.
    if(entry.getNumericCategory() == 5) {
    	// For category 5 the category text becomes a link that calls the page script's
    	// viewProcesses with the event id and resource type, which opens the process-list popup.
    	type = "<a href='javascript:viewProcesses(" +
    			  entry.getEventId() + ", " +
    			  entry.getResourceType() + ")'>" +
    			  "<font color='#5555FF'>" +
    			  entry.getEventCategoryString() +
    			  "</font></a>";
    } else {
    	type = entry.getEventCategoryString();
    }

    String attribForm = "";

    // The background color string.
    String colorRow = "";

    // Color the background depending on the row index.
    if (rowIndex%2 == 0)
    	colorRow = "whitesmoke";
    else
    	colorRow = "white";

    // Add the necessary columns.
    buffer.append(
    		"<td id=\"" + rowIndex +  "id\" " +
            "width='" + rbWidth.getString("cw_event_log_1a") + "' " +
            "class='alignRight' " +
            "style='border;  padding-left:5px; padding-right:5px ; background-color: " +
            colorRow + "; font-size: 12px;'>");
    // The checkbox value is the event id, so deleteEventsForm posts the ids of the checked rows.
    // All rows share the name and id "eventIndex", which is why the page script must handle both a
    // single element and a collection.
    buffer.append("<input type=\"checkbox\" name=\"eventIndex\" id=\"eventIndex\" value=\"");
    buffer.append(entry.getEventId());
    buffer.append("\">&nbsp;&nbsp;&nbsp;&nbsp;");
    buffer.append(entry.getEventId() + "</td>\r\n");

    // Cell ids are the row index plus a suffix, so row 3 produces ids such as "3space1", "3date"
    // and "3ip".
    buffer.append("<td id=\"" + rowIndex +  "space1\" " +
                  "style='width=1px;  white-space: nowrap;'>" +
                  "<img src='" + contextPath +
                  "/images/clear.gif' border='0'></td>\r\n");

    buffer.append("<td id=\"" + rowIndex +  "date\" " +
                  "style='background-color: " + colorRow +
                  "; font-size: 12px; padding-left:5px; padding-right: 5px;'>" +
                  entry.getDate() + "</td>\r\n");

    buffer.append("<td id=\"" + rowIndex +  "space2\" " +
                  "style='width=1px; white-space: nowrap;'><img src='" + contextPath +
                  "/images/clear.gif' border='0' width='1px'></td>\r\n");

    buffer.append("<td id=\"" + rowIndex +  "type\" " +
                  "width='" + rbWidth.getString("cw_event_log_3") + "' " +
                  "style='background-color: " + colorRow +
                  "; font-size: 12px; padding-left:5px; padding-right: 5px;'>" +
                  type + "</td>\r\n");

    buffer.append("<td id=\"" + rowIndex +  "space3\" " +
                  "style='width=1px; white-space: nowrap;'><img src='" + contextPath +
                  "/images/clear.gif' border='0' width='1px'></td>\r\n");

    // IP, host name and description go through escapeHtml because they are inserted into markup. A
    // null value prints as the text "null".
    buffer.append("<td id=\"" + rowIndex +  "ip\" " +
                  "width='" + rbWidth.getString("cw_event_log_4") + "' " +
                  "style='background-color: " + colorRow +
                  "; font-size: 12px; padding-left:5px; padding-right: 5px;'>" +
                  escapeHtml(entry.getIpAddress()) + "</td>\r\n");

    buffer.append("<td id=\"" + rowIndex +  "space4\" " +
                  "style='width=1px; white-space: nowrap;'><img src='" + contextPath +
                  "/images/clear.gif' border='0' width='1px'></td>\r\n");

    // The escaped host name is wrapped in the link chosen by the category switch above.
    buffer.append("<td id=\"" + rowIndex +  "name\" " +
                  "width='" + rbWidth.getString("cw_event_log_5") + "' " +
                  "style=' background-color: " + colorRow +
                  "; font-size: 12px; padding-left:5px; padding-right: 5px;'>" +
                  "<a href='" + detailsLink + "'>" +
                  "<font color='#5555FF'>" + escapeHtml(entry.getHostname()) +
                  "</font></a></td>\r\n");

    buffer.append("<td id=\"" + rowIndex +  "space5\" " +
                  "style='width=1px; white-space: nowrap;'><img src='" + contextPath +
                  "/images/clear.gif' border='0' width='1px'></td>\r\n");

    buffer.append("<td id=\"" + rowIndex +  "desc\" " +
                  "style='background-color: " + colorRow +
                  "; font-size: 12px; padding-left:5px; padding-right: 5px;'>" +
                  escapeHtml(description) + "</td>\r\n");

    buffer.append("</tr>\r\n");

    return buffer.toString();
  }

  /**
   * Replaces the five HTML-special characters with entities, one character at a time. For example,
   * a<b becomes a&lt;b. Any object is accepted, and null becomes "null" through String.valueOf.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private static String escapeJsString(String value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
          || c == '\u2028' || c == '\u2029') {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Shared factory that hands out and releases page contexts for every request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // Maps each included page to a timestamp; getDependants exposes it so the container can tell
    // when the included login check has changed.
    _jspx_dependants = new HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
    _jspx_imports_packages = new HashSet<>();
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("com.syam.db.events");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("com.syam.smc.event");
    _jspx_imports_packages.add("com.syam.smc.log");
    _jspx_imports_classes = new HashSet<>();
    _jspx_imports_classes.add("com.syam.utils.Debug");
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
   * Looks up the EL expression factory and the instance manager once, when the servlet is
   * initialised.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  /**
   * Renders the page for one request, and every exit releases the page context in the finally
   * block.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
      throws java.io.IOException, javax.servlet.ServletException {

    // Error dispatches skip the method check so an error page can render whatever method triggered
    // it. Otherwise any method other than GET, POST or HEAD gets a 405.
    if (!javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      final java.lang.String _jspx_method = request.getMethod();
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
      response.setContentType("text/html; charset=UTF-8");
      // Arguments: no error page URL, a session is required, an 8192-character buffer, and
      // auto-flush enabled.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

/*
 * glb_Session Check Required:
 * REQUIRE_LOGIN_SESSION
 */
if(true && (session.getAttribute("username") == null || "".equals(((String)session.getAttribute("username")).trim()))){
	// Reached when the session has no "username" or only a blank one; the null test is done first
	// so trim is never called on null. After the forward the method returns, and the finally block
	// still releases the page context.
	application.getRequestDispatcher("/login.jsp").forward(request,response);
	return;
}

      out.write("\n\n\n\n\n");
      // Set character encoding
  		response.setCharacterEncoding("UTF-8");
  		request.setCharacterEncoding("UTF-8");

      out.write("\n\n\n\n\n");
 // List of events.

		// Load resource strings, depending on the mode.
		currentLocale = (Locale)application.getAttribute("appLocale");
		// Both bundles use the locale stored in the application scope rather than the request
		// locale.
		rb = new ModeResourceBundle("com/syam/i18n/Resources", currentLocale);
		rbWidth = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", currentLocale);
		BundleFormatter formatter = new BundleFormatter();

		final String contextPath = request.getContextPath();
		// Set to -1 so the sort switch falls to its default when no generator is in the session.
		// The two paging values start at -1 so both arrows render grey unless a sort case sets a
		// positive value.
		int sortItmIdx = -1;
		long previpaddr = -1;
		long nextipaddr = -1;
		String prevhrefaction = "";
		String nexthrefaction = "";
		String errorIntro = rb.getString("admin_error_occurred");
		String currentURL = request.getRequestURI();
		String message = "";
		String description = "";

		// Handle to hold active event list generator.
		EventListGenerator elg = null;

		// Get the message, if it exists.
		message = (String)request.getAttribute("msg");
		// A "msg" request attribute from whoever forwarded here replaces the event table with an
		// error banner, even when events exist.
		if(message == null)
			message = "";

		// If a generator is stored in the session, get the table sorting column.
		if(session.getAttribute("elg") != null) {
			// The generator is stored in the session by other code; this page only reads its list,
			// sort key and paging values.
			elg = (EventListGenerator)session.getAttribute("elg");
			sortItmIdx = elg.getSortKey();
		}

		// Get the event list.
		ArrayList eventList = elg == null ? new ArrayList() : elg.getEventList();

		// If the list is empty.
		if(eventList.isEmpty())
			message = rb.getString("admin_event_log_no_matching_events");

      out.write("\n\n\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n\t<title>");
      out.print(rb.getDefaultModeString("admin_smc_alerts_title") );
      out.write("</title>\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(rb.getString("admin_css_file") );
      out.write("\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(rb.getString("admin_custom_css_file") );
      out.write("\">\n    <script src='");
      out.print(contextPath);
      // doPrevNext copies its three arguments into the hidden fields of nextprevform and posts it.
      // deleteEvents submits only if at least one eventIndex checkbox is checked; the length test
      // tells a single checkbox apart from a collection.
      out.write("/scripts/session.js'></script>\n\t<script language=javascript>\n\t\tfunction doPrevNext(actionitm, itm, eventid) {\n\t\t\tvar frm = document.getElementById(\"nextprevform\");\n\n\t\t\tfrm.clickaction.value = actionitm;\n\t\t\tfrm.sortitem.value = itm;\n\t\t\tfrm.eventid.value = eventid;\n\n\t\t\tfrm.submit();\n\t\t}\n\n\t\tfunction selectAllEvents() {\n\t\t\tvar isChecked = document.deleteEventsForm.selectAll.checked;\n\t\t\tif(!document.deleteEventsForm.eventIndex.length)\n\t\t\t\tdocument.deleteEventsForm.eventIndex.checked = isChecked;\n\t\t\telse {\n\t\t\t\tfor(var i=0; i < document.deleteEventsForm.eventIndex.length; i++){\n\t\t\t\t\tdocument.deleteEventsForm.eventIndex[i].checked = isChecked;\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\n\t\tfunction deleteEvents() {\n\t\t\tvar found = false;\n\t\t\tif(!document.deleteEventsForm.eventIndex.length) {\n\t\t\t\tif(document.deleteEventsForm.eventIndex.checked)\n\t\t\t\t\tfound = true;\n\t\t\t} else {\n\t\t\t\tfor(var i=0; i < document.deleteEventsForm.eventIndex.length; i++){\n\t\t\t\tif(document.deleteEventsForm.eventIndex[i].checked)\n\t\t\t\t\tfound = true;\n\t\t\t\t}\n\t\t\t}\n\t\t\tif(!found)\n\t\t\t\treturn false;\n");
      // viewProcesses opens a 640x100 window at /syam/ProcessList, centred on the screen when the
      // screen object exists.
      out.write("\n\t\t\tdocument.deleteEventsForm.submit();\n\t\t}\n\n\t\tfunction viewProcesses(eventid, restype) {\n\t\t\tvar height=100;\n\t\t\tvar width=640;\n\t\t\tvar x, y;\n\n\t\t\tif (screen) {\n\t\t\t\ty = (screen.availHeight - height)/2;\n\t\t\t\tx = (screen.availWidth - width)/2;\n\t\t\t}\n\t\t\twindow.open('/syam/ProcessList?eventid='+eventid + '&restype='+restype,'','width='+width+',height='+height+',screenX='+x+',screenY='+y+',top='+100+',scrollbars=yes,menubar=no,left='+x);\n\t\t}\n\t</script>\n</head>\n\n<body class='alerts' onload=\"updateSessionInfo();\">\n\t<div class='header' style='text-align:center;'>");
      out.print(rb.getString("admin_event_log"));
      out.write("</div><br><br>\n");
      out.write("\n\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n<!-- row that contains the \"event log\" tab -->\n<tr>\n\t<td colspan=\"3\">\n\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n    \t<tr valign=\"bottom\">\n        \t<td width=\"10\"><div class=\"tabPadding\">&nbsp</div></td>\n        \t<td>\n            \t<div class='tabUp' id=\"tab_0\"><img src=\"");
      out.print(contextPath );
      out.write("/images/icons/event_log.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\n            \t&nbsp;");
      out.print(rb.getString("admin_event_log"));
      out.write("\n            \t</div>\n        \t</td>\n        \t<td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\n    \t</tr>\n    \t</table>\n    </td>\n</tr>\n<tr>\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath );
      out.write("/images/clear.gif\"></td>\n    <td bgcolor=\"white\" width=\"100%\">\n\t<div class='contentContainer'>\n\n\t");
// Either the error banner or the event table is shown, never both.
if(!message.equals("")){
      out.write("<br>\n        <div class='errorMsg'>");
      out.print( errorIntro +" "+ message );
      out.write("</div><br>\n\t");
} else {
      // The delete form posts to EventDisplay with clickaction fixed to "deleteevents" and wraps
      // the whole table, so the row checkboxes belong to it.
      out.write("\n        <br>\n\t\t<!-- //////////////////////////////////////////////////////   List of Events  ///////////////////////////////////////////////////////// -->\n\t\t<!-- header -->\n\t\t<form name=\"deleteEventsForm\" method=\"post\" action='");
      out.print(contextPath);
      // The header widths come from the same column-width bundle the rows use, except that the
      // first header uses cw_event_log_1 while the rows use cw_event_log_1a.
      out.write("/syam/EventDisplay'>\n\t\t<input type='hidden' id='clickaction' name='clickaction' value='deleteevents'>\n        <table border='0' style='width: 798px; background-color: white;' cellpadding='0' cellspacing='0' id='logs'>\n\t\t\t<tr>\n\t\t\t\t<td width='");
      out.print(rbWidth.getString("cw_event_log_1"));
      out.write("' class='alignLeft'  style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' id=\"logid\" nowrap ><input type=\"checkbox\" name=\"selectAll\" id=\"selectAll\" onClick=\"javascript:selectAllEvents()\">");
      out.print(rb.getString("admin_event_log_event_number"));
      out.write("\n\t\t\t\t</td>\n\t\t\t\t<td style='white-space: nowrap; width=1px'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' border='0' width='1px'></td>\n\t\t\t\t<td class='alignLeft' style=' background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
      out.print(rb.getString("admin_event_log_date"));
      out.write("\n\t\t\t\t</td>\n\t\t\t\t<td style='white-space: nowrap; width=1px'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' border='0' width='1px'></td>\n\n\t\t\t\t<td width='");
      out.print(rbWidth.getString("cw_event_log_3"));
      out.write("' class='alignLeft'  style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_event_log_event_type"));
      out.write("\n\t\t\t\t</td>\n\t\t\t\t<td style='white-space: nowrap; width=1px'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' border='0' width='1px'></td>\n\n\t\t\t\t<td width='");
      out.print(rbWidth.getString("cw_event_log_4"));
      out.write("' class='alignLeft'  style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap id=\"logid\">");
      out.print(rb.getString("admin_details_network_ip_address"));
      out.write("\n\t\t\t\t</td>\n\t\t\t\t<td style='white-space: nowrap; width=1px'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' border='0' width='1px'></td>\n\n\t\t\t\t<td width='");
      out.print(rbWidth.getString("cw_event_log_5"));
      out.write("' class='alignLeft'  style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("\n\t\t\t\t<td style='white-space: nowrap; width=1px'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' border='0' width='1px'></td>\n\n\t\t\t\t<td class='alignLeft'  style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_remote_management_ipmi_description"));
      out.write("\n\t\t\t\t</td>\n\t\t\t</tr>\n\t\t<!-- details -->\n\t\t\t");
 // Event list is not empty.

				EventLogEntry entry = null;
				int idx = -1;
				int id = -1;

				// Paging values: a positive number enables an arrow, and -1 or 0 leaves it grey.
				previpaddr = -1;
				nextipaddr = -1;

				// Each sort key decides what is passed back as the "sortitem" field of the paging
				// form, while the event id of the boundary row is always passed as "eventid".
				switch(sortItmIdx) {
					// When sorting by date, the paging value and the event id are both the
					// generator's next or previous event id.
					case EventListGenerator.SORT_DATE: { // sorted by event id
						nextipaddr = elg.getNextEventID();
						previpaddr = elg.getPrevEventID();
						int nextEventID = elg.getNextEventID();
						int prevEventID = elg.getPrevEventID();
						prevhrefaction = "doPrevNext('prev', " + previpaddr + ", " + prevEventID + ")";
						nexthrefaction = "doPrevNext('next', " + nextipaddr + ", " + nextEventID + ")";
						break;
					}
					// When sorting by category, the category values decide whether the arrows are
					// active, and the event ids break ties inside a category.
					case EventListGenerator.SORT_CATEGORY: { // sorted by category
						nextipaddr = elg.getNextCategory();
						previpaddr = elg.getPrevCategory();
						int nextEventID = elg.getNextEventID();
						int prevEventID = elg.getPrevEventID();
						prevhrefaction = "doPrevNext('prev', " + previpaddr + ", " + prevEventID + ")";
						nexthrefaction = "doPrevNext('next', " + nextipaddr + ", " + nextEventID + ")";
						break;
					}
					// The IP values are long numbers and are written into the JavaScript call as
					// plain numeric literals.
					case EventListGenerator.SORT_IP: { // sorted by IP address
						nextipaddr = elg.getNextIPAddress();
						previpaddr = elg.getPrevIPAddress();
						int nextEventID = elg.getNextEventID();
						int prevEventID = elg.getPrevEventID();
						prevhrefaction = "doPrevNext('prev', " + previpaddr + ", " + prevEventID + ")";
						nexthrefaction = "doPrevNext('next', " + nextipaddr + ", " + nextEventID + ")";
						break;
					}
					case EventListGenerator.SORT_HOSTNAME: { // sorted by host name
						String nextHostName = elg.getNextHostName();
						String prevHostName = elg.getPrevHostName();
						int nextEventID = elg.getNextEventID();
						int prevEventID = elg.getPrevEventID();

						// Host names are strings and cannot serve as the numeric flag, so the flag
						// is set to 1 when a name exists. An empty name leaves it at -1, and that
						// arrow renders grey.
						if(nextHostName.length() > 0)
							nextipaddr = 1;
						if(prevHostName.length() > 0)
							previpaddr = 1;

						// Host names are quoted as JavaScript strings, so they go through
						// escapeJsString before being placed in the onClick attribute.
						prevhrefaction = "doPrevNext('prev', '" + escapeJsString(prevHostName) + "', " + prevEventID + ")";
						nexthrefaction = "doPrevNext('next', '" + escapeJsString(nextHostName) + "', " + nextEventID + ")";
						break;
					}
					default:
						break;
				}

				// The loop index is passed as the row index, which drives the alternating colours
				// and the cell ids.
				for(int i=0; i < eventList.size(); i++) {
					entry = (EventLogEntry)eventList.get(i);

					out.print(makeEventHtml(i, contextPath, entry));
				}

      out.write("\n\t\t\t<tr>\n\t\t\t\t<td colspan=5 width=50%>\n\t\t\t\t\t");

					// An enabled arrow calls doPrevNext with the action built in the sort switch.
					// The href '#' only gives the image a clickable anchor.
					if (previpaddr > 0)
						out.println("<a href='#'><img border=0 src='" + contextPath + "/images/icons/misc/prev.gif' onClick=\"javascript:" + prevhrefaction + "\"></a>");
					else
						out.println("<img src='" + contextPath + "/images/icons/misc/prev_grey.gif'>");

      out.write("\n\t\t\t\t</td>\n\t\t\t<td colspan=6 width=50% align=right>\n\t\t\t\t\t");

					// Same rule as the previous arrow, using the next value and next action.
					if (nextipaddr > 0)
						out.println("<a href='#'><img border=0 src='" + contextPath + "/images/icons/misc/next.gif' onClick=\"javascript:" + nexthrefaction + "\"></a>");
					else
						out.println("<img src='" + contextPath + "/images/icons/misc/next_grey.gif'>");

      out.write("\n\t\t\t</td></tr>\n\t\t</table><br></form>\n\t\t");
} // end event list not empty.

      // The return and delete buttons appear even when the table is hidden; deleteEvents then
      // finds no eventIndex checkboxes and submits nothing.
      out.write("\n\t\t<input type=\"button\" class=\"btn\" onClick=\"window.location.href='");
      out.print(contextPath);
      out.write("/syam/EventLog'\" value=\"");
      out.print(rb.getString("admin_event_log_btn_return"));
      out.write("\"><input type=\"button\" class=\"btn\" value=\"");
      out.print(rb.getString("admin_event_log_btn_delete"));
      out.write("\" onClick=\"javascript:deleteEvents()\">\n\t</div>\n\t</td>\n\t<td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\n</tr>\n<tr>\n<td class=\"hortLine\" colspan=\"3\"><img src=\"");
      out.print(contextPath);
      // The hidden paging form that doPrevNext fills in and posts to EventDisplay.
      out.write("/images/clear.gif\"></td>\n</tr>\n<form name='nextprevform' id='nextprevform' method='post' action='");
      out.print(contextPath);
      out.write("/syam/EventDisplay'>\n\t<input type='hidden' id='clickaction' name='clickaction'>\n\t<input type='hidden' id='sortitem' name='sortitem'>\n\t<input type='hidden' id='eventid' name='eventid'>\n</form>\n</table>\n\t\t");
      out.write("\n</body>\n</html>");
    } catch (java.lang.Throwable t) {
      // SkipPageException ends the page silently. For any other error the buffered output is
      // flushed if the response is already committed, and discarded otherwise.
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
        // The page context forwards the error to the configured error handling; without a page
        // context the error is wrapped in a ServletException.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every path, including the early return after the login forward.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
