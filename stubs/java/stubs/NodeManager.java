package stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.syam.agent.Sensor;
import com.syam.datacenter.IpmiNodeManagerPolicy;

/**
 * Stand-in: the IPMI node manager of a simulated server and the hardware sensors its agent
 * reports: its version (stored with the system's row), its capabilities per domain and policy type
 * (domain, type, allowed policies, min and max value), its sensors by resource class, and the
 * policies it holds.
 */
public class NodeManager {

	public String version;
	public List<HashMap<String, Object>> capabilities = new ArrayList<HashMap<String, Object>>();
	public Map<Integer, ArrayList<Sensor>> sensors = new HashMap<Integer, ArrayList<Sensor>>();
	public List<IpmiNodeManagerPolicy> policies = new ArrayList<IpmiNodeManagerPolicy>();
}
