package stubs;

/**
 * Stand-in: the DASH firmware of a simulated system (stubs/systems/dash.json): the account the
 * console connects with, the lines the system prints on its serial console as it starts, and the
 * URL of the image redirected to it as a USB drive ("" for none).
 */
public class Dash {

	public String user, password;
	public String[] boot = {};
	public String usbImage = "";
}
