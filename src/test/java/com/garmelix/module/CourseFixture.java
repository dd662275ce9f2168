/*
 * Test setup for the course screens. It writes an assignment file to a new temp folder, serves it
 * from a local CourseApiServer, then gets the M0017_YjswCourse singleton module from the service
 * container and initialises it against that server. Tests drive the module with call, talk to the
 * server with http as either seeded user, and end with stop.
 */
package com.garmelix.module;



import core.DoServiceContainer;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;
import courseapi.CourseApiServer;
import testsupport.TestEngine;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

/** The course tests' world: the course API stand-in, the Qiniu folder and the module set up as the engine does. */
public class CourseFixture {
	public final File dir;
	public final CourseApiServer server;
	public final TestEngine engine = new TestEngine();
	public final DoSingletonModule module;

	public CourseFixture() throws Exception { this("[]"); }

	/** wall: answers already on the wall (org.json's lenient form), as the assignment file holds them. */
	public CourseFixture(String wall) throws Exception {
		dir = Files.createTempDirectory("course").toFile();
		File a = new File(dir, "assignment.json");
		// Writes assignment a1 with two tokens mapped to users, tk to u1 and tk2 to u2. The wall
		// argument is parsed and written back as strict JSON, so the default "[]" gives an empty
		// wall.
		Files.write(a.toPath(), ("{\"id\":\"a1\",\"name\":\"第一课作业\",\"detail\":\"<p>读后感</p>\",\"users\":{"
				+ "\"tk\":{\"id\":\"u1\",\"name\":\"小明\"},\"tk2\":{\"id\":\"u2\",\"name\":\"小红\"}},\"wall\":" + new JSONArray(wall) + "}").getBytes(StandardCharsets.UTF_8));
		// Port 0 is passed here, and init reads the real port back with getPort.
		server = new CourseApiServer(a, 0).start();
		// Set before the module is created and initialised, pointing at a folder inside the temp
		// folder.
		System.setProperty("qiniu.local.dir", new File(dir, "qiniu").getPath());
		module = DoServiceContainer.getSingletonModuleFactory().getSingletonModuleByID(engine, "M0017_YjswCourse");
		init();
	}

	public void init() throws Exception {
		// Example: a server on port 40123 gives a rootUrl ending in :40123.
		call("init", "{rootUrl:'http://127.0.0.1:" + server.getPort() + "',accessKey:'ak',secretKey:'sk',bucket:'course'}");
	}

	public void call(String method, String json) throws Exception {
		module.invokeSyncMethod(method, new JSONObject(json), engine, new DoInvokeResult(module.getUniqueKey()));
	}

	/** GET (body null) or POST a JSON object (org.json's lenient form) to the course API as the user of this token. */
	public String http(String path, String token, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Constants.ROOT_URL + path).openConnection();
		c.setRequestProperty("Authorization", "token " + token);
		// A body turns the request into a POST, as HttpURLConnection does once output is enabled
		// and written.
		if (body != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) { out.write(new JSONObject(body).toString().getBytes(StandardCharsets.UTF_8)); }
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	public void stop() { server.stop(); }
}
