package com.garbenor.fangli.im;

import com.garbenor.chat.ChatMessage;
import com.garbenor.chat.IMGroup;
import com.garbenor.chat.XIMSystem;
import com.garbenor.core.EventManager;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.activity.FriendNotifyActivity;
import com.garbenor.fangli.modle.Contacter;

import org.jivesoftware.smack.provider.ProviderManager;

import java.util.Arrays;
import java.util.List;

/**
 * The app's chat connection: friend events are read with the app's parser (which knows notices),
 * an acceptance is kept as an accepted friend notice, and the contact and group lists can be
 * replaced from the server's lists.
 */
public class FLIMSystem extends XIMSystem {

	/** The kinds of news that the server pushes, as a push's body names them. */
	static final String[] PUSHES = { "CircleAction", "CircleNew", "WorkAnswer", "ListenWork", "NewGrade", "Praised" };

	public FLIMSystem() {
		ProviderManager.getInstance().addExtensionProvider("event", "jabber:client", new MessageEventParser());
		EventManager.getInstance().setRunner(EventCodes.REMOVE_GROUP_CHAT, new QuitGroupHandler(this));
	}

	@Override
	protected void onFriendAccepted(ChatMessage cm) {
		FriendNotifyActivity.VerifyNotify accepted = new FriendNotifyActivity.VerifyNotify();
		accepted.verifyState = FriendNotifyActivity.VerifyNotify.ADD;
		cm.setTag(accepted);
		super.onFriendAccepted(cm);
		EventManager.getInstance().postEvent(EventCodes.acceptFriendVerify, cm.getUserId());
	}

	/** The server's pushes, in FLEventCode's order of IMPush_*, are the main screen's events eventId15 to eventId20. */
	@Override
	protected void onPush(String kind) {
		int i = Arrays.asList(PUSHES).indexOf(kind);
		if (i >= 0) {
			EventManager.getInstance().postEvent(new int[] { EventCodes.eventId15, EventCodes.eventId16, EventCodes.eventId17,
					EventCodes.eventId18, EventCodes.eventId19, EventCodes.eventId20 }[i]);
		}
	}

	public Object getContact(String id) {
		return contacts.get(id);
	}

	/** The friends, as Contacter objects keyed by id. */
	public void updateContacts(List users) {
		contacts.clear();
		for (Object o : users) {
			contacts.put(((Contacter) o).getId(), o);
		}
	}

	/** The groups, as Contacter objects; a group not yet known gets its id and name. */
	public void updateGroups(List list) {
		for (Object o : list) {
			Contacter c = (Contacter) o;
			if (!groups.containsKey(c.getId())) {
				groups.put(c.getId(), new IMGroup(c.getId(), c.getName()));
			}
		}
	}
}
