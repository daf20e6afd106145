package stubserver;

import static stubserver.ApiServer.*;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stub API's endpoints of the main screen, profile, settings, help and feedback, the
 * captcha start the register screens call, the web pages of the information tab and the "more"
 * menu, and the forum module's basic setting, suggestion and college list.
 */
final class ProfileApi {

	/** user id -> the homework and moods there were when the user last listed them */
	static final Map<String, Set<Object>> seen = new HashMap<>();
	/** user id -> how many circle messages the user had when last opening their own circle home */
	static final Map<String, Integer> seenMessages = new HashMap<>();
	/** feedback received: user id, content, contact */
	static final List<String[]> feedback = new ArrayList<>();

	private ProfileApi() {
	}

	static void reset() {
		seen.clear();
		seenMessages.clear();
		feedback.clear();
	}

	static void register() {
		// new since last seen: praise or comments on my moods, friends' moods, homework posted by others
		routes.put("/user/getnewnum", r -> {
			String me = id(r.me());
			Set<Object> s = seen.getOrDefault(me, Set.of());
			Set<String> friends = SocialApi.friends(me);
			return ok("group_new", SocialApi.messages.getOrDefault(me, List.of()).size() > seenMessages.getOrDefault(me, 0),
					"group_new_num", SocialApi.moods.stream().filter(m -> friends.contains(m.get("user_id")) && !s.contains(m.get("id"))).count(),
					"seatwork_new_num", StudyApi.posts.values().stream().filter(p -> p.get("kind").equals("seatwork")
							&& !p.get("uid").equals(me) && !s.contains(p.get("id"))).count());
		});
		routes.put("/user/bindphone", ProfileApi::bindPhone);
		routes.put("/user/bind_email", r -> {
			if (!r.p("email").matches("[\\w.-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]+"))
				throw new Refusal("invalid e-mail address");
			r.me().put("email", r.p("email"));
			return ok();
		});
		routes.put("/user/feedback", r -> {
			feedback.add(new String[] { id(r.me()), r.p("content"), r.p("contact") });
			return ok();
		});
		routes.put("/user/helpinfo", r -> ok("content", HELP));
		// Geetest's start: a new challenge, which the client's captcha dialog answers
		open.put("/smsstart", ProfileApi::challenge);
		open.put("/lessons/smsstart", ProfileApi::challenge);
		// web pages
		open.put("/", r -> r.host.startsWith("qa.example") ? page("已退出", "你已退出问答社区。")
				: page("官方网站", "欢迎访问学习助手官方网站。课程、老师和学校介绍都在这里。"));
		open.put("/w/page", r -> page("品牌介绍", "学习助手：名师课程、同步练习、听力训练，陪你每天进步。"));
		open.put("/applogin.html", ProfileApi::information);
		open.put("/vkeplus", ProfileApi::examRecords);
		// the forum module (replies {"code":0,...}; the user is named by new_user_id)
		open.put("/hs_basicsetting", ProfileApi::basicSetting);
		open.put("/hs_collegelist", r -> {
			List<Object> list = new ArrayList<>();
			schools.forEach((id, s) -> {
				if (s.get("name").contains(r.p("keyword")))
					list.add(map("id", Integer.parseInt(id), "name", s.get("name")));
			});
			return map("code", 0, "hint", "输入学校名称", "list", list);
		});
		open.put("/hs_suggest", r -> {
			Map<String, String> u = forumUser(r);
			feedback.add(new String[] { u == null ? "" : id(u), r.p("content"), r.p("contact") });
			return map("code", 0, "message", "感谢你的反馈");
		});
	}

	private static String id(Map<String, String> u) {
		return u.get("user_id");
	}

	/** marks these homework or moods as seen by the user who asks */
	static void saw(Req r, java.util.Collection<?> ids) {
		seen.computeIfAbsent(id(r.me()), k -> new HashSet<>()).addAll(ids);
	}

	private static Object challenge(Req r) {
		return map("success", 1, "gt", "stub", "challenge", md5("" + random.nextLong()));
	}

	/** status 1 bound, 2 the number belongs to another account, 3 wrong code, 4 no code sent */
	private static Object bindPhone(Req r) {
		Map<String, String> u = r.me();
		String phone = r.p("phone");
		String[] issued = codes.get(phone);
		String status = phones.containsKey(phone) && !phones.get(phone).equals(id(u)) ? "2"
				: issued == null || !issued[0].equals("3") ? "4" : !issued[1].equals(r.p("code")) ? "3" : "1";
		if (status.equals("1")) {
			codes.remove(phone);
			phones.remove(u.get("bindphone"));
			phones.put(phone, id(u));
			u.put("bindphone", phone);
		}
		return ok("status", status);
	}

	/** The information tab's page: signs in with the user name and password it is given. */
	private static Object information(Req r) {
		String name = r.p("user_name");
		String id = name.startsWith("u") ? name.substring(1) : phones.get(name.replace("@users.example", ""));
		Map<String, String> u = id == null ? null : users.get(id);
		if (u == null || !u.get("pass").equals(r.params.get("password")))
			return page("资讯", "登录失败，请重新登录后再试。");
		return page("资讯", u.get("nickname") + "，你好！今天的学习资讯：坚持每天练习听力，按时完成作业。");
	}

	/** /vkeplus/phoneOnlExmtextRecord-TOKEN.html: the exam records of the user with that session */
	private static Object examRecords(Req r) {
		String token = r.route.replaceAll(".*-([0-9a-f]+)\\.html$", "$1");
		for (Map.Entry<String, String> s : sessions.entrySet())
			if (s.getValue().equals(token))
				return page("考试记录", users.get(s.getKey()).get("nickname") + " 的考试记录：暂无考试记录。");
		return page("考试记录", "请先登录。");
	}

	/**
	 * The user a forum request names by new_user_id; a request that names none comes from an app
	 * that has just registered and not logged in yet: it is the newest signed-in account that has
	 * no nickname yet. Null when there is none.
	 */
	private static Map<String, String> forumUser(Req r) {
		Map<String, String> found = null;
		for (Map<String, String> u : users.values())
			if (r.p("new_user_id").isEmpty() ? sessions.containsKey(id(u)) && u.get("nickname").isEmpty()
					: u.get("new_user_id").equals(r.p("new_user_id")))
				found = u;
		return found;
	}

	private static Object basicSetting(Req r) {
		Map<String, String> u = forumUser(r);
		if (u == null)
			return map("code", 1, "message", "请先登录");
		if (!r.p("nickname").isEmpty())
			u.put("nickname", r.p("nickname"));
		if (!r.p("gender").isEmpty() && !r.p("gender").equals("0"))
			u.put("gender", r.p("gender"));
		if (!r.p("avatar").isEmpty())
			u.put("avatar", r.p("avatar"));
		if (schools.containsKey(r.p("college_id"))) {
			u.put("college_id", r.p("college_id"));
			u.put("college_name", names.get("school").get(r.p("college_id")));
		}
		return map("code", 0, "user_id", id(u), "new_user_id", u.get("new_user_id"), "nickname", u.get("nickname"),
				"avatar", u.get("avatar"), "gender", u.get("gender").isEmpty() ? 0 : Integer.parseInt(u.get("gender")),
				"college_id", u.get("college_id").isEmpty() ? 0 : Integer.parseInt(u.get("college_id")),
				"college_name", u.get("college_name"));
	}

	private static String page(String title, String text) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + text + "</p></body></html>";
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static final String HELP = "<h3>帮助</h3><p>1. 用手机号注册，验证码会以短信发送到你的手机。</p>"
			+ "<p>2. 忘记密码时，在登录页点“忘记密码”，用手机验证码重新设置。</p>"
			+ "<p>3. 在“更多”里可以修改个人资料、绑定手机和邮箱、设置新消息通知。</p>";
}
