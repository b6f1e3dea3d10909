<%@ page contentType="text/html; charset=UTF-8" import="java.util.Locale, com.syam.i18n.ModeResourceBundle" %><%
	if (session.getAttribute("username") == null || "".equals(((String) session.getAttribute("username")).trim())) {
		application.getRequestDispatcher("/login.jsp").forward(request, response);
		return;
	}
	ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", (Locale) application.getAttribute("appLocale"));
	String cp = request.getContextPath();
%><html>
<head>
	<title>Console</title>
	<link rel="stylesheet" type="text/css" href="<%= cp %>/<%= bundle.getString("admin_css_file") %>">
</head>
<body>
<ul>
	<li><a href="<%= cp %>/managed_systems.jsp">Managed systems</a></li>
	<li><a href="<%= cp %>/syam/EventLog">Event log</a></li>
	<li><a href="<%= cp %>/smc_report.jsp">Reports</a></li>
	<li><a href="<%= cp %>/user_access.jsp">User access</a></li>
	<li><a href="<%= cp %>/datacenter_management.jsp">Data center</a></li>
</ul>
</body>
</html>
