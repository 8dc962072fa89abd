// Plain stand-in for the HMP backend (API, file host, web host), for tests and the start only; see the class comment.
package hmp.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A plain stand-in for the HMP backend (API, file host, web host), for tests and the start only: JDK HttpServer on
 * 127.0.0.1 and a free port. It is not the real server and has none of its rules.
 * <ul>
 * <li>Paths are matched case-insensitively after collapsing "//" and dropping a trailing "/" (a request target that
 * starts with "//" is refused by the JDK server itself; the app's HlmipURL never sends one).</li>
 * <li>A reply comes from (in this order) a test's {@link #reply(String, String)}; an upload or a file of
 * data/files/ (GET, an optional leading "/FileManage" is dropped; Content-Length, and Range gives 206); the data
 * file data/&lt;path, lower case&gt;.json. The file holds the reply as it is sent, e.g.
 * {"Tag":"1","Message":"","Result":...}, or {"selectBy":"id","replies":{"5":{...},"*":{...}}}, which picks a
 * reply by the GET parameter (else the field of the JSON POST body; "a.b" names a nested field) named in selectBy
 * (several names are joined by ","; an absent, empty or "null" value selects the reply keyed "" when there is one, else "*"). "{{server}}" in a data file becomes url().</li>
 * <li>A multipart/form-data POST is an upload: each file part is kept in memory under "upload/N_name" (with the
 * extension of a field FileType sent before it, as the file host names files by type), served back by that name,
 * and the reply is {"Tag":"1","Message":"","Result":"upload/N_name"}.</li>
 * <li>No data: HTTP 404 with {"Tag":"0","Message":"stand-in has no data for PATH","Result":null}, and a line on
 * stderr.</li>
 * <li>A data file may make a POST add records to, or remove them from, another path's replies (see store).</li>
 * <li>Every request is kept in order (method, normalised path, case-insensitive query map, body) until clear();
 * a reply() stays until reply(path, null).</li>
 * </ul>
 * Data lives in stubs/server/data, on the test classpath as server-data/.
 */
public class BackendStandIn {

	/** One request as received. */
	public static class Request {
		public final String method;
		/** Normalised path: "//" collapsed, no trailing "/", case as sent. */
		public final String path;
		/** Decoded query parameters, keys case-insensitive. */
		public final Map<String, String> query;
		/** The body as UTF-8 text ("" for GET; for an upload, the form fields as name=value lines). */
		public final String body;

		Request(String method, String path, Map<String, String> query, String body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
		}

		@Override
		public String toString() {
			return method + " " + path + " " + query + (body.isEmpty() ? "" : " " + body);
		}
	}

	private static final BackendStandIn instance = new BackendStandIn();
	private static HttpServer server;
	private static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private static final Map<String, String> replies = Collections.synchronizedMap(new HashMap<String, String>());
	private static final Map<String, byte[]> uploads = Collections.synchronizedMap(new HashMap<String, byte[]>());
	private static int uploadCount;
	/** The reply files that "adds" and "removes" files have changed (see store), by path key. */
	private static final Map<String, JsonObject> stored = new HashMap<String, JsonObject>();
	private static long storedId = 90000;

	/** Starts the stand-in once (later calls keep the running one); the members may be called on it or statically. */
	public static synchronized BackendStandIn start() {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			} catch (IOException e) {
				throw new IllegalStateException("backend stand-in cannot bind 127.0.0.1", e);
			}
			server.createContext("/", BackendStandIn::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		}
		return instance;
	}

	/** "http://127.0.0.1:PORT" (no trailing slash). */
	public static synchronized String url() {
		if (server == null) {
			throw new IllegalStateException("backend stand-in not started");
		}
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Every request received since the last clear(), in order. */
	public static List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	/** The POST requests among requests(). */
	public static List<Request> posts() {
		List<Request> list = new ArrayList<Request>();
		for (Request r : requests()) {
			if ("POST".equals(r.method)) {
				list.add(r);
			}
		}
		return list;
	}

	/** Forgets the kept requests. */
	public static void clear() {
		requests.clear();
	}

	/** Replaces the reply of one path (sent as is, JSON or not); null gives the data file back. */
	public static void reply(String path, String json) {
		if (json == null) {
			replies.remove(key(path));
		} else {
			replies.put(key(path), json);
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod().toUpperCase();
			String path = normalise(ex.getRequestURI().getRawPath());
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			byte[] raw = readAll(ex.getRequestBody());
			String contentType = ex.getRequestHeaders().getFirst("Content-Type");
			if ("POST".equals(method) && contentType != null
					&& contentType.toLowerCase().startsWith("multipart/form-data")) {
				upload(ex, path, query, raw, contentType);
				return;
			}
			String body = new String(raw, StandardCharsets.UTF_8);
			requests.add(new Request(method, path, query, body));

			String key = key(path);
			String fixed = replies.get(key);
			if (fixed != null) {
				send(ex, 200, "application/json; charset=utf-8", fixed.getBytes(StandardCharsets.UTF_8));
				return;
			}
			if ("GET".equals(method) && serveFile(ex, path)) {
				return;
			}
			File data = find(dataDir(), key.substring(1) + ".json");
			if (data == null) {
				System.err.println("backend stand-in: no data for " + method + " " + path);
				sendJson(ex, 404, envelope("0", "stand-in has no data for " + path));
				return;
			}
			String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)
					.replace("{{server}}", url());
			synchronized (stored) {
				text = stored.containsKey(key) ? stored.get(key).toString() : "POST".equals(method) ? store(text, body) : text;
			}
			sendJson(ex, 200, select(text, query, body));
		} catch (RuntimeException e) {
			e.printStackTrace();
			sendJson(ex, 500, envelope("0", "stand-in error: " + e));
		} finally {
			ex.close();
		}
	}

	/**
	 * Records that POSTs keep: a data file {"adds":"api/List","by":"Id,TypeEx","items":"AttachmentList",
	 * "key":"AttachmentId","reply":{...}} puts each element of the body's array "items" into the Result list of
	 * the reply of api/List that the body's fields "by" select (as api/List's selectBy would), giving it a new "key"
	 * when it has none or 0, in place of an element with the same key; {"removes":"api/List","by":"Id",
	 * "key":"AttachmentId","reply":{...}} takes the elements whose "key" is the body's field "by" out of every
	 * reply of api/List. Either answers "reply"; any other file is returned as it is. Call with stored held.
	 */
	private static String store(String text, String body) throws IOException {
		JsonElement root = JsonParser.parseString(text);
		JsonObject rule = root.isJsonObject() ? root.getAsJsonObject() : new JsonObject();
		boolean adds = rule.has("adds");
		if (!adds && !rule.has("removes")) {
			return text;
		}
		String target = key(rule.get(adds ? "adds" : "removes").getAsString());
		if (!stored.containsKey(target)) {
			File f = find(dataDir(), target.substring(1) + ".json");
			stored.put(target, JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
					.replace("{{server}}", url())).getAsJsonObject());
		}
		JsonObject replies = stored.get(target).getAsJsonObject("replies");
		JsonObject in = JsonParser.parseString(body).getAsJsonObject();
		JsonObject by = new JsonObject();
		by.add("selectBy", rule.get("by"));
		String value = joinedValue(by, new HashMap<String, String>(), in);
		String name = rule.get("key").getAsString();
		JsonArray items = adds ? in.getAsJsonArray(rule.get("items").getAsString()) : new JsonArray();
		Set<String> gone = new HashSet<String>();
		for (JsonElement item : items) {
			JsonObject o = item.getAsJsonObject();
			if (!o.has(name) || o.get(name).isJsonNull() || o.get(name).getAsLong() == 0) {
				o.addProperty(name, ++storedId);
			}
			gone.add(o.get(name).getAsString());
		}
		if (!adds) {
			gone.add(value);
		}
		for (String k : replies.keySet()) {
			JsonArray list = replies.getAsJsonObject(k).getAsJsonArray("Result");
			for (int i = list.size() - 1; i >= 0; i--) {
				JsonElement id = list.get(i).getAsJsonObject().get(name);
				if (id != null && !id.isJsonNull() && gone.contains(id.getAsString())) {
					list.remove(i);
				}
			}
		}
		if (adds) {
			if (!replies.has(value)) {
				replies.add(value, JsonParser.parseString("{\"Tag\":\"1\",\"Message\":\"\",\"Result\":[]}"));
			}
			replies.getAsJsonObject(value).getAsJsonArray("Result").addAll(items);
		}
		return rule.get("reply").toString();
	}

	/** Picks among "replies" by the selectBy parameter(s); any other file is sent as it is. */
	private static String select(String text, Map<String, String> query, String body) {
		JsonElement root;
		try {
			root = JsonParser.parseString(text);
		} catch (RuntimeException e) {
			return text;
		}
		if (!root.isJsonObject() || !root.getAsJsonObject().has("selectBy")) {
			return text;
		}
		JsonObject file = root.getAsJsonObject();
		JsonObject bodyObject = null;
		try {
			JsonElement b = JsonParser.parseString(body);
			if (b.isJsonObject()) {
				bodyObject = b.getAsJsonObject();
			}
		} catch (RuntimeException e) {
			// no JSON body
		}
		String wanted = joinedValue(file, query, bodyObject);
		JsonObject choices = file.getAsJsonObject("replies");
		if (choices.has(wanted)) {
			return choices.get(wanted).toString();
		}
		if (choices.has("*")) {
			return choices.get("*").toString();
		}
		return envelope("0", "stand-in has no reply for " + file.get("selectBy").getAsString() + "=" + wanted);
	}

	private static String joinedValue(JsonObject file, Map<String, String> query, JsonObject bodyObject) {
		List<String> values = new ArrayList<String>();
		for (String name : file.get("selectBy").getAsString().split(",")) {
			name = name.trim();
			String v = query.get(name);
			JsonObject in = bodyObject;
			String[] steps = name.split("\\.");
			for (int i = 0; v == null && in != null && i < steps.length; i++) {
				JsonObject next = null;
				for (String field : in.keySet()) {
					JsonElement f = in.get(field);
					if (field.equalsIgnoreCase(steps[i]) && f.isJsonPrimitive() && i == steps.length - 1) {
						v = f.getAsString();
					} else if (field.equalsIgnoreCase(steps[i]) && f.isJsonObject()) {
						next = f.getAsJsonObject();
					}
				}
				in = next;
			}
			values.add(v == null || "null".equals(v) ? "" : v);
		}
		return String.join(",", values);
	}

	/** Serves an upload or a file of data/files/; false when neither has the path. */
	private static boolean serveFile(HttpExchange ex, String path) throws IOException {
		String name = path.replaceFirst("(?i)^/filemanage(?=/|$)", "");
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		if (name.isEmpty()) {
			return false;
		}
		byte[] bytes = null;
		synchronized (uploads) {
			for (Map.Entry<String, byte[]> e : uploads.entrySet()) {
				if (e.getKey().equalsIgnoreCase(name)) {
					bytes = e.getValue();
				}
			}
		}
		if (bytes == null) {
			File dir = find(dataDir(), "files");
			File f = dir == null ? null : find(dir, name);
			if (f == null || !f.isFile()) {
				return false;
			}
			bytes = Files.readAllBytes(f.toPath());
		}
		String contentType = name.toLowerCase().endsWith(".json") ? "application/json; charset=utf-8"
				: name.toLowerCase().matches(".*\\.html?$") || name.toLowerCase().endsWith(".aspx")
						? "text/html; charset=utf-8" : "application/octet-stream";
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
		if (m != null && m.matches() && bytes.length > 0 && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
			int start;
			int end;
			if (m.group(1).isEmpty()) {
				start = Math.max(0, bytes.length - Integer.parseInt(m.group(2)));
				end = bytes.length - 1;
			} else {
				start = Integer.parseInt(m.group(1));
				end = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
			}
			if (start >= bytes.length || start > end) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
				ex.sendResponseHeaders(416, -1);
				return true;
			}
			byte[] part = new byte[end - start + 1];
			System.arraycopy(bytes, start, part, 0, part.length);
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
			send(ex, 206, contentType, part);
			return true;
		}
		send(ex, 200, contentType, bytes);
		return true;
	}

	/** Keeps each file part of a multipart body and answers with the name it is served back by. */
	private static void upload(HttpExchange ex, String path, Map<String, String> query, byte[] raw, String contentType)
			throws IOException {
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
		StringBuilder fields = new StringBuilder();
		List<String> names = new ArrayList<String>();
		String fileType = "";
		if (bm.find()) {
			byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(raw, delimiter, 0);
			while (pos >= 0) {
				int partStart = pos + delimiter.length;
				if (partStart + 1 < raw.length && raw[partStart] == '-' && raw[partStart + 1] == '-') {
					break;
				}
				partStart += 2; // CRLF
				int next = indexOf(raw, delimiter, partStart);
				if (next < 0) {
					break;
				}
				int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
				if (headerEnd < 0 || headerEnd > next) {
					break;
				}
				String headers = new String(raw, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
				int contentStart = headerEnd + 4;
				int contentEnd = Math.max(contentStart, next - 2); // CRLF before the delimiter
				byte[] content = new byte[contentEnd - contentStart];
				System.arraycopy(raw, contentStart, content, 0, content.length);
				Matcher nm = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(headers);
				Matcher fm = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
				String field = nm.find() ? nm.group(1) : "";
				if (fm.find()) {
					String original = new File(fm.group(1)).getName().replaceAll("[^A-Za-z0-9._-]", "_");
					String name;
					synchronized (uploads) {
						name = "upload/" + (++uploadCount) + "_"
								+ (fileType.isEmpty() ? original : original.replaceFirst("\\.[^.]*$", "") + "." + fileType);
						uploads.put(name, content);
					}
					names.add(name);
					fields.append(field).append("=@").append(original).append(" (").append(content.length)
							.append(" bytes) -> ").append(name).append("\n");
				} else {
					fields.append(field).append("=").append(new String(content, StandardCharsets.UTF_8)).append("\n");
					fileType = field.equalsIgnoreCase("FileType") ? new String(content, StandardCharsets.UTF_8).trim() : fileType;
				}
				pos = next;
			}
		}
		requests.add(new Request("POST", path, query, fields.toString()));
		try {
			String fixed = replies.get(key(path));
			if (fixed != null) {
				send(ex, 200, "application/json; charset=utf-8", fixed.getBytes(StandardCharsets.UTF_8));
			} else if (names.isEmpty()) {
				sendJson(ex, 200, envelope("0", "no file in the upload"));
			} else {
				sendJson(ex, 200, "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":\"" + names.get(0) + "\"}");
			}
		} finally {
			ex.close();
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Collapses "//", drops a trailing "/", decodes; "/" for an empty path. */
	static String normalise(String rawPath) {
		String p = rawPath == null ? "" : rawPath;
		try {
			p = URLDecoder.decode(p.replace("+", "%2B"), "UTF-8");
		} catch (IllegalArgumentException | IOException e) {
			// keep as sent
		}
		p = ("/" + p).replaceAll("/{2,}", "/");
		while (p.length() > 1 && p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		return p;
	}

	private static String key(String path) {
		return normalise(path).toLowerCase();
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		if (raw == null || raw.isEmpty()) {
			return map;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(decode(k), decode(v));
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | IOException e) {
			return s;
		}
	}

	private static File dataDir() {
		URL url = BackendStandIn.class.getClassLoader().getResource("server-data");
		if (url != null && "file".equals(url.getProtocol())) {
			try {
				return new File(url.toURI());
			} catch (Exception e) {
				// fall through
			}
		}
		return new File("stubs/server/data");
	}

	/** Resolves a relative path under dir, each segment matched ignoring case; null if absent. */
	private static File find(File dir, String relative) {
		File current = dir;
		for (String segment : relative.split("/")) {
			if (segment.isEmpty()) {
				continue;
			}
			if (segment.equals("..") || current == null || !current.isDirectory()) {
				return null;
			}
			File exact = new File(current, segment);
			if (exact.exists()) {
				current = exact;
				continue;
			}
			File match = null;
			String[] names = current.list();
			if (names != null) {
				for (String n : names) {
					if (n.equalsIgnoreCase(segment)) {
						match = new File(current, n);
					}
				}
			}
			current = match;
		}
		return current != null && current.exists() ? current : null;
	}

	private static String envelope(String tag, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("Tag", tag);
		o.addProperty("Message", message);
		o.add("Result", null);
		return o.toString();
	}

	private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
		send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
