/*
 * Shows the circle posts ("moods") of the user whose id arrives in the "userId" extra, with that
 * user's header above the list. It loads pages through event eventId56 and handles all results in
 * onEventRunEnd, which also patches list items after delete (eventId61), comment (eventId62) and
 * praise (eventId58) events. Changing the header picture takes two steps: onPictureChoosed sets
 * requesting and uploads the file, then a successful upload pushes eventId54 with the new path.
 * The eventId54 result then shows the picture in the header background.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.fangli.modle.CircleUser;
import com.garbenor.fangli.modle.User;
import com.garbenor.adapter.ActionMenuAdapter;
import com.garbenor.adapter.ActionMenuItem;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:个人主页
 */
public class CircleHomePageActivity extends BaseCircleMoodActivity {
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above an existing instance of
	 * this page in the task instead of stacking a new copy on top.
	 */
	public static void start(Activity activity, String userId){
		Intent intent = new Intent(activity,CircleHomePageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("userId", userId);
		activity.startActivity(intent);
	}
	/**
	 * Id of the user whose page is shown. onCreate reads it from the intent, and getTargetId hands
	 * it to the superclass and to the paging requests.
	 */
	private String userId;
	@Override
	protected String getTargetId() {
		return userId;
	}
	@Override
	public void onPulldown(PulldownableListView listView) {
		if (!TextUtils.isEmpty(getTargetId())) {
			// Pull-down always asks again from offset 0, so the result handler replaces the list
			// instead of appending to it.
			pushRunningEvent(EventCodes.eventId56,getTargetId(),0,pageSize);
		}
	}
	
	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
		if (!TextUtils.isEmpty(getTargetId())) {
			// Continues from the offset that the last successful eventId56 result reported.
			requestPage(EventCodes.eventId56,getTargetId(),offset,pageSize);
		}
	
	
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Tapping the header background lets the user pick a new picture, but only when
		// isChatAvailable is true; the header arrow opens the user detail page.
		if (v==moodListView.headerBackground) {
			if(this.isChatAvailable()){
				choosePhoto(true, getString(R.string.zalsaro_home_page_choose));
		
			}
		}else if(v==moodListView.headerArrow){
			UserDetailinfoActivity.startLookAndVerify(this,userId);
		}
	}
	/**
	 * Start of the next page, taken from value 1 of each successful eventId56 result.
	 */
	private int offset=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", this.getClass().getName());
		// Read before super.onCreate so getTargetId already returns the id during the superclass
		// setup. An empty id calls finish(), but the rest of onCreate still runs because finish()
		// does not return early.
		userId = getIntent().getStringExtra("userId");
		if (TextUtils.isEmpty(userId)) {
			finish();
		}
		super.onCreate(savedInstanceState);
		if(this.isChatAvailable()){
			addImageButtonInTitleRight(R.drawable.zalsaro_nav_delivery);
		}
	
		setHasMore(false);
		addAndManageEventListener(CoreActions.UPLOAD_FILE);
		addAndManageEventListener(EventCodes.eventId54);//修改头像
		addAndManageEventListener(EventCodes.eventId56);//请求个人主页的动态列表
		addAndManageEventListener(EventCodes.eventId61);//删除一条动态
		addAndManageEventListener(EventCodes.eventId62);//评论人数+1
		addAndManageEventListener(EventCodes.eventId58);//是否赞
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onEventRunEnd(EventMessage message) {
		super.onEventRunEnd(message);
		final int code = message.getCode();
		// requesting is set only in onPictureChoosed, so each picked picture is handled once.
		// Upload results that this page did not start are ignored.
		if(code==CoreActions.UPLOAD_FILE){
			if(message.isSuccess()){
				String picturePath = (String) message.getValueAt(0);
				if(requesting){
					requesting = false;
					// Only the fifth argument is filled in; the eventId54 result reads the picture
					// URL back from arg 4.
					pushEvent(EventCodes.eventId54, (String)null,(String)null ,(String)null,(String)null, picturePath);
				}
			}else if(requesting){
				requesting = false;
				ToastUtils.showToast(R.string.zalsaro_head_portrait_update_failure);
			}
		}else if(message.getCode()==EventCodes.eventId54){//修改头像返回
			if (message.isSuccess()) {
				String url = (String) message.getArg(4);
				CoreApplication.displayImage(moodListView.headerBackground, url, R.drawable.zalsaro_default_picture);
				
			}
		
		}else if(message.getCode()==EventCodes.eventId56){//请求个人动态列表返回
			if(message.isSuccess()){
				EventManager.getInstance().eventDeliver(EventCodes.eventId100, new Object[]{"0"});
				boolean hasMore = (Boolean)message.getValueAt(0);
				offset = (Integer)message.getValueAt(1);
				// Arg 1 is the offset this request was sent with. Offset 0 rebuilds the page
				// (title, header, list), while a later offset such as 20 only appends items.
				int requestedOffset = (Integer)message.getArg(1);
				List<CircleMood> list = (List<CircleMood>)message.getValueAt(3);
				if (requestedOffset == 0) {
					CircleUser user = (CircleUser)message.getValueAt(2);
					// The title shows a fixed string when isChatAvailable is true, otherwise the
					// shown user's nickname.
					if(this.isChatAvailable()){
						mTextViewTitle.setText(R.string.zalsaro_home_page_int);
					}else{
						mTextViewTitle.setText(user.getNickname());}
					bindUser(user);
					adapter.replaceAll(list);
				}else{
					adapter.addAll(list);
				}
				
				moodListView.setCanLoadMore(hasMore);
				moodListView.finishRefresh();
				if (requestedOffset == 0) {
					if (list.size() == 0) {
						moodListView.setEmptyText(getString(R.string.zalsaro_no_circle_mood));
					}
				}
			}else{
				// When a first-page request fails, the header is still filled from the cached
				// profile of the logged-in user, copied field by field into a CircleUser.
				int scene = (Integer)message.getArg(1);
				if (scene==0) {
					User currentUser = FLApplication.getCurrentUser();
					if (currentUser!=null) {
						CircleUser user = new CircleUser();
						user.setUser_id(currentUser.getId());
						user.setAvatar_thumb(currentUser.getAvatar_thumb());
						user.setName(currentUser.getName());
						user.setRole(currentUser.getRole());
						user.setCover(currentUser.getCover());
						user.setIntro(currentUser.getIntro());
						bindUser(user);
					}
				}
			}
			
		}else if (message.getCode()==EventCodes.eventId61) {//删除一条动态
			if (message.isSuccess()) {
				 String moment_id = (String)message.getArg(0);
				 // The loop works on a copy, and it breaks right after the single remove, so the
				 // list is not iterated again after it changes. The adapter then gets the
				 // shortened list.
				 List<CircleMood> list = adapter.getAllItems();
				 List<CircleMood> temp_list = new ArrayList<CircleMood>();
				 for (CircleMood circleMood : list) {
					 temp_list.add(circleMood);
				}
				 for (CircleMood circleMood : temp_list) {
					 if(circleMood.getId().equals(moment_id)){
						 temp_list.remove(circleMood);
						 break;
					 }
				}
				 adapter.replaceAll(temp_list);
			 }
		}else if(message.getCode()==EventCodes.eventId62){//刷新评论数量
			if(message.isSuccess()){
				String moment_id = (String)message.getArg(0);
				// Adds one to the comment count of the first post with a matching id, then redraws
				// the list.
				List<CircleMood> list = adapter.getAllItems();
				for (CircleMood circleMood : list) {
					if(moment_id.equals(circleMood.getId())){
						circleMood.setComm_num( circleMood.getComm_num()+1);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
		}else if(message.getCode()==EventCodes.eventId58){//刷新点赞状态
			if(message.isSuccess()){
				String moment_id = (String)message.getArg(0);
				// Value 0 is the praise state, where 1 means praised and anything else means not
				// praised. Value 1 is the new praise total written into the matching post.
				int isPraise = (Integer)message.getValueAt(0);
				int  count= (Integer)message.getValueAt(1);
				List<CircleMood> list = adapter.getAllItems();
				List<CircleMood> temp_list = new ArrayList<CircleMood>();
				for (CircleMood circleMood : list) {
					temp_list.add(circleMood);
				}
				for (CircleMood circleMood : temp_list) {
					if(circleMood.getId().equals(moment_id)){
						circleMood.setPraise_num(count);
						if(isPraise==1){
							circleMood.setIspraise(true);
							ToastUtils.showToast(R.string.zalsaro_praised);
						}else{
							circleMood.setIspraise(false);
							ToastUtils.showToast(R.string.zalsaro_have_cancel_praised);
						}
						break;
					}
				}
				adapter.replaceAll(temp_list);;
			}
		}
	}
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen = true;
	}
	@Override
	protected void onPictureChoosed(String picturePath, String pictureName) {
		super.onPictureChoosed(picturePath, pictureName);
		// Marks the upload as started from this page, so the UPLOAD_FILE result goes on to
		// eventId54.
		requesting = true;
		pushEvent(CoreActions.UPLOAD_FILE,7, picturePath);
	}
	/**
	 * Builds a two-item menu with ids 0 and 1; CircleHomeDialogListener acts on the choice.
	 */
	private void showMoreMenu(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ActionMenuAdapter adapter = new ActionMenuAdapter(this);
		adapter.addItem(new ActionMenuItem(0,R.string.zalsaro_private_message));
		adapter.addItem(new ActionMenuItem(1,R.string.zalsaro_down_set_black_list));
		builder.setAdapter(adapter, new CircleHomeDialogListener(this));//显示选项窗体
		builder.create().show();
	}
	@Override
	protected void onTitleRightButtonClicked(View view) {
		super.onTitleRightButtonClicked(view);
		showMoreMenu();
	}
}
