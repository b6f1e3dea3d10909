/*
 * Immutable snapshot of one managed_systems row, read column by column in the constructor; the
 * getters return the stored values, and the type tests compare systemType with fixed words. The
 * BMC, AMT firmware and node-manager data are built or fetched on each call. getBmc wraps stored
 * columns and getAmtFirmware asks ManagedSystemsManager. The node-manager methods go to
 * IpmiNodeManagerPolicyDAO or, for policies, to the system's agent over Smcp.
 */
package com.syam.smc;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import com.syam.amt.AmtFirmware;
import com.syam.datacenter.IpmiNodeManagerCapabilities;
import com.syam.datacenter.IpmiNodeManagerPolicy;
import com.syam.datacenter.IpmiNodeManagerPolicyDAO;
import com.syam.db.framework.DataAccessException;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.ipmi.Bmc;
import com.syam.smcp.Smcp;

/**
 * A managed system as the database holds it: its address, name, grouping facts, type, the
 * health of the system and its subsystems, its Wake-on-LAN data, BMC, AMT firmware and DASH support.
 */
public class ManagedSystem {

	/** The version of a system's IPMI node manager; None when it has none. */
	public enum IpmiNodeMgrVersion {
		/**
		 * The constructor maps the stored text by valueOf, so the column must hold exactly one of
		 * these names, for example "Version2_0"; None stands for a null column.
		 */
		None, Version1_0, Version1_1, Version2_0
	}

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
	private final String wolIpAddress;
	private final String subnetMask;
	private final String wolMacAddress;
	private final String bmcIpAddress;
	private final String bmcUserName;
	private final String bmcPassword;
	private final String bmcManagementUrl;
	private final String amtIpAddress;
	private final boolean dash;
	private final boolean realDash;
	private final IpmiNodeMgrVersion ipmiNodeMgrVersion;

	/** Reads the system from the current row of a query of the managed_systems table. */
	public ManagedSystem(ResultSet row) throws SQLException {
		// Column names must match the managed_systems query; a missing column throws SQLException.
		guid = row.getString("guid");
		ipAddress = row.getString("ip_address");
		systemName = row.getString("system_name");
		operatingSystem = row.getString("operating_system");
		location = row.getString("location");
		systemFunction = row.getString("system_function");
		systemType = row.getString("system_type");
		// getInt yields 0 for a SQL NULL, so a status the row lacks reads as 0.
		systemStatus = row.getInt("system_status");
		subsystemStatus = row.getInt("subsystem_status");
		serverboardStatus = row.getInt("serverboard_status");
		networkStatus = row.getInt("network_status");
		storageStatus = row.getInt("storage_status");
		softwareStatus = row.getInt("software_status");
		wolIpAddress = row.getString("wol_ip_address");
		subnetMask = row.getString("wol_subnet_mask");
		wolMacAddress = row.getString("wol_mac_address");
		bmcIpAddress = row.getString("bmc_ip_address");
		bmcUserName = row.getString("bmc_user_name");
		bmcPassword = row.getString("bmc_password");
		bmcManagementUrl = row.getString("bmc_management_url");
		amtIpAddress = row.getString("amt_ip_address");
		// getBoolean yields false for NULL, so an unknown DASH support reads as unsupported.
		dash = row.getBoolean("supports_dash");
		realDash = row.getBoolean("supports_real_dash");
		String version = row.getString("ipmi_nodemgr_version");
		// Any text that is not an enum name, even "2.0", throws IllegalArgumentException and the
		// row cannot be read.
		ipmiNodeMgrVersion = version == null ? IpmiNodeMgrVersion.None : IpmiNodeMgrVersion.valueOf(version);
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

	public String getSystemOs() {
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
		// The constant comes first, so a null type gives false rather than throwing.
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

	/** @return the address that Wake-on-LAN packets are sent to */
	public String getWOLIpAddress() {
		return wolIpAddress;
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	/** @return the MAC address that wakes the system: 12 hex digits without separators */
	public String getWOLMacAddress() {
		return wolMacAddress;
	}

	/** @return the system's BMC, or null when it has none */
	public Bmc getBmc() {
		// A BMC exists only when its address is stored; each call builds a new Bmc from the four
		// columns.
		return bmcIpAddress == null ? null : new Bmc(bmcIpAddress, bmcUserName, bmcPassword, bmcManagementUrl);
	}

	/** @return the system's AMT firmware, or null when it has none */
	public AmtFirmware getAmtFirmware() throws DataAccessException {
		// Each call queries ManagedSystemsManager again and may throw DataAccessException; no
		// firmware is kept here.
		return amtIpAddress == null ? null : ManagedSystemsManager.getInstance().getAmtFirmware(guid, amtIpAddress);
	}

	/** @return whether the system can be managed through DASH */
	public boolean supportsDash() {
		return dash;
	}

	/** @return whether its DASH is a DASH controller of its own rather than through AMT */
	public boolean supportsRealDash() {
		return realDash;
	}

	public IpmiNodeMgrVersion getIpmiNodeMgrVersion() {
		return ipmiNodeMgrVersion;
	}

	/** @return what the system's node manager supports, as its agent reports it */
	public IpmiNodeManagerCapabilities getIpmiNodeManagerCapabilities() throws DataAccessException {
		return IpmiNodeManagerPolicyDAO.getCapabilities(this);
	}

	/** @return the policies the system's node holds, which the database then holds too */
	public ArrayList<IpmiNodeManagerPolicy> getIpmiNodeManagerPolicies() throws IOException, DataAccessException {
		// Asks the agent at the system's own address, not its BMC; a timeout or remote failure
		// throws here, before the database is touched.
		ArrayList<IpmiNodeManagerPolicy> policies = Smcp.call(ipAddress, Smcp.AGENT, "getNodeManagerPolicies");
		// Runs only after a reply arrived, so the stored policies are replaced by exactly the ones
		// just returned.
		IpmiNodeManagerPolicyDAO.replacePolicies(guid, policies);
		return policies;
	}
}
