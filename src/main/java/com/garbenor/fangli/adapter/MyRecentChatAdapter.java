package com.garbenor.fangli.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.core.AndroidEventManager;
import com.garbenor.core.Event;
import com.garbenor.core.EventManager;
import com.garbenor.core.XApplication;
import com.garbenor.fangli.FLEventCode;
import com.garbenor.im.ExpressionCoding;
import com.garbenor.im.RecentChat;
import com.garbenor.im.VCardProvider;
import com.garbenor.im.ui.LocalAvatar;
import com.garbenor.im.ui.simpleimpl.AbsBaseAdapter;
import com.garbenor.im.ui.simpleimpl.RecentChatAdapter;

public class MyRecentChatAdapter extends RecentChatAdapter implements EventManager.OnEventListener{

	public MyRecentChatAdapter(Context context) {
		super(context);
	}

	@Override
	protected AbsBaseAdapter.ViewHolder onCreateViewHolder() {
		return new MyRcViewHolder();
	}

    @Override
    protected void onSetViewHolder(AbsBaseAdapter.ViewHolder viewHolder, View view) {
        super.onSetViewHolder(viewHolder, view);
        MyRcViewHolder vh = (MyRcViewHolder) viewHolder;
    }
	
	@Override
	protected void onUpdateView(AbsBaseAdapter.ViewHolder viewHolder, Object item, int position) {
		MyRcViewHolder rViewHolder = (MyRcViewHolder) viewHolder;
		RecentChat rc = (RecentChat) item;
		
		// The avatar tag holds the RecentChat so click handling can find the row's chat.
		rViewHolder.mImageViewAvatar.setTag(rc);
		int nUnreadMessageCount = rc.getUnreadMessageCount();
		if(nUnreadMessageCount > 0){
			rViewHolder.mTextViewUnreadMessageCount.setVisibility(View.VISIBLE);
			// Counts of 100 or more show as "99+"; zero or negative hides the badge.
			if(nUnreadMessageCount < 100){
				rViewHolder.mTextViewUnreadMessageCount.setText(String.valueOf(nUnreadMessageCount));
			}else{
				rViewHolder.mTextViewUnreadMessageCount.setText("99+");
			}
		}else{
			rViewHolder.mTextViewUnreadMessageCount.setVisibility(View.GONE);
		}
		onSetAvatar(rViewHolder.mImageViewAvatar, rc);
        onSetName(rViewHolder.mTextViewName, rc);
		rViewHolder.mTextViewTime.setText(getSendTimeShow(rc.getTime()));
		onSetContent(rViewHolder.mTextViewMessage, rc);
	}
	
	
	protected static class MyRcViewHolder extends RecentChatAdapter.RcViewHolder{
		
	}
	
	protected void onSetContent(TextView tv,RecentChat rc){
		tv.setText(ExpressionCoding.spanMessage(mContext, rc.getContent(), 0.6f, 0));
	}
	
    @Override
    protected void onSetName(TextView tv, RecentChat rc) {
        // Local-avatar chats clear any VCard name binding on the view, so a recycled view keeps
        // the plain name.
        if(rc.isLocalAvatar()){
            tv.setText(rc.getName());
            VCardProvider.getInstance().setName(tv, null);
        }else if(rc.getActivityType() == 31){
            tv.setText(rc.getName());
        }else{
            VCardProvider.getInstance().setName(tv, rc.getId(), rc.getName());
        }
        // The "admin" id is drawn in orange; every other row resets to dark grey, which recycled
        // views need.
        if("admin".equals(rc.getId())){
            tv.setTextColor(Color.rgb(254, 120, 0));
        }else{
            tv.setTextColor(Color.rgb(20, 20, 20));
        }
    }

    @Override
    protected void onSetAvatar(ImageView iv, RecentChat rc) {
        iv.setBackgroundColor(Color.rgb(243, 240, 233));
        if(rc.getActivityType() == 31){
            XApplication.setBitmapEx(iv, (String)rc.getExtraObj(), R.drawable.default_pic_126);
        }else if(rc.isLocalAvatar()){
            // For local avatar type 2, extraObj holds the image url once known; until then an
            // organization lookup is pushed.
            if(rc.getLocalAvatar() == 2){
                if(rc.getExtraObj() instanceof String){
                    XApplication.setBitmapEx(iv, (String)rc.getExtraObj(), R.drawable.default_ptr_rotate);
                }else{
                    // fetch the organization info; the avatar url arrives in onEventRunEnd
                    AndroidEventManager.getInstance().pushEventEx(FLEventCode.HTTP_GetOrganizeinfo, this, rc.getId(), rc);
                }
            }else{
                try {
                    iv.setImageResource(LocalAvatar.getAvatarResId(rc.getLocalAvatar()));
                } catch (Exception e) {
                    iv.setImageBitmap(null);
                }
                // Clears the VCard avatar binding so a recycled view is not later overwritten.
                VCardProvider.getInstance().setAvatar(iv, null);
            }
        }else if("fangli_admin".equals(rc.getId())){
            iv.setImageResource(R.drawable.ic_launcher);
        }else{
            VCardProvider.getInstance().setAvatar(iv, rc.getId());
        }
    }

    @Override
    public void onEventRunEnd(Event event) {
        // Stores the returned value as the chat's extraObj, then rebinds so onSetAvatar takes the
        // url branch.
        if(event.getEventCode() == FLEventCode.HTTP_GetOrganizeinfo && event.isSuccess()){
            RecentChat rc = (RecentChat) event.getParamAtIndex(1);
            rc.setExtraObj(event.getReturnParamAtIndex(1));
            notifyDataSetChanged();
        }
    }
    
    @Override
    protected String getSendTimeShow(long lSendTime) {
        return super.getSendTimeShow(lSendTime);
    }
}
