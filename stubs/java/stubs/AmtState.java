package stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import com.syam.amt.AmtCbPolicy;
import com.syam.amt.AmtKvm;

/**
 * Stand-in: the AMT firmware of a simulated system (stubs/systems/amt.json): the user and password
 * it accepts, the facts its host interface reports, the commands it supports, the text of its
 * serial console, its System Defense policies, KVM; and the redirection and boot it was last given.
 */
public class AmtState {

	public String user, password;
	public boolean hostInterface, kvmPossible, enterpriseMode, tls, hwCrypto, sol, ider, fwUpdate, networkInterface, linkUp;
	public String biosVersion, provisioningState;
	/** Firmware module versions by name. */
	public LinkedHashMap<String, String> modules = new LinkedHashMap<String, String>();
	/** The power commands it supports. */
	public boolean powerDown, powerUp, reset, powerCycleReset;
	/** Special boot commands by ID. */
	public HashMap<Integer, String> specialCommands = new HashMap<Integer, String>();
	/** What the serial console shows. */
	public String console;
	public ArrayList<AmtCbPolicy> policies = new ArrayList<AmtCbPolicy>();
	/** KVM: enabled in the firmware, its settings, running. */
	public boolean kvmEnabled, kvmRunning;
	public AmtKvm kvm;
	/** The device or image of the IDE redirection ("CD/DVD /path"), null for none. */
	public String redirection;
	/** The last power command with its boot options, for example "reset, Force CD/DVD Boot, SOL". */
	public String boot;
}
