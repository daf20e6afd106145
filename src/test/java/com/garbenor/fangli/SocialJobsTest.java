/*
 * Tests the social features after login: contacts, friend requests, blacklist, group and
 * organisation chats, saved notices, and the school circle's moods and photos. Besides driving the
 * app through the inherited steps, the tests act as other users through plain Smack XMPP clients
 * from chat and through the stub server's API, then wait in bounded polling loops for the app or
 * the server to catch up. Clients stored in peer and other are shared with done, which logs the
 * app out and closes them after each test. The private helpers find views by their text, tap
 * inside list rows, press the title bar's right button, and pick and inspect album photos in the
 * mood editor.
 */
package com.garbenor.fangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garbenor.chat.AppContext;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

/** After login: contacts, search and profile, blacklist, organisation members, notices, circle. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends JobSteps {

	/** two classmates; the first logs in */
	private String[] classmates() throws Exception {
		// Both classmates are registered at the same school, which the contact and circle
		// assertions show; only the first logs in.
		String a = account("13800000011", "secret1", "李雷"), b = account("13800000012", "secret1", "韩梅梅");
		login("13800000011", "secret1");
		return new String[] { a, b };
	}

	/**
	 * Chat clients opened for other users; a test must store them here for done to close them,
	 * while local clients such as me are closed by the test itself.
	 */
	private XMPPConnection peer, other;

	@After
	public void done() {
		// The app logs out before the helper clients close, and a client left null by a test is
		// skipped.
		FLApplication.logout();
		for (XMPPConnection c : new XMPPConnection[] { peer, other }) {
			if (c != null) {
				c.disconnect();
			}
		}
	}

	/** a plain chat client logged in as the user */
	static XMPPConnection chat(String user) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("im.videochat.example", 45004, "fangli.com");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection c = new XMPPConnection(config);
		c.connect();
		// Logs in with the shared password and the resource app, so the full address ends in /app.
		c.login(user, "secret1", "app");
		return c;
	}

	/**
	 * True only for a two-way subscription; an entry with only to or from, or no entry at all,
	 * does not count as a friend.
	 */
	static boolean friends(XMPPConnection c, String user) {
		org.jivesoftware.smack.RosterEntry e = c.getRoster().getEntry(user + "@fangli.com");
		return e != null && e.getType() == RosterPacket.ItemType.both;
	}

	/**
	 * Any XMPPException from the room-info query counts as the room being gone, not only a missing
	 * room.
	 */
	private static boolean gone(XMPPConnection c, String room) {
		try {
			MultiUserChat.getRoomInfo(c, room);
			return false;
		} catch (org.jivesoftware.smack.XMPPException e) {
			return true;
		}
	}

	/** the next text said in the room (its subject comes first) */
	private static String heard(MultiUserChat room) {
		// Waits up to 10 s for each message and skips those without a body, such as the subject
		// change; a null means nothing arrived in time.
		org.jivesoftware.smack.packet.Message said;
		do {
			said = room.nextMessage(10000);
		} while (said != null && said.getBody() == null);
		return said == null ? null : said.getBody();
	}

	/**
	 * The 1.5 s wait lets lists load, and the failure message describes the host's current screen.
	 */
	private void shown(String text) {
		host.waitFor(1500);
		assertNotNull("\"" + text + "\" not on " + host.describe(), find(front().getWindow().getDecorView(), text));
	}

	/**
	 * Every URL becomes an object with the same pic and thumbpic, so two pictures give
	 * [{"pic":"p","thumbpic":"p"},{"pic":"p","thumbpic":"p"}] and none gives []; the moment id is
	 * cut from the reply as elsewhere.
	 */
	private static String mood(String user, String text, String... pics) throws Exception {
		String pic = java.util.Arrays.stream(pics).map(p -> "{\"pic\":\"" + p + "\",\"thumbpic\":\"" + p + "\"}")
				.collect(java.util.stream.Collectors.joining(",", "[", "]"));
		return api("/moments/post", user, "is_public", "1", "content", text, "pic", pic).replaceAll(".*\"moment_id\":\"(\\w+)\".*", "$1");
	}

	@Test
	public void contactsShowTheSchoolAndTheFriendsOnTheChatServer() throws Exception {
		String a = account("13800000161", "secret1", "李雷"), b = account("13800000162", "secret1", "韩梅梅");
		XMPPConnection me = chat(a);
		peer = chat(b);
		me.getRoster().createEntry(b + "@fangli.com", null, null);
		peer.getRoster().createEntry(a + "@fangli.com", "李雷", null);
		// Up to 5 s for the server to report the two-way subscription before the app logs in.
		for (int i = 0; i < 50 && !friends(me, b); i++) {
			Thread.sleep(100);
		}
		me.disconnect();
		// The listener below only acts on the app's next connection and removes itself at once;
		// getAndSet lets only the first IQ packet block its thread for 2 s.
		AtomicBoolean late = new AtomicBoolean(); // the server's roster reaches the app 2 s after its chat login
		Connection.addConnectionCreationListener(new ConnectionCreationListener() {
			public void connectionCreated(Connection c) {
				Connection.removeConnectionCreationListener(this);
				c.addPacketListener(p -> LockSupport.parkNanos(2000000000L), p -> p instanceof IQ && !late.getAndSet(true));
			}
		});
		login("13800000161", "secret1");
		// Polls for up to 100 times 50 ms, about 5 s, until the delayed roster marks the classmate
		// as a friend.
		for (int i = 0; i < 100 && !AppContext.getInstance().isFriend(b); i++) {
			host.waitFor(50);
		}
		open("UserDetailinfoActivity", "id", b);
		// The send-message button on the profile shows that the app treats the user as a friend.
		shown("发消息");
		open("ChangePwdActivity");
		changePassword("secret1", "newpass1");
		assertToast("密码修改成功");
		open("TabConstractActivity"); // the roster stays with the changed password
		shown("韩梅梅");
		// The contact's row is two parents above its name text, and its VIP image must not be
		// shown.
		assertFalse(((android.view.View) find(front().getWindow().getDecorView(), "韩梅梅").getParent().getParent())
				.findViewById(R.id.img_vip).isShown()); // no VIP badge on a contact
		shown("北京市第一中学");
	}

	@Test
	public void aFriendRequestToAUserWhoVerifiesIsAcceptedFromTheFriendNotices() throws Exception {
		String a = account("13800000011", "secret1", "李雷"), b = account("13800000012", "secret1", "韩梅梅");
		login("13800000012", "secret1");
		online();
		open("SysSettingActivity");
		// The setting is switched on for the second user, and reopening the page proves it was
		// saved.
		tap("加我为好友时需要验证");
		host.waitFor(1000);
		host.back();
		open("SysSettingActivity");
		host.waitFor(500);
		assertTrue(((android.widget.CheckBox) view(id("set_notify"))).isChecked());
		FLApplication.logout();
		login("13800000011", "secret1");
		online();
		open("SysSettingActivity");
		// The first user's switch stays off, so the setting belongs to each account.
		assertFalse(((android.widget.CheckBox) view(id("set_notify"))).isChecked());
		open("AddFriendActivity");
		type(id("friend_search_input"), "韩");
		tap("搜索");
		waitFor("ShowSearchResult");
		tap_("韩梅梅");
		waitFor("UserDetailinfoActivity");
		shown("韩梅梅");
		tap("加为好友");
		host.waitFor(1500);
		// The dialog's first EditText, found depth-first, takes the request's postscript.
		field(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("我是李雷");
		dialogButton("发送");
		// A, as A's app does, accepts B's subscription and subscribes back on B's confirmation
		peer = chat(a);
		// The filter lets only packets with an event extension in the jabber:client namespace
		// through.
		peer.addPacketListener(p -> {
			try {
				peer.getRoster().createEntry(p.getFrom().replaceAll("/.*", ""), "韩梅梅", null);
			} catch (org.jivesoftware.smack.XMPPException e) {
				throw new RuntimeException(e);
			}
		}, p -> p.getExtension("event", "jabber:client") != null);
		FLApplication.logout();
		login("13800000012", "secret1");
		online();
		open("SysSettingActivity");
		assertTrue(((android.widget.CheckBox) view(id("set_notify"))).isChecked());
		open("TabTalkActivity");
		tap_("新朋友");
		waitFor("FriendNotifyActivity");
		shown("附言：我是李雷");
		tap("李雷");
		waitFor("UserDetailinfoActivity");
		tap("通过验证");
		waitFor("FriendNotifyActivity");
		shown("已同意");
		open("FriendNotifyActivity"); // read anew from storage
		shown("已同意");
		// Up to 5 s for the server to see both sides subscribed before the contact list is
		// checked.
		for (int i = 0; i < 50 && !friends(peer, b); i++) {
			host.waitFor(100);
		}
		open("TabConstractActivity");
		shown("李雷");
		FLApplication.logout();
		login("13800000011", "secret1");
		open("TabConstractActivity");
		shown("韩梅梅");
	}

	@Test
	public void theAskerIsToldOfTheAcceptanceAtLoginAndBothListTheOther() throws Exception {
		String[] u = classmates();
		online();
		FLApplication.logout();
		// 韩梅梅's 通过验证 while 李雷 is away: her app adds 李雷, then tells him
		peer = chat(u[1]);
		peer.getRoster().createEntry(u[0] + "@fangli.com", "李雷", null);
		// Addressed to the user's bare address while that user is logged out, so the app only
		// learns of it at the next login.
		org.jivesoftware.smack.packet.Message yes = new org.jivesoftware.smack.packet.Message(u[0] + "@fangli.com");
		org.jivesoftware.smack.packet.MessageEvent confirm = new org.jivesoftware.smack.packet.MessageEvent();
		// The kind attribute on the event extension marks the message as a friend confirmation.
		confirm.mAttris.addAttribute("kind", "addfriendconfirm");
		yes.addExtension(confirm);
		peer.sendPacket(yes);
		login("13800000011", "secret1");
		online();
		open("FriendNotifyActivity");
		shown("已同意");
		// 王芳 adds 李雷, who asks no verification: her app adds him, and his approves
		other = chat(account("13800000013", "secret1", "王芳"));
		other.getRoster().createEntry(u[0] + "@fangli.com", "李雷", null);
		// Both helpers must reach two-way friendship within about 5 s, and the assertion after the
		// loop fails the test if not.
		for (int i = 0; i < 50 && !(friends(peer, u[0]) && friends(other, u[0])); i++) {
			host.waitFor(100);
		}
		assertTrue(friends(peer, u[0]) && friends(other, u[0]));
		open("TabConstractActivity");
		shown("韩梅梅");
		shown("王芳");
	}

	@Test
	public void blacklistFromTheProfileThenTheList() throws Exception {
		String[] u = classmates();
		open("UserDetailinfoActivity", "id", u[1]);
		shown("韩梅梅");
		// The profile names the classmate's role.
		assertEquals("学生", ((android.widget.TextView) view(id("user_role"))).getText().toString());
		titleRight();
		dialogItem("加入黑名单");
		dialogButton("是");
		assertToast("已加入黑名单");
		open("SettingBlackListActivity");
		shown("韩梅梅");
		// A filter matching no blacklisted name hides the row; the second filter matches again.
		type(id("searchEdit"), "王");
		host.waitFor(500);
		assertNull(find(front().getWindow().getDecorView(), "韩梅梅"));
		type(id("searchEdit"), "梅");
		tapIn("韩梅梅", id("container"));
		waitFor("UserDetailinfoActivity");
		host.back();
		waitFor("SettingBlackListActivity");
		shown("韩梅梅");
	}

	@Test
	public void groupWithAFriendSendRenameDismiss() throws Exception {
		String a = account("13800000191", "secret1", "李雷"), b = account("13800000192", "secret1", "韩梅梅");
		// c and other are the same client, so done also closes this third user's connection.
		XMPPConnection me = chat(a), c = other = chat(account("13800000196", "secret1", "王芳"));
		peer = chat(b);
		// Room invitations land in cRooms for the third user and in rooms for the classmate,
		// chosen by which client the listener was made for.
		LinkedBlockingQueue<String> rooms = new LinkedBlockingQueue<>(), cRooms = new LinkedBlockingQueue<>();
		for (XMPPConnection f : new XMPPConnection[] { peer, c }) {
			// The bare address is getUser without its resource, and the user part before @ is what
			// friends expects.
			me.getRoster().createEntry(f.getUser().replaceAll("/.*", ""), null, null);
			f.getRoster().createEntry(a + "@fangli.com", "李雷", null);
			for (int i = 0; i < 50 && !friends(me, f.getUser().replaceAll("@.*", "")); i++) {
				Thread.sleep(100);
			}
			MultiUserChat.addInvitationListener(f, (x, room, inviter, reason, pass, m) -> (f == c ? cRooms : rooms).add(room));
		}
		me.disconnect();
		login("13800000191", "secret1");
		online();
		titleRight();
		waitFor("SelectMember");
		tapIn("韩梅梅", R.id.selectState);
		// Ticking a friend twice leaves them unselected, so only one friend is invited at first.
		tapIn("王芳", R.id.selectState); // a second friend ticked, then not
		tapIn("王芳", R.id.selectState);
		tap(R.id.btnConfirm);
		waitFor("FLGroupChatActivity");
		// Waits up to 10 s for the invitation; poll returns null on a timeout, which fails the
		// room setup.
		MultiUserChat room = new MultiUserChat(peer, rooms.poll(10, TimeUnit.SECONDS));
		room.join(b);
		type(R.id.chat_input, "大家好");
		tap(R.id.chat_send);
		assertEquals("大家好", heard(room));
		room.sendMessage("收到");
		shown("收到");
		host.waitFor(500);
		// No notification is raised for a group that is on screen.
		assertEquals("", notified()); // to the group in sight
		titleRight();
		waitFor("GroupchatinfoActivity");
		tap(R.id.tvGroupname);
		waitFor("ChangeGroupNameActivity");
		type(R.id.groupName, "   "); // spaces alone are no name
		assertFalse(view(R.id.ok).isShown());
		type(R.id.groupName, "复习小组");
		tap(R.id.ok);
		assertToast(app().getString(R.string.group_name_modify_success));
		waitFor("GroupchatinfoActivity");
		tap(R.id.tvinfoname);
		waitFor("SelectMember");
		tapIn("王芳", R.id.selectState);
		tap(R.id.btnConfirm);
		assertToast(app().getString(R.string.invite_success));
		// An occupant's address is the room followed by / and the nickname, here the user's id, so
		// the join below uses the part after the slash.
		String wang = room.getRoom() + "/" + c.getUser().replaceAll("@.*", "");
		new MultiUserChat(c, cRooms.poll(10, TimeUnit.SECONDS)).join(wang.replaceAll(".*/", ""));
		waitFor("GroupchatinfoActivity");
		assertNotNull(room.getOccupant(wang));
		tap(R.id.tvGroupsearch);
		waitFor("LookMemberActivity");
		titleRight();
		tapIn("王芳", R.id.actionButton);
		assertToast(app().getString(R.string.delete_zstg));
		// Up to 5 s for the removed member to disappear from the room.
		for (int i = 0; i < 50 && room.getOccupant(wang) != null; i++) {
			host.waitFor(100);
		}
		assertNull(room.getOccupant(wang));
		host.back();
		waitFor("GroupchatinfoActivity");
		tap(R.id.tvclearmess);
		// Cancel first leaves the group untouched; only the second choice dismisses it.
		dialogButton("取消");
		tap(R.id.tvclearmess);
		dialogButton("解散该群");
		for (int i = 0; i < 50 && !gone(peer, room.getRoom()); i++) {
			host.waitFor(100);
		}
		assertTrue(gone(peer, room.getRoom()));
		host.back();
		waitFor("FLGroupChatActivity");
		shown("提示：该群已解散");
	}

	@Test
	public void aMemberMutesThenQuitsAFriendsGroup() throws Exception {
		String a = account("13800000193", "secret1", "李雷"), b = account("13800000194", "secret1", "韩梅梅");
		peer = chat(b);
		login("13800000193", "secret1");
		online();
		// The classmate creates the room; submitting an empty form makes it an instant room that
		// others can enter.
		MultiUserChat room = new MultiUserChat(peer, "hike" + b + "@conference.groupchat.example");
		room.join(b);
		room.sendConfigurationForm(new org.jivesoftware.smackx.Form(org.jivesoftware.smackx.Form.TYPE_SUBMIT));
		room.invite(a + "@fangli.com", "周末爬山");
		// Up to 5 s for the app to accept the invitation, seen as a second occupant.
		for (int i = 0; i < 100 && room.getOccupantsCount() < 2; i++) {
			host.waitFor(50);
		}
		room.sendMessage("周六出发");
		shown("周六出发");
		assertEquals("1", ((android.widget.TextView) view(R.id.talkbadge)).getText().toString());
		// The notification reads room name, a colon, the body and a newline.
		assertEquals("周末爬山: 周六出发\n", notified());
		tap("周末爬山");
		waitFor("FLGroupChatActivity");
		titleRight();
		waitFor("GroupchatinfoActivity");
		// Mutes the group, so the next message adds no notification and the earlier text stays the
		// same.
		tap(R.id.ivGroupnohint);
		host.back();
		host.back();
		room.sendMessage("几点集合");
		shown("几点集合");
		assertEquals("周末爬山: 周六出发\n", notified());
		tap("周末爬山");
		waitFor("FLGroupChatActivity");
		titleRight();
		waitFor("GroupchatinfoActivity");
		tap(R.id.bqcGroup);
		dialogButton("取消");
		tap(R.id.bqcGroup);
		dialogButton("退出该群");
		// Up to 5 s for the app's occupant to leave, so only the classmate remains.
		for (int i = 0; i < 100 && room.getOccupantsCount() > 1; i++) {
			host.waitFor(50);
		}
		assertEquals(1, room.getOccupantsCount());
		waitFor("FLGroupChatActivity");
		// Index 2 of the compound drawables is the right-hand one, which the title still carries
		// after leaving.
		assertNotNull(((android.widget.TextView) view(android.R.id.title)).getCompoundDrawables()[2]);
		host.back();
		shown("你已退出该群");
		tap_("周末爬山"); // the leave notice's row keeps the group's name
		waitFor("FLGroupChatActivity");
	}

	@Test
	public void organisationChatAndItsSettings() throws Exception {
		String[] u = classmates();
		// The classmate opens the organisation's room, which the app reaches through the school's
		// row in contacts.
		MultiUserChat room = new MultiUserChat(peer = chat(u[1]), "org1001@conference.groupchat.example");
		room.join(u[1]);
		room.sendConfigurationForm(new org.jivesoftware.smackx.Form(org.jivesoftware.smackx.Form.TYPE_SUBMIT));
		online();
		open("TabConstractActivity");
		tapIn("北京市第一中学", R.id.imageView_avatar);
		waitFor("FLOrganizeChatActivity");
		type(R.id.chat_input, "明天返校");
		tap(R.id.chat_send);
		assertEquals("明天返校", heard(room));
		titleRight();
		waitFor("OrganizechatinfoActivity");
		tap(R.id.memberTextView);
		waitFor("LookMemberActivity");
		shown("李雷");
		shown("韩梅梅");
		// Three backs leave the member list, the info page and the chat.
		for (int i = 0; i < 3; i++) {
			host.back();
		}
		room.sendMessage("收到");
		open("TabTalkActivity");
		shown("收到");
		assertEquals("北京市第一中学: 收到\n", notified());
		tap_("北京市第一中学");
		waitFor("FLOrganizeChatActivity");
		titleRight();
		waitFor("OrganizechatinfoActivity");
		tap(R.id.toggleSwitch);
		// The switch is deselected and the stored groupnotify flag reads false; true is only the
		// default when nothing is stored.
		assertTrue(!view(R.id.toggleSwitch).isSelected() && !com.garbenor.fangli.SettingsStore.getBoolean2(app(), "groupnotify", true));
		host.back();
		host.back();
		room.sendMessage("别迟到");
		shown("别迟到");
		assertEquals("北京市第一中学: 收到\n", notified());
		tap_("北京市第一中学");
		waitFor("FLOrganizeChatActivity");
		titleRight();
		waitFor("OrganizechatinfoActivity");
		tap(R.id.exitTextView);
		dialogButton("确定");
		assertToast(app().getString(R.string.quitted_group));
		for (int i = 0; i < 100 && room.getOccupantsCount() > 1; i++) {
			host.waitFor(50);
		}
		assertEquals(1, room.getOccupantsCount());
		open("TabTalkActivity");
		shown("你已退出该群");
		tap_("北京市第一中学");
		waitFor("FLOrganizeChatActivity");
	}

	@Test
	public void leavingAnOrganisationBeforeWritingInIt() throws Exception {
		classmates();
		online();
		open("TabConstractActivity");
		tapIn("北京市第一中学", R.id.imageView_avatar);
		waitFor("FLOrganizeChatActivity");
		titleRight();
		waitFor("OrganizechatinfoActivity");
		tap(R.id.exitTextView);
		dialogButton("确定");
		open("TabTalkActivity");
		shown("你已退出该群");
		tap_("北京市第一中学");
		waitFor("FLOrganizeChatActivity");
	}

	@Test
	public void noticeThenFavourite() throws Exception {
		String[] u = classmates();
		open("NotifyActivity", "id", "1", "name", "通知");
		for (String notice : new String[] { "运动会报名", "期中考试安排" }) {
			tap_(notice);
			waitFor("NotifyDetailActivity");
			host.waitFor(1500);
			titleRight();
			assertToast("已收藏");
			host.back();
		}
		// Type 5 holds saved notices; offset 0 and size 9 ask for the first page.
		assertTrue(api("/user/collect", u[0], "type", "5", "offset", "0", "size", "9").contains("期中考试安排"));
		open("MyCollectionActivity");
		shown("通知：运动会报名");
		type(id("collection_search_input"), "期中");
		// Action 0 is ACTION_DOWN, so the Enter key press runs the search.
		view(id("collection_search_input")).dispatchKeyEvent(new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_ENTER));
		shown("通知：期中考试安排");
		assertNull(find(front().getWindow().getDecorView(), "通知：运动会报名"));
		android.view.View held = find(front().getWindow().getDecorView(), "通知：期中考试安排");
		// Down, a one-second hold, then up, so the press counts as a long press and not as a tap
		// that opens the notice.
		held.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		host.waitFor(1000); // pressed and held, then let go: the delete dialog, and no notice over it
		held.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		host.waitFor(500);
		assertEquals("MyCollectionActivity", front().getClass().getSimpleName());
		dialogItem("删除收藏");
		shown("通知：运动会报名");
		assertNull(find(front().getWindow().getDecorView(), "通知：期中考试安排"));
		// The deletion reaches the server as well as the list.
		assertTrue(!api("/user/collect", u[0], "type", "5", "offset", "0", "size", "9").contains("期中考试安排"));
		// a voice favourite; any file the server has stands for the clip, as the player plays any
		api("/user/addcollect", u[0], "type", "3", "data", "http://app.campus.example/files/startup.png");
		// Every source is given a 3000 ms duration and a 0 ms preparation delay, so any saved file
		// can be played.
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
		host.back();
		open("MyCollectionActivity");
		host.waitFor(1500);
		com.garbenor.fangli.view.ColVoiceView voice = shownVoice(front().getWindow().getDecorView());
		touch(voice.findViewById(id("barVoice"))); // a voice favourite plays at a tap
		host.waitFor(1500);
		// The icon's drawable must come from the first playing frame once the clip starts.
		assertEquals(R.drawable.voice_playing_1, org.robolectric.Shadows.shadowOf(voice.icon.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Depth-first over children in index order, returning the first ColVoiceView that is shown, or
	 * null when there is none.
	 */
	private static com.garbenor.fangli.view.ColVoiceView shownVoice(android.view.View v) {
		if (v instanceof com.garbenor.fangli.view.ColVoiceView && v.isShown()) {
			return (com.garbenor.fangli.view.ColVoiceView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			com.garbenor.fangli.view.ColVoiceView f = shownVoice(((ViewGroup) v).getChildAt(i));
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void classmatesMoodIsPraisedInTheSchoolCircle() throws Exception {
		String[] u = classmates();
		String pic = "http://app.campus.example/files/startup.png";
		// Four pictures fill two rows of the photo grid, which the second-row assertion relies on.
		mood(u[1], "春游照片", pic, pic, pic, pic);
		open("GraduateCircleListActivity");
		shown("春游照片");
		shown("北京市 北京市第一中学 初二");
		tap(id("circle_mood_list_item_like_num"));
		assertToast("已赞");
		find(front().getWindow().getDecorView(), "春游照片").performLongClick();
		dialogItem("复制");
		assertEquals("春游照片", app().getSystemService(android.content.ClipboardManager.class).getText().toString());
		find(front().getWindow().getDecorView(), "春游照片").performLongClick();
		dialogItem("收藏");
		host.waitFor(1000);
		assertTrue(api("/user/collect", u[0], "type", "1", "offset", "0", "size", "9").contains("春游照片"));
		android.view.ViewGroup photos = (android.view.ViewGroup) view(id("circle_mood_list_item_photos"));
		assertTrue(host.describe(), photos.getChildAt(0).getBottom() <= photos.getHeight()); // the photo shows whole
		android.view.View cell = photos.getChildAt(0);
		// A cell is 96 dp, converted with the display density; at density 1.5 that is 144 px.
		assertEquals(Math.round(96 * app().getResources().getDisplayMetrics().density), cell.getHeight());
		assertTrue(photos.getChildAt(3).getBottom() <= photos.getHeight()); // the second row shows whole too
		// The press lands on the centre of the first cell and is timed from the current uptime.
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		photos.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		host.waitFor(1000); // pressed and held on the photo: its menu, and no viewer
		photos.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
		host.waitFor(500);
		assertEquals("GraduateCircleListActivity", front().getClass().getSimpleName());
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
		touch(find(front().getWindow().getDecorView(), "北京市 北京市第一中学 初二")); // the row opens the mood
		waitFor("CircleMoodDetailsActivity");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postAMood() throws Exception {
		String[] u = classmates();
		album();
		open("CircleEditMoodActivity");
		type(id("content_edit"), "今天考完试了");
		// The album grid lists red, blue, green, yellow, so cells 0, 2 and 3 are red, green and
		// yellow, and blue is skipped.
		java.util.Set<Integer> left = pickAlbumPhoto(0, 2, 3);
		assertEquals(java.util.Set.of(Color.RED, Color.GREEN, Color.YELLOW), left);
		// Button 2's photo is removed from the expected set, since it is the one deleted from the
		// viewer's second page.
		left.remove(face("photo_button_2"));
		tap(id("photo_button_1"));
		waitFor("FullViewPictureActivity");
		((android.support.v4.view.ViewPager) view(id("viewPager"))).setCurrentItem(1); // swiped on to the second photo
		host.waitFor(1000);
		ImageView page = (ImageView) ((ViewGroup) ((ViewGroup) view(id("viewPager"))).getChildAt(1)).getChildAt(0);
		Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap(); // decoded from the photo's file
		// The shown bitmap is 40 px wide like the album's photos, and its colour is the one just
		// removed from left.
		assertTrue(shown.getWidth() == 40 && !left.contains(shown.getPixel(5, 5)));
		page.performClick(); // shows the title bar
		tap("删除");
		dialogButton("好的");
		waitFor("CircleEditMoodActivity");
		host.waitFor(1000);
		assertEquals(left, java.util.Set.of(face("photo_button_1"), face("photo_button_2"))); // the two photos left show, then 添加
		// After the deletion two photos remain, the third button offers adding another, and the
		// fourth is hidden.
		assertTrue(view(id("photo_button_2")).isShown() && view(id("photo_button_3")).isShown() && !view(id("photo_button_4")).isShown());
		tap("公开");
		host.waitFor(2000);
		assertTrue(api("/moments/list", u[0], "type", "2", "offset", "0", "size", "9").contains("今天考完试了"));
		open("CircleEditMoodActivity"); // a second editor in the same session, while the first still takes the picks
		// Cell 1 is the blue photo, the only one left unpicked in the first editor.
		assertEquals(java.util.Set.of(Color.BLUE), pickAlbumPhoto(1));
	}

	/** In the mood editor, the album's photos in these cells picked from the first photo button; the photos the buttons then show. */
	private java.util.Set<Integer> pickAlbumPhoto(int... cells) throws Exception {
		// The first photo button opens the source dialog, whose album item leads to the folder
		// list.
		tap(id("photo_button_1"));
		dialogItem("相册");
		waitFor("PhotoPicActivity");
		tap_("DCIM");
		waitFor("PhotoGridActivity");
		for (int cell : cells)
			((ViewGroup) view(id("gridView"))).getChildAt(cell).findViewById(id("thumbnail")).performClick();
		tap("完成");
		waitFor("CircleEditMoodActivity");
		host.waitFor(1000);
		// Buttons 1 to cells.length are read, one per picked photo.
		java.util.Set<Integer> faces = new java.util.HashSet<>(); // the chosen photos, not default_picture
		for (int i = 1; i <= cells.length; i++)
			faces.add(face("photo_button_" + i));
		return faces;
	}

	/** The colour of the photo a photo button shows. */
	private int face(String button) {
		android.graphics.drawable.Drawable face = ((ImageView) view(id(button))).getDrawable(); // faded in over a layer
		// When the photo fades in over a placeholder, layer 1 is the photo itself.
		face = face instanceof android.graphics.drawable.LayerDrawable ? ((android.graphics.drawable.LayerDrawable) face).getDrawable(1) : face;
		// The pixel at (5, 5) gives the photo's colour, since each album photo is a single colour.
		return ((BitmapDrawable) face).getBitmap().getPixel(5, 5);
	}

	@Test
	public void commentOnAMood() throws Exception {
		String[] u = classmates();
		String pic = "http://app.campus.example/files/startup.png";
		String m = mood(u[1], "周末去爬山", pic, pic, pic, pic);
		open("GraduateCircleListActivity");
		shown("周末去爬山");
		android.widget.GridView photos = (android.widget.GridView) view(id("circle_mood_list_item_photos"));
		// Clicking the first grid item opens the full-size viewer.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		waitFor("FullViewPictureActivity");
		((android.view.ViewGroup) ((android.view.ViewGroup) view(id("viewPager"))).getChildAt(0)).getChildAt(0).performClick();
		tap("保存");
		dialogButton("好的");
		host.waitFor(1500);
		assertToast(app().getString(R.string.mq_save_pic_success));
		open("CircleMoodDetailsActivity", "moment_id", m);
		shown("周末去爬山");
		android.view.ViewGroup grid = (android.view.ViewGroup) view(id("photoGridView"));
		// All four photos are laid out, and the fourth is as tall as the first.
		assertTrue(grid.getChildCount() == 4 && grid.getChildAt(3).getHeight() == grid.getChildAt(0).getHeight());
		type(id("etMessage"), "带上我");
		tap(id("btn_send"));
		assertToast("发送成功");
		assertTrue(api("/moments/det", u[0], "moment_id", m, "last", "0", "size", "9").contains("带上我"));
		type(id("etMessage"), "我也去");
		tap(id("btn_send"));
		assertEquals("2", ((android.widget.TextView) view(id("tvComment"))).getText().toString()); // each comment counted
		// The classmate's circle home page opens the profile from its header.
		open("CircleHomePageActivity", "userId", u[1]); // the classmate's circle home: the avatar opens the profile
		touch(view(id("header_arrow")));
		waitFor("UserDetailinfoActivity");
	}

	/** the camera saves four photos, 40 px wide, to the device's album "DCIM": the grid shows the newest first: red, blue, green, yellow */
	private static void album() throws Exception {
		android.net.Uri photo = null;
		// The colours are inserted oldest first, so red, inserted last, is the newest.
		int[] colors = { Color.YELLOW, Color.GREEN, Color.BLUE, Color.RED };
		for (int i = 0; i < colors.length; i++) {
			int color = colors[i];
			ContentValues v = new ContentValues();
			// Names count down: yellow becomes 4.png and red 1.png.
			v.put(MediaStore.Images.Media.DISPLAY_NAME, (colors.length - i) + ".png");
			v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			v.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM");
			photo = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
			// Every photo is 40 by 30 px and filled with one colour.
			Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			b.eraseColor(color);
			try (java.io.OutputStream out = app().getContentResolver().openOutputStream(photo)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// the first file decode sets up the native graphics' JNI class cache: here, on the main thread, not on a loader's
		android.graphics.BitmapFactory.decodeFileDescriptor(app().getContentResolver().openFileDescriptor(photo, "r").getFileDescriptor());
	}

	/** waits until the app is on the chat server */
	private void online() {
		// Polls up to 100 times 50 ms, about 5 s, and returns without failing if there is still no
		// connection.
		for (int i = 0; i < 100 && AppContext.getInstance().getConnection() == null; i++) {
			host.waitFor(50);
		}
	}

	/**
	 * Children are searched before the view itself, so the first EditText found depth-first is
	 * returned, or null if there is none.
	 */
	private static android.widget.EditText field(android.view.View v) {
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			android.widget.EditText e = field(((android.view.ViewGroup) v).getChildAt(i));
			if (e != null)
				return e;
		}
		return v instanceof android.widget.EditText ? (android.widget.EditText) v : null;
	}

	/** taps a list row by its text */
	private void tap_(String text) {
		// The wait lets a list fill its rows before the tap looks for the text.
		host.waitFor(1500);
		tap(text);
	}

	/** touches the view with this id in the list row that shows the text */
	private void tapIn(String row, int id) {
		host.waitFor(1500);
		// The text's parent is the row, and findViewById searches only within it.
		touch(((android.view.View) find(front().getWindow().getDecorView(), row).getParent()).findViewById(id));
	}

	/** the title bar's right-hand button */
	private void titleRight() {
		android.view.View bar = view(android.R.id.title);
		android.view.ViewGroup title = (android.view.ViewGroup) bar.getParent();
		// The title bar's last child is the right-hand group, and its first child is the button
		// that gets clicked.
		android.view.ViewGroup right = (android.view.ViewGroup) title.getChildAt(title.getChildCount() - 1);
		right.getChildAt(0).performClick();
		host.waitFor(1500);
	}

	private void dialogItem(String text) {
		// Waits for the dialog to appear, then taps the item by its text in the same way as a
		// button.
		host.waitFor(500);
		dialogButton(text);
	}
}
