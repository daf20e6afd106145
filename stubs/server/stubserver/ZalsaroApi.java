package stubserver;

import static stubserver.ApiServer.map;
import static stubserver.ApiServer.routes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * The forum module's API (com.zalsaro.network.ApiRequest: POST http://www.backup.example/ACTION or
 * http://img.example/v1/ACTION, form fields, "new_user_id" of the caller when logged in). Replies
 * are {"code":0,...}; a refusal is {"code":1,"message":...}. Boards, topics, comments, likes,
 * news, marks and messages are kept in memory.
 */
final class ZalsaroApi {
	static final List<Map<String, Object>> boards = new ArrayList<>(), topics = new ArrayList<>(),
			comments = new ArrayList<>(), news = new ArrayList<>(), messages = new ArrayList<>();
	/** new_user_id -> type -> ordered board ids. */
	static final Map<String, Map<String, List<Integer>>> myBoards = new LinkedHashMap<>();
	/** "user/kind/id" for likes, marks and notifications. */
	static final Set<String> flags = new HashSet<>();
	static int nextId;
	/** board id, type (0 forum, 1 news), name */
	static final String[][] BOARDS = { { "1", "0", "考研交流" }, { "2", "0", "数学" }, { "3", "0", "英语" }, { "11", "1", "考研资讯" } };
	/** board id, title, content, author, category, in the banner */
	static final String[][] NEWS = { { "11", "报名时间公布", "<p>今年报名于十月开始。</p>", "教育网", "报名", "1" },
			{ "11", "复习计划怎么定", "<p>先基础，后强化，再冲刺。</p>", "编辑部", "备考", "0" } };

	static void register() {
		put("hs_config", r -> {
			Map<String, String> last = ApiServer.releases.get(ApiServer.releases.size() - 1);
			return ok("backup_server", true, "new_version_android", last.get("version"), "new_url_android",
					r.base() + "/files/" + last.get("apk"), "new_summary_android", last.get("notes"), "min_version_android",
					ApiServer.releases.get(0).get("version"));
		});
		put("hs_board/select", ZalsaroApi::selectBoards);
		put("hs_topic", ZalsaroApi::listTopics);
		put("hs_topic/view", ZalsaroApi::viewTopic);
		put("hs_topic/post", ZalsaroApi::postTopic);
		put("hs_comment", ZalsaroApi::comment);
		put("hs_userlike", ZalsaroApi::like);
		put("hs_news", ZalsaroApi::listNews);
		put("hs_news/view", ZalsaroApi::viewNews);
		put("news_view.php", ZalsaroApi::viewNews);
		put("hs_mark/item", r -> {
			String key = me(r) + "/mark" + r.p("type") + "/" + r.p("mark_id");
			boolean on = !"0".equals(r.p("value"));
			if (on) flags.add(key); else flags.remove(key);
			return ok("message", on ? "已收藏" : "已取消收藏");
		});
		put("hs_message", r -> {
			String me = me(r), type = r.p("type");
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> m : messages)
				if ("2".equals(type) ? me.equals(m.get("user_send")) : me.equals(m.get("user_read")))
					list.add(m);
			return ok("list", list, "last_data", true);
		});
		put("hs_message/view", r -> {
			Map<String, Object> m = find(messages, r.p("id"));
			String me = me(r);
			if (m == null || !me.equals(m.get("user_read")) && !me.equals(m.get("user_send")))
				return fail("消息不存在");
			if (me.equals(m.get("user_read")))
				m.put("is_read", true);
			return ok(m);
		});
		put("hs_message/post", r -> {
			String me = me(r);
			Map<String, String> to = user(r.p("user_read"));
			if (to == null)
				return fail("用户不存在");
			if (r.p("content").isEmpty() && r.p("voice").isEmpty())
				return fail("请输入内容");
			messages.add(0, map("id", ++nextId, "title", r.p("title"), "content", r.p("content"), "voice", r.p("voice"),
					"user_send", me, "name_send", user(me).get("nickname"), "avatar_send", user(me).get("avatar"),
					"user_read", r.p("user_read"), "name_read", to.get("nickname"), "avatar_read", to.get("avatar"),
					"is_read", false, "edit_time", now()));
			return ok("message", "发送成功");
		});
		put("hs_userinfo", r -> {
			Map<String, String> u = user(r.p("user_id"));
			return u == null ? fail("用户不存在")
					: ok("nick_name", u.get("nickname"), "avatar", u.get("avatar"), "college", u.getOrDefault("college", ""),
							"exam_year", u.getOrDefault("exam_year", ""));
		});
	}

	static void reset() {
		for (List<?> l : List.of(boards, topics, comments, news, messages))
			l.clear();
		myBoards.clear();
		flags.clear();
		nextId = 1000;
		for (String[] b : BOARDS)
			boards.add(map("board_id", Integer.parseInt(b[0]), "type", Integer.parseInt(b[1]), "board", b[2], "alias", ""));
		for (String[] n : NEWS)
			news.add(map("id", ++nextId, "board_id", Integer.parseInt(n[0]), "title", n[1], "content", n[2], "author", n[3],
					"pub_time", now(), "picture", "", "category", n[4], "is_top", "1".equals(n[5]), "comment_count", 0, "is_locked", false));
	}

	private static void put(String route, Function<ApiServer.Req, Object> f) {
		routes.put("/" + route, r -> {
			try {
				return f.apply(r);
			} catch (Refused e) {
				return fail(e.getMessage());
			}
		});
	}

	private static final class Refused extends RuntimeException {
		Refused(String m) {
			super(m);
		}
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("code", 0);
		m.putAll(map(kv));
		return m;
	}

	static Map<String, Object> ok(Map<String, ?> entries) {
		Map<String, Object> m = map("code", 0);
		m.putAll(entries);
		return m;
	}

	static Map<String, Object> fail(String message) {
		return map("code", 1, "message", message);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The account whose new_user_id the request names. */
	static Map<String, String> user(String newUserId) {
		for (Map<String, String> u : ApiServer.users.values())
			if (!newUserId.isEmpty() && newUserId.equals(u.get("new_user_id")))
				return u;
		return null;
	}

	/** The caller's new_user_id; refuses a guest. */
	static String me(ApiServer.Req r) {
		if (user(r.p("new_user_id")) == null)
			throw new Refused("请先登录");
		return r.p("new_user_id");
	}

	static Map<String, Object> find(List<Map<String, Object>> list, String id) {
		for (Map<String, Object> m : list)
			if (String.valueOf(m.get("id")).equals(id))
				return m;
		return null;
	}

	private static boolean flag(ApiServer.Req r, String kind, Object id) {
		return flags.contains(r.p("new_user_id") + "/" + kind + "/" + id);
	}

	/** My boards of a type (all of that type for a guest or before a choice), the others under "boards"; "list" ([{"board_id":..},..]) saves the order. */
	static Object selectBoards(ApiServer.Req r) {
		String type = r.p("type").isEmpty() ? "0" : r.p("type");
		if (!r.p("list").isEmpty()) {
			List<Integer> ids = new ArrayList<>();
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"board_id\":\"?(\\d+)").matcher(r.p("list"));
			while (m.find())
				ids.add(Integer.parseInt(m.group(1)));
			myBoards.computeIfAbsent(me(r), k -> new LinkedHashMap<>()).put(type, ids);
		}
		List<Integer> mine = myBoards.getOrDefault(r.p("new_user_id"), Map.of()).get(type);
		List<Object> list = new ArrayList<>(), others = new ArrayList<>();
		for (Map<String, Object> b : boards)
			if (type.equals(String.valueOf(b.get("type"))) && mine == null)
				list.add(b);
		if (mine != null)
			for (int id : mine)
				for (Map<String, Object> b : boards)
					if (b.get("board_id").equals(id))
						list.add(b);
		for (Map<String, Object> b : boards)
			if (type.equals(String.valueOf(b.get("type"))) && !list.contains(b))
				others.add(b);
		return ok("list", list, "boards", others, "message", "已保存");
	}

	static Object listTopics(ApiServer.Req r) {
		String keyword = r.p("keyword"), me = r.p("new_user_id");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> t : topics) {
			if (!r.p("board_id").isEmpty() && !"0".equals(r.p("board_id")) && !r.p("board_id").equals(String.valueOf(t.get("board_id"))))
				continue;
			if (!keyword.isEmpty() && !(t.get("title") + " " + t.get("content")).contains(keyword))
				continue;
			if (!r.p("pub_user").isEmpty() && !r.p("pub_user").equals(t.get("pub_user")))
				continue;
			if ("true".equals(r.p("is_hot")) && !Boolean.TRUE.equals(t.get("is_hot")))
				continue;
			if ("true".equals(r.p("attaches")) && String.valueOf(t.get("attaches")).isEmpty())
				continue;
			if ("true".equals(r.p("mark_value")) && !flags.contains(me + "/mark1/" + t.get("id")))
				continue;
			if (!r.p("type").isEmpty() && !r.p("type").equals(t.get("type")))
				continue;
			if (!r.p("reply_user").isEmpty() && comments.stream().noneMatch(c -> t.get("id").equals(c.get("topic_id")) && r.p("reply_user").equals(c.get("pub_user"))))
				continue;
			list.add(t);
		}
		return ok("list", list, "last_data", true);
	}

	static Object viewTopic(ApiServer.Req r) {
		Map<String, Object> t = find(topics, r.p("topic_id"));
		if (t == null)
			return fail("帖子不存在");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> c : comments)
			if (t.get("id").equals(c.get("topic_id")) && (!"true".equals(r.p("only_user")) || t.get("pub_user").equals(c.get("pub_user")))) {
				c.put("is_liked", flag(r, "like", "c" + c.get("id")));
				if ("true".equals(r.p("reverse"))) list.add(0, c); else list.add(c);
			}
		Map<String, Object> m = new LinkedHashMap<>(t);
		m.put("is_liked", flag(r, "like", "t" + t.get("id")));
		m.put("notify", flag(r, "notify", t.get("id")));
		m.put("mark_value", flags.contains(r.p("new_user_id") + "/mark1/" + t.get("id")));
		m.put("list", list);
		m.put("last_data", true);
		return ok(m);
	}

	static Object postTopic(ApiServer.Req r) {
		String me = me(r);
		if (!r.p("delete_id").isEmpty()) {
			Map<String, Object> t = find(topics, r.p("delete_id"));
			if (t == null || !me.equals(t.get("pub_user")))
				return fail("只能删除自己的帖子");
			topics.remove(t);
			comments.removeIf(c -> t.get("id").equals(c.get("topic_id")));
			return ok("message", "已删除");
		}
		if (!r.p("notify_id").isEmpty()) {
			String key = me + "/notify/" + r.p("notify_id");
			if ("true".equals(r.p("notify_value"))) flags.add(key); else flags.remove(key);
			return ok("message", "设置成功");
		}
		if (r.p("title").isEmpty() || r.p("content").isEmpty())
			return fail("标题和内容不能为空");
		Map<String, String> u = user(me);
		Map<String, Object> t = map("id", ++nextId, "board_id", num(r.p("board_id")), "title", r.p("title"), "content", r.p("content"),
				"attaches", r.p("attaches"), "label", r.p("label"), "material_id", num(r.p("material_id")), "section_id", num(r.p("section_id")),
				"question_id", num(r.p("question_id")), "pub_user", me, "nick_name", u.get("nickname"), "avatar", u.get("avatar"),
				"pub_time", now(), "last_time", now(), "comment_count", 0, "like_count", 0, "is_hot", false, "is_ontop", false,
				"is_locked", false, "type", "", "board", boardName(num(r.p("board_id"))));
		topics.add(0, t);
		return ok("message", "发布成功", "id", t.get("id"));
	}

	/** Posts a comment on a topic or news item, deletes one of mine ("delete_id"), or lists a news item's comments. */
	static Object comment(ApiServer.Req r) {
		if (!r.p("delete_id").isEmpty()) {
			String me = me(r);
			Map<String, Object> c = find(comments, r.p("delete_id"));
			if (c == null || !me.equals(c.get("pub_user")))
				return fail("只能删除自己的评论");
			comments.remove(c);
			count(c, -1);
			return ok("message", "已删除");
		}
		boolean onNews = !r.p("news_id").isEmpty() && !"0".equals(r.p("news_id"));
		if (r.p("content").isEmpty() && onNews) {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> c : comments)
				if (r.p("news_id").equals(String.valueOf(c.get("news_id"))))
					list.add(0, c);
			return ok("list", list, "last_data", true);
		}
		String me = me(r);
		Map<String, Object> target = onNews ? find(news, r.p("news_id")) : find(topics, r.p("topic_id"));
		if (target == null)
			return fail("内容不存在");
		if (Boolean.TRUE.equals(target.get("is_locked")))
			return fail("评论已关闭");
		if (r.p("content").isEmpty())
			return fail("请输入内容");
		Map<String, String> u = user(me);
		Map<String, Object> refer = find(comments, r.p("refer_id"));
		int floor = 1 + (int) comments.stream().filter(c -> target.get("id").equals(onNews ? c.get("news_id") : c.get("topic_id"))).count();
		Map<String, Object> c = map("id", ++nextId, onNews ? "news_id" : "topic_id", target.get("id"), "content", r.p("content"),
				"attaches", r.p("attaches"), "pub_user", me, "nick_name", u.get("nickname"), "avatar", u.get("avatar"), "floor", floor,
				"add_time", now(), "pub_time", now(), "like_count", 0, "refer_text", refer == null ? "" : refer.get("content"));
		comments.add(c);
		target.put("last_time", now());
		return ok("message", "评论成功", "comment_count", count(c, 1));
	}

	private static int count(Map<String, Object> c, int delta) {
		Map<String, Object> target = c.containsKey("news_id") ? find(news, String.valueOf(c.get("news_id"))) : find(topics, String.valueOf(c.get("topic_id")));
		if (target == null)
			return 0;
		int n = (Integer) target.get("comment_count") + delta;
		target.put("comment_count", n);
		return n;
	}

	/** Likes or unlikes a topic ("topic_id", "is_liked") or a comment ("comment_id"). */
	static Object like(ApiServer.Req r) {
		String me = me(r);
		boolean topic = !r.p("topic_id").isEmpty();
		Map<String, Object> target = topic ? find(topics, r.p("topic_id")) : find(comments, r.p("comment_id"));
		if (target == null)
			return fail("内容不存在");
		String key = me + "/like/" + (topic ? "t" : "c") + target.get("id");
		boolean liked = topic ? !"true".equals(r.p("is_liked")) : !flags.contains(key);
		if (liked == flags.contains(key))
			return ok("like_count", target.get("like_count"));
		if (liked) flags.add(key); else flags.remove(key);
		target.put("like_count", (Integer) target.get("like_count") + (liked ? 1 : -1));
		return ok("like_count", target.get("like_count"), "is_liked", liked);
	}

	static Object listNews(ApiServer.Req r) {
		List<Object> list = new ArrayList<>(), banner = new ArrayList<>();
		Map<String, Object> categories = new LinkedHashMap<>();
		for (Map<String, Object> n : news) {
			if (!r.p("board_id").isEmpty() && !"0".equals(r.p("board_id")) && !r.p("board_id").equals(String.valueOf(n.get("board_id"))))
				continue;
			categories.put(String.valueOf(n.get("category")), map("category", n.get("category"), "name", n.get("category")));
			if (!r.p("category").isEmpty() && !r.p("category").equals(n.get("category")))
				continue;
			if (!r.p("keyword").isEmpty() && !String.valueOf(n.get("title")).contains(r.p("keyword")))
				continue;
			if ("true".equals(r.p("mark_value")) && !flags.contains(r.p("new_user_id") + "/mark2/" + n.get("id")))
				continue;
			list.add(n);
			if (Boolean.TRUE.equals(n.get("is_top")))
				banner.add(n);
		}
		return ok("list", list, "banner", banner, "categories", new ArrayList<>(categories.values()), "last_data", true);
	}

	static Object viewNews(ApiServer.Req r) {
		Map<String, Object> n = find(news, r.p("id"));
		if (n == null)
			return fail("资讯不存在");
		Map<String, Object> m = new LinkedHashMap<>(n);
		m.put("mark_value", flags.contains(r.p("new_user_id") + "/mark2/" + n.get("id")));
		return ok(m);
	}

	private static int num(String s) {
		return s.matches("\\d+") ? Integer.parseInt(s) : 0;
	}

	private static String boardName(int id) {
		for (Map<String, Object> b : boards)
			if (b.get("board_id").equals(id))
				return (String) b.get("board");
		return "";
	}
}
