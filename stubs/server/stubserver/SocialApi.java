package stubserver;

import static stubserver.ApiServer.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The stub API's contacts, user search, notices, favourites and circle (moments) endpoints.
 * Friends are the mutual entries of the users' rosters on the chat server, read from its data folder
 * (-Dstub.prosody.data, default /var/lib/prosody); an organisation is a school with its users.
 */
final class SocialApi {

	/** moods, newest last: id, user_id, content, is_public, time, pic (list of pic/thumbpic), praises (user ids), comments */
	static final List<Map<String, Object>> moods = new ArrayList<>();
	/** user id -> circle messages to that user, oldest first (user_id, moment_id, info, pic, time, read) */
	static final Map<String, List<Map<String, Object>>> messages = new LinkedHashMap<>();
	/** user id -> favourites, oldest first (collect_id, type, data, thumb_pic, uid, time) */
	static final Map<String, List<Map<String, Object>>> collects = new LinkedHashMap<>();
	/** notice type -> notices, newest first (id, cover, thumbnail, description, timestamp) */
	static final Map<String, List<Map<String, Object>>> notices = new LinkedHashMap<>();
	static int nextId;

	/** notices the server starts with: "type title text", newest first */
	static final String NOTICES = """
			1 期中考试安排 期中考试下周一开始，请同学们做好复习。
			1 运动会报名 校运动会报名截止到本周五，请到班主任处报名。
			2 家长会通知 本周六上午九点在各班教室召开家长会。
			""";

	private SocialApi() {
	}

	static void reset() {
		moods.clear();
		messages.clear();
		collects.clear();
		notices.clear();
		nextId = 1;
		for (String line : NOTICES.strip().split("\n")) {
			String[] f = line.strip().split(" ", 3);
			notices.computeIfAbsent(f[0], k -> new ArrayList<>()).add(map("id", "n" + nextId++, "cover", f[1], "thumbnail",
					"", "description", "<p>" + f[2] + "</p>", "timestamp", System.currentTimeMillis() / 1000));
		}
	}

	static void register() {
		routes.put("/user/tellbook", r -> ok("friendlist", friends(id(r.me())).stream().map(SocialApi::contact).toList(),
				"organizelist", organizations(r.me())));
		routes.put("/user/search", SocialApi::search);
		routes.put("/user/getuserinfolist", r -> {
			r.me();
			List<Object> list = new ArrayList<>();
			for (String id : r.p("uid").replaceAll("[\\[\\]\"\\s]", "").split(","))
				if (users.containsKey(id))
					list.add(contact(id));
			return ok("list", list);
		});
		routes.put("/user/organizelist", r -> {
			r.me();
			return ok("list", members(r.p("organize_id")).stream().map(SocialApi::contact).toList());
		});
		routes.put("/user/organizeinfolist", r -> {
			r.me();
			List<Object> list = new ArrayList<>();
			for (String id : r.p("organize_id").replaceAll("[\\[\\]\"\\s]", "").split(","))
				if (schools.containsKey(id.replaceFirst("^org", "")))
					list.add(organization(id.replaceFirst("^org", "")));
			return ok("list", list);
		});
		routes.put("/notice/list", r -> {
			r.me();
			return page(r, notices.getOrDefault(r.p("type_id"), List.of()), "items", n -> notice(r, n));
		});
		routes.put("/notice/det", r -> {
			r.me();
			for (List<Map<String, Object>> l : notices.values())
				for (Map<String, Object> n : l)
					if (n.get("id").equals(r.p("notice_id")))
						return ok(notice(r, n));
			throw new Refusal("no such notice");
		});
		routes.put("/user/addcollect", SocialApi::addCollect);
		routes.put("/user/deletecollect", r -> {
			if (!collects.getOrDefault(id(r.me()), new ArrayList<>()).removeIf(c -> c.get("collect_id").equals(r.p("collect_id"))))
				throw new Refusal("no such favourite");
			return ok();
		});
		routes.put("/user/collect", r -> {
			List<Map<String, Object>> l = newest(collects.getOrDefault(id(r.me()), List.of()));
			l.removeIf(c -> !r.p("type").isEmpty() && !r.p("type").equals("0") && !c.get("type").equals(r.p("type"))
					|| !r.p("k").isEmpty() && !shown(c).contains(r.p("k")));
			return page(r, l, "list", c -> {
				Map<String, Object> m = new LinkedHashMap<>(c);
				Map<String, String> u = users.get(c.get("uid"));
				m.put("user_id", c.get("uid"));
				m.put("nickname", u == null ? "" : u.get("nickname"));
				m.put("avatar_thumb", u == null ? "" : u.get("avatar_thumb"));
				m.put("role", u == null ? "" : u.get("role"));
				for (List<Map<String, Object>> l2 : notices.values())
					for (Map<String, Object> n : l2)
						if (c.get("type").equals("5") && n.get("id").equals(c.get("data"))) {
							m.put("notice_id", n.get("id"));
							m.put("data", n.get("cover"));
						}
				return m;
			});
		});
		routes.put("/moments/post", SocialApi::post);
		routes.put("/moments/list", SocialApi::list);
		routes.put("/moments/home", r -> {
			Map<String, String> u = users.get(r.p("user_id"));
			if (u == null)
				throw new Refusal("no such user");
			String me = id(r.me()), owner = r.p("user_id");
			if (me.equals(owner))
				ProfileApi.seenMessages.put(me, messages.getOrDefault(me, List.of()).size());
			boolean near = me.equals(owner) || friends(me).contains(owner);
			List<Map<String, Object>> l = moods.stream()
					.filter(m -> m.get("user_id").equals(owner) && (near || m.get("is_public").equals("1"))).toList();
			Map<String, Object> a = page(r, newest(l), "items", m -> mood(me, m));
			a.putAll(header(r.me(), u));
			return a;
		});
		routes.put("/moments/det", r -> {
			Map<String, Object> m = find(r.p("moment_id"));
			List<Map<String, Object>> comments = (List<Map<String, Object>>) m.get("comments");
			int last = num(r.p("last")), size = Math.max(1, num(r.p("size")));
			Map<String, Object> a = ok(mood(id(r.me()), m));
			a.put("comm_list", comments.subList(Math.min(last, comments.size()), Math.min(last + size, comments.size())));
			a.put("hasmore", last + size < comments.size());
			a.put("last", Math.min(last + size, comments.size()));
			return a;
		});
		routes.put("/moments/addcommon", SocialApi::comment);
		routes.put("/moments/addpraise", r -> {
			String me = id(r.me());
			Map<String, Object> m = find(r.p("moment_id"));
			List<String> praises = (List<String>) m.get("praises");
			boolean add = !praises.remove(me);
			if (add) {
				praises.add(me);
				notify((String) m.get("user_id"), me, m, "赞了你的动态", "Praised");
			}
			return ok("status", add ? 1 : 2, "praisenum", praises.size());
		});
		routes.put("/moments/momentdel", r -> {
			Map<String, Object> m = find(r.p("moment_id"));
			if (!m.get("user_id").equals(id(r.me())))
				throw new Refusal("you can only delete your own moments");
			moods.remove(m);
			return ok();
		});
		routes.put("/moments/msglist", r -> {
			List<Map<String, Object>> l = newest(messages.getOrDefault(id(r.me()), List.of()));
			if (r.p("readnew").equals("1"))
				l.removeIf(x -> (Boolean) x.get("read"));
			return page(r, l, "list", x -> {
				Map<String, Object> m = new LinkedHashMap<>(x);
				m.remove("read");
				x.put("read", true);
				Map<String, String> u = users.get(x.get("user_id"));
				m.put("unickname", u.get("nickname"));
				m.put("upic", u.get("avatar_thumb"));
				return m;
			});
		});
	}

	// ---- contacts ----
	static String id(Map<String, String> u) {
		return u.get("user_id");
	}

	/** Users whose roster on the chat server lists this user with a two-way subscription. */
	static Set<String> friends(String uid) {
		Set<String> out = new LinkedHashSet<>();
		Path data = Path.of(System.getProperty("stub.prosody.data", "/var/lib/prosody"));
		Pattern entry = Pattern.compile("\\[\"([^\"@]+)@[^\"]*\"\\]\\s*=\\s*\\{(?:[^{}]|\\{[^}]*\\})*\\[\"subscription\"\\]\\s*=\\s*\"both\"");
		try (Stream<Path> hosts = Files.list(data)) {
			for (Path host : hosts.toList()) {
				Path roster = host.resolve("roster").resolve(uid + ".dat");
				if (Files.isRegularFile(roster)) {
					Matcher m = entry.matcher(Files.readString(roster));
					while (m.find())
						if (users.containsKey(m.group(1)))
							out.add(m.group(1));
				}
			}
		} catch (IOException e) {
			// no chat server data: no friends
		}
		return out;
	}

	static Map<String, Object> contact(String uid) {
		Map<String, String> u = users.get(uid);
		return map("id", uid, "user_id", uid, "name", u.get("nickname").isEmpty() ? u.get("name") : u.get("nickname"), "nickname", u.get("nickname"), "avatar_thumb",
				u.get("avatar_thumb"), "role", u.get("role"), "intro", u.get("intro"));
	}

	private static List<Object> organizations(Map<String, String> u) {
		return schools.containsKey(u.get("school_id")) ? List.of(organization(u.get("school_id"))) : List.of();
	}

	private static Map<String, Object> organization(String school) {
		return map("id", "org" + school, "name", schools.get(school).get("name"), "pic", "");
	}

	private static List<String> members(String org) {
		return users.values().stream().filter(u -> ("org" + u.get("school_id")).equals(org)).map(SocialApi::id).toList();
	}

	private static Object search(Req r) {
		String me = id(r.me()), k = r.p("k").toLowerCase();
		if (k.isEmpty())
			throw new Refusal("enter a name to search for");
		List<Map<String, String>> found = users.values().stream().filter(u -> !id(u).equals(me)
				&& (u.get("nickname").toLowerCase().contains(k) || u.get("name").toLowerCase().contains(k)
						|| id(u).equals(k) || u.get("bindphone").equals(k))).toList();
		return page(r, found, "list", AccountApi::userJson);
	}

	// ---- notices and favourites ----
	private static Map<String, Object> notice(Req r, Map<String, Object> n) {
		Map<String, Object> m = new LinkedHashMap<>(n);
		for (Map<String, Object> c : collects.getOrDefault(r.user, List.of()))
			if (c.get("type").equals("5") && c.get("data").equals(n.get("id"))) {
				m.put("selected", true);
				m.put("url", c.get("collect_id"));
			}
		return m;
	}

	/** what a favourite shows: a notice's title, else its data */
	private static String shown(Map<String, Object> c) {
		for (List<Map<String, Object>> l : notices.values())
			for (Map<String, Object> n : l)
				if (c.get("type").equals("5") && n.get("id").equals(c.get("data")))
					return (String) n.get("cover");
		return c.get("data").toString();
	}

	private static Object addCollect(Req r) {
		String me = id(r.me()), type = r.p("type");
		if (!type.matches("[1-5]") || r.p("data").isEmpty())
			throw new Refusal("nothing to add to favourites");
		List<Map<String, Object>> l = collects.computeIfAbsent(me, k -> new ArrayList<>());
		for (Map<String, Object> c : l)
			if (c.get("type").equals(type) && c.get("data").equals(r.p("data")))
				throw new Refusal("already in your favourites");
		String id = "c" + nextId++;
		l.add(map("collect_id", id, "type", type, "data", r.p("data"), "thumb_pic", r.p("thumb_pic"), "uid",
				r.p("uid").isEmpty() ? me : r.p("uid"), "time", "" + System.currentTimeMillis() / 1000));
		return ok("collect_id", id);
	}

	// ---- circle ----
	private static Object post(Req r) {
		String me = id(r.me());
		List<Object> pics = pictures(r.p("pic"));
		if (r.p("content").isEmpty() && pics.isEmpty())
			throw new Refusal("say something or add a picture");
		long time = System.currentTimeMillis() / 1000;
		String id = "m" + nextId++;
		moods.add(map("id", id, "user_id", me, "content", r.p("content"), "is_public", r.p("is_public").equals("1") ? "1"
				: "0", "time", time, "pic", pics, "praises", new ArrayList<String>(), "comments", new ArrayList<>()));
		friends(me).forEach(f -> AccountApi.push(f, "CircleNew"));
		return ok("moment_id", id, "servertime", time);
	}

	/** type 1: the moods of the user's school (its public ones, and friends'); type 2: the user's and friends' moods */
	private static Object list(Req r) {
		Map<String, String> u = r.me();
		String me = id(u);
		Set<String> friends = friends(me);
		boolean school = r.p("type").equals("1");
		List<Map<String, Object>> l = moods.stream().filter(m -> {
			Map<String, String> owner = users.get(m.get("user_id"));
			boolean near = owner == u || friends.contains(m.get("user_id"));
			return school ? owner != null && owner.get("school_id").equals(u.get("school_id")) && (near || m.get("is_public").equals("1"))
					: near;
		}).toList();
		ProfileApi.saw(r, moods.stream().map(m -> m.get("id")).toList());
		Map<String, Object> a = page(r, newest(l), "items", m -> mood(me, m));
		a.putAll(header(u, u));
		a.put("intro_type", school ? u.get("school_name") : "好友圈");
		a.put("total_user", "" + (school ? members("org" + u.get("school_id")).size() : friends.size()));
		a.put("total_mood", "" + l.size());
		return a;
	}

	private static Object comment(Req r) {
		String me = id(r.me());
		Map<String, Object> m = find(r.p("moment_id"));
		List<Object> pics = pictures(r.p("pic"));
		if (r.p("content").isEmpty() && pics.isEmpty())
			throw new Refusal("say something or add a picture");
		List<Map<String, Object>> comments = (List<Map<String, Object>>) m.get("comments");
		Map<String, Object> to = null;
		for (Map<String, Object> c : comments)
			if (c.get("common_id").equals(r.p("common_id")))
				to = c;
		if (!r.p("common_id").isEmpty() && to == null)
			throw new Refusal("no such comment");
		long time = System.currentTimeMillis() / 1000;
		Map<String, String> u = users.get(me);
		Map<String, Object> c = map("common_id", "r" + nextId++, "user_id", me, "nicname", u.get("nickname"), "upic",
				u.get("avatar_thumb"), "role", u.get("role"), "info", r.p("content"), "time", "" + time, "reply_user_id",
				to == null ? "" : to.get("user_id"), "reply_user_name", to == null ? "" : to.get("nicname"), "pic", pics);
		comments.add(c);
		notify((String) m.get("user_id"), me, m, r.p("content"), "CircleAction");
		if (to != null && !to.get("user_id").equals(m.get("user_id")))
			notify((String) to.get("user_id"), me, m, r.p("content"), "CircleAction");
		Map<String, Object> a = ok(c);
		a.put("servertime", time);
		return a;
	}

	private static Map<String, Object> find(String id) {
		for (Map<String, Object> m : moods)
			if (m.get("id").equals(id))
				return m;
		throw new Refusal("this moment has been deleted");
	}

	private static Map<String, Object> mood(String me, Map<String, Object> m) {
		Map<String, String> u = users.get(m.get("user_id"));
		List<String> praises = (List<String>) m.get("praises");
		return map("id", m.get("id"), "user_id", m.get("user_id"), "role", u.get("role"), "nickname", u.get("nickname"),
				"avatar_thumb", u.get("avatar_thumb"), "province_abbr", u.get("province_name"), "school_grade",
				u.get("school_name") + " " + u.get("grade_name"), "content", m.get("content"), "time", m.get("time"), "pic",
				m.get("pic"), "ispraise", praises.contains(me), "praise_num", praises.size(), "comm_num",
				((List<?>) m.get("comments")).size(), "praises",
				praises.stream().map(p -> map("id", p, "nickname", users.get(p).get("nickname"))).toList());
	}

	/** the circle header: whose circle it is, and the viewer's unread circle messages */
	private static Map<String, Object> header(Map<String, String> viewer, Map<String, String> u) {
		List<Map<String, Object>> unread = messages.getOrDefault(id(viewer), List.of()).stream()
				.filter(x -> !(Boolean) x.get("read")).toList();
		return map("user_id", id(u), "nickname", u.get("nickname"), "avatar_thumb", u.get("avatar_thumb"), "intro",
				u.get("intro"), "cover", u.get("cover"), "role", u.get("role"), "province_abbr", u.get("province_name"),
				"school_grade", u.get("school_name") + " " + u.get("grade_name"), "intro_image", u.get("cover"), "newmsg",
				unread.size(), "upic", unread.isEmpty() ? "" : users.get(unread.get(unread.size() - 1).get("user_id")).get("avatar_thumb"));
	}

	private static void notify(String to, String from, Map<String, Object> m, String info, String push) {
		if (to.equals(from))
			return;
		List<?> pics = (List<?>) m.get("pic");
		messages.computeIfAbsent(to, k -> new ArrayList<>()).add(map("user_id", from, "moment_id", m.get("id"), "info", info,
				"pic", pics.isEmpty() ? "" : ((Map<?, ?>) pics.get(0)).get("thumbpic"), "time", "" + System.currentTimeMillis() / 1000,
				"read", false));
		AccountApi.push(to, push);
	}

	/** the client's JSON array of {"pic":..,"thumbpic":..} */
	private static List<Object> pictures(String json) {
		List<Object> out = new ArrayList<>();
		Matcher m = Pattern.compile("\\{[^}]*\"pic\"\\s*:\\s*\"([^\"]*)\"[^}]*\"thumbpic\"\\s*:\\s*\"([^\"]*)\"[^}]*\\}").matcher(json);
		while (m.find())
			out.add(map("pic", m.group(1).replace("\\/", "/"), "thumbpic", m.group(2).replace("\\/", "/")));
		return out;
	}

	/** one page of the list from "offset", "size" long: {ok, key: [...], hasmore, offset (the next one)} */
	private static <T> Map<String, Object> page(Req r, List<T> all, String key, java.util.function.Function<T, Object> json) {
		int from = Math.min(num(r.p("offset")), all.size()), to = Math.min(from + Math.max(0, num(r.p("size"))), all.size());
		return ok(key, all.subList(from, to).stream().map(json).toList(), "hasmore", to < all.size(), "offset", "" + to);
	}

	private static <T> List<T> newest(List<T> l) {
		List<T> out = new ArrayList<>(l);
		java.util.Collections.reverse(out);
		return out;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
