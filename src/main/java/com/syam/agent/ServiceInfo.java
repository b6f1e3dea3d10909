/*
 * Names one service and sends the agent commands about it by that name. getInfo fetches the state,
 * which getState and getLocalizedState return until the next getInfo. start and stop leave the
 * stored state as it was.
 */
package com.syam.agent;

import java.io.IOException;
import java.util.ResourceBundle;

import com.syam.config.FilesystemSyamProperties;
import com.syam.smcp.Smcp;

/**
 * An operating-system service of a managed system (for example the remote-console server): its
 * state, and starting and stopping it, through the system's agent.
 */
public class ServiceInfo {

	private final String serviceName;
	private String state;

	/**
	 * @param serviceName the service's name in the operating system
	 * @param available whether the system offers the service; the agent answers for itself
	 */
	public ServiceInfo(String serviceName, boolean available) {
		this.serviceName = serviceName;
	}

	/** Asks the agent at the address for the service's state. */
	public void getInfo(String ipAddress) throws IOException {
		state = Smcp.call(ipAddress, Smcp.AGENT, "getServiceState", serviceName);
	}

	public void start(String ipAddress) throws IOException {
		Smcp.call(ipAddress, Smcp.AGENT, "startService", serviceName);
	}

	public void stop(String ipAddress) throws IOException {
		Smcp.call(ipAddress, Smcp.AGENT, "stopService", serviceName);
	}

	/** @return the state as the agent reported it, for example Running or Stopped */
	public String getState() {
		return state;
	}

	/** @return the state in the console's language; a state without a text as reported */
	public String getLocalizedState() {
		// Case is ignored, so "RUNNING" and "Running" both map to admin_service_running. "Paused",
		// or null before getInfo, is returned as it is.
		String key = "running".equalsIgnoreCase(state) ? "admin_service_running"
				: "stopped".equalsIgnoreCase(state) ? "admin_service_stopped" : null;
		// The bundle is loaded again on each call in the locale of the syam properties, and a
		// missing key throws MissingResourceException.
		return key == null ? state
				: ResourceBundle.getBundle("com/syam/i18n/Resources", new FilesystemSyamProperties().getLocale()).getString(key);
	}
}
