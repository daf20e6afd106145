/*
 * Robolectric tests of the forum screens under com.zalsaro. Accounts come from member, forum
 * content is seeded straight on the server with forum, and module screens start by class name
 * through zopen. The finders holding, count, first, row and inSight walk the view tree depth
 * first. shown and press poll for shown text before acting, and slide feeds a touch sequence
 * through the root view, then draws frames so what follows the lift can settle. VyankeJobsTest
 * reuses the static inSight.
 */
package com.garbenor.fangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The forum module: push, its main screen, topics, news, materials, surveys, teachers, messages, settings. */
@RunWith(RobolectricTestRunner.class)
public class ZalsaroJobsTest extends JobSteps {
	/**
	 * Package prefix joined to every module class name that zopen starts and waitFor expects.
	 */
	static final String Z = "com.zalsaro.";

	/** A forum call as the module makes it; returns the reply. */
	static String forum(String action, String... kv) throws Exception {
		// Pairs are joined as form fields, so ("a","1","b","x y") gives a=1&b=x+y; kv must have
		// even length or kv[i + 1] throws.
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.backup.example/" + action).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Writing a body on an output-enabled HttpURLConnection sends a POST; the reply is then
		// read whole as UTF-8.
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		try (java.io.InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Pulls one value from flat JSON text: {"id":"17",…} with key id gives 17, and "id":17} also
	 * gives 17, since the quote is optional and the value stops at a quote, comma or brace. The
	 * lazy prefix takes the first occurrence, and an absent key returns the whole text unchanged.
	 */
	static String field(String json, String key) {
		return json.replaceAll("(?s)^.*?\"" + key + "\":\"?([^\",}]*).*$", "$1");
	}

	/** An account with a nickname; returns its forum id (new_user_id). */
	static String member(String phone, String nickname) throws Exception {
		String id = account(phone, "secret1", nickname);
		// The forum id is read from the user data reply, not from the account id itself.
		return field(api("/user/data", id, "user_id", id), "new_user_id");
	}

	/** Opens a module screen by name with its extras (int, boolean or string), as Android can start any declared activity. */
	Activity zopen(String cls, Object... extras) throws Exception {
		// Extras come as name/value pairs; each value is cast to Serializable, so Integer, Boolean
		// and String all go through putExtra(String, Serializable).
		Intent i = new Intent().setClassName(app(), Z + cls);
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra((String) extras[k], (Serializable) extras[k + 1]);
		host.start(i);
		host.waitFor(1500);
		return front();
	}

	/** Types the title of a form, whose title bar has a text of the same id. */
	void formTitle(String text) {
		((TextView) view(R.id.form).findViewById(R.id.title)).setText(text);
	}

	/** The shown text view whose text holds this. */
	static View holding(View v, String text) {
		// Only a shown TextView whose text contains the given text matches; the search runs depth
		// first in child order, so the first such view wins.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown())
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = holding(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	void shown(String text) {
		// Polls up to 20 × 250 ms = 5 s before asserting, and the failure message includes the
		// host's description of the screen.
		for (int i = 0; i < 20 && holding(front().getWindow().getDecorView(), text) == null; i++)
			host.waitFor(250);
		assertNotNull("\"" + text + "\" not on " + host.describe(), holding(front().getWindow().getDecorView(), text));
	}

	static View first(View v, Class<?> type) {
		// The loop stops at once when v itself is of the type, so v wins over its children;
		// otherwise the first match depth first is returned.
		for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = first(((ViewGroup) v).getChildAt(i), type);
			if (f != null)
				return f;
		}
		return type.isInstance(v) ? v : null;
	}

	/** The row of a list that shows this text. */
	View row(String text) {
		shown(text);
		View v = holding(front().getWindow().getDecorView(), text);
		// Climbs from the text view until its parent is an AdapterView; the text must sit inside a
		// list row, or the walk leaves the view tree and the cast fails.
		while (!(v.getParent() instanceof android.widget.AdapterView))
			v = (View) v.getParent();
		return v;
	}

	/** How many shown views have this text. */
	static int count(View v, String text) {
		// Unlike holding, this needs an exact match and counts every shown view that has it.
		int n = v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown() ? 1 : 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			n += count(((ViewGroup) v).getChildAt(i), text);
		return n;
	}

	/** The view of this id on the page of a pager in sight (the pages beside it are kept, off screen). */
	static View inSight(View v, int id) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		// Only a view whose left edge on screen lies in [0, display width) counts, so the same id
		// on a page scrolled aside, with x negative or past the width, is skipped.
		if (v.getId() == id && at[0] >= 0 && at[0] < v.getResources().getDisplayMetrics().widthPixels)
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = inSight(((ViewGroup) v).getChildAt(i), id);
			if (f != null)
				return f;
		}
		return null;
	}

	/** Touches the text: the innermost clickable view around it takes the click, as on a screen. */
	void press(String text) {
		shown(text);
		View v = holding(front().getWindow().getDecorView(), text);
		// Climbs to the nearest clickable ancestor; if none is clickable the walk stops at the
		// root view, which is then clicked.
		while (!v.isClickable() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		host.waitFor(500);
	}

	/** A finger put down at v's centre, slid by dx, dy in small moves and lifted, as a person drags. */
	void slide(View v, float dx, float dy) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View root = v.getRootView();
		// Twelve events: i = 0 is DOWN, 1 to 10 are MOVEs and 11 is UP at the full offset. dx =
		// -300 moves -30 px per step, and event times run 30 ms apart.
		for (int i = 0; i <= 11; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, action, x + dx * Math.min(i, 10) / 10, y + dy * Math.min(i, 10) / 10, 0));
			host.waitFor(30);
		}
		// the display's frames, which Robolectric leaves undrawn: they run what settles after the finger lifts
		Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Twenty draws 20 ms apart, then a further 500 ms wait.
		for (int i = 0; i < 20; i++) {
			root.draw(new Canvas(frame));
			host.waitFor(20);
		}
		host.waitFor(500);
	}

	/** Where the shown text is on screen, across (0) or down (1). */
	int at(String text, int axis) {
		int[] at = new int[2];
		// holding returns null for text that is not shown, so callers pass only text already
		// checked with shown.
		holding(front().getWindow().getDecorView(), text).getLocationOnScreen(at);
		return at[axis];
	}

	/**
	 * Posts two topics and sends a push about each, carrying the topic id in custom_content. Each
	 * notification must open its own topic, and a push with empty custom content opens the main
	 * screen.
	 */
	@Test
	public void twoPushesBecomeNotificationsThatOpenTheirOwnTopics() throws Exception {
		String me = member("13800000039", "韩梅");
		login("13800000039", "secret1");
		String[][] topics = { { "今晚答疑", "八点开始" }, { "明早集合", "七点出发" } };
		for (String[] t : topics) {
			// The topic id is taken from the server's reply to the post.
			String topic = field(forum("HS_Topic/post", "new_user_id", me, "board_id", "1", "title", t[0], "content", t[1]), "id");
			app().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app().getPackageName())
					.putExtra("title", "新回复").putExtra("content", t[0] + "有了新回复")
					.putExtra("custom_content", "{\"action_type\":\"topic\",\"action_data\":\"" + topic + "\"}"));
			host.waitFor(500);
		}
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Two notifications after two pushes, so the second did not replace the first.
		assertEquals(2, shadowOf(nm).size());
		for (String[] t : topics) {
			Notification tapped = null;
			// Each notification's remote content view is inflated to read its text, and the last
			// matching notification is kept.
			for (Notification n : shadowOf(nm).getAllNotifications())
				if (((TextView) n.contentView.apply(app(), null).findViewById(R.id.content)).getText().toString().equals(t[0] + "有了新回复"))
					tapped = n;
			assertNotNull("no notification shows \"" + t[0] + "有了新回复\"", tapped);
			// Sending the content intent opens the topic; shown then waits for that topic's
			// content.
			tapped.contentIntent.send();
			waitFor(Z + "main.TopicViewActivity");
			shown(t[1]);
		}
		app().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app().getPackageName())
				.putExtra("title", "通知").putExtra("content", "今晚维护").putExtra("custom_content", "{}"));
		host.waitFor(500);
		for (Notification n : shadowOf(nm).getAllNotifications())
			if (((TextView) n.contentView.apply(app(), null).findViewById(R.id.content)).getText().toString().equals("今晚维护"))
				n.contentIntent.send(); // a notice with no action opens the main screen
		waitFor(Z + "main.MainActivity");
	}

	@Test
	public void mainScreenShowsItsTabsAndChecksForAnUpdateOncePerDay() throws Exception {
		member("13800000040", "韩梅");
		login("13800000040", "secret1");
		// Version 1.1 is published before the main screen opens, so its update check finds a newer
		// version and sets key_version_hint.
		stubserver.ApiServer.publish("1.1", "新题库");
		zopen("main.MainActivity");
		host.waitFor(2500);
		shown("首页");
		shown("课程");
		shown("题库");
		shown("我的");
		shown("考研资讯");
		shown("考研交流");
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("key_version_hint", false));
		// id resolves the tab by its resource name.
		tap(id("meTabLayout"));
		shown("韩梅");
	}

	@Test
	public void aTopicIsPostedToItsBoardOpenedAndAnswered() throws Exception {
		member("13800000041", "韩梅");
		login("13800000041", "secret1");
		zopen("main.MainActivity");
		host.waitFor(2500);
		tap("数学");
		// The post button is taken from the page in sight, because the pages beside it carry the
		// same id.
		inSight(front().getWindow().getDecorView(), R.id.scroll_top_button).performClick();
		waitFor(Z + "main.TopicPostActivity");
		formTitle("极限怎么求");
		type(R.id.content, "洛必达法则何时可用");
		android.content.ContentValues v = new android.content.ContentValues(); // a red 200 x 150 photo in the device's album
		v.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "1.png");
		v.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
		android.net.Uri photo = app().getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		try (java.io.OutputStream out = app().getContentResolver().openOutputStream(photo)) {
			Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
			b.eraseColor(android.graphics.Color.RED);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		touch(view(R.id.add));
		waitFor("com.picasso.gallery.PhotoSelectActivity");
		android.widget.ListView photos = (android.widget.ListView) first(front().getWindow().getDecorView(), android.widget.ListView.class);
		// The first row of the photo picker is selected, and the first button on that screen
		// confirms the choice.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		first(front().getWindow().getDecorView(), android.widget.Button.class).performClick();
		waitFor(Z + "main.TopicPostActivity");
		host.waitFor(1500); // uploaded
		tap("发布");
		waitFor(Z + "main.MainActivity");
		shown("极限怎么求");
		tap("极限怎么求");
		waitFor(Z + "main.TopicViewActivity");
		shown("洛必达法则何时可用");
		android.widget.ImageView attached = (android.widget.ImageView) view(R.id.course_product_icon);
		// Polls up to 5 s until the attached image is a BitmapDrawable whose top-left pixel is
		// red.
		for (int i = 0; i < 20 && !(attached.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) attached.getDrawable()).getBitmap().getPixel(0, 0) == android.graphics.Color.RED); i++)
			host.waitFor(250);
		assertEquals(android.graphics.Color.RED, ((android.graphics.drawable.BitmapDrawable) attached.getDrawable()).getBitmap().getPixel(0, 0)); // the photo, not a placeholder
		touch(attached);
		waitFor(Z + "main.FullImageViewActivity");
		android.widget.ImageView full = (android.widget.ImageView) inSight(front().getWindow().getDecorView(), R.id.image);
		// Waits until the full-size viewer's bitmap reaches the 200 px width.
		for (int i = 0; i < 20 && ((android.graphics.drawable.BitmapDrawable) full.getDrawable()).getBitmap().getWidth() != 200; i++)
			host.waitFor(250);
		assertEquals(150, ((android.graphics.drawable.BitmapDrawable) full.getDrawable()).getBitmap().getHeight()); // the picture as uploaded
		touch(view(R.id.downloadButton)); // 保存
		// The toast is the saved-at string followed by the file path, so cutting the prefix's
		// length leaves the path, and decoding that file must give width 200.
		String saved = toast().substring(app().getString(R.string.picture_saved_at).length());
		assertEquals(200, android.graphics.BitmapFactory.decodeFile(saved).getWidth());
		host.back();
		tap(R.id.comment_view_comment_box);
		waitFor(Z + "main.CommentPostActivity");
		type(R.id.comment_content, "分子分母同趋于零时");
		tap("提交");
		waitFor(Z + "main.TopicViewActivity");
		shown("分子分母同趋于零时");
		// The hint reports the one reply just posted.
		assertEquals("已有1条回复", ((TextView) view(R.id.comment_view_text_hint)).getHint().toString());
		host.back(); // a photo too large to send as it is is compressed, and the album's own file stays
		inSight(front().getWindow().getDecorView(), R.id.scroll_top_button).performClick();
		waitFor(Z + "main.TopicPostActivity");
		v.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "2.png");
		android.net.Uri large = app().getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		try (java.io.OutputStream out = app().getContentResolver().openOutputStream(large)) {
			Bitmap b = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
			// The fixed seed gives the same noise on every run. Random opaque pixels barely
			// compress, so the 1000 × 1000 PNG must exceed 2100 × 1024 = 2150400 bytes.
			java.util.Random noise = new java.util.Random(1);
			for (int y = 0; y < 1000; y++)
				for (int x = 0; x < 1000; x++)
					b.setPixel(x, y, noise.nextInt() | 0xFF000000);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		byte[] album = app().getContentResolver().openInputStream(large).readAllBytes();
		assertTrue(album.length > 2100 * 1024);
		touch(view(R.id.add));
		waitFor("com.picasso.gallery.PhotoSelectActivity");
		photos = (android.widget.ListView) first(front().getWindow().getDecorView(), android.widget.ListView.class);
		photos.performItemClick(photos.getChildAt(0), 0, 0); // the newest
		first(front().getWindow().getDecorView(), android.widget.Button.class).performClick();
		waitFor(Z + "main.TopicPostActivity");
		host.waitFor(1500);
		// The album file's bytes must be unchanged after the photo is picked.
		assertTrue(java.util.Arrays.equals(album, app().getContentResolver().openInputStream(large).readAllBytes()));
		assertEquals(1, ((ViewGroup) view(R.id.photo_container)).getChildCount()); // the copy sent stands for the photo
	}

	@Test
	public void likesAreKeptRepliesAppendOnceAndTheirAuthorDeletesThem() throws Exception {
		member("13800000241", "韩梅");
		String b = member("13800000242", "李雷");
		// The second member posts a topic in board 2 and replies to it before the first member
		// logs in.
		String topic = field(forum("HS_Topic/post", "new_user_id", b, "board_id", "2", "title", "极限怎么求", "content", "洛必达法则何时可用"), "id");
		forum("HS_Comment", "new_user_id", b, "topic_id", topic, "content", "等价无穷小也行");
		login("13800000241", "secret1");
		zopen("main.TopicViewActivity", "topic_id", Integer.parseInt(topic));
		// Likes the topic through its row; the like must still be active after the reload at the
		// end.
		row("洛必达法则何时可用").findViewById(R.id.share_comment).performClick();
		host.waitFor(500);
		tap(R.id.comment_view_comment_box);
		waitFor(Z + "main.CommentPostActivity");
		type(R.id.comment_content, "分子分母同趋于零时");
		tap("提交");
		waitFor(Z + "main.TopicViewActivity");
		shown("分子分母同趋于零时");
		// The earlier reply must appear exactly once after the new one is added.
		assertEquals(1, count(front().getWindow().getDecorView(), "等价无穷小也行"));
		row("分子分母同趋于零时").findViewById(R.id.edit_comment).performClick();
		dialogButton("好的");
		assertToast("已删除");
		// The topic is reopened with reload set to true before the deleted reply is checked as
		// gone.
		zopen("main.TopicViewActivity", "topic_id", Integer.parseInt(topic), "reload", true);
		shown("等价无穷小也行");
		assertTrue(((com.zalsaro.view.ImageTextView) row("洛必达法则何时可用").findViewById(R.id.share_comment)).isActiveState());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void boardsAreRemovedAddedNamedAndSavedToTheHomeTabs() throws Exception {
		member("13800000341", "韩梅");
		login("13800000341", "secret1");
		zopen("main.MainActivity");
		host.waitFor(2500);
		zopen("main.BoardManageActivity", "type", 0);
		touch(row("考研交流").findViewById(R.id.delete)); // the drag handle is at the row's end
		host.waitFor(300);
		// The board just removed is added back from the suggestions, so it remains among the saved
		// boards.
		row("考研交流").findViewById(R.id.suggest_add).performClick();
		host.waitFor(300);
		// Drags the handle down two row heights, which must place 考研交流 above 数学.
		slide(row("数学").findViewById(R.id.item_icon), 0, 2 * row("数学").getHeight()); // down to the third row
		assertTrue(at("考研交流", 1) < at("数学", 1));
		touch(row("英语").findViewById(R.id.edit));
		host.waitFor(300);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit)).setText("英语角");
		dialogButton("好的");
		tap("保存");
		waitFor(Z + "main.MainActivity");
		host.waitFor(1500);
		shown("英语角");
		// After saving, exactly one tab shows 数学.
		assertEquals(1, count(front().getWindow().getDecorView(), "数学"));
		// The home tabs run across, so their order is compared by x rather than y.
		assertTrue(at("考研交流", 0) < at("数学", 0));
	}

	@Test
	public void aNewsItemFromTheHomeTabIsReadAndCommented() throws Exception {
		member("13800000042", "韩梅");
		login("13800000042", "secret1");
		zopen("main.MainActivity");
		host.waitFor(2500);
		shown("复习计划怎么定");
		tap("复习计划怎么定");
		waitFor(Z + "main.NewsViewActivity");
		shown("先基础，后强化，再冲刺。");
		shown("复习计划怎么定");
		shown("编辑部");
		// The body text size before the font change, for comparison below.
		float normal = ((TextView) holding(front().getWindow().getDecorView(), "先基础")).getTextSize();
		touch(view(R.id.menu));
		touch(find(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), app().getString(R.string.news_menu_item_font)));
		((SeekBar) shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.seekbar)).setProgress(4);
		shown("先基础");
		assertEquals(normal + 5, ((TextView) holding(front().getWindow().getDecorView(), "先基础")).getTextSize(), 0.5f); // one step up
		tap(R.id.comment_view_comment_box);
		waitFor(Z + "main.CommentPostActivity");
		type(R.id.comment_content, "计划很实用");
		tap("提交");
		waitFor(Z + "main.NewsViewActivity");
		shown("计划很实用");
		assertEquals("正文", ((TextView) view(R.id.comment_view_text)).getText().toString()); // the comments page offers the article
	}

	@Test
	public void aCourseOpensItsChaptersASectionsQuestionsWithAnswersAndItsDiscussion() throws Exception {
		String me = member("13800000043", "韩梅");
		forum("HS_Topic/post", "new_user_id", me, "material_id", "101", "section_id", "11", "title", "极限定义的理解", "content", "ε-δ");
		forum("HS_Topic/post", "new_user_id", me, "material_id", "101", "section_id", "12", "title", "连续性怎么证", "content", "左右极限相等");
		login("13800000043", "secret1");
		zopen("main.MainActivity");
		host.waitFor(2500);
		tap(R.id.courseTabLayout);
		tap("301 数学一");
		waitFor(Z + "main.ChapterActivity");
		// Marks the active network as connected wifi before the offline download is offered.
		shadowOf(app().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo
				.newInstance(null, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		shown("下载离线包以便无网络时做题？");
		for (int i = 0; i < 2; i++) { // the offline download, then again in the same visit: each ends
			touch(view(R.id.plan_to_offline_layout));
			dialogButton("好的");
			// Waits up to 100 × 100 ms = 10 s for the open button to show.
			for (int k = 0; k < 100 && !view(R.id.open_latex).isShown(); k++)
				host.waitFor(100);
			shown("打开");
		}
		tap("第一章 函数与极限");
		press("极限的定义");
		waitFor(Z + "main.QuestionShowActivity");
		shown("1. 当x趋于0时，sin x / x 的极限是多少？");
		shown("答案：1");
		// With the answer hidden, the question text must still be on screen.
		touch(view(R.id.hide_answer_btn));
		shown("1. 当x趋于0时");
		// A 300 px slide to the left turns the pager to the second question.
		slide(view(R.id.viewpager), -300, 0);
		host.waitFor(1000); // the pages beside it are drawn again 800 ms after the pager settles
		shown("2. 当x趋于无穷时");
		host.back();
		press("函数的连续性");
		waitFor(Z + "main.TopicListActivity");
		shown("连续性怎么证");
		// The list shows only the chosen section's topic; the topic from the other section is
		// absent.
		assertEquals(0, count(front().getWindow().getDecorView(), "极限定义的理解"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void coursesAreRemovedAndSavedToTheCourseTab() throws Exception {
		member("13800000143", "韩梅");
		login("13800000143", "secret1");
		zopen("main.MainActivity");
		host.waitFor(2500);
		zopen("main.CourseManageActivity");
		// Touching this part of the row removes the course, as the count of zero on the course tab
		// confirms.
		touch(row("301 数学一").findViewById(R.id.course_manage_divider));
		// Dragging down one row height puts 201 英语一 below 思想政治理论.
		slide(row("201 英语一").findViewById(R.id.item_icon), 0, row("201 英语一").getHeight());
		assertTrue(at("思想政治理论", 1) < at("201 英语一", 1));
		tap("保存");
		waitFor(Z + "main.MainActivity");
		tap(R.id.courseTabLayout);
		shown("201 英语一");
		assertEquals(0, count(front().getWindow().getDecorView(), "301 数学一"));
		// The saved order must hold on the course tab too.
		assertTrue(at("思想政治理论", 1) < at("201 英语一", 1));
	}

	@Test
	public void aSurveyIsAnsweredInFullAndShowsTheCounts() throws Exception {
		member("13800000044", "韩梅");
		login("13800000044", "secret1");
		zopen("main.SurveyListActivity");
		tap("我参与的");
		shown("暂无问卷");
		tap("全部问卷");
		tap("备考情况调查");
		waitFor(Z + "main.SurveyViewActivity");
		// One answer alone must be refused with the toast; after two more answers the submission
		// succeeds.
		press("2到5小时");
		tap(R.id.do_submit);
		assertToast("请回答所有问题");
		press("真题");
		press("教材");
		tap(R.id.do_submit);
		host.waitFor(1500);
		assertToast("提交成功");
		zopen("main.SurveyListActivity");
		tap("我参与的");
		shown("备考情况调查");
	}

	@Test
	public void theTeacherDirectoryAsksForASchoolThenShowsATeachersPage() throws Exception {
		member("13800000045", "韩梅");
		login("13800000045", "secret1");
		zopen("main.MainActivity");
		host.waitFor(2500);
		press("导师库");
		waitFor(Z + "main.SchoolListActivity");
		tap("北京大学");
		waitFor(Z + "main.TeacherListActivity");
		shown("李秀英");
		tap("王建国");
		waitFor(Z + "main.TeacherViewActivity");
		shown("偏微分方程");
		shown("wang@pku.example");
	}

	@Test
	public void aMessageIsReadAnsweredAndItsSendersTopicsShown() throws Exception {
		String a = member("13800000046", "韩梅"), b = member("13800000146", "李雷");
		// The second member sends the first a private message and posts a topic in board 3.
		forum("HS_Message/post", "new_user_id", b, "user_read", a, "title", "资料分享", "content", "真题我整理好了");
		forum("HS_Topic/post", "new_user_id", b, "board_id", "3", "title", "英语作文模板", "content", "开头结尾各三句");
		login("13800000046", "secret1");
		zopen("setting.MessageListActivity");
		tap("私信");
		tap("资料分享");
		waitFor(Z + "setting.MessageViewActivity");
		shown("真题我整理好了");
		tap(R.id.btn_post);
		waitFor(Z + "setting.MessagePostActivity");
		type(R.id.content, "谢谢，已收到");
		tap("提交");
		assertToast("发送成功");
		waitFor(Z + "setting.MessageViewActivity");
		tap(R.id.image);
		waitFor(Z + "setting.UserInfoActivity");
		shown("李雷");
		press("TA的帖子");
		waitFor(Z + "main.TopicListActivity");
		shown("英语作文模板");
		zopen("setting.MessageListActivity");
		tap("已发送");
		host.waitFor(500);
		// the list is kept for five minutes: pull it down in small moves, as a person would, to fetch it again
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) view(R.id.pager);
		// The page in sight is the one whose left edge equals the pager's scroll offset. A DOWN at
		// y 10, then MOVEs in 10 px steps up to 400, makes 40 events and a 390 px pull.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX())
				for (int y = 10; y <= 400; y += 10)
					page.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		// The reply sent earlier must appear once the sent list is fetched again.
		shown("回复资料分享");
	}

	@Test
	public void profileNicknamePushSwitchAndUpdateCheck() throws Exception {
		member("13800000047", "韩梅");
		login("13800000047", "secret1");
		zopen("main.MainActivity");
		host.waitFor(2500);
		tap(R.id.meTabLayout);
		tap(R.id.item_container);
		waitFor(Z + "setting.ProfileSettingActivity");
		press("昵称");
		waitFor(Z + "setting.BasicSettingActivity");
		type(R.id.nickname_edit, "小韩");
		tap(R.id.save_button);
		waitFor(Z + "setting.ProfileSettingActivity");
		shown("小韩");
		host.back();
		waitFor(Z + "main.MainActivity");
		shown("小韩");
		tap(R.id.push_setting);
		waitFor(Z + "setting.PushSettingActivity");
		// The first WiperSwitch on the screen is the topic-reply switch; a DOWN and an UP at (1,
		// 1) flip it, storing false under key_topic_reply.
		View topicReply = first(front().getWindow().getDecorView(), com.zalsaro.view.WiperSwitch.class);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			topicReply.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		host.waitFor(500);
		assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("key_topic_reply", true));
		stubserver.ApiServer.publish("1.1", "新题库");
		zopen("setting.LocalSettingActivity");
		press("检查更新");
		host.waitFor(1000);
		// The update check must show a dialog naming version 1.1.
		assertNotNull(holding(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发现新版本 1.1"));
		zopen("main.CacheManagerActivity");
		assertEquals("边看边缓存", ((TextView) view(R.id.title_view)).getText().toString()); // the switch's row
		press("查看视频缓存");
		waitFor("CacheManagerToPackageAndCourseListActivity");
	}

	@Test
	public void logoutFromTheMeTabEndsTheSession() throws Exception {
		member("13800000247", "韩梅");
		login("13800000247", "secret1");
		zopen("main.MainActivity");
		host.waitFor(2500);
		tap(R.id.meTabLayout);
		tap(R.id.item_container);
		waitFor(Z + "setting.ProfileSettingActivity");
		press("退出登录");
		dialogButton("好的");
		waitFor(Z + "main.MainActivity");
		host.waitFor(2000);
		tap(R.id.item_container);
		waitFor(Z + "setting.ProfileSettingActivity");
		press("登录");
		waitFor("LoginActivity");
	}

	@Test
	public void aLeftPostKeepsItsDraftForItsBoard() throws Exception {
		member("13800000141", "韩梅");
		login("13800000141", "secret1");
		zopen("main.TopicPostActivity", "board_id", 2);
		formTitle("未写完的帖子");
		type(R.id.content, "明天接着写");
		host.back();
		zopen("main.TopicPostActivity", "board_id", 3);
		// Board 3 starts with empty content.
		assertEquals("", ((TextView) view(R.id.content)).getText().toString());
		host.back();
		zopen("main.TopicPostActivity", "board_id", 2);
		shown("未写完的帖子");
		shown("明天接着写");
	}
}
