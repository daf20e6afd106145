/*
 * Holds one notification row's views and fills them from a ChatMessage: avatar, user name, a
 * summary line and a colored verification status. The status comes from a VerifyNotify kept in the
 * message's tag, which bind creates when the tag is empty.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.chat.ChatMessage;

class FriendNotifyViewHolder {
    ImageView avatarView ;
    TextView nameView ;
    TextView summaryView;
    TextView statusView ;
    
    final FriendNotifyActivity activity;
    public FriendNotifyViewHolder(FriendNotifyActivity activity,View convertView) {
    	this.activity = activity;
        avatarView = null;
        nameView = null;
        summaryView = null;
        statusView=null;
        avatarView = (ImageView)convertView.findViewById(R.id.hp_avatar);
        nameView = (TextView)convertView.findViewById(R.id.hp_contact_name);
        summaryView = (TextView)convertView.findViewById(R.id.tv_aff);
        statusView = (TextView)convertView.findViewById(R.id.contact_notify_status);
    }

    public void bind(ChatMessage ci) {
        // A light fill sits behind the avatar while the cache loads the picture by user id.
        avatarView.setBackgroundColor(Color.rgb(243, 240, 233));
        UserCacheManager.getInstance2().loadPicture(avatarView,ci.getUserId(),false);
        nameView.setText(ci.getUserName());
        // Empty or null content shows the default summary; otherwise the invitation text is put
        // before the content.
        if(TextUtils.isEmpty(ci.getContent())){
            summaryView.setText(R.string.mq_contribution_by_default);
        }else {
        	summaryView.setText(activity.getString(R.string.mq_invitation_similar_users)+ci.getContent());
		}
        if(ci.getTag()==null)
        	ci.setTag(new FriendNotifyActivity.VerifyNotify());
        // After the step above the tag is never null, so only the instanceof check decides; a tag
        // of another type leaves the status text as the recycled row last had it.
        if(ci.getTag()!=null&&ci.getTag() instanceof FriendNotifyActivity.VerifyNotify){
        	FriendNotifyActivity.VerifyNotify n =(FriendNotifyActivity.VerifyNotify) ci.getTag();
        	// Any verifyState other than NOT, ADD or REFUSE clears the status text.
        	if("NOT".equals(n.verifyState)){
        		statusView.setText(R.string.contact_operation_wait);
        		statusView.setTextColor(Color.rgb(235,96,3));
        	}else if("ADD".equals(n.verifyState)){
        		statusView.setText(R.string.mq_have_agreed);
        		statusView.setTextColor(Color.rgb(72,110,0));
        	}else if("REFUSE".equals(n.verifyState)){
        		statusView.setText(R.string.mq_hasbeen_rejected);
        		statusView.setTextColor(Color.rgb(143,143,143));
        	}else {
        		statusView.setText("");
        	}
        }
    }
}
