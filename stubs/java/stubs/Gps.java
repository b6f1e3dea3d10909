package stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: the GPS tracking e-mail settings a simulated system's agent keeps, and the e-mails it
 * was asked to send now (it sends none; each entry tells when and with which settings it would).
 */
public class Gps {

	public String to = "", from = "", user = "", password = "", server = "";
	public Integer daysBeforeNotif, freqHours;
	public boolean tracking;
	public List<String> sent = new ArrayList<String>();
}
