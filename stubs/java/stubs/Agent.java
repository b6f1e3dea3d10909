package stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Arrays;
import java.util.Map;

import com.syam.agent.RaidController;
import com.syam.agent.ResourceClassDefault;
import com.syam.agent.Sensor;

/**
 * Stand-in: the agent of a simulated system, answering health and system information from its
 * state.
 */
public class Agent {

	private final SimSystem system;

	public Agent(SimSystem system) {
		this.system = system;
	}

	public HashMap<String, Object> getHealth() {
		HashMap<String, Object> health = new HashMap<String, Object>();
		health.put("guid", system.guidBytes());
		health.put("systemName", system.name);
		health.put("overall", (byte) system.status);
		health.put("system", (byte) system.system);
		health.put("hardware", (byte) system.hardware);
		health.put("network", (byte) system.network);
		health.put("storage", (byte) system.storage);
		health.put("software", (byte) system.software);
		return health;
	}

	public HashMap<String, Object> getSystemInfo() {
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("systemName", system.name);
		info.put("operatingSystem", system.os);
		info.put("location", system.location);
		info.put("function", system.function);
		return info;
	}

	/**
	 * @return the resource classes of the mask that the system has (2048: its RAID controller; 16, 32,
	 *         64, 128: its temperature, voltage, fan and power sensors)
	 */
	public ArrayList<ResourceClassDefault> getResourceClasses(int mask) {
		ArrayList<ResourceClassDefault> classes = new ArrayList<ResourceClassDefault>();
		if ((mask & 2048) != 0 && system.raid != null)
			classes.add(new ResourceClassDefault(new ArrayList<Object>(Arrays.asList(new RaidController(system.raid.instanceId)))));
		if (system.nodeManager != null)
			for (Map.Entry<Integer, ArrayList<Sensor>> sensors : system.nodeManager.sensors.entrySet())
				if ((mask & sensors.getKey()) != 0)
					classes.add(new ResourceClassDefault(new ArrayList<Object>(sensors.getValue())));
		return classes;
	}
}
