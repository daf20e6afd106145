package com.garbenor.chat;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.im.ui.IMGlobalSetting;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.MessageEvent;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Privacy;
import org.jivesoftware.smack.provider.MessageEventProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.AttributeHelper;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.jivesoftware.smackx.packet.MUCUser;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Owns the chat connection of the session: logs in, keeps the roster (friends, and the group rooms
 * the user belongs to), receives and sends messages, and runs the chat tasks for their event codes.
 * Groups are rooms on the conference service; the attributes a message carries travel in an
 * "attrs" extension.
 */
public class XIMSystem extends ActivationHandler implements ConnectionListener, InvitationListener {

	/** The domain of the users' chat accounts. */
	public static final String USER_DOMAIN = "fangli.com";

	/** The conference service that holds the group rooms. */
	public static final String GROUP_DOMAIN = "conference.groupchat.example";

	static final String ATTRS = "attrs";

	static final String ATTRS_NS = "urn:x-chat:attrs";

	/** Roster group that lists the rooms the user belongs to. */
	static final String ROOMS_GROUP = "groupchat";

	String mServer = "im.videochat.example";

	int mPort = 45004;

	Connection connection;

	Connection mConnection;

	Roster roster;

	public final Map groups = new ConcurrentHashMap(); // group id to IMGroup

	final Map mMapIdToGroup = groups;

	public final Map contacts = new ConcurrentHashMap(); // user id to IMContact

	final Map chatRooms = new ConcurrentHashMap();

	final Map organizes = new ConcurrentHashMap(); // organisation room id to its name, as the user chats there

	final AtomicReference roomChatRef = new AtomicReference();

	final AtomicReference chatRoomRef = new AtomicReference();

	final AtomicReference mAtomicChatRoom = new AtomicReference();

	private final Map joined = new ConcurrentHashMap(); // group id to MultiUserChat

	volatile boolean connected;

	boolean mobileConnected;

	boolean wifiConnected;

	final EventManager eventManager = EventManager.getInstance();

	final EventManager mEventManager = eventManager;

	String mUserStatus;

	Privacy mPrivacy;

	IMLoginInfo mLoginInfo;

	AppContext appContext;

	private NetworkChangeReceiver networkReceiver;

	static {
		ProviderManager.getInstance().addExtensionProvider(ATTRS, ATTRS_NS, new AttributesProvider());
		ProviderManager.getInstance().addExtensionProvider("event", "jabber:client", new MessageEventProvider());
		ProviderManager.getInstance().addExtensionProvider("detail", "jabber:client", new SizeExtensionProvider());
		ProviderManager.getInstance().addIQProvider("query", "jabber:iq:privacy", new PrivacyIQ.Provider());
	}

	public XIMSystem() {
		EventManager em = eventManager;
		em.setRunner(CoreActions.IM_LOGIN, new ReconnectTask(this));
		em.setRunner(CoreActions.SEND_CHAT_MESSAGE, new MessageSendTask(this));
		em.setRunner(CoreActions.updateInfo, new AddFriendAskTask(this));
		em.setRunner(CoreActions.SendVerify, new AddFriendConfirmTask(this));
		em.setRunner(CoreActions.addFriendApply, new RosterNameTask(this));
		em.setRunner(CoreActions.AddFriend, new AddRosterTask(this));
		em.setRunner(CoreActions.removeFriend, new RemoveEntryTask(this));
		em.setRunner(CoreActions.CREATE_GROUP, new CreateGroupChatTask(this));
		em.setRunner(CoreActions.ADD_GROUP_MEMBERS, new AddGroupMembersTask(this));
		em.setRunner(CoreActions.DELETE_GROUP_MEMBERS, new DeleteGroupMembersTask(this));
		em.setRunner(CoreActions.CHANGE_GROUP_NAME, new ChangeGroupNameTask(this));
		em.setRunner(CoreActions.GROUP_DISMISS, new DeleteGroupChatTask(this));
		em.setRunner(CoreActions.QUIT_GROUP, new QuitGroupTask(this));
		em.setRunner(CoreActions.GET_GROUP, new GetGroupTask(this));
		em.setRunner(CoreActions.getGroup, new GetGroupTask(this));
		em.setRunner(CoreActions.GET_GROUPS, new GetGroupListTask(this));
		em.setRunner(CoreActions.changeStatus, new PrivacyListTask(this));
		em.setRunner(CoreActions.GET_USER_STATUS, new GetChatTypeTask(this));
		em.setRunner(CoreActions.LOAD_PIC_URL_OBJECT, new VCardLoadTask(this));
	}

	@Override
	protected void onActivate(AppContext context) {
		appContext = context;
		networkReceiver = new NetworkChangeReceiver(this);
		context.getContext().registerReceiver(networkReceiver,
				new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	@Override
	protected void onDeactivate() {
		if (networkReceiver != null) {
			appContext.getContext().unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		mLoginInfo = null;
		mUserStatus = null;
		closeConnection();
		groups.clear();
		contacts.clear();
	}

	/** Keeps the account and starts logging in off the caller's thread. */
	public void login(IMLoginInfo info) {
		mLoginInfo = info;
		eventManager.postEvent(CoreActions.IM_LOGIN);
	}

	/** Logs in on a new connection, one login at a time; the server's refusal is thrown. */
	synchronized void doLogin(IMLoginInfo info) throws XMPPException {
		if (info == null) {
			return;
		}
		closeConnection();
		ConnectionConfiguration config = new ConnectionConfiguration(mServer, mPort, USER_DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setReconnectionAllowed(false);
		XMPPConnection conn = new XMPPConnection(config);
		conn.connect();
		// The new roster is taken before login: the messages kept for the user arrive as login ends.
		roster = conn.getRoster();
		roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);
		conn.addPacketListener(new IncomingMessageListener(this), new PacketTypeFilter(Message.class));
		// A request the roster approves: the asker is added back, as onFriendAccepted does.
		conn.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				if (((Presence) packet).getType() == Presence.Type.subscribe)
					addBack(packet.getFrom());
			}
		}, new PacketTypeFilter(Presence.class));
		MultiUserChat.addInvitationListener(conn, this);
		try {
			conn.login(info.account, info.password, "android");
		} catch (XMPPException e) {
			conn.disconnect();
			throw e;
		}
		mUserStatus = readStatus(conn);
		connection = conn;
		mConnection = conn;
		conn.addConnectionListener(this);
		loadRoster();
		connected = true;
		eventManager.postEvent(CoreActions.IM_CONNECTION_CHANGED, Boolean.TRUE);
	}

	/**
	 * Friends and group rooms from the roster, once the server has sent it (it comes after login);
	 * each room is joined so its messages arrive.
	 */
	private void loadRoster() {
		contacts.clear();
		for (RosterEntry entry : connection.getRoster().getEntries()) {
			String id = StringUtils.parseName(entry.getUser());
			if (isGroupChat(entry)) {
				IMGroup group = new IMGroup(id, entry.getName());
				groups.put(id, group);
				try {
					ensureGroupJoined(id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				contacts.put(id, new IMContact(id, entry.getName()));
			}
		}
	}

	/** The user's "auth" setting as the server keeps it; null when the server gives none. */
	private String readStatus(Connection conn) {
		PrivacyIQ query = new PrivacyIQ();
		query.setKey("auth");
		PacketCollector collector = conn.createPacketCollector(new PacketIDFilter(query.getPacketID()));
		conn.sendPacket(query);
		Packet reply = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		collector.cancel();
		return reply instanceof PrivacyIQ ? ((PrivacyIQ) reply).getValue() : null;
	}

	private void closeConnection() {
		joined.clear();
		Connection conn = connection;
		boolean wasConnected = connected;
		connected = false;
		if (conn != null) {
			conn.removeConnectionListener(this);
			conn.disconnect();
			connection = null;
			mConnection = null;
			if (wasConnected) // a loss already posted is not posted again
				eventManager.postEvent(CoreActions.IM_CONNECTION_CHANGED, Boolean.FALSE);
		}
	}

	boolean checkConnection() {
		return connection != null && connection.isConnected() && connection.isAuthenticated();
	}

	@Override
	public void connectionClosed() {
		onConnectionLost();
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		onConnectionLost();
	}

	/**
	 * A loss while the current connection works was another connection's, and a loss already
	 * posted (reported again by another thread): either changes nothing.
	 */
	private synchronized void onConnectionLost() {
		if (checkConnection() || !connected) {
			return;
		}
		connected = false;
		joined.clear();
		eventManager.postEvent(CoreActions.IM_CONNECTION_CHANGED, Boolean.FALSE);
		if (mLoginInfo != null && appContext != null) {
			appContext.scheduleReconnect(2000);
		}
	}

	@Override
	public void reconnectingIn(int seconds) {
	}

	@Override
	public void reconnectionSuccessful() {
	}

	@Override
	public void reconnectionFailed(Exception e) {
	}

	String getUserJid(String id) {
		return addSuffixUserJid(id);
	}

	String addSuffixUserJid(String id) {
		return id.indexOf('@') >= 0 ? id : id + "@" + USER_DOMAIN;
	}

	public String getGroupJid(String id) {
		return addSuffixGroupJid(id);
	}

	String addSuffixGroupJid(String id) {
		return id.indexOf('@') >= 0 ? id : id + "@" + GROUP_DOMAIN;
	}

	String getNickname() {
		String id = AppContext.getLocalUserId();
		String nick = PicUrlCache.getInstance() == null ? null : PicUrlCache.getInstance().getDisplayName(id);
		return TextUtils.isEmpty(nick) ? id : nick;
	}

	String getString(int resId, Object... args) {
		return appContext.getContext().getString(resId, args);
	}

	Chat createChat(String jid, int status) {
		return connection.getChatManager().createChat(addSuffixUserJid(jid), null);
	}

	void addContacts(List jids) throws XMPPException {
		for (Object jid : jids) {
			String user = addSuffixUserJid((String) jid);
			roster.createEntry(user, null, null);
			String id = StringUtils.parseName(user);
			contacts.put(id, new IMContact(id, null));
		}
	}

	void deleteContacts(List ids) throws XMPPException {
		for (Object id : ids) {
			RosterEntry entry = roster.getEntry(getUserJid((String) id));
			if (entry != null) {
				roster.removeEntry(entry);
			}
			contacts.remove(id);
		}
	}

	boolean checkContact(String jid) {
		return contacts.containsKey(StringUtils.parseName(addSuffixUserJid(jid)));
	}

	boolean checkEntry(String jid) {
		return roster != null && roster.getEntry(addSuffixUserJid(jid)) != null;
	}

	void onPrivacyChanged(Privacy privacy) {
		mPrivacy = privacy;
	}

	void handleIQResult(IQ iq) throws XMPPException {
		if (iq == null) {
			throw new XMPPException("No response from the server.");
		}
		if (iq.getType() == IQ.Type.ERROR) {
			throw new XMPPException(iq.getError());
		}
	}

	/** Sets a message attribute, carried in the message's "attrs" extension. */
	static void addAttribute(Message message, String name, String value) {
		Attributes attrs = (Attributes) message.getExtension(ATTRS, ATTRS_NS);
		if (attrs == null) {
			attrs = new Attributes();
			message.addExtension(attrs);
		}
		attrs.helper.addAttribute(name, value);
	}

	static String getAttribute(Message message, String name) {
		Attributes attrs = (Attributes) message.getExtension(ATTRS, ATTRS_NS);
		return attrs == null ? null : attrs.helper.getAttributeValue(name);
	}

	// ---- Messages ----

	ChatMessage createMessage(String id, int type) {
		return createChatMessage(id, type);
	}

	ChatMessage createChatMessage(String id, int type) {
		return IMGlobalSetting.chatMessageCreator.create(id, type);
	}

	/** Sends the message to its peer, or to the room of its group or organisation. */
	void sendMessage(ChatMessage cm) throws XMPPException {
		Message m = new Message();
		m.setPacketID(cm.getId());
		m.setBody(cm.getContent() == null ? "" : cm.getContent());
		addAttribute(m, "type", String.valueOf(cm.getType()));
		addAttribute(m, "nick", getNickname());
		addAttribute(m, "size", String.valueOf(cm.getSize()));
		addAttribute(m, "location", cm.getFileUrl());
		addAttribute(m, "extra", cm.getExtra());
		if (cm.getType() == 5) {
			addAttribute(m, "name", cm.getFileName());
		}
		AppContext.setMessageSending(cm.getId(), true);
		try {
			if (cm.getChatType() >= 2) {
				if (cm.getChatType() == 3 && cm.getGroupName() != null) {
					organizes.put(cm.getGroupId(), cm.getGroupName());
				}
				ensureGroupJoined(cm.getGroupId());
				MultiUserChat muc = (MultiUserChat) joined.get(cm.getGroupId());
				m.setTo(muc.getRoom());
				m.setType(Message.Type.groupchat);
				muc.sendMessage(m);
			} else {
				m.setTo(getUserJid(cm.getUserId()));
				m.setType(Message.Type.chat);
				connection.sendPacket(m);
			}
		} finally {
			AppContext.setMessageSending(cm.getId(), false);
		}
	}

	/**
	 * A message packet from the server: a chat, group or organisation message, or a friend request
	 * or acceptance event. A room invitation is no chat message: invitationReceived takes it, and
	 * a headline is the server's push of news, whose body names its kind: onPush takes it.
	 */
	void processMessage(Message message) {
		MUCUser mucUser = (MUCUser) message.getExtension("x", "http://jabber.org/protocol/muc#user");
		if (message.getType() == Message.Type.error || mucUser != null && mucUser.getInvite() != null) {
			return;
		}
		if (message.getType() == Message.Type.headline) {
			onPush(message.getBody());
			return;
		}
		String from = message.getFrom();
		MessageEvent event = (MessageEvent) message.getExtension("event", "jabber:client");
		if (event != null) {
			ChatMessage cm = createChatMessage(ChatMessage.generateId(), 1);
			cm.setGroupId("friendverify");
			cm.setChatType(3);
			cm.setUserId(StringUtils.parseName(from));
			cm.setUserName(getAttribute(message, "nick"));
			cm.setContent(event.getContent());
			cm.setTime(System.currentTimeMillis());
			if ("addfriendconfirm".equals(event.mAttris.getAttributeValue("kind"))) {
				onFriendAccepted(cm);
			} else {
				onReceiveMessage(cm);
			}
			return;
		}
		String type = getAttribute(message, "type");
		if (type == null && message.getBody() == null) {
			return;
		}
		String id = message.getPacketID();
		ChatMessage cm = createChatMessage(TextUtils.isEmpty(id) ? ChatMessage.generateId() : id,
				type == null ? 1 : Integer.parseInt(type));
		if (message.getType() == Message.Type.groupchat) {
			String sender = StringUtils.parseResource(from);
			String groupId = StringUtils.parseName(from);
			if (TextUtils.isEmpty(sender) || sender.equals(AppContext.getLocalUserId())) {
				return;
			}
			IMGroup group = (IMGroup) groups.get(groupId);
			String organize = (String) organizes.get(groupId);
			cm.setChatType(organize == null ? 2 : 3);
			cm.setGroupId(groupId);
			cm.setGroupName(organize != null ? organize : group == null ? groupId : group.getName());
			cm.setUserId(sender);
		} else {
			cm.setChatType(1);
			cm.setUserId(StringUtils.parseName(from));
		}
		cm.setUserName(getAttribute(message, "nick"));
		cm.setContent(message.getBody());
		String size = getAttribute(message, "size");
		if (!TextUtils.isEmpty(size)) {
			cm.setSize(Long.parseLong(size));
		}
		cm.setFileUrl(getAttribute(message, "location"));
		cm.setExtra(getAttribute(message, "extra"));
		String name = getAttribute(message, "name");
		if (!TextUtils.isEmpty(name)) {
			cm.setLocalPath(name);
		}
		DelayInformation delay = (DelayInformation) message.getExtension("delay", "urn:xmpp:delay");
		if (delay == null) {
			delay = (DelayInformation) message.getExtension("x", "jabber:x:delay");
		}
		cm.setTime(delay != null ? delay.getStamp().getTime() : System.currentTimeMillis());
		cm.setSent(false);
		onReceiveMessage(cm);
	}

	void processMessage(ChatMessage cm) {
		onReceiveMessage(cm);
	}

	/**
	 * Stores the message in its conversation, then the recent chats and open screens hear of it, in
	 * the order the messages came.
	 */
	void onReceiveMessage(ChatMessage cm) {
		eventManager.sendEventSync(CoreActions.DB_SAVE_MESSAGE, cm);
		eventManager.sendEventSync(CoreActions.RECENT_CHAT_MESSAGE, cm);
	}

	/** News pushed by the server, of the kind named; no chat message is stored. */
	protected void onPush(String kind) {
	}

	/** A user the user asked accepted: subscribes back, so both rosters read both ways; the notice is kept. */
	protected void onFriendAccepted(ChatMessage cm) {
		addBack(cm.getUserId());
		onReceiveMessage(cm);
	}

	/** Subscribes to the user; a failure is printed, and what follows goes on. */
	private void addBack(String jid) {
		try {
			addContacts(Collections.singletonList(jid));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---- Groups: rooms on the conference service, listed in the roster ----

	boolean isGroupChat(RosterEntry entry) {
		return entry != null && GROUP_DOMAIN.equals(StringUtils.parseServer(entry.getUser()));
	}

	/** The room of the group, joined; false when it cannot be joined. */
	boolean ensureGroupJoined(String groupId) throws XMPPException {
		if (joined.containsKey(groupId)) {
			return true;
		}
		MultiUserChat muc = new MultiUserChat(connection, getGroupJid(groupId));
		DiscussionHistory history = new DiscussionHistory();
		history.setMaxStanzas(0);
		muc.join(AppContext.getLocalUserId(), null, history, 20000);
		joined.put(groupId, muc);
		return true;
	}

	/** Makes a room with the name and members, and returns its JID. */
	String createGroupChat(String name, List jids, long timeout) throws XMPPException {
		String id = Long.toString(System.currentTimeMillis(), 36) + AppContext.getLocalUserId();
		String room = getGroupJid(id);
		MultiUserChat muc = new MultiUserChat(connection, room);
		// Joining makes the room, locked until configured; create() would also want status 201, which
		// Smack 3.2.1 loses when the server adds 110 after it.
		muc.join(AppContext.getLocalUserId());
		Form form = muc.getConfigurationForm().createAnswerForm();
		setField(form, "muc#roomconfig_roomname", name);
		setField(form, "muc#roomconfig_persistentroom", Boolean.TRUE);
		setField(form, "muc#roomconfig_membersonly", Boolean.TRUE);
		muc.sendConfigurationForm(form);
		joined.put(id, muc);
		roster.createEntry(room, name, new String[] { ROOMS_GROUP });
		IMGroup group = new IMGroup(id, name);
		group.roles.put(AppContext.getLocalUserId(), "1");
		group.members.put(AppContext.getLocalUserId(), new IMContact(AppContext.getLocalUserId(), getNickname()));
		groups.put(id, group);
		addMembers(muc, group, jids);
		return room;
	}

	private static void setField(Form form, String field, Object value) {
		if (form.getField(field) == null) {
			return;
		}
		if (value instanceof Boolean) {
			form.setAnswer(field, ((Boolean) value).booleanValue());
		} else {
			form.setAnswer(field, (String) value);
		}
	}

	private void addMembers(MultiUserChat muc, IMGroup group, List jids) throws XMPPException {
		if (jids.isEmpty()) {
			return;
		}
		muc.grantMembership(jids);
		for (Object jid : jids) {
			String id = StringUtils.parseName((String) jid);
			group.members.put(id, new IMContact(id, null));
			group.roles.put(id, "0");
			muc.invite((String) jid, group.getName());
		}
	}

	/** Someone added the user to a group: the room is listed in the roster and joined. */
	@Override
	public void invitationReceived(Connection conn, String room, String inviter, String reason, String password, Message message) {
		String id = StringUtils.parseName(room);
		try {
			roster.createEntry(room, reason, new String[] { ROOMS_GROUP });
			groups.put(id, new IMGroup(id, reason));
			ensureGroupJoined(id);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	void addChilds(RosterEntry entry, List jids, long timeout) throws XMPPException {
		String id = StringUtils.parseName(entry.getUser());
		ensureGroupJoined(id);
		IMGroup group = (IMGroup) groups.get(id);
		addMembers((MultiUserChat) joined.get(id), group == null ? new IMGroup(id, entry.getName()) : group, jids);
	}

	void deleteChilds(RosterEntry entry, List jids, long timeout) throws XMPPException {
		String id = StringUtils.parseName(entry.getUser());
		ensureGroupJoined(id);
		((MultiUserChat) joined.get(id)).revokeMembership(jids);
		IMGroup group = (IMGroup) groups.get(id);
		for (Object jid : jids) {
			if (group != null) {
				group.members.remove(StringUtils.parseName((String) jid));
				group.roles.remove(StringUtils.parseName((String) jid));
			}
		}
	}

	void changeGroupName(RosterEntry entry, String name, long timeout) throws XMPPException {
		String id = StringUtils.parseName(entry.getUser());
		ensureGroupJoined(id);
		MultiUserChat muc = (MultiUserChat) joined.get(id);
		Form form = muc.getConfigurationForm().createAnswerForm();
		setField(form, "muc#roomconfig_roomname", name);
		muc.sendConfigurationForm(form);
		entry.setName(name);
		IMGroup group = (IMGroup) groups.get(id);
		if (group != null) {
			group.setName(name);
		}
	}

	void deleteGroupChat(String jid, long timeout) throws XMPPException {
		String id = StringUtils.parseName(jid);
		ensureGroupJoined(id);
		((MultiUserChat) joined.remove(id)).destroy(null, null);
		removeGroup(jid);
	}

	public void quitGroupChat(String jid, long timeout) throws XMPPException {
		String id = StringUtils.parseName(jid);
		MultiUserChat muc = (MultiUserChat) joined.remove(id);
		if (muc != null) {
			muc.leave();
		}
		removeGroup(jid);
	}

	/** Only the first of two quits of the same group (QUIT_GROUP, REMOVE_GROUP_CHAT) removes its entry. */
	private void removeGroup(String jid) throws XMPPException {
		RosterEntry entry = roster.getEntry(jid);
		if (groups.remove(StringUtils.parseName(jid)) != null && entry != null) {
			roster.removeEntry(entry);
		}
	}

	// ---- Chat rooms (open rooms that are joined for a while) ----

	void joinChatRoom(IMChatRoom chatRoom) throws XMPPException {
		RoomChat current = (RoomChat) roomChatRef.get();
		if (current != null && current.getChatRoom().getId().equals(chatRoom.getId()) && current.isJoined()) {
			return;
		}
		leaveChatRoom();
		rejoinChatRoom(chatRoom);
	}

	void rejoinChatRoom(IMChatRoom chatRoom) throws XMPPException {
		RoomChat room = new RoomChat(connection, getGroupJid(chatRoom.getId()), chatRoom);
		DiscussionHistory history = new DiscussionHistory();
		history.setMaxStanzas(0);
		room.join(AppContext.getLocalUserId(), null, history, 20000);
		roomChatRef.set(room);
		chatRoomRef.set(chatRoom);
		chatRooms.put(chatRoom.getId(), chatRoom);
		mAtomicChatRoom.set(chatRoom);
	}

	void leaveChatRoom() {
		RoomChat room = (RoomChat) roomChatRef.getAndSet(null);
		if (room != null && room.isJoined()) {
			room.leave();
		}
	}

	void onJoinChatRoomFinished(boolean success) {
		if (!success) {
			chatRoomRef.set(null);
		}
	}

	/** The "attrs" extension: the attributes of a message as attributes of one element. */
	static class Attributes implements PacketExtension {

		final AttributeHelper helper = new AttributeHelper();

		@Override
		public String getElementName() {
			return ATTRS;
		}

		@Override
		public String getNamespace() {
			return ATTRS_NS;
		}

		@Override
		public String toXML() {
			return "<" + ATTRS + " xmlns=\"" + ATTRS_NS + "\"" + helper.toAttributeXml() + "/>";
		}
	}

	static class AttributesProvider implements PacketExtensionProvider {

		@Override
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			Attributes attrs = new Attributes();
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				if (!"xmlns".equals(parser.getAttributeName(i))) {
					attrs.helper.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
				}
			}
			while (parser.next() != XmlPullParser.END_TAG || !ATTRS.equals(parser.getName())) {
			}
			return attrs;
		}
	}
}
