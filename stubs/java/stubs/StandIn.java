package stubs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.catalina.startup.Tomcat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.syam.Start;
import com.syam.config.FilesystemSyamProperties;
import com.syam.config.SyamProperties;
import com.syam.smcp.Smcp;

/**
 * Stand-in for the managed network and the SMC server that commands it: simulates the systems of
 * stubs/systems on their loopback addresses, answers their services' requests, binds the SMC
 * service in an RMI registry, registers the systems in the database and serves the DASH USB images.
 */
public class StandIn {

	/** The simulated systems, by address. */
	public static final Map<String, SimSystem> SYSTEMS = new LinkedHashMap<String, SimSystem>();
	/** The services that answer, by address and service setting (for example "127.0.0.1 agent_port"). */
	public static final Map<String, Endpoint> ENDPOINTS = new LinkedHashMap<String, Endpoint>();

	private static Registry registry;

	/** Starts the console and, beside it, the stand-in. */
	public static void main(String[] args) throws Exception {
		Tomcat console = Start.start(new FilesystemSyamProperties().getInt("web_port", 8080));
		start();
		console.getServer().await();
	}

	/** Starts the stand-in; the database schema must exist. */
	public static synchronized void start() throws Exception {
		SyamProperties props = new FilesystemSyamProperties();
		Gson gson = new Gson();
		File dir = new File("stubs/systems");
		List<SimSystem> systems = gson.fromJson(read(new File(dir, "systems.json")), new TypeToken<List<SimSystem>>() {}.getType());
		for (SimSystem system : systems)
			SYSTEMS.put(system.ip, system);
		for (File file : dir.listFiles()) {
			if (!file.getName().endsWith(".json") || file.getName().equals("systems.json"))
				continue;
			Field field = SimSystem.class.getField(file.getName().replace(".json", ""));
			Map<String, JsonElement> values = gson.fromJson(read(file), new TypeToken<Map<String, JsonElement>>() {}.getType());
			for (Map.Entry<String, JsonElement> value : values.entrySet())
				field.set(SYSTEMS.get(value.getKey()), gson.fromJson(value.getValue(), field.getGenericType()));
		}
		for (SimSystem system : SYSTEMS.values()) {
			SmcService.register(system);
			if (system.agent)
				startAgent(system);
			if (system.remote.bmcIp != null)
				listen(system.remote.bmcIp, props, Smcp.BMC, new SimBmc(system));
			if (system.dash != null)
				listen(system.ip, props, Smcp.DASH, new DashFirmware(system));
			if (system.amt != null)
				listen(system.remote.amtIp, props, Smcp.AMT, new SimAmt(system));
		}
		PastEvent.record(SYSTEMS.values());
		ImageFiles.serve(new File(props.getProperty("dashiso")));
		registry = LocateRegistry.createRegistry(props.getInt("rmi_port", Registry.REGISTRY_PORT));
		registry.rebind("SmcService", new SmcService());
	}

	/** Starts the system's agent, whose requests the handlers of its parts answer. */
	public static void startAgent(SimSystem system) throws IOException {
		listen(system.ip, new FilesystemSyamProperties(), Smcp.AGENT, new Agent(system), new RemoteAgent(system),
				new GpsAgent(system), new BiosAgent(system), new RaidAgent(system), new NodeManagerAgent(system));
	}

	private static void listen(String ip, SyamProperties props, String service, Object... handlers) throws IOException {
		ENDPOINTS.put(ip + " " + service, new Endpoint(ip, props.getInt(service, 0), handlers));
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
