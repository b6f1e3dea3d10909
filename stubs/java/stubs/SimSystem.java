package stubs;

/**
 * Stand-in: the state of one simulated managed system, read from stubs/systems and changed by the
 * requests its services answer. systems.json holds the fields below; every other file
 * stubs/systems/&lt;name&gt;.json maps system addresses to the value of the field &lt;name&gt;.
 */
public class SimSystem {

	public String ip;
	public String guid;
	public String name;
	public String os;
	public String location;
	public String function;
	/** desktop, server, notebook, appliance or tablet */
	public String type;
	/** false: registered, but its agent does not answer */
	public boolean agent = true;
	/** health codes of the system and its subsystems */
	public int status, system, hardware, network, storage, software;
	/** the agent's GPS tracking e-mail settings */
	public Gps gps = new Gps();
	/** the BIOS settings its agent keeps */
	public Bios bios;
	/** the RAID controller, null for none */
	public SimRaid raid;
	/** the events it had before the stand-in started */
	public PastEvent[] history;
	/** network card, power, BMC, event log, watchdog, services, AMT and DASH (remote.json) */
	public RemoteState remote;
	/** what the agent reports for the reports page */
	public ReportData reportData;
	/** the DASH firmware, null for none (dash.json) */
	public Dash dash;
	/** the IPMI node manager and hardware sensors of a server; null for none */
	public NodeManager nodeManager;
	/** the AMT firmware, null for none (amt.json) */
	public AmtState amt;

	/** @return the GUID as the 16 bytes an agent reports */
	public byte[] guidBytes() {
		String hex = guid.replace("-", "");
		byte[] bytes = new byte[16];
		for (int i = 0; i < 16; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}
}
