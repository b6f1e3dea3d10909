package stubs;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import com.syam.smcp.Smcp;

/**
 * Stand-in: one UDP service of a simulated system (its agent, BMC, AMT or DASH firmware). It
 * answers each request datagram by calling the public method of that name and argument count on
 * its handlers, and sends back the value or the exception.
 */
public class Endpoint extends Thread {

	private final DatagramSocket socket;
	private final Object[] handlers;

	public Endpoint(String ip, int port, Object... handlers) throws IOException {
		super("stand-in " + ip + ":" + port);
		this.handlers = handlers;
		socket = new DatagramSocket(new InetSocketAddress(ip, port));
		setDaemon(true);
		start();
	}

	public void run() {
		byte[] buffer = new byte[65507];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				Smcp.Request request = (Smcp.Request) Smcp.deserialize(packet.getData(), packet.getLength());
				byte[] reply = Smcp.serialize(answer(request));
				socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
			} catch (IOException e) {
				if (!socket.isClosed())
					e.printStackTrace();
			}
		}
	}

	private Object answer(Smcp.Request request) {
		int argc = request.args == null ? 0 : request.args.length;
		for (Object handler : handlers)
			for (Method method : handler.getClass().getMethods())
				if (method.getName().equals(request.command) && method.getParameterCount() == argc) {
					try {
						synchronized (handler) {
							return method.invoke(handler, request.args);
						}
					} catch (InvocationTargetException e) {
						return e.getCause();
					} catch (Exception e) {
						return e;
					}
				}
		return new UnsupportedOperationException(request.command);
	}

	/** Stops answering: the port is closed. */
	public void close() {
		socket.close();
	}
}
