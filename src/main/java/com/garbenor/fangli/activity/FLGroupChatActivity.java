/*
 * Group chat screen built on GroupChatActivity. It adds an info button to the title that opens the
 * group info screen, and shows a title icon while notifications for this group are turned off. It
 * adds a copy entry to the message context menu that turns the long-pressed message into a
 * ChoiceState and pushes it as eventId81. Photos are sent as type-4 messages with a saved
 * thumbnail. Viewing a photo opens the full-screen pager on this chat's photo folder.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.SettingsStore;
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

public class FLGroupChatActivity extends GroupChatActivity implements View.OnClickListener{
	private ImageView infoButton;	//查看信息
	/**
	 * CLEAR_TOP makes an existing instance of this screen come to the front, removing the
	 * activities above it, instead of stacking a second copy.
	 */
	public static void start(Activity activity,String groupId,String groupName){
		Intent intent = new Intent(activity, FLGroupChatActivity.class);
		intent.putExtra("id", groupId);
		intent.putExtra("name", groupName);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
        // The setting is stored per group under groupNotifyKey followed by the chat id, and
        // defaults to true. True removes the title icon; false shows the message icon on the
        // right.
        if(SettingsStore.getBoolean2(this, SettingsStore.groupNotifyKey+chatId, true)){
        	mTextViewTitle.setCompoundDrawables(null, null, null, null);
        }else{
        	Drawable drawable= getResources().getDrawable(R.drawable.actionbar_message);
        	// setCompoundDrawables draws using the drawable's own bounds, so they must be set here
        	// or nothing is shown.
        	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        	mTextViewTitle.setCompoundDrawables(null, null, drawable, null);
        }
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
		// Registers this screen for eventId9 through the base class.
		addAndManageEventListener(EventCodes.eventId9);
	};
	
	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
        ac.titleResId= R.layout.common_title_bar_ex1;
	}
	
	
	@Override
	public void onClick(View v) {
		if(infoButton==v){
			GroupchatinfoActivity.start(this, chatId, chatName);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Id 3 is the copy entry added in onCreateContextMenu. The user id is the local user for
		// sent messages and the sender for received ones.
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
				// The duration goes in as text, so 15 becomes "15". Message types other than 1 to
				// 4 leave choiceState null and push no event.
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
		// The base class handles every item after this, including the copy entry.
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
			// The copy entry is left out for chat type 11 or type 6.
			if (itemMessage.getChatType() != 11
					&& itemMessage.getType() != 6) {

				menu.add(0, 3, 0, R.string.chat_copy);
			}
		}
	}


	@Override

	protected ChatMessage sendPhoto(String path, long duration) {
		// Creates a message of type 4 and fills it through the base class's initMessage before
		// attaching the file.
		ChatMessage cm = ChatMessageFactory.create(ChatMessage.generateId(),4);
		initMessage(cm, true);
		cm.updateLocalPath(path);
		// The cast applies before the division, so a duration of 3500 becomes 3.
		cm.setSizeAsInt((int)duration/1000);
		// The thumbnail is decoded at 125 dip and saved only when decoding succeeds. The message
		// is sent either way.
		Bitmap bmp = DensityUtils.decodeBitmap(path, DensityUtils.dipToPixel(CoreApplication.getInstance(), 125));
		if (bmp != null) {
			FileUtils.saveBitmap(cm.getThumbFilePath(), bmp);
		}
		sendMessage(cm);
		return cm;
	}


	@Override

	protected void onViewPhoto(ChatMessage msg) {

		// Opens the chat's photo folder with the message id as the current name. The pager also
		// matches that id with a ".jpg" or "thumb.jpg" ending.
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
