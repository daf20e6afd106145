/*
 * Each event code is assigned by post-increment as the class initializes, so the values follow
 * textual order: DOWNLOAD is 1, UPLOAD_FILE 2, PostFile 3, and EXIT_APP is 81, which leaves the
 * counter at 82. An alias copies an earlier constant and does not move the counter. The
 * initializers are not constant expressions, so none of these fields is a compile-time constant:
 * they cannot label switch cases, and other classes read them at run time instead of inlining
 * them. Inserting a line shifts every later code.
 */
package com.garbenor.core;

/**
 * The framework's event codes. Each code is taken from the shared counter nextEventCode in
 * declaration order; subclasses such as fangli's EventCodes continue the count. A name that only
 * repeats another one's meaning takes that one's value, so its senders and its runner meet.
 */
public class CoreActions {

	/**
	 * Java initializes this class before any subclass, so a subclass's own `nextEventCode++`
	 * initializers start at 82. Because the field is protected and mutable, a later reassignment
	 * changes only the fields initialized after it.
	 */
	protected static int nextEventCode = 1;

	/** Files: download a URL to a path; uploads; saving. */
	public static final int DOWNLOAD = nextEventCode++;
	/**
	 * UPLOAD_FILE is 2. uploadFile, uploadPicture and RECORDING_ACTION all copy it, so all four
	 * names carry one code.
	 */
	public static final int UPLOAD_FILE = nextEventCode++;
	public static final int PostFile = nextEventCode++;
	/**
	 * PostFile (3) and UploadFile (4) are separate codes. UploadFile and uploadFile differ by case
	 * and by value.
	 */
	public static final int UploadFile = nextEventCode++;
	public static final int uploadFile = UPLOAD_FILE;
	public static final int uploadPicture = UPLOAD_FILE;
	/**
	 * Each progress code comes right after its operation's code. For example, UploadFile is 4 and
	 * UploadFileProgress is 5.
	 */
	public static final int UploadFileProgress = nextEventCode++;
	public static final int UploadLink = nextEventCode++;
	public static final int UploadLinkProgress = nextEventCode++;
	public static final int UploadVideo = nextEventCode++;
	public static final int UploadVideoProgress = nextEventCode++;
	public static final int MessageUploaded = nextEventCode++;
	public static final int SAVE_FILE = nextEventCode++;
	public static final int SAVE_PICTURE = nextEventCode++;
	/**
	 * downloadImage (13) and DownloadImage (18) are distinct codes despite their names.
	 */
	public static final int downloadImage = nextEventCode++;

	/** Chat message attachments. */
	public static final int DownloadAudio = nextEventCode++;
	/**
	 * The chat downloads run from DownloadAudio at 14 to DownloadVoice at 25, each progress code
	 * following its operation.
	 */
	public static final int DownloadAudioProgress = nextEventCode++;
	public static final int DownloadAudioUrgent = nextEventCode++;
	public static final int DownloadAudioUrgentProgress = nextEventCode++;
	public static final int DownloadImage = nextEventCode++;
	public static final int DownloadImageProgress = nextEventCode++;
	public static final int DownloadLocation = nextEventCode++;
	public static final int DownloadMessage = nextEventCode++;
	public static final int DownloadMessageProgress = nextEventCode++;
	public static final int DownloadMessageUrgent = nextEventCode++;
	public static final int DownloadMessageUrgentProgress = nextEventCode++;
	public static final int DownloadVoice = nextEventCode++;

	/** Chat connection, messages and contacts. */
	public static final int IM_CONNECTION_CHANGED = nextEventCode++;
	public static final int IM_Reconnecting = nextEventCode++;
	public static final int IM_LOGIN = nextEventCode++;
	public static final int SEND_CHAT_MESSAGE = nextEventCode++;
	public static final int SEND_MESSAGE = nextEventCode++;
	public static final int MESSAGE_SENT = nextEventCode++;
	public static final int MESSAGE_CHANGED = nextEventCode++;
	public static final int ACTION_SEND_PIC_MESSAGE = nextEventCode++;
	public static final int LOAD_PIC_URL_OBJECT = nextEventCode++;
	public static final int AddFriend = nextEventCode++;
	public static final int addFriendApply = nextEventCode++;
	public static final int SendVerify = nextEventCode++;
	public static final int removeFriend = nextEventCode++;
	public static final int RefreshContacts = nextEventCode++;
	public static final int CONTACTS_CHANGED = nextEventCode++;
	public static final int changeStatus = nextEventCode++;
	public static final int GET_USER_STATUS = nextEventCode++;
	public static final int updateInfo = nextEventCode++;
	public static final int CLEAR_CHAT_RECORD = nextEventCode++;
	/**
	 * deleteMessage, and DB_DELETE_MESSAGES further down, reuse CLEAR_CHAT_RECORD (44), so all
	 * three names send one event.
	 */
	public static final int deleteMessage = CLEAR_CHAT_RECORD;
	/**
	 * listMessages is 45 and countMessages is 46. DB_LOAD_MESSAGE_LIST and DB_COUNT_MESSAGES below
	 * copy them.
	 */
	public static final int listMessages = nextEventCode++;
	public static final int countMessages = nextEventCode++;

	/** Group chats. */
	public static final int CREATE_GROUP = nextEventCode++;
	public static final int ADD_GROUP_MEMBERS = nextEventCode++;
	public static final int DELETE_GROUP_MEMBERS = nextEventCode++;
	public static final int CHANGE_GROUP_NAME = nextEventCode++;
	public static final int groupNameChanged = nextEventCode++;
	public static final int GROUP_DISMISS = nextEventCode++;
	public static final int QUIT_GROUP = nextEventCode++;
	public static final int GET_GROUP = nextEventCode++;
	/**
	 * GET_GROUP (54) and getGroup (55) are different codes.
	 */
	public static final int getGroup = nextEventCode++;
	public static final int GET_GROUPS = nextEventCode++;

	/** Recent chats and unread counts. */
	public static final int RECENT_CHAT_MESSAGE = nextEventCode++;
	public static final int RECENT_CHAT_CHANGED = nextEventCode++;
	public static final int RECENT_CHAT_DELETED = nextEventCode++;
	public static final int RECENT_CHAT_LIST_CHANGED = nextEventCode++;
	public static final int RECENT_CHAT_NOTIFY = nextEventCode++;
	public static final int RemoveRecentChat = nextEventCode++;
	public static final int UNREAD_COUNT_CHANGED = nextEventCode++;

	/** Message storage. */
	public static final int DB_SAVE_MESSAGE = nextEventCode++;
	public static final int DB_COUNT_MESSAGES = countMessages;
	public static final int DB_DELETE_MESSAGES = CLEAR_CHAT_RECORD;
	public static final int DB_LOAD_MESSAGE_ROW = nextEventCode++;
	public static final int DB_LOAD_MESSAGE_LIST = listMessages;
	public static final int DB_LIST_MESSAGE_TABLES = nextEventCode++;
	public static final int DB_LOAD_RECENT_CHATS = nextEventCode++;
	/**
	 * LOAD_RECENT_CHATS and DB_LOAD_RECENT_CHATS share code 67.
	 */
	public static final int LOAD_RECENT_CHATS = DB_LOAD_RECENT_CHATS;
	/**
	 * DB_RECENT_CHAT (68) and DB_DELETE_RECENT_CHAT (69) are the codes that FLApplication's
	 * ChatStoreListener forwards recent-chat changes to.
	 */
	public static final int DB_RECENT_CHAT = nextEventCode++;
	public static final int DB_DELETE_RECENT_CHAT = nextEventCode++;
	public static final int DB_CLEAR_UNREAD_COUNT = nextEventCode++;
	public static final int DB_SAVE_COMMON_MSG = nextEventCode++;
	public static final int DB_LOAD_COMMON_MSGS = nextEventCode++;
	public static final int DB_DELETE_COMMON_MSG = nextEventCode++;

	/** Voice playback and recording. */
	public static final int VOICE_PLAY_STARTED = nextEventCode++;
	public static final int VOICE_PLAY_STOPPED = nextEventCode++;
	public static final int VOICE_PLAY_ERROR = nextEventCode++;
	public static final int VOICE_PLAY_COMPLETED = nextEventCode++;
	/**
	 * These copy codes 74, 75 and 77. VOICE_PLAY_ERROR (76) has no alias.
	 */
	public static final int VoicePlayStarted = VOICE_PLAY_STARTED;
	public static final int VoicePlayStopped = VOICE_PLAY_STOPPED;
	public static final int VoicePlayCompleted = VOICE_PLAY_COMPLETED;
	public static final int VoicePlayNextRequested = nextEventCode++;
	/**
	 * RECORDING_ACTION has no code of its own: it equals UPLOAD_FILE (2), so anything keyed on it
	 * is keyed on the upload code as well.
	 */
	public static final int RECORDING_ACTION = UPLOAD_FILE;

	/** The app as a whole. */
	public static final int coreEvent = nextEventCode++;
	/**
	 * EXIT (80) is what FLApplication.logout posts. EXIT_APP (81) is a separate code.
	 */
	public static final int EXIT = nextEventCode++;
	public static final int EXIT_APP = nextEventCode++;
}
