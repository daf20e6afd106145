/*
 * Runs a chat screen: onCreate works out the chat type, builds the per-kind item adapters and
 * loads the stored messages into the in-memory list that MessagesAdapter shows. Outgoing messages
 * go through initMessage and then sendMessage, which appends and saves them and hands them by type
 * to a queue, an upload manager or a send event. Events append incoming messages, send messages
 * again once they are sent or uploaded, and reload after deletions; each event ends with a list
 * refresh. Voice recording spans the record button's touch handler and the Recorder callbacks,
 * which share the recording field.
 */
package com.garbenor.im.ui.simpleimpl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.chat.IMGroup;
import com.garbenor.chat.RecentChatManager;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.R;
import com.garbenor.fangli.im.ChatProviderFactory;
import com.garbenor.im.database.CountRequest;
import com.garbenor.im.database.MessageListRequest;
import com.garbenor.im.message.AudioPlayer;
import com.garbenor.im.message.AudioTaskManager;
import com.garbenor.im.message.LocationTaskManager;
import com.garbenor.im.message.MessageTaskManager;
import com.garbenor.im.message.FileTaskManager;
import com.garbenor.im.message.SendQueue;
import com.garbenor.im.message.VideoTaskManager;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.im.ui.ChatBaseAdapter;
import com.garbenor.im.ui.ChatConfig.ChatMessageFactory;
import com.garbenor.parse.FrameCounter;
import com.garbenor.recorder.RecordListener;
import com.garbenor.recorder.Recorder;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;
import com.garbenor.vyanke.groupchatim.ExpressionView;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation: its stored messages and the new ones as they come, and an input bar that sends
 * text with smileys, pictures and voice. Extras: "id" (the user or group), "name". A message with
 * a file is sent once its file is uploaded.
 */
public class GroupChatActivity extends BaseActivity implements AdapterHost, RecordListener {

	protected String chatId;

	protected String chatName;

	/**
	 * 3 when this is the FLOrganizeChatActivity subclass, 2 when GET_GROUP returns an IMGroup for
	 * the id, otherwise 1; initMessage reads it to decide whether the group fields are set.
	 */
	private int chatType;

	/**
	 * Set on each long press before the context menu opens, and it stays set until the next long
	 * press.
	 */
	private Object tag;

	private ListView listView;

	private EditText input;

	private View recordButton;

	private Recorder recorder;

	/**
	 * The voice message being recorded, or null when nothing is recording or the start failed;
	 * onRecordEnd takes it and clears it.
	 */
	private ChatMessage recording;

	/**
	 * The rows MessagesAdapter shows, in order: a message's list position is its adapter position.
	 */
	private final List<ChatMessage> messages = new ArrayList<ChatMessage>();

	private final MessagesAdapter adapter = new MessagesAdapter();

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.layoutId = R.layout.chat_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatId = getIntent().getStringExtra("id");
		chatName = getIntent().getStringExtra("name");
		mTextViewTitle.setText(chatName);
		// The subclass test comes first, so that subclass never runs GET_GROUP; otherwise the
		// first value the event returns chooses between 2 and 1.
		chatType = this instanceof com.garbenor.fangli.activity.FLOrganizeChatActivity ? 3
				: mEventManager.runEvent(CoreActions.GET_GROUP, chatId).getValueAt(0) instanceof IMGroup ? 2 : 1;
		// Set before setAdapter, because ListView reads getViewTypeCount, which comes from items,
		// when the adapter is attached.
		adapter.items = new ChatProviderFactory().buildItems(this, this);
		listView = (ListView) findViewById(R.id.chat_list);
		listView.setAdapter(adapter);
		registerForContextMenu(listView);
		input = (EditText) findViewById(R.id.chat_input);
		recordButton = findViewById(R.id.chat_record);
		InputBar bar = new InputBar();
		// A single InputBar serves every button and tells them apart by view id; the record button
		// gets touches rather than clicks so both the press and the release are seen.
		recordButton.setOnTouchListener(bar);
		findViewById(R.id.chat_send).setOnClickListener(bar);
		findViewById(R.id.chat_photo).setOnClickListener(bar);
		findViewById(R.id.chat_voice).setOnClickListener(bar);
		findViewById(R.id.btnExpression).setOnClickListener(bar);
		((ExpressionView) findViewById(R.id.viewExpressionContent)).setEditText(input);
		// Each of these codes arrives in onEventRunEnd below.
		for (int code : new int[] { CoreActions.RECENT_CHAT_MESSAGE, CoreActions.MESSAGE_SENT, CoreActions.MessageUploaded,
				CoreActions.SEND_CHAT_MESSAGE, CoreActions.MESSAGE_CHANGED, CoreActions.DB_DELETE_MESSAGES }) {
			addAndManageEventListener(code);
		}
		loadMessages();
		AudioPlayer.resume().acquire(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks this chat as the one on screen while resumed, and onPause clears it; its unread
		// count is cleared each time the screen comes back.
		RecentChatManager.getInstance().openChatId = chatId;
		RecentChatManager.getInstance().clearUnread(RecentChatManager.getInstance().get(chatId));
	}

	@Override
	protected void onPause() {
		RecentChatManager.getInstance().openChatId = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the acquire in onCreate.
		AudioPlayer.resume().release();
		super.onDestroy();
	}

	/** The stored messages of the conversation, oldest first. */
	private void loadMessages() {
		// Counting first lets the list request cover every stored message: with 12 stored,
		// endIndex is 11 and count 12; with none, endIndex is -1 and count 0.
		CountRequest count = new CountRequest(chatType, chatId);
		mEventManager.runEvent(CoreActions.DB_COUNT_MESSAGES, count);
		MessageListRequest request = new MessageListRequest(chatId, chatType);
		request.endIndex = count.count - 1;
		request.count = count.count;
		request.result = new ArrayList();
		mEventManager.runEvent(CoreActions.DB_LOAD_MESSAGE_LIST, request);
		// The whole list is replaced, which is how a reload after a deletion takes effect.
		messages.clear();
		for (Object m : request.result) {
			((ChatMessage) m).markDisplayed();
			messages.add((ChatMessage) m);
			fetch((ChatMessage) m);
		}
		adapter.notifyDataSetChanged();
	}

	/** Downloads what a received message shows: a picture and its thumbnail, a video's picture, a map. */
	private void fetch(ChatMessage m) {
		// Only received messages that are not marked downloaded fetch anything.
		if (m.isSent() || m.isDownloaded()) {
			return;
		}
		// A picture submits two tasks to the same manager, once with true and once with false;
		// type 4 submits only the true one.
		if (m.getType() == 3 && !m.thumbExists()) {
			MessageTaskManager.getInstance().submit(m, true);
			MessageTaskManager.getInstance().submit(m, false);
		} else if (m.getType() == 4 && !m.thumbExists()) {
			AudioTaskManager.getInstance().submit(m, true);
		} else if (m.getType() == 6 && !m.pathExists() && m.getExtra() != null) {
			LocationTaskManager.getInstance().submit(m, false);
		}
	}

	/** Fills in who the message is to and from, as sent now by the user when fromSelf. */
	protected void initMessage(ChatMessage cm, boolean fromSelf) {
		cm.setChatType(chatType);
		cm.setUserId(chatId);
		// Type 1 chats fill only the user fields with the id and name; types 2 and 3 fill the
		// group fields as well.
		if (chatType != 1) {
			cm.setGroupId(chatId);
			cm.setGroupName(chatName);
		}
		cm.setUserName(chatName);
		cm.setSent(fromSelf);
		cm.setTime(System.currentTimeMillis());
	}

	/** Shows and stores the message, then uploads its file or sends it. */
	protected void sendMessage(ChatMessage cm) {
		// The user's own messages count as read at once.
		cm.setRead(true);
		messages.add(cm);
		adapter.notifyDataSetChanged();
		// Scrolls to the new last row.
		listView.setSelection(messages.size() - 1);
		// Stored before the recent-chat event is posted and before the message is handed on below.
		mEventManager.runEvent(CoreActions.DB_SAVE_MESSAGE, cm);
		mEventManager.postEvent(CoreActions.RECENT_CHAT_MESSAGE, cm);
		// Voice (2) goes to SendQueue, picture (3) to FileTaskManager, 4 to VideoTaskManager, and
		// anything else, such as text (1), straight to SEND_CHAT_MESSAGE; for the queued kinds,
		// onEventRunEnd posts SEND_CHAT_MESSAGE when MESSAGE_SENT or MessageUploaded arrives for a
		// listed message.
		if (cm.getType() == 2) {
			SendQueue.getInstance().send(cm);
		} else if (cm.getType() == 3) {
			FileTaskManager.getInstance().submit(cm);
		} else if (cm.getType() == 4) {
			VideoTaskManager.getInstance().submit(cm);
		} else {
			mEventManager.postEvent(CoreActions.SEND_CHAT_MESSAGE, cm);
		}
	}

	/** Sends a video file of the duration as a message, with a picture of it. */
	protected ChatMessage sendPhoto(String path, long duration) {
		return null;
	}

	@Override
	protected void onPictureChoosed(String path, String copy) {
		ChatMessage cm = ChatMessageFactory.create(ChatMessage.generateId(), 3);
		initMessage(cm, true);
		// The chosen copy goes to the new message's image path, and a thumbnail decoded to 125 dp
		// goes to its thumb path; if decoding gives null, the message is sent without a thumbnail.
		FileUtils.copyFile(cm.getImagePath(), copy);
		Bitmap bmp = DensityUtils.decodeBitmap(copy, DensityUtils.dipToPixel(this, 125));
		if (bmp != null) {
			FileUtils.saveBitmap(cm.getThumbPath(), bmp);
		}
		sendMessage(cm);
	}

	protected void onViewPhoto(ChatMessage msg) {
	}

	protected void onViewLocation(ChatMessage msg) {
	}

	/** A tap on a bubble: pictures and places open, a voice plays. */
	public void onMessageClicked(ChatMessage msg, int position) {
		// A voice plays only when its file exists; types other than 2, 3 and 6 do nothing.
		if (msg.getType() == 3) {
			onViewPhoto(msg);
		} else if (msg.getType() == 6) {
			onViewLocation(msg);
		} else if (msg.getType() == 2 && msg.pathExists()) {
			AudioPlayer.resume().play(msg);
		}
	}

	/** The message last long-pressed, for the context menu. */
	public Object getTag() {
		return tag;
	}

	@Override
	public void onChildViewClick(ChatMessage message, int viewId) {
		if (viewId == R.id.contentFrame) {
			// The position comes from indexOf, so it is -1 if the message is no longer listed.
			onMessageClicked(message, messages.indexOf(message));
		} else if (viewId == R.id.status_icon && message.isSent()) {
			mEventManager.postEvent(CoreActions.SEND_CHAT_MESSAGE, message);
		}
	}

	@Override
	public boolean onChildViewLongClick(ChatMessage message, int viewId) {
		// Kept so that getTag can hand it to the context menu.
		tag = message;
		openContextMenu(listView);
		return true;
	}

	private void onInputClick(View v) {
		if (v.getId() == R.id.chat_send) {
			String text = input.getText().toString();
			// Input that is only whitespace is not sent, but other text is sent untrimmed.
			if (!TextUtils.isEmpty(text.trim())) {
				ChatMessage cm = ChatMessageFactory.create(ChatMessage.generateId(), 1);
				initMessage(cm, true);
				cm.setContent(text);
				sendMessage(cm);
				input.setText("");
			}
		} else if (v.getId() == R.id.chat_photo) {
			launchPictureChoose();
		} else if (v.getId() == R.id.btnExpression) {
			View smileys = findViewById(R.id.viewExpressionContent);
			smileys.setVisibility(smileys.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (v.getId() == R.id.chat_voice) {
			// Switches between voice and text: showing the record button hides the text field, and
			// hiding it shows the field again.
			boolean voice = recordButton.getVisibility() != View.VISIBLE;
			recordButton.setVisibility(voice ? View.VISIBLE : View.GONE);
			input.setVisibility(voice ? View.GONE : View.VISIBLE);
		}
	}

	/** Holding the record button records a voice message; it is sent when let go. */
	private boolean onRecordTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// One Recorder is made on the first press and reused for later recordings.
			if (recorder == null) {
				recorder = new Recorder(this);
			}
			// A new message is made on every press, and its voice file path is where the recording
			// is written.
			recording = ChatMessageFactory.create(ChatMessage.generateId(), 2);
			initMessage(recording, true);
			// A failed start leaves recording null, so the release below stops nothing.
			if (!recorder.start(recording.getVoiceFilePath(), this)) {
				recording = null;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (recording != null) {
				// Passes true for a release and false for a cancel.
				recorder.stop(event.getAction() == MotionEvent.ACTION_UP);
			}
		}
		return true;
	}

	@Override
	public void onRecordEnd(boolean longEnough) {
		// Taken and cleared first, so a later callback finds null.
		ChatMessage cm = recording;
		recording = null;
		if (cm != null && longEnough) {
			// The size is set to the frame count of the recorded file.
			cm.setSize(FrameCounter.countFrames(cm.getVoiceFilePath()));
			sendMessage(cm);
		} else if (cm != null) {
			// A recording that is not long enough is deleted and not sent.
			FileUtils.deleteFile(cm.getVoiceFilePath());
		}
	}

	@Override
	public void onRecordResult(boolean started) {
		// Clears the message when the recorder reports that it did not start, just as a false
		// return from start does.
		if (!started) {
			recording = null;
		}
	}

	@Override
	public void onLevel(double level) {
	}

	@Override
	public void onBeforeStop() {
	}

	@Override
	public void onFocusLost() {
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		// Events whose first argument is not a ChatMessage give null here.
		ChatMessage cm = event.getArg(0) instanceof ChatMessage ? (ChatMessage) event.getArg(0) : null;
		// An incoming message is added only when it was received, belongs to this chat and is not
		// yet listed; it is marked read and the unread count cleared, since the chat is on screen.
		if (code == CoreActions.RECENT_CHAT_MESSAGE && cm != null && !cm.isSent() && chatId.equals(cm.getChatId())
				&& !messages.contains(cm)) {
			cm.setRead(true);
			cm.finishIfNeeded();
			messages.add(cm);
			fetch(cm);
			RecentChatManager.getInstance().clearUnread(RecentChatManager.getInstance().get(chatId));
		} else if ((code == CoreActions.MESSAGE_SENT || code == CoreActions.MessageUploaded) && messages.contains(cm)) {
			mEventManager.postEvent(CoreActions.SEND_CHAT_MESSAGE, cm);
		} else if (code == CoreActions.DB_DELETE_MESSAGES && (event.getArg(0) == null || chatId.equals(event.getArg(0)))) {
			loadMessages();
		}
		// Refreshes after every event heard, whether or not a branch matched.
		adapter.notifyDataSetChanged();
	}

	/** The input bar's buttons (the screens of the app hear their own clicks). */
	class InputBar implements View.OnClickListener, View.OnTouchListener {

		@Override
		public void onClick(View v) {
			onInputClick(v);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return onRecordTouch(event);
		}
	}

	/** Shows each message with the first item adapter that accepts it. */
	class MessagesAdapter extends BaseAdapter {

		List<Object> items = new ArrayList<Object>();

		/**
		 * The first adapter that accepts the message gives its index, which is also the row's view
		 * type; a message no adapter accepts falls back to index 0.
		 */
		private int itemOf(ChatMessage m) {
			for (int i = 0; i < items.size(); i++) {
				if (((ChatBaseAdapter) items.get(i)).accept(m)) {
					return i;
				}
			}
			return 0;
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// At least 1, since ListView requires one view type even when there are no items.
			return Math.max(1, items.size());
		}

		@Override
		public int getItemViewType(int position) {
			return itemOf(messages.get(position));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChatMessage m = messages.get(position);
			// Because ListView recycles a row only within its view type, and view type equals
			// adapter index, convertView came from this same item adapter.
			return ((ChatBaseAdapter) items.get(itemOf(m))).getView(m, convertView, parent);
		}
	}
}
