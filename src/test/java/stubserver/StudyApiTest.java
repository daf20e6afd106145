package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/** StudyApi's rules, as the runners call it: paging and filters, own-only delete, scores, the pass mark, praise, resubmission. */
public class StudyApiTest {
	private static final String API = "http://app.service.example/api/v2";
	private String a, b;

	private static String sign(String v) {
		return v + "-" + ApiServer.sha1(v + "20");
	}

	private static String call(String path, String user, String... kv) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(API + path + "?deviceuuid=" + sign("dev") + "&timesign=" + sign("1")
				+ (user == null ? "" : "&user=" + sign(user))).openConnection();
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		con.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		try (InputStream in = con.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String user(String phone, String nickname) throws Exception {
		call("/start/GetNewcode", null, "phone", phone, "type", "1", "geetest_challenge", "c", "geetest_validate", "v", "geetest_seccode", "s");
		String id = field(call("/start/setpass", null, "phone", phone, "pass", "secret1", "code", ApiServer.code(phone), "type", "1"), "userid");
		call("/start/reg", id, "nickname", nickname, "school_id", "1001");
		return id;
	}

	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
		assertTrue(json, m.find());
		return m.group(1);
	}

	private static int count(String json, String key) {
		return json.split("\"" + key + "\":", -1).length - 1;
	}

	@Before
	public void users() throws Exception {
		ApiServer.start();
		ApiServer.reset();
		a = user("13900000001", "小明");
		b = user("13900000002", "小红");
	}

	@Test
	public void problemsPageFilterKnowAndOnlyTheAuthorDeletes() throws Exception {
		String p1 = field(call("/problem/post", a, "title", "二次函数", "course_id", "2", "content", "顶点怎么求", "pic_items", "[]"), "id");
		call("/problem/post", a, "title", "作文开头", "course_id", "1", "content", "怎么写", "pic_items", "[]");
		call("/problem/post", b, "title", "函数图像", "course_id", "2", "content", "平移", "pic_items", "[]");
		String page1 = call("/problem", a, "k", "", "course_id", "", "is_know", "2", "offset", "0", "size", "2");
		assertEquals(2, count(page1, "seatwork_id"));
		assertTrue(page1, page1.contains("\"hasmore\":true,\"offset\":2"));
		String page2 = call("/problem", a, "k", "", "course_id", "", "is_know", "2", "offset", "2", "size", "2");
		assertEquals(1, count(page2, "seatwork_id"));
		assertTrue(page2.contains("\"hasmore\":false") && page2.contains("二次函数"));
		assertEquals(2, count(call("/problem", a, "k", "", "course_id", "2", "is_know", "2", "offset", "0", "size", "10"), "seatwork_id"));
		assertEquals(1, count(call("/problem", a, "k", "作文", "course_id", "", "is_know", "2", "offset", "0", "size", "10"), "seatwork_id"));
		call("/problem/know", b, "problem_id", p1);
		String known = call("/problem", b, "k", "", "course_id", "", "is_know", "1", "offset", "0", "size", "10");
		assertTrue(known, count(known, "seatwork_id") == 1 && known.contains("二次函数"));
		assertTrue(call("/problem/del", b, "problem_id", p1).contains("\"ok\":false"));
		assertTrue(call("/problem/del", a, "problem_id", p1).contains("\"ok\":true"));
		assertTrue(call("/problem/det", a, "problem_id", p1).contains("\"ok\":false"));
	}

	@Test
	public void homeworkCommentsPageWithTheirRepliesAndCopySave() throws Exception {
		String w = field(call("/seatwork/post", a, "title", "阅读理解", "course_id", "3", "content", "第5题", "pic_items",
				"[{\"pic\":\"http://x/1.jpg\",\"thumb_pic\":\"http://x/1s.jpg\"}]", "grade_id", "8"), "id");
		assertTrue(call("/seatwork/postcomm", b, "seatwork_id", w).contains("\"ok\":false"));
		for (int i = 0; i < 3; i++)
			call("/seatwork/postcomm", b, "seatwork_id", w, "content", "答案" + i, "reply_id", a);
		String det = call("/seatwork/det", a, "seatwork_id", w, "size", "2");
		assertTrue(det, det.contains("\"com_num\":3") && det.contains("\"grade_name\":\"初二\"") && det.contains("http://x/1s.jpg"));
		assertTrue(det.contains("\"reply_uname\":\"小明\"") && det.contains("\"hasmore\":true"));
		String more = call("/seatwork/moredet", a, "seatwork_id", w, "offset", field(det, "offset"), "size", "2");
		assertTrue(more, more.contains("答案0") && more.contains("\"hasmore\":false"));
		call("/seatwork/copysave", b, "seatwork_id", w);
		assertEquals(2, count(call("/seatwork", b, "k", "", "course_id", "3", "is_know", "2", "offset", "0", "size", "10"), "seatwork_id"));
	}

	@Test
	public void examRanksByTotalAndBySubject() throws Exception {
		StudyApi.score("13900000001", "e1", "2", 90);
		StudyApi.score("13900000001", "e1", "3", 70);
		StudyApi.score("13900000002", "e1", "2", 80);
		StudyApi.score("13900000002", "e1", "3", 95);
		assertTrue(call("/score/list", a, "offset", "0", "size", "10").contains("期中考试"));
		assertFalse(call("/score/list", a, "offset", "0", "size", "10").contains("期末考试"));
		String det = call("/score/det", a, "class_id", "e1", "uid", a);
		assertTrue(det, det.contains("\"sort\":\"2\"") && det.contains("{\"name\":\"总分\",\"value\":\"160\"}"));
		String math = call("/score/sort", a, "class_id", "e1", "course_id", "2", "offset", "0", "size", "20");
		assertTrue(math, math.indexOf("小明") < math.indexOf("小红") && math.contains("\"name\":\"英语\""));
		String total = call("/score/sort", a, "class_id", "e1", "course_id", "", "offset", "0", "size", "20");
		assertTrue(total, total.indexOf("\"score\":\"175\"") < total.indexOf("\"score\":\"160\""));
	}

	@Test
	public void aLevelIsDoneOnlyAtThePassMarkAndRanksByBestRun() throws Exception {
		assertEquals("1", field(call("/listen/addcourse", a, "course_id", "101"), "status"));
		assertTrue(call("/listen/course", a, "offset", "0", "size", "5").contains("日常问候"));
		String down = call("/listen/downlevel", a, "course_id", "101", "level_id", "0");
		String level = field(down, "level_id"), radio = field(down, "radio");
		try (InputStream in = new URL(radio).openStream()) {
			assertEquals("RIFF", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
		}
		call("/listen/levelpost", a, "level_id", level, "score", "50", "radio", "", "audiotime", "6");
		assertEquals("false", field(call("/listen/levellist", a, "course_id", "101"), "isdo"));
		String result = call("/listen/levelpost", a, "level_id", level, "score", "80", "radio", "", "audiotime", "6");
		assertTrue(result, result.contains("\"rank\":1,\"total\":1,\"level\":2,\"count\":2"));
		assertEquals("true", field(call("/listen/levellist", a, "course_id", "101"), "isdo"));
		call("/listen/levelpost", b, "level_id", level, "score", "95", "radio", "", "audiotime", "5");
		String rank = call("/listen/ranking", a, "level_id", level, "offset", "0", "size", "20");
		assertTrue(rank, rank.indexOf("小明") < rank.indexOf("小红") && rank.indexOf("小红") < rank.lastIndexOf("小明") && rank.contains("\"content\":\"80分\"") && rank.contains("\"isdo\":true"));
		String run = field(rank, "userid");
		assertEquals("1", field(call("/listen/praiselevel", a, "leveldo_id", run), "status"));
		assertTrue(call("/listen/ranking", a, "level_id", level, "offset", "0", "size", "20").contains("\"score\":1,\"highlighted\":true"));
		assertEquals("2", field(call("/listen/praiselevel", a, "leveldo_id", run), "status"));
		assertEquals("2", field(call("/listen/addcourse", a, "course_id", "101"), "status"));
	}

	@Test
	public void listeningHomeworkTakesAResubmissionAndLessonCodesAreChecked() throws Exception {
		String list = call("/listen/work", a, "k", "天气", "offset", "0", "size", "10");
		String work = field(list, "id");
		assertTrue(list, count(list, "summary") == 1 && list.contains("\"status\":\"0\""));
		call("/listen/scorepost", a, "work_id", work, "score", "40", "radio", "http://x/a.mp3");
		call("/listen/scorepost", a, "work_id", work, "score", "85", "radio", "http://x/b.mp3");
		assertEquals("85", StudyApi.workScores.get(work).get(a)[0]);
		assertEquals("1", field(call("/listen/workdel", a, "work_id", work), "status"));
		assertTrue(call("/courseware/getlesson", a, "code", "kt2024").contains("\"ok\":true"));
		assertTrue(call("/courseware/getlesson", a, "code", "NOPE").contains("\"ok\":false"));
	}
}
