package stubserver;

import static stubserver.ApiServer.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stub API's study endpoints: problems and homework ("seatwork") with their comments,
 * exam scores and ranks, listening courses with their levels, sentence audio, runs, rankings and
 * praise, listening homework and lesson codes. Problems and homework share one id space, so the
 * seatwork comment endpoints serve both. Exam results come from a teacher: score(phone, ...).
 */
public final class StudyApi {

	/** subjects: "id color name" */
	static final String SUBJECTS = """
			1 #E74C3C 语文
			2 #3498DB 数学
			3 #27AE60 英语
			4 #8E44AD 物理
			""";
	/** teachers of each subject: "subject id name" */
	static final String TEACHERS = """
			1 t11 王老师
			2 t21 李老师
			2 t22 赵老师
			3 t31 陈老师
			4 t41 周老师
			""";
	/** listening course classes, then their courses, levels and sentences ("english|chinese|sex") */
	static final String COURSES = """
			1 小学英语
			 101 日常问候 打招呼和自我介绍
			  问候
			   Good morning.|早上好。|1
			   How are you?|你好吗？|2
			   I am fine, thank you.|我很好，谢谢。|1
			  介绍
			   My name is Tom.|我叫汤姆。|1
			   Nice to meet you.|很高兴认识你。|2
			2 初中英语
			 201 校园生活 在学校的一天
			  上课
			   Open your books, please.|请打开书。|2
			   May I come in?|我可以进来吗？|1
			  课间
			   Let's play football.|我们去踢足球吧。|1
			   It is time for lunch.|该吃午饭了。|2
			""";
	/** listening homework: "id hot title|summary|text" (sentences split by "/") */
	static final String WORKS = """
			w1 1 朗读：问候|跟读三句问候语|Good morning./How are you?/I am fine.
			w2 0 朗读：天气|跟读两句天气描述|It is sunny today./It is cold outside.
			""";
	/** lesson codes the study tab accepts */
	static final String LESSON_CODES = "KT2024 EN1001";
	/** exams: "id time name" */
	static final String EXAMS = """
			e1 1700000000 期中考试
			e2 1705000000 期末考试
			""";
	static final int PASS = 60;

	/** problems and homework by id: kind, uid, title, course_id, content, audio, audiotime, pics, time, grade_id, type_id, tid, knows, reports, comments */
	static final Map<String, Map<String, Object>> posts = new LinkedHashMap<>();
	/** course id -> course; level id -> level (with "sentences"); user id -> added course ids */
	static final Map<String, Map<String, Object>> courses = new LinkedHashMap<>(), levels = new LinkedHashMap<>();
	static final Map<String, Set<String>> myCourses = new HashMap<>();
	/** runs in order: id, level_id, uid, score, radio, audiotime, time, praises */
	static final List<Map<String, Object>> runs = new ArrayList<>();
	/** listening homework by id; work id -> user id -> [score, radio] */
	static final Map<String, Map<String, Object>> works = new LinkedHashMap<>();
	static final Map<String, Map<String, String[]>> workScores = new HashMap<>();
	/** exam id -> user id -> subject id -> score */
	static final Map<String, Map<String, Map<String, Integer>>> results = new LinkedHashMap<>();
	static final Map<String, String> classes = new LinkedHashMap<>(), subjects = new LinkedHashMap<>(), colors = new HashMap<>();
	static int nextId;

	private StudyApi() {
	}

	static void reset() {
		for (Map<?, ?> m : List.of(posts, courses, levels, myCourses, works, workScores, results, classes, subjects, colors))
			m.clear();
		runs.clear();
		nextId = 1;
		for (String line : SUBJECTS.strip().split("\n")) {
			String[] f = line.strip().split(" ", 3);
			subjects.put(f[0], f[2]);
			colors.put(f[0], f[1]);
		}
		Map<String, Object> course = null, level = null;
		for (String line : COURSES.split("\n")) {
			int depth = line.length() - line.stripLeading().length();
			String[] f = line.strip().split(" ", 3);
			if (line.isBlank())
				continue;
			if (depth == 0) {
				classes.put(f[0], f[1]);
			} else if (depth == 1) {
				course = map("id", f[0], "class_id", classes.keySet().toArray()[classes.size() - 1], "title", f[1], "describe", f[2], "levels", new ArrayList<>());
				courses.put(f[0], course);
			} else if (depth == 2) {
				level = map("level_id", "l" + nextId++, "course_id", course.get("id"), "title", line.strip(), "sentences", new ArrayList<>());
				((List<Object>) course.get("levels")).add(level);
				levels.put((String) level.get("level_id"), level);
			} else {
				String[] s = line.strip().split("\\|");
				String file = "s" + nextId++ + ".wav";
				files.put(file, tone(s[0].length()));
				((List<Object>) level.get("sentences")).add(map("english", s[0], "chinese", s[1], "sex", s[2], "file", file));
			}
		}
		for (String line : WORKS.strip().split("\n")) {
			String[] f = line.strip().split(" ", 3), t = f[2].split("\\|");
			String file = "w" + nextId++ + ".wav";
			files.put(file, tone(t[2].length()));
			works.put(f[0], map("id", f[0], "ishot", f[1], "title", t[0], "summary", t[1], "content", t[2].replace("/", "\n"), "file", file,
					"createtime", 1700000000 + works.size() * 86400));
		}
	}

	static void register() {
		routes.put("/problem", r -> list(r, "problem"));
		routes.put("/seatwork", r -> {
			ProfileApi.saw(r, posts.keySet());
			return list(r, "seatwork");
		});
		routes.put("/problem/post", r -> post(r, "problem"));
		routes.put("/seatwork/post", r -> post(r, "seatwork"));
		routes.put("/problem/det", r -> detail(r, r.p("problem_id")));
		routes.put("/seatwork/det", r -> detail(r, r.p("seatwork_id")));
		routes.put("/problem/del", r -> delete(r, r.p("problem_id")));
		routes.put("/seatwork/del", r -> delete(r, r.p("seatwork_id")));
		routes.put("/problem/know", r -> know(r, r.p("problem_id")));
		routes.put("/seatwork/know", r -> know(r, r.p("seatwork_id")));
		routes.put("/seatwork/moredet", StudyApi::comments);
		routes.put("/seatwork/postcomm", StudyApi::comment);
		routes.put("/seatwork/report", r -> {
			r.me();
			((List<Object>) post(r.p("seatwork_id")).get("reports")).add(r.user);
			return ok();
		});
		routes.put("/seatwork/copysave", r -> {
			Map<String, Object> p = new LinkedHashMap<>(post(r.p("seatwork_id")));
			String id = "" + nextId++;
			p.putAll(map("id", id, "uid", SocialApi.id(r.me()), "time", now(), "knows", new LinkedHashSet<>(), "reports", new ArrayList<>(), "comments", new ArrayList<>()));
			posts.put(id, p);
			return ok("id", id);
		});
		routes.put("/seatwork/getcate_v2", r -> ok("course_items", subjectItems()));
		routes.put("/seatwork/teacher", r -> {
			List<Object> list = new ArrayList<>();
			for (String line : TEACHERS.strip().split("\n")) {
				String[] f = line.strip().split(" ");
				if (f[0].equals(r.p("pid")))
					list.add(map("id", f[1], "name", f[2], "color", colors.get(f[0])));
			}
			return ok("list", list);
		});
		routes.put("/score/list", StudyApi::scoreList);
		routes.put("/score/det", StudyApi::scoreDetail);
		routes.put("/score/sort", StudyApi::scoreRank);
		routes.put("/listen/course", r -> {
			Set<String> mine = myCourses.getOrDefault(SocialApi.id(r.me()), Set.of());
			return page(r, courses.values().stream().filter(c -> mine.contains(c.get("id"))).map(c -> course(r, c)).toList(), "items");
		});
		routes.put("/listen/allcourse", r -> {
			r.me();
			Map<String, Object> m = page(r, courses.values().stream().filter(c -> r.p("class_id").matches("0?") || c.get("class_id").equals(r.p("class_id")))
					.map(c -> course(r, c)).toList(), "items");
			if (r.p("offset").matches("0?")) {
				List<Object> items = new ArrayList<>();
				classes.forEach((k, v) -> items.add(map("class_id", k, "name", v)));
				m.put("class_items", items);
			}
			return m;
		});
		routes.put("/listen/addcourse", r -> {
			if (!courses.containsKey(r.p("course_id")))
				throw new Refusal("no such course");
			Set<String> mine = myCourses.computeIfAbsent(SocialApi.id(r.me()), k -> new LinkedHashSet<>());
			return ok("status", mine.add(r.p("course_id")) ? "1" : mine.remove(r.p("course_id")) ? "2" : "");
		});
		routes.put("/listen/levellist", r -> ok("list", levelsOf(r).stream().map(l -> level(r, l, false)).toList()));
		routes.put("/listen/downlevel", r -> ok("list", levelsOf(r).stream().filter(l -> r.p("level_id").matches("0?") || l.get("level_id").equals(r.p("level_id")))
				.map(l -> level(r, l, true)).toList()));
		routes.put("/listen/levelpost", StudyApi::levelPost);
		routes.put("/listen/ranking", StudyApi::ranking);
		routes.put("/listen/praiselevel", r -> {
			String me = SocialApi.id(r.me());
			Map<String, Object> run = runs.stream().filter(x -> x.get("id").equals(r.p("leveldo_id"))).findFirst().orElseThrow(() -> new Refusal("no such run"));
			Set<String> praises = (Set<String>) run.get("praises");
			return ok("status", praises.add(me) ? "1" : praises.remove(me) ? "2" : "");
		});
		routes.put("/listen/work", r -> {
			r.me();
			return page(r, works.values().stream().filter(w -> r.p("k").isEmpty() || ((String) w.get("title")).contains(r.p("k")))
					.map(w -> work(r, w)).toList(), "items");
		});
		routes.put("/listen/workdel", r -> {
			Map<String, Object> w = works.get(r.p("work_id"));
			if (w == null)
				throw new Refusal("no such homework");
			return ok(work(r, w));
		});
		routes.put("/listen/scorepost", r -> {
			if (!works.containsKey(r.p("work_id")))
				throw new Refusal("no such homework");
			if (!r.p("score").matches("\\d+"))
				throw new Refusal("no score");
			workScores.computeIfAbsent(r.p("work_id"), k -> new HashMap<>()).put(SocialApi.id(r.me()), new String[] { r.p("score"), r.p("radio") });
			return ok();
		});
		routes.put("/courseware/getlesson", r -> {
			r.me();
			if (!List.of(LESSON_CODES.split(" ")).contains(r.p("code").toUpperCase()))
				throw new Refusal("invalid lesson code");
			return ok();
		});
	}

	/** A teacher enters a result: the user with this phone scored value in the subject of the exam. */
	public static synchronized void score(String phone, String exam, String subject, int value) {
		try {
			Class<?> home = Class.forName(StudyApi.class.getName(), true, ClassLoader.getSystemClassLoader());
			if (home != StudyApi.class) {
				home.getMethod("score", String.class, String.class, String.class, int.class).invoke(null, phone, exam, subject, value);
				return;
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		synchronized (ApiServer.class) {
			results.computeIfAbsent(exam, k -> new LinkedHashMap<>()).computeIfAbsent(phones.get(phone), k -> new LinkedHashMap<>()).put(subject, value);
		}
	}

	// ---- problems and homework ----
	static String now() {
		return "" + System.currentTimeMillis() / 1000;
	}

	static Map<String, Object> post(String id) {
		Map<String, Object> p = posts.get(id);
		if (p == null)
			throw new Refusal("this post no longer exists");
		return p;
	}

	static List<Object> subjectItems() {
		List<Object> items = new ArrayList<>();
		subjects.forEach((id, name) -> items.add(map("id", id, "name", name, "color", colors.get(id))));
		return items;
	}

	/** Newest first; course_id "" or "0" is every subject; k is a word of the title or text (or the homework type), is_know 1/0 keeps what I know / don't. */
	static Object list(Req r, String kind) {
		String me = SocialApi.id(r.me()), k = r.p("k");
		List<Object> items = new ArrayList<>();
		List<Map<String, Object>> newest = new ArrayList<>(posts.values());
		Collections.reverse(newest);
		for (Map<String, Object> p : newest) {
			boolean known = ((Set<?>) p.get("knows")).contains(me);
			if (p.get("kind").equals(kind) && (r.p("course_id").matches("0?") || r.p("course_id").equals(p.get("course_id")))
					&& (k.isEmpty() || k.equals(p.get("type_id")) || ((String) p.get("title") + p.get("content")).contains(k))
					&& (!r.p("is_know").matches("[01]") || known == r.p("is_know").equals("1")))
				items.add(item(me, p));
		}
		Map<String, Object> m = page(r, items, "items");
		m.put("offset", Integer.parseInt((String) m.get("offset")));
		m.put("course_items", subjectItems());
		return m;
	}

	static Object post(Req r, String kind) {
		Map<String, String> u = r.me();
		if (r.p("title").isEmpty() && r.p("content").isEmpty() && r.p("audio").isEmpty() && pics(r.p("pic_items")).isEmpty())
			throw new Refusal("please write something");
		String id = "" + nextId++;
		Map<String, Object> p = map("id", id, "kind", kind, "uid", SocialApi.id(u), "time", now(), "knows", new LinkedHashSet<>(),
				"reports", new ArrayList<>(), "comments", new ArrayList<>(), "pics", pics(r.p("pic_items")));
		for (String key : List.of("title", "course_id", "content", "audio", "audiotime", "grade_id", "type_id", "tid"))
			p.put(key, r.p(key));
		posts.put(id, p);
		return ok("id", id);
	}

	/** [{"pic":..,"thumb_pic":..}, ...] as sent */
	static List<Object> pics(String json) {
		List<Object> out = new ArrayList<>();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"pic\"\\s*:\\s*\"([^\"]*)\"\\s*,\\s*\"thumb_pic\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		while (m.find())
			out.add(map("pic", m.group(1).replace("\\/", "/"), "thumb_pic", m.group(2).replace("\\/", "/")));
		return out;
	}

	static Map<String, Object> item(String me, Map<String, Object> p) {
		Map<String, String> u = users.getOrDefault(p.get("uid"), Map.of());
		String c = (String) p.get("course_id");
		return map("id", p.get("id"), "seatwork_id", p.get("id"), "title", p.get("title"), "course", subjects.getOrDefault(c, ""), "color",
				colors.getOrDefault(c, "#999999"), "is_know", ((Set<?>) p.get("knows")).contains(me) ? "1" : "0", "content", p.get("content"),
				"audio", p.get("audio"), "audiotime", p.get("audiotime"), "time", p.get("time"), "uid", p.get("uid"), "uname",
				u.getOrDefault("nickname", ""), "grade", names.get("grade").getOrDefault(p.get("grade_id"), ""), "grade_name",
				names.get("grade").getOrDefault(p.get("grade_id"), ""), "comm_num", ((List<?>) p.get("comments")).size(), "com_num",
				((List<?>) p.get("comments")).size(), "pic_items", p.get("pics"));
	}

	static Object detail(Req r, String id) {
		Map<String, Object> m = item(SocialApi.id(r.me()), post(id));
		m.putAll(comments(r, id, "0"));
		return ok(m);
	}

	/** Only the author may delete a post. */
	static Object delete(Req r, String id) {
		if (!post(id).get("uid").equals(SocialApi.id(r.me())))
			throw new Refusal("you can only delete your own post");
		posts.remove(id);
		return ok();
	}

	static Object know(Req r, String id) {
		Set<String> knows = (Set<String>) post(id).get("knows");
		String me = SocialApi.id(r.me());
		if (!knows.add(me))
			knows.remove(me);
		return ok("is_know", knows.contains(me) ? "1" : "0");
	}

	static Object comments(Req r) {
		r.me();
		return ok(comments(r, r.p("seatwork_id"), r.p("offset")));
	}

	/** Newest first, size a page; offset is the index of the next comment. */
	static Map<String, Object> comments(Req r, String id, String offset) {
		List<Object> all = new ArrayList<>();
		for (Map<String, Object> c : (List<Map<String, Object>>) post(id).get("comments")) {
			Map<String, String> u = users.getOrDefault(c.get("uid"), Map.of()), to = users.getOrDefault(c.get("reply_id"), Map.of());
			Map<String, Object> m = new LinkedHashMap<>(c);
			m.putAll(map("seatwork_id", id, "uname", u.getOrDefault("nickname", ""), "avatar_thumb", u.getOrDefault("avatar_thumb", ""),
					"role", u.getOrDefault("role", ""), "reply_uname", to.getOrDefault("nickname", "")));
			all.add(0, m);
		}
		int from = offset.matches("\\d+") ? Integer.parseInt(offset) : 0, size = r.p("size").matches("\\d+") ? Integer.parseInt(r.p("size")) : 10;
		int to = Math.min(all.size(), from + size);
		return map("hasmore", to < all.size(), "offset", "" + to, "servertime", now(), "comment_items", all.subList(Math.min(from, to), to));
	}

	static Object comment(Req r) {
		Map<String, String> u = r.me();
		if (r.p("content").isEmpty() && r.p("audio").isEmpty() && pics(r.p("pic_items")).isEmpty())
			throw new Refusal("please write something");
		Map<String, Object> p = post(r.p("seatwork_id"));
		List<Object> list = (List<Object>) p.get("comments");
		String id = "c" + nextId++;
		list.add(map("id", id, "uid", SocialApi.id(u), "content", r.p("content"), "pic_items", pics(r.p("pic_items")), "audio", r.p("audio"),
				"audiotime", r.p("audiotime"), "reply_id", r.p("reply_id"), "time", now()));
		if (!p.get("uid").equals(SocialApi.id(u)))
			AccountApi.push((String) p.get("uid"), "WorkAnswer");
		return ok("seatworkcomm_id", id);
	}

	/** items [offset, offset+size) of the list, with hasmore and the next offset */
	static Map<String, Object> page(Req r, List<?> all, String key) {
		int from = r.p("offset").matches("\\d+") ? Integer.parseInt(r.p("offset")) : 0, size = r.p("size").matches("\\d+") ? Integer.parseInt(r.p("size")) : 10;
		int to = Math.min(all.size(), from + size);
		return ok("hasmore", to < all.size(), "offset", "" + to, key, all.subList(Math.min(from, to), to));
	}

	// ---- scores ----
	/** the exams with my result; a teacher (role 3) sees every exam with results */
	static Object scoreList(Req r) {
		Map<String, String> u = r.me();
		String me = SocialApi.id(u);
		boolean teacher = "3".equals(u.get("role"));
		List<Object> items = new ArrayList<>();
		for (String line : EXAMS.strip().split("\n")) {
			String[] f = line.strip().split(" ", 3);
			if (results.getOrDefault(f[0], Map.of()).containsKey(me) || teacher && results.containsKey(f[0]))
				items.add(map("class_id", f[0], "name", f[2], "time", f[1], "user_id", me, "user_name", users.get(me).get("nickname")));
		}
		Collections.reverse(items);
		return page(r, items, "items");
	}

	/** users of the exam, best first, by the subject's score or (subject "" or "0") the total */
	static List<Map.Entry<String, Integer>> ranked(String exam, String subject) {
		List<Map.Entry<String, Integer>> out = new ArrayList<>();
		boolean total = subject.matches("0?");
		results.getOrDefault(exam, Map.of()).forEach((uid, s) -> {
			if (total || s.containsKey(subject))
				out.add(Map.entry(uid, total ? s.values().stream().mapToInt(Integer::intValue).sum() : s.get(subject)));
		});
		out.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
		return out;
	}

	static Object scoreDetail(Req r) {
		r.me();
		String uid = r.p("uid").isEmpty() ? r.user : r.p("uid");
		Map<String, Integer> s = results.getOrDefault(r.p("class_id"), Map.of()).get(uid);
		if (s == null)
			throw new Refusal("no result for this exam");
		String[] exam = EXAMS.lines().map(String::strip).filter(l -> l.startsWith(r.p("class_id") + " ")).findFirst().get().split(" ", 3);
		List<Object> items = new ArrayList<>();
		s.forEach((subject, v) -> items.add(map("name", subjects.get(subject), "value", "" + v)));
		items.add(map("name", "总分", "value", "" + s.values().stream().mapToInt(Integer::intValue).sum()));
		List<Map.Entry<String, Integer>> rank = ranked(r.p("class_id"), "");
		int sort = 1 + rank.indexOf(rank.stream().filter(e -> e.getKey().equals(uid)).findFirst().get());
		return ok("name", exam[2], "time", exam[1], "user_name", users.get(uid).get("nickname"), "sort", "" + sort, "idcard", uid, "items", items);
	}

	static Object scoreRank(Req r) {
		r.me();
		List<Object> items = new ArrayList<>();
		for (Map.Entry<String, Integer> e : ranked(r.p("class_id"), r.p("course_id")))
			items.add(map("user_id", e.getKey(), "name", users.get(e.getKey()).get("nickname"), "score", "" + e.getValue()));
		Map<String, Object> m = page(r, items, "items");
		if (r.p("offset").matches("0?")) {
			List<Object> c = new ArrayList<>(List.of(map("id", "", "name", "总分", "color", "#999999")));
			Set<String> taken = new LinkedHashSet<>();
			results.getOrDefault(r.p("class_id"), Map.of()).values().forEach(s -> taken.addAll(s.keySet()));
			subjects.forEach((id, name) -> {
				if (taken.contains(id))
					c.add(map("id", id, "name", name, "color", colors.get(id)));
			});
			m.put("course_items", c);
		}
		return m;
	}

	// ---- listening ----
	static List<Map<String, Object>> levelsOf(Req r) {
		r.me();
		Map<String, Object> c = courses.get(r.p("course_id"));
		if (c == null)
			throw new Refusal("no such course");
		return (List<Map<String, Object>>) c.get("levels");
	}

	/** my best score on the level, or -1 */
	static int best(String uid, Object levelId) {
		return runs.stream().filter(x -> x.get("uid").equals(uid) && x.get("level_id").equals(levelId)).mapToInt(x -> (Integer) x.get("score")).max().orElse(-1);
	}

	static int stars(int score) {
		return score >= 90 ? 3 : score >= 75 ? 2 : score >= PASS ? 1 : 0;
	}

	static Map<String, Object> course(Req r, Map<String, Object> c) {
		List<Map<String, Object>> ls = (List<Map<String, Object>>) c.get("levels");
		int done = 0, stars = 0;
		List<Object> levles = new ArrayList<>();
		for (int i = 0; i < ls.size(); i++) {
			int b = best(r.user, ls.get(i).get("level_id"));
			done += b >= PASS ? 1 : 0;
			stars += stars(b);
			levles.add(map("sort", i + 1, "title", ls.get(i).get("title"), "pic", ""));
		}
		return map("id", c.get("id"), "class_id", c.get("class_id"), "class_name", classes.get(c.get("class_id")), "title", c.get("title"), "pic", "",
				"describe", c.get("describe"), "havestar", stars, "allstar", 3 * ls.size(), "dolevelnum", done, "levelnum", ls.size(), "isnew", false,
				"isdo", myCourses.getOrDefault(r.user, Set.of()).contains(c.get("id")), "levles", levles);
	}

	/** A level is done once a run reaches the pass mark; its sentence audio has one address, whichever host was asked. */
	static Map<String, Object> level(Req r, Map<String, Object> l, boolean content) {
		List<Map<String, Object>> ls = (List<Map<String, Object>>) courses.get(l.get("course_id")).get("levels");
		int b = best(r.user, l.get("level_id"));
		Map<String, Object> m = map("level_id", l.get("level_id"), "sort", ls.indexOf(l) + 1, "title", l.get("title"), "pic", "",
				"isdo", b >= PASS ? "true" : "false", "score", Math.max(b, 0), "star", stars(b));
		if (content) {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> s : (List<Map<String, Object>>) l.get("sentences"))
				list.add(map("english", s.get("english"), "chinese", s.get("chinese"), "sex", s.get("sex"), "radio", "http://app.classhub.example/files/" + s.get("file"),
						"sort", list.size() + 1));
			m.put("content_list", list);
		}
		return m;
	}

	static Object levelPost(Req r) {
		Map<String, String> u = r.me();
		Map<String, Object> l = levels.get(r.p("level_id"));
		if (l == null)
			throw new Refusal("no such level");
		if (!r.p("score").matches("\\d+"))
			throw new Refusal("no score");
		runs.add(map("id", "r" + nextId++, "level_id", l.get("level_id"), "uid", SocialApi.id(u), "score", Integer.parseInt(r.p("score")), "radio",
				r.p("radio"), "audiotime", r.p("audiotime"), "time", System.currentTimeMillis() / 1000, "praises", new LinkedHashSet<>()));
		List<Map<String, Object>> best = bestRuns(l.get("level_id"));
		int rank = 1 + best.indexOf(best.stream().filter(x -> x.get("uid").equals(r.user)).findFirst().get());
		return ok("title", l.get("title"), "rank", rank, "total", best.size(), "level", stars(Integer.parseInt(r.p("score"))), "count",
				runs.stream().filter(x -> x.get("uid").equals(r.user) && x.get("level_id").equals(l.get("level_id"))).count(), "photourl",
				u.getOrDefault("avatar", ""));
	}

	/** each user's best run on the level, best first */
	static List<Map<String, Object>> bestRuns(Object levelId) {
		Map<Object, Map<String, Object>> best = new LinkedHashMap<>();
		for (Map<String, Object> x : runs)
			if (x.get("level_id").equals(levelId))
				best.merge(x.get("uid"), x, (a, b) -> (Integer) b.get("score") > (Integer) a.get("score") ? b : a);
		List<Map<String, Object>> out = new ArrayList<>(best.values());
		out.sort((a, b) -> (Integer) b.get("score") - (Integer) a.get("score"));
		return out;
	}

	/**
	 * userid is the run's id, which praise takes; score is the praise count and content the run's score.
	 * The first page starts with the asker's own row (their best run, if any), then everyone's best runs.
	 */
	static Object ranking(Req r) {
		String me = SocialApi.id(r.me());
		Map<String, Object> l = levels.get(r.p("level_id"));
		if (l == null)
			throw new Refusal("no such level");
		List<Object> list = new ArrayList<>();
		Map<String, Object> mine = map("uid", me, "id", "", "radio", "", "time", 0, "score", 0, "praises", Set.of());
		for (Map<String, Object> x : bestRuns(l.get("level_id"))) {
			list.add(rankRow(me, x));
			mine = x.get("uid").equals(me) ? x : mine;
		}
		Map<String, Object> m = page(r, list, "list");
		if (r.p("offset").matches("0?")) {
			List<Object> first = new ArrayList<>(List.of(rankRow(me, mine)));
			first.addAll((List<?>) m.get("list"));
			m.putAll(map("list", first, "title", l.get("title"), "pic", "", "isdo", best(me, l.get("level_id")) >= PASS, "sort",
					"" + (((List<?>) courses.get(l.get("course_id")).get("levels")).indexOf(l) + 1)));
		}
		return m;
	}

	static Map<String, Object> rankRow(String me, Map<String, Object> x) {
		Map<String, String> u = users.getOrDefault(x.get("uid"), Map.of());
		Set<?> praises = (Set<?>) x.get("praises");
		return map("userid", x.get("id"), "avatarurl", x.get("uid"), "mediaurl", x.get("radio"), "name",
				u.getOrDefault("nickname", ""), "time", x.get("time"), "content", x.get("score") + "分", "score", praises.size(), "highlighted",
				praises.contains(me), "school", u.getOrDefault("school_name", ""), "district", u.getOrDefault("area_name", ""));
	}

	static Map<String, Object> work(Req r, Map<String, Object> w) {
		String[] mine = workScores.getOrDefault(w.get("id"), Map.of()).get(r.user);
		return map("id", w.get("id"), "title", w.get("title"), "summary", w.get("summary"), "isnew", mine == null ? "1" : "0", "ishot", w.get("ishot"),
				"author", "英语组", "createtime", w.get("createtime"), "audiourl", r.base() + "/files/" + w.get("file"), "content", w.get("content"),
				"status", mine == null ? "0" : "1");
	}

	/** a short 16-bit mono WAV tone, longer for longer text */
	static byte[] tone(int chars) {
		int rate = 8000, n = rate * Math.max(1, chars / 10);
		ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * n);
		for (int i = 0; i < n; i++)
			b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
		return b.array();
	}
}
