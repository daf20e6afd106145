/*
 * Shows the circle entry page: the current user's avatar, nickname, intro and cover, a new-message
 * bar, and links to the graduate and friend circle lists. A GET_CIRCLE_MOODS request for type "1"
 * at offset 0 is sent in onCreate and onResume; the result handler reads only the header user from
 * value 2, not the moods. Tapping the cover picks a picture and uploads it, then pushes
 * UPDATE_USER_INFO with the uploaded path, and a successful update shows the new cover.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.text.TextUtils;
import com.zalsaro.view.ToastUtils;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.CircleUser;
import com.garbenor.fangli.modle.User;
import com.garbenor.fangli.view.CircleImageView;
import com.garbenor.im.ui.BaseActivity;

public class TabFindActivity extends BaseActivity implements View.OnClickListener{

	private CircleImageView avatarImage,newMessageAvatar; 
	private TextView nicknameText,introText,newMessageText,headerText;
	private RelativeLayout graduateCircleLayout,friendCircleLayout,newMessageLayout;
	private ImageView coverImage;
	private CircleUser currentUser;
	
	private void initViews(){
		avatarImage = (CircleImageView)findViewById(R.id.img_avatar);
		nicknameText = (TextView)findViewById(R.id.tv_student_name);
		introText = (TextView)findViewById(R.id.tv_desc);
		graduateCircleLayout = (RelativeLayout)findViewById(R.id.layout_grade_circle);
		friendCircleLayout = (RelativeLayout)findViewById(R.id.layout_friend_circle);
		newMessageText = (TextView)findViewById(R.id.tv_msg);
		newMessageAvatar = (CircleImageView)findViewById(R.id.msg_img_avatar);
		newMessageLayout = (RelativeLayout)findViewById(R.id.layout_msg);
		headerText = (TextView)findViewById(R.id.tv_find);
		headerText.setTextColor(getResources().getColor(R.color.blue));
		coverImage = (ImageView)findViewById(R.id.img_layout);
		coverImage.setOnClickListener(this);
		graduateCircleLayout.setOnClickListener(this);
		friendCircleLayout.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		setTitle(R.string.quanzi);
	}
	
	/**
	 * The message bar is shown with the count and the sender picture, and made clickable, only
	 * while newmsg is above 0; otherwise it is hidden.
	 */
	protected void bindUser(CircleUser user){
		CoreApplication.displayImage(avatarImage,user.getAvatar_thumb(),R.drawable.icon_default_user);
		nicknameText.setText(user.getNickname());
		introText.setText(user.getIntro());
		CoreApplication.displayImage(coverImage,user.getCover(),R.drawable.default_circle_covers);
		if(user.getNewmsg() > 0){
			newMessageLayout.setVisibility(View.VISIBLE);
			newMessageText.setText(getString(R.string.you_have_new_message, user.getNewmsg()));
			CoreApplication.displayImage(newMessageAvatar,user.getUpic(),R.drawable.icon_default_user);
			newMessageLayout.setOnClickListener(this);
		}else{
			newMessageLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onPictureChoosed(String filePath, String s) {
		super.onPictureChoosed(filePath, s);
		// An empty or null path skips the upload.
		if(!TextUtils.isEmpty(filePath)){
			pushEvent(CoreActions.UPLOAD_FILE, 7,filePath);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_avatar:
			if(currentUser != null){
				CircleHomePageActivity.start(this, currentUser.getUser_id());
			}
			break;
		case R.id.img_layout:
			choosePhoto(true, getString(R.string.select_moodimg));
			break;
		case R.id.layout_grade_circle:
			GraduateCircleListActivity.start(this);
			break;
		case R.id.layout_friend_circle://好友圈
			FriendCircleListActivity.start(this);
			break;
		case R.id.layout_msg:
			CircleMessagesListActivity.start(this, true);
			if(currentUser != null){
				// Zeroing the count and rebinding hides the message bar right away.
				currentUser.setNewmsg(0);
				bindUser(currentUser);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_find);
		// Offset 0 makes the result a header refresh; the page size of 20 only goes into the
		// request, since no moods are read from the result.
		pushEvent(EventCodes.GET_CIRCLE_MOODS, "1",0,20);
		initViews();
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int eventCode = event.getCode();
		if(eventCode == EventCodes.GET_CIRCLE_MOODS){
			if(event.isSuccess()){
				EventManager.getInstance().postEvent(EventCodes.updateTabUnread, new Object[]{"0",TabCircleActivity.class.getName()});
				int offset = (Integer)event.getArg(1);
				if(offset == 0){//刷新
					// Value 2 of the result is the header user, stored so the avatar tap can open
					// that user's page.
					currentUser = (CircleUser)event.getValueAt(2);
					bindUser(currentUser);
				}
			}else{
				int offset = (Integer)event.getArg(1);
				if(offset == 0){//刷新
					// On a failed refresh the header is filled from the locally stored user, but
					// currentUser keeps its old value, so the avatar tap works only after a
					// successful load.
					User user = FLApplication.getCurrentUser();
					if(user != null){
						CircleUser cu = new CircleUser();
						cu.setUser_id(user.getId());
						cu.setAvatar_thumb(user.getAvatar_thumb());
						cu.setName(user.getNickName());
						cu.setRole(user.getRole());
						cu.setCover(user.getCover());
						cu.setIntro(user.getIntro());
						bindUser(cu);
					}
				}
			}
		}else if(eventCode == CoreActions.UPLOAD_FILE){
			if(event.isSuccess()){
				// There is no guard flag here, so each successful upload result handled by this
				// page becomes a user-info update with the path at index 4.
				String imgPath = (String)event.getValueAt(0);
				pushEvent(EventCodes.UPDATE_USER_INFO, new Object[]{null,null,null,null,imgPath});
			}else{
				ToastUtils.showToast(R.string.upload_fail);
			}
		}else if(eventCode == EventCodes.UPDATE_USER_INFO){
			if(event.isSuccess()){
				// Argument 4 is the image path pushed by the upload branch.
				String img = (String)event.getArg(4);
				CoreApplication.displayImage(coverImage,img,R.drawable.default_cover_img);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume clears the circle badges and reloads the header user with a page size of 0.
		MainActivity.hideCircleBadges();
		pushEvent(EventCodes.GET_CIRCLE_MOODS, "1",0,0);
	}
	
}
