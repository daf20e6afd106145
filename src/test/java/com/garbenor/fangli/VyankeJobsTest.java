/*
 * Robolectric tests of the logged-in app. Each test makes a fresh account through loggedIn, then
 * drives screens with the inherited tap, type, waitFor and dialogButton steps. Results are checked
 * on screen, in toasts, in the stub server's replies read back through post, and in the app's
 * local tables and files. The user field ties these paths together: loggedIn sets it, post signs
 * it into every query, and the cache tests write it into rows. done runs after each test so the
 * next one starts logged out with no teacher connection open.
 */
package com.garbenor.fangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garbenor.chat.SmileyManager;
import com.garbenor.fangli.activity.AdvertUrlActivity;
import com.garbenor.fangli.activity.AllWorkOnBookActivity;
import com.garbenor.fangli.activity.BuyVideoDetailActivity;
import com.garbenor.fangli.activity.CacheManagerToGradeListActivity;
import com.garbenor.fangli.activity.CacheManagerToPackageAndCourseListActivity;
import com.garbenor.fangli.activity.VideoCoursewareDetailActivity;
import com.garbenor.fangli.activity.VideoCoursewareFavoritesActivity;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2PackageAndCourseList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.VyankeApi;

/** After logging in: courseware, cache, buying, QR lessons, textbook questions, sound rooms, adverts. */
@RunWith(RobolectricTestRunner.class)
public class VyankeJobsTest extends JobSteps {

	/**
	 * The account id returned by account for the current test; post and the cache rows use it, so
	 * it must be set before either runs.
	 */
	private String user;
	/**
	 * A second XMPP session that acts as the teacher in the video-lesson chat test; it stays null
	 * in every other test, which done checks before disconnecting.
	 */
	private XMPPConnection teacher;

	/**
	 * The app session ends first, then the teacher's socket is closed if one was opened, so no
	 * login or room state carries into the next test.
	 */
	@After
	public void done() {
		FLApplication.logout();
		if (teacher != null) {
			teacher.disconnect();
		}
	}

	/**
	 * Every caller uses the same password; the phone numbers differ per test so each one gets its
	 * own account and its own server data.
	 */
	private void loggedIn(String phone) throws Exception {
		user = account(phone, "secret1", "韩梅梅");
		login(phone, "secret1");
	}

	/** Taps a control after checking that a person sees it: in the window, with a size and a word. */
	private void press(int id) {
		// shown runs first, so a control that is hidden, zero-sized, outside its window or
		// wordless fails by name instead of being tapped anyway.
		shown(view(id));
		tap(id);
	}

	/**
	 * The text variant finds the control by its words in the front window's decor view, checks it
	 * the same way, then taps by that text.
	 */
	private void press(String text) {
		shown(find(front().getWindow().getDecorView(), text));
		tap(text);
	}

	/**
	 * Fails unless v is non-null, shown, has a positive size and lies wholly inside its root view;
	 * a 100 px wide view at x 700 in a 720 px root ends at 800 and fails. It must also carry some
	 * non-blank words.
	 */
	private static void shown(View v) {
		assertNotNull(v);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		// Ids above 0x7f000000 are named by their resource entry for the failure message; any
		// other id, such as View.NO_ID (-1), falls back to the view's own words.
		String name = v.getId() > 0x7f000000 ? v.getResources().getResourceEntryName(v.getId()) : words(v);
		assertTrue(name + " is not on screen", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0
				&& at[1] >= 0 && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
		assertTrue(name + " has no word", words(v).trim().length() > 0);
	}

	/**
	 * Collects the content description, a TextView's text and, depth first, the words of every
	 * child, so a layout holding only an icon with a described child still counts as worded.
	 */
	private static String words(View v) {
		StringBuilder b = new StringBuilder(v.getContentDescription() == null ? "" : v.getContentDescription());
		if (v instanceof TextView) {
			b.append(((TextView) v).getText());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(words(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	/** Draws the screen in front as Android would, with the pictures it has loaded. */
	private void drawn() {
		View d = front().getWindow().getDecorView();
		// The bitmap takes the decor view's size, so the window must already be laid out; a zero
		// width or height makes createBitmap throw.
		d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/**
	 * Favourites a courseware, checks that its recommended list can be scrolled into view, plays
	 * it, then removes it from the favourites list, which must end with no rows.
	 */
	@Test
	public void coursewareDetailFavouriteAndPlay() throws Exception {
		loggedIn("13800000032");
		host.start(new Intent(app(), VideoCoursewareDetailActivity.class).putExtra("coursewareid", "411")
				.putExtra("canCollection", true));
		host.waitFor(2000);
		press(R.id.top_collection);
		host.waitFor(1000);
		assertToast("收藏成功");
		ListView recommended = (ListView) view(R.id.self_study_courseware_recommend_listview);
		assertTrue(recommended.getChildCount() > 0); // the list sits in the scroll view under the detail
		// The root scroll view is moved to the list's top before the first row is checked as
		// visible, and back to 0 before the play button is pressed, because shown requires the
		// control inside the window.
		view(R.id.root).scrollTo(0, recommended.getTop());
		host.waitFor(500);
		shown(recommended.getChildAt(0));
		view(R.id.root).scrollTo(0, 0);
		host.waitFor(500);
		press(R.id.play_button);
		waitFor("com.zalsaro.main.VideoPlayActivity");
		host.back();
		VideoCoursewareFavoritesActivity.launch(front());
		waitFor("VideoCoursewareFavoritesActivity");
		host.waitFor(2000);
		press("编辑");
		press(R.id.favorites_item_delete_toggle);
		host.waitFor(1000);
		assertToast("已取消收藏");
		assertEquals(0, rows((ListView) view(R.id.listView)));
	}

	/**
	 * Each of the three stub class names must appear once on the first load; after the search
	 * every matching row across the pages counts, so the writing course shows more than once.
	 */
	@Test
	public void categoriesAndSearchListTheirCourseware() throws Exception {
		loggedIn("13800000232");
		open("TabStudyActivity");
		press(R.id.study_videoclass);
		waitFor("VideoCoursewareActivity");
		host.waitFor(2000);
		assertEquals(3, named("英语写作技巧", "考研英语阅读", "考研政治串讲"));
		// The toggle is read by reflection from the front activity, and the same view is clicked
		// again at the end to leave search mode.
		View search = org.robolectric.util.ReflectionHelpers.getField(front(), "searchToggle");
		search.performClick();
		host.waitFor(500);
		type(R.id.rl_search_edittext, "写作"); // searches every class ("0") from each page
		press(R.id.rl_search_button);
		host.waitFor(2000);
		assertTrue(named("英语写作技巧") > 1);
		search.performClick(); // the search mode is kept for the app's life
	}

	@Test
	public void myCoursesShowEachFilterAndAllListsThemAgain() throws Exception {
		loggedIn("13800000332");
		// Taking course 201 through the stub gives this user exactly one course, which the first
		// page lists before filtering and again after 全部.
		post("http://app.lessons.example/api/v2/course/createorderling", "cid", "201"); // the free 数学 course taken
		open("TabStudyActivity");
		press(R.id.study_videoclass);
		waitFor("VideoCoursewareActivity");
		host.waitFor(2000); // the first page: 我的课程
		// Each tab layout should hold one child per value the stub sends for that filter row, in
		// the order given in sent.
		int[] rows = { R.id.course_package_tab_layout_1, R.id.course_package_tab_layout_2, R.id.course_package_tab_layout_3,
				R.id.course_package_tab_layout_4 };
		int[] sent = { 3, 2, 2, 4 }; // the stub's projects, genres, course types and teachers
		// The list is taken from the page in sight, and the tab rows are looked up only inside
		// that page, since the neighbouring pages reuse the same ids.
		ListView courses = (ListView) ZalsaroJobsTest.inSight(front().getWindow().getDecorView(), R.id.single_course_detail_list);
		View page = (View) courses.getParent(); // the pager keeps the other pages, with the same ids
		for (int i = 0; i < rows.length; i++)
			assertEquals(sent[i], ((ViewGroup) page.findViewById(rows[i])).getChildCount());
		assertEquals(1, rows(courses));
		// Choosing the 英语 project leaves no rows for the single 数学 course; the 全部 tab brings the
		// count back to 1.
		touch(find(page.findViewById(R.id.course_package_tab_layout_1), "英语"));
		host.waitFor(1500);
		assertEquals(0, rows(courses));
		touch(page.findViewById(R.id.course_package_tab_1)); // 全部
		host.waitFor(1500);
		assertEquals(1, rows(courses));
	}

	/**
	 * A teacher account joins the course's group chat room over XMPP while the student opens the
	 * lesson. Messages are checked in both directions, history is checked on re-entry, and
	 * playback speed, smileys and picture messages are exercised.
	 */
	@Test
	public void videoLessonChatGoesBothWays() throws Exception {
		loggedIn("13800000332");
		// Every media source reports a 600000 ms length, so the lesson video has a duration to
		// play against.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		String t = account("13800000333", "secret1", "李老师");
		post("http://app.lessons.example/api/v2/course/CreateOrderLing", "cid", "201");
		// Security mode is disabled so the teacher connects over plain XMPP to the chat host; the
		// connection is kept in the field so done can close it.
		ConnectionConfiguration config = new ConnectionConfiguration("im.videochat.example", 45004, "fangli.com");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		teacher = new XMPPConnection(config);
		teacher.connect();
		teacher.login(t, "secret1", "class");
		MultiUserChat room = new MultiUserChat(teacher, "room201@conference.groupchat.example");
		room.join("李老师");
		// Submitting an empty form accepts the room's default settings, which lets a newly created
		// room take other occupants.
		room.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
		open("TabStudyActivity");
		press(R.id.study_videoclass);
		waitFor("VideoCoursewareActivity");
		host.waitFor(2000);
		tap("考研数学全程班");
		waitFor("VideoCoursewareGrade2VideoActivity");
		host.waitFor(2000);
		tap("极限概念");
		waitFor("VideoFLGroupChatCoursewareDetailActivity");
		host.waitFor(1500);
		press(R.id.iv_favorite_icon); // the lesson's courseware id is "@2101"
		host.waitFor(1000);
		assertToast("收藏成功");
		press(R.id.fl_dowload_click);
		dialogButton("继续操作"); // not on wifi
		android.app.Activity lesson = waitFor("FLVideoGroupChatActivity");
		// Waits at most 200 × 50 ms = 10 s for two occupants, the teacher and the student, so the
		// first message is not sent before the student has joined.
		for (int i = 0; i < 200 && room.getOccupantsCount() < 2; i++) {
			host.waitFor(50);
		}
		type(R.id.input_message, "老师好");
		press(R.id.send);
		org.jivesoftware.smack.packet.Message said;
		// Packets without a body are skipped; the loop ends on the first message that has a body,
		// or on null once 10 s pass with nothing.
		do {
			said = room.nextMessage(10000);
		} while (said != null && said.getBody() == null);
		assertEquals("老师好", said.getBody());
		room.sendMessage("同学们好");
		host.waitFor(2000);
		assertNotNull(host.describe(), find(front().getWindow().getDecorView(), "同学们好"));
		host.back();
		host.back();
		waitFor("VideoCoursewareGrade2VideoActivity");
		// After going back twice, the lesson activity's own connection, read by reflection, must
		// no longer be connected.
		assertTrue(!((XMPPConnection) org.robolectric.util.ReflectionHelpers.getField(lesson, "connection")).isConnected());
		tap("导数应用"); // the course's room, which has history now
		waitFor("VideoFLGroupChatCoursewareDetailActivity");
		host.waitFor(1500);
		press(R.id.fl_dowload_click);
		dialogButton("继续操作");
		waitFor("FLVideoGroupChatActivity");
		host.waitFor(2000);
		assertNotNull(host.describe(), find(front().getWindow().getDecorView(), "老师好"));
		assertNotNull(host.describe(), find(front().getWindow().getDecorView(), "同学们好"));
		// One touch of the speed button must set the player's speed field to 1.3, within 0.01.
		touch(view(R.id.speedButton));
		assertEquals(1.3f, (float) org.robolectric.util.ReflectionHelpers.getField(
				org.robolectric.util.ReflectionHelpers.getField(view(R.id.videoView), "player"), "speed"), 0.01f);
		type(R.id.input_message, ""); // the input has the focus
		touch(view(R.id.expression)); // the smileys open, a second press closes them
		assertTrue(view(R.id.expressionview).isShown());
		touch(view(R.id.expression));
		assertTrue(!view(R.id.expressionview).isShown());
		touch(view(R.id.expression));
		// The first child of the smiley panel is chosen, so the room should receive the name
		// SmileyManager gives the first resource id.
		touch(((ViewGroup) view(R.id.expressionview)).getChildAt(0));
		touch(view(R.id.send));
		String smiley = SmileyManager.getName(SmileyManager.getResIds()[0]);
		// Reads until that name arrives; a null after 10 s ends the loop, and the next assertion
		// then fails with the smiley name as its message.
		do {
			said = room.nextMessage(10000);
		} while (said != null && !smiley.equals(said.getBody()));
		assertNotNull(smiley, said);
		room.sendMessage("[U]http://app.learning.example/files/course201.png");
		host.waitFor(2000);
		ListView list = (ListView) view(R.id.message_list);
		// The list's last child holds the newest message, the picture. Touching its image must
		// open a viewer more than 200 px high with a drawable, and the close button must hide it.
		touch(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.talkInfoImage));
		ImageView picture = (ImageView) view(R.id.iv_channel_logo);
		assertTrue(picture.isShown() && picture.getHeight() > 200 && picture.getDrawable() != null);
		touch(view(R.id.iv_close));
		assertTrue(!picture.isShown());
	}

	@Test
	public void cachedCourseListedAndDeleted() throws Exception {
		loggedIn("13800000033");
		// A row naming course 201 and this user is written straight into the cache table, so the
		// list shows one entry without any download; the delete press must empty the adapter.
		new DBHelperCacheManager2PackageAndCourseList(app())
				.insertTableUpdateTime(new String[] { "201", "考研数学全程班", "", "", user, "0", "0", "" });
		CacheManagerToPackageAndCourseListActivity.open(front());
		waitFor("CacheManagerToPackageAndCourseListActivity");
		ListView list = (ListView) view(R.id.cacheManagePackage_list);
		assertEquals(1, list.getAdapter().getCount());
		press(R.id.course_cacheManagerToPackageAndCourse_delete);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void lessonVideoCachedFromItsCourse() throws Exception {
		loggedIn("13800000233");
		post("http://app.lessons.example/api/v2/course/CreateOrderLing", "cid", "201");
		open("TabStudyActivity");
		press(R.id.study_videoclass);
		waitFor("VideoCoursewareActivity");
		host.waitFor(2000);
		tap("考研数学全程班");
		waitFor("VideoCoursewareGrade2VideoActivity");
		host.waitFor(2000);
		TextView cache = (TextView) find(front().getWindow().getDecorView(), "缓存");
		shown(cache);
		// The partial file lies under external storage and is named after the lesson.
		java.io.File part = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "vyanke_DownFile2/极限概念");
		part.getParentFile().mkdirs();
		java.nio.file.Files.write(part.toPath(), new byte[4096]); // what a stopped cache left
		cache.performClick();
		dialogButton("继续操作"); // not on wifi
		host.waitFor(3000);
		assertToast("缓存完成");
		// Worked numbers: 4096 bytes before and 16 × 1024 = 16384 after; appending to the old part
		// would have given 20480.
		assertEquals(16 * 1024, part.length()); // the server sent the whole video, which is written from the start
		assertEquals("查看", cache.getText().toString());
	}

	/**
	 * Downloading a room's first recording, with the sound cache switch on, must put exactly one
	 * entry in that room's cache list.
	 */
	@Test
	public void downloadedSoundShowsInCacheList() throws Exception {
		loggedIn("13800000133");
		open("SoundRecordingActivity");
		host.waitFor(3000);
		tap("英语晨读");
		waitFor("SoundRecordDetailActivity");
		host.waitFor(2000);
		press("第1个录音\n第一课");
		dialogButton("继续操作"); // not on wifi; the sound cache switch is on
		host.waitFor(2000);
		CacheManagerToGradeListActivity.open(front());
		waitFor("CacheManagerToGradeListActivity");
		host.waitFor(1000);
		tap("英语晨读");
		waitFor("CacheManagerToSoundListActivity");
		host.waitFor(1000);
		assertEquals(1, ((ListView) view(R.id.cacheManageSound_list)).getAdapter().getCount());
	}

	@Test
	public void shopListsSortsAndOpensACourse() throws Exception {
		loggedIn("13800000234");
		VyankeApi.dropTeachers(202);
		open("BuyVideoClassActivity"); // no filter: project "null"
		host.waitFor(3000);
		ListView list = (ListView) view(R.id.buyVideoClass_listview);
		// Four courses are listed when no project filter is set.
		assertEquals(4, rows(list));
		press(R.id.buyvideo_price); // dearest first
		host.waitFor(2000);
		// Once sorted by price, the package's name must come before the math course's in the
		// screen description.
		assertTrue(host.describe(), host.describe().indexOf("数学英语套餐") < host.describe().indexOf("考研数学全程班"));
		press("英语");
		host.waitFor(2000);
		assertEquals(1, rows(list));
		press(R.id.searchBuyVideo);
		waitFor("BuyVideoSearchActivity");
		host.back();
		press("考研英语精讲班");
		waitFor("BuyVideoDetailActivity");
		host.waitFor(2000);
		// The detail screen is drawn once after loading, so any view that cannot draw its loaded
		// pictures fails here.
		drawn();
		press("立即购买");
		waitFor("BuyVideoZFBorWXActivity");
		// The two radio buttons exclude each other: checking alipay after wxpay must clear wxpay.
		press(R.id.wxpay);
		assertTrue(((RadioButton) view(R.id.wxpay)).isChecked());
		press(R.id.alipay);
		assertTrue(((RadioButton) view(R.id.alipay)).isChecked() && !((RadioButton) view(R.id.wxpay)).isChecked());
	}

	/**
	 * The free course 201 ends on the success screen, while the paid course 202 paid by alipay
	 * ends on the fail screen. Both leave an order, hence the count of 2, and CourseListen still
	 * reports 202 as not bought.
	 */
	@Test
	public void freeCourseIsTakenPaidOneFails() throws Exception {
		loggedIn("13800000034");
		BuyVideoDetailActivity.start(front(), 201);
		waitFor("BuyVideoDetailActivity");
		host.waitFor(2000);
		tap("立即购买");
		waitFor("BuyVideoZFBorWXActivity");
		tap(R.id.payButton);
		waitFor("BuyVideoPaySuccessActivity");
		BuyVideoDetailActivity.start(front(), 202);
		waitFor("BuyVideoDetailActivity");
		host.waitFor(2000);
		tap("立即购买");
		waitFor("BuyVideoZFBorWXActivity");
		((RadioButton) view(R.id.alipay)).setChecked(true);
		tap(R.id.payButton);
		waitFor("BuyVideoPayFailActivity");
		assertNotNull(find(front().getWindow().getDecorView(), "支付失败"));
		assertEquals(2, VyankeApi.orders(user).size());
		assertTrue(post("http://app.lessons.example/api/v2/course/CourseListen", "id", "202").contains("\"buy\":\"0\""));
	}

	/**
	 * With WeChat chosen, the pay-method screen is still in front after 3 s and 202 stays
	 * unbought. CourseListen reports buy 1 only after the stub marks the user's first order paid.
	 */
	@Test
	public void wechatOrderStaysUnpaidTillPaid() throws Exception {
		loggedIn("13800000134");
		BuyVideoDetailActivity.start(front(), 202);
		waitFor("BuyVideoDetailActivity");
		host.waitFor(2000);
		tap("立即购买");
		waitFor("BuyVideoZFBorWXActivity");
		((RadioButton) view(R.id.wxpay)).setChecked(true);
		tap(R.id.payButton);
		host.waitFor(3000);
		assertTrue(front() instanceof com.garbenor.fangli.activity.BuyVideoZFBorWXActivity);
		assertTrue(post("http://app.lessons.example/api/v2/course/CourseListen", "id", "202").contains("\"buy\":\"0\""));
		assertTrue(VyankeApi.pay(VyankeApi.orders(user).get(0)));
		assertTrue(post("http://app.lessons.example/api/v2/course/CourseListen", "id", "202").contains("\"buy\":\"1\""));
	}

	@Test
	public void lessonCodeShowsItsQuestion() throws Exception {
		loggedIn("13800000035");
		open("TabStudyActivity");
		press(R.id.study_scanbrcode);
		waitFor("com.brcode.CaptureActivity");
		type(android.R.id.edit, "QR1001"); // no camera: the code a scan gives
		// button1 confirms the code typed into the scanner's dialog.
		tap(android.R.id.button1);
		waitFor("QRcodePlayActivity");
		host.waitFor(3000);
		assertTrue(host.describe(), host.describe().contains("函数的极限定义是什么？"));
		tap("视频");
		assertTrue(host.describe(), host.describe().contains("主讲老师  : 张老师、王老师"));
		press(R.id.new_qr_qrvideoplayimageView);
		waitFor("com.zalsaro.main.VideoPlayActivity");
		host.back();
		tap("问答"); // the lesson's thread: a question and a teacher's answer
		assertTrue(host.describe(), host.describe().contains("ε和δ是什么关系？") && host.describe().contains("先给定ε，再找出对应的δ。"));
		open("ReadImageListActivity"); // started by name, before any photo search
		// No photo search has run, so the related-question count must read 0.
		assertNotNull(host.describe(), find(front().getWindow().getDecorView(), "相关题目数量 : 0"));
	}

	/**
	 * Asks about page 12, question 3 of a textbook, finds the question's id from the server list,
	 * marks it not understood, and sends one follow-up. An empty second follow-up must be refused
	 * with a toast.
	 */
	@Test
	public void askedQuestionListedMarkedAndFollowedUp() throws Exception {
		loggedIn("13800000036");
		host.start(new Intent(app(), AllWorkOnBookActivity.class));
		host.waitFor(2000);
		tap("提问");
		waitFor("EditPostActivity2");
		press(R.id.sendbtn_layout);
		host.waitFor(1500);
		tap("数学");
		press(R.id.subject_layout);
		tap("高等数学上册");
		type(R.id.page_edittext, "12");
		type(R.id.question_edittext, "3");
		press(R.id.submit_textview);
		host.waitFor(1500);
		type(R.id.content_edittext, "怎么求导？");
		tap("提交回答");
		waitFor("AllWorkOnBookActivity");
		host.waitFor(2000);
		// The greedy leading .* keeps the last "id":"digits" pair in the reply; for
		// [{"id":"5"},{"id":"9"}] it yields 9. A reply with no such pair is returned whole.
		String id = post("http://app.eduhost.example/api/v2/bookquestion/questionlist").replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		tap("高等数学上册");
		waitFor("AllWorkOnBookDetaiilActivity");
		host.waitFor(1500);
		press(R.id.btn_mark_not_understand);
		host.waitFor(1000);
		// The not-understood flag must reach the server for this question id.
		assertTrue(post("http://app.lessons.example/api/v2/bookquestion/askquestions", "id", id)
				.contains("\"isnotUnderstand\":\"1\""));
		type(R.id.et_reply_input, "还是不懂");
		press(R.id.ll_reply_submit_button);
		host.waitFor(1500);
		assertTrue(post("http://app.lessons.example/api/v2/bookquestion/askquestions", "id", id).contains("还是不懂"));
		press(R.id.ll_reply_submit_button); // again with nothing typed: no empty follow-up is sent
		host.waitFor(1500);
		assertToast("请填入正确信息");
		host.back();
		waitFor("AllWorkOnBookActivity");
		host.waitFor(2000);
		shown(find(front().getWindow().getDecorView(), "不懂")); // the list marks the question not understood
	}

	@Test
	public void soundRoomsListed() throws Exception {
		// Lists the rooms and opens 英语晨读; the grade cache table then must hold exactly one row for
		// room 401 and this user.
		loggedIn("13800000037");
		open("SoundRecordingActivity");
		host.waitFor(5000);
		assertNotNull(host.describe(), find(front().getWindow().getDecorView(), "英语晨读"));
		tap("英语晨读");
		waitFor("SoundRecordDetailActivity");
		// the sound cache switch is on (the default), so the room is cached for the user
		assertEquals(1, new com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2GradeList(app(), 2)
				.queryCountGrade(new String[] { "401", user }));
	}

	@Test
	public void aRecordingTheServerRefusesToDeleteIsNotReportedDeleted() throws Exception {
		// The account's role is changed through the stub api before logging in, so loggedIn is not
		// used here.
		user = account("13800000239", "secret1", "王老师");
		api("/user/editdata", user, "role", "3");
		login("13800000239", "secret1");
		com.garbenor.fangli.activity.SoundRecordDetailActivity.start4(front(), "英语晨读", 401);
		waitFor("SoundRecordDetailActivity");
		host.waitFor(2000);
		// Long-pressing the recording row brings up the delete confirmation.
		find(front().getWindow().getDecorView(), "第1个录音\n第一课").performLongClick();
		dialogButton("确认删除"); // the room's own recording is not the teacher's, so the server refuses
		assertToast("删除失败");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void recordingUploadedIntoItsRoom() throws Exception {
		loggedIn("13800000137");
		// the device: a microphone that hears silence as fast as it is spoken (16 kHz, 16 bit), a player
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(size / 32);
				} catch (InterruptedException e) {
					return 0;
				}
				return size;
			}
		});
		// Every player reports a 3000 ms length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		open("SoundRecordingActivity");
		host.waitFor(3000);
		drawn();
		tap("美文朗诵");
		waitFor("SoundRecordDetailActivity");
		host.waitFor(2000);
		View mic = view(R.id.sr_clickImage02);
		shown(mic);
		mic.performLongClick(); // too short a press: the screen opens anew, and its microphone is off
		host.waitFor(500);
		long down = android.os.SystemClock.uptimeMillis();
		// An ACTION_UP whose down time is 500 ms earlier ends the hold as a short one, which the
		// toast must report.
		mic.dispatchTouchEvent(android.view.MotionEvent.obtain(down - 500, down, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		assertToast("录音时间过短");
		host.waitFor(2000);
		// The view is looked up again because the screen was opened anew after the short press.
		mic = view(R.id.sr_clickImage02);
		mic.performLongClick(); // press and hold to speak
		host.waitFor(1500);
		down = android.os.SystemClock.uptimeMillis();
		// The lift claims a 3000 ms hold, but the file only holds what the microphone delivered
		// during the real 1500 ms wait, hence the 1000 to 2500 ms range below.
		mic.dispatchTouchEvent(android.view.MotionEvent.obtain(down - 3000, down, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		host.waitFor(1000);
		// the screen keeps its folder from the first time its class was loaded, as the app's process does
		String folder = org.robolectric.util.ReflectionHelpers.getStaticField(com.garbenor.fangli.activity.SoundRecordDetailActivity.class, "downloadPath");
		// For example, 48000 bytes / 32 = 1500 ms, which passes.
		long heard = new java.io.File(folder, "test_audio_recorder_for_mp3.raw").length() / 32; // ms of 16 kHz, 16-bit sound
		assertTrue(heard + " ms recorded", heard > 1000 && heard < 2500);
		press(R.id.sendButton);
		waitFor("SoundRecordListActivity");
		host.waitFor(1000);
		View upload = find(front().getWindow().getDecorView(), "上传");
		shown(upload);
		upload.performClick();
		host.waitFor(3000);
		assertToast("保存音频成功");
		shown(find(front().getWindow().getDecorView(), "已上传"));
		// Three pieces from split mean voice_url occurs twice in room 402's reply.
		assertTrue(post("http://app.learning.example/app/v2/voice/read", "id", "402").split("voice_url").length == 3);
		touch(find(front().getWindow().getDecorView(), "删除")); // the list shows the uploaded recording again
		dialogButton("确定！");
		assertToast("删除成功");
	}

	@Test
	public void galleryOpensItsAdvert() throws Exception {
		loggedIn("13800000238");
		open("SoundRecordingActivity");
		host.waitFor(3000);
		AdapterView<?> gallery = (AdapterView<?>) view(R.id.gallery_sound);
		// The click uses the first visible position; position % 4 + 1 picks the advert image, so
		// position 6 gives ad3.png.
		int shown = gallery.getFirstVisiblePosition(); // the carousel repeats the four adverts
		gallery.performItemClick(gallery.getChildAt(0), shown, shown);
		waitFor("AdvertUrlActivity");
		host.waitFor(1000);
		assertEquals("http://app.learning.example/files/ad" + (shown % 4 + 1) + ".png",
				shadowOf(web(front().getWindow().getDecorView())).getLastLoadedUrl());
	}

	@Test
	public void advertPageLoads() throws Exception {
		loggedIn("13800000038");
		AdvertUrlActivity.start(front(), "http://app.learning.example/files/ad1.png");
		waitFor("AdvertUrlActivity");
		host.waitFor(1000);
		assertEquals("http://app.learning.example/files/ad1.png",
				shadowOf(web(front().getWindow().getDecorView())).getLastLoadedUrl());
	}

	@Test
	public void startAdvertCountsDownToMain() throws Exception {
		loggedIn("13800000138");
		open("StartAdvertActivity"); // the stub's advert counts down from 3
		host.waitFor(500);
		// 500 ms after opening, the skip button's number must already be below 3, and the test
		// then waits for the main screen.
		assertTrue(Integer.parseInt(((android.widget.TextView) view(R.id.skip_btn)).getText().toString()) < 3);
		waitFor("MainActivity");
	}

	/** How many rows of the lists on screen (their adapters) show these names. */
	private int named(String... names) {
		return named(front().getWindow().getDecorView(), java.util.Arrays.asList(names));
	}

	/**
	 * Each adapter item that is a ClassItem with a listed name counts once, and every child is
	 * searched too, so a name shown in two lists, or twice in one list, counts twice.
	 */
	private static int named(View v, java.util.List<String> names) {
		int n = 0;
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				n += item instanceof com.garbenor.fangli.modle.VideoCourseware.ClassItem
						&& names.contains(((com.garbenor.fangli.modle.VideoCourseware.ClassItem) item).getName()) ? 1 : 0;
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			n += named(((ViewGroup) v).getChildAt(i), names);
		}
		return n;
	}

	/** The rows of a list without its header and footer views. */
	private static int rows(ListView list) {
		// An adapter count of 5 with one header and one footer gives 3 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The stub API as the client signs it, for this test's user. */
	private String post(String url, String... kv) throws Exception {
		// The device id, the current time and the user each pass through sign before being added.
		// The extra arguments are key/value pairs with UTF-8 URL-encoded values, so kv must have
		// even length.
		StringBuilder q = new StringBuilder(url).append("?deviceuuid=").append(sign("dev")).append("&timesign=")
				.append(sign("" + System.currentTimeMillis())).append("&user=").append(sign(user));
		for (int i = 0; i < kv.length; i += 2)
			q.append('&').append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
		// The reply text is returned as is; the tests search it for JSON fragments such as
		// "buy":"0".
		return get(q.toString());
	}
}
