/*
 * Fixed English texts of the DASH page's tabs, titles, labels and buttons. Because the servlet
 * compares posted action values with the button texts, editing a button text changes what the
 * servlet recognises as well as what the page shows.
 */
package com.syam.dash;

/**
 * The texts of the DASH page. The button texts are also the <code>action</code> values its forms
 * post, which the DASH servlet compares with them.
 */
public class DashConstants {

	public static final String tab_configure = "Configuration";
	public static final String tab_remote = "Remote Control";
	public static final String title_configuration = "DASH Connection Settings";
	public static final String title_power = "DASH Power Control";

	public static final String lbl_ipaddress = "IP Address";
	public static final String lbl_username = "User Name";
	public static final String lbl_password = "Password";
	public static final String lbl_config_status = "Status";
	public static final String lbl_connected = "Connected";
	public static final String lbl_not_connected = "Not connected";
	public static final String lbl_system_state = "System State";
	public static final String lbl_launchsol = "Launch SOL";
	public static final String lbl_enterbios = "Enter BIOS";
	public static final String lbl_enable = "Enable USB redirection";
	public static final String lbl_usb_redir = "USB Redirection";
	public static final String lbl_image = "Image";
	public static final String select_image = "Select an image";

	public static final String btn_set_values = "Set Values";
	public static final String btn_disconnect = "Disconnect";
	public static final String btn_launch_console = "Launch Console";
	public static final String btn_establish_connection = "Establish Connection";
	public static final String btn_poweroff = "Power Off";
	public static final String btn_poweron = "Power On";
	/**
	 * Same text as btn_sol_powerreset, so an action value of "Power Reset" equals both constants.
	 */
	public static final String btn_powerreset = "Power Reset";
	public static final String btn_sendcmd = "Send Command";
	public static final String btn_sol_disconnect = "Disconnect SOL";
	public static final String btn_sol_powerreset = "Power Reset";

	/** The power state of the system, as the power tab shows it and enables its controls by. */
	public static final String GENERAL_STATE_ON = "On";
	/**
	 * A state text other than these two matches neither constant.
	 */
	public static final String GENERAL_STATE_OFF = "Off";
}
