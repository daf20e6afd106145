/*
 * Shows a user's profile with a single action button whose label and effect depend on how the page
 * was opened and on the friend and blacklist state. The page opens either from a contact notice,
 * whose tag carries a verify state and is passed in a static field, or from a user id. onCreate
 * works out userId, isSelf, isFriend and isBlacklisted before building views, then takes the user
 * from UserCacheManager or waits for onUserLoaded. refreshView redraws everything from these
 * fields. onClick and onEventRunEnd change that state through add, verify and removal events, then
 * redraw the page or close it.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.OnUserLoadedListener;
import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.activity.FriendNotifyActivity.VerifyNotify;
import com.garbenor.fangli.modle.Sex;
import com.garbenor.fangli.modle.User;
import com.garbenor.fangli.view.CircleImageView;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.adapter.ActionMenuAdapter;
import com.garbenor.adapter.ActionMenuItem;
import com.garbenor.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

public class UserDetailinfoActivity extends BaseActivity implements OnClickListener, OnUserLoadedListener{

	 String userId;
	/**
	 * True when the page is opened by id, false when it is opened from a contact notice. This
	 * decides whether the notice's verify state or the friend and blacklist flags drive the
	 * button.
	 */
	private Boolean lookAndVerify;
	private Boolean isSelf;
	 Boolean isFriend;
	 /**
	  * Holds the outcome of running FriendListRequestEventId for userId; a successful event is
	  * read as being blacklisted.
	  */
	 Boolean isBlacklisted;
	private User user;
	
	private CircleImageView avatarView;
	private TextView nickNameView;
	private ImageView genderView;
	private TextView roleView;
	private TextView introView;
	private LinearLayout circleLayout;
	private View dividerView;
	private LinearLayout photosLayout;
	private ImageView photoFirst;
	private ImageView photoSecond;
	private ImageView photoThird;
	
	 Button actionButton;
		 ImageView loadingView;
	
	/**
	 * showLoading posts message 0 to this handler after 1300 ms.
	 */
	private Handler handler=new UserDetailHandler(this);
	
	
	/**
	 * This field is static, so it outlives any single activity and is shared by all instances.
	 * onCreate finishes at once if a contact-mode launch finds it null.
	 */
	private static ChatMessage contactSource;
	public static void startFromContacts(Activity activity, ChatMessage contact){
		// The contact is passed through the static field rather than the Intent, and lookAndverify
		// is set to false to select contact mode.
		contactSource = contact;
		Intent intent=new Intent(activity,UserDetailinfoActivity.class);
		intent.putExtra("lookAndverify", false);
		activity.startActivity(intent);
	}
	public static void startLookAndVerify(Activity activity, String userId){
		Intent intent = new Intent(activity,UserDetailinfoActivity.class);
		intent.putExtra("id",userId);
		intent.putExtra("lookAndverify", true);

		activity.startActivity(intent);
	}
	
	protected void initViews() {
		avatarView = (CircleImageView) findViewById(R.id.friend_avatar);
		nickNameView = (TextView) findViewById(R.id.user_nickname);
		genderView = (ImageView) findViewById(R.id.user_gender);
		roleView = (TextView) findViewById(R.id.user_role);
		introView = (TextView) findViewById(R.id.user_intro);
		circleLayout = (LinearLayout) findViewById(R.id.circle_of_friend_layout);
		photosLayout = (LinearLayout) findViewById(R.id.circle_of_friend_photos);
		dividerView = findViewById(R.id.activity_add_friend_apply_layout_divider);
		photoFirst = (ImageView) findViewById(R.id.frined_photo_first);
		photoSecond = (ImageView) findViewById(R.id.frined_photo_second);
		photoThird = (ImageView) findViewById(R.id.frined_photo_third);
		actionButton = (Button) findViewById(R.id.apply);
		loadingView = (ImageView) findViewById(R.id.loadingImageView);
		actionButton.setVisibility(View.GONE);
		photosLayout.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		circleLayout.setVisibility(View.GONE);
		circleLayout.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}
	/**
	 * Requires user to be loaded. With show true, it reveals the circle entry and divider and
	 * fills up to three thumbnails from user.getDynamic(). For a list of two, photos 0 and 1 show
	 * and the third becomes INVISIBLE, so the row keeps its spacing. An empty or null list, or
	 * show false, hides the photo row; show false leaves the circle entry and divider as they
	 * were.
	 */
	protected void updatePhotos(Boolean show){
		if (show) {
			dividerView.setVisibility(View.VISIBLE);
			circleLayout.setVisibility(View.VISIBLE);
			if (user.getDynamic() != null && user.getDynamic().size() != 0) {
				photosLayout.setVisibility(View.VISIBLE);
				int size = user.getDynamic().size();
				photoFirst.setVisibility(View.VISIBLE);
				CoreApplication.displayImage(photoFirst, user.getDynamic().get(0), R.drawable.default_user_photo);
				if (size >= 2) {
					photoSecond.setVisibility(View.VISIBLE);
					CoreApplication.displayImage(photoSecond, user.getDynamic().get(1), R.drawable.default_user_photo);
				}else{
					photoSecond.setVisibility(View.INVISIBLE);
				}
				if (size >= 3) {
					photoThird.setVisibility(View.VISIBLE);
					CoreApplication.displayImage(photoThird, user.getDynamic().get(2), R.drawable.default_user_photo);
				}else{
					photoThird.setVisibility(View.INVISIBLE);
				}
			}else{
				photosLayout.setVisibility(View.GONE);
			}
		}else{
			photosLayout.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onUserLoaded(String uid) {
		dismissXProgressDialog();
		// This is the callback for the getUserAsync call in onCreate; the cache is read again
		// without a listener. If the user is still null, the progress dialog is dismissed and the
		// page stays empty.
		user = UserCacheManager.getInstance2().getUserAsync(uid, false, null);
		if(user != null){
			refreshView();
		}
	}
		
	protected void refreshView() {
		// Requires user to be non-null. Every branch below sets the button's text again, except
		// the contact-mode case where the verify state is neither NOT nor ADD.
		UserCacheManager.getInstance2().showPicture(avatarView, userId);
		nickNameView.setText(user.getNickName());
		
		// Any gender other than female gets the male icon.
		if(user.getGender().getIntValue()==Sex.FEMALE.getIntValue()){
			genderView.setBackgroundResource(R.drawable.user_female);
		}else{
			genderView.setBackgroundResource(R.drawable.user_male);
		}
		// Role "1" gets one profession label and every other role gets the other.
		if ("1".equals(user.getRole())) {
			roleView.setText(getString(R.string.info_profession4));
		}else{
			roleView.setText(getString(R.string.info_profession3));
		}
		
		String intro=user.getIntro();
		if(TextUtils.isEmpty(intro)){
			introView.setText("");
		}else{

			introView.setText(user.getIntro());
		}
		

		actionButton.setVisibility(View.VISIBLE);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setBackgroundResource(R.drawable.global_orange_btn_selector);
		// In contact mode the notice's verify state decides the button: NOT offers adding a friend
		// and hides the photos, while ADD offers a chat and shows them.
		if (!lookAndVerify) {
			VerifyNotify verifyNotify = (VerifyNotify) contactSource.getTag();
			if("NOT".equals(verifyNotify.verifyState)){
				updatePhotos(false);
				actionButton.setText(R.string.activity_chat_add_friend);
			}else if("ADD".equals(verifyNotify.verifyState)){
				updatePhotos(true);
				actionButton.setText(R.string.activity_friend_home_page_talk);
			}
		}else{
			// The blacklist takes priority over isFriend, so a blacklisted user is offered removal from
			// the blacklist and the photo section is left unchanged.
			if (isBlacklisted) {
				actionButton.setText(R.string.label_user_remove2);
				actionButton.setBackgroundResource(R.drawable.global_red_btn_selector);
			}else{
				if (isFriend) {
					updatePhotos(true);
					actionButton.setText(R.string.activity_friend_home_page_talk);

				}else{
					updatePhotos(true);
					actionButton.setText(R.string.activity_chat_add_friend2);
				}
				
			}
		}
		// The user's own profile never shows the button, whatever the branches above set.
		if (isSelf) {
			actionButton.setVisibility(View.GONE);
		}
	}
	
	protected void showLoading(){
		loadingView.setVisibility(View.VISIBLE);
		// The loading image is hidden again only by what UserDetailHandler does with message 0.
		handler.sendEmptyMessageDelayed(0, 1300);
	}

	@Override
	public void handleAddFriendApplyEvent(EventMessage eventMessage, Context context) {
		if (!eventMessage.isSuccess()) {
			Exception exception = eventMessage.getError();
			if (exception != null && exception instanceof XMPPException) {
				XMPPError error = ((XMPPException) exception).getXMPPError();
				if (error != null) {
					if (error.getCode() == 405) {
						ToastUtils.showToast(R.string.cannot_add_self);
					} else if (error.getCode() == 407) {
						final EditText editText = new EditText(context);
						UserDetailEditListener editListener = new UserDetailEditListener(this, eventMessage, editText);
						DensityUtils.setMaxLength(editText, 50);
						new AlertDialog.Builder(context).setTitle(R.string.cannot_directly_add_friend_tips1).setMessage(R.string.cannot_directly_add_friend_tips2).setPositiveButton(R.string.send, editListener)
								.setNegativeButton(R.string.cancel, editListener).setView(editText).show();
					} else {
						ToastUtils.showToast(R.string.add_friend_error);
					}
				}else{
					ToastUtils.showToast(R.string.add_friend_error);
				}
			}else{
				ToastUtils.showToast(R.string.add_friend_error);
			}
		}
	}
	@Override
	public void onClick(View v) {
		if (circleLayout == v) {
			if(user!=null){
				CircleHomePageActivity.start(this, userId);
			}	
		}else if(actionButton == v){
			if(user!=null){

				// This mirrors the mode split in refreshView, so the action matches the label
				// shown. NOT sends a verify event; ADD opens a single chat and closes this page.
				if (!lookAndVerify) {
					VerifyNotify verifyNotify = (VerifyNotify) contactSource.getTag();
					if("NOT".equals(verifyNotify.verifyState)){
						pushEvent(CoreActions.SendVerify, user.getId());
					}else if("ADD".equals(verifyNotify.verifyState)){
						FLSingleChatActivity.start(UserDetailinfoActivity.this, user.getId(), user.getNickName());
						finish();
					}
					
				}else {
					if (isBlacklisted) {
						List<String> members = new ArrayList<String>();
						members.add(userId);
						// runEvent blocks the click until removal finishes; on success isBlacklisted is
						// cleared and the view is rebuilt from the new state.
						EventMessage event = mEventManager.runEvent(EventCodes.RemoveFriendEventId, members);
						if (event.isSuccess()) {
							ToastUtils.showToast(R.string.delete_friend_success);
							isBlacklisted =false;
							refreshView();
						}else{
							ToastUtils.showToast(R.string.delete_friend_fail);
						}
					}else{
						if (isFriend) {
							FLSingleChatActivity.start(this, user.getId(), user.getNickName());
							finish();
						}else{
							// The add request is queued, and its result arrives in onEventRunEnd.
							pushEvent(CoreActions.AddFriend, user.getId(), user.getName());
						}
					}
				}
				
			}	
		} else if(v == avatarView){
			if(user == null)
				return;
			// The local user's own avatar opens PicNoTitleActivity and anyone else's opens
			// LookPhotoActivity. An avatar that is null, empty or the text "null" opens nothing.
			if(user.getId().equals(AppContext.getLocalUserId())){
				if (user.getAvatar()==null||user.getAvatar().equals("null")||user.getAvatar().equals("")) {
					// no avatar to show
				} else {
					PicNoTitleActivity.start(this, user.getAvatar());
				}
			}else{
				if (user.getAvatar()==null||user.getAvatar().equals("null")||user.getAvatar().equals("")) {
					// no avatar to show
				} else {
					LookPhotoActivity.startWithUrl(this, user.getAvatar());
				}
			}
			
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", this.getClass().getName());
		Intent intent = getIntent();
		lookAndVerify=intent.getBooleanExtra("lookAndverify", true);
		// A contact-mode launch with no stored contact has no user to show. super.onCreate still
		// runs before finish() on this path.
		if(!lookAndVerify && contactSource == null){
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		if(lookAndVerify){
			userId=intent.getStringExtra("id");
		}else{
			userId = contactSource.getUserId();
		}
		// An empty or missing id falls back to the local user's own id.
		if(TextUtils.isEmpty(userId)){
			userId = AppContext.getLocalUserId();
		}
		isSelf = AppContext.isLocalUser(userId);
		isFriend = AppContext.getInstance().isFriend(userId);
		// Friend state is computed before super.onCreate so it is ready when the title bar and
		// views are built; mEventManager is not set yet, so the manager is fetched directly.
		isBlacklisted=EventManager.getInstance().runEvent(EventCodes.FriendListRequestEventId, userId).isSuccess();
		super.onCreate(savedInstanceState);
		// The options button is added only for other users' profiles.
		if(!isSelf)
			addImageButtonInTitleRight(R.drawable.top_option_btn_selector);
		
		initViews();
		// getUserAsync returns the cached user at once, or null. In that case this activity is
		// notified through onUserLoaded, and a progress dialog shows in the meantime.
		user = UserCacheManager.getInstance2().getUserAsync(userId, true, this);
		if(user != null){
			refreshView();
		}else{
			showXProgressDialog();
		}
		// Any ACTION_UPDATE_USER event closes this page, as handled in onEventRunEnd.
		addAndManageEventListener(EventCodes.ACTION_UPDATE_USER);
	}

	@Override
	public void onEventRunEnd(EventMessage eventMessage) {
		super.onEventRunEnd(eventMessage);
		if (eventMessage.getCode()==CoreActions.AddFriend) {
			// On success isFriend is set to true, so refreshView switches the button to the chat
			// label. A failure goes to handleAddFriendApplyEvent.
			if (eventMessage.isSuccess()) {
				isFriend=true;
				refreshView();
				ToastUtils.showToast(R.string.user_detail_already_send_apply);
			}else{
				handleAddFriendApplyEvent(eventMessage, this);
			}
		}else if(eventMessage.getCode() == CoreActions.SendVerify){
			if (eventMessage.isSuccess()) {
				// After a successful verify, the add request is queued, this user's notice is marked
				// accepted (as an acceptance from the user is), and the page closes.
				mEventManager.pushEvent(CoreActions.AddFriend, new Object[]{user.getId(), user.getName()});
				ToastUtils.showToast(R.string.user_detail_verify_success);
				mEventManager.runEvent(EventCodes.acceptFriendVerify,user.getId());
				finish();
			}
		}else if(eventMessage.getCode() == EventCodes.ACTION_UPDATE_USER){
			// The page closes whether the update succeeded or not.
			finish();
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);  
		// The title bar must be shown here because onCreate adds a right-hand options button to
		// it.
		config.showTitleBar=true;
		config.leftButtonResId=R.string.add_friend_info;
	}
	
	@Override
	protected void onTitleRightButtonClicked(View view) {
		super.onTitleRightButtonClicked(view);
		// The menu opens only after the user has loaded. Items 1, 2 and 3 are the ids that
		// UserDetailOptionsListener receives. Item 2 is added only for friends, so a non-friend
		// sees two entries.
		if (user != null) {
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			ActionMenuAdapter adapter=new ActionMenuAdapter(this);
			// Blacklist status is checked again on each open of the menu, so item 1 follows the
			// current blacklist rather than the isBlacklisted field.
			EventMessage event=mEventManager.runEvent(EventCodes.FriendListRequestEventId,userId);
			if (!event.isSuccess()) {
				adapter.addItem(new ActionMenuItem(1, R.string.add_friend_info2));
			}else{
				adapter.addItem(new ActionMenuItem(1, R.string.label_user_remove2));
			}
			if (isFriend) {
				adapter.addItem(new ActionMenuItem(2, R.string.delete_friend));
			}
			adapter.addItem(new ActionMenuItem(3, R.string.cancle));
			builder.setAdapter(adapter, new UserDetailOptionsListener(this));
			builder.create().show();
		}
	}
}
