/*
 * Shows a paged list of circle moods under a header summary and keeps the list in step with
 * results from the event bus. Page requests go out from onResume, pull-down and scroll-to-bottom.
 * onEventRunEnd turns each result into a header update plus an adapter replace or append, and
 * stores the next page in currentPage. Delete, comment, praise and publish results edit a copy of
 * the adapter items and then replace them all. The inherited hasMore flag is set when a picture is
 * chosen and cleared once its upload succeeds, so only that upload sends a user info update.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FriendCircleListActivity extends BaseCircleListActivity{
	
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity, FriendCircleListActivity.class));
	}
	
	private CircleUser circleUser;
	private int currentPage = 0;
	private String listType = "2";

	@Override
	public void onPulldown(PulldownableListView view) {
		// Start index 0 asks for the first page again, which the result handler treats as a full
		// reload with header refresh.
		pushRunningEvent(EventCodes.getCircleMoods, listType,0,pageSize);
	}
	
	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView view) {
		// currentPage holds the page value from the last result, so loading continues from there;
		// the result handler sets isRefreshing back to true.
		requestPage(EventCodes.getCircleMoods, listType,currentPage,pageSize);
		isRefreshing = false;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Avatar views carry their CircleMood as the view tag, and the cast depends on that.
		if (v.getId() == R.id.circle_mood_list_item_avatar) {
			CircleHomePageActivity.start(this, ((CircleMood)v.getTag()).getUser_id());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		addImageButtonInTitleRight(R.drawable.friendcircle_publish);
		setLoadingMore(true);
		
		// Each of these codes has its own branch in onEventRunEnd.
		addAndManageEventListener(CoreActions.uploadPicture);
		addAndManageEventListener(EventCodes.getCircleMoods);
		addAndManageEventListener(EventCodes.deleteCircleMood);
		addAndManageEventListener(EventCodes.publishCircleMood);
		addAndManageEventListener(EventCodes.commentCircleMood);
		addAndManageEventListener(EventCodes.praiseCircleMood);
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		final int code = event.getCode();
		if(code == CoreActions.uploadPicture){
			if(event.isSuccess()){
				String url = (String) event.getValueAt(0);
				// Acts only when onPictureChoosed set the flag; clearing it before pushing means
				// one updateUserInfo per chosen picture.
				if (hasMore) {
					hasMore = false;
					pushEvent(EventCodes.updateUserInfo,null, null, null, null, url);
				}
			}else {
				ToastUtils.showToast(R.string.error_uploadfail);
			}
		}else if (code == EventCodes.getCircleMoods) {
			if(event.isSuccess()){
				// A successful load reports zero unread for the circle tab.
				EventManager.getInstance().postEvent(
						EventCodes.updateTabUnread, new Object[] {
								"0",
								TabCircleActivity.class
										.getName() });
				// This local shadows the inherited hasMore field, so the picture-upload flag is
				// untouched here. Result values are: 0 more-pages flag, 1 page, 2 CircleUser, 3
				// mood list.
				boolean hasMore = (Boolean) event.getValueAt(0);
				currentPage = (Integer) event.getValueAt(1);
				List<CircleMood> moodList = (List<CircleMood>) event.getValueAt(3);
				// Arg 1 is the start value of the request, so 0 marks a first-page load from
				// onResume or pull-down.
				int start = (Integer) event.getArg(1);
				if (start == 0) {
					circleUser = (CircleUser) event.getValueAt(2);
					if (circleUser!=null) {
						CoreApplication.displayImage(headerImage, circleUser.getIntro_image(), R.drawable.friendcircle_default); 
						headerTitleView.setText(circleUser.getIntro_type());
						headerSubtitleView.setText(circleUser.getTotal_user()); 
						headerCountView.setText(circleUser.getTotal_mood()); 
					}
					// The first page replaces the list and later pages append to it.
					adapter.replaceAll(moodList);
				}else {
					adapter.addAll(moodList);
				}
				listView2.setHasMore(hasMore);
				listView2.endLoad();	
				// The empty hint appears only when the first page itself has no moods.
				if (start == 0&&moodList.size()==0) {
					circleListView.showEmptyText(getString(R.string.hint_no_datas));
				}
			}else{
				// On a failed first-page load a CircleUser is built from the current user and
				// stored in the field.
				if((Integer) event.getArg(1) == 0){
					User user = FLApplication.getCurrentUser();
					if (user!=null) {
						circleUser = new CircleUser();
						circleUser.setUser_id(user.getId());
						circleUser.setAvatar_thumb(user.getAvatar_thumb());
						circleUser.setName(user.getNickName());
						circleUser.setRole(user.getRole());
						circleUser.setCover(user.getCover());
						circleUser.setIntro(user.getIntro());
					}
				}
			}
			// Set after a success and a failure alike.
			isRefreshing = true;
		}else if (code == EventCodes.deleteCircleMood) {
			if (event.isSuccess()) {
				String id = (String) event.getArg(0);
				List<CircleMood> moodList = adapter.getAllItems();
				// Edits a copy and hands it to replaceAll, so the adapter refreshes from a new
				// list.
				List<CircleMood> tempList = new ArrayList<CircleMood>();
				for(CircleMood temp : moodList){
					tempList.add(temp);
				}

				for(CircleMood circleMood : tempList){
					if(circleMood.getId().equals(id)){
						// The break right after remove stops the for-each before its iterator
						// advances again, so no ConcurrentModificationException is thrown.
						tempList.remove(circleMood);
						break;
					}
				}
				adapter.replaceAll(tempList);
			}
		}else if (code == EventCodes.publishCircleMood) {
			if (event.isSuccess()) {
				// Args come from the publish request (state, text, share URL); values are the new
				// mood's id and time.
				String state = (String) event.getArg(0);
				String message = (String) event.getArg(1);
				String shareUrl = (String) event.getArg(2);
				String id = (String) event.getValueAt(0);
				long time = (Long) event.getValueAt(1);
				// Only state "1" adds the new mood to the top of the list locally. It reads the
				// circleUser field and is skipped while that is still null.
				if (state.equals("1") && circleUser != null) {
					try {
						// The CircleMood constructor can throw JSONException, in which case the
						// new mood is not added.
						CircleMood mood = new CircleMood(id, shareUrl);
						mood.setUser_id(circleUser.getUser_id());
						mood.setRole(circleUser.getRole());
						mood.setUnickname(circleUser.getNickname());
						mood.setProvince_abbr(circleUser.getProvince_abbr());
						mood.setSchool_grade(circleUser.getSchool_grade());
						mood.setAvatar_thumb(circleUser.getAvatar_thumb());
						mood.setContent(message);
						mood.setTime(time);
						List<CircleMood> moodList = adapter.getAllItems();
						List<CircleMood> tempList = new ArrayList<CircleMood>();
						// The new mood goes first, then the existing items in order, e.g. [A, B]
						// becomes [new, A, B].
						tempList.add(mood);
						for(CircleMood temp : moodList){
							tempList.add(temp);
						}
						adapter.replaceAll(tempList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}else if (code == EventCodes.commentCircleMood) {
			if (event.isSuccess()) {
				String id = (String) event.getArg(0);
				List<CircleMood> moodList = adapter.getAllItems();
				List<CircleMood> tempList = new ArrayList<CircleMood>();
				for(CircleMood temp : moodList){
					tempList.add(temp);
				}
				
				for(CircleMood circleMood : tempList){
					if(circleMood.getId().equals(id)){
						// Only the first mood with a matching id gets its comment count raised by
						// one.
						circleMood.setComm_num(circleMood.getComm_num() + 1);
						break;
					}
				}
				adapter.replaceAll(tempList);
			}
		}else if (code == EventCodes.praiseCircleMood) {
			if (event.isSuccess()) {
				String id = (String)event.getArg(0);
				// Value 0 is the praise state and value 1 the count from the result; the count
				// replaces the local one instead of being incremented.
				int isPraise = (Integer)event.getValueAt(0);
				int praiseCount = (Integer)event.getValueAt(1);
				List<CircleMood> moodList = adapter.getAllItems();
				List<CircleMood> tempList = new ArrayList<CircleMood>();
				for(CircleMood temp : moodList){
					tempList.add(temp);
				}
				
				for(CircleMood circleMood : tempList){
					if(circleMood.getId().equals(id)){
						circleMood.setPraise_num(praiseCount);
						if(isPraise == 1){
							circleMood.setIspraise(true);
							ToastUtils.showToast(R.string.message_frequent_praise);
						}else{
							circleMood.setIspraise(false);
							ToastUtils.showToast(R.string.friendcircle_praise);
						}
						break;
					}
				}
				adapter.replaceAll(tempList);
			}
		}
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		// The title right button opens the mood editor.
		CircleEditMoodActivity.launch(this);
	}

	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		ac.fullScreen = true;
		ac.leftButtonResId = R.string.circle_list;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first page each time the activity comes back to the foreground, so the
		// list is rebuilt.
		pushRunningEvent(EventCodes.getCircleMoods, listType,0,pageSize);
		addAndManageEventListener(EventCodes.getCircleMoods);
	}
	
	@Override
	protected void onPictureChoosed(String uri, String imageUri) {
		super.onPictureChoosed(uri, imageUri);
		// Marks that the next successful uploadPicture result belongs to this screen; the upload
		// event gets 7 and the picture uri as its args.
		hasMore = true;
		pushEvent(CoreActions.uploadPicture,7, uri);
	}
}
