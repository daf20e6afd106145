package stubserver;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;

/** The endpoints of ProfileApi (main screen, profile, settings, pages, forum module), as the clients call them. */
public class ProfileApiTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.start();
		ApiServer.reset();
	}

	private static String sign(String v) {
		return v + "-" + ApiServer.sha1(v + "20");
	}

	private static String call(String url, String user, String... kv) throws Exception {
		if (user != null || url.contains("/v2/")) {
			url += "?deviceuuid=" + sign("dev") + "&timesign=" + sign("1") + (user == null ? "" : "&user=" + sign(user));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (kv.length > 0) {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2)
				b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.getOutputStream().write(b.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void has(String reply, String part) {
		assertTrue(reply, reply.contains(part));
	}

	private static final String API = "http://app.classhub.example/classhub/v2", SVC = "http://app.campus.example/service/v2";

	/** a registered user with a profile; returns the login reply */
	private static String user(String phone) throws Exception {
		call(SVC + "/start/GetNewcode", null, "phone", phone, "type", "1", "geetest_challenge", "c", "geetest_validate", "v",
				"geetest_seccode", "s");
		call(SVC + "/start/setpass", null, "phone", phone, "pass", "secret1", "code", ApiServer.code(phone), "type", "1");
		return call(SVC + "/start/userlogin", null, "phone", phone, "pass", "secret1");
	}

	@Test
	public void countsBindingsFeedbackAndHelp() throws Exception {
		user("13800000021");
		ApiServer.news("13800000021", "group_new_num", 2);
		has(call(API + "/user/getnewnum", "10001", "type", "0"), "\"group_new_num\":2,\"seatwork_new_num\":0");
		has(call(API + "/user/bind_email", "10001", "email", "li@"), "invalid e-mail");
		has(call(API + "/user/bind_email", "10001", "email", "li@example.com"), "\"ok\":true");
		has(call(SVC + "/user/data", "10001", "user_id", "10001"), "\"email\":\"li@example.com\"");
		has(call(API + "/user/bindphone", "10001", "phone", "13900000021", "code", "1"), "\"status\":\"4\"");
		call(SVC + "/start/GetNewcode", null, "phone", "13900000021", "type", "3", "geetest_challenge", "c",
				"geetest_validate", "v", "geetest_seccode", "s");
		has(call(API + "/user/bindphone", "10001", "phone", "13900000021", "code", "x"), "\"status\":\"3\"");
		has(call(API + "/user/bindphone", "10001", "phone", "13900000021", "code", ApiServer.code("13900000021")),
				"\"status\":\"1\"");
		has(call(SVC + "/start/userlogin", null, "phone", "13900000021", "pass", "secret1"), "\"ok\":true");
		has(call(API + "/user/feedback", "10001", "content", "好", "contact", "1"), "\"ok\":true");
		has(call("http://app.service.example/api/v2/user/helpinfo", "10001"), "帮助");
	}

	@Test
	public void captchaPagesAndForum() throws Exception {
		String login = user("13800000022");
		has(call("http://app.lessons.example/lessons/Smsstart?time=1", null), "\"success\":1");
		has(call("http://qa.vendor.example/applogin.html?user_name=u10001&password=secret1", null), "你好");
		has(call("http://qa.vendor.example/applogin.html?user_name=u10001&password=bad", null), "登录失败");
		String token = login.replaceAll(".*\"token\":\"([0-9a-f]+)\".*", "$1");
		has(call("http://new.examrecords.example/vkeplus/phoneOnlExmtextRecord-" + token + ".html", null), "考试记录");
		has(call("http://www.study-site.example/", null), "官方网站");
		has(call("http://www.backup.example/HS_CollegeList", null, "keyword", "北京"), "{\"id\":1001,\"name\":\"北京市第一中学\"}");
		has(call("http://www.backup.example/HS_BasicSetting", null, "nickname", "梅梅", "college_id", "1001", "gender", "2"),
				"\"nickname\":\"梅梅\",\"avatar\":\"\",\"gender\":2,\"college_id\":1001");
		has(call("http://www.backup.example/HS_BasicSetting", null, "nickname", "x"), "\"code\":1");
		has(call("http://www.backup.example/HS_Suggest", null, "new_user_id", "500001", "content", "好"), "\"code\":0");
	}
}
