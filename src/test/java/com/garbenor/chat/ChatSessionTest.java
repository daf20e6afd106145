/*
 * Robolectric tests that run the app's chat stack against a live chat server, and in one test a
 * stub API server. Each test creates fresh accounts with plain Smack clients, logs the app in with
 * FLApplication.loginIm, and polls with waitFor until the app's connection is authenticated. The
 * tests then send packets from a peer client and check the app's recent chats, message count, chat
 * list or downloaded picture. Packets the app sends are caught by a PacketCollector on the peer.
 * Each test logs out at its end, and endApp nulls the EventManager singleton after each test.
 */
package com.garbenor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.activity.FLSingleChatActivity;
import com.garbenor.im.database.CountRequest;
import com.garbenor.im.ui.ChatConfig.ChatMessageFactory;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.concurrent.Callable;

/**
 * Two users on the chat server (stubs/prosody.sh): one logs in through the app (FLApplication,
 * XIMSystem), the other as a plain client. A message from the client lands in the app's recent
 * chats and message table; the app's reply reaches the client.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {

	/** The app's event hub lives as long as its process; each test starts the app anew. */
	@org.junit.After
	public void endApp() {
		// Runs after every test, pass or fail, because @After methods always run.
		org.robolectric.util.ReflectionHelpers.setStaticField(EventManager.class, "instance", null);
	}

	/**
	 * Registers the account and then logs in, with security disabled for the test server.
	 * Registering a name that already exists makes createAccount throw, so each test picks new
	 * names.
	 */
	private static XMPPConnection client(String user, String password) throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration("im.videochat.example", 45004, XIMSystem.USER_DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection c = new XMPPConnection(config);
		c.connect();
		c.getAccountManager().createAccount(user, password);
		c.login(user, password, "test");
		return c;
	}

	/**
	 * Polls up to 200 times, idling the main looper and sleeping 50 ms between checks, which is
	 * about 10 seconds at most. The final assert fails the test if the condition never held.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}

	@Test
	public void messagesGoBothWays() throws Exception {
		// nanoTime % 1000000 keeps six digits, so 123456789012 gives "a789012". This keeps names
		// apart across runs on the same server.
		final String me = "a" + System.nanoTime() % 1000000;
		final String peer = "b" + System.nanoTime() % 1000000;
		// The app's account is only created here; the client disconnects at once so that the app
		// does the login.
		client(me, "pw1").disconnect();
		XMPPConnection other = client(peer, "pw2");
		// Collects every message packet the peer receives from now on, so the app's reply is kept
		// even if it arrives before nextResult is called.
		PacketCollector inbox = other.createPacketCollector(new PacketTypeFilter(Message.class));

		FLApplication.loginIm(me, me, "pw1");
		waitFor(() -> AppContext.getInstance().getConnection() != null
				&& AppContext.getInstance().getConnection().isAuthenticated());

		Message hello = new Message(me + "@" + XIMSystem.USER_DOMAIN, Message.Type.chat);
		hello.setBody("你好");
		other.sendPacket(hello);
		// The incoming text should add a recent chat keyed by the peer's name, with its body as
		// content and one unread.
		waitFor(() -> RecentChatManager.getInstance().get(peer) != null);
		RecentChat chat = RecentChatManager.getInstance().get(peer);
		assertEquals("你好", chat.getContent());
		assertEquals(1, chat.getUnreadCount());
		CountRequest count = new CountRequest(1, peer);
		// The DB_COUNT_MESSAGES handler writes its answer into count.count, which the next line
		// reads.
		EventManager.getInstance().runEvent(CoreActions.DB_COUNT_MESSAGES, count);
		assertEquals(1, count.count);

		ChatMessage reply = ChatMessageFactory.create(ChatMessage.generateId(), 1);
		reply.setChatType(1);
		reply.setUserId(peer);
		reply.setSent(true);
		reply.setContent("hi");
		// The event is only posted; idling the main looper lets it run before the test waits on
		// the inbox.
		EventManager.getInstance().postEvent(CoreActions.SEND_CHAT_MESSAGE, reply);
		shadowOf(Looper.getMainLooper()).idle();
		// Waits up to 10 seconds; null on timeout fails the assert below.
		Message got = (Message) inbox.nextResult(10000);
		assertNotNull(got);
		assertEquals("hi", got.getBody());
		// The app's message type travels as a string attribute on the packet.
		assertEquals("1", XIMSystem.getAttribute(got, "type"));
		other.disconnect();
		FLApplication.logout();
	}

	/** The one-to-one chat screen sends what is typed and shows what comes. */
	@Test
	public void chatScreenSendsAndShows() throws Exception {
		final String me = "c" + System.nanoTime() % 1000000;
		final String peer = "d" + System.nanoTime() % 1000000;
		client(me, "pw1").disconnect();
		XMPPConnection other = client(peer, "pw2");
		PacketCollector inbox = other.createPacketCollector(new PacketTypeFilter(Message.class));
		FLApplication.loginIm(me, me, "pw1");
		waitFor(() -> AppContext.getInstance().getConnection() != null
				&& AppContext.getInstance().getConnection().isAuthenticated());

		Intent intent = new Intent().putExtra("id", peer).putExtra("name", "同学");
		// setup takes the activity through create, start and resume, so its views exist for the
		// clicks below.
		FLSingleChatActivity screen = Robolectric.buildActivity(FLSingleChatActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.chat_input)).setText("早上好");
		screen.findViewById(R.id.chat_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Message got = (Message) inbox.nextResult(10000);
		assertEquals("早上好", got.getBody());

		Message back = new Message(me + "@" + XIMSystem.USER_DOMAIN, Message.Type.chat);
		back.setBody("晚安");
		other.sendPacket(back);
		final ListView list = (ListView) screen.findViewById(R.id.chat_list);
		// Index 0 is the message just sent, so a count of 2 means the incoming one was added at
		// index 1.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("晚安", ((ChatMessage) list.getAdapter().getItem(1)).getContent());
		other.disconnect();
		FLApplication.logout();
	}

	/** A dropped connection is logged in again. */
	@Test
	public void reconnectsAfterDrop() throws Exception {
		final String me = "e" + System.nanoTime() % 1000000;
		client(me, "pw1").disconnect();
		FLApplication.loginIm(me, me, "pw1");
		waitFor(() -> AppContext.getInstance().getConnection() != null
				&& AppContext.getInstance().getConnection().isAuthenticated());
		// The first connection is kept so the wait below can tell it apart from a new one.
		final org.jivesoftware.smack.Connection first = AppContext.getInstance().getConnection();
		first.disconnect();
		// Advances the main looper's clock three seconds, so delayed tasks due in that time run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		waitFor(() -> AppContext.getInstance().getConnection() != first
				&& AppContext.getInstance().getConnection() != null
				&& AppContext.getInstance().getConnection().isAuthenticated());
		FLApplication.logout();
	}

	/** A stub API account (with its session) for the phone; returns its user id. */
	private static String stubUser(String phone) throws Exception {
		// Asks for a code, then sets the password with the code the stub server reports. The user
		// id is cut from the JSON reply by regex; a reply with no "userid" is returned whole.
		String api = "http://app.service.example/api/v2/start/", svc = "http://app.campus.example/service/v2/start/";
		post(api + "GetNewcode", "phone=" + phone + "&type=1&geetest_challenge=c&geetest_validate=v&geetest_seccode=s");
		String reply = post(svc + "setpass", "phone=" + phone + "&pass=secret1&type=1&code=" + ApiServer.code(phone));
		return reply.replaceAll(".*\"userid\":\"(\\d+)\".*", "$1");
	}

	private static String sign(String v) {
		// For example, "dev" becomes "dev-" followed by the SHA-1 of "dev20".
		return v + "-" + com.garbenor.util.CryptoUtil.sha1(v + "20");
	}

	private static String post(String url, String form) throws Exception {
		// The device id and a signed current time go in the query string. The form is sent as
		// UTF-8, and the whole reply body is read as UTF-8.
		HttpURLConnection c = (HttpURLConnection) new URL(url + "?device=android&deviceuuid=" + sign("dev") + "&timesign="
				+ sign("" + System.currentTimeMillis())).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	/** A picture chosen in the chat screen is uploaded and sent; a picture that comes is downloaded. */
	@Test
	public void picturesGoBothWays() throws Exception {
		// Starts the stub API server and resets it before registering the phone number.
		ApiServer.start();
		ApiServer.reset();
		final String me = stubUser("13900000001");
		final String peer = "f" + System.nanoTime() % 1000000;
		XMPPConnection other = client(peer, "pw2");
		PacketCollector inbox = other.createPacketCollector(new PacketTypeFilter(Message.class));
		FLApplication.saveUserInfo(me, me);
		FLApplication.loginIm("13900000001", me, "secret1");
		waitFor(() -> AppContext.getInstance().getConnection() != null
				&& AppContext.getInstance().getConnection().isAuthenticated());

		Intent intent = new Intent().putExtra("id", peer).putExtra("name", "同学");
		FLSingleChatActivity screen = Robolectric.buildActivity(FLSingleChatActivity.class, intent).setup().get();
		// The photo button starts an activity for result; the test answers it below with a file
		// URI to a PNG written into the cache folder.
		screen.findViewById(R.id.chat_photo).performClick();
		File png = new File(screen.getCacheDir(), "pick.png");
		try (OutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShadowActivity shadow = shadowOf(screen);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(png)));
		Message got = null;
		// Idles the main looper between 100 ms inbox polls, about 10 seconds in all, because the
		// upload must finish before the message goes out.
		for (int i = 0; i < 100 && got == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			got = (Message) inbox.nextResult(100);
		}
		assertNotNull(got);
		// A picture message carries type "3" and the uploaded file's address in "location", which
		// must point under the stub's files path.
		assertEquals("3", XIMSystem.getAttribute(got, "type"));
		String url = XIMSystem.getAttribute(got, "location");
		assertTrue(url, url.startsWith("http://app.coursehub.example/files/"));

		// The peer sends the same picture back, with the same body and attributes.
		Message back = new Message(me + "@" + XIMSystem.USER_DOMAIN, Message.Type.chat);
		back.setBody(got.getBody());
		XIMSystem.addAttribute(back, "type", "3");
		XIMSystem.addAttribute(back, "location", url);
		other.sendPacket(back);
		final ListView list = (ListView) screen.findViewById(R.id.chat_list);
		// Passes only once the second list item reports both thumbExists and pathExists, that is,
		// after the app has fetched the picture.
		waitFor(() -> list.getAdapter().getCount() == 2 && ((ChatMessage) list.getAdapter().getItem(1)).thumbExists()
				&& ((ChatMessage) list.getAdapter().getItem(1)).pathExists());
		other.disconnect();
		FLApplication.logout();
	}
}
