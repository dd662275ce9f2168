/*
 * Tests FileUploadUtil's multipart uploads against a local com.sun HttpServer on a free port. The
 * server keeps every request body, decoded as GBK, and answers "ok" with whatever status the field
 * holds at that moment. A listener turns progress, success and failure into strings in events, so
 * tests can compare the exact order of callbacks.
 */
package com.garmelix.module.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Multipart uploads to a local HTTP server that keeps each body and answers with the status it is given. */
public class FileUploadUtilTest {
	private HttpServer server;
	private final List<String> bodies = new ArrayList<>();
	private final List<String> events = new ArrayList<>();
	/**
	 * Read by the handler on each request, so a test sets it before uploading.
	 */
	private int status = 200;
	private FileUploadUtil util;
	private File file;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, which the util's URL then reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/up", ex -> {
			// Decoded as GBK so the Chinese parameter can be found in the body as text.
			bodies.add(new String(ex.getRequestBody().readAllBytes(), Charset.forName("gbk")));
			byte[] answer = "ok".getBytes();
			ex.sendResponseHeaders(status, answer.length);
			try (OutputStream out = ex.getResponseBody()) { out.write(answer); }
		});
		server.start();
		util = new FileUploadUtil(5000, "http://127.0.0.1:" + server.getAddress().getPort() + "/up");
		util.setListener(new FileUploadUtil.FileUploadListener() {
			public void transferred(long length, long num) { events.add(num + "/" + length); }
			public void onSuccess(String response) { events.add("success " + response); }
			public void onFailure(int errorCode, String msg) { events.add("failure " + errorCode); }
		});
		file = Files.createTempFile("up", ".txt").toFile();
		// 5000 bytes give progress as 4096, then 5000.
		Files.write(file.toPath(), new byte[5000]);
	}

	@After
	public void stop() { server.stop(0); }

	@Test
	public void twoUploadsOnOneInstanceEachSendTheirFileAndGbkParams() {
		assertEquals("ok", util.uploadFile(file, "file", "POST", Map.of("name", "小明")));
		// Cleared so only the second upload's events are compared, showing that no state from the
		// first run leaks into it.
		events.clear();
		assertEquals("ok", util.uploadFile(file, "file", "POST", Map.of("name", "小红")));
		assertEquals(List.of("4096/5000", "5000/5000", "success ok"), events);
		assertEquals(2, bodies.size());
		// The body is passed as the message so a failed match shows what was sent.
		assertTrue(bodies.get(1), bodies.get(1).contains("\r\n\r\n小红\r\n"));
	}

	@Test
	public void anErrorStatusReachesOnFailure() {
		// 500 should end in onFailure with that code as its last event.
		status = 500;
		util.uploadFile(file, "file", "POST", Map.of());
		assertEquals("failure 500", events.get(events.size() - 1));
	}
}
