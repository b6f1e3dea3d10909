/*
 * Remote contract the pages call through RMI. Every method names its managed system by guid and
 * returns nothing. Each may throw RemoteException when the call to the service fails, so a caller
 * learns of success only from the absence of an exception.
 */
package com.syam.smc;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.syam.amt.AmtFirmware;
import com.syam.ipmi.Bmc;

/**
 * The SMC service, which commands the managed systems; the pages look it up over RMI at
 * <code>//:&lt;rmiPort&gt;/SmcService</code>. Each command is stored as an event of the system.
 */
public interface SmcServiceInterface extends Remote {

	/**
	 * Shutdown and restart take nothing but the guid, unlike the power events of makeAmtIpmiEvent,
	 * which the caller reports with a code.
	 */
	void shutdownManagedSystem(String guid) throws RemoteException;

	void restartManagedSystem(String guid) throws RemoteException;

	/**
	 * Stores the Wake-on-LAN data on the system and sends it a Wake-on-LAN packet.
	 *
	 * @param macAddress 12 hex digits without separators
	 */
	void wakeManagedSystem(String guid, String subnetMask, String ipAddress, String macAddress) throws RemoteException;

	/**
	 * Stores an event of a power operation done on the system's BMC or AMT firmware.
	 *
	 * @param eventCode IPMI 3 power off, 4 reset, 5 power on; AMT 6 power down, 7 reset, 8 power
	 *        up, 9 power cycle reset
	 */
	void makeAmtIpmiEvent(String guid, int eventCode) throws RemoteException;

	/** Stores the BMC's address and the credentials the console connects with. */
	void setBmc(String guid, Bmc bmc) throws RemoteException;

	/** Stores the AMT firmware's address and the credentials the console connects with. */
	void setAmtFirmware(String guid, AmtFirmware firmware) throws RemoteException;
}
