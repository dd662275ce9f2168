// Stand-in for the course API behind Constants.ROOT_URL (the course maker's server, not reachable here): a JDK HTTP
// server answering the assignment endpoints in the {code, data} shape HttpUtil.processResponse reads, from an
// assignment file ({id, name, detail, users: {<token>: {id, name, avatar}}, wall: [...]}; without "id" any id matches)
// and from what is posted: the file's "wall" holds answers already on the wall, in the form the wall endpoint answers
// (each with its assignmentId, top and likeUsers [{id, likeUserName}]), served after the posted ones; submissions
// become wall entries (newest first, top false), likes change like, likeCount and likeUsers.
// Each request needs "Authorization: token <t>", t listed in users (else 401).
package courseapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseApiServer {
	private final Map<String, Object> assignment;
	private final HttpServer server;
	private final List<Map<String, Object>> wall = new ArrayList<>();

	/** Port 0: a free port (getPort). */
	@SuppressWarnings("unchecked")
	public CourseApiServer(File assignmentFile, int port) throws IOException {
		assignment = (Map<String, Object>) new Json(new String(Files.readAllBytes(assignmentFile.toPath()), StandardCharsets.UTF_8)).value();
		wall.addAll((List<Map<String, Object>>) assignment.getOrDefault("wall", List.of()));
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
	}

	public CourseApiServer start() { server.start(); return this; }
	public void stop() { server.stop(0); }
	public int getPort() { return server.getAddress().getPort(); }

	@SuppressWarnings("unchecked")
	private synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, Object> out = new LinkedHashMap<>();
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		Map<String, Object> users = (Map<String, Object>) assignment.get("users");
		Map<String, Object> user = auth == null || !auth.startsWith("token ") || users == null ? null : (Map<String, Object>) users.get(auth.substring(6));
		if (user == null) { answer(ex, 401, put(out, 401, "msg", "未登录")); return; }
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		boolean post = "POST".equals(ex.getRequestMethod());
		Map<String, Object> body = post ? (Map<String, Object>) new Json(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).value() : null;
		switch ((post ? "POST " : "GET ") + ex.getRequestURI().getPath()) {
			case "GET /assignment/get": {
				Object id = assignment.get("id");
				if (id != null && !id.equals(q.get("id"))) { put(out, 200, "msg", "作业不存在"); break; }
				Map<String, Object> a = new LinkedHashMap<>(assignment);
				a.keySet().retainAll(List.of("name", "detail"));
				put(out, 200, "data", a);
				break;
			}
			case "POST /assignment/submit": {
				Map<String, Object> w = new LinkedHashMap<>(body);
				w.put("id", String.valueOf(wall.size() + 1));
				w.put("userId", user.get("id"));
				w.put("userName", user.get("name"));
				w.put("userAvatar", user.get("avatar"));
				w.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				w.put("top", false);
				w.put("likeUsers", new ArrayList<>());
				wall.add(0, w);
				put(out, 200, "data", Map.of("complete", true));
				break;
			}
			case "GET /assignment/wall": {
				List<Object> list = new ArrayList<>();
				for (Map<String, Object> w : wall) {
					if (!String.valueOf(w.get("assignmentId")).equals(q.get("assignmentId"))) continue;
					Map<String, Object> e = new LinkedHashMap<>(w);
					List<Map<String, Object>> likers = (List<Map<String, Object>>) w.get("likeUsers");
					e.put("likeCount", likers.size());
					e.put("like", likers.stream().anyMatch(l -> l.get("id").equals(user.get("id"))));
					list.add(e);
				}
				put(out, 200, "data", list);
				break;
			}
			case "POST /assignment/like": {
				Map<String, Object> w = wall.stream().filter(e -> e.get("id").equals(String.valueOf(body.get("id")))).findFirst().orElse(null);
				if (w == null) { put(out, 404, "msg", "作业不存在"); break; }
				List<Map<String, Object>> likers = (List<Map<String, Object>>) w.get("likeUsers");
				likers.removeIf(l -> l.get("id").equals(user.get("id")));
				if (Boolean.TRUE.equals(body.get("like"))) likers.add(Map.of("id", user.get("id"), "likeUserName", user.get("name")));
				put(out, 200, "msg", "ok");
				break;
			}
			default:
				answer(ex, 404, put(out, 404, "msg", "not found"));
				return;
		}
		answer(ex, 200, out);
	}

	private static Map<String, Object> put(Map<String, Object> out, int code, String key, Object value) {
		out.put("code", code);
		out.put(key, value);
		return out;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) for (String p : raw.split("&")) {
			String[] kv = URLDecoder.decode(p, StandardCharsets.UTF_8).split("=", 2);
			if (kv.length == 2) q.put(kv[0], kv[1]);
		}
		return q;
	}

	private static void answer(HttpExchange ex, int code, Object json) throws IOException {
		byte[] b = Json.write(json).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(b); }
	}

	/** A small JSON reader and writer, so that the server needs only the JDK. */
	static class Json {
		private final String s;
		private int i;

		Json(String s) { this.s = s; }

		Object value() {
			while (Character.isWhitespace(s.charAt(i))) i++;
			char c = s.charAt(i);
			if (c == '{' || c == '[') {
				boolean map = c == '{';
				Map<String, Object> m = new LinkedHashMap<>();
				List<Object> l = new ArrayList<>();
				i++;
				while (true) {
					while (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == ',') i++;
					if (s.charAt(i) == (map ? '}' : ']')) { i++; return map ? m : l; }
					if (!map) { l.add(value()); continue; }
					String k = (String) value();
					while (s.charAt(i) != ':') i++;
					i++;
					m.put(k, value());
				}
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				for (i++; (c = s.charAt(i++)) != '"'; ) {
					if (c != '\\') { b.append(c); continue; }
					c = s.charAt(i++);
					if (c == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
					else b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c);
				}
				return b.toString();
			}
			int start = i;
			while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
			String t = s.substring(start, i);
			if (t.equals("null")) return null;
			if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
			return t.matches("-?\\d+") ? (Object) Long.valueOf(t) : (Object) Double.valueOf(t);
		}

		static String write(Object o) {
			if (o == null || o instanceof Number || o instanceof Boolean) return String.valueOf(o);
			StringBuilder b = new StringBuilder();
			if (o instanceof Map) {
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
					b.append(b.length() == 0 ? "{" : ",").append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
				return b.length() == 0 ? "{}" : b.append('}').toString();
			}
			if (o instanceof List) {
				for (Object v : (List<?>) o) b.append(b.length() == 0 ? "[" : ",").append(write(v));
				return b.length() == 0 ? "[]" : b.append(']').toString();
			}
			b.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			return b.append('"').toString();
		}
	}

	/** args: the assignment JSON file, the port (default 9400). */
	public static void main(String[] args) throws IOException {
		System.out.println("course API on port " + new CourseApiServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 9400).start().getPort());
	}
}
