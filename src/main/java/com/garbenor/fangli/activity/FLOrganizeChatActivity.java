/*
 * Organisation chat screen built on GroupChatActivity. It adds a title info button that opens the
 * organisation info screen for this chat. A copy entry in the message context menu turns the
 * long-pressed message into a ChoiceState pushed as eventId81. Photos are sent as type-4 messages
 * with a saved thumbnail, and viewing a photo opens the full-screen pager on the chat's photo
 * folder.
 */
package com.garbenor.fangli.activity;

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
import com.garbenor.im.ui.simpleimpl.GroupChatActivity;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;

import java.io.File;

public class FLOrganizeChatActivity extends GroupChatActivity implements View.OnClickListener{
	private ImageView infoButton;	//查看信息
	/**
	 * CLEAR_TOP brings an existing instance of this screen to the front instead of stacking a
	 * second one.
	 */
	public static void start(Activity activity,String particularOrganizeId,String particularOrganizeName){
		Intent intent = new Intent(activity, FLOrganizeChatActivity.class);
		intent.putExtra("id", particularOrganizeId);
		intent.putExtra("name", particularOrganizeName);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
	}
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		infoButton=new ImageView(this);
		infoButton.setImageResource(R.drawable.actionbar_information);
		// The info button gets 2 dip on both margin arguments.
		addViewInTitleRight(infoButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                DensityUtils.dipToPixel(this, 2),DensityUtils.dipToPixel(this, 2));
		infoButton.setOnClickListener(this);
	};
	
	@Override
	public void onClick(View v) {
		if(infoButton==v){
			// chatId and chatName come from the base class, filled from the "id" and "name" extras
			// set in start.
			OrganizechatinfoActivity.start(this,chatId,chatName);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Id 3 is the copy entry added in onCreateContextMenu. Types 1 to 4 each fill a different
		// ChoiceState mode, and any other type pushes nothing.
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
				// The duration is turned into text, so 15 becomes "15". The user is the local user
				// for sent messages and the sender for received ones.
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
			// The copy entry is left out for chat type 11 or message type 6.
			if (itemMessage.getChatType() != 11
					&& itemMessage.getType() != 6) {

				menu.add(0, 3, 0, R.string.chat_copy);
			}
		}
	}


	@Override

	protected ChatMessage sendPhoto(String path, long duration) {
		// Creates a message of type 4, prepared by initMessage before the local file path is set.
		ChatMessage cm = ChatMessageFactory.create(ChatMessage.generateId(),4);
		initMessage(cm, true);
		cm.updateLocalPath(path);
		// The cast happens before the division, so 3500 becomes 3.
		cm.setSizeAsInt((int)duration/1000);
		// The thumbnail is saved only if the 125 dip decode succeeds. Sending does not depend on
		// it.
		Bitmap bmp = DensityUtils.decodeBitmap(path, DensityUtils.dipToPixel(CoreApplication.getInstance(), 125));
		if (bmp != null) {
			FileUtils.saveBitmap(cm.getThumbFilePath(), bmp);
		}
		sendMessage(cm);
		return cm;
	}


	@Override

	protected void onViewPhoto(ChatMessage msg) {

		// The pager also matches the message id with a ".jpg" or "thumb.jpg" ending inside the
		// photo folder.
		ExFullViewPictureActivity.start(this,
				FilePathResolver.getInstance().getUserFolderPath(msg.getChatId()) + File.separator + "photo",
				msg.getId());
	}
	
	@Override
	protected void onViewLocation(ChatMessage cm) {
		cm.splitLocation();
		if (cm.isSent()) {
		} else {
		}
	}
}
