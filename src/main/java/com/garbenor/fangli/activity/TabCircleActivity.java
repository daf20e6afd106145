/*
 * Shows the circle mood feed with two tabs: "1" for all moods and "2" for friends. The selected
 * type is kept in moodType and sent as the first argument of every GET_CIRCLE_MOODS request,
 * followed by an offset and pageSize. Pull-down and onResume request offset 0, which the result
 * handler treats as a refresh: it rebinds the header user and replaces the list. Bottom scrolling
 * requests currentPage and appends the results. The loading flag is set true when a mood result
 * arrives and cleared when a load starts, and tab switches are accepted only while it is true.
 * Delete, publish, comment and praise results patch the adapter's items locally, and picking a
 * header picture chains an upload into a user-info update.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.zalsaro.view.ToastUtils;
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
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TabCircleActivity extends BaseCircleMoodActivity{

	private Button tabAllButton,tabFriendButton;
	/**
	 * Feed type sent to the server: "1" while the all tab is selected and "2" for the friend tab.
	 * It also decides which published moods are inserted locally.
	 */
	private String moodType = "1";
	/**
	 * Offset for the next bottom load, taken from value 1 of the last successful GET_CIRCLE_MOODS
	 * result.
	 */
	private int currentPage = 0;
	/**
	 * Header user from the latest refresh, or one built from the app's current user when a refresh
	 * fails; null until either happens.
	 */
	private CircleUser currentUser;

	/**
	 * Inflates resId and adds it centred in the title bar; returns null and adds nothing when
	 * resId is 0.
	 */
	public View addTitleCenterView(int resId) {
		View centerView = null;
		if(resId != 0){
			centerView = LayoutInflater.from(this).inflate(resId, null);
			LayoutParams layoutParams=new LayoutParams(
			        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			mRelativeLayoutTitle.addView(centerView, layoutParams);
		}
		return centerView;
	}
	
	@Override
	protected String getTargetId() {
		return null;
	}
	
	@Override
	public void onPulldown(PulldownableListView listView) {
		pushRunningEvent(EventCodes.GET_CIRCLE_MOODS, moodType,0,pageSize);
	}

	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
		// Passes currentPage as the offset, and any non-zero value makes the result handler append
		// instead of replace.
		pushEvent(EventCodes.GET_CIRCLE_MOODS, moodType,currentPage,pageSize);
		// Clearing loading blocks tab switches until this page's result sets it true again.
		loading = false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if(v == tabAllButton){
			// loading is true only between a finished mood result and the next started load, so a
			// tab switch cannot begin while a request is pending; otherwise the user gets a
			// still-loading toast.
			if(loading){
				// Only a real change of tab updates moodType; tapping the tab that is already
				// selected does nothing.
				if(!tabAllButton.isSelected()){
					tabAllButton.setSelected(true);
					tabFriendButton.setSelected(false);
					moodType = "1";
					moodListView.expandHeader();
					loading = false;
				}
			}else{
				ToastUtils.showToast(R.string.xlistview_header_hint_loading);
			}
		}else if(v == tabFriendButton){
			if(loading){
				if(!tabFriendButton.isSelected()){
					tabAllButton.setSelected(false);
					tabFriendButton.setSelected(true);
					moodType = "2";
					moodListView.expandHeader();
					loading = false;
				}
			}else{
				ToastUtils.showToast(R.string.xlistview_header_hint_loading);
			}
		}else if(v == moodListView.headerArrow){
			if(currentUser != null){
				CircleHomePageActivity.start(this, currentUser.getUser_id());
			}
		}else if(id == R.id.ivAvatar){
			// Avatar views carry their CircleMood as the tag, so this opens the page of the tapped
			// mood's author.
			CircleMood mood = (CircleMood)v.getTag();
			CircleHomePageActivity.start(this, mood.getUser_id());
		}else if(v == moodListView.headerBackground){
			choosePhoto(true, getString(R.string.select_moodimg));
		}else if(v == moodListView.headerContainer){
			CircleMessagesListActivity.start(this, true);
			// The unread count is zeroed locally and the header rebound, so it reflects no new
			// messages without waiting for a refresh.
			if(currentUser != null){
				currentUser.setNewmsg(0);
				bindUser(currentUser);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title layout must contain btn_tab_all and btn_tab_friend; the all tab starts
		// selected to match the initial moodType "1".
		View titleView = addTitleCenterView(R.layout.layout_circle_title);
		tabAllButton = (Button)titleView.findViewById(R.id.btn_tab_all);
		tabAllButton.setSelected(true);
		tabFriendButton = (Button)titleView.findViewById(R.id.btn_tab_friend);
		tabFriendButton.setOnClickListener(this);
		tabAllButton.setOnClickListener(this);
		addImageButtonInTitleRight(R.drawable.icon_friend_publish);
		setHasMore(true);
		addAndManageEventListener(CoreActions.UPLOAD_FILE);
		addAndManageEventListener(EventCodes.GET_CIRCLE_MOODS);
		addAndManageEventListener(EventCodes.DELETE_MOOD);
		addAndManageEventListener(EventCodes.PUBLISH_MOOD);
		addAndManageEventListener(EventCodes.COMMENT_MOOD);
		addAndManageEventListener(EventCodes.PRAISE_MOOD);
	}
	
	@Override
	protected void onPictureChoosed(String filePath, String s) {
		super.onPictureChoosed(filePath, s);
		// Marks that the next successful upload belongs to this header picture, so only that
		// upload is chained into a user-info update.
		requesting = true;
		pushEvent(CoreActions.UPLOAD_FILE, 7, filePath);
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int eventCode = event.getCode();
		if(eventCode == CoreActions.UPLOAD_FILE){
			if(event.isSuccess()){
				String imgPath = (String)event.getValueAt(0);
				// requesting is cleared before chaining, so one upload produces at most one
				// update; uploads not started here leave it false and are ignored.
				if(requesting){
					requesting = false;
					// The image path goes in the fifth argument slot, index 4, which is where the
					// UPDATE_USER_INFO branch reads it back.
					pushEvent(EventCodes.UPDATE_USER_INFO, null,null,null,null,imgPath);
				}
			}else{
				ToastUtils.showToast(R.string.upload_fail);
			}
		}else if(eventCode == EventCodes.UPDATE_USER_INFO){
			if(event.isSuccess()){
				String img = (String)event.getArg(4);
				CoreApplication.displayImage(moodListView.headerBackground,img,R.drawable.default_cover_img);
			}
		}else if(eventCode == EventCodes.GET_CIRCLE_MOODS){
			if(event.isSuccess()){
				// Each successful feed load posts "0" with this class name to reset the tab's
				// unread count.
				EventManager.getInstance().postEvent(EventCodes.updateTabUnread, new Object[]{"0",TabCircleActivity.class.getName()});
				// Result values: 0 is hasMore, 1 the next page offset, 2 the header user and 3 the
				// mood list. Argument 1 is the offset that was requested.
				boolean hasMore = (Boolean)event.getValueAt(0);
				currentPage = (Integer)event.getValueAt(1);
				List<CircleMood> moods = (List<CircleMood>)event.getValueAt(3);
				int offset = (Integer)event.getArg(1);
				// Offset 0 comes from pull-down or onResume. For example, a refresh returning 0
				// moods replaces the list with an empty one and then shows the no-data text, while
				// an append of 0 moods shows nothing.
				if(offset == 0){//刷新
					currentUser = (CircleUser)event.getValueAt(2);
					bindUser(currentUser);
					adapter.replaceAll(moods);
				}else{//加载更多
					adapter.addAll(moods);
				}
				moodListView.setCanLoadMore(hasMore);
				moodListView.endLoad();
				if(offset == 0 && moods.size() == 0){
					moodListView.showEmptyText(getString(R.string.has_no_data));
				}
			}else{
				int offset = (Integer)event.getArg(1);
				if(offset == 0){//刷新
					// On a failed refresh the header is still filled from the locally stored
					// current user, so it is not left blank.
					User user = FLApplication.getCurrentUser();
					if(user != null){
						CircleUser cu = new CircleUser();
						cu.setUser_id(user.getId());
						cu.setAvatar_thumb(user.getAvatar_thumb());
						cu.setName(user.getNickName());
						cu.setRole(user.getRole());
						cu.setCover(user.getCover());
						cu.setIntro(user.getIntro());
						currentUser = cu;
						bindUser(cu);
					}
				}
			}
			
			// Set for success and failure alike, so a failed load never leaves the tabs locked.
			loading = true;
		}else if(eventCode == EventCodes.DELETE_MOOD){//删除动态
			if(event.isSuccess()){
				String moodId = (String)event.getArg(0);
				List<CircleMood> lists = adapter.getAllItems();
				List<CircleMood> newLists = new ArrayList<CircleMood>();
				// Works on a copy of the adapter's items and hands the new list to replaceAll.
				for(CircleMood cm : lists){
					newLists.add(cm);
				}
				for(CircleMood cm : newLists){
					if(cm.getId().equals(moodId)){
						// Removing from the list being iterated is tolerated only because the loop
						// breaks right after, so just the first mood with that id is removed.
						newLists.remove(cm);
						break;
					}
				}
				adapter.replaceAll(newLists);
			}
		}else if(eventCode == EventCodes.PUBLISH_MOOD){
			if(event.isSuccess()){
				String type = (String)event.getArg(0);
				String content = (String)event.getArg(1);
				String pic = (String)event.getArg(2);
				String moodId = (String)event.getValueAt(0);
				long time = (Long)event.getValueAt(1);
				// On the all tab only moods published with type "1" are inserted, while on the
				// friend tab every type is. For example, moodType "1" with type "2" returns
				// without changes.
				if(moodType.equals("1")){
					if(!type.equals("1")){
						return;
					}
				}
				try {
					// The new mood takes the header user's identity fields. If the constructor
					// throws JSONException, it is only logged and the insert is skipped.
					CircleMood cm = new CircleMood(moodId,pic);
					cm.setUser_id(this.currentUser.getUser_id());
					cm.setRole(this.currentUser.getRole());
					cm.setUnickname(this.currentUser.getNickname());
					cm.setProvince_abbr(this.currentUser.getProvince_abbr());
					cm.setSchool_grade(this.currentUser.getSchool_grade());
					cm.setAvatar_thumb(this.currentUser.getAvatar_thumb());
					cm.setContent(content);
					cm.setTime(time);
					List<CircleMood> lists = adapter.getAllItems();
					List<CircleMood> newLists = new ArrayList<CircleMood>();
					// The new mood goes first, ahead of the existing items in their current order.
					newLists.add(cm);
					for(CircleMood c : lists){
						newLists.add(c);
					}
					adapter.replaceAll(newLists);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else if(eventCode == EventCodes.COMMENT_MOOD){//评论数量加1
			if(event.isSuccess()){
				String moodId = (String)event.getArg(0);
				List<CircleMood> lists = adapter.getAllItems();
				List<CircleMood> newLists = new ArrayList<CircleMood>();
				for(CircleMood cm : lists){
					newLists.add(cm);
				}
				for(CircleMood cm : newLists){
					if(cm.getId().equals(moodId)){
						// The copy holds the same mood objects, so this increments the count on
						// the instance the adapter shows; replaceAll then redraws the list.
						cm.setComm_num(cm.getComm_num()+1);
						break;
					}
				}
				adapter.replaceAll(newLists);
			}
		}else if(eventCode == EventCodes.PRAISE_MOOD){//点赞数修改
			if(event.isSuccess()){
				String moodId = (String)event.getArg(0);
				// Value 0 is the new praise state, with 1 meaning praised, and value 1 is the
				// total count, which replaces the old number rather than adjusting it.
				int type = (Integer)event.getValueAt(0);
				int num = (Integer)event.getValueAt(1);
				List<CircleMood> lists = adapter.getAllItems();
				List<CircleMood> newLists = new ArrayList<CircleMood>();
				for(CircleMood cm : lists){
					newLists.add(cm);
				}
				for(CircleMood cm : newLists){
					if(cm.getId().equals(moodId)){
						cm.setPraise_num(num);
						if(type == 1){
							cm.setIspraise(true);
							ToastUtils.showToast(R.string.zan_yes);
						}else{
							cm.setIspraise(false);
							ToastUtils.showToast(R.string.zan_no);
						}
						break;
					}
				}
				adapter.replaceAll(newLists);
			}
		}
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		CircleEditMoodActivity.launch(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the tab reloads from offset 0 with the current moodType, then registers
		// the mood listener again.
		pushRunningEvent(EventCodes.GET_CIRCLE_MOODS, moodType,0,pageSize);
		addAndManageEventListener(EventCodes.GET_CIRCLE_MOODS);
	}
	
}
