/*
 * Shared by the servlets: a session attribute username that is missing, empty or only blanks
 * counts as not logged in.
 */
package com.syam.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The login check of the servlets, as the pages make it: without a logged-in user the login page
 * is shown.
 */
public class Login {

	/** @return the logged-in user; null when there is none, after the login page has been shown */
	public static String user(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String user = (String) request.getSession().getAttribute("username");
		if (user != null && !user.trim().isEmpty())
			return user;
		// The forward has already answered the request, so a caller that gets null must return
		// without writing.
		request.getServletContext().getRequestDispatcher("/login.jsp").forward(request, response);
		return null;
	}
}
