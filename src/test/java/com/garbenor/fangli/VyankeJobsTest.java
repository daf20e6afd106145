package com.garbenor.fangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garbenor.fangli.activity.AdvertUrlActivity;
import com.garbenor.fangli.activity.AllWorkOnBookActivity;
import com.garbenor.fangli.activity.BuyVideoDetailActivity;
import com.garbenor.fangli.activity.CacheManagerToPackageAndCourseListActivity;
import com.garbenor.fangli.activity.QRcodePlayActivity;
import com.garbenor.fangli.activity.VideoCoursewareDetailActivity;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2PackageAndCourseList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.VyankeApi;

/** J32-J38 after logging in: courseware, cache, buying, QR lessons, textbook questions, sound rooms, adverts. */
@RunWith(RobolectricTestRunner.class)
public class VyankeJobsTest extends JobSteps {

	private String user;

	private void loggedIn(String phone) throws Exception {
		user = account(phone, "secret1", "韩梅梅");
		login(phone, "secret1");
	}

	@Test
	public void j32CoursewareDetailFavouriteAndPlay() throws Exception {
		loggedIn("13800000032");
		host.start(new Intent(app(), VideoCoursewareDetailActivity.class).putExtra("coursewareid", "411")
				.putExtra("canCollection", true));
		host.waitFor(2000);
		tap(R.id.top_collection);
		host.waitFor(1000);
		assertToast("收藏成功");
		tap(R.id.play_button);
		waitFor("com.zalsaro.main.VideoPlayActivity");
	}

	@Test
	public void j33CachedCourseListedAndDeleted() throws Exception {
		loggedIn("13800000033");
		new DBHelperCacheManager2PackageAndCourseList(app())
				.insertTableUpdateTime(new String[] { "201", "考研数学全程班", "", "", user, "0", "0", "" });
		CacheManagerToPackageAndCourseListActivity.open(front());
		waitFor("CacheManagerToPackageAndCourseListActivity");
		ListView list = (ListView) view(R.id.cacheManagePackage_list);
		assertEquals(1, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).findViewById(R.id.course_cacheManagerToPackageAndCourse_delete).performClick();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void j34FreeCourseIsTakenPaidOneFails() throws Exception {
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
		assertEquals(2, VyankeApi.orders(user).size());
		assertTrue(post("http://app.lessons.example/api/v2/course/CourseListen", "id", "202").contains("\"buy\":\"0\""));
	}

	@Test
	public void j34WechatOrderStaysUnpaidTillPaid() throws Exception {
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
	public void j35LessonCodeShowsItsQuestion() throws Exception {
		loggedIn("13800000035");
		QRcodePlayActivity.startWithCode(front(), "QR1001");
		waitFor("QRcodePlayActivity");
		host.waitFor(3000);
		assertTrue(host.describe(), host.describe().contains("函数的极限定义是什么？"));
		open("ReadImageListActivity"); // started by name, before any photo search
		assertNotNull(host.describe(), find(front().getWindow().getDecorView(), "相关题目数量 : 0"));
	}

	@Test
	public void j36AskedQuestionListedAndMarked() throws Exception {
		loggedIn("13800000036");
		String id = post("http://app.eduhost.example/api/v2/bookquestion/putquestions", "bookid", "301", "pageNo", "12", "qNo",
				"3", "questioninfo", "怎么求导？").replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		host.start(new Intent(app(), AllWorkOnBookActivity.class));
		host.waitFor(2000);
		tap("高等数学上册");
		waitFor("AllWorkOnBookDetaiilActivity");
		host.waitFor(1500);
		tap(R.id.btn_mark_not_understand);
		host.waitFor(1000);
		assertTrue(post("http://app.lessons.example/api/v2/bookquestion/askquestions", "id", id)
				.contains("\"isnotUnderstand\":\"1\""));
	}

	@Test
	public void j37SoundRoomsListed() throws Exception {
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
	public void j38AdvertPageLoads() throws Exception {
		loggedIn("13800000038");
		AdvertUrlActivity.start(front(), "http://app.learning.example/files/ad1.png");
		waitFor("AdvertUrlActivity");
		host.waitFor(1000);
		assertEquals("http://app.learning.example/files/ad1.png",
				shadowOf(web(front().getWindow().getDecorView())).getLastLoadedUrl());
	}

	@Test
	public void j38StartAdvertCountsDownToMain() throws Exception {
		loggedIn("13800000138");
		open("StartAdvertActivity"); // the stub's advert counts down from 3
		host.waitFor(500);
		assertTrue(Integer.parseInt(((android.widget.TextView) view(R.id.skip_btn)).getText().toString()) < 3);
		waitFor("MainActivity");
	}

	/** The stub API as the client signs it, for this test's user. */
	private String post(String url, String... kv) throws Exception {
		StringBuilder q = new StringBuilder(url).append("?deviceuuid=").append(sign("dev")).append("&timesign=")
				.append(sign("" + System.currentTimeMillis())).append("&user=").append(sign(user));
		for (int i = 0; i < kv.length; i += 2)
			q.append('&').append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
		return get(q.toString());
	}
}
