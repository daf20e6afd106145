/*
 * Customizes the recent-chat list by filling each row's unread badge, avatar, name, time and
 * smiley-rendered summary. The avatar source is picked from the chat's activity type, its
 * local-avatar code and its user id. When a chat has local avatar code 2 but no String extra yet,
 * the adapter asks the event system for one and listens for the result itself. On success the
 * extra is stored on the chat and the list is redrawn, so the next bind finds the String and loads
 * it.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;
import com.garbenor.fangli.EventCodes;
import com.garbenor.chat.PicUrlCache;
import com.garbenor.chat.RecentChat;
import com.garbenor.chat.SmileyManager;
import com.garbenor.fangli.R;
import com.garbenor.fangli.im.FLActivityType;
import com.garbenor.im.ui.AvatarRegistry;
import com.garbenor.im.ui.simpleimpl.BaseViewHolder;
import com.garbenor.im.ui.simpleimpl.RecentChatAdapter;

public class ChatListAdapter extends RecentChatAdapter implements EventRunEndListener{

	public ChatListAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected String formatTime(long createtime) {
		return super.formatTime(createtime);
	}
	
	@Override
	protected void setAvatar(ImageView view, RecentChat recentChat) {
		view.setBackgroundColor(Color.rgb(243, 240, 233));
		// Notify rows take their image URL from the extra, so the extra must be a String here or
		// the cast throws.
		if(recentChat.getActivityType() == FLActivityType.Notify){
			CoreApplication.displayImage(view, (String)recentChat.getExtra(), R.drawable.default_pic_126);
		}else if(recentChat.hasLocalAvatar()){
			// For code 2 the picture URL is read from the extra. Until one has arrived, eventId97
			// is sent with the user id and the chat, and onEventRunEnd completes the round trip.
			if(recentChat.getLocalAvatar() == 2){
				if(recentChat.getExtra() instanceof String){
					CoreApplication.displayImage(view, (String)recentChat.getExtra(), R.drawable.default_ptr_rotate);
				}else{
					EventManager.getInstance().sendEventWithListener(EventCodes.eventId97, this, new Object[]{recentChat.getUserId(),recentChat});
				}
			}else{
				// Other codes map to a bundled drawable through AvatarRegistry; any failed lookup
				// clears the image instead of propagating the exception.
				try {
					view.setImageResource(AvatarRegistry.getAvatar(recentChat.getLocalAvatar()));
				} catch (Exception e) {
					view.setImageBitmap(null);
				}
				PicUrlCache.getInstance().showPicture(view, null);
			}
		}else if("fangli_admin".equals(recentChat.getUserId())){
			view.setImageResource(R.drawable.ic_launcher);
		}else{
			PicUrlCache.getInstance().showPicture(view, recentChat.getUserId());
		}
	}
	
	protected void bindSummary(TextView tvSummary, RecentChat recentChat) {
		tvSummary.setText(SmileyManager.buildSpannable(this.context, recentChat.getContent(), 0.6f, 0));
	}

	@Override
	protected void onInitViewHolder(BaseViewHolder viewHolder, View view) {
		super.onInitViewHolder(viewHolder, view);
	}

	@Override
	protected void onUpdateView(BaseViewHolder viewHolder, Object item, int position) {
		ChatListViewHolder holder = (ChatListViewHolder)viewHolder;
		RecentChat recentChat = (RecentChat)item;
		holder.avatarView.setTag(recentChat);

		int iUnreadCount = recentChat.getUnreadCount();
		// Badge rule: zero or below hides the badge, 1 to 99 shows the number, and 100 or more
		// shows 99+ (for example, 150 is shown as "99+").
		if (iUnreadCount > 0) {
			holder.unreadView.setVisibility(View.VISIBLE);
			if (iUnreadCount < 100) {
				holder.unreadView.setText(String.valueOf(iUnreadCount));
			} else {
				holder.unreadView.setText("99+");
			}
		} else {
			holder.unreadView.setVisibility(View.GONE);
		}
		
		setAvatar(holder.avatarView,recentChat);
		setName(holder.nameView, recentChat);
		holder.timeView.setText(formatTime(recentChat.getUpdateTime()));
		bindSummary(holder.contentView, recentChat);
	}

	@Override
	protected void setName(TextView tvName, RecentChat recentChat) {
		if(recentChat.hasLocalAvatar()){
			tvName.setText(recentChat.getName());
			PicUrlCache.getInstance().setNickname(tvName, null);
		}else if(recentChat.getActivityType() == FLActivityType.Notify){
			tvName.setText(recentChat.getName());
		}else{
			PicUrlCache.getInstance().setNickname(tvName, recentChat.getUserId(), recentChat.getName());
		}
		// Only the exact id admin gets the orange name color. Every other row is reset to
		// near-black, which matters because a recycled view keeps its previous color.
		if("admin".equals(recentChat.getUserId())){
			tvName.setTextColor(Color.rgb(0xfe, 0x78, 0x00));
		}else{
			tvName.setTextColor(Color.rgb(20, 20, 20));
		}
	}

	@Override
	protected BaseViewHolder onCreateViewHolder() {
		return new ChatListViewHolder();
	}

	@Override
	public void onEventRunEnd(EventMessage msg) {
		// Arg 1 is the RecentChat placed second in the argument array that setAvatar sends; the
		// returned value becomes that chat's extra.
		if(msg.getCode() == EventCodes.eventId97 && msg.isSuccess()){
			RecentChat recentChat = (RecentChat)msg.getArg(1);
			recentChat.setExtra(msg.getValueAt(1));
			notifyDataSetChanged();
		}
	}
	
}
