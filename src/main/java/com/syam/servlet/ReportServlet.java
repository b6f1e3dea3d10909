/*
 * Copies the form's parameters into a map, hands it with the bundle to Report, and writes Report's
 * headers and rows in the format SubCMD names. Errors are reduced to a resource key: invalid
 * number, the key an IllegalArgumentException carries, or system error for anything else, which is
 * logged; the key's text is shown on smc_report.jsp. GET goes the same way as POST.
 */
package com.syam.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.syam.db.reports.Report;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

/**
 * The reports of smc_report.jsp: builds the report its form asks for and answers it as a CSV
 * download (SubCMD csv), an XML download (gen-xml) or an HTML page (html, the popup's GET, which
 * sends the filter columns group and group2 hex-coded). A request it cannot serve goes back to
 * the form with the message in the request attribute msg.
 */
public class ReportServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("UTF-8");
		String user = Login.user(request, response);
		if (user == null)
			return;
		try {
			String permission = UserControlDAO.getInstance().getPermission("menu_reports", user);
			// Only a permission other than no access and view passes; both of those see
			// no_permission.jsp.
			if (permission.equals(FeaturePermission.TYPE_NOACCESS) || permission.equals(FeaturePermission.TYPE_VIEW)) {
				request.getRequestDispatcher("/no_permission.jsp").forward(request, response);
				return;
			}
		} catch (SQLException e) {
			throw new ServletException(e);
		}
		ResourceBundle rb = ResourceBundle.getBundle("com/syam/i18n/Resources", (Locale) getServletContext().getAttribute("appLocale"));
		String format = request.getParameter("SubCMD");
		String error;
		try {
			// Carries a resource key rather than text, since every caught error's message is
			// looked up in the bundle before it is shown.
			if (!"csv".equals(format) && !"gen-xml".equals(format) && !"html".equals(format))
				throw new IllegalArgumentException("admin_report_system_error");
			Map<String, String> fields = new HashMap<String, String>();
			// getParameter keeps only the first value of a repeated name.
			for (String name : request.getParameterMap().keySet())
				fields.put(name, request.getParameter(name));
			if ("html".equals(format)) {
				// Only the popup's GET sends these hex-coded; a missing one stays null.
				fields.put("group", unhex(fields.get("group")));
				fields.put("group2", unhex(fields.get("group2")));
			}
			Report report = new Report(fields, rb);
			List<String[]> rows = report.getRows();
			if ("csv".equals(format))
				csv(response, report, rows);
			else if ("gen-xml".equals(format))
				xml(response, report, rows);
			else
				html(request, response, rb, report, rows);
			return;
		} catch (NumberFormatException e) {
			error = "admin_report_invalid_number";
		} catch (IllegalArgumentException e) {
			error = e.getMessage();
		} catch (SQLException | RuntimeException e) {
			log("cannot build the report", e);
			error = "admin_report_system_error";
		}
		request.setAttribute("msg", rb.getString(error));
		request.getRequestDispatcher("/smc_report.jsp").forward(request, response);
	}

	private static void csv(HttpServletResponse response, Report report, List<String[]> rows) throws IOException {
		PrintWriter out = download(response, "text/csv", "report.csv");
		out.print(StringUtil.getCsvLine(report.getHeaders().toArray(new String[0])));
		for (String[] row : rows)
			out.print(StringUtil.getCsvLine(row));
	}

	private static void xml(HttpServletResponse response, Report report, List<String[]> rows) throws IOException {
		PrintWriter out = download(response, "text/xml", "report.xml");
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.println("<report title=\"" + StringUtil.getHtmlSafeValue(report.getTitle()) + "\">");
		// Report's column names become the element names, matched to each row's values by index,
		// so every row needs at least as many values as there are columns.
		String[] columns = report.getColumns();
		for (String[] row : rows) {
			out.println("  <row>");
			for (int i = 0; i < columns.length; i++)
				out.println("    <" + columns[i] + ">" + StringUtil.getHtmlSafeValue(row[i]) + "</" + columns[i] + ">");
			out.println("  </row>");
		}
		out.println("</report>");
	}

	private static void html(HttpServletRequest request, HttpServletResponse response, ResourceBundle rb, Report report,
			List<String[]> rows) throws IOException {
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		String title = StringUtil.getHtmlSafeValue(report.getTitle());
		out.println("<html>\n<head>\n<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>\n<title>" + title + "</title>");
		out.println("<link rel='stylesheet' type='text/css' href='" + request.getContextPath() + "/" + rb.getString("admin_css_file") + "'>");
		// The header row is opened here and each data row first closes the one before it; with no
		// rows the table holds only the header.
		out.println("</head>\n<body class='alerts'>\n<div class='header'>" + title + "</div>\n<table class='report'>\n<tr>");
		for (String header : report.getHeaders())
			out.println("<th>" + StringUtil.getHtmlSafeValue(header) + "</th>");
		for (String[] row : rows) {
			out.println("</tr>\n<tr>");
			for (String value : row)
				out.println("<td>" + StringUtil.getHtmlSafeValue(value) + "</td>");
		}
		out.println("</tr>\n</table>\n<form><input type='button' class='btn' value='" + rb.getString("admin_btn_close_window")
				+ "' onClick='self.close();'></form>\n</body>\n</html>");
	}

	private static PrintWriter download(HttpServletResponse response, String type, String file) throws IOException {
		// The content type with its charset is set before getWriter, so the writer encodes UTF-8.
		response.setContentType(type + "; charset=UTF-8");
		response.setHeader("Content-Disposition", "attachment; filename=\"" + file + "\"");
		return response.getWriter();
	}

	/** @return the text that the page's hexcode() wrote as two hexadecimal digits a character */
	private static String unhex(String hex) {
		if (hex == null)
			return null;
		StringBuilder text = new StringBuilder();
		// Two digits per character: 4142 gives AB; a last odd digit is ignored, and a non-hex pair
		// throws NumberFormatException, which becomes the invalid-number message.
		for (int i = 0; i + 1 < hex.length(); i += 2)
			text.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
		return text.toString();
	}
}
