package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The forum module's API as com.zalsaro.network.JsonRequestHandler calls it: form POSTs, "new_user_id" of the caller. */
public class ZalsaroApiTest {
	@Before
	public void setUp() throws Exception {
		ApiServer.start();
		ApiServer.reset();
		for (String id : new String[] { "500001", "500002" }) {
			Map<String, String> u = new HashMap<>();
			u.put("new_user_id", id);
			u.put("nickname", "u" + id);
			u.put("avatar", "");
			ApiServer.users.put(id, u);
		}
	}

	private static JSONObject post(String action, String... kv) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.backup.example/" + action).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		c.getOutputStream().write(b.toString().getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void topicIsPostedCommentedLikedAndOnlyItsAuthorDeletesIt() throws Exception {
		assertEquals("请先登录", post("HS_Topic/post", "board_id", "2", "title", "t", "content", "c").getString("message"));
		int id = post("HS_Topic/post", "new_user_id", "500001", "board_id", "2", "title", "极限", "content", "怎么求").getInt("id");
		assertEquals(1, post("HS_Topic", "board_id", "2").getJSONArray("list").length());
		assertEquals(1, post("HS_Comment", "new_user_id", "500002", "topic_id", "" + id, "content", "洛必达").getInt("comment_count"));
		assertEquals(1, post("HS_UserLike", "new_user_id", "500002", "topic_id", "" + id, "is_liked", "true").getInt("like_count"));
		JSONObject view = post("HS_Topic/View", "new_user_id", "500002", "topic_id", "" + id);
		assertTrue(view.getBoolean("is_liked"));
		assertEquals("洛必达", view.getJSONArray("list").getJSONObject(0).getString("content"));
		assertEquals(1, post("HS_Topic/post", "new_user_id", "500002", "delete_id", "" + id).getInt("code"));
		assertEquals(0, post("HS_Topic/post", "new_user_id", "500001", "delete_id", "" + id).getInt("code"));
		assertEquals(0, post("HS_Topic", "board_id", "2").getJSONArray("list").length());
	}

	@Test
	public void boardChoiceIsKeptPerUser() throws Exception {
		assertEquals(3, post("HS_Board/Select", "type", "0").getJSONArray("list").length());
		post("HS_Board/Select", "new_user_id", "500001", "type", "0", "list", "[{\"board_id\":\"3\",\"priority\":0},{\"board_id\":\"1\",\"priority\":1}]");
		JSONObject mine = post("HS_Board/Select", "new_user_id", "500001", "type", "0");
		assertEquals(3, mine.getJSONArray("list").getJSONObject(0).getInt("board_id"));
		assertEquals(1, mine.getJSONArray("boards").length());
	}
}
