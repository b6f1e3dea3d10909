package stubs;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import com.syam.amt.AmtCbPolicy;
import com.syam.amt.AmtKvm;

/**
 * Stand-in: the AMT firmware of a simulated system, reached at its AMT address. Every request
 * carries the user and password first, which it checks. It reports power state and capabilities,
 * carries out power commands with boot options, serves the serial console on a TCP port of this
 * machine while a Serial-over-LAN session is open, takes IDE redirections, keeps System Defense
 * policies and KVM settings.
 */
public class SimAmt {

	private final SimSystem system;
	private final AmtState amt;
	private ServerSocket sol;

	public SimAmt(SimSystem system) {
		this.system = system;
		amt = system.amt;
	}

	public void connect(String user, String password) {
		check(user, password);
	}

	/** @return the ACPI system state: 0 on, 5 off */
	public int getPowerState(String user, String password) {
		check(user, password);
		return system.remote.on ? 0 : 5;
	}

	public HashMap<String, Object> getCapabilities(String user, String password) {
		check(user, password);
		HashMap<String, Object> capabilities = new HashMap<String, Object>();
		capabilities.put("powerDown", amt.powerDown);
		capabilities.put("powerUp", amt.powerUp);
		capabilities.put("reset", amt.reset);
		capabilities.put("powerCycleReset", amt.powerCycleReset);
		capabilities.put("specialCommands", new HashMap<Integer, String>(amt.specialCommands));
		return capabilities;
	}

	/**
	 * @param command powerDown, powerUp, reset or powerCycleReset
	 * @param special a special boot command, 0 for none
	 * @param ider boot from the redirected drive: 0 no, 1 floppy, 2 CD/DVD
	 */
	public void remoteControl(String user, String password, String command, int special, boolean sol, boolean bios, int ider) {
		check(user, password);
		system.remote.power(command.equals("powerDown") ? "off" : command.equals("powerUp") ? "on" : "reset");
		String boot = command;
		if (special != 0)
			boot += ", " + amt.specialCommands.get(special);
		if (sol)
			boot += bios ? ", SOL, BIOS setup" : ", SOL";
		if (ider != 0)
			boot += ", IDE redirection " + amt.redirection;
		amt.boot = boot;
	}

	/** @return the port on this machine where the serial console is served while the session is open */
	public int openSolSession(String user, String password) throws IOException {
		check(user, password);
		if (sol == null) {
			final ServerSocket server = new ServerSocket(0);
			Thread serve = new Thread("stand-in SOL of " + system.name) {
				public void run() {
					serve(server);
				}
			};
			serve.setDaemon(true);
			serve.start();
			sol = server;
		}
		return sol.getLocalPort();
	}

	private void serve(ServerSocket server) {
		while (!server.isClosed())
			try (Socket client = server.accept()) {
				// Every connection gets the whole stored console text once and is then closed, and
				// nothing it sends is ever read, unlike a real Serial-over-LAN session, which
				// relays keystrokes to the system's serial port and its output back for as long as
				// the session lasts.
				client.getOutputStream().write(amt.console.getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
			}
	}

	public void closeSolSession(String user, String password) throws IOException {
		check(user, password);
		if (sol != null)
			sol.close();
		sol = null;
	}

	/** @param device 1 floppy, 2 CD/DVD; media: a device name or an image file */
	public void openIderSession(String user, String password, int device, String media) {
		check(user, password);
		amt.redirection = (device == 1 ? "floppy " : "CD/DVD ") + media;
	}

	public ArrayList<AmtCbPolicy> getPolicies(String user, String password) {
		check(user, password);
		return new ArrayList<AmtCbPolicy>(amt.policies);
	}

	/** Creates a disabled policy with the next free handle. */
	public void createPolicy(String user, String password, String name, int precedence) {
		check(user, password);
		int handle = 1;
		for (AmtCbPolicy policy : amt.policies)
			handle = Math.max(handle, policy.getHandle() + 1);
		amt.policies.add(new AmtCbPolicy(name, handle, precedence, false));
	}

	public void enablePolicy(String user, String password, int handle, boolean enabled) {
		check(user, password);
		AmtCbPolicy policy = policy(handle);
		amt.policies.set(amt.policies.indexOf(policy), new AmtCbPolicy(policy.getName(), handle, policy.getPrecedence(), enabled));
	}

	public void deletePolicy(String user, String password, int handle) {
		check(user, password);
		amt.policies.remove(policy(handle));
	}

	private AmtCbPolicy policy(int handle) {
		for (AmtCbPolicy policy : amt.policies)
			if (policy.getHandle() == handle)
				return policy;
		throw new IllegalArgumentException("no policy " + handle);
	}

	public boolean isKvmPresent(String user, String password) {
		check(user, password);
		return amt.kvmEnabled;
	}

	/** @return false when KVM is not enabled */
	public boolean configureKvm(String user, String password, AmtKvm kvm) {
		check(user, password);
		if (amt.kvmEnabled)
			amt.kvm = kvm;
		return amt.kvmEnabled;
	}

	/** @return false when KVM is not enabled */
	public boolean setKvmRunning(String user, String password, boolean running) {
		check(user, password);
		amt.kvmRunning = amt.kvmEnabled && running;
		return amt.kvmEnabled;
	}

	public boolean isKvmRunning(String user, String password) {
		check(user, password);
		return amt.kvmRunning;
	}

	private void check(String user, String password) {
		if (!amt.user.equals(user) || !amt.password.equals(password))
			throw new SecurityException("wrong user name or password");
	}
}
