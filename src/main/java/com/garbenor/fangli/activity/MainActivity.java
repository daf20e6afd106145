package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.ShareManager;
import com.garbenor.fangli.modle.UpdateInfo;
import com.garbenor.fangli.view.AppUpdateDialog;
import com.garbenor.chat.AppContext;

/**
 * Tab host for the app. The badge views are static so other screens can update them through the
 * static helpers.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends	TabActivity implements EventRunEndListener {
	TabHost tabHost;
	/**
	 * Static views are set in onCreate. Calling the static helpers before that, or after a new
	 * instance replaces them, touches stale or null views.
	 */
	private static TextView talkBadge,infoBadge,findDot,circleBadge,moreDot;
	/**隐藏了朋友详情的小红点和more的小红点 **/
	public static void hideCircleBadges(){
		circleBadge.setVisibility(View.INVISIBLE);
		moreDot.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The count is written even when hidden, so 0 leaves "0" in an invisible badge.
	 */
	public static void setTalkBadgeCount(int count){
		if(count>0)
			talkBadge.setVisibility(View.VISIBLE);
		else 
			talkBadge.setVisibility(View.INVISIBLE);
		talkBadge.setText(""+count);
	}
		
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity, MainActivity.class));
	}
	protected void addTab(Class activityClass,int iconResId){
	
		tabHost = getTabHost();
		String tag=activityClass.getName();
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
		ImageView		iv=(ImageView)LayoutInflater.from(MainActivity.this).inflate(R.layout.main_tab_item, null);
		iv.setImageResource(iconResId);
		Intent intent = new Intent(this, activityClass);
		Intent intent2 = getIntent();
		Bundle b = null;
		if (intent2 != null) {
			b = intent2.getExtras();
		}
		if (b != null) {
			intent.putExtras(b);
		}
		final String className = activityClass.getName();
		// The listener is set again on every addTab; only the last one remains, and all tabs use
		// the same kind.
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
		
		 tabSpec.setIndicator(iv).setContent(intent);
		tabHost.addTab(tabSpec);
	}

	/**
	 * "new" shows only the dot and "empty" hides both. Any other string is shown as a number in
	 * the badge.
	 */
	protected void updateCircleBadge(String count){
		if("new".equals(count)){
			circleBadge.setVisibility(View.INVISIBLE);
			moreDot.setVisibility(View.VISIBLE);
		}else if("empty".equals(count)){
			circleBadge.setVisibility(View.INVISIBLE);
			moreDot.setVisibility(View.INVISIBLE);
		} else  {
			circleBadge.setVisibility(View.VISIBLE);
			moreDot.setVisibility(View.INVISIBLE);
			circleBadge.setText(count);
		}
	}
	
	public void updateInfoBadge(String  count){
	if("new".equals(count)){
		infoBadge.setVisibility(View.INVISIBLE);
		findDot.setVisibility(View.VISIBLE);
	}else if("empty".equals(count)){
		infoBadge.setVisibility(View.INVISIBLE);
		findDot.setVisibility(View.INVISIBLE);
	}else {
		infoBadge.setVisibility(View.VISIBLE);
		findDot.setVisibility(View.INVISIBLE);
		infoBadge.setText(count);

	}
		
		
	}
	
	public	void showMessageDialog(String downloadUrl){
		ConfirmDialogShower confirmShower=new ConfirmDialogShower(MainActivity.this,downloadUrl);
		AppUpdateDialog dialog=new AppUpdateDialog(this, downloadUrl, confirmShower);
		dialog.show();
	}
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences   allvideoIdSp = getSharedPreferences("hasNewVideo", MODE_PRIVATE);
		SharedPreferences   soundIdSp   = getSharedPreferences("hasNewSound", MODE_PRIVATE);
		
		
		Log.i("ACTIVITY",getClass().getName());
		Bundle bd = getIntent().getExtras();
		String whichpage = "";
		if (bd != null) {
			whichpage = bd.getString("NOTIFICATION");
		}
		EventManager.getInstance().addListener(CoreActions.EXIT, this, false);
		setContentView(R.layout.activity_main);
		
		ShareSDK.initSDK(this);
		ShareManager.init(this);
		
		talkBadge=(TextView)findViewById(R.id.talkbadge);
		infoBadge=(TextView)findViewById(R.id.infobadge);
		circleBadge=(TextView)findViewById(R.id.circlebadge);
		findDot=(TextView)findViewById(R.id.find_dot);
		moreDot=(TextView)findViewById(R.id.more_dot);

		//为空隐藏mainTab上的未读数
		circleBadge.setVisibility(View.INVISIBLE);
		talkBadge.setVisibility(View.INVISIBLE);
		infoBadge.setVisibility(View.INVISIBLE);
		findDot.setVisibility(View.INVISIBLE);
		moreDot.setVisibility(View.INVISIBLE);

		String userid=AppContext.getUserId();
		// The admin account gets only the talk tab, with the info tab hidden, and registers no
		// badge listeners.
		if("fangli_admin".equals(userid)){
			addTab(TabTalkActivity.class,R.drawable.tab_talk_selector);
			View infoview =findViewById(R.id.tabinfo);
			infoview.setVisibility(View.GONE);
			
		}else{
			addTab(TabTalkActivity.class,R.drawable.tab_talk_selector);
			
			Boolean  allvideoBool = allvideoIdSp.getBoolean("allvideoBool", false);
			Boolean  soundIdFlag  = soundIdSp.getBoolean("soundIdFlag", false);
			// The info dot shows only while both "seen" flags are still false.
			if (!allvideoBool && !soundIdFlag) {
				updateInfoBadge("new");
			}else {
				updateInfoBadge("empty");
			}
			addTab(InformationActivity.class, R.drawable.tab_info_selector);
			addTab(TabFindActivity.class,R.drawable.tab_explore_selector);
			addTab(TabMoreActivity.class, R.drawable.tab_more_selector);
		
			// Tab 1 is the info tab, not talk, because talk was added first at index 0.
			if("TabTalkActivity".equals(whichpage))
				tabHost.setCurrentTab(1);
			EventManager.getInstance().addListener(EventCodes.eventId15, this, false);
			EventManager.getInstance().addListener(EventCodes.eventId16, this,false);
			EventManager.getInstance().addListener(EventCodes.eventId18, this,false);
			EventManager.getInstance().addListener(EventCodes.eventId19, this,false);
			EventManager.getInstance().addListener(EventCodes.eventId17, this,false);
			EventManager.getInstance().addListener(EventCodes.eventId20, this,false);
			EventManager.getInstance().addListener(EventCodes.eventId100, this,false);
			// The initial badge query names MainActivity as its source, so the reply takes the
			// MainActivity branch below.
			EventManager.getInstance().postEvent(EventCodes.eventId100, new Object[]{"0",MainActivity.class.getName()});
			// eventId32, the update check, and EXIT are not removed in onDestroy, unlike the badge
			// events.
			EventManager.getInstance().addListener(EventCodes.eventId32, this ,true);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.getInstance().removeListener(EventCodes.eventId100, this);
		EventManager.getInstance().removeListener(EventCodes.eventId15, this);
		EventManager.getInstance().removeListener(EventCodes.eventId16, this);
		EventManager.getInstance().removeListener(EventCodes.eventId18, this);
		EventManager.getInstance().removeListener(EventCodes.eventId19, this);
		EventManager.getInstance().removeListener(EventCodes.eventId17, this);
		EventManager.getInstance().removeListener(EventCodes.eventId20, this);
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		ShareSDK.initSDK(this);
		ShareManager.init(this);
	}

	@Override
	public void onEventRunEnd(EventMessage message) {
	
	if (message.getCode() == EventCodes.eventId100 && message.isSuccess()) {
			boolean isNewGroup;
			int groupNewNum = 0;
			int seatworkNewNum = 0;
			boolean isListenWorkNew;
			boolean isScoreNew;
			if (message.getValueAt(0) != null) {
				isNewGroup = (Boolean) message.getValueAt(0);
			} else {
				isNewGroup = false;
			}
			if (message.getValueAt(1) != null) {
				groupNewNum = (Integer) message.getValueAt(1);
			}
			if (message.getValueAt(2) != null) {
				seatworkNewNum = (Integer) message.getValueAt(2);
			}

			if (message.getValueAt(3) != null) {
				isListenWorkNew = (Boolean) message.getValueAt(3);
			}
			if (message.getValueAt(4) != null) {
				isScoreNew = (Boolean) message.getValueAt(4);
			}
			// Arg 1 names the screen that asked. Replies from TabCircleActivity clear the badge;
			// replies from MainActivity show the friend count.
			if (message.getArg(1) != null) {
				String namestr = (String) message.getArg(1);

				if (namestr.equals(TabCircleActivity.class.getName())) {
					updateCircleBadge("empty");
				} else if (namestr.equals(MainActivity.class.getName())) {
					if (groupNewNum >= 1) {
						updateCircleBadge("" + groupNewNum);
					} else {
						if (isNewGroup) {

						} else {
							updateCircleBadge("empty");
						}
					}
				}
			}

			// This runs after the branch above, so with a count below 1 the "new" or "empty"
			// result here decides what is shown.
			if (groupNewNum < 1) {
				if (isNewGroup) {
					updateCircleBadge("new");
				} else {
					updateCircleBadge("empty");
				}
			}
		} else if (message.getCode() == EventCodes.eventId15 || message.getCode() == EventCodes.eventId16
				|| message.getCode() == EventCodes.eventId20||message.getCode() == EventCodes.eventId18
				||message.getCode() == EventCodes.eventId19||message.getCode() == EventCodes.eventId17) {
			Object obj = null;
			// Only eventId16 and eventId20 ask for the refresh as MainActivity; the other badge
			// events send null and skip the per-screen branch.
			if (message.getCode() == EventCodes.eventId16 || message.getCode() == EventCodes.eventId20) {
				obj = MainActivity.class.getName();
			}
			EventManager.getInstance().postEvent(EventCodes.eventId100, new Object[] { "0", obj });
		}else if (message.getCode()==EventCodes.eventId32) {
			if(message.isSuccess()){
				UpdateInfo updateInfo=(UpdateInfo) message.getValueAt(0);
				if(updateInfo.isAvailable()){
					UpdateVersionClickListener clickListener= new UpdateVersionClickListener(MainActivity.this,updateInfo);
					AlertDialog.Builder alert=new AlertDialog.Builder(MainActivity.this);
					alert.setTitle(getResources().getString(R.string.app_version_title)+" v"+updateInfo.getVersion());
					alert.setMessage(getResources().getString(R.string.app_version_create)
									+" "+updateInfo.getFormattedDate()+"\n"+updateInfo.getContent());
					alert.setPositiveButton(R.string.unpdate_button, clickListener);
					alert.setNegativeButton(R.string.cancel, clickListener);
					alert.create();
					alert.show();
					
				} 
			}
		}else if(message.getCode()==CoreActions.EXIT){
			finish();
		}
	}
	private static final int menuExitId = Menu.FIRST;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == menuExitId) {
			AlertDialog.Builder mExitBuilder = new AlertDialog.Builder(MainActivity.this);
			mExitBuilder.setMessage(R.string.main_activity_exit_message);
			mExitBuilder.setTitle(R.string.main_activity_exit_title);
			mExitBuilder.setPositiveButton(R.string.OK,new ExitConfirmListener(MainActivity.this));
			mExitBuilder.setNegativeButton(R.string.cancel, null).show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens, so there is always exactly one logout entry.
		menu.clear();
		menu.add(0, menuExitId, 0, R.string.main_activity_menu_logout);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		// Back sends the task to the background instead of finishing, so the tabs and their
		// listeners stay alive.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.moveTaskToBack(true);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}


}
