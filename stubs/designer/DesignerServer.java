// Stand-in for the designer (a desktop program the debugger talks to, not served by any
// registry): GET /get_current_app answers the app package, a zip made from a given folder;
// POST /send_log keeps each body it receives (readable through getLogs) and prints it.
package designer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DesignerServer {
	private final File appFolder;
	private final HttpServer server;
	private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

	/** Port 0 takes a free port; see getPort. */
	public DesignerServer(File appFolder, int port) throws IOException {
		this.appFolder = appFolder;
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/get_current_app", this::getCurrentApp);
		server.createContext("/send_log", this::sendLog);
	}

	public DesignerServer start() { server.start(); return this; }
	public void stop() { server.stop(0); }
	public int getPort() { return server.getAddress().getPort(); }
	public List<String> getLogs() { return new ArrayList<String>(logs); }

	private void getCurrentApp(HttpExchange ex) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) { add(zip, appFolder, ""); }
		answer(ex, 200, bytes.toByteArray());
	}

	private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			if (f.isDirectory()) { add(zip, f, prefix + f.getName() + "/"); continue; }
			zip.putNextEntry(new ZipEntry(prefix + f.getName()));
			zip.write(Files.readAllBytes(f.toPath()));
			zip.closeEntry();
		}
	}

	private void sendLog(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) { answer(ex, 405, new byte[0]); return; }
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		logs.add(body);
		System.out.println("send_log: " + body);
		answer(ex, 200, "ok".getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(body); }
	}

	/** args: the app package folder, the port (default 9399). */
	public static void main(String[] args) throws IOException {
		DesignerServer s = new DesignerServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 9399).start();
		System.out.println("designer serving " + args[0] + " on port " + s.getPort());
	}
}
