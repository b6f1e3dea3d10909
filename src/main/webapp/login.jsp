<%@ page contentType="text/html; charset=UTF-8" import="java.util.Locale, com.syam.i18n.ModeResourceBundle, com.syam.utils.StringUtil" %><%
	request.setCharacterEncoding("UTF-8");
	ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", (Locale) application.getAttribute("appLocale"));
	String user = request.getParameter("username");
	String message = "";
	// only this page's own form logs in: other pages forward here with their own requests
	if (request.getParameter("loginSubmit") != null) {
		try {
			if (user == null || user.trim().isEmpty())
				throw new ServletException("no user name");
			request.login(user.trim(), request.getParameter("password"));
			request.logout();
			session.setAttribute("username", user.trim());
			response.sendRedirect(request.getContextPath() + "/index.jsp");
			return;
		} catch (ServletException e) {
			message = "The user name or password is not correct.";
		}
	}
%><html>
<head>
	<title>Log in</title>
	<link rel="stylesheet" type="text/css" href="<%= request.getContextPath() %>/<%= bundle.getString("admin_css_file") %>">
</head>
<body>
<h1>Log in</h1>
<% if (!message.isEmpty()) { %><div class="errorMsg"><%= message %></div><% } %>
<form method="post" action="<%= request.getContextPath() %>/login.jsp">
	<p>User name <input type="text" name="username" value="<%= StringUtil.getHtmlSafeValue(user) %>"></p>
	<p>Password <input type="password" name="password"></p>
	<p><input type="submit" name="loginSubmit" value="Log in"></p>
</form>
</body>
</html>
