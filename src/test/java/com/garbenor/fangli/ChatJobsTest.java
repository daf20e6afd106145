/*
 * Drives the app's chat screens after login, with each classmate as a separate XMPP client signed
 * in to the chat server on an account of its own. classmates() registers the accounts through the
 * stub API, connects and logs in the classmates, opens a collector on the first one's incoming
 * messages, then logs the app in and waits until its own chat connection is authenticated. Tests
 * send texts with say(), wait with shown() and row() until the text appears on the screen in
 * front, and read what the app sent from inbox. network() fakes Wi-Fi going up or down and
 * broadcasts the change, and connected() waits for the app's next connection. quit() disconnects
 * the classmates and logs the app out after each test.
 */
package com.garbenor.fangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.chat.AppContext;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventRunEndListener;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.SocketException;
import java.util.concurrent.locks.LockSupport;

/**
 * After login: the app's user (李雷) chats with classmates, who are on the chat server as
 * plain clients sending what their app would send.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends JobSteps {

	/**
	 * The first classmate; what the app sends to it is collected by inbox.
	 */
	private XMPPConnection peer;

	/**
	 * Each classmate connection opened by classmates(), in order; quit() disconnects all of them.
	 */
	private final java.util.List<XMPPConnection> peers = new java.util.ArrayList<XMPPConnection>();

	/**
	 * Created before the app logs in, so a message the app sends right after login is already
	 * collected.
	 */
	private PacketCollector inbox;

	@After
	public void quit() {
		for (XMPPConnection c : peers) {
			c.disconnect();
		}
		FLApplication.logout();
	}

	/** 李雷 logs in while the classmates are on the chat server (the first is peer). */
	private void classmates(String phone, String... names) throws Exception {
		account(phone, "secret1", "李雷");
		for (int i = 0; i < names.length; i++) {
			XMPPConnection c = new XMPPConnection(config());
			c.connect();
			// Classmate i gets the first ten digits of the user's phone plus i+1, e.g. 13800000130
			// gives 13800000131; the user id that account() returns is the chat login name.
			c.login(account(phone.substring(0, 10) + (i + 1), "secret1", names[i]), "secret1", "app");
			peers.add(c);
		}
		peer = peers.get(0);
		inbox = peer.createPacketCollector(new PacketTypeFilter(Message.class));
		login(phone, "secret1");
		// With null, any authenticated connection counts.
		connected(null);
	}

	private static ConnectionConfiguration config() {
		ConnectionConfiguration config = new ConnectionConfiguration("im.videochat.example", 45004, "fangli.com");
		// The stub chat server is reached without TLS.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		return config;
	}

	/** The app's chat connection, once logged in (and other than before). */
	private Connection connected(Connection before) {
		// At most 200 rounds of waitFor(50), so at least 10 s of app time before failing.
		for (int i = 0; i < 200 && !isUp(before); i++) {
			host.waitFor(50);
		}
		assertTrue("chat not connected", isUp(before));
		return AppContext.getInstance().getConnection();
	}

	private static boolean isUp(Connection before) {
		Connection c = AppContext.getInstance().getConnection();
		// Passing the previous connection makes only a new object count, so a reconnect is
		// detected even when the old one is authenticated again.
		return c != null && c != before && c.isAuthenticated();
	}

	/** A text from a classmate's app to 李雷 (user 1 of the stub). */
	private static void say(XMPPConnection from, String name, String text) {
		// Addressed to the app's user id on the chat domain, as the app's user would be addressed
		// by a classmate.
		Message m = new Message(FLApplication.userID + "@fangli.com", Message.Type.chat);
		m.setBody(text);
		// The attrs element carries type 1 and the sender's nickname alongside the body.
		m.addExtension(new PacketExtension() {
			public String getElementName() {
				return "attrs";
			}

			public String getNamespace() {
				return "urn:x-chat:attrs";
			}

			public String toXML() {
				return "<attrs xmlns=\"urn:x-chat:attrs\" type=\"1\" nick=\"" + name + "\"/>";
			}
		});
		from.sendPacket(m);
	}

	private View shown(String text) {
		View v = null;
		// Up to 100 rounds of 100 ms; each round searches the whole window of the screen in front
		// again, and a failure prints that screen.
		for (int i = 0; i < 100 && v == null; i++) {
			host.waitFor(100);
			v = find(front().getWindow().getDecorView(), text);
		}
		assertNotNull("\"" + text + "\" not on " + host.describe(), v);
		return v;
	}

	/** The recent-chats row that shows this text. */
	private View row(String text) {
		View v = shown(text);
		// Climbs from the text to the list's direct child, the whole row, so its other views and
		// its list position can be used.
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	private String text(View v, int id) {
		TextView t = v.findViewById(id);
		// A hidden TextView counts as empty, so a hidden badge reads "" whatever text it still
		// holds.
		return t.isShown() ? t.getText().toString() : "";
	}

	private void tab(int i) {
		((TabActivity) host.current()).getTabHost().setCurrentTab(i);
		host.waitFor(500);
	}

	/** Wi-Fi is the only network and comes up, or goes, and Android says so. */
	private void network(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(ConnectivityManager.class);
		// valueOf(state.name()) maps CONNECTED or DISCONNECTED to the detailed state of the same
		// name.
		NetworkInfo.State state = up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
				ConnectivityManager.TYPE_WIFI, 0, true, state);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		// With the network down there is no active network at all, and mobile stays disconnected
		// in both cases.
		shadowOf(cm).setActiveNetworkInfo(up ? wifi : null);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Test
	public void chatSessionAfterLoginAfterANetworkChangeAndWhenTheNetworkComesBack() throws Exception {
		classmates("13800000130", "韩梅梅");
		Connection first = connected(null);
		say(peer, "韩梅梅", "你好");
		shown("你好");
		open("ChangePwdActivity"); // chat signs in with the changed password, now and at each reconnect
		changePassword("secret1", "newpass1");
		// The password change makes the app open a new connection, which becomes the baseline for
		// the next wait.
		first = connected(first);
		network(true);
		Connection second = connected(first);
		// A copy of the listeners on the second connection, taken by reflection, so the test can
		// later report drops to them as the connection itself would.
		java.util.List<ConnectionListener> told = new java.util.ArrayList<>(
				ReflectionHelpers.<java.util.Collection<ConnectionListener>>callInstanceMethod(second, "getConnectionListeners"));
		say(peer, "韩梅梅", "还在吗");
		tap_("还在吗");
		waitFor("FLSingleChatActivity");
		java.util.List<Object> changes = new java.util.ArrayList<>();
		EventRunEndListener change = e -> changes.add(e.getArg(0));
		// Records each connection-changed event's first argument, expected to be FALSE then TRUE.
		EventManager.getInstance().addListener(CoreActions.IM_CONNECTION_CHANGED, change, false);
		network(false);
		host.waitFor(3000);
		// After 3 s offline the app still holds the same connection object, no longer
		// authenticated.
		assertTrue(!second.isAuthenticated() && AppContext.getInstance().getConnection() == second);
		type(R.id.chat_input, "断网时写的");
		tap(R.id.chat_send);
		host.waitFor(300);
		for (ConnectionListener l : told) {
			l.connectionClosedOnError(new SocketException()); // the same drop reported by the connection's other thread
		}
		// One-shot: it removes itself, then parks the thread creating the next connection for 1.5
		// s, so only the reconnect is slowed.
		Connection.addConnectionCreationListener(new ConnectionCreationListener() {
			public void connectionCreated(Connection c) { // the chat server answers 1.5 s late
				Connection.removeConnectionCreationListener(this);
				LockSupport.parkNanos(1500000000L);
			}
		});
		network(true);
		connected(second);
		Packet sent = null;
		// Polls up to 100 times between 100 ms runs of the app, since the offline text goes out
		// only after reconnecting.
		for (int i = 0; i < 100 && sent == null; i++) { // the app's main thread runs meanwhile
			host.waitFor(100);
			sent = inbox.pollResult();
		}
		assertEquals("断网时写的", ((Message) sent).getBody()); // sent once the chat is back
		assertEquals(java.util.Arrays.asList(Boolean.FALSE, Boolean.TRUE), changes); // lost once, back once
		EventManager.getInstance().removeListener(CoreActions.IM_CONNECTION_CHANGED, change);
		for (ConnectionListener l : told) {
			l.connectionClosedOnError(new SocketException()); // the drop reported again, late: the new connection stays
		}
		type(R.id.chat_input, "回来了");
		tap(R.id.chat_send);
		assertEquals("回来了", ((Message) inbox.nextResult(10000)).getBody());
	}

	@Test
	public void chatMessagesAreNotifiedWithTheSoundAndOnlyWhileTheSettingsAsk() throws Exception {
		classmates("13800000110", "韩梅梅");
		open("SettingNotificationActivity");
		tap(R.id.message_sound_switch);
		host.back();
		say(peer, "韩梅梅", "你好");
		shown("你好");
		assertEquals("韩梅梅: 你好\n", notified());
		NotificationManager nm = app().getSystemService(NotificationManager.class);
		// Defaults are exactly DEFAULT_VIBRATE, so after the sound switch is tapped no default
		// sound is asked for.
		assertEquals(Notification.DEFAULT_VIBRATE, shadowOf(nm).getAllNotifications().get(0).defaults);
		open("SettingNotificationActivity");
		tap(R.id.message_notify_switch);
		host.back();
		say(peer, "韩梅梅", "在吗");
		shown("在吗");
		// The new text is shown, but no notification is added once the notify switch is tapped.
		assertEquals("韩梅梅: 你好\n", notified());
	}

	@Test
	public void recentChatsUnreadSearchDeleteAndClear() throws Exception {
		classmates("13800000140", "韩梅梅", "王芳");
		say(peer, "韩梅梅", "你好");
		say(peer, "韩梅梅", "在吗");
		say(peers.get(1), "王芳", "明天见");
		shown("明天见");
		shown("在吗");
		// Two unread texts from the first classmate, three in all on the tab badge.
		assertEquals("2", text(row("韩梅梅"), R.id.unread));
		assertEquals("3", text(front().getWindow().getDecorView(), R.id.talkbadge));
		// A Latin-letter query filters the recent chats so the second classmate's row goes away.
		type(R.id.etSearch, "hanmei");
		host.waitFor(300);
		assertNull(find(front().getWindow().getDecorView(), "王芳"));
		shown("韩梅梅");
		type(R.id.etSearch, "");
		shown("王芳");
		View hm = row("韩梅梅");
		AdapterView<?> list = (AdapterView<?>) hm.getParent();
		// The long-press listener is called directly with the row and its list position.
		list.getOnItemLongClickListener().onItemLongClick(list, hm, list.getPositionForView(hm), 0);
		host.waitFor(500);
		assertToast("删除成功");
		assertNull(find(front().getWindow().getDecorView(), "韩梅梅"));
		// Only the second classmate's unread text remains on the badge.
		assertEquals("1", text(front().getWindow().getDecorView(), R.id.talkbadge));
		say(peer, "韩梅梅", "别删我");
		shown("别删我");
		tab(3);
		tap(R.id.tab_more_text_settings);
		waitFor("SysSettingActivity");
		tap(R.id.clear_cache);
		// The confirmation dialog is accepted with the platform's OK label.
		dialogButton(app().getString(android.R.string.ok));
		assertToast("已清空聊天记录");
		host.back();
		tab(0);
		assertNull(find(front().getWindow().getDecorView(), "别删我"));
		assertNull(find(front().getWindow().getDecorView(), "王芳"));
		// An empty text here means the badge is hidden or blank after clearing.
		assertEquals("", text(front().getWindow().getDecorView(), R.id.talkbadge));
	}

	@Test
	public void quickMessagesShowInTheOrderTheyCame() throws Exception {
		classmates("13800000240", "韩梅梅");
		say(peer, "韩梅梅", "0");
		tap_("韩梅梅");
		waitFor("FLSingleChatActivity");
		for (int i = 1; i <= 20; i++) {
			say(peer, "韩梅梅", "" + i);
		}
		Thread.sleep(2000); // they all come while the screen is busy, and are handed on together
		shown("20");
		AdapterView<?> list = (AdapterView<?>) view(R.id.chat_list);
		// The text sent before the chat opened is position 0, then 1 to 20 in sending order.
		for (int i = 0; i <= 20; i++) {
			assertEquals("" + i, ((com.garbenor.chat.ChatMessage) list.getItemAtPosition(i)).getContent());
		}
		host.back();
		assertEquals("20", text(row("韩梅梅"), R.id.content));
	}

	@Test
	public void oneToOneChatTextSmileyPhotoHistoryAndInfo() throws Exception {
		classmates("13800000150", "韩梅梅");
		// Sets the first classmate's avatar through the API, using its chat user name without the
		// domain as user id.
		api("/user/editdata", peer.getUser().replaceAll("@.*", ""), "avatar_thumb", "http://app.campus.example/files/startup.png");
		say(peer, "韩梅梅", "你好");
		tap_("韩梅梅");
		Activity chat = waitFor("FLSingleChatActivity");
		ImageView head = row("你好").findViewById(R.id.avatar);
		// Waits up to 50 rounds of 100 ms until the head picture's bitmap shows the expected
		// colour.
		for (int i = 0; i < 50 && pixel(head) != 0xFF2E86C1; i++) {
			host.waitFor(100);
		}
		assertTrue(head.isShown());
		assertEquals(0xFF2E86C1, pixel(head)); // the friend's head picture, not default_avatar
		for (int i = 1; i <= 3; i++) {
			say(peer, "韩梅梅", "在吗" + i);
		}
		shown("在吗3");
		type(R.id.chat_input, "早上好");
		tap(R.id.chat_send);
		assertEquals("早上好", ((Message) inbox.nextResult(10000)).getBody());
		int[] myHead = new int[2], bubble = new int[2];
		row("早上好").findViewById(R.id.avatar).getLocationOnScreen(myHead);
		row("早上好").findViewById(R.id.contentFrame).getLocationOnScreen(bubble);
		// Screen x of one's own head is greater than that of the bubble.
		assertTrue(myHead[0] > bubble[0]); // one's own head on the right of the sent bubble
		tap(id("btnExpression"));
		AdapterView<?> smileys = (AdapterView<?>) view(id("viewExpressionContent"));
		// Picks the first smiley, which is sent as its bracketed text.
		smileys.performItemClick(null, 0, 0);
		tap(R.id.chat_send);
		assertEquals("[微笑]", ((Message) inbox.nextResult(10000)).getBody());

		// A 40 by 30 PNG in the activity's cache serves as the picked photo.
		File png = new File(chat.getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		view(R.id.chat_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		// Answers the photo button's request with RESULT_OK and the PNG's file URI, as a gallery
		// would.
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		Message photo = null;
		for (int i = 0; i < 100 && photo == null; i++) {
			host.waitFor(100);
			// A short poll between runs of the app, since the upload and send happen while the app
			// runs.
			photo = (Message) inbox.nextResult(10);
		}
		assertNotNull("no photo came", photo);
		assertTrue(photo.toXML(), photo.toXML().contains("type=\"3\"") && photo.toXML().contains("/files/"));

		say(peer, "韩梅梅", "晚安");
		shown("晚安");
		host.waitFor(500);
		assertEquals("韩梅梅: 你好\n", notified()); // messages to the chat in sight: no notice, nothing unread
		host.back();
		assertEquals("", text(row("韩梅梅"), R.id.unread));
		tap_("韩梅梅");
		waitFor("FLSingleChatActivity");
		shown("早上好");
		shown("晚安");
		// Clicks each ImageView drawn from the actionbar_human drawable, which opens the chat info
		// screen.
		for (View v : views(front().getWindow().getDecorView())) {
			if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
					&& shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.actionbar_human) {
				v.performClick();
			}
		}
		host.waitFor(500);
		waitFor("SinglechatinfoActivity");
		tap(R.id.switchOffIcon);
		assertTrue(view(R.id.switchOffIcon).isSelected());
		tap(R.id.ClearChatlog);
		// The dialog button is found by the app's Dialog_cancel string.
		dialogButton(app().getString(R.string.Dialog_cancel));
		waitFor("FLSingleChatActivity");
		assertToast("聊天记录已清空");
		assertNull(find(front().getWindow().getDecorView(), "晚安"));
	}

	/**
	 * Reads pixel (1,1) of a bitmap drawable; any other drawable or none gives 0, which never
	 * matches the opaque colour expected.
	 */
	private static int pixel(ImageView v) {
		return v.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
				? ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap().getPixel(1, 1) : 0;
	}

	/**
	 * Clicks the row through its list with its position and id 0, so the list's item listener runs
	 * rather than a click on the text.
	 */
	private void tap_(String text) {
		View r = row(text);
		AdapterView<?> list = (AdapterView<?>) r.getParent();
		list.performItemClick(r, list.getPositionForView(r), 0);
		host.waitFor(500);
	}

	/**
	 * Depth-first, parents before children, hidden views included.
	 */
	private static java.util.List<View> views(View v) {
		java.util.List<View> all = new java.util.ArrayList<View>();
		all.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			all.addAll(views(((ViewGroup) v).getChildAt(i)));
		}
		return all;
	}
}
