/*
 * Setters fill package-private fields, which the remote control reads directly when it sends a
 * power command or opens an IDE redirection; every option starts at 0, false or null.
 */
package com.syam.amt;

/**
 * The boot options sent with a power command: a special boot command, Serial over LAN (and
 * entering the BIOS setup), booting from the device or image of an IDE redirection.
 */
public class AmtBootSettings {

	/** The redirected device booted from: 0 none, 1 floppy, 2 CD/DVD. */
	int iderDevice;
	/**
	 * Only one of the two is sent when a redirection opens: device 1 picks the floppy name, any
	 * other value the CD/DVD name.
	 */
	String cdDvdDevice, floppyDevice;
	boolean sol, enterBios;
	int specialCommand;

	/** @param device 1 floppy, 2 CD/DVD */
	public void setIDERedirectEnabled(boolean enabled, int device) {
		// Disabling stores 0 whatever device is passed, so (false, 2) leaves no device.
		iderDevice = enabled ? device : 0;
	}

	/** @param device a device name or the path of an image file */
	public void setIDERedirectCdDvdDevice(String device) {
		cdDvdDevice = device;
	}

	/** @param device a device name or the path of an image file */
	public void setIDERedirectFloppyDevice(String device) {
		floppyDevice = device;
	}

	public void setSOLEnabled(boolean sol, boolean enterBios) {
		this.sol = sol;
		this.enterBios = enterBios;
	}

	/** @param id a special boot command of {@link AmtRemoteCapabilities#AmtSpecialCommandSupport()} */
	public void setSpecialCommand(int id) {
		specialCommand = id;
	}
}
