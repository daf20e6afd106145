/*
 * One-to-one chat screen built on SimpleTitleActivity and registered for eventId7. Unless the
 * local user or the chat partner is the admin account, it adds two title buttons. One opens the
 * partner's info screen; the other asks for confirmation through a yes/no dialog. A copy entry in
 * the message context menu pushes the long-pressed message as a ChoiceState with eventId81. Photos
 * are sent as type-4 messages with a saved thumbnail, and viewing a photo opens the full-screen
 * pager on the chat's photo folder.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.im.FlagMessage;
import com.garbenor.fangli.modle.ChoiceState;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.chat.FilePathResolver;
import com.garbenor.im.ui.ChatConfig.ChatMessageFactory;
import com.garbenor.im.ui.simpleimpl.SimpleTitleActivity;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;

import java.io.File;

public class FLSingleChatActivity extends SimpleTitleActivity implements View.OnClickListener{
	/**
	 * Stays null for admin chats, and so does quitButton.
	 */
	private ImageView infoButton;	//查看信息
	private ImageView quitButton;
	/**
	 * CLEAR_TOP brings an existing instance to the front instead of stacking a second one.
	 */
	public static void start(Activity activity,String chatWithId,String chatWithName){
		Intent intent = new Intent(activity, FLSingleChatActivity.class);
		intent.putExtra("id", chatWithId);
		intent.putExtra("name", chatWithName);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
	}
	
	@SuppressLint("InlinedApi") protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		addAndManageEventListener(EventCodes.eventId7);	
		// The admin account gets no title buttons, neither as the local user nor as the chat partner
		if(!("fangli_admin".equals(AppContext.getLocalUser())||"fangli_admin".equals(chatId))){
			quitButton=new ImageView(this);
			quitButton.setImageResource(R.drawable.actionbar_quit);
			// The quit button uses margins of 2 and 36 dip, and the info button, added after it,
			// uses 2 and 2.
			addViewInTitleRight(quitButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,DensityUtils.dipToPixel(this, 2),
					DensityUtils.dipToPixel(this, 36));
			infoButton=new ImageView(this);
			infoButton.setImageResource(R.drawable.actionbar_human);
			addViewInTitleRight(infoButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
	                DensityUtils.dipToPixel(this, 2),DensityUtils.dipToPixel(this, 2));
			// Listeners are attached only when the buttons exist.
			quitButton.setOnClickListener(this);
			infoButton.setOnClickListener(this);
		}
	};

	@Override
	public void onClick(View v) {
		// For admin chats both buttons are null, so a clicked view matches neither branch.
		if(infoButton==v){
			SinglechatinfoActivity.start(this, chatId);
		}else if(quitButton==v){
			// The confirmation is handled by FLSingleChatSendEmptyListener, which gets this
			// activity.
			showYesNoDialog(R.string.fl_singal_chat_send_empty, R.string.no, R.string.cancel, new FLSingleChatSendEmptyListener(this));
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Id 3 is the copy entry. The user field is the local user when the message was sent and
		// the sender otherwise.
		switch(item.getItemId()){
		case 3:
			FlagMessage flagMessage=(FlagMessage) getTag();
			ChoiceState choiceState=null;
			if(flagMessage.getType()==1){
				choiceState=new ChoiceState(ChoiceState.MODE_PAIR);
				choiceState.setPair(flagMessage.getContent(),flagMessage.isSent()?AppContext.getLocalUser():flagMessage.getUserId());
			}
			else if(flagMessage.getType()==3){
				choiceState=new ChoiceState(ChoiceState.MODE_TRIPLE);
				choiceState.setTriple(flagMessage.getFileUrl(),flagMessage.getContent(),flagMessage.isSent()?AppContext.getLocalUser():flagMessage.getUserId());
			}else if(flagMessage.getType()==2){
				choiceState=new ChoiceState(ChoiceState.MODE_TRIPLE_L);
				// The duration is passed as text, so 15 becomes "15". Types outside 1 to 4 leave
				// choiceState null and push nothing.
				choiceState.setTripleL(flagMessage.getContent(), flagMessage.getDuration()+"",flagMessage.isSent()?AppContext.getLocalUser():flagMessage.getUserId());
			}else if(flagMessage.getType()==4){
				choiceState=new ChoiceState(ChoiceState.MODE_TRIPLE_M);
				choiceState.setTripleM(flagMessage.getFileUrl(), flagMessage.getContent(), flagMessage.isSent()?AppContext.getLocalUser():flagMessage.getUserId());
			}
			if(choiceState!=null){
				pushEvent(EventCodes.eventId81, choiceState);
			}
			break;
		}
		// The base class handles every item after the event is pushed.
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		Object o = getTag();
		if (null != o
				&& o instanceof ChatMessage) {
			FlagMessage itemMessage = (FlagMessage) o;
			// Both tests here use the message type, so types 11 and 6 get no copy entry.
			if (itemMessage.getType() != 11
					&& itemMessage.getType() != 6) {

				menu.add(0, 3, 0, R.string.chat_copy);
			}
		}
	}	
	
	@Override
	public void onMessageClicked(ChatMessage msg, int position) {
		// Only passes the click on to the base class.
		super.onMessageClicked(msg, position);
		
	}
	@Override

	protected ChatMessage sendPhoto(String path, long duration) {
		// Builds a type-4 message and prepares it with initMessage before setting the local photo
		// path.
		ChatMessage cm = ChatMessageFactory.create(ChatMessage.generateId(),4);
		initMessage(cm, true);
		cm.updateLocalPath(path);
		// The cast applies before the division, so 3500 becomes 3.
		cm.setSizeAsInt((int)duration/1000);
		// The thumbnail is written only when the 125 dip decode returns a bitmap. The message is
		// sent regardless.
		Bitmap bmp = DensityUtils.decodeBitmap(path, DensityUtils.dipToPixel(CoreApplication.getInstance(), 125));
		if (bmp != null) {
			FileUtils.saveBitmap(cm.getThumbFilePath(), bmp);
		}
		sendMessage(cm);
		return cm;
	}


	@Override

	protected void onViewPhoto(ChatMessage msg) {

		// The photo folder comes from the chat id, and the message id is the name the pager looks
		// for, also with a ".jpg" or "thumb.jpg" ending.
		ExFullViewPictureActivity.start(this,
				FilePathResolver.getInstance().getUserFolderPath(msg.getChatId()) + File.separator + "photo",
				msg.getId());
	}
	
	@Override
	protected void onViewLocation(ChatMessage cm) {
		// Splits the message's location data before the sent-or-received check.
		cm.splitLocation();
		if (cm.isSent()) {
		} else {
		}
	}
}
