/*
 * Holds one chat message's fields and local file state, as a base that subclasses complete by
 * implementing onFinish and overriding the action and transfer defaults. Identity is the non-null
 * id given to the constructor, and equals and hashCode use only that id. Eight boolean flags hold
 * per-message state and pack into one int through getFlagsValue and setFlagsValue. File locations
 * come from mFilePath when it holds a full path, otherwise from MessageFilePaths.getInstance(),
 * which also supplies the photo, thumbnail, cache and temp paths that the exists checks test on
 * disk. Many getters and setters are alternate names that forward to the same fields.
 */
package com.garbenor.chat;

import android.text.TextUtils;

import com.garbenor.file.SavePathProvider;
import com.garbenor.im.ui.IMGlobalSetting;
import com.garbenor.player.MediaSource;

import java.io.File;
import java.util.UUID;

public abstract class ChatMessage implements SavePathProvider, MediaSource {
	protected String mUserId;
	protected String mUserName;
	protected String mContent;
	protected boolean mFromSelf;
	protected int mChatType;
	protected long mTime;
	protected String mGroupId;
	protected String mGroupName;
	/**
	 * Free text: setLocation stores "lat,lng" here and splitLocation reads it back, and the extra,
	 * extraInfo, extraValue and extraText accessors all share it.
	 */
	protected String mExtra;
	/**
	 * Shared by the file, voice and plain size accessors; the int getters cast it down.
	 */
	protected long mSize;
	protected String mName;
	/**
	 * Either a full path, which getFilePath uses as is, or a bare name or null, in which case
	 * getFilePath asks MessageFilePaths.
	 */
	protected String mFilePath;
	protected String mRemark;
	protected Object mTag;
	protected boolean mChecked;
	/**
	 * Set by markNeedFinish; finishIfNeeded runs onFinish only while it is true, and nothing here
	 * clears it.
	 */
	protected boolean mNeedFinish;
	/**
	 * Flag slots by index: 0 handled, 1 success, 2 displayed, 3 read, 4 downloaded, 5 uploaded, 6
	 * played; 7 is unnamed here.
	 */
	protected boolean[] mFlags = new boolean[8];
	protected String mId;
	protected int mType;
	/** The remote address of the message's file (the url column). */
	protected String mFileUrl;

	/**
	 * A null id is rejected because equals and hashCode depend on it.
	 */
	public ChatMessage(String id, int type) {
		this.mId = id;
		this.mType = type;
		if (this.mId == null) {
			throw new IllegalArgumentException("id can't be null");
		}
	}

	/**
	 * Builds a type 0 message carrying only a time, through the creator held in IMGlobalSetting,
	 * which must be set before the call; the id is a fresh random UUID.
	 */
	public static ChatMessage createTimeMessage(long time) {
		ChatMessage message = IMGlobalSetting.chatMessageCreator.create(generateId(), 0);
		message.mTime = time;
		return message;
	}

	public static String generateId() {
		return UUID.randomUUID().toString();
	}

	/** The other party of a one-to-one chat, the sender of a received message. */
	public String getUserId() {
		return mUserId;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getContent() {
		return mContent;
	}

	public boolean isFromSelf() {
		return mFromSelf;
	}

	public int getChatType() {
		return mChatType;
	}

	public long getTime() {
		return mTime;
	}

	public String getGroupId() {
		return mGroupId;
	}

	public String getGroupName() {
		return mGroupName;
	}

	/**
	 * A group message is recognised only by a non-null group id, not by its chat type.
	 */
	public boolean isFromGroup() {
		return mGroupId != null;
	}

	/**
	 * The conversation this message is stored under: the group for group messages, else the user
	 * id.
	 */
	public String getChatId() {
		return isFromGroup() ? getGroupId() : getUserId();
	}

	public boolean isHandled() {
		return mFlags[0];
	}

	public boolean isSuccess() {
		return mFlags[1];
	}

	public boolean isDisplayed() {
		return mFlags[2];
	}

	public boolean isDownloaded() {
		return mFlags[4];
	}

	public boolean isRead() {
		return mFlags[3];
	}

	public void markHandled() {
		setFlag(0, true);
	}

	public void markDisplayed() {
		setFlag(2, true);
	}

	// packs the eight flags into the low bits of an int
	protected int getFlagsValue() {
		int value = 0;
		for (int index = 0; index < 8; index++) {
			// Example: flags 0, 1 and 3 set give 1 + 2 + 8 = 11, and setFlagsValue(11) restores
			// the same flags.
			value |= (mFlags[index] ? 1 : 0) << index;
		}
		return value;
	}

	public Object getTag() {
		return mTag;
	}

	public boolean isNeedFinish() {
		return mNeedFinish;
	}

	public boolean isChecked() {
		return mChecked;
	}

	/**
	 * Runs the subclass hook only after markNeedFinish; a second call runs onFinish again, since
	 * the mark stays set.
	 */
	public void finishIfNeeded() {
		if (isNeedFinish()) {
			onFinish();
		}
	}

	/**
	 * Type 4 takes the last segment of mFilePath, other types the whole field. If that is null or
	 * empty the id is used, with ".jpg" for type 3 and ".amr" for type 2; e.g. a type 2 message
	 * with id "x" and no path gives "x.amr".
	 */
	public String getDisplayFileName() {
		String fileName;
		if (mType == 4) {
			fileName = getFileNameFromPath();
		} else {
			fileName = mFilePath;
		}
		if (TextUtils.isEmpty(fileName)) {
			if (mType == 3) {
				fileName = mId + ".jpg";
			} else if (mType == 2) {
				fileName = mId + ".amr";
			} else {
				fileName = mId;
			}
		}
		return fileName;
	}

	public String getExtra() {
		return mExtra;
	}

	@Override
	public String getSavePath() {
		return MessageFilePaths.getInstance().getMessageFilePath(this);
	}

	/**
	 * Stored in the extra field as "lat,lng", the form splitLocation splits on the comma.
	 */
	public void setLocation(double latitude, double longitude) {
		setExtra(String.valueOf(latitude) + "," + String.valueOf(longitude));
	}

	public void setChatType(int chatType) {
		this.mChatType = chatType;
	}

	protected void setFlag(int index, boolean value) {
		if (mFlags[index] != value) {
			mFlags[index] = value;
		}
	}

	public void setTime(long time) {
		this.mTime = time;
	}

	public void setTag(Object tag) {
		this.mTag = tag;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public int getVoiceSize() {
		return (int) mSize;
	}

	/**
	 * Derived from the stored size for type 2 only: size 175 gives 175 / 50 = 3, and any size
	 * under 50 still gives 1; other types give 0.
	 */
	public int getVoiceLength() {
		int length;
		if (mType == 2) {
			length = getVoiceSize() / 50;
			if (length <= 0) {
				length = 1;
			}
		} else {
			length = 0;
		}
		return length;
	}

	public String getExtraInfo() {
		return mExtra;
	}

	public String getFilePath() {
		// A value containing the separator is taken as a full path; a bare name or null falls
		// through to MessageFilePaths, which builds the path from the message.
		return mFilePath != null && mFilePath.contains(File.separator) ? mFilePath : MessageFilePaths.getInstance().getFilePath(this);
	}

	/**
	 * Returns what follows the last separator: "/a/b.mp4" gives "b.mp4", "b.mp4" stays as it is,
	 * and null stays null.
	 */
	protected String getFileNameFromPath() {
		String fileName;
		if (mFilePath != null) {
			int lastIndexOf = mFilePath.lastIndexOf(File.separator);
			fileName = lastIndexOf >= 0 ? mFilePath.substring(lastIndexOf + File.separator.length()) : mFilePath;
		} else {
			fileName = mFilePath;
		}
		return fileName;
	}

	public int getFileSize() {
		return (int) mSize;
	}

	public String getExtraValue() {
		return mExtra;
	}

	public long getSize() {
		return mSize;
	}

	/**
	 * Requires mExtra to be set, as setLocation does: (1.5, 2.0) is stored as "1.5,2.0" and splits
	 * into "1.5" and "2.0"; a null extra throws.
	 */
	public String[] splitLocation() {
		return mExtra.split(",");
	}

	/**
	 * Each exists check resolves its path again and tests the file system, so results follow later
	 * path or file changes.
	 */
	public boolean isSaveFileExists() {
		return new File(getSavePath()).exists();
	}

	public boolean isPhotoFileExists() {
		return new File(getPhotoFilePath()).exists();
	}

	public boolean isPhotoThumbFileExists() {
		return new File(getPhotoThumbFilePath()).exists();
	}

	public boolean isFileExists() {
		return new File(getFilePath()).exists();
	}

	public boolean isVideoThumbFileExists() {
		return new File(getVideoThumbFilePath()).exists();
	}

	public boolean isCacheFileExists() {
		return new File(getCacheFilePath()).exists();
	}

	public boolean isTempFileExists() {
		return new File(getTempFilePath()).exists();
	}

	public String getPhotoFilePath() {
		return MessageFilePaths.getInstance().getPhotoFilePath(this);
	}

	public String getPhotoThumbFilePath() {
		return MessageFilePaths.getInstance().getPhotoThumbFilePath(this);
	}

	public String getVideoThumbFilePath() {
		return MessageFilePaths.getInstance().getVideoThumbFilePath(this);
	}

	public String getCacheFilePath() {
		return MessageFilePaths.getInstance().getCacheFilePath(this);
	}

	public String getTempFilePath() {
		return MessageFilePaths.getInstance().getTempFilePath(this);
	}

	/**
	 * Inverse of getFlagsValue: bit n of value sets flag n, and bits above 7 are ignored.
	 */
	protected void setFlagsValue(int value) {
		for (int index = 0; index < 8; index++) {
			mFlags[index] = (value >> index & 1) == 1;
		}
	}

	public void setSize(long size) {
		this.mSize = size;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public void setFromSelf(boolean fromSelf) {
		this.mFromSelf = fromSelf;
	}

	public void setVoiceSize(int size) {
		setSize((long) size);
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public void setSuccess(boolean success) {
		setFlag(1, success);
	}

	public void markNeedFinish() {
		mNeedFinish = true;
	}

	public void setFileSize(int size) {
		setSize((long) size);
	}

	public void setSizeValue(long size) {
		setSize(size);
	}

	public void setExtra(String extra) {
		this.mExtra = extra;
	}

	public void setRead(boolean read) {
		setFlag(3, read);
	}

	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}

	public void setDownloaded(boolean downloaded) {
		setFlag(4, downloaded);
	}

	@Override
	public boolean equals(Object o) {
		// Two messages are equal when their ids match, whatever their other fields; the other
		// message's id is non-null because the constructor rejects null.
		return this == o ? true : o != null && o instanceof ChatMessage ? ((ChatMessage) o).getId().equals(getId()) : false;
	}

	protected abstract void onFinish();

	public void setGroupId(String groupId) {
		this.mGroupId = groupId;
	}

	public void setChecked(boolean checked) {
		this.mChecked = checked;
	}

	public void setGroupName(String groupName) {
		this.mGroupName = groupName;
	}

	/**
	 * Default answers for message actions: none is allowed and each text id is 0 until a subclass
	 * overrides them.
	 */
	public boolean canCopy() {
		return false;
	}

	public void setExtraInfo(String extra) {
		setExtra(extra);
	}

	public boolean canForward() {
		return false;
	}

	@Override
	public int hashCode() {
		return mId.hashCode();
	}

	public boolean canDelete() {
		return false;
	}

	public int getDeleteTextId() {
		return 0;
	}

	public void setExtraValue(String extra) {
		setExtra(extra);
	}

	public boolean canResend() {
		return false;
	}

	public int getResendTextId() {
		return 0;
	}

	public void setFileName(String filePath) {
		setFilePath(filePath);
	}

	public boolean canSave() {
		return false;
	}

	public int getSaveTextId() {
		return 0;
	}

	public void setExtraText(String extra) {
		setExtra(extra);
	}

	public boolean canCollect() {
		return false;
	}

	public int getCollectTextId() {
		return 0;
	}

	public boolean canShare() {
		return false;
	}

	public int getShareTextId() {
		return 0;
	}

	/**
	 * Layout and icon ids are 0 here; a subclass can override them.
	 */
	public int getLayoutId() {
		return 0;
	}

	public int getIconResId() {
		return 0;
	}

	public boolean isVoiceSending() {
		return false;
	}

	public boolean isVoiceDownloading() {
		return false;
	}

	public boolean isUploadable() {
		return false;
	}

	public String getId() {
		return mId;
	}

	public int getType() {
		return mType;
	}

	/*
	 * The names below are the ones MessageRecord, the transfer managers and the adapters use. Each
	 * kind of message keeps its remote file address in fileUrl and its thumbnail or voice address
	 * in content; its local files live under MessageFilePaths. Flags 5 and 6 hold "uploaded" and
	 * "played".
	 */

	public boolean isSent() {
		// Same field as isFromSelf, so setSent(true) also makes the message count as from self.
		return mFromSelf;
	}

	public void setSent(boolean sent) {
		mFromSelf = sent;
	}

	protected int getFlags() {
		return getFlagsValue();
	}

	protected void decodeFlags(int value) {
		setFlagsValue(value);
	}

	public String getFileUrl() {
		return mFileUrl;
	}

	public void setFileUrl(String fileUrl) {
		mFileUrl = fileUrl;
	}

	public void setLocalPath(String path) {
		setFilePath(path);
	}

	public void updateLocalPath(String path) {
		setLocalPath(path);
	}

	public String getImagePath() {
		return getFilePath();
	}

	public String getPlayPath() {
		return getFilePath();
	}

	public String getVoiceFilePath() {
		return getFilePath();
	}

	@Override
	public String getDataSource() {
		return getFilePath();
	}

	public String getThumbPath() {
		// Type 4 uses the video thumbnail path, every other type the photo thumbnail path.
		return mType == 4 ? getVideoThumbFilePath() : getPhotoThumbFilePath();
	}

	public String getThumbFilePath() {
		return getThumbPath();
	}

	public boolean pathExists() {
		return isFileExists();
	}

	public boolean thumbExists() {
		return new File(getThumbPath()).exists();
	}

	public String getFileName() {
		// Falls back to getDisplayFileName, which then supplies an id-based name, when the path
		// yields no file name.
		String name = getFileNameFromPath();
		return TextUtils.isEmpty(name) ? getDisplayFileName() : name;
	}

	public int getSizeAsInt() {
		return (int) mSize;
	}

	public void setSizeAsInt(int size) {
		setSize(size);
	}

	public int getDuration() {
		// Same value as getVoiceLength, so only type 2 messages report a non-zero duration.
		return getVoiceLength();
	}

	public void markDownloaded() {
		setDownloaded(true);
	}

	public boolean isUploaded() {
		return mFlags[5];
	}

	public void setUploaded(boolean uploaded) {
		setFlag(5, uploaded);
	}

	public boolean isPlayed() {
		return mFlags[6];
	}

	public void setPlayed(boolean played) {
		setFlag(6, played);
	}

	/** Transfer states; MessageRecord answers them from the transfer managers. */
	public boolean isPhotoThumbDownloading() {
		return false;
	}

	public int getPhotoDownloadProgress() {
		return -1;
	}

	public boolean isPhotoUploading() {
		return false;
	}

	public int getPhotoUploadProgress() {
		return -1;
	}

	public boolean isVideoUploading() {
		return false;
	}

	public int getVideoUploadProgress() {
		return -1;
	}

	public boolean isVideoDownloading() {
		return false;
	}

	public int getVideoDownloadProgress() {
		return -1;
	}

	public boolean isVideoThumbDownloading() {
		return false;
	}

	public int getVideoThumbDownloadProgress() {
		return -1;
	}

	public int getFileUploadProgress() {
		return -1;
	}

	public int getFileDownloadProgress() {
		return -1;
	}

	public boolean isFileUploading() {
		return false;
	}

	public boolean isFileDownloading() {
		return false;
	}

	public boolean isMapImageDownloading() {
		return false;
	}
}
