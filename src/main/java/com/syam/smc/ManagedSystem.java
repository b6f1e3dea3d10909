package com.syam.smc;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A managed system as the database holds it: its address, name, grouping facts, type and the
 * health of the system and its subsystems.
 */
public class ManagedSystem {

	private final String guid;
	private final String ipAddress;
	private final String systemName;
	private final String operatingSystem;
	private final String location;
	private final String systemFunction;
	private final String systemType;
	private final int systemStatus;
	private final int subsystemStatus;
	private final int serverboardStatus;
	private final int networkStatus;
	private final int storageStatus;
	private final int softwareStatus;

	/** Reads the system from the current row of a query of the managed_systems table. */
	public ManagedSystem(ResultSet row) throws SQLException {
		guid = row.getString("guid");
		ipAddress = row.getString("ip_address");
		systemName = row.getString("system_name");
		operatingSystem = row.getString("operating_system");
		location = row.getString("location");
		systemFunction = row.getString("system_function");
		systemType = row.getString("system_type");
		systemStatus = row.getInt("system_status");
		subsystemStatus = row.getInt("subsystem_status");
		serverboardStatus = row.getInt("serverboard_status");
		networkStatus = row.getInt("network_status");
		storageStatus = row.getInt("storage_status");
		softwareStatus = row.getInt("software_status");
	}

	public String getGuid() {
		return guid;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getSystemName() {
		return systemName;
	}

	public String getOperatingSystem() {
		return operatingSystem;
	}

	public String getLocation() {
		return location;
	}

	public String getSystemFunction() {
		return systemFunction;
	}

	/** @return desktop, server, notebook, appliance or tablet */
	public String getSystemType() {
		return systemType;
	}

	public boolean isDesktop() {
		return "desktop".equals(systemType);
	}

	public boolean isServer() {
		return "server".equals(systemType);
	}

	public boolean isNotebook() {
		return "notebook".equals(systemType);
	}

	public boolean isAppliance() {
		return "appliance".equals(systemType);
	}

	public boolean isTablet() {
		return "tablet".equals(systemType);
	}

	public int getSystemStatus() {
		return systemStatus;
	}

	public int getSubsystemStatus() {
		return subsystemStatus;
	}

	public int getServerboardStatus() {
		return serverboardStatus;
	}

	public int getNetworkStatus() {
		return networkStatus;
	}

	public int getStorageStatus() {
		return storageStatus;
	}

	public int getSoftwareStatus() {
		return softwareStatus;
	}
}
