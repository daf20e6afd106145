package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the maker's HTTP API, which can't be had: a plain JDK server on HTTP port 80 and
 * HTTPS port 443 (key from stubs/stub.jks, or -Dstub.keystore), for the *.example hosts that
 * stubs/hosts maps to 127.0.0.1. It keeps its data in memory and answers in the JSON the runners
 * parse: {"ok":true,...} or {"ok":false,"error":"..."}. Routes are the path after the API root
 * (/service/v2, /api/v2, /classhub/v2, /app/v2, /vyanke, /api, /v1), lower-cased; /files/NAME, also
 * under a root, serves what it stores. Every API request must carry the client's signed deviceuuid
 * and timesign, and user when it names one ("value-sha1(value+20)"), except the forum module's
 * (ZalsaroApi).
 *
 * In a test: ApiServer.start() (idempotent), ApiServer.reset() before each test, ApiServer.code(phone)
 * for the SMS code it issued. Standalone: java stubs/server/stubserver/ApiServer.java; it logs each
 * code it issues ("stubserver: sms code ...").
 */
public final class ApiServer {

	// ---- data, all plain collections; reset() reloads it from Seed ----
	/** user id -> profile under the keys the client reads (plus "pass") */
	static final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	/** phone -> user id */
	static final Map<String, String> phones = new HashMap<>();
	/** phone -> [type, code] of the last code issued */
	static final Map<String, String[]> codes = new HashMap<>();
	/** user id -> session token */
	static final Map<String, String> sessions = new HashMap<>();
	/** file name -> bytes, served at /files/NAME */
	static final Map<String, byte[]> files = new HashMap<>();
	/** parent id ("" for provinces) -> id -> name */
	static final Map<String, Map<String, String>> regions = new HashMap<>();
	/** kind (province, city, area, school, grade) -> id -> name */
	static final Map<String, Map<String, String>> names = new HashMap<>();
	/** school id -> id, name, province, stage */
	static final Map<String, Map<String, String>> schools = new LinkedHashMap<>();
	/** stage -> grade id -> name */
	static final Map<String, Map<String, String>> grades = new LinkedHashMap<>();
	/** releases, oldest first: version, notes, time, apk, patch */
	static final List<Map<String, String>> releases = new ArrayList<>();
	static int nextUserId, nextNewUserId, nextFile;

	static final Map<String, Function<Req, Object>> routes = new HashMap<>();
	/** routes answered without the client's signature (web pages, the captcha, the forum module); a
	 * route here is the whole lower-cased path or its first segment; a text answer goes as HTML, bytes as a file */
	static final Map<String, Function<Req, Object>> open = new HashMap<>();
	static final SecureRandom random = new SecureRandom();
	private static final Pattern ROOT = Pattern.compile("^/(?:(?:api|app|classhub|service)/v2|vyanke|api|app|v1)(?=/)");
	private static HttpServer http, https;

	static {
		AccountApi.register();
		ProfileApi.register();
		VyankeApi.register();
		ZalsaroApi.register();
		SocialApi.register();
		StudyApi.register();
		if (home() == ApiServer.class)
			load();
	}

	private ApiServer() {
	}

	/** Starts both listeners once; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (home() != ApiServer.class) {
			peer("start");
			return;
		}
		if (http != null)
			return;
		InetAddress lo = InetAddress.getLoopbackAddress();
		HttpServer h = HttpServer.create(new InetSocketAddress(lo, 80), 0);
		HttpsServer s = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
		SSLContext ssl = SSLContext.getInstance("TLS");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		char[] pass = "changeit".toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "stubs/stub.jks"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		ssl.init(kmf.getKeyManagers(), null, null);
		s.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] { h, s }) {
			server.createContext("/", ApiServer::exchange);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		}
		http = h;
		https = s;
	}

	public static synchronized void stop() throws Exception {
		if (home() != ApiServer.class) {
			peer("stop");
		} else if (http != null) {
			http.stop(0);
			https.stop(0);
			http = https = null;
		}
	}

	/**
	 * Drops every account, code, session and upload and reloads the seed data. User ids are not
	 * given again: the chat server keeps a deleted user's roster in memory.
	 */
	public static synchronized void reset() {
		if (home() != ApiServer.class) {
			peer("reset");
		} else {
			load();
		}
	}

	private static void load() {
		for (Map<?, ?> m : List.of(users, phones, codes, sessions, files, regions, names, schools, grades))
			m.clear();
		releases.clear();
		ProfileApi.reset();
		SocialApi.reset();
		StudyApi.reset();
		nextUserId = Math.max(nextUserId, Seed.FIRST_USER_ID);
		nextNewUserId = Seed.FIRST_NEW_USER_ID;
		nextFile = 0;
		ZalsaroApi.reset();
		VyankeApi.reset();
		List<String> path = new ArrayList<>();
		for (String line : Seed.REGIONS.split("\n")) {
			int depth = (line.length() - line.stripLeading().length()) / 2;
			String[] f = line.strip().split(" ", 2);
			path.subList(depth, path.size()).clear();
			regions.computeIfAbsent(depth == 0 ? "" : path.get(depth - 1), k -> new LinkedHashMap<>()).put(f[0], f[1]);
			names.computeIfAbsent(List.of("province", "city", "area").get(depth), k -> new HashMap<>()).put(f[0], f[1]);
			path.add(f[0]);
		}
		String stage = null;
		for (String line : Seed.SCHOOLS.split("\n")) {
			String[] f = line.strip().split(" ", 3);
			if (!line.startsWith(" ")) {
				grades.put(stage = f[0], new LinkedHashMap<>());
			} else if (f.length == 2) {
				grades.get(stage).put(f[0], f[1]);
				names.computeIfAbsent("grade", k -> new HashMap<>()).put(f[0], f[1]);
			} else {
				schools.put(f[0], new LinkedHashMap<>(Map.of("id", f[0], "name", f[2], "province", f[1], "stage", stage)));
				names.computeIfAbsent("school", k -> new HashMap<>()).put(f[0], f[2]);
			}
		}
		BufferedImage img = new BufferedImage(Seed.STARTUP_WIDTH, Seed.STARTUP_HEIGHT, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				img.setRGB(x, y, Seed.STARTUP_RGB);
		files.put(Seed.STARTUP_PICTURE, image(img, "png"));
		for (String line : Seed.RELEASES.strip().split("\n")) {
			String[] f = line.split(" ", 2);
			publish(f[0], f[1]);
		}
	}

	/** The SMS code last issued to this phone, or null. */
	public static synchronized String code(String phone) {
		if (home() != ApiServer.class)
			return (String) peer("code", phone);
		String[] c = codes.get(phone);
		return c == null ? null : c[1];
	}

	/** Makes a new current release (its APK and a patch from the one before) for the version check. */
	public static synchronized void publish(String version, String notes) {
		if (home() != ApiServer.class) {
			peer("publish", version, notes);
			return;
		}
		Map<String, String> r = new HashMap<>(Map.of("version", version, "notes", notes,
				"time", "" + System.currentTimeMillis() / 1000, "apk", "app-" + version + ".apk"));
		files.put(r.get("apk"), filler("apk " + version, 64 * 1024));
		if (!releases.isEmpty()) {
			String prev = releases.get(releases.size() - 1).get("version");
			r.put("prev", prev);
			r.put("patch", "app-" + prev + "-" + version + ".patch");
			files.put(r.get("patch"), filler("patch " + prev + " " + version, 16 * 1024));
		}
		releases.add(r);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stubserver: listening on 127.0.0.1 ports 80 and 443");
		Thread.currentThread().join();
	}

	// ---- one instance per JVM: a copy loaded by another class loader (Robolectric's) uses the system one ----
	private static Class<?> home() {
		try {
			return Class.forName(ApiServer.class.getName(), true, ClassLoader.getSystemClassLoader());
		} catch (ClassNotFoundException e) {
			return ApiServer.class;
		}
	}

	private static Object peer(String name, Object... args) {
		try {
			for (Method m : home().getMethods())
				if (m.getName().equals(name) && m.getParameterCount() == args.length)
					return m.invoke(null, args);
			throw new NoSuchMethodException(name);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- requests ----
	/** One request: its host, route, parameters (query and body), uploaded files and signed user. */
	static final class Req {
		String host, route, user;
		byte[] body;
		final Map<String, String> params = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		final Map<String, String> fileNames = new HashMap<>();

		String p(String key) {
			String v = params.get(key);
			return v == null ? "" : v.trim();
		}

		/** The signed-in user's profile; refuses a request without a session. */
		Map<String, String> me() {
			if (user == null || !sessions.containsKey(user) || !users.containsKey(user))
				throw new Refusal("please log in first");
			return users.get(user);
		}

		String base() {
			return "http://" + host;
		}
	}

	/** Answered as {"ok":false,"error":message}. */
	static final class Refusal extends RuntimeException {
		Refusal(String message) {
			super(message);
		}
	}

	private static void exchange(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getRawPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			String file = ROOT.matcher(path).replaceFirst(""); // served under the API roots too
			if (file.startsWith("/files/")) {
				byte[] data;
				synchronized (ApiServer.class) {
					data = files.get(file.substring(7));
				}
				String type = URLConnection.guessContentTypeFromName(file);
				ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
				ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
				if (data != null)
					ex.getResponseBody().write(data);
				return;
			}
			Req r = new Req();
			r.host = ex.getRequestHeaders().getFirst("Host");
			r.body = body;
			r.route = ROOT.matcher(path).replaceFirst("").toLowerCase();
			form(ex.getRequestURI().getRawQuery(), r.params);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data"))
				multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
			else if (type != null && type.startsWith("application/x-www-form-urlencoded"))
				form(new String(body, StandardCharsets.UTF_8), r.params);
			Function<Req, Object> route = routes.get(r.route), page = open.get(r.route);
			if (page == null)
				page = open.get(r.route.replaceAll("^(/[^/]*)/.*", "$1"));
			if (route == null && page != null) {
				Object a;
				synchronized (ApiServer.class) {
					try {
						a = page.apply(r);
					} catch (Refusal e) {
						a = map("ok", false, "error", e.getMessage());
					}
				}
				boolean html = a instanceof CharSequence, raw = a instanceof byte[];
				byte[] out = raw ? (byte[]) a : (html ? a.toString() : json(a)).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", raw ? "application/octet-stream" : (html ? "text/html" : "application/json") + "; charset=utf-8");
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
				return;
			}
			Object answer;
			synchronized (ApiServer.class) {
				try {
					if (route == null) {
						System.out.println("stubserver: no endpoint for " + path);
						throw new Refusal("no such endpoint: " + path);
					}
					if (!r.route.startsWith("/hs_") && !r.route.endsWith(".php"))
						r.user = checkSignature(r);
					answer = route.apply(r);
				} catch (Refusal e) {
					answer = map("ok", false, "error", e.getMessage());
				}
			}
			byte[] out = json(answer).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(route == null ? 404 : 200, out.length);
			ex.getResponseBody().write(out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	/** Checks the signed parameters the client adds to every call; returns the user it names, if any. */
	private static String checkSignature(Req r) {
		if (signed(r.params.get("deviceuuid")) == null || signed(r.params.get("timesign")) == null)
			throw new Refusal("bad request signature");
		if (r.params.containsKey("user")) {
			String user = signed(r.params.get("user"));
			if (user == null)
				throw new Refusal("bad user signature");
			return user;
		}
		return null;
	}

	/** "value-sha1(value+20)" -> value, else null */
	private static String signed(String v) {
		int i = v == null ? -1 : v.lastIndexOf('-');
		return i > 0 && sha1(v.substring(0, i) + "20").equals(v.substring(i + 1)) ? v.substring(0, i) : null;
	}

	static String sha1(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			String[] kv = pair.split("=", 2);
			into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static void multipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
			int start = pos + delim.length + 2, next = indexOf(body, delim, start), end = indexOf(body, blank, start);
			if (next < 0 || end < 0 || end > next)
				break;
			String head = new String(body, start, end - start, StandardCharsets.UTF_8);
			byte[] value = Arrays.copyOfRange(body, end + 4, next - 2);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (name.find()) {
				if (file.find()) {
					r.files.put(name.group(1), value);
					r.fileNames.put(name.group(1), file.group(1));
				} else {
					r.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	// ---- answers ----
	/** A map of key, value pairs in order. */
	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** {"ok":true, key: value...} */
	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("ok", true);
		m.putAll(map(kv));
		return m;
	}

	/** {"ok":true} followed by the map's entries */
	static Map<String, Object> ok(Map<String, ?> entries) {
		Map<String, Object> m = map("ok", true);
		m.putAll(entries);
		return m;
	}

	static String json(Object o) {
		if (o instanceof Map<?, ?> m) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			m.forEach((k, v) -> j.add(json(k.toString()) + ":" + json(v)));
			return j.toString();
		}
		if (o instanceof Collection<?> c) {
			StringJoiner j = new StringJoiner(",", "[", "]");
			c.forEach(v -> j.add(json(v)));
			return j.toString();
		}
		if (o == null || o instanceof Boolean || o instanceof Number)
			return String.valueOf(o);
		StringBuilder b = new StringBuilder("\"");
		for (char ch : o.toString().toCharArray()) {
			switch (ch) {
			case '"', '\\' -> b.append('\\').append(ch);
			case '\n' -> b.append("\\n");
			case '\r' -> b.append("\\r");
			case '\t' -> b.append("\\t");
			default -> b.append(ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
			}
		}
		return b.append('"').toString();
	}

	// ---- files ----
	/** Stores bytes under a new name with the given extension; returns the name. */
	static String store(byte[] data, String ext) {
		String name = "f" + (++nextFile) + ext;
		files.put(name, data);
		return name;
	}

	static byte[] image(BufferedImage img, String format) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, format, out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] filler(String text, int size) {
		byte[] unit = (text + "\n").getBytes(StandardCharsets.UTF_8), out = new byte[size];
		for (int i = 0; i < size; i++)
			out[i] = unit[i % unit.length];
		return out;
	}
}
