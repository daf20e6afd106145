package stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;

/** The stub API through HttpURLConnection, the hosts file and the trust store, signed as the client signs. */
public class ApiServerTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.start();
		ApiServer.reset();
	}

	private static String sign(String v) {
		return v + "-" + ApiServer.sha1(v + "20");
	}

	private static String query(String user) {
		return "?device=android&ver=1.0&deviceuuid=" + sign("dev") + "&timesign=" + sign("" + System.currentTimeMillis())
				+ (user == null ? "" : "&user=" + sign(user));
	}

	/** posts multipart text fields (and one file when given), as the client does */
	private static String post(String url, byte[] file, String... kv) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			b.append("--XyZ\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(b.toString().getBytes(StandardCharsets.UTF_8));
		if (file != null) {
			out.write("--XyZ\r\nContent-Disposition: form-data; name=\"uploadpic\"; filename=\"a.png\"\r\n\r\n".getBytes());
			out.write(file);
			out.write("\r\n".getBytes());
		}
		out.write("--XyZ--\r\n".getBytes());
		c.getOutputStream().write(out.toByteArray());
		return new String(read(c), StandardCharsets.UTF_8);
	}

	private static byte[] read(HttpURLConnection c) throws Exception {
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void registerWithIssuedCodeThenLogIn() throws Exception {
		String api = "http://app.service.example/api/v2/start/", svc = "http://app.campus.example/service/v2/start/";
		String phone = "13800000001";
		assertTrue(post(api + "GetNewcode" + query(null), null, "phone", "12", "type", "1").contains("invalid mobile"));
		assertTrue(post(api + "GetNewcode" + query(null), null, "phone", phone, "type", "1", "geetest_challenge", "c",
				"geetest_validate", "v", "geetest_seccode", "s").contains("\"sms\":\"1\""));
		String code = ApiServer.code(phone);
		assertTrue(code.matches("\\d{6}"));
		String wrong = code.equals("000000") ? "111111" : "000000";
		assertTrue(post(svc + "setpass" + query(null), null, "phone", phone, "pass", "secret1", "code", wrong, "type", "1")
				.contains("wrong verification code"));
		String reply = post(svc + "setpass" + query(null), null, "phone", phone, "pass", "secret1", "code", code, "type",
				"1", "channel", "1");
		assertTrue(reply, reply.contains("\"userid\":\"10001\""));
		reply = post(svc + "reg" + query("10001"), null, "nickname", "Li Lei", "role", "1", "school_id", "1001",
				"grade_id", "8", "province_id", "11", "city_id", "1101", "area_id", "110105", "gender", "1");
		assertTrue(reply, reply.contains("\"school_name\":\"北京市第一中学\"") && reply.contains("\"area_name\":\"朝阳区\""));

		assertEquals("{\"ok\":false,\"error\":\"wrong mobile number or password\"}",
				post(svc + "userlogin" + query(null), null, "phone", phone, "pass", "secret2"));
		reply = post(svc + "userlogin" + query(null), null, "phone", phone, "pass", "secret1");
		assertTrue(reply, reply.startsWith("{\"ok\":true") && reply.contains("\"nickname\":\"Li Lei\""));
		// editpass is the one call over https (the stub's certificate is in the trust store)
		reply = post("https://app.classhub.example/classhub/v2/start/editpass" + query("10001"), null, "phone", phone,
				"oldpass", "secret1", "newpass", "secret3");
		assertTrue(reply, reply.contains("\"status\":\"1\""));
	}

	@Test
	public void uploadIsServedBackAndBadSignatureRefused() throws Exception {
		String phone = "13800000002", api = "http://app.service.example/api/v2/start/";
		post(api + "getcode" + query(null), null, "phone", phone, "type", "1");
		post(api + "setpass" + query(null), null, "phone", phone, "pass", "secret1", "code", ApiServer.code(phone), "type", "1");
		HttpURLConnection pic = (HttpURLConnection) new URL("http://app.classhub.example/files/startup.png").openConnection();
		byte[] png = read(pic);
		String reply = post("http://app.campus.example/service/v2/upfile/Head" + query("10001"), png, "type", "6",
				"makethumb", "1", "thumbparam", "{\"maxWidth\":150,\"maxHeight\":150}");
		String url = reply.replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");
		String thumb = reply.replaceAll(".*\"thumburl\":\"([^\"]+)\".*", "$1");
		assertArrayEquals(png, read((HttpURLConnection) new URL(url).openConnection()));
		assertNotEquals(url, thumb);

		String forged = query(null).replace("&timesign=", "&timesign=1");
		assertTrue(post(api + "agreement" + forged, null).contains("bad request signature"));
		assertTrue(post("http://app.classhub.example/classhub/v2/user/checkprofile" + query("10002"), null)
				.contains("please log in first"));
	}
}
