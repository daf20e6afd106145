/*
 * Chat message tied to a database row: each overridden setter updates the base field and then
 * queues the new value under its column name in values. The cursor constructor loads a row and
 * clears that queue; the id-and-type constructor starts one with both queued. onFinish broadcasts
 * MESSAGE_CHANGED only while changes are queued, and the transfer-state queries consult
 * task-manager singletons.
 */
package com.garbenor.chat;

import android.content.ContentValues;
import android.database.Cursor;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.im.message.AudioTaskManager;
import com.garbenor.im.message.FileTaskManager;
import com.garbenor.im.message.ImageTaskManager;
import com.garbenor.im.message.LinkTaskManager;
import com.garbenor.im.message.LocationTaskManager;
import com.garbenor.im.message.MessageTaskManager;
import com.garbenor.im.message.SendQueue;
import com.garbenor.im.message.SendQueueManager;
import com.garbenor.im.message.VideoTaskManager;
import com.garbenor.util.DensityUtils;

public class MessageRecord extends ChatMessage{
	// Columns changed since the last flush to the database
	protected ContentValues values = new ContentValues();
	
	/**
	 * Looks each column up by name, so the cursor must include every column read here.
	 */
	public MessageRecord(Cursor cursor){
		super(cursor.getString(cursor.getColumnIndex("messageid")),
				cursor.getInt(cursor.getColumnIndex("messagetype")));
		mUserId = cursor.getString(cursor.getColumnIndex("userid"));
		mUserName = cursor.getString(cursor.getColumnIndex("username"));
		mContent = cursor.getString(cursor.getColumnIndex("content"));
		mFromSelf = DensityUtils.readBoolean(cursor, cursor.getColumnIndex("fromself"));
		mTime = cursor.getLong(cursor.getColumnIndex("sendtime"));
		decodeFlags(cursor.getInt(cursor.getColumnIndex("extension")));
		mFileUrl = cursor.getString(cursor.getColumnIndex("url"));
		mSize = cursor.getLong(cursor.getColumnIndex("size"));
		mExtra = cursor.getString(cursor.getColumnIndex("bubbleid"));
		mFilePath = cursor.getString(cursor.getColumnIndex("display"));
		mRemark = cursor.getString(cursor.getColumnIndex("extstring"));
		
		// A blob that fails to deserialize is printed and skipped, so the rest of the row still
		// loads.
		try{
			mTag = DensityUtils.deserialize(cursor.getBlob(cursor.getColumnIndex("extobj")));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Runs last so the freshly loaded row starts with no queued changes.
		markNeedFinish();
	}
	/**
	 * A new record queues messageid and messagetype at once, so its first flush carries both.
	 */
	public MessageRecord(String id,int type) {
		super(id,type);
		values.put("messageid", id);
		values.put("messagetype", type);
	}
	
	@Override
	protected void setFlag(int flag,boolean value){
		super.setFlag(flag, value);
		this.values.put("extension",getFlags());
	}
	@Override
	public void setTime(long time) {
		super.setTime(time);
		values.put("sendtime", time);
	}
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		try {
			values.put("extobj", DensityUtils.serialize(tag));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void setUserId(String userId) {
		super.setUserId(userId);
		values.put("userid", userId);
	}
	@Override
	public void setSize(long size) {
		super.setSize(size);
		values.put("size", size);
	}
	@Override
	public void setUserName(String userName) {
		super.setUserName(userName);
		values.put("username", userName);
	}
	@Override
	public void setSent(boolean s) {
		super.setSent(s);
		values.put("fromself", s);
	}
	@Override
	public void setContent(String content) {
		super.setContent(content);
		values.put("content", content);
	}
	@Override
	public void markNeedFinish(){
		super.markNeedFinish();
		values.clear();
	}
	@Override
	public void setFileUrl(String fileUrl) {
		super.setFileUrl(fileUrl);
		values.put("url", fileUrl);
	}
	/**
	 * Returns the live buffer itself, so clearing or editing it changes what this record reports
	 * as pending.
	 */
	public ContentValues getValues(){
		return values;
	}
	
	@Override
	public void setLocalPath(String path) {
		super.setLocalPath(path);
		values.put("display", mFilePath);
	}
	
	@Override
	protected void onFinish() {
		if(values.size()>0){
			EventManager.getInstance().sendEventSync(CoreActions.MESSAGE_CHANGED, this);
		}
	}
	/**
	 * Each transfer query asks one task-manager singleton whether this record is queued, pending
	 * or active, or for its progress.
	 */
	@Override
	public boolean isVoiceDownloading() {
		return SendQueueManager.getInstance().isQueued(this);
	}
	@Override
	public boolean isVoiceSending() {
		return SendQueue.getInstance().isQueued(this);
	}
	@Override
	public boolean isPhotoThumbDownloading() {
		return MessageTaskManager.getInstance().isActive(this);
	}
	@Override
	public int getPhotoDownloadProgress() {
		return MessageTaskManager.getInstance().getPendingProgress(this);
	}
	@Override
	public boolean isPhotoUploading() {
		return FileTaskManager.getInstance().isPending(this);
	}
	@Override
	public int getPhotoUploadProgress() {
		return FileTaskManager.getInstance().getProgress(this);
	}
	@Override
	public boolean isVideoUploading() {
		return VideoTaskManager.getInstance().isPending(this);
	}
	@Override
	public int getVideoUploadProgress() {
		return VideoTaskManager.getInstance().getProgress(this);
	}
	@Override
	public boolean isVideoDownloading() {
		return AudioTaskManager.getInstance().isPending(this);
	}
	@Override
	public int getVideoDownloadProgress() {
		return AudioTaskManager.getInstance().getPendingProgress(this);
	}
	@Override
	public boolean isVideoThumbDownloading() {
		return AudioTaskManager.getInstance().isActive(this);
	}
	@Override
	public int getVideoThumbDownloadProgress() {
		return AudioTaskManager.getInstance().getActiveProgress(this);
	}
	@Override
	public int getFileUploadProgress() {
		return LinkTaskManager.getInstance().getProgress(this);
	}
	@Override
	public int getFileDownloadProgress() {
		return ImageTaskManager.getInstance().getPendingProgress(this);
	}
	@Override
	public boolean isFileUploading() {
		return LinkTaskManager.getInstance().isPending(this);
	}
	@Override
	public boolean isFileDownloading() {
		return ImageTaskManager.getInstance().isPending(this);
	}
	@Override
	public boolean isMapImageDownloading() {
		return LocationTaskManager.getInstance().isPending(this);
	}
}
