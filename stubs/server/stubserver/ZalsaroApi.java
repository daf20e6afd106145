package stubserver;

import static stubserver.ApiServer.map;
import static stubserver.ApiServer.open;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The forum module's API (com.zalsaro.network.ApiRequest: POST http://www.backup.example/ACTION or
 * http://img.example/v1/ACTION, form fields, "new_user_id" of the caller when logged in). Replies
 * are {"code":0,...}; a refusal is {"code":1,"message":...}. Boards, topics, comments, likes,
 * news, marks and messages are kept in memory.
 */
final class ZalsaroApi {
	static final List<Map<String, Object>> boards = new ArrayList<>(), topics = new ArrayList<>(),
			comments = new ArrayList<>(), news = new ArrayList<>(), messages = new ArrayList<>();
	/** new_user_id -> type -> my boards in order, as {board_id, alias} */
	static final Map<String, Map<String, List<Map<String, String>>>> myBoards = new LinkedHashMap<>();
	/** "user/kind/id" for likes, marks and notifications. */
	static final Set<String> flags = new HashSet<>();
	static int nextId;
	static final List<Map<String, Object>> courses = new ArrayList<>(), exercises = new ArrayList<>(), surveys = new ArrayList<>(),
			surveyItems = new ArrayList<>(), teachers = new ArrayList<>();
	/** course id -> its chapters, each holding its sections under "list" */
	static final Map<Integer, List<Map<String, Object>>> chapters = new LinkedHashMap<>();
	/** section or question id -> section (its question ids under "questions") or question */
	static final Map<Integer, Map<String, Object>> sections = new LinkedHashMap<>(), questions = new LinkedHashMap<>();
	/** new_user_id -> my courses in order, as {course_id, alias} */
	static final Map<String, List<Map<String, String>>> myCourses = new LinkedHashMap<>();
	/** new_user_id -> survey question id -> {selected, extra_text} */
	static final Map<String, Map<Integer, String[]>> answers = new LinkedHashMap<>();
	/** board id, type (0 forum, 1 news), name */
	static final String[][] BOARDS = { { "1", "0", "考研交流" }, { "2", "0", "数学" }, { "3", "0", "英语" }, { "11", "1", "考研资讯" } };
	/** board id, title, content, author, category, in the banner */
	static final String[][] NEWS = { { "11", "报名时间公布", "<p>今年报名于十月开始。</p>", "教育网", "报名", "1" },
			{ "11", "复习计划怎么定", "<p>先基础，后强化，再冲刺。</p>", "编辑部", "备考", "0" } };

	/** Courses (id, code, name), their chapters (id, title), sections (id, title[, document]) and questions (id question|answer|analysis), by indent. */
	static final String MATERIALS = """
			101 301 数学一
			  1 第一章 函数与极限
			    11 极限的定义 极限讲义.pdf
			      1101 当x趋于0时，sin x / x 的极限是多少？|1|第一个重要极限。
			      1102 当x趋于无穷时，(1+1/x)^x 的极限是多少？|e|第二个重要极限。
			    12 函数的连续性
			  2 第二章 导数与微分
			    21 导数的定义
			      2101 f(x)=x² 在 x=1 处的导数是多少？|2|f'(x)=2x。
			102 201 英语一
			  3 阅读理解
			    31 细节题
			      3101 细节题的答案通常在原文哪里？|定位句附近|先定位，再比对。
			103 101 思想政治理论
			  4 马克思主义基本原理
			    41 唯物论
			""";
	/** exercise id, type (0 high frequency, 1 by chapter), title, its question ids */
	static final String[][] EXERCISES = { { "501", "0", "高频：两个重要极限", "1101 1102" }, { "502", "1", "第一章 章节练习", "1101 1102 2101" } };
	/** survey id, title, summary; its questions: survey id, id, multiple choice, text, options, free-text option */
	static final String[][] SURVEYS = { { "601", "备考情况调查", "了解大家的备考进度。" } };
	static final String[][] SURVEY_ITEMS = { { "601", "6011", "0", "你每天学习多久？", "不到2小时|2到5小时|5小时以上", "" },
			{ "601", "6012", "1", "你在用哪些资料？", "教材|真题|网课", "其他" } };
	/** school id, name; teachers: school, id, name, title, gender, born, college, research, e-mail, phone, office */
	static final String[][] SCHOOLS = { { "3001", "北京大学" }, { "3002", "复旦大学" } };
	static final String[][] TEACHERS = { { "3001", "7001", "王建国", "教授", "1", "1965-03", "数学科学学院", "偏微分方程", "wang@pku.example", "010-62750001", "理科一号楼" },
			{ "3001", "7002", "李秀英", "副教授", "2", "1975-08", "外国语学院", "英语语言学", "li@pku.example", "010-62750002", "外文楼" },
			{ "3002", "7003", "陈明", "教授", "1", "1968-11", "经济学院", "宏观经济学", "chen@fudan.example", "021-65640001", "经济学院大楼" } };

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
		// tabs: 0 system messages (no sender), 1 messages from users, 2 sent
		put("hs_message", r -> {
			String me = me(r), type = r.p("type");
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> m : messages)
				if ("2".equals(type) ? me.equals(m.get("user_send")) : me.equals(m.get("user_read")) && "0".equals(type) == "".equals(m.get("user_send")))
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
		put("hs_course/select", ZalsaroApi::selectCourses);
		put("hs_course", r -> search(courses, "course_id", "course", "course_code", r.p("keyword"), "输入课程名称或代码"));
		put("hs_board", r -> search(boards, "board_id", "board", "alias", r.p("keyword"), "输入版块名称"));
		put("chapter_list.php", ZalsaroApi::chapters);
		put("hs_chapter", ZalsaroApi::chapters);
		put("question_view.php", ZalsaroApi::questions);
		put("hs_questionview", ZalsaroApi::questions);
		put("exercise_list.php", r -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> e : exercises)
				if (r.p("type").equals(String.valueOf(e.get("type"))))
					list.add(e);
			return ok("list", list, "last_data", true);
		});
		put("hs_question", r -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> q : questions.values())
				if (!"true".equals(r.p("mark_value")) || flags.contains(me(r) + "/mark2/" + q.get("id")))
					list.add(map("id", q.get("id"), "title", q.get("question"), "material", q.get("material")));
			return ok("list", list, "last_data", true);
		});
		open.put("/download.php", ZalsaroApi::download);
		open.put("/hs_download", ZalsaroApi::download);
		put("hs_uploadfile", r -> {
			me(r);
			byte[] data = r.files.get("file");
			if (data == null || data.length == 0)
				return fail("没有收到文件");
			String name = r.fileNames.get("file");
			// the app loads a picture's large version with each "_" made "_large_": both names serve it
			String stored = ApiServer.store(data, "_pic" + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
			ApiServer.files.put(stored.replace("_", "_large_"), data);
			return ok("path", "/files/" + stored);
		});
		put("survey_list.php", r -> {
			List<Object> list = new ArrayList<>();
			Map<Integer, String[]> mine = answers.getOrDefault(r.p("new_user_id"), Map.of());
			for (Map<String, Object> v : surveys)
				if (!"1".equals(r.p("type")) || surveyItems.stream().anyMatch(i -> v.get("id").equals(i.get("survey_id")) && mine.containsKey(i.get("id"))))
					list.add(v);
			return ok("list", list, "last_data", true);
		});
		put("survey_view.php", ZalsaroApi::survey);
		put("survey_post.php", r -> {
			Map<Integer, String[]> mine = answers.computeIfAbsent(me(r), k -> new LinkedHashMap<>());
			List<Map<String, String>> list = objects(r.p("list"));
			if (list.isEmpty())
				return fail("请回答所有问题");
			for (Map<String, String> a : list)
				mine.put(num(a.get("survey_item_id")), new String[] { String.join(",", a.getOrDefault("selected", "").split("\\D+")), a.getOrDefault("extra_text", "") });
			return ok("message", "提交成功，谢谢参与");
		});
		put("hs_school", r -> {
			List<Object> list = new ArrayList<>();
			for (String[] c : SCHOOLS)
				list.add(map("id", Integer.parseInt(c[0]), "school", c[1]));
			return ok("list", list, "last_data", true);
		});
		Function<ApiServer.Req, Object> teacherList = r -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> t : teachers)
				if (r.p("school_id").equals(String.valueOf(t.get("school_id"))))
					list.add(t);
			return ok("list", list, "last_data", true);
		}, teacherView = r -> {
			Map<String, Object> t = find(teachers, r.p("id"));
			return t == null ? fail("导师不存在") : ok(t);
		};
		put("hs_teacher", teacherList);
		put("teacher_list.php", teacherList);
		put("hs_teacher/view", teacherView);
		put("teacher_view.php", teacherView);
		put("hs_userinfo", r -> {
			Map<String, String> u = user(r.p("user_id"));
			return u == null ? fail("用户不存在")
					: ok("nick_name", u.get("nickname"), "avatar", u.get("avatar"), "college", u.getOrDefault("college", ""),
							"exam_year", u.getOrDefault("exam_year", ""));
		});
	}

	static void reset() {
		for (List<?> l : List.of(boards, topics, comments, news, messages, courses, exercises, surveys, surveyItems, teachers))
			l.clear();
		for (Map<?, ?> m : List.of(myBoards, chapters, sections, questions, myCourses, answers))
			m.clear();
		flags.clear();
		nextId = 1000;
		for (String[] b : BOARDS)
			boards.add(map("board_id", Integer.parseInt(b[0]), "type", Integer.parseInt(b[1]), "board", b[2], "alias", ""));
		for (String[] n : NEWS)
			news.add(map("id", ++nextId, "board_id", Integer.parseInt(n[0]), "title", n[1], "content", n[2], "author", n[3],
					"pub_time", now(), "picture", "", "category", n[4], "is_top", "1".equals(n[5]), "comment_count", 0, "is_locked", false));
		Map<String, Object> course = null, chapter = null, section = null;
		for (String line : MATERIALS.split("\n")) {
			int depth = (line.length() - line.stripLeading().length()) / 2;
			String[] f = line.strip().split(" ", 2);
			int id = Integer.parseInt(f[0]);
			if (depth == 0) {
				String[] c = f[1].split(" ", 2);
				courses.add(course = map("course_id", id, "course_code", c[0], "course", c[1], "alias", "", "board_id", id));
				chapters.put(id, new ArrayList<>());
			} else if (depth == 1) {
				chapters.get(course.get("course_id")).add(chapter = map("id", id, "title", f[1], "list", new ArrayList<>()));
			} else if (depth == 2) {
				String[] t = f[1].split(" ");
				section = map("id", id, "title", t[0], "question_count", 0, "file_id", t.length > 1 ? id : 0, "file_name", t.length > 1 ? t[1] : "",
						"course_id", course.get("course_id"), "questions", new ArrayList<Integer>());
				sections.put(id, section);
				((List<Object>) chapter.get("list")).add(section);
			} else {
				String[] q = f[1].split("\\|");
				questions.put(id, map("id", id, "question", q[0], "answer", q[1], "analysis", q[2], "material", course.get("course"), "title", section.get("title")));
				((List<Integer>) section.get("questions")).add(id);
				section.put("question_count", (Integer) section.get("question_count") + 1);
			}
		}
		for (String[] e : EXERCISES)
			exercises.add(map("id", Integer.parseInt(e[0]), "type", Integer.parseInt(e[1]), "title", e[2], "edit_time", now(), "questions", e[3]));
		for (String[] v : SURVEYS)
			surveys.add(map("id", Integer.parseInt(v[0]), "title", v[1], "summary", v[2], "edit_time", now()));
		for (String[] i : SURVEY_ITEMS) {
			Map<String, Object> item = map("survey_id", Integer.parseInt(i[0]), "id", Integer.parseInt(i[1]), "multi_check", Integer.parseInt(i[2]), "content", i[3], "input_item", i[5]);
			String[] options = i[4].split("\\|");
			for (int k = 0; k < options.length; k++)
				item.put("item_" + (k + 1), options[k]);
			surveyItems.add(item);
		}
		for (String[] t : TEACHERS)
			teachers.add(map("school_id", Integer.parseInt(t[0]), "id", Integer.parseInt(t[1]), "name", t[2], "title", t[3], "gender", t[4], "born_date", t[5],
					"school", schoolName(t[0]), "college", t[6], "guide", t[7], "introduce", t[6] + "，研究方向：" + t[7], "email", t[8], "office_tel", t[9],
					"location", t[10], "picture", ""));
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
		return find(list, "id", id);
	}

	static Map<String, Object> find(List<Map<String, Object>> list, String key, String id) {
		for (Map<String, Object> m : list)
			if (String.valueOf(m.get(key)).equals(id))
				return m;
		return null;
	}

	private static boolean flag(ApiServer.Req r, String kind, Object id) {
		return flags.contains(r.p("new_user_id") + "/" + kind + "/" + id);
	}

	/** My boards of a type (all of that type for a guest or before a choice), the others under "boards"; "list" ([{board_id, alias},..]) saves my choice. */
	static Object selectBoards(ApiServer.Req r) {
		String type = r.p("type").isEmpty() ? "0" : r.p("type");
		if (!r.p("list").isEmpty())
			myBoards.computeIfAbsent(me(r), k -> new LinkedHashMap<>()).put(type, objects(r.p("list")));
		List<Map<String, String>> mine = myBoards.getOrDefault(r.p("new_user_id"), Map.of()).get(type);
		List<Object> list = new ArrayList<>(), others = new ArrayList<>();
		for (Map<String, Object> b : boards)
			if (type.equals(String.valueOf(b.get("type"))) && mine == null)
				list.add(b);
		if (mine != null)
			for (Map<String, String> c : mine)
				for (Map<String, Object> b : boards)
					if (String.valueOf(b.get("board_id")).equals(c.get("board_id"))) {
						Map<String, Object> m = new LinkedHashMap<>(b);
						m.put("alias", c.getOrDefault("alias", ""));
						list.add(m);
					}
		for (Map<String, Object> b : boards)
			if (type.equals(String.valueOf(b.get("type"))) && list.stream().noneMatch(c -> ((Map<?, ?>) c).get("board_id").equals(b.get("board_id"))))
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
			if (num(r.p("section_id")) > 0 && !t.get("section_id").equals(num(r.p("section_id"))))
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
		list = list.subList(list.indexOf(find(comments, r.p("last_id"))) + 1, list.size()); // the rows after the page the app holds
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
			if (t == null && find(comments, r.p("delete_id")) != null)
				return comment(r); // a reply's own delete button sends its id here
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

	/** Likes or unlikes a topic ("topic_id") or a comment ("comment_id"); "is_liked" is the new state. */
	static Object like(ApiServer.Req r) {
		String me = me(r);
		boolean topic = !r.p("topic_id").isEmpty();
		Map<String, Object> target = topic ? find(topics, r.p("topic_id")) : find(comments, r.p("comment_id"));
		if (target == null)
			return fail("内容不存在");
		String key = me + "/like/" + (topic ? "t" : "c") + target.get("id");
		boolean liked = "true".equals(r.p("is_liked"));
		if (liked == flags.contains(key))
			return ok("like_count", target.get("like_count"));
		if (liked) flags.add(key); else flags.remove(key);
		target.put("like_count", (Integer) target.get("like_count") + (liked ? 1 : -1));
		return ok("like_count", target.get("like_count"), "is_liked", liked);
	}

	static Object listNews(ApiServer.Req r) {
		List<Object> list = new ArrayList<>(), banner = new ArrayList<>();
		Map<String, Object> categories = new LinkedHashMap<>();
		categories.put("1", map("category", "1", "name", "导师库"));
		for (Map<String, Object> n : news) {
			if (!r.p("board_id").isEmpty() && !"0".equals(r.p("board_id")) && !r.p("board_id").equals(String.valueOf(n.get("board_id"))))
				continue;
			categories.put(String.valueOf(n.get("category")), map("category", n.get("category"), "name", n.get("category")));
			if (!r.p("category").isEmpty() && !r.p("category").equals(n.get("category")))
				continue;
			if (!r.p("keyword").isEmpty() && !String.valueOf(n.get("title")).contains(r.p("keyword")))
				continue;
			if ("true".equals(r.p("mark_value")) && !flags.contains(r.p("new_user_id") + "/marknews/" + n.get("id")))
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
		m.put("mark_value", flags.contains(r.p("new_user_id") + "/marknews/" + n.get("id")));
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

	private static String schoolName(String id) {
		for (String[] c : SCHOOLS)
			if (c[0].equals(id))
				return c[1];
		return "";
	}

	/** The objects of a JSON array of flat objects, their values as strings. */
	static List<Map<String, String>> objects(String json) {
		List<Map<String, String>> list = new ArrayList<>();
		Matcher o = Pattern.compile("\\{([^{}]*)\\}").matcher(json);
		while (o.find()) {
			Map<String, String> m = new LinkedHashMap<>();
			Matcher f = Pattern.compile("\"(\\w+)\":(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}]*))").matcher(o.group(1));
			while (f.find())
				m.put(f.group(1), f.group(2) != null ? f.group(2).replace("\\\"", "\"") : f.group(3).trim());
			list.add(m);
		}
		return list;
	}

	/** The rows whose name or code holds the keyword, as the search screen lists them ({id, name, value1}). */
	static Object search(List<Map<String, Object>> rows, String id, String name, String code, String keyword, String hint) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> row : rows)
			if ((row.get(name) + " " + row.get(code)).contains(keyword))
				list.add(map("id", row.get(id), "name", row.get(name), "value1", row.get(code)));
		return ok("hint", hint, "list", list);
	}

	/** My courses in order (every course before I choose), the others under "courses"; "list" ([{course_id, alias}]) saves my choice. */
	static Object selectCourses(ApiServer.Req r) {
		if (!r.p("list").isEmpty())
			myCourses.put(me(r), objects(r.p("list")));
		List<Map<String, String>> mine = myCourses.get(r.p("new_user_id"));
		List<Object> list = new ArrayList<>(), others = new ArrayList<>();
		if (mine == null)
			list.addAll(courses);
		else
			for (Map<String, String> c : mine)
				for (Map<String, Object> course : courses)
					if (String.valueOf(course.get("course_id")).equals(c.get("course_id"))) {
						Map<String, Object> m = new LinkedHashMap<>(course);
						m.put("alias", c.getOrDefault("alias", ""));
						list.add(m);
					}
		for (Map<String, Object> course : courses)
			if (list.stream().noneMatch(c -> ((Map<?, ?>) c).get("course_id").equals(course.get("course_id"))))
				others.add(course);
		return ok("list", list, "courses", others, "message", "已保存");
	}

	static Object chapters(ApiServer.Req r) {
		Map<String, Object> course = find(courses, "course_id", r.p("material_id"));
		if (course == null)
			return fail("教材不存在");
		return ok("title", course.get("course"), "has_cache", true, "list", chapters.get(course.get("course_id")));
	}

	/** The questions of a section ("section_id"), of an exercise ("id") or the one question of that id, each a node of its own. */
	static Object questions(ApiServer.Req r) {
		List<Integer> ids = new ArrayList<>();
		Map<String, Object> section = sections.get(num(r.p("section_id"))), exercise = find(exercises, r.p("id"));
		if (section != null)
			ids.addAll((List<Integer>) section.get("questions"));
		else if (exercise != null)
			for (String id : String.valueOf(exercise.get("questions")).split(" "))
				ids.add(Integer.parseInt(id));
		else if (questions.containsKey(num(r.p("id"))))
			ids.add(num(r.p("id")));
		else
			return fail("题目不存在");
		List<Object> list = new ArrayList<>();
		for (int id : ids)
			list.add(map("node_type", 1, "content", "", "list", List.of(questions.get(id))));
		return ok("list", list, "last_data", true);
	}

	/** A section's document ("file_id"), or the offline pack of a course ("material_id") or a question ("question_id") as a zip of its questions. */
	static Object download(ApiServer.Req r) {
		Map<String, Object> section = sections.get(num(r.p("file_id")));
		if (section != null && num(r.p("file_id")) == (Integer) section.get("file_id"))
			return (section.get("title") + "\n" + section.get("file_name") + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
		List<Object> pack = new ArrayList<>();
		if (questions.containsKey(num(r.p("question_id"))))
			pack.add(questions.get(num(r.p("question_id"))));
		for (Map<String, Object> s : sections.values())
			if (r.p("material_id").equals(String.valueOf(s.get("course_id"))))
				for (int id : (List<Integer>) s.get("questions"))
					pack.add(questions.get(id));
		if (pack.isEmpty())
			return fail("文件不存在");
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (Object o : pack) {
				Map<?, ?> q = (Map<?, ?>) o;
				zip.putNextEntry(new ZipEntry(q.get("id") + ".txt"));
				zip.write((q.get("question") + "\n" + q.get("answer") + "\n" + q.get("analysis")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** A survey with my answers; once I have answered, the counts of everyone's answers (show_mode 1). */
	static Object survey(ApiServer.Req r) {
		Map<String, Object> v = find(surveys, r.p("id"));
		if (v == null)
			return fail("调查不存在");
		Map<Integer, String[]> mine = answers.getOrDefault(r.p("new_user_id"), Map.of());
		List<Object> list = new ArrayList<>();
		boolean answered = false;
		for (Map<String, Object> i : surveyItems) {
			if (!v.get("id").equals(i.get("survey_id")))
				continue;
			Map<String, Object> item = new LinkedHashMap<>(i);
			String[] a = mine.get(i.get("id"));
			answered |= a != null;
			item.put("selected", a == null ? "" : a[0]);
			item.put("extra_text", a == null ? "" : a[1]);
			for (Map<Integer, String[]> one : answers.values()) {
				String[] b = one.get(i.get("id"));
				if (b == null)
					continue;
				for (String k : b[0].split(","))
					if (!k.isEmpty())
						item.merge("count_" + k, 1, (x, y) -> (Integer) x + 1);
				if (!b[1].isEmpty())
					item.merge("count_input", 1, (x, y) -> (Integer) x + 1);
			}
			list.add(item);
		}
		Map<String, Object> m = new LinkedHashMap<>(v);
		m.put("show_mode", answered ? 1 : 0);
		m.put("message", answered ? "你已参与本次调查" : "");
		m.put("list", list);
		return ok(m);
	}
}
