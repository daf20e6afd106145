/*
 * Shows the signed-in user's profile summary above a list of entries, each of which opens another
 * screen. onCreate looks up the views, sets the version line and makes this activity the click
 * listener, then fills the profile from FLApplication.getCurrentUser(). onRestart fills the
 * profile again, so changes made on other screens appear on return. onClick compares the clicked
 * view by identity with the stored fields to choose the screen to open.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.User;
import com.garbenor.fangli.view.CircleImageView;
import com.garbenor.im.ui.BaseActivity;

public class TabMoreActivity extends BaseActivity implements OnClickListener{

	private LinearLayout userInfoLayout;
	private TextView accountView;
	private TextView settingsView;
	private TextView responseView;
	private TextView versionTextView;
	private TextView cacheView;
	private TextView problemView;
	private TextView websiteView;
	private TextView brandView;
	private TextView recordView;
	
	private CircleImageView avatarView;
	private TextView nickNameView;
	private TextView schoolView;
	private TextView gradeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		
		// initViews must run before refreshUserInfo, because refreshUserInfo writes into the view
		// fields that initViews assigns.
		initViews();
		
		refreshUserInfo();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// onRestart runs when the activity returns from being stopped, for example after
		// UserInfoActivity closes, so edits made there show up here.
		refreshUserInfo();
	}
	
	private void initViews() {
		userInfoLayout = (LinearLayout) findViewById(R.id.tab_more_lay_user_info);
		accountView = (TextView) findViewById(R.id.tab_more_text_account);
		settingsView = (TextView) findViewById(R.id.tab_more_text_settings);
		responseView = (TextView) findViewById(R.id.tab_more_text_response);
		versionTextView = (TextView) findViewById(R.id.tab_more_text_version);
		cacheView =  (TextView) findViewById(R.id.tab_more_text_cache);
		problemView = (TextView) findViewById(R.id.tab_more_text_problems);
		websiteView = (TextView) findViewById(R.id.tab_more_text_official_website);
		brandView = (TextView)findViewById(R.id.tab_more_text_brand_introduction);
		recordView = (TextView)findViewById(R.id.tab_more_text_record);
		
		// The version line is set only once, at creation.
		versionTextView.setText(getVersionText());
		
		problemView.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		accountView.setOnClickListener(this);
		settingsView.setOnClickListener(this);
		responseView.setOnClickListener(this);
		cacheView.setOnClickListener(this);
		websiteView.setOnClickListener(this);
		brandView.setOnClickListener(this);
		
		avatarView = (CircleImageView) findViewById(R.id.tab_more_img_avatar);
		nickNameView = (TextView) findViewById(R.id.tab_more_text_nickname);
		schoolView = (TextView) findViewById(R.id.tab_more_text_school);
		gradeView = (TextView) findViewById(R.id.tab_more_text_grade_and_course);
		
		recordView.setOnClickListener(this);
	}
	
	private void refreshUserInfo() {
		
		// A null current user leaves every profile view as the layout defines it.
		User user = FLApplication.getCurrentUser();
		if(user!=null){
			CoreApplication.displayImage(avatarView, user.getAvatar_thumb(), R.drawable.tab_contact_default_male_avatar);
			// The check is on the nickname, so a null nickname leaves the old text in place.
			if(user.getNickName()!=null){
				nickNameView.setText(user.getNickName());
			}
			if(user.getSchool_name()!=null){
				schoolView.setText(user.getSchool_name());
			}
			// Role "1" shows the grade name and role "3" shows the course name; any other role
			// leaves gradeView unchanged. A grade equal to the literal text "null" is also
			// skipped.
			if("1".equals(user.getRole())){
				if(user.getGrade_name()!=null && !user.getGrade_name().equals("null")){
					gradeView.setText(user.getGrade_name());
				}
			}else if("3".equals(user.getRole())){
				if(user.getCourse_name()!=null){
					gradeView.setText(user.getCourse_name());
				}
			}
		}
		
	}
	
	/**
	 * Builds the label from the package's versionName. If the lookup throws, the trace is printed
	 * and the empty string is returned, which leaves the label blank.
	 */
	private String getVersionText(){
		String result = "";
        
		try {
			result = "当前版本号 : "+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return result;
	}
	

	@Override
	public void onClick(View v) {
		if (v == userInfoLayout) {
			UserInfoActivity.start(this, true);
			// The zoom transition is applied through getParent(), the activity that hosts this
			// tab, not through this activity.
			getParent().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}else if (v == accountView) {
			// the account entry has no action
		} else if (v == settingsView) {
			SysSettingActivity.start(this);
		} else if (v == responseView) {
			ResponseActivity.start(this);
		} else if (v == cacheView) {
			CacheManagerActivity.open(this);
		}else if(v == problemView){
			AllProblemActivity.start(this);
		}else if(v == websiteView){
			StudyOfficialWebsiteActivity.start(this);
		}else if(v == brandView){
			StudyBrandIntroductionActivity.start(this);
		}else if(v == recordView){
			ExaminationRecordActivity.start(this);
		}
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		// The title bar's left button shows the "more" string.
		config.leftButtonResId = R.string.more;
	}
	
	
}
