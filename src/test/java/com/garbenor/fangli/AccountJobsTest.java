/*
 * Robolectric tests with native graphics that drive the app's account screens against a stub API
 * server. The JobSteps helpers (host, account, guideSeen, login, type, tap, waitFor, dialogButton)
 * launch the app, make server accounts and drive the views. Each test waits for an activity by
 * name to come to the front, then checks toasts, dialogs, stored preferences, web content or
 * downloaded files.
 */
package com.garbenor.fangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.ApiServer;

/** The account jobs from the app's launcher: start, log in, register, reset the password, update, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest extends JobSteps {

	@Test
	public void firstStartShowsTheGuideWhoseLastPageOpensLogin() throws Exception {
		// No guideSeen call here, so the launch is a first start and the guide pager must be
		// visible.
		host.launch();
		host.waitFor(4000);
		ViewPager pager = (ViewPager) view(id("pager"));
		assertEquals(View.VISIBLE, pager.getVisibility());
		// false skips the scroll animation, so the last page is current at once.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		host.waitFor(300);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Clicks each shown child that has a click listener, so the test need not know which
			// view on the last page opens login.
			if (pager.getChildAt(i).isShown() && pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		waitFor("LoginActivity");
	}

	@Test
	public void laterStartMovesOnToLoginWithTheServersPicture() throws Exception {
		guideSeen();
		host.launch();
		host.waitFor(2000);
		// the picture in front (the top layer once the loader's fade ends), drawn as a person sees it
		Drawable bg = view(id("frame_layout")).getBackground();
		if (bg instanceof LayerDrawable) {
			// The last layer of a LayerDrawable is drawn on top, so it stands for what the screen
			// shows.
			bg = ((LayerDrawable) bg).getDrawable(((LayerDrawable) bg).getNumberOfLayers() - 1);
		}
		Bitmap seen = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bg.setBounds(0, 0, 4, 4);
		bg.draw(new Canvas(seen));
		// The picture is drawn into a 4 by 4 bitmap, and its inner pixel (1, 1) must have the
		// expected colour.
		assertEquals(0xFF2E86C1, seen.getPixel(1, 1));
		waitFor("LoginActivity");
	}

	@Test
	public void logInWithPhoneAndPassword() throws Exception {
		String id = account("13800000002", "secret1", "李雷");
		guideSeen();
		host.launch();
		waitFor("LoginActivity");
		type(R.id.account, "13800000002");
		tap(R.id.login);
		// An empty password is rejected with a toast before any request is made.
		assertToast("请输入密码");
		type(R.id.password, "wrong12");
		tap(R.id.login);
		// A wrong password is checked by the server, so the test waits for its reply before the
		// toast.
		host.waitFor(2000);
		assertToast("wrong mobile number or password");
		type(R.id.password, "secret1");
		tap(R.id.login);
		waitFor("MainActivity");
		// Success stores the user id in the "session" preferences and the login name in
		// "userAndPass". The next launch puts that name back in the account field.
		assertEquals(id, app().getSharedPreferences("session", 0).getString("user_id", null));
		assertEquals("13800000002", app().getSharedPreferences("userAndPass", 0).getString("loginuid", null));
		FLApplication.logout();
		host.launch();
		waitFor("LoginActivity");
		assertEquals("13800000002", ((android.widget.TextView) view(R.id.account)).getText().toString());
	}

	@Test
	public void registerWithCaptchaAndSmsCodeThenTheInitialProfile() throws Exception {
		guideSeen();
		host.launch();
		waitFor("LoginActivity");
		tap(R.id.register);
		waitFor("PhoneVerificationActivity");
		type(R.id.phone, "1380000000");
		type(R.id.password, "secret1");
		tap(R.id.send_code);
		// Ten digits fail the length check, so no code is sent until the eleven-digit number
		// below.
		assertToast("请输入11位手机号");
		type(R.id.phone, "13800000003");
		tap(R.id.send_code);
		passCaptcha();
		assertToast("验证码已发送");
		// The stub server gives back the code it issued for this number, so no SMS is needed.
		type(R.id.code, ApiServer.code("13800000003"));
		tap(R.id.btn_register);
		waitFor("com.zalsaro.setting.BasicSettingActivity");
		type(R.id.nickname_edit, "韩梅梅");
		tap(R.id.choose_college);
		waitFor("com.zalsaro.main.SearchActivity");
		tap("北京市第一中学");
		waitFor("com.zalsaro.setting.BasicSettingActivity");
		tap(R.id.save_button);
		host.waitFor(2000);
		// the account is made and has its nickname: logging in goes straight to the main screen
		login("13800000003", "secret1");
	}

	@Test
	public void firstLoginWithNoNicknameShowsTheProfileGateInFront() throws Exception {
		// An empty nickname makes login lead to the profile screen, and the wait below checks that
		// it stays in front.
		account("13800000103", "secret1", "");
		guideSeen();
		host.launch();
		waitFor("LoginActivity");
		type(R.id.account, "13800000103");
		type(R.id.password, "secret1");
		tap(R.id.login);
		waitFor("com.zalsaro.setting.BasicSettingActivity");
		host.waitFor(1000);
		assertEquals("BasicSettingActivity", front().getClass().getSimpleName());
	}

	@Test
	public void fillInInformationAndJoin() throws Exception {
		account("13800000004", "secret1", "临时");
		login("13800000004", "secret1");
		open("RFillInInformationActivity", "phone", "13800000004", "pass", "secret1");
		type(R.id.et_my_info_nickname, "小明");
		tap(R.id.llGenderUi);
		dialogButton("男");
		tap(R.id.llAreaUi);
		waitFor("SelectAreaActivity");
		host.waitFor(2000);
		android.widget.ListView provinces = (android.widget.ListView) view(R.id.province_lv);
		// Only positions are passed (2, then 1), with no view, so the list's item click handler
		// runs as if tapped.
		provinces.performItemClick(null, 2, 0); // 上海市, then 北京市 again before its cities come
		provinces.performItemClick(null, 1, 0);
		host.waitFor(1000);
		tap("北京市");
		tap(R.id.select_address_confirm_button);
		waitFor("RFillInInformationActivity");
		// The area text joins province, city and district with dashes.
		assertEquals("北京市-北京市-东城区", ((android.widget.TextView) view(R.id.tv_my_area_tv)).getText().toString());
		tap(R.id.llSchoolUi);
		waitFor("SchooListActivity");
		host.waitFor(1000);
		assertNull(find(front().getWindow().getDecorView(), "上海市实验中学")); // only the chosen province's schools
		tap("北京市第一中学");
		waitFor("RFillInInformationActivity");
		tap(R.id.llGradeUi);
		waitFor("GradeActivity");
		tap("初二");
		waitFor("RFillInInformationActivity");
		tap("加入");
		waitFor("MainActivity");
	}

	@Test
	public void resetAForgottenPasswordAndReadTheAgreement() throws Exception {
		account("13800000005", "secret1", "李雷");
		guideSeen();
		host.launch();
		waitFor("LoginActivity");
		tap(R.id.forget_password);
		waitFor("RMobilePhoneVerificationActivity");
		type(R.id.et_mobile_phone, "13800000005");
		tap("下一步");
		passCaptcha();
		waitFor("RSetPasswordActivity");
		type(R.id.et_register_verifications_code, ApiServer.code("13800000005"));
		type(R.id.et_first_registered_set_password, "newpass1");
		// The confirmation differs from the new password, so the app must reject it with a toast
		// before sending.
		type(R.id.et_first_registered_confirm_password, "newpass2");
		tap("加入");
		assertToast("两次输入的密码不一致");
		type(R.id.et_first_registered_confirm_password, "newpass1");
		tap("加入");
		waitFor("LoginActivity");
		type(R.id.account, "13800000005");
		type(R.id.password, "newpass1");
		tap(R.id.login);
		waitFor("MainActivity");

		open("UseraGreementActivity");
		host.waitFor(2000);
		// The agreement is read from the web view shadow's last loadDataWithBaseURL call.
		String page = org.robolectric.Shadows.shadowOf(web(view(R.id.activity_useragreement_webView)))
				.getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("User agreement"));
	}

	@Test
	public void updateDownloadsTheNewApk() throws Exception {
		// The stub server announces version 9.9, so the launch should offer the update dialog.
		ApiServer.publish("9.9", "Faster start.");
		guideSeen();
		host.launch();
		waitFor("LoginActivity");
		host.waitFor(2000);
		dialogButton("更新");
		host.waitFor(3000);
		File apk = new File(android.os.Environment.getExternalStorageDirectory(),
				"xuexibang/data/" + app().getPackageName() + "/files/Download/app-9.9.apk");
		// Passes only if exactly 64 * 1024 = 65536 bytes reached the file.
		assertEquals(64 * 1024, apk.length());
	}

	@Test
	public void logOutFromSettingsAndTheExitDialog() throws Exception {
		account("13800000006", "secret1", "李雷");
		android.app.Activity main = login("13800000006", "secret1");
		// Menu.FIRST is 1, the id clicked on the front activity's menu.
		org.robolectric.Shadows.shadowOf(front()).clickMenuItem(android.view.Menu.FIRST); // the menu's exit entry
		host.waitFor(300);
		assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定退出程序？") != null);
		dialogButton("取消");
		((android.app.TabActivity) front()).getTabHost().setCurrentTab(3);
		host.waitFor(500);
		((android.app.TabActivity) front()).getCurrentActivity().findViewById(R.id.tab_more_text_settings).performClick();
		waitFor("SysSettingActivity");
		touch(view(R.id.logout)); // below the settings, scrolled to
		dialogButton(app().getString(android.R.string.ok));
		waitFor("LoginActivity");
		// Logout must remove the session user id and finish the main activity that login returned.
		assertEquals(null, app().getSharedPreferences("session", 0).getString("user_id", null));
		assertTrue(main.isFinishing());
	}
}
