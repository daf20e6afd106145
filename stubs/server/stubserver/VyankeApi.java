/*
 * Keeps an in-memory learning service for tests: reset() clears every table, makes a new RSA
 * merchant key pair and rebuilds courseware, courses, videos, QR lessons, textbooks and sound
 * rooms from the text blocks above, storing generated pictures, videos and sounds in ApiServer's
 * files. register() adds the handlers to ApiServer's routes and open maps, and they all read and
 * change these static maps, so the tables must be filled before requests arrive. Whether a user
 * owns a course is worked out from paid orders that have not run out, so creating, paying and
 * expiring orders is what opens paid videos and packages. Orders, recordings and asked questions
 * all take their ids from the one counter next. The public test hooks pass the call by reflection
 * to the copy of this class loaded by the system class loader when that copy is a different class,
 * and otherwise change the maps while holding ApiServer's lock.
 */
package stubserver;

import static stubserver.ApiServer.*;

import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stub API's video courseware, course shop and orders, offline-cache settings, QR lessons and
 * photo lookup, textbook questions, sound rooms and adverts. Orders: a free course is taken at once;
 * a paid one stays unpaid until a test calls pay(order number).
 */
public final class VyankeApi {

	/** courseware categories: "class_id name", then its items "id|name|knowledge" indented */
	static final String COURSEWARE = """
			1 我的课程
			  101|高等数学导论|函数与极限
			  102|线性代数入门|矩阵运算
			41 公开课
			  411|考研英语阅读|长难句分析
			  412|考研政治串讲|马原要点
			  413|英语写作技巧|作文模板
			53 跟我学
			  531|每日一词|词根词缀
			9 扫码听课
			  91|扫码课程|二维码
			""";
	/** shop courses: id|name|project|type|teacher ids|price|hours|days valid|package children|videos "id:name:audition" */
	static final String COURSES = """
			201|考研数学全程班|1|1|1,2|0|40|365||2101:极限概念:1,2102:导数应用:0
			202|考研英语精讲班|2|1|3|199|30|365||2201:阅读方法:1,2202:翻译技巧:0
			203|政治冲刺班|3|2|4|99|20|0||2301:冲刺要点:1
			204|数学英语套餐|1|2|1,3|299|70|365|201,202|
			""";
	static final String PROJECTS = "1 数学,2 英语,3 政治", TYPES = "1 基础,2 强化", TEACHERS = "1 张老师,2 王老师,3 李老师,4 赵老师";
	/** QR lessons: code|point id|video course (questionExamo)|type|question|answer|related course ids */
	static final String LESSONS = """
			QR1001|5001|6001|bf|函数的极限定义是什么？|当x趋近于a时f(x)无限接近A。|201,202
			QR1002|5002|6002|tm|矩阵可逆的条件是什么？|行列式不为零。|201
			""";
	/** QR lesson threads (a student's question and a teacher's answers): video course|question|answer|follow-up|its answer */
	static final String THREADS = """
			6001|ε和δ是什么关系？|先给定ε，再找出对应的δ。|δ可以取得更小吗？|可以，更小的δ同样满足。
			6002|怎样判断行列式是否为零？|化成上三角，看对角线的乘积。|有一行全是零呢？|有零行时行列式为零。
			""";
	/** textbooks: project gid|name, then books "tid|name" indented, then questions "page|no|text" indented twice */
	static final String BOOKS = """
			1|数学
			  301|高等数学上册
			    12|3|求函数f(x)=x²在x=1处的导数。
			    12|4|求极限lim(x→0)sin x/x。
			2|英语
			  302|考研英语词汇
			    5|1|写出abandon的同义词。
			""";
	/** sound rooms: id|name|role, then recordings "title|seconds" indented */
	static final String ROOMS = """
			401|英语晨读|1
			  第一课|30
			  第二课|45
			402|美文朗诵|1
			  春|60
			""";

	// ---- data, reloaded by reset() ----
	static final Map<String, String> categories = new LinkedHashMap<>();
	/** courseware id -> id, class_id, name, knowledge, thumbpic, time (epoch seconds), video, qq, qqkey */
	static final Map<String, Map<String, String>> coursewares = new LinkedHashMap<>();
	/** user -> stored courseware ids */
	static final Map<String, Set<String>> favourites = new HashMap<>();
	static final Map<Integer, Map<String, Object>> courses = new LinkedHashMap<>();
	/** video id -> id, name, image, video, is_audition, course */
	static final Map<Integer, Map<String, Object>> videos = new LinkedHashMap<>();
	static final Map<String, String> projects = new LinkedHashMap<>(), types = new LinkedHashMap<>(),
			teachers = new LinkedHashMap<>();
	/** order number -> no, user, cid, paid, time */
	static final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
	/** user -> sound cache switch "0"/"1" */
	static final Map<String, String> soundCache = new HashMap<>();
	static final Map<String, Map<String, String>> lessons = new LinkedHashMap<>();
	static final Map<String, List<Map<String, Object>>> lessonThreads = new HashMap<>();
	/** project gid -> name; book tid -> name, project; "tid/page/no" -> question text, picture */
	static final Map<String, String> bookProjects = new LinkedHashMap<>();
	static final Map<String, Map<String, String>> books = new LinkedHashMap<>(), bookQuestions = new LinkedHashMap<>();
	/** asked questions: id -> fields, answers, follow-ups */
	static final Map<String, Map<String, Object>> asked = new LinkedHashMap<>();
	static final Map<Integer, Map<String, Object>> rooms = new LinkedHashMap<>(), recordings = new LinkedHashMap<>();
	static int next;
	/** the stub merchant's RSA key pair (PKCS8 private, X.509 public, Base64), new on each reset */
	static final String[] merchantKey = new String[2];
	static final String WX_KEY = "apikey000000000000000000000000ab";

	private VyankeApi() {
	}

	/** Marks an unpaid order paid, as the pay provider's notice would; false if there is no such order. */
	public static synchronized boolean pay(String orderNo) {
		Class<?> home = home();
		if (home != VyankeApi.class) {
			try {
				Method m = home.getMethod("pay", String.class);
				return (Boolean) m.invoke(null, orderNo);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		synchronized (ApiServer.class) {
			Map<String, Object> o = orders.get(orderNo);
			if (o == null)
				return false;
			o.put("paid", true);
			return true;
		}
	}

	/** The order numbers of a user, oldest first. */
	public static synchronized List<String> orders(String userId) {
		Class<?> home = home();
		if (home != VyankeApi.class) {
			try {
				@SuppressWarnings("unchecked")
				List<String> l = (List<String>) home.getMethod("orders", String.class).invoke(null, userId);
				return l;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		synchronized (ApiServer.class) {
			return orders.values().stream().filter(o -> userId.equals(o.get("user"))).map(o -> (String) o.get("no"))
					.collect(Collectors.toList());
		}
	}

	/** A test's course with no teacher yet, until the next reset. */
	public static synchronized void dropTeachers(int courseId) {
		Class<?> home = home();
		if (home != VyankeApi.class) {
			try {
				home.getMethod("dropTeachers", int.class).invoke(null, courseId);
				return;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		synchronized (ApiServer.class) {
			courses.get(courseId).put("teachers", List.of());
		}
	}

	private static Class<?> home() {
		try {
			return Class.forName(VyankeApi.class.getName(), true, ClassLoader.getSystemClassLoader());
		} catch (ClassNotFoundException e) {
			return VyankeApi.class;
		}
	}

	static void reset() {
		for (Map<?, ?> m : List.of(categories, coursewares, favourites, courses, videos, projects, types, teachers, orders,
				soundCache, lessons, lessonThreads, bookProjects, books, bookQuestions, asked, rooms, recordings))
			m.clear();
		next = 1000;
		try {
			java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			java.security.KeyPair kp = g.generateKeyPair();
			merchantKey[0] = Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded());
			merchantKey[1] = Base64.getEncoder().encodeToString(kp.getPublic().getEncoded());
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		String cls = null;
		for (String line : COURSEWARE.strip().split("\n")) {
			if (!line.startsWith(" ")) {
				String[] f = line.split(" ", 2);
				categories.put(cls = f[0], f[1]);
				continue;
			}
			String[] f = line.strip().split("\\|");
			coursewares.put(f[0], new LinkedHashMap<>(Map.of("id", f[0], "class_id", cls, "name", f[1], "knowledge", f[2],
					"thumbpic", picture("cw" + f[0]), "time", "" + (1441098000 + coursewares.size() % 9 * 86400),
					"video", video("cw" + f[0]), "qq", "10000" + f[0], "qqkey", "key" + f[0])));
		}
		for (String[] kv : pairs(PROJECTS))
			projects.put(kv[0], kv[1]);
		for (String[] kv : pairs(TYPES))
			types.put(kv[0], kv[1]);
		for (String[] kv : pairs(TEACHERS))
			teachers.put(kv[0], kv[1]);
		for (String line : COURSES.strip().split("\n")) {
			String[] f = line.split("\\|", -1);
			int id = Integer.parseInt(f[0]);
			Map<String, Object> c = new LinkedHashMap<>(Map.of("id", id, "name", f[1], "project", f[2], "type", f[3],
					"teachers", List.of(f[4].split(",")), "price", Double.parseDouble(f[5]), "hours", Integer.parseInt(f[6]),
					"days", Integer.parseInt(f[7]), "icon", picture("course" + id), "start", 1441065600 + id * 86400));
			c.put("children", f[8].isEmpty() ? List.of() : Arrays.stream(f[8].split(",")).map(Integer::valueOf).toList());
			c.put("videos", new ArrayList<Integer>());
			c.put("chat_room", id == 201 ? "room201" : "");
			for (String v : f[9].isEmpty() ? new String[0] : f[9].split(",")) {
				String[] vf = v.split(":");
				int vid = Integer.parseInt(vf[0]);
				videos.put(vid, new LinkedHashMap<>(Map.of("id", vid, "name", vf[1], "image", picture("v" + vid), "video",
						video("v" + vid), "is_audition", Integer.parseInt(vf[2]), "course", id)));
				((List<Integer>) c.get("videos")).add(vid);
			}
			courses.put(id, c);
		}
		for (String line : LESSONS.strip().split("\n")) {
			String[] f = line.split("\\|");
			lessons.put(f[0], new LinkedHashMap<>(Map.of("code", f[0], "id", f[1], "questionExamo", f[2], "type", f[3],
					"question", f[4], "answer", f[5], "related", f[6], "pic", picture("qr" + f[0]), "video", video("qr" + f[0]))));
			lessonThreads.put(f[2], new ArrayList<>());
		}
		for (String line : THREADS.strip().split("\n")) {
			String[] f = line.split("\\|");
			lessonThreads.get(f[0]).add(map("questioninfo", f[1], "updateTime", "2015-09-02 10:00", "audiopath", sound(f[1]),
					"qus_image", List.of(picture("thread" + f[0])), "answers", List.of(map("answerInfo", f[2], "audiopath",
							sound(f[2]), "ans_image", List.of())), "childList", List.of(map("questioninfo", f[3], "updateTime",
							"2015-09-02 11:00", "audiopath", sound(f[3]), "qus_image", List.of(), "child_answers",
							List.of(map("answerInfo", f[4], "answerTime", "2015-09-02 12:00", "audiopath", sound(f[4]),
									"ans_image", List.of()))))));
		}
		String gid = null, tid = null;
		for (String line : BOOKS.strip().split("\n")) {
			String[] f = line.strip().split("\\|");
			int depth = (line.length() - line.stripLeading().length()) / 2;
			if (depth == 0)
				bookProjects.put(gid = f[0], f[1]);
			else if (depth == 1)
				books.put(tid = f[0], Map.of("tid", f[0], "tname", f[1], "gid", gid));
			else
				bookQuestions.put(tid + "/" + f[0] + "/" + f[1], Map.of("question", f[2], "pic",
						picture("book" + tid + "_" + f[0] + "_" + f[1]), "book", tid, "page", f[0], "no", f[1]));
		}
		Integer room = null;
		for (String line : ROOMS.strip().split("\n")) {
			String[] f = line.strip().split("\\|");
			if (!line.startsWith(" ")) {
				room = Integer.valueOf(f[0]);
				rooms.put(room, new LinkedHashMap<>(Map.of("id", room, "name", f[1], "role", f[2], "images",
						picture("room" + room), "time", "2015-09-01", "owner", "")));
			} else {
				addRecording(room, sound(f[0]), f[0], f[1], "");
			}
		}
	}

	private static List<String[]> pairs(String s) {
		return Arrays.stream(s.split(",")).map(p -> p.split(" ", 2)).toList();
	}

	/** A small picture of its own colour, stored and served back; its url. */
	private static String picture(String name) {
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		int rgb = name.hashCode() & 0xffffff;
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++)
				img.setRGB(x, y, rgb);
		files.put(name + ".png", image(img, "png"));
		return "http://app.learning.example/files/" + name + ".png";
	}

	/** A small video file (an MP4 header and filler) under its own name; its url. */
	private static String video(String name) {
		byte[] data = new byte[16 * 1024];
		byte[] head = ("\0\0\0\u0018ftypmp42\0\0\0\0mp42isom " + name).getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(head, 0, data, 0, head.length);
		files.put(name + ".mp4", data);
		return "http://app.learning.example/files/" + name + ".mp4";
	}

	/** A second of silence (MPEG-1 Layer III frames of 417 bytes: 128 kbit/s, 44.1 kHz, mono) under its own name; its url. */
	private static String sound(String name) {
		byte[] data = new byte[38 * 417];
		for (int i = 0; i < data.length; i += 417) {
			data[i] = (byte) 0xff;
			data[i + 1] = (byte) 0xfb;
			data[i + 2] = (byte) 0x90;
			data[i + 3] = (byte) 0xc0;
		}
		String file = "snd" + Integer.toHexString(name.hashCode()) + ".mp3";
		files.put(file, data);
		return "http://app.learning.example/files/" + file;
	}

	private static void addRecording(int room, String url, String title, String seconds, String owner) {
		int id = ++next;
		long sort = recordings.values().stream().filter(v -> v.get("room").equals(room)).count() + 1;
		recordings.put(id, new LinkedHashMap<>(Map.of("id", id, "room", room, "voice_url", url, "audiotime", title,
				"seconds", seconds, "sort", (int) sort, "update_time", now(), "owner", owner)));
		rooms.get(room).put("update_time", now());
	}

	private static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	/** The signed-in user's id; refuses a request without a session. */
	private static String me(Req r) {
		r.me();
		return r.user;
	}

	private static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	static void register() {
		// ---- video courseware ----
		routes.put("/courseware/coursevideo", r -> ok("items", categories.keySet().stream().map(c -> {
			Map<String, Object> m = page(itemsOf(c, ""), 0, 10);
			m.putAll(map("class_id", c, "class_name", categories.get(c)));
			return m;
		}).toList()));
		routes.put("/courseware/coursevideomore", r -> ok(items(page(itemsOf(r.p("class_id"), ""), num(r.p("offset"), 0),
				num(r.p("size"), 10)))));
		routes.put("/courseware/search", r -> ok(items(page(itemsOf(r.p("class_id"), r.p("key")), num(r.p("offset"), 0),
				num(r.p("size"), 10)))));
		routes.put("/courseware/det", VyankeApi::coursewareDetail);
		routes.put("/courseware/store", r -> {
			Set<String> s = favourites.computeIfAbsent(me(r), k -> new LinkedHashSet<>());
			String id = r.p("courseware_id");
			if (!coursewares.containsKey(id) && !videos.containsKey(num(id.replace("@", ""), -1)))
				throw new Refusal("no such courseware");
			return ok("status", s.remove(id) ? 0 : s.add(id) ? 1 : 0);
		});
		routes.put("/courseware/storelist", r -> {
			List<Object> l = favourites.getOrDefault(me(r), Set.of()).stream().map(id -> {
				Map<String, String> c = coursewares.containsKey(id) ? coursewares.get(id) : lessonVideo(id);
				return (Object) map("id", "s" + id, "courseware_id", id, "name", c.get("name"), "thumbpic",
						c.get("thumbpic"), "time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(
								new java.util.Date(Long.parseLong(c.get("time")) * 1000)), "class_name", categories.getOrDefault(c.get("class_id"), c.get("class_id")), "color", "#3f8fd2");
			}).toList();
			return ok(items(page(l, num(r.p("offset"), 0), num(r.p("size"), 15))));
		});
		routes.put("/recommend", r -> ok("list", courses.values().stream()
				.map(c -> map("id", c.get("id"), "name", c.get("name"), "image", c.get("icon"))).toList()));
		// ---- course shop and orders ----
		routes.put("/course", r -> ok("project", named(projects), "course_type", named(types), "teacher",
				named(r.p("proid").isEmpty() ? teachers : teachersOf(r.p("proid")))));
		routes.put("/course/getcourse", VyankeApi::shopList);
		routes.put("/search", r -> {
			List<Object> l = courses.values().stream().filter(c -> !r.p("keyword").isEmpty()
					&& ((String) c.get("name")).contains(r.p("keyword"))).map(c -> (Object) courseJson(c)).toList();
			return l.isEmpty() ? ok("is_recommend", 1, "list", courses.values().stream().limit(3).map(VyankeApi::courseJson).toList())
					: ok("is_recommend", 0, "list", l);
		});
		routes.put("/course/courselisten", VyankeApi::courseDetail);
		routes.put("/course/courselistenpackage", VyankeApi::coursePackage);
		routes.put("/secret/android", r -> ok("pr_text", aes(merchantKey[0], "YOUR_16_BYTE_KEY"), "pu_text",
				aes(merchantKey[1], "YOUR_16_BYTE_KEY"), "pa_text", aes("2088000000000000", "YOUR_16_BYTE_KEY")));
		routes.put("/secret/wxandroid", r -> ok("appid", aes("wx0000000000000000", "YOUR_WXPAY_KEY16"), "mchid",
				aes("1000000000", "YOUR_WXPAY_KEY16"), "key", aes(WX_KEY, "YOUR_WXPAY_KEY16")));
		// WeChat pay's unified order (its host is in stubs/hosts): a signed request gets a prepay id;
		// paying it is the WeChat app's part, which is not here, so the order stays unpaid.
		open.put("/pay/unifiedorder", r -> {
			Map<String, String> f = new java.util.TreeMap<>();
			Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(new String(r.body, StandardCharsets.UTF_8));
			while (m.find())
				f.put(m.group(1), m.group(2));
			String sign = f.remove("sign"), signed = f.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue() + "&")
					.collect(Collectors.joining()) + "key=" + WX_KEY;
			boolean good = ProfileApi.md5(signed).toUpperCase().equals(sign) && f.containsKey("out_trade_no");
			return "<xml><return_code>SUCCESS</return_code><result_code>" + (good ? "SUCCESS" : "FAIL")
					+ "</result_code><prepay_id>" + (good ? "wx" + f.get("out_trade_no") : "") + "</prepay_id></xml>";
		});
		routes.put("/course/createorder", r -> ok("order_on", order(r, r.p("order_on")).get("no")));
		routes.put("/pribetra", r -> {
			Map<String, Object> o = order(r, "");
			return ok("token_id", "tk" + o.get("no"), "agent_id", "1001", "order_on", o.get("no"));
		});
		routes.put("/course/createorderling", r -> {
			Map<String, Object> c = course(r.p("cid"));
			if ((Double) c.get("price") > 0)
				throw new Refusal("this course is not free");
			Map<String, Object> o = order(r, "");
			o.put("paid", true);
			return ok("order_on", o.get("no"));
		});
		routes.put("/course/getcourseoverdue", r -> ok("list", owned(me(r), true).stream()
				.map(c -> map("id", c.get("id"), "is_package", ((List<?>) c.get("children")).isEmpty() ? 0 : 1)).toList()));
		routes.put("/courseware/mycoursesearch", VyankeApi::myCourses);
		// ---- cache settings ----
		routes.put("/user/iscache", r -> ok("iscache", soundCache.getOrDefault(me(r), "1")));
		routes.put("/user/updatesettingcache", r -> {
			String v = "1".equals(soundCache.getOrDefault(me(r), "1")) ? "0" : "1";
			soundCache.put(me(r), v);
			return ok("is_voice", v);
		});
		routes.put("/voice/voiceoverdue", r -> ok("list", List.of()));
		// ---- QR lessons and photo lookup ----
		qr("decodeinfo", (r, l) -> map("id", l.get("id"), "questionExamo", l.get("questionExamo"), "type", l.get("type")));
		qr("codequestionvideo", (r, l) -> map("image", l.get("pic"), "video", l.get("video"), "name",
				"讲解：" + l.get("question"), "questionExamo", l.get("questionExamo")));
		qr("codequestion", (r, l) -> map("question", l.get("question"), "questionpic", List.of(l.get("pic")), "answer",
				l.get("answer"), "answerpic", List.of(), "analyse", l.get("answer"), "analysepic", List.of(), "notes", "",
				"notespic", List.of()));
		qr("relatedcourse", (r, l) -> Arrays.stream(l.get("related").split(",")).map(id -> {
			Map<String, Object> c = courses.get(Integer.valueOf(id));
			return map("id", "n" + id, "oldId", id, "name", c.get("name"), "image", c.get("icon"), "hours",
					"" + c.get("hours"), "nickname", String.join("、", teacherNames(c)), "price", c.get("price"));
		}).toList());
		qr("codequestionanswer", (r, l) -> lessonThreads.get(l.get("questionExamo")));
		routes.put("/readimage", VyankeApi::readImage);
		// ---- textbook questions ----
		routes.put("/bookquestion", r -> ok("data", bookProjects.keySet().stream().map(g -> map("gid", g, "gname",
				bookProjects.get(g), "tbook", books.values().stream().filter(b -> g.equals(b.get("gid")))
						.map(b -> map("tid", b.get("tid"), "tname", b.get("tname"))).toList())).toList()));
		routes.put("/bookquestion/titleconfirmation", r -> {
			Map<String, String> q = bookQuestion(r.p("id"), r.p("bookpagenno"), r.p("bookquestionno"));
			return ok("data", map("question", q.get("question"), "questionpic", List.of(q.get("pic"))));
		});
		routes.put("/bookquestion/putquestions", VyankeApi::ask);
		routes.put("/bookquestion/questionlist", r -> ok("data", asked.values().stream()
				.filter(q -> me(r).equals(q.get("user"))).map(q -> map("id", q.get("id"), "qustionInfo",
						q.get("questioninfo"), "imagePath", q.get("imagePath"), "createTime", q.get("createTime"), "notUnderstand",
						q.get("notUnderstand"), "audioPath", q.get("audiopath"), "pageNo", q.get("pageNo"), "qNo", q.get("qNo"),
						"questionbook", q.get("bookName"), "queCount", "" + ((List<?>) q.get("childList")).size(), "audiosize",
						q.get("audiosize")))
				.toList()));
		routes.put("/bookquestion/askquestions", r -> {
			Map<String, Object> q = mine(r, r.p("id"));
			Map<String, Object> d = new LinkedHashMap<>(q);
			d.put("isnotUnderstand", q.get("notUnderstand"));
			return ok("data", d);
		});
		routes.put("/bookquestion/whetherunderstand", r -> {
			if (!r.p("isNotUnderstand").matches("[01]"))
				throw new Refusal("isNotUnderstand is 0 or 1");
			mine(r, r.p("id")).put("notUnderstand", r.p("isNotUnderstand"));
			return ok();
		});
		routes.put("/bookquestion/questionagain", r -> {
			if (r.p("ques_text").isEmpty() && r.p("imagepath").isEmpty() && r.p("audiopath").isEmpty())
				throw new Refusal("the follow-up question is empty");
			@SuppressWarnings("unchecked")
			List<Object> l = (List<Object>) mine(r, r.p("id")).get("childList");
			l.add(map("id", "" + ++next, "questioninfo", r.p("ques_text"), "imagepath", r.p("imagepath"), "audiopath",
					r.p("audiopath"), "audiosize", r.p("audiosize"), "createTime", now()));
			return ok();
		});
		// ---- sound rooms ----
		routes.put("/voice/index", r -> {
			List<Object> l = rooms.values().stream().filter(m -> r.p("role").isEmpty() || r.p("role").equals(m.get("role")))
					.map(m -> (Object) roomJson(m)).toList();
			int off = num(r.p("offset"), 0) * 10;
			return ok("list", l.subList(Math.min(off, l.size()), Math.min(off + 10, l.size())));
		});
		routes.put("/voice/read", r -> ok("list", voices(room(r.p("id")))));
		routes.put("/voice/voiceinfo", r -> {
			Map<String, Object> m = room(r.p("id"));
			return ok("info", "<h3>" + m.get("name") + "</h3><p>" + voices(m).size() + "</p>");
		});
		routes.put("/voice/post", r -> {
			r.me();
			if (r.p("voice_url").isEmpty())
				throw new Refusal("no recording");
			addRecording((Integer) room(r.p("id")).get("id"), r.p("voice_url"), r.p("audiotime"), "", r.user);
			return ok();
		});
		routes.put("/voice/updatevoice", r -> {
			Map<String, Object> v = ownRecording(r);
			v.put("voice_url", r.p("voice_url"));
			v.put("audiotime", r.p("audiotime"));
			v.put("update_time", now());
			return ok();
		});
		routes.put("/voice/delete", r -> {
			recordings.remove(ownRecording(r).get("id"));
			return ok();
		});
		routes.put("/voice/getnext", r -> {
			Map<String, Object> room = room(r.p("course_id"));
			int id = num(r.p("id"), 0);
			List<Map<String, Object>> l = voices(room).stream().map(m -> (Map<String, Object>) m)
					.filter(m -> (Integer) m.get("id") > id).toList();
			return l.isEmpty() ? ok("mess", false) : ok("mess", true, "data", List.of(map("id", l.get(0).get("id"),
					"voice_url", l.get(0).get("voice_url"), "audiotime", l.get(0).get("audiotime"), "sort",
					"" + l.get(0).get("sort"))));
		});
		// ---- adverts ----
		routes.put("/ad", r -> ok("list", List.of(1, 2, 3, 4).stream().map(i -> map("img", picture("ad" + i), "link",
				"http://app.learning.example/files/ad" + i + ".png", "movement", "1", "place_id", "" + i)).toList()));
		routes.put("/ad/fullscreen", r -> ok("img", picture("adfull"), "link", "http://app.learning.example/files/adfull.png",
				"ad_status", 1, "second", 3));
		routes.put("/ad/popup_ad", r -> ok("status", "1", "movement", "1", "img", picture("adpop"), "link",
				"http://app.learning.example/files/adpop.png"));
	}

	// ---- courseware ----
	private static List<Object> itemsOf(String cls, String key) {
		return coursewares.values().stream().filter(c -> (cls.equals("0") || c.get("class_id").equals(cls)) && c.get("name").contains(key))
				.map(c -> (Object) map("id", c.get("id"), "name", c.get("name"), "thumbpic", c.get("thumbpic"), "knowledge",
						c.get("knowledge"), "time", c.get("time")))
				.toList();
	}

	/** A course video ("@id") in the shape of a courseware, under its course's name. */
	private static Map<String, String> lessonVideo(String id) {
		Map<String, Object> v = videos.get(num(id.substring(1), -1));
		return Map.of("name", "" + v.get("name"), "thumbpic", "" + v.get("image"), "time", "" + System.currentTimeMillis() / 1000, "class_id",
				"" + courses.get(v.get("course")).get("name"));
	}

	/** One page of a list: list, hasmore, offset of the next page. */
	private static Map<String, Object> page(List<Object> l, int offset, int size) {
		int end = Math.min(offset + size, l.size());
		return map("list", l.subList(Math.min(offset, end), end), "hasmore", end < l.size(), "offset", end);
	}

	/** A page whose list is named items, as the paging runners read it. */
	private static Map<String, Object> items(Map<String, Object> page) {
		page.put("items", page.remove("list"));
		return page;
	}

	/** A courseware's detail, or a course video's ("@id"); a paid video plays only for its buyers. */
	private static Object coursewareDetail(Req r) {
		String id = r.p("courseware_id"), user = me(r);
		if (id.startsWith("@")) {
			Map<String, Object> v = videos.get(num(id.substring(1), -1));
			if (v == null)
				throw new Refusal("no such video");
			Map<String, Object> c = courses.get(v.get("course"));
			if ((Integer) v.get("is_audition") == 0 && !owns(user, c))
				throw new Refusal("please buy the course first");
			return ok("id", id, "name", v.get("name"), "pic", v.get("image"), "video", v.get("video"), "knowledge",
					c.get("name"), "time", "" + System.currentTimeMillis() / 1000, "course_name", c.get("name"), "qq", "", "qqkey", "", "is_store",
					favourites.getOrDefault(user, Set.of()).contains(id) ? 1 : 0, "color", "#3f8fd2");
		}
		Map<String, String> c = coursewares.get(id);
		if (c == null)
			throw new Refusal("no such courseware");
		Map<String, Object> m = ok(c);
		m.put("pic", c.get("thumbpic"));
		m.put("course_name", categories.get(c.get("class_id")));
		m.put("is_store", favourites.getOrDefault(user, Set.of()).contains(id) ? 1 : 0);
		return m;
	}

	// ---- shop ----
	private static List<Object> named(Map<String, String> m) {
		return m.entrySet().stream().map(e -> (Object) map("id", Integer.valueOf(e.getKey()), "name", e.getValue())).toList();
	}

	private static Map<String, String> teachersOf(String project) {
		Map<String, String> m = new LinkedHashMap<>();
		for (Map<String, Object> c : courses.values())
			if (project.equals(c.get("project")))
				for (Object t : (List<?>) c.get("teachers"))
					m.put((String) t, teachers.get(t));
		return m;
	}

	private static List<String> teacherNames(Map<String, Object> c) {
		return ((List<?>) c.get("teachers")).stream().map(t -> teachers.get(t)).toList();
	}

	private static Map<String, Object> courseJson(Map<String, Object> c) {
		return map("id", c.get("id"), "name", c.get("name"), "hours", c.get("hours"), "teachers", teacherNames(c),
				"price_prefer", c.get("price"), "icon", c.get("icon"), "image", c.get("icon"));
	}

	private static Map<String, Object> course(String id) {
		Map<String, Object> c = courses.get(num(id, -1));
		if (c == null)
			throw new Refusal("no such course");
		return c;
	}

	/** The shop list: filtered by project, type and teacher, sorted by orderType (mtime, start, price, nums), 10 a page. */
	private static Object shopList(Req r) {
		Comparator<Map<String, Object>> by = switch (r.p("orderType")) {
		case "price" -> Comparator.comparingDouble(c -> (Double) c.get("price"));
		case "nums" -> Comparator.comparingLong(c -> sales((Integer) c.get("id")));
		case "start" -> Comparator.comparingInt(c -> (Integer) c.get("start"));
		default -> Comparator.comparingInt(c -> (Integer) c.get("id"));
		};
		if (!"asc".equalsIgnoreCase(r.p("orderWhere")) && !"0".equals(r.p("orderWhere")))
			by = by.reversed();
		List<Object> l = courses.values().stream()
				.filter(c -> r.p("pid").isEmpty() || "null".equals(r.p("pid")) || r.p("pid").equals(c.get("project")))
				.filter(c -> r.p("typeid").isEmpty() || r.p("typeid").equals(c.get("type")))
				.filter(c -> r.p("tid").isEmpty() || ((List<?>) c.get("teachers")).contains(r.p("tid")))
				.sorted(by).map(c -> (Object) courseJson(c)).toList();
		int p = Math.max(num(r.p("p"), 1), 1);
		List<Object> pageList = l.subList(Math.min((p - 1) * 10, l.size()), Math.min(p * 10, l.size()));
		return ok("nums", pageList.size(), "list", pageList);
	}

	private static long sales(int id) {
		return orders.values().stream().filter(o -> o.get("cid").equals(id) && (Boolean) o.get("paid")).count();
	}

	private static Object courseDetail(Req r) {
		Map<String, Object> c = course(r.p("id"));
		List<Object> vl = new ArrayList<>();
		for (Object vid : (List<?>) c.get("videos")) {
			Map<String, Object> v = videos.get(vid);
			vl.add(map("id", v.get("id"), "name", v.get("name"), "is_audition", v.get("is_audition"), "image", v.get("image")));
		}
		return ok("qq", "2000" + c.get("id"), "android_key", "k" + c.get("id"), "qqinfo", "课程交流群", "gradeInfo",
				map("id", c.get("id"), "icon", c.get("icon"), "hours", c.get("hours"), "descinfo", c.get("name") + "，共"
						+ c.get("hours") + "课时", "name", c.get("name"), "price_prefer", c.get("price")),
				"videoList", vl, "gradeTeachers", ((List<?>) c.get("teachers")).stream().map(t -> map("name",
						teachers.get(t), "headphoto", picture("t" + t), "descinfo", "")).toList(),
				"buy", owns(me(r), c) ? "1" : "0");
	}

	/** A package's courses or a course's videos; a paid course's videos only for its buyers. */
	private static Object coursePackage(Req r) {
		Map<String, Object> c = course(r.p("id"));
		List<?> children = (List<?>) c.get("children");
		boolean pack = !children.isEmpty();
		if (!owns(me(r), c) && !owns(me(r), packageOf(c)))
			throw new Refusal("please buy the course first");
		List<Object> l = new ArrayList<>();
		if (pack)
			for (Object id : children) {
				Map<String, Object> s = courses.get(id);
				l.add(map("id", s.get("id"), "name", s.get("name"), "icon", s.get("icon"), "sort", l.size() + 1, "mtime", "1"));
			}
		else
			for (Object vid : (List<?>) c.get("videos")) {
				Map<String, Object> v = videos.get(vid);
				l.add(map("id", v.get("id"), "name", v.get("name"), "image", v.get("image"), "mtime", "1", "video270_url",
						v.get("video")));
			}
		return ok("chat_room", c.get("chat_room"), "gradeInfo", map("id", c.get("id"), "name", c.get("name"), "icon",
				c.get("icon"), "is_package", pack ? "1" : "0", "project_id", c.get("project")), "videoList", l);
	}

	private static Map<String, Object> packageOf(Map<String, Object> c) {
		return courses.values().stream().filter(p -> ((List<?>) p.get("children")).contains(c.get("id"))).findFirst()
				.orElse(null);
	}

	/** A new order of the signed-in user for course cid, unpaid. */
	private static Map<String, Object> order(Req r, String no) {
		Map<String, Object> c = course(r.p("cid"));
		if (owns(me(r), c))
			throw new Refusal("the course is already bought");
		if (no.isEmpty() || orders.containsKey(no))
			no = "o" + ++next;
		Map<String, Object> o = new LinkedHashMap<>(Map.of("no", no, "user", r.user, "cid", c.get("id"), "paid", false,
				"time", System.currentTimeMillis()));
		orders.put(no, o);
		return o;
	}

	/** Whether the user has a paid order for the course that has not run out (days 0: it runs out at once). */
	private static boolean owns(String user, Map<String, Object> c) {
		return c != null && orders.values().stream().anyMatch(o -> o.get("user").equals(user) && o.get("cid").equals(c.get("id"))
				&& (Boolean) o.get("paid") && !expired(o, c));
	}

	private static boolean expired(Map<String, Object> o, Map<String, Object> c) {
		return (Long) o.get("time") + (Integer) c.get("days") * 86400000L <= System.currentTimeMillis();
	}

	/** The user's paid courses, current or (overdue) run out. */
	private static List<Map<String, Object>> owned(String user, boolean overdue) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> o : orders.values()) {
			Map<String, Object> c = courses.get(o.get("cid"));
			if (o.get("user").equals(user) && (Boolean) o.get("paid") && expired(o, c) == overdue && !l.contains(c))
				l.add(c);
		}
		return l;
	}

	private static Object myCourses(Req r) {
		List<Map<String, Object>> mine = owned(me(r), false);
		List<Object> list = mine.stream().filter(c -> r.p("pid").isEmpty() || "0".equals(r.p("pid")) || r.p("pid").equals(c.get("project")))
				.filter(c -> r.p("tid").isEmpty() || "0".equals(r.p("tid")) || ((List<?>) c.get("teachers")).contains(r.p("tid")))
				.filter(c -> r.p("type").isEmpty() || "0".equals(r.p("type")) || r.p("type").equals(c.get("type")))
				.filter(c -> r.p("sid").isEmpty() || "0".equals(r.p("sid")) || r.p("sid").equals(c.get("type")))
				.filter(c -> ((String) c.get("name")).contains(r.p("keyword")))
				.map(c -> (Object) map("id", "" + c.get("id"), "name", c.get("name"), "thumbpic", c.get("icon"), "project_id",
						Integer.valueOf((String) c.get("project")), "is_package", ((List<?>) c.get("children")).isEmpty() ? 0 : 1))
				.toList();
		List<Object> tl = new ArrayList<>();
		teachers.forEach((id, n) -> tl.add(map("id", Integer.valueOf(id), "name", n, "project_id",
				Integer.valueOf(courses.values().stream().filter(c -> ((List<?>) c.get("teachers")).contains(id))
						.map(c -> (String) c.get("project")).findFirst().orElse("0")))));
		return ok("project", named(projects), "genre", named(types), "course_type", named(types), "teacher", tl, "list", list);
	}

	private static String aes(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- QR lessons ----
	private static final Pattern JSON_PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"");

	/** A QR endpoint: its jsondata names the lesson by code (params or id), point id (id, pointId) or video course (pointId). */
	private static void qr(String action, java.util.function.BiFunction<Req, Map<String, String>, Object> answer) {
		routes.put("/admin/appaction!webservice_" + action + ".action", r -> {
			Map<String, String> q = new HashMap<>();
			Matcher m = JSON_PAIR.matcher(r.p("jsondata"));
			while (m.find())
				q.put(m.group(1), m.group(2));
			r.me();
			Map<String, String> lesson = lessons.values().stream().filter(l -> l.get("code").equals(q.get("params"))
					|| l.get("code").equals(q.get("id")) || l.get("id").equals(q.get("id")) || l.get("id").equals(q.get("pointId"))
					|| l.get("questionExamo").equals(q.get("pointId"))).findFirst().orElse(null);
			if (lesson == null)
				throw new Refusal("no such lesson code");
			return ok("data", answer.apply(r, lesson));
		});
	}

	/** Finds the questions whose picture is the uploaded photo (by its url under /files/). */
	private static Object readImage(Req r) {
		String url = r.p("image");
		byte[] photo = files.get(url.substring(url.lastIndexOf('/') + 1));
		if (photo == null)
			throw new Refusal("no such picture");
		List<Object> l = new ArrayList<>();
		for (Map<String, String> l2 : lessons.values())
			if (Arrays.equals(photo, files.get(l2.get("pic").substring(l2.get("pic").lastIndexOf('/') + 1))))
				l.add(map("bookid", "", "bookname", "", "bookpageno", 0, "qrcode_id", l2.get("code"), "question",
						l2.get("question"), "questionpic", List.of(l2.get("pic"))));
		return ok("data", map("list", l, "keystr", sha1(url)), "reading_member", "0");
	}

	// ---- textbook questions ----
	private static Map<String, String> bookQuestion(String book, String page, String no) {
		Map<String, String> q = bookQuestions.get(book + "/" + page + "/" + no);
		if (q == null)
			throw new Refusal("no such question in the book");
		return q;
	}

	private static Object ask(Req r) {
		Map<String, String> q = bookQuestion(r.p("bookid"), r.p("pageNo"), r.p("qNo"));
		if (r.p("questioninfo").isEmpty() && r.p("imageurl").isEmpty() && r.p("audiourl").isEmpty())
			throw new Refusal("the question is empty");
		String id = "" + ++next;
		Map<String, Object> a = new LinkedHashMap<>(Map.of("id", id, "user", me(r), "bookId", q.get("book"),
				"bookName", books.get(q.get("book")).get("tname"), "pageNo", q.get("page"), "qNo", q.get("no"), "questioninfo",
				r.p("questioninfo"), "imagePath", r.p("imageurl"), "audiopath", r.p("audiourl"), "audiosize", r.p("audioSize")));
		a.putAll(Map.of("createTime", now(), "notUnderstand", "0", "answers", new ArrayList<>(), "childList", new ArrayList<>()));
		asked.put(id, a);
		return ok("id", id);
	}

	private static Map<String, Object> mine(Req r, String id) {
		Map<String, Object> q = asked.get(id);
		if (q == null || !me(r).equals(q.get("user")))
			throw new Refusal("no such question");
		return q;
	}

	// ---- sound rooms ----
	private static Map<String, Object> room(String id) {
		Map<String, Object> m = rooms.get(num(id, -1));
		if (m == null)
			throw new Refusal("no such room");
		return m;
	}

	private static List<Object> voices(Map<String, Object> room) {
		return recordings.values().stream().filter(v -> v.get("room").equals(room.get("id")))
				.map(v -> (Object) map("id", v.get("id"), "voice_url", v.get("voice_url"), "audiotime", v.get("audiotime"),
						"update_time", v.get("update_time"), "sort", v.get("sort")))
				.toList();
	}

	private static Map<String, Object> roomJson(Map<String, Object> m) {
		List<Object> v = voices(m);
		return map("id", m.get("id"), "name", m.get("name"), "images", m.get("images"), "time", m.get("time"), "count",
				v.size(), "update_time", m.getOrDefault("update_time", ""), "voice_list", v);
	}

	/** A recording the signed-in user made; others' recordings are refused. */
	private static Map<String, Object> ownRecording(Req r) {
		Map<String, Object> v = recordings.get(num(r.p("id"), -1));
		if (v == null || !me(r).equals(v.get("owner")))
			throw new Refusal("not your recording");
		return v;
	}
}
