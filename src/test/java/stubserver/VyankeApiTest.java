package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The course shop, favourites, sound rooms, textbook questions and QR lookups of the stub API, called as the runners call them. */
public class VyankeApiTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.start();
		ApiServer.reset();
		for (String id : new String[] { "10001", "10002" }) {
			ApiServer.users.put(id, new HashMap<>(java.util.Map.of("user_id", id)));
			ApiServer.sessions.put(id, "s" + id);
		}
	}

	private static String sign(String v) {
		return v + "-" + ApiServer.sha1(v + "20");
	}

	/** posts multipart fields to url as user (a file as "uploadpic" when given) and reads the JSON */
	private static JSONObject post(String user, String url, byte[] file, String... kv) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url + "?device=android&deviceuuid=" + sign("dev") + "&timesign="
				+ sign("" + System.currentTimeMillis()) + "&user=" + sign(user)).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < kv.length; i += 2)
			out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n")
					.getBytes(StandardCharsets.UTF_8));
		if (file != null) {
			out.write("--XyZ\r\nContent-Disposition: form-data; name=\"uploadpic\"; filename=\"a.png\"\r\n\r\n".getBytes());
			out.write(file);
			out.write("\r\n".getBytes());
		}
		out.write("--XyZ--\r\n".getBytes());
		c.getOutputStream().write(out.toByteArray());
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private static final String SHOP = "http://app.lessons.example/api/v2/course/", VOICE = "http://app.learning.example/app/v2/voice/",
			BOOK = "http://app.learning.example/app/v2/bookquestion/";

	@Test
	public void freeCourseIsTakenPaidOneStaysUnpaidUntilPaid() throws Exception {
		assertTrue(post("10001", SHOP + "CreateOrderLing", null, "cid", "201").getBoolean("ok"));
		assertEquals("1", post("10001", SHOP + "CourseListen", null, "id", "201").getString("buy"));
		assertEquals("this course is not free", post("10001", SHOP + "CreateOrderLing", null, "cid", "202").getString("error"));
		String order = post("10001", SHOP + "CreateOrder", null, "cid", "202", "order_on", "A1").getString("order_on");
		assertEquals("0", post("10001", SHOP + "CourseListen", null, "id", "202").getString("buy"));
		assertEquals("please buy the course first", post("10001", SHOP + "CourseListenPackage", null, "id", "202").getString("error"));
		assertTrue(VyankeApi.pay(order));
		assertEquals("1", post("10001", SHOP + "CourseListen", null, "id", "202").getString("buy"));
		assertEquals("0", post("10002", SHOP + "CourseListen", null, "id", "202").getString("buy"));
		assertEquals("the course is already bought", post("10001", SHOP + "CreateOrder", null, "cid", "202").getString("error"));
		assertEquals(2, post("10001", SHOP + "CourseListenPackage", null, "id", "202").getJSONArray("videoList").length());
	}

	@Test
	public void courseWithNoDaysLeftIsOverdueAndLeavesMyCourses() throws Exception {
		VyankeApi.pay(post("10001", SHOP + "CreateOrder", null, "cid", "203").getString("order_on"));
		VyankeApi.pay(post("10001", SHOP + "CreateOrder", null, "cid", "202").getString("order_on"));
		assertEquals(203, post("10001", SHOP + "GetCourseOverDue", null).getJSONArray("list").getJSONObject(0).getInt("id"));
		String mine = post("10001", "http://app.eduhost.example/api/v2/Courseware/MyCourseSearch", null, "pid", "0", "tid",
				"0", "sid", "0", "type", "0", "keyword", "").getJSONArray("list").toString();
		assertTrue(mine, mine.contains("\"202\"") && !mine.contains("\"203\""));
	}

	@Test
	public void favouritesToggleAndPage() throws Exception {
		String store = "http://app.classhub.example/classhub/v2/courseware/store";
		for (String id : new String[] { "411", "412", "413" })
			assertEquals(1, post("10001", store, null, "courseware_id", id).getInt("status"));
		assertEquals(0, post("10001", store, null, "courseware_id", "412").getInt("status"));
		JSONObject page = post("10001", "http://app.service.example/api/v2/courseware/storelist", null, "offset", "0", "size", "1");
		assertTrue(page.getBoolean("hasmore"));
		assertEquals(1, page.getInt("offset"));
		assertEquals("413", post("10001", "http://app.service.example/api/v2/courseware/storelist", null, "offset", "1",
				"size", "1").getJSONArray("items").getJSONObject(0).getString("courseware_id"));
		assertEquals(1, post("10001", "http://app.service.example/api/v2/courseware/det", null, "courseware_id", "411").getInt("is_store"));
	}

	@Test
	public void soundRoomRecordingsOwnDeleteAndNext() throws Exception {
		int before = post("10001", VOICE + "read", null, "id", "401").getJSONArray("list").length();
		assertTrue(post("10001", VOICE + "post", null, "role", "3", "id", "401", "voice_url", "http://x/a.mp3", "audiotime", "我的").getBoolean("ok"));
		JSONObject mine = post("10001", VOICE + "read", null, "id", "401").getJSONArray("list").getJSONObject(before);
		assertEquals("我的", mine.getString("audiotime"));
		String first = "" + post("10001", VOICE + "read", null, "id", "401").getJSONArray("list").getJSONObject(0).getInt("id");
		assertEquals("not your recording", post("10001", VOICE + "delete", null, "id", first, "role", "3").getString("error"));
		assertTrue(post("10002", VOICE + "getnext", null, "course_id", "401", "id", first).getBoolean("mess"));
		assertEquals("not your recording", post("10002", VOICE + "delete", null, "id", "" + mine.getInt("id")).getString("error"));
		assertTrue(post("10001", VOICE + "delete", null, "id", "" + mine.getInt("id"), "role", "3").getBoolean("ok"));
		assertEquals(before, post("10001", VOICE + "read", null, "id", "401").getJSONArray("list").length());
	}

	@Test
	public void textbookQuestionAskedMarkedAndAskedAgain() throws Exception {
		assertEquals("no such question in the book", post("10001", BOOK + "titleConfirmation", null, "id", "301",
				"bookpagenno", "99", "bookquestionno", "1").getString("error"));
		String id = post("10001", "http://app.eduhost.example/api/v2/bookquestion/putquestions", null, "bookid", "301", "pageNo",
				"12", "qNo", "3", "questioninfo", "怎么求导？").getString("id");
		JSONObject q = post("10001", BOOK + "questionlist", null).getJSONArray("data").getJSONObject(0);
		assertEquals("高等数学上册", q.getString("questionbook"));
		assertEquals(0, post("10002", BOOK + "questionlist", null).getJSONArray("data").length());
		assertTrue(post("10001", BOOK + "whetherunderstand", null, "id", id, "isNotUnderstand", "1").getBoolean("ok"));
		assertEquals("the follow-up question is empty", post("10001", BOOK + "questionagain", null, "id", id).getString("error"));
		post("10001", BOOK + "questionagain", null, "id", id, "ques_text", "还是不懂");
		JSONObject d = post("10001", "http://app.lessons.example/api/v2/bookquestion/askquestions", null, "id", id).getJSONObject("data");
		assertEquals("1", d.getString("isnotUnderstand"));
		assertEquals(1, d.getJSONArray("childList").length());
	}

	@Test
	public void lessonCodeAndPhotoFindTheLesson() throws Exception {
		String qr = "http://new.eduhost.example/admin/appAction!webService_";
		assertEquals("no such lesson code", post("10001", qr + "decodeInfo.action", null, "jsondata", "{\"params\":\"X\",\"id\":\"\"}").getString("error"));
		JSONObject lesson = post("10001", qr + "decodeInfo.action", null, "jsondata", "{\"params\":\"QR1001\",\"id\":\"\"}").getJSONObject("data");
		assertEquals("6001", lesson.getString("questionExamo"));
		String pic = post("10001", qr + "codeQuestion.action", null, "jsondata", "{\"id\":\"5001\",\"type\":\"bf\"}")
				.getJSONObject("data").getJSONArray("questionpic").getString(0);
		byte[] photo;
		try (InputStream in = new URL(pic).openStream()) {
			photo = in.readAllBytes();
		}
		String url = post("10001", "http://app.service.example/api/v2/upfile", photo, "type", "6").getString("url");
		JSONObject found = post("10001", "http://app.learning.example/app/v2/ReadImage", null, "image", url).getJSONObject("data");
		assertEquals("QR1001", found.getJSONArray("list").getJSONObject(0).getString("qrcode_id"));
	}
}
