package com.garbenor.fangli;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

/** J16-J24 after login: contacts, search and profile, blacklist, organisation members, notices, circle. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends JobSteps {

	/** two classmates; the first logs in */
	private String[] classmates() throws Exception {
		String a = account("13800000011", "secret1", "李雷"), b = account("13800000012", "secret1", "韩梅梅");
		login("13800000011", "secret1");
		return new String[] { a, b };
	}

	private void shown(String text) {
		host.waitFor(1500);
		assertNotNull("\"" + text + "\" not on " + host.describe(), find(front().getWindow().getDecorView(), text));
	}

	private static String mood(String user, String text) throws Exception {
		return api("/moments/post", user, "is_public", "1", "content", text, "pic", "[]").replaceAll(".*\"moment_id\":\"(\\w+)\".*", "$1");
	}

	@Test
	public void j16ContactsShowTheSchoolAndTheFriendsOnTheChatServer() throws Exception {
		built("MainActivity", "TabConstractActivity");
		Path data = Files.createTempDirectory("prosody");
		String[] u = classmates();
		Files.createDirectories(data.resolve("host/roster"));
		Files.writeString(data.resolve("host/roster/" + u[0] + ".dat"), "[\"" + u[1] + "@host\"] = { [\"subscription\"] = \"both\"; };");
		System.setProperty("stub.prosody.data", data.toString());
		open("TabConstractActivity");
		shown("韩梅梅");
		shown("北京市第一中学");
	}

	@Test
	public void j17SearchAUserAndOpenTheProfile() throws Exception {
		built("MainActivity", "AddFriendActivity", "ShowSearchResult", "UserDetailinfoActivity");
		classmates();
		open("AddFriendActivity");
		type(id("friend_search_input"), "韩");
		tap("搜索");
		waitFor("ShowSearchResult");
		tap_("韩梅梅");
		waitFor("UserDetailinfoActivity");
		shown("韩梅梅");
	}

	@Test
	public void j18BlacklistFromTheProfileThenTheList() throws Exception {
		built("MainActivity", "UserDetailinfoActivity", "SettingBlackListActivity");
		String[] u = classmates();
		open("UserDetailinfoActivity", "id", u[1]);
		shown("韩梅梅");
		titleRight();
		dialogItem("加入黑名单");
		dialogButton("是");
		assertToast("已加入黑名单");
		open("SettingBlackListActivity");
		shown("韩梅梅");
	}

	@Test
	public void j20OrganisationMembers() throws Exception {
		built("MainActivity", "LookMemberActivity");
		classmates();
		host.start(new Intent().setClassName(app(), ACT + "LookMemberActivity").putExtra("id", "org1001").putExtra("name", "北京市第一中学")
				.putExtra("mGroupOrOrganize", false));
		shown("李雷");
		shown("韩梅梅");
	}

	@Test
	public void j21NoticeThenFavourite() throws Exception {
		built("MainActivity", "NotifyActivity", "NotifyDetailActivity");
		String[] u = classmates();
		open("NotifyActivity", "id", "1", "name", "通知");
		tap_("期中考试安排");
		waitFor("NotifyDetailActivity");
		host.waitFor(1500);
		titleRight();
		assertToast("已收藏");
		assertTrue(api("/user/collect", u[0], "type", "5", "offset", "0", "size", "9").contains("期中考试安排"));
	}

	@Test
	public void j22ClassmatesMoodIsPraisedInTheSchoolCircle() throws Exception {
		built("MainActivity", "GraduateCircleListActivity");
		String[] u = classmates();
		mood(u[1], "春游照片");
		open("GraduateCircleListActivity");
		shown("春游照片");
		tap(id("circle_mood_list_item_like_num"));
		assertToast("已赞");
	}

	@Test
	public void j23PostAMood() throws Exception {
		built("MainActivity", "CircleEditMoodActivity");
		String[] u = classmates();
		open("CircleEditMoodActivity");
		type(id("content_edit"), "今天考完试了");
		tap("公开");
		host.waitFor(2000);
		assertTrue(api("/moments/list", u[0], "type", "2", "offset", "0", "size", "9").contains("今天考完试了"));
	}

	@Test
	public void j24CommentOnAMood() throws Exception {
		built("MainActivity", "CircleMoodDetailsActivity");
		String[] u = classmates();
		String m = mood(u[1], "周末去爬山");
		open("CircleMoodDetailsActivity", "moment_id", m);
		shown("周末去爬山");
		type(id("etMessage"), "带上我");
		tap(id("btn_send"));
		assertToast("发送成功");
		assertTrue(api("/moments/det", u[0], "moment_id", m, "last", "0", "size", "9").contains("带上我"));
	}

	/** taps a list row by its text */
	private void tap_(String text) {
		host.waitFor(1500);
		tap(text);
	}

	/** the title bar's right-hand button */
	private void titleRight() {
		android.view.View bar = front().findViewById(android.R.id.title);
		android.view.ViewGroup title = (android.view.ViewGroup) bar.getParent();
		android.view.ViewGroup right = (android.view.ViewGroup) title.getChildAt(title.getChildCount() - 1);
		right.getChildAt(0).performClick();
		host.waitFor(1500);
	}

	private void dialogItem(String text) {
		host.waitFor(500);
		dialogButton(text);
	}
}
