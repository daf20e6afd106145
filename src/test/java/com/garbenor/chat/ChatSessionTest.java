package com.garbenor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import android.content.Intent;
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

import java.util.concurrent.Callable;

/**
 * Two users on the chat server (stubs/prosody.sh): one logs in through the app (FLApplication,
 * XIMSystem), the other as a plain client. A message from the client lands in the app's recent
 * chats and message table; the app's reply reaches the client.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {

	private static XMPPConnection client(String user, String password) throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration("im.videochat.example", 45004, XIMSystem.USER_DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection c = new XMPPConnection(config);
		c.connect();
		c.getAccountManager().createAccount(user, password);
		c.login(user, password, "test");
		return c;
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}

	@Test
	public void messagesGoBothWays() throws Exception {
		final String me = "a" + System.nanoTime() % 1000000;
		final String peer = "b" + System.nanoTime() % 1000000;
		client(me, "pw1").disconnect();
		XMPPConnection other = client(peer, "pw2");
		PacketCollector inbox = other.createPacketCollector(new PacketTypeFilter(Message.class));

		FLApplication.loginIm(me, me, "pw1");
		waitFor(() -> AppContext.getInstance().getConnection() != null
				&& AppContext.getInstance().getConnection().isAuthenticated());

		Message hello = new Message(me + "@" + XIMSystem.USER_DOMAIN, Message.Type.chat);
		hello.setBody("你好");
		other.sendPacket(hello);
		waitFor(() -> RecentChatManager.getInstance().get(peer) != null);
		RecentChat chat = RecentChatManager.getInstance().get(peer);
		assertEquals("你好", chat.getContent());
		assertEquals(1, chat.getUnreadCount());
		CountRequest count = new CountRequest(1, peer);
		EventManager.getInstance().runEvent(CoreActions.DB_COUNT_MESSAGES, count);
		assertEquals(1, count.count);

		ChatMessage reply = ChatMessageFactory.create(ChatMessage.generateId(), 1);
		reply.setStatus(1);
		reply.setText(peer);
		reply.setSent(true);
		reply.setTo("hi");
		EventManager.getInstance().postEvent(CoreActions.SEND_CHAT_MESSAGE, reply);
		shadowOf(Looper.getMainLooper()).idle();
		Message got = (Message) inbox.nextResult(10000);
		assertNotNull(got);
		assertEquals("hi", got.getBody());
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
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("晚安", ((ChatMessage) list.getAdapter().getItem(1)).getTo());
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
		final org.jivesoftware.smack.Connection first = AppContext.getInstance().getConnection();
		first.disconnect();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		waitFor(() -> AppContext.getInstance().getConnection() != first
				&& AppContext.getInstance().getConnection() != null
				&& AppContext.getInstance().getConnection().isAuthenticated());
		FLApplication.logout();
	}
}
