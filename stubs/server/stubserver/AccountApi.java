package stubserver;

import static stubserver.ApiServer.*;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

/**
 * The stub API's start and account endpoints: start picture, version check, SMS codes, register,
 * log in, passwords, profile, areas, schools, grades, classes and uploads.
 */
final class AccountApi {

	/** user profile keys the client reads, all strings; a new user has them empty */
	private static final String[] PROFILE = { "user_id", "new_user_id", "userid", "bindphone", "nickname", "name",
			"avatar", "avatar_thumb", "gender", "role", "intro", "cover", "email", "birthday", "province_id",
			"province_name", "city_id", "city_name", "area_id", "area_name", "school_id", "school_name", "grade_id",
			"grade_name", "course_id", "course_name", "college_id", "college_name" };
	/** profile fields /start/reg and /user/editdata may set (request key = profile key; major_id is the course) */
	private static final String[] EDITABLE = { "avatar", "avatar_thumb", "nickname", "role", "gender", "intro",
			"cover", "province_id", "city_id", "area_id", "school_id", "grade_id", "course_id", "name" };

	private AccountApi() {
	}

	static void register() {
		routes.put("/startup", r -> ok("servertime", "" + System.currentTimeMillis() / 1000, "picurl",
				r.base() + "/files/" + Seed.STARTUP_PICTURE));
		routes.put("/start/checkversion", AccountApi::checkVersion);
		routes.put("/start/agreement", r -> ok("content", Seed.AGREEMENT));
		routes.put("/start/getnewcode", r -> sendCode(r, true));
		routes.put("/start/getcode", r -> sendCode(r, false));
		routes.put("/start/setpass", AccountApi::setPassword);
		routes.put("/start/userlogin", AccountApi::login);
		routes.put("/start/editpass", AccountApi::editPassword);
		routes.put("/start/reg", r -> ok(userJson(edit(r, r.me(), true))));
		routes.put("/user/editdata", r -> {
			edit(r, r.me(), false);
			return ok();
		});
		routes.put("/user/checkprofile", r -> ok("profile", !r.me().get("nickname").isEmpty()));
		routes.put("/user/data", r -> {
			r.me();
			Map<String, String> u = users.get(r.p("user_id"));
			if (u == null)
				throw new Refusal("no such user");
			return ok(userJson(u));
		});
		routes.put("/user/getchild", r -> {
			r.me();
			return ok("child_list", List.of());
		});
		routes.put("/public/provincelist", r -> ok("province_items", regions.get("")));
		routes.put("/public/citylist", r -> ok("city_items", regions.getOrDefault(r.p("provinceid"), Map.of())));
		routes.put("/public/arealist", r -> ok("area_items", regions.getOrDefault(r.p("cityid"), Map.of())));
		routes.put("/start/getschool", AccountApi::schools);
		routes.put("/start/getgrade", r -> ok("grade_items", items(gradesOf(r.p("school_id")))));
		routes.put("/start/getclass", AccountApi::classes);
		routes.put("/upfile", AccountApi::upload);
		routes.put("/upfile/head", AccountApi::upload);
	}

	private static Object checkVersion(Req r) {
		Map<String, String> cur = releases.get(releases.size() - 1);
		Map<String, Object> m = ok("status", newer(cur.get("version"), r.p("ver")) ? 1 : 0, "version",
				cur.get("version"), "title", "v" + cur.get("version"), "content", cur.get("notes"), "time",
				Long.parseLong(cur.get("time")), "url", r.base() + "/files/" + cur.get("apk"), "is_important", false,
				"prev_version", cur.getOrDefault("prev", ""));
		if (cur.containsKey("patch"))
			m.put("patch_url", r.base() + "/files/" + cur.get("patch"));
		return m;
	}

	/** a > b, comparing dotted numbers */
	private static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
			if (p != q)
				return p > q;
		}
		return false;
	}

	private static int num(String s) {
		return s.matches("\\d+") ? Integer.parseInt(s) : 0;
	}

	/** Issues a 6-digit code for the phone. Type 1 registers (the phone must be new), 2 sets a password, 3 binds a phone. */
	private static Object sendCode(Req r, boolean captcha) {
		String phone = r.p("phone"), type = r.p("type");
		if (!phone.matches("1\\d{10}"))
			throw new Refusal("invalid mobile number");
		if (captcha && (r.p("geetest_challenge").isEmpty() || r.p("geetest_validate").isEmpty()
				|| r.p("geetest_seccode").isEmpty()))
			throw new Refusal("please pass the captcha first");
		if (!type.equals("2") && phones.containsKey(phone))
			throw new Refusal("this mobile number is already registered");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, new String[] { type, code });
		System.out.println("stubserver: sms code " + code + " for " + phone + " (type " + type + ")");
		return ok("sms", "1");
	}

	/**
	 * Takes the code issued to the phone and sets its password. Type 1 makes a new account; type 2
	 * changes the password of an account, or makes it when the number is new (the two-step register
	 * screens use type 2). Signs the user in for the profile steps that follow.
	 */
	private static Object setPassword(Req r) {
		String phone = r.p("phone"), type = r.p("type"), pass = r.params.getOrDefault("pass", "");
		String[] issued = codes.get(phone);
		if (issued == null || !issued[1].equals(r.p("code")) || !issued[0].equals(type))
			throw new Refusal("wrong verification code");
		if (pass.length() < 6 || pass.length() > 16)
			throw new Refusal("the password must have 6 to 16 characters");
		String id = phones.get(phone);
		if (id != null && type.equals("1"))
			throw new Refusal("this mobile number is already registered");
		codes.remove(phone);
		if (id == null) {
			id = "" + nextUserId++;
			Map<String, String> u = new LinkedHashMap<>();
			for (String k : PROFILE)
				u.put(k, "");
			u.put("user_id", id);
			u.put("userid", id);
			u.put("new_user_id", "" + nextNewUserId++);
			u.put("bindphone", phone);
			users.put(id, u);
			phones.put(phone, id);
		}
		users.get(id).put("pass", pass);
		chatAccount(id, pass);
		sessions.put(id, token());
		return ok("userid", id);
	}

	private static Object login(Req r) {
		String id = phones.get(r.p("phone"));
		if (id == null || !users.get(id).get("pass").equals(r.params.get("pass")))
			throw new Refusal("wrong mobile number or password");
		String token = token();
		sessions.put(id, token);
		Map<String, Object> m = ok(userJson(users.get(id)));
		m.put("token", token);
		m.put("child_list", List.of());
		return m;
	}

	/** status 1 changed, 2 wrong old password, 3 new password not allowed; "phone" is the number or the user id */
	private static Object editPassword(Req r) {
		String key = r.p("phone").isEmpty() ? String.valueOf(r.user) : r.p("phone");
		Map<String, String> u = users.get(phones.getOrDefault(key, key));
		if (u == null)
			throw new Refusal("no such user");
		String np = r.params.getOrDefault("newpass", "");
		String status = !u.get("pass").equals(r.params.get("oldpass")) ? "2"
				: np.length() < 6 || np.length() > 16 ? "3" : "1";
		if (status.equals("1")) {
			u.put("pass", np);
			chatAccount(u.get("user_id"), np);
		}
		return ok("status", status);
	}

	/** Sets the given profile fields (empty ones are left alone) and the names they stand for. */
	private static Map<String, String> edit(Req r, Map<String, String> u, boolean register) {
		if (register && r.p("nickname").isEmpty())
			throw new Refusal("please enter a nickname");
		if (!r.p("major_id").isEmpty())
			r.params.put("course_id", r.p("major_id"));
		// a student's grade is one pick: the profile editor sends it as the course, registration as the grade
		String grade = r.p("course_id").isEmpty() ? r.p("grade_id") : r.p("course_id");
		if ("1".equals(r.p("role").isEmpty() ? u.get("role") : r.p("role")) && !grade.isEmpty()) {
			r.params.put("grade_id", grade);
			r.params.put("course_id", grade);
		}
		for (String k : EDITABLE)
			if (!r.p(k).isEmpty())
				u.put(k, r.p(k));
		for (String k : new String[] { "province", "city", "area", "school", "grade", "course" })
			u.put(k + "_name", names.getOrDefault(k.equals("course") ? "grade" : k, Map.of()).getOrDefault(u.get(k + "_id"), ""));
		return u;
	}

	/** what the client reads of a user */
	static Map<String, Object> userJson(Map<String, String> u) {
		Map<String, Object> m = new LinkedHashMap<>(u);
		m.remove("pass");
		m.put("dynamic", List.of());
		return m;
	}

	private static Object schools(Req r) {
		List<Object> out = new ArrayList<>();
		boolean any = !regions.get("").containsKey(r.p("province"));
		for (Map<String, String> s : schools.values())
			if (any || s.get("province").equals(r.p("province")))
				out.add(map("id", s.get("id"), "name", s.get("name")));
		return ok("school_items", out);
	}

	/** the grades of the school's stage, or every grade for an unknown school */
	private static Map<String, String> gradesOf(String school) {
		Map<String, String> s = schools.get(school);
		if (s != null)
			return grades.get(s.get("stage"));
		Map<String, String> all = new LinkedHashMap<>();
		grades.values().forEach(all::putAll);
		return all;
	}

	private static Object classes(Req r) {
		String school = r.p("school_id"), grade = r.p("school_gradeid");
		if (!schools.containsKey(school) || !gradesOf(school).containsKey(grade))
			throw new Refusal("no such school or grade");
		List<Object> out = new ArrayList<>();
		for (int i = 1; i <= Seed.CLASSES; i++)
			out.add(map("id", school + "-" + grade + "-" + i, "name", names.get("grade").get(grade) + "(" + i + ")"));
		return ok("class_items", out);
	}

	private static List<Object> items(Map<String, String> m) {
		List<Object> out = new ArrayList<>();
		m.forEach((id, name) -> out.add(map("id", id, "name", name)));
		return out;
	}

	/** Keeps the "uploadpic" file and, when asked (makethumb), a thumbnail within thumbparam's size. */
	private static Object upload(Req r) {
		r.me();
		byte[] data = r.files.get("uploadpic");
		if (data == null)
			throw new Refusal("no file uploaded");
		String fileName = r.fileNames.get("uploadpic");
		int dot = fileName.lastIndexOf('.');
		String name = store(data, dot < 0 ? "" : fileName.substring(dot).toLowerCase());
		String thumb = name;
		if (r.p("makethumb").equals("1")) {
			byte[] small = thumbnail(data, size(r.p("thumbparam"), "maxWidth"), size(r.p("thumbparam"), "maxHeight"));
			if (small != null)
				thumb = store(small, ".jpg");
		}
		return ok("url", r.base() + "/files/" + name, "thumburl", r.base() + "/files/" + thumb);
	}

	private static int size(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\d+)").matcher(json);
		return m.find() ? Integer.parseInt(m.group(1)) : 240;
	}

	/** the picture scaled down to fit w x h, as JPEG; null when the bytes are no picture */
	private static byte[] thumbnail(byte[] data, int w, int h) {
		try {
			BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
			if (src == null)
				return null;
			double s = Math.min(1, Math.min((double) w / src.getWidth(), (double) h / src.getHeight()));
			int tw = Math.max(1, (int) (src.getWidth() * s)), th = Math.max(1, (int) (src.getHeight() * s));
			BufferedImage dst = new BufferedImage(tw, th, BufferedImage.TYPE_INT_RGB);
			dst.getGraphics().drawImage(src.getScaledInstance(tw, th, Image.SCALE_SMOOTH), 0, 0, null);
			return image(dst, "jpg");
		} catch (Exception e) {
			return null;
		}
	}

	private static String token() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	/**
	 * Makes the user's account on the chat server (-Dstub.prosody.data names the folder that
	 * stubs/prosody.sh runs it from), named by the user id, with the login password, on the chat
	 * domain and on the video lessons' chat host: the app logs in to chat with these. An account that is there keeps its roster and
	 * data, and only its password is set. Without a running chat server there is nothing to do.
	 */
	static void chatAccount(String user, String password) {
		java.io.File cfg = new java.io.File(System.getProperty("stub.prosody.data", "/nonexistent"), "prosody.cfg.lua");
		if (!cfg.exists())
			return;
		try {
			for (String host : new String[] { "fangli.com", "im.videochat.example" }) {
				new ProcessBuilder("prosodyctl", "--config", cfg.getPath(), "register", user, host, password).start().waitFor();
			}
		} catch (Exception e) {
			System.out.println("stubserver: no chat account for " + user + ": " + e);
		}
	}

	private static XMPPConnection pusher;

	/**
	 * Tells the user of news over the chat server: a headline message from the stub's own chat
	 * account, whose body names the kind (CircleNew, CircleAction, Praised, WorkAnswer); the app
	 * hears it as the event of that kind. Without a running chat server nothing is sent.
	 */
	static synchronized void push(String user, String kind) {
		if (!new java.io.File(System.getProperty("stub.prosody.data", "/nonexistent"), "prosody.cfg.lua").exists())
			return;
		try {
			if (pusher == null || !pusher.isAuthenticated()) {
				String password = token();
				chatAccount("push", password);
				ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "fangli.com");
				config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
				pusher = new XMPPConnection(config);
				pusher.connect();
				pusher.login("push", password, "stub");
			}
			Message m = new Message(user + "@fangli.com", Message.Type.headline);
			m.setBody(kind);
			pusher.sendPacket(m);
		} catch (Exception e) {
			System.out.println("stubserver: no push to " + user + ": " + e);
		}
	}
}
