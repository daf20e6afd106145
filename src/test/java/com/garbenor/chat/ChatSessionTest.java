package com.garbenor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.fangli.FLApplication;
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
}
