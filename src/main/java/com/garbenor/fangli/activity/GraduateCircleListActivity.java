/*
 * Shows a circle's moods as a pull-to-refresh, scroll-to-load list, with the circle's cover image,
 * title and counts in the header. onResume and onPulldown request page 0, and onScrollBottomLoad
 * requests the saved next page. onEventRunEnd then replaces or appends adapter items depending on
 * which page the request asked for. A picked picture is uploaded and the uploaded path is
 * submitted as a circle image. Delete, share, comment and praise results patch the adapter's list
 * in place instead of reloading it, with page, circleUser and the inherited hasMore flag as the
 * state shared between these callbacks.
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

// 我毕业的学校
public class GraduateCircleListActivity extends BaseCircleListActivity{
	
	/**
	 * Next page to request on scroll-to-bottom; it is overwritten from value 1 of each successful
	 * getCircleMoods result, so it follows what the result reports and is never incremented here.
	 */
	private int page = 0;
	private String moodType = "1";	//圈子动态类型
	/**
	 * Set from a page-0 load, or on a failed page-0 load built from the current user's fields;
	 * share results copy their author fields from it.
	 */
	private CircleUser circleUser;		//圈子数据对象（封面图片，学校名，人数加入，num）
	
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, GraduateCircleListActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen = true;
		config.leftButtonResId = R.string.title_l;
	}

	@Override
	protected void onTitleRightButtonClicked(View view) {
		super.onTitleRightButtonClicked(view);
		CircleEditMoodActivity.launch(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());

		addImageButtonInTitleRight(R.drawable.icon_pictures);
		setLoadingMore(true);
		
		// Each code registered here has its own branch in onEventRunEnd.
		addAndManageEventListener(CoreActions.uploadFile);
		addAndManageEventListener(EventCodes.getCircleMoods);
		addAndManageEventListener(EventCodes.deleteMood);
		addAndManageEventListener(EventCodes.shareMood);
		addAndManageEventListener(EventCodes.addComment);
		addAndManageEventListener(EventCodes.praiseMood);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.circle_mood_list_item_avatar:
			CircleHomePageActivity.start(this, ((CircleMood) v.getTag()).getUser_id());
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onPictureChoosed(String picturePath, String thumbPath) {
		super.onPictureChoosed(picturePath, thumbPath);
		// hasMore serves as a one-shot flag here: it is set before the upload so that the upload
		// result submits the image once, and onEventRunEnd clears it.
		hasMore = true;
		pushEvent(CoreActions.uploadFile, 7, picturePath);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page 0 is requested every time the screen comes back to the foreground, and its result
		// replaces the adapter contents.
		pushRunningEvent(EventCodes.getCircleMoods, moodType, 0, pageSize);
		addAndManageEventListener(EventCodes.getCircleMoods);
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		
		int code = event.getCode();
		if (code == CoreActions.uploadFile) {		//上传图片
			if(event.isSuccess()){
				String imagePath = (String) event.getValueAt(0);
				// Only the first successful upload after a pick is submitted; later upload results
				// are ignored until the next pick sets the flag again.
				if (hasMore) {
					hasMore = false;
					// Of the five arguments only the last one is filled: the uploaded image path.
					pushEvent(EventCodes.submitCircleImage, null,null, null,null,imagePath);
				}
			}else{
				ToastUtils.showToast(R.string.sign_register_failed);
			}
		} else if (code == EventCodes.getCircleMoods) {	//圈子信息
			if (event.isSuccess()) {
				// Every successful load posts an unread count of "0", as a string, for the
				// TabCircleActivity tab.
				EventManager.getInstance().postEvent(EventCodes.updateTabUnread, new Object[]{
						0+"",TabCircleActivity.class.getName()
				});
				
				// Result values are positional: 0 is the can-load-more flag, 1 the next page, 2
				// the circle header and 3 the mood list.
				boolean canLoadMore = (Boolean) event.getValueAt(0);
				page = (Integer) event.getValueAt(1);
				List<CircleMood> moods =(List<CircleMood>)event.getValueAt(3);
				// The requested page is taken from argument 1 of the original request, not from
				// the result, so page 0 from onResume or onPulldown replaces the list and any
				// other page appends to it; for example, a scroll request for page 2 adds its
				// moods after the existing ones.
				int currentPage = (Integer) event.getArg(1);
				if(currentPage == 0){
					circleUser = (CircleUser) event.getValueAt(2);
					
					if (circleUser != null) {
						CoreApplication.displayImage(headerImage, circleUser.getIntro_image(), R.drawable.default_avatar);
						headerTitleView.setText(circleUser.getIntro_type());
						headerSubtitleView.setText(circleUser.getTotal_user());
						headerCountView.setText(circleUser.getTotal_mood());
					}
					adapter.replaceAll(moods);
				}else {
					adapter.addAll(moods);
				}
				circleListView.setCanLoadMore(canLoadMore);		// 是否支持继续滑动加载
				circleListView.endLoad();
				// The empty message shows only for an empty first page; an empty later page leaves
				// the list as it was.
				if(currentPage ==0&&moods.size() ==0){
					circleListView.showEmptyText(getString(R.string.no_circle_now));
				}
			} else {
				// On a failed first-page load the current user's own fields are copied into
				// circleUser, so share results still have author data.
				int currentPage = (Integer) event.getArg(1);
				if(currentPage == 0 ){
					User currentUser = FLApplication.getCurrentUser();
					if(currentUser != null){
						CircleUser user = new CircleUser();
						user.setUser_id(currentUser.getId());
						user.setAvatar_thumb(currentUser.getAvatar_thumb());
						user.setName(currentUser.getNickName());
						user.setRole(currentUser.getRole());
						user.setCover(currentUser.getCover());
						user.setIntro(currentUser.getIntro());
						circleUser = user;
					}
				}
			}
			// Set after every getCircleMoods result, success or failure; onScrollBottomLoad clears
			// it.
			isRefreshing = true;
		} else if (code == EventCodes.deleteMood) {	//删除
			if (event.isSuccess()) {
				String moodId = (String) event.getArg(0);
				// The adapter's items are copied into a new list, edited there and handed back
				// through replaceAll, so the adapter receives a fresh list.
				List<CircleMood> mList =adapter.getAllItems();
				List<CircleMood> newMList =new ArrayList<CircleMood>();
				for (CircleMood circleMood : mList) {
					newMList.add(circleMood);
				}
				
				for (CircleMood circleMood : newMList) {
					if (circleMood.getId().equals(moodId)) {
						// Removing inside the for-each works only because the loop breaks right
						// after; only the first mood with a matching id is removed.
						newMList.remove(circleMood);
						break;
					}
				}
				adapter.replaceAll(newMList);
			}
		}else if(code == EventCodes.shareMood){	//分享说说
			if(event.isSuccess()){
				String type = (String)event.getArg(0);	//类型
				String content = (String)event.getArg(1);	//内容
				String img = (String)event.getArg(2);		//大图路径
				String moodId = (String)event.getValueAt(0);
				long time = (Long)event.getValueAt(1);
				
				// Only type "1" shares are added to the list locally; other types appear on the
				// next reload.
				if (type.equals("1")) {
					CircleMood circleMood;
					try {
						// The CircleMood constructor declares JSONException; if it throws, the
						// stack trace is printed and the list stays unchanged.
						circleMood = new CircleMood(moodId,img);
						circleMood.setUser_id(circleUser.getUser_id());
						circleMood.setRole(circleUser.getRole());
						circleMood.setUnickname(circleUser.getNickname());
						circleMood.setProvince_abbr(circleUser.getProvince_abbr());
						circleMood.setSchool_grade(circleUser.getSchool_grade());
						circleMood.setAvatar_thumb(circleUser.getAvatar_thumb());
						circleMood.setContent(content);
						circleMood.setTime(time);
						List<CircleMood> mList =adapter.getAllItems();
						List<CircleMood> newMList =new ArrayList<CircleMood>();
						
						// The new mood goes first, ahead of every existing item.
						newMList.add(circleMood);
						
						for (CircleMood mood : mList) {
							newMList.add(mood);
						}
						
						adapter.replaceAll(newMList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (code == EventCodes.addComment) {  //添加评论回调	
			if (event.isSuccess()) {	
				String id = (String) event.getArg(0);
				List<CircleMood> mList =adapter.getAllItems();
				List<CircleMood> newMList =new ArrayList<CircleMood>();
				for (CircleMood circleMood : mList) {
					newMList.add(circleMood);
				}
				
				for (CircleMood circleMood : newMList) {
					if (circleMood.getId().equals(id)) {
						// The count is raised by one locally instead of reloading; for example, a
						// mood with 3 comments then shows 4.
						circleMood.setComm_num(circleMood.getComm_num()+1);//评论加1
						break;
					}
				}
				adapter.replaceAll(newMList);
			}		
		}else if (code == EventCodes.praiseMood) { //赞
			if (event.isSuccess()) {
				
				String id = (String) event.getArg(0);
				// A praise value of 1 marks the mood as praised, and any other value marks it as
				// not praised; the count is taken from the result rather than adjusted here.
				int praise =  (Integer) event.getValueAt(0); //点赞/取消点赞
				int praiseNum = (Integer) event.getValueAt(1);//赞人数
				
				List<CircleMood> mList =adapter.getAllItems();
				List<CircleMood> newMList =new ArrayList<CircleMood>();
				for (CircleMood circleMood : mList) {
					newMList.add(circleMood);
				}
				
				for (CircleMood circleMood : newMList) {
					if (circleMood.getId().equals(id)) {
						circleMood.setPraise_num(praiseNum);
						if (praise == 1) {
							circleMood.setIspraise(true);
							ToastUtils.showToast(R.string.praise);
						}else{
							circleMood.setIspraise(false);
							ToastUtils.showToast(R.string.praise_cancel);
						}
						break;
					}
				}
				adapter.replaceAll(newMList);
			}				
		}
	}
	
	@Override
	public void onPulldown(PulldownableListView view) {
		// Pull-down always restarts at page 0, so its result replaces the list.
		pushRunningEvent(EventCodes.getCircleMoods,moodType,0, pageSize);
	}
	
	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView view) {
		requestPage(EventCodes.getCircleMoods,moodType,page, pageSize);
		// Cleared when a further page is requested; every getCircleMoods result sets it back to
		// true.
		isRefreshing = false;
	}
}
