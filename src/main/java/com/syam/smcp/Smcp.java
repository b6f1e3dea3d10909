/*
 * Sends one request per call over a fresh connected UDP socket and waits for one reply. call
 * serialises a Request, reads the reply with deserialize, and turns a returned Throwable back into
 * a thrown exception. Port and timeout come from the settings on each call, and nothing is shared
 * between calls.
 */
package com.syam.smcp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import com.syam.config.FilesystemSyamProperties;
import com.syam.config.SyamProperties;

/**
 * The request/reply protocol to the services of a managed system (its agent, BMC, AMT and DASH
 * firmware): one UDP datagram holds a Java-serialised {@link Request}, one datagram back holds
 * the value, or the exception the service raised. A closed port raises
 * <code>PortUnreachableException</code>, a silent one <code>SocketTimeoutException</code>.
 */
public class Smcp {

	/** The settings that name the UDP port of each service. */
	public static final String AGENT = "agent_port", BMC = "bmc_port", AMT = "amt_port", DASH = "dash_port";

	/**
	 * The largest UDP payload over IPv4: 65535 less the 8-byte UDP and 20-byte IP headers, so no
	 * reply is cut short.
	 */
	private static final int MAX_DATAGRAM = 65507;

	/** One call: the command's name and its arguments. */
	public static class Request implements Serializable {
		private static final long serialVersionUID = 1L;
		public final String command;
		public final Object[] args;

		public Request(String command, Object[] args) {
			this.command = command;
			this.args = args;
		}
	}

	/** A checked exception of the service that is no IOException, carried as the cause. */
	public static class RemoteFailure extends IOException {
		private static final long serialVersionUID = 1L;

		public RemoteFailure(Throwable cause) {
			super(cause.getMessage(), cause);
		}
	}

	/**
	 * Calls the command on the service (one of {@link #AGENT}, {@link #BMC}, {@link #AMT},
	 * {@link #DASH}) at the address and returns its value.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T call(String ip, String service, String command, Object... args) throws IOException {
		SyamProperties props = new FilesystemSyamProperties();
		try (DatagramSocket socket = new DatagramSocket()) {
			// Milliseconds, as setSoTimeout takes them; receive throws SocketTimeoutException once
			// this elapses.
			socket.setSoTimeout(props.getInt("udp_timeout", 3000));
			// Connecting fixes the peer, so send needs no address and receive accepts datagrams
			// only from that service.
			socket.connect(new InetSocketAddress(ip, props.getInt(service, 0)));
			byte[] request = serialize(new Request(command, args));
			socket.send(new DatagramPacket(request, request.length));
			DatagramPacket reply = new DatagramPacket(new byte[MAX_DATAGRAM], MAX_DATAGRAM);
			socket.receive(reply);
			// getLength bounds the read to the bytes actually received, not the whole buffer.
			Object value = deserialize(reply.getData(), reply.getLength());
			// IOExceptions and RuntimeExceptions are rethrown as they came. Any other Throwable, a
			// checked exception or an Error, is wrapped in RemoteFailure, so the method still
			// declares only IOException.
			if (value instanceof IOException)
				throw (IOException) value;
			if (value instanceof RuntimeException)
				throw (RuntimeException) value;
			if (value instanceof Throwable)
				throw new RemoteFailure((Throwable) value);
			// Unchecked: a reply of the wrong type fails with ClassCastException where the caller
			// assigns it.
			return (T) value;
		}
	}

	public static byte[] serialize(Object value) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream flushes it, which must happen before toByteArray reads the bytes.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		}
		return bytes.toByteArray();
	}

	public static Object deserialize(byte[] data, int length) throws IOException {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data, 0, length))) {
			return in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
}
