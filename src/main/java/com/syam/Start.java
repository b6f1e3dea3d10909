/*
 * Runs the console on an embedded Tomcat. main takes the port from the syam properties and blocks,
 * while start builds the server with one webapp at the root path, adds the built browser libraries
 * and the login accounts to it, and returns it already running. Files are found relative to the
 * working directory, so the process must start in the project root.
 */
package com.syam;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.realm.MemoryRealm;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;

import com.syam.config.FilesystemSyamProperties;

/**
 * Starts the console in embedded Tomcat at context root "" from <code>src/main/webapp</code>,
 * with the browser libraries that the build copies to <code>target/web</code> and the accounts of
 * <code>stubs/accounts</code> for logging in.
 */
public class Start {

	public static void main(String[] args) throws Exception {
		// Uses web_port when it is set and 8080 otherwise; await blocks until the server receives
		// its shutdown command.
		start(new FilesystemSyamProperties().getInt("web_port", 8080)).getServer().await();
	}

	/** Starts the console on the port (0 = any free one) and returns the running Tomcat. */
	public static Tomcat start(int port) throws Exception {
		Tomcat tomcat = new Tomcat();
		// Each call gets a new temporary base directory, so servers started one after another keep
		// their work files apart.
		tomcat.setBaseDir(Files.createTempDirectory("syam-tomcat").toString());
		tomcat.setPort(port);
		// Creating the connector here makes Tomcat listen on the port set above; with port 0 the
		// caller reads the port actually taken from the connector's local port.
		tomcat.getConnector();
		Context context = tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
		StandardRoot resources = new StandardRoot(context);
		// Post resources are searched after the webapp directory, so a file in src/main/webapp
		// wins over one with the same path in target/web.
		resources.addPostResources(new DirResourceSet(resources, "/", new File("target/web").getAbsolutePath(), "/"));
		context.setResources(resources);
		MemoryRealm accounts = new MemoryRealm();
		// The realm reads this file when the server starts.
		accounts.setPathname(new File("stubs/accounts").getAbsolutePath());
		context.setRealm(accounts);
		tomcat.start();
		return tomcat;
	}
}
