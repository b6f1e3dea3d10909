package stubs;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in: the SMC server's file service that DASH firmware reads USB images from: the files of
 * the <code>dashiso</code> folder over HTTP under /dashiso/, at port 3930 (the port the DASH page
 * names) on every address of this machine.
 */
public class ImageFiles implements HttpHandler {

	private final File dir;

	private ImageFiles(File dir) {
		this.dir = dir;
	}

	public static void serve(File dir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(3930), 0);
		server.createContext("/dashiso/", new ImageFiles(dir));
		server.start();
	}

	/** Sends the file of the folder that the path's last part names; 404 for none. */
	public void handle(HttpExchange exchange) throws IOException {
		File file = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
		try (HttpExchange closed = exchange) {
			if (!file.isFile()) {
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
				return;
			}
			byte[] data = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, data.length);
			exchange.getResponseBody().write(data);
		}
	}
}
