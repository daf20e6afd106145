/*
 * Drives the logged-in main screen through the Robolectric runner: its tab badges and dots, the
 * web pages behind the information tab and the fourth tab's items, profile editing, account and
 * notification settings, help and feedback. Every test first creates accounts and logs in through
 * the inherited steps, and most do so through loggedIn, which also stores the new user's id. The
 * helpers then act on whatever activity is in front: more switches the tab host to the fourth tab
 * and taps an item there, and the other helpers read texts, loaded URLs and dot visibility.
 * Results are checked both on screen and against the stub server's API.
 */
package com.garbenor.fangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** After logging in from the launcher: main tabs, web pages, profile, settings, help, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest extends JobSteps {

	/**
	 * The server id of the account loggedIn created, used in later api calls and in the
	 * information page's URL; only valid after loggedIn has run in the same test.
	 */
	private String id;

	/**
	 * Every account shares the password secret1, which the URL assertion and the password change
	 * rely on.
	 */
	private void loggedIn(String phone) throws Exception {
		id = account(phone, "secret1", "李雷");
		login(phone, "secret1");
	}

	/**
	 * Casts the front activity to the main TabActivity, so this must be called while the main
	 * screen is in front; index 3 is the fourth tab, and the pause lets its screen lay out before
	 * the tap.
	 */
	private void more(int item) {
		((TabActivity) front()).getTabHost().setCurrentTab(3);
		host.waitFor(500);
		tap(item);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Reads the URL through the Robolectric shadow of the WebView held by the view with this id,
	 * so it reports what the screen asked to load without any network.
	 */
	private String page(int webView) {
		return shadowOf(web(view(webView))).getLastLoadedUrl();
	}

	/**
	 * VISIBLE alone is not enough: the dot must be shown up its whole parent chain and have a
	 * nonzero laid-out size, which is why the test using it runs with native graphics.
	 */
	private void dot(int id) {
		View dot = view(id);
		assertTrue(dot.isShown() && dot.getWidth() > 0 && dot.getHeight() > 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void mainTabsShowTheServersCountsAndTheUpdate() throws Exception {
		// The test makes two accounts here, while most others use loggedIn, because the friend
		// also needs an id for the chat roster and the moods.
		String me = account("13800000007", "secret1", "李雷"), f = account("13800000070", "secret1", "韩梅梅");
		XMPPConnection a = SocialJobsTest.chat(me), b = SocialJobsTest.chat(f);
		a.getRoster().createEntry(f + "@fangli.com", null, null);
		b.getRoster().createEntry(me + "@fangli.com", "李雷", null);
		// Polls at most 50 times 100 ms, about 5 s, until the roster shows a two-way subscription;
		// a timeout is not asserted here.
		for (int i = 0; i < 50 && !SocialJobsTest.friends(a, f); i++) {
			Thread.sleep(100);
		}
		a.disconnect();
		b.disconnect();
		// The regex keeps only the moment_id value of the JSON reply, so a reply of
		// {"moment_id":"42",...} yields 42, which the later comment targets.
		String mine = api("/moments/post", me, "is_public", "1", "content", "我的动态", "pic", "[]").replaceAll(".*\"moment_id\":\"(\\w+)\".*", "$1");
		for (String text : new String[] { "一", "二", "三" }) {
			api("/moments/post", f, "is_public", "1", "content", text, "pic", "[]");
		}
		login("13800000007", "secret1");
		host.waitFor(1500);
		assertEquals(View.VISIBLE, view(R.id.circlebadge).getVisibility());
		assertEquals("3", text(R.id.circlebadge)); // the friend's three moods
		// The main screen holds exactly four tabs, so index 3 in more is the last one.
		assertEquals(4, ((TabActivity) front()).getTabWidget().getTabCount());
		dot(R.id.find_dot); // nothing of the information tab seen yet
		open("GraduateCircleListActivity"); // the moods seen
		host.back();
		host.waitFor(1000);
		// Opening the circle list and coming back resets the count, and the badge is hidden as
		// INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, view(R.id.circlebadge).getVisibility());
		// One public and one non-public mood follow, and the badge later reads 2, so both kinds
		// are counted.
		api("/moments/post", f, "is_public", "1", "content", "四", "pic", "[]");
		api("/moments/post", f, "is_public", "0", "content", "五", "pic", "[]");
		host.waitFor(1500);
		assertEquals("2", text(R.id.circlebadge)); // pushed over the chat while the main screen is open
		open("GraduateCircleListActivity");
		host.back();
		// The friend comments on this user's own mood, which lights the dot on the fourth tab.
		api("/moments/addcommon", f, "moment_id", mine, "content", "好");
		host.waitFor(1500);
		dot(R.id.more_dot);
		// The stub server now offers a newer version, so the fresh launch below must show the
		// update dialog naming it.
		ApiServer.publish("9.9", "Faster start.");
		host.launch();
		waitFor("MainActivity");
		host.waitFor(2000);
		dot(R.id.more_dot); // a comment on my mood
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发现新版本 v9.9"));
		ShadowDialog.getLatestDialog().dismiss();
		// Viewing this user's own circle home page is what clears the comment dot.
		open("CircleHomePageActivity", "userId", me);
		host.back();
		host.waitFor(1000);
		assertEquals(View.INVISIBLE, view(R.id.more_dot).getVisibility());
	}

	@Test
	public void informationTabAndTheWebPagesOfMore() throws Exception {
		loggedIn("13800000008");
		((TabActivity) front()).getTabHost().setCurrentTab(1);
		host.waitFor(1000);
		// The URL carries the login in its query, e.g. id 5 gives user_name=u5&password=secret1.
		String url = page(R.id.refreshCourseTable);
		assertTrue(url, url.contains("user_name=u" + id + "&password=secret1"));
		assertTrue(get(url).contains("李雷，你好"));
		// Each item on the fourth tab opens its own activity with a web view; host.back returns to
		// the main screen so more can cast it again.
		more(R.id.tab_more_text_official_website);
		waitFor("StudyOfficialWebsiteActivity");
		assertTrue(get(page(R.id.study_official_webview)).contains("官方网站"));
		host.back();
		more(R.id.tab_more_text_brand_introduction);
		waitFor("StudyBrandIntroductionActivity");
		assertTrue(get(page(R.id.study_brand_introduce_webview)).contains("品牌介绍"));
		host.back();
		more(R.id.tab_more_text_record);
		waitFor("ExaminationRecordActivity");
		assertTrue(get(page(R.id.webview_examination)).contains("李雷 的考试记录"));
		host.back();
		more(R.id.tab_more_text_problems);
		waitFor("AllProblemActivity");
	}

	@Test
	public void editOwnProfile() throws Exception {
		loggedIn("13800000009");
		more(R.id.tab_more_lay_user_info);
		waitFor("UserInfoActivity");
		// These values come from the registration that account made.
		assertEquals("北京市-北京市-朝阳区", text(R.id.tv_user_info_area));
		assertEquals("初二", text(R.id.tv_user_info_grade)); // as registered
		tap(R.id.rl_user_info_intro);
		waitFor("SignatureActivity");
		type(R.id.intro, "每天进步一点点");
		tap("完成");
		waitFor("UserInfoActivity");
		assertEquals("每天进步一点点", text(R.id.tv_user_info_intro));
		tap(R.id.rl_user_info_area);
		waitFor("SelectAreaActivity");
		// The area picker is given time to load; confirming without choosing replaces the
		// registered district with the picker's preset one.
		host.waitFor(2000);
		tap(R.id.select_address_confirm_button);
		waitFor("UserInfoActivity");
		assertEquals("北京市-北京市-东城区", text(R.id.tv_user_info_area));
		tap(R.id.rl_user_info_grade);
		waitFor("GradeActivity");
		host.waitFor(1500);
		tap("初三");
		waitFor("UserInfoActivity");
		// A real touch is used instead of a tap so that the focus change can be asserted.
		touch(view(R.id.et_user_info_nickname));
		assertTrue(view(R.id.et_user_info_nickname).isFocused()); // the nickname takes the keyboard
		type(R.id.et_user_info_nickname, "李小雷");
		tap("保存");
		waitFor("MainActivity");
		assertToast("修改成功");
		more(R.id.tab_more_lay_user_info);
		waitFor("UserInfoActivity");
		assertEquals("李小雷", text(R.id.et_user_info_nickname));
		assertEquals("北京市-北京市-东城区", text(R.id.tv_user_info_area));
		// The server, not only the screen, must hold the new nickname and introduction.
		String data = api("/user/data", id, "user_id", id);
		assertTrue(data, data.contains("\"nickname\":\"李小雷\"") && data.contains("\"intro\":\"每天进步一点点\""));
		FLApplication.logout(); // the grade picked is named after a new login too
		login("13800000009", "secret1");
		((TabActivity) front()).getTabHost().setCurrentTab(3);
		host.waitFor(1000);
		assertEquals("初三", text(R.id.tab_more_text_grade_and_course));
		more(R.id.tab_more_lay_user_info);
		waitFor("UserInfoActivity");
		assertEquals("初三", text(R.id.tv_user_info_grade));
	}

	@Test
	public void aboutsFeedbackLinkWithNoAddressClosesItsPage() throws Exception {
		loggedIn("13800000147");
		more(R.id.tab_more_text_settings);
		waitFor("SysSettingActivity");
		tap(R.id.set_about);
		// The about screen sits in another package, so waitFor gets its full name while the final
		// check compares only the simple name.
		waitFor("com.zalsaro.setting.AboutUsActivity");
		tap(R.id.feedback);
		host.waitFor(500);
		assertToast("url is empty!");
		assertEquals("AboutUsActivity", front().getClass().getSimpleName());
	}

	@Test
	public void accountSettings() throws Exception {
		loggedIn("13800000010");
		more(R.id.tab_more_text_settings);
		waitFor("SysSettingActivity");
		tap(R.id.set_account);
		waitFor("SettingAccountActivity");
		tap(R.id.password_text);
		waitFor("ChangePwdActivity");
		// Three characters are below the six-character minimum, so the page stays open with the
		// length warning.
		changePassword("secret1", "abc");
		assertToast("密码长度为6到16位");
		changePassword("secret1", "new&pass1"); // an & in the password reaches the information page whole
		waitFor("SettingAccountActivity");
		assertToast("密码修改成功");
		tap(R.id.email_layout);
		waitFor("BindEmailActivity");
		// Neither an empty nor a malformed address leaves the bind page.
		tap(R.id.submit_button); // nothing typed yet
		type(R.id.email_input, "lilei@");
		tap(R.id.submit_button);
		assertEquals("BindEmailActivity", front().getClass().getSimpleName());
		type(R.id.email_input, "lilei@example.com");
		tap(R.id.submit_button);
		waitFor("SettingAccountActivity");
		assertEquals("lilei@example.com", text(R.id.email_text));
		tap(R.id.my_custom_layout);
		waitFor("BindNameActivity");
		type(R.id.name_input, "lilei01");
		tap(R.id.submit_button);
		waitFor("SettingAccountActivity");
		assertEquals("lilei01", text(R.id.my_custom_name_text));
		open("BindPhoneActivity");
		type(R.id.phone_input, "13900000010");
		tap(R.id.send_button);
		// Sending the code goes through the captcha step before the verification page opens; the
		// code typed next is the one the stub server issued for that number.
		passCaptcha();
		waitFor("VerificationActivity");
		type(R.id.et_verification_code, ApiServer.code("13900000010"));
		tap("确定");
		assertToast("绑定成功");
		assertTrue(api("/user/data", id, "user_id", id).contains("\"bindphone\":\"13900000010\""));
		open("InformationActivity"); // the information tab signs in with the new password
		assertTrue(get(page(R.id.refreshCourseTable)).contains("李雷，你好"));
	}

	@Test
	public void notificationSettingsAreKept() throws Exception {
		loggedIn("13800000011");
		more(R.id.tab_more_text_settings);
		waitFor("SysSettingActivity");
		tap(R.id.set_notification);
		waitFor("SettingNotificationActivity");
		// The starting states are read first, so the test holds whichever defaults the app has.
		boolean sound = ((CheckBox) view(R.id.message_sound_switch)).isChecked();
		boolean vibrate = ((CheckBox) view(R.id.message_vibrate_switch)).isChecked();
		tap(R.id.message_sound_switch);
		tap(R.id.message_vibrate_switch);
		// Leaving and reopening the page makes the switches reload their saved values.
		host.back();
		tap(R.id.set_notification);
		waitFor("SettingNotificationActivity");
		assertEquals(!sound, ((CheckBox) view(R.id.message_sound_switch)).isChecked());
		assertEquals(!vibrate, ((CheckBox) view(R.id.message_vibrate_switch)).isChecked());
	}

	@Test
	public void helpFeedbackAndSuggestion() throws Exception {
		loggedIn("13800000012");
		more(R.id.tab_more_text_response);
		waitFor("ResponseActivity");
		// Saving with no fields filled is refused with the name prompt first.
		tap("保存");
		assertToast("请输入姓名");
		type(R.id.et_name, "李雷");
		type(R.id.et_phone, "13800000012");
		tap("保存");
		waitFor("MainActivity");
		assertToast("保存成功");
		more(R.id.tab_more_text_settings);
		waitFor("SysSettingActivity");
		tap(R.id.set_help);
		waitFor("HelpActivity");
		host.waitFor(1000);
		// The help page is loaded as HTML data with a base URL rather than by URL, so the shadow's
		// last data is checked.
		assertTrue(shadowOf(web(view(R.id.webview))).getLastLoadDataWithBaseURL().data.contains("帮助"));
		host.back();
		tap(R.id.logout);
		// The logout dialog is confirmed with the platform's own OK label.
		dialogButton(app().getString(android.R.string.ok));
		waitFor("LoginActivity");
		tap(R.id.agreement);
		waitFor("com.zalsaro.setting.SuggestionActivity");
		type(R.id.content_edit, "希望增加夜间模式");
		tap("发送");
		host.waitFor(1500);
		assertToast("感谢你的反馈");
	}
}
