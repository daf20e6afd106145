package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/** SocialApi's rules, as the runners call it: contacts and search, notices and favourites, moments. */
public class SocialApiTest {
	private static final String API = "http://app.service.example/api/v2";
	private String a, b, c;

	private static String sign(String v) {
		return v + "-" + ApiServer.sha1(v + "20");
	}

	private static String call(String path, String user, String... kv) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(API + path + "?deviceuuid=" + sign("dev") + "&timesign="
				+ sign("1") + (user == null ? "" : "&user=" + sign(user))).openConnection();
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

	private static String user(String phone, String nickname, String school) throws Exception {
		call("/start/GetNewcode", null, "phone", phone, "type", "1", "geetest_challenge", "c", "geetest_validate", "v",
				"geetest_seccode", "s");
		String id = field(call("/start/setpass", null, "phone", phone, "pass", "secret1", "code", ApiServer.code(phone),
				"type", "1"), "userid");
		call("/start/reg", id, "nickname", nickname, "school_id", school);
		return id;
	}

	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
		assertTrue(json, m.find());
		return m.group(1);
	}

	private static void has(String reply, String part) {
		assertTrue(reply, reply.contains(part));
	}

	private static final String PROSODY = System.getProperty("stub.prosody.data", "");

	/** A test points the stub at rosters of its own; the chat server's data is back after it. */
	@org.junit.After
	public void tearDown() {
		System.setProperty("stub.prosody.data", PROSODY);
	}

	@Before
	public void setUp() throws Exception {
		ApiServer.start();
		ApiServer.reset();
		a = user("13900000001", "李雷", "1001");
		b = user("13900000002", "韩梅梅", "1001");
		c = user("13900000003", "王芳", "1002");
	}

	@Test
	public void contactsComeFromTheChatRostersAndTheSchool() throws Exception {
		Path data = Files.createTempDirectory("prosody");
		Files.createDirectories(data.resolve("im%2eexample/roster"));
		Files.writeString(data.resolve("im%2eexample/roster/" + a + ".dat"), "return {\n\t[\"" + b
				+ "@im.example\"] = {\n\t\t[\"subscription\"] = \"both\";\n\t};\n\t[\"" + c
				+ "@im.example\"] = {\n\t\t[\"subscription\"] = \"to\";\n\t};\n};\n");
		System.setProperty("stub.prosody.data", data.toString());
		String book = call("/user/tellbook", a);
		has(book, "\"nickname\":\"韩梅梅\"");
		assertTrue(book, !book.contains("王芳"));
		has(book, "\"id\":\"org1001\"");
		has(call("/user/organizelist", a, "organize_id", "org1001"), "\"user_id\":\"" + b + "\"");
		has(call("/user/getuserinfolist", a, "uid", "[\"" + c + "\"]"), "\"nickname\":\"王芳\"");
		has(call("/user/search", a, "k", "王", "offset", "0", "size", "20"), "\"user_id\":\"" + c + "\"");
		has(call("/user/search", a, "k", "", "offset", "0", "size", "20"), "\"ok\":false");
	}

	@Test
	public void noticesPageAndFavouritesAreKeptOnce() throws Exception {
		String page = call("/notice/list", a, "type_id", "1", "offset", "0", "size", "1");
		has(page, "\"hasmore\":true");
		has(call("/notice/list", a, "type_id", "1", "offset", "1", "size", "1"), "\"hasmore\":false");
		String notice = field(page, "id");
		String fav = field(call("/user/addcollect", a, "type", "5", "data", notice), "collect_id");
		has(call("/user/addcollect", a, "type", "5", "data", notice), "\"ok\":false");
		has(call("/notice/det", a, "notice_id", notice), "\"url\":\"" + fav + "\"");
		has(call("/user/collect", a, "type", "5", "offset", "0", "size", "10"), "\"notice_id\":\"" + notice + "\"");
		call("/user/deletecollect", a, "collect_id", fav);
		assertTrue(!call("/notice/det", a, "notice_id", notice).contains("\"selected\":true"));
	}

	@Test
	public void momentsArePostedPraisedCommentedAndDeletedByTheirOwner() throws Exception {
		has(call("/moments/post", a, "is_public", "1", "content", "", "pic", "[]"), "\"ok\":false");
		String m = field(call("/moments/post", a, "is_public", "1", "content", "今天天气好", "pic",
				"[{\"pic\":\"http://x/1.jpg\",\"thumbpic\":\"http://x/1s.jpg\"}]"), "moment_id");
		has(call("/moments/list", b, "type", "1", "offset", "0", "size", "20"), "今天天气好");
		assertTrue(!call("/moments/list", c, "type", "1", "offset", "0", "size", "20").contains("今天天气好"));
		has(call("/moments/home", c, "user_id", a, "offset", "0", "size", "20"), "今天天气好");
		has(call("/moments/addpraise", b, "moment_id", m), "\"status\":1,\"praisenum\":1");
		has(call("/moments/addpraise", b, "moment_id", m), "\"status\":2,\"praisenum\":0");
		call("/moments/addcommon", b, "moment_id", m, "content", "真的");
		has(call("/moments/det", a, "moment_id", m, "last", "0", "size", "20"), "\"info\":\"真的\"");
		has(call("/moments/list", a, "type", "2", "offset", "0", "size", "0"), "\"newmsg\":2");
		has(call("/moments/msglist", a, "readnew", "1", "offset", "0", "size", "20"), "\"info\":\"真的\"");
		has(call("/moments/msglist", a, "readnew", "1", "offset", "0", "size", "20"), "\"list\":[]");
		has(call("/moments/momentdel", b, "moment_id", m), "\"ok\":false");
		call("/moments/momentdel", a, "moment_id", m);
		has(call("/moments/det", a, "moment_id", m, "last", "0", "size", "20"), "\"ok\":false");
	}

	@Test
	public void feedPagesEndAndPrivateMoodsStayWithFriends() throws Exception {
		for (int i = 0; i < 3; i++)
			call("/moments/post", a, "is_public", "1", "content", "第" + i + "条", "pic", "[]");
		call("/moments/post", a, "is_public", "0", "content", "只给好友", "pic", "[]");
		String first = call("/moments/list", b, "type", "1", "offset", "0", "size", "2");
		has(first, "\"hasmore\":true");
		assertEquals("2", field(first, "offset"));
		String last = call("/moments/list", b, "type", "1", "offset", "2", "size", "2");
		has(last, "\"hasmore\":false");
		assertTrue(last, !(first + last).contains("只给好友"));
		has(call("/moments/list", a, "type", "2", "offset", "0", "size", "20"), "只给好友");
	}
}
