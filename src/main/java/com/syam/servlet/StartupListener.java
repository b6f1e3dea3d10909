/*
 * Runs once when the web application starts: it copies the settings the pages need into
 * application attributes, then creates any missing database tables. A schema failure is rethrown
 * as an IllegalStateException, so it reaches the container.
 */
package com.syam.servlet;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import com.syam.config.FilesystemSyamProperties;
import com.syam.config.SyamProperties;
import com.syam.db.framework.Database;

/**
 * Sets the application attributes the pages read from the settings, and creates the database
 * tables that are missing.
 */
public class StartupListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		SyamProperties props = new FilesystemSyamProperties();
		ServletContext application = event.getServletContext();
		application.setAttribute("appLocale", props.getLocale());
		application.setAttribute("rmiPort", props.getProperty("rmi_port"));
		application.setAttribute("appTreeRefresh", Integer.valueOf(props.getInt("tree_refresh", 0)));
		// Boolean.valueOf reads only "true", in any case, as true, so an absent or misspelt
		// setting leaves the utility disabled.
		application.setAttribute("enable_app_util", Boolean.valueOf(props.getProperty("enable_app_util")));
		application.setAttribute("ider_path", props.getProperty("ider_path"));
		try {
			Database.createSchema();
		} catch (Exception e) {
			throw new IllegalStateException("cannot create the database schema", e);
		}
	}

	/**
	 * Nothing is released on shutdown.
	 */
	public void contextDestroyed(ServletContextEvent event) {
	}
}
