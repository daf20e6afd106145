/*
 * A screen for viewing and editing the signed-in user's profile: avatar, nickname, sex, intro,
 * area, school and course. loadUserInfo fills the views from FLApplication.getCurrentUser(). Each
 * row opens a dialog, a popup or another screen. Area, school and course picks come back through
 * static fields set by the static setters. The title-bar save button copies those picks onto the
 * user and pushes UPDATE_USER_INFO. A successful reply writes the names back to the user, caches
 * it and closes the screen. Avatar changes follow a separate path: the picked picture is uploaded,
 * and the returned URLs are shown and cached at once.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.fangli.modle.IdNameBean;
import com.garbenor.fangli.modle.SchoolItem;
import com.garbenor.fangli.modle.Sex;
import com.garbenor.fangli.modle.User;
import com.garbenor.fangli.modle.UserDetailInfor;
import com.garbenor.fangli.view.CircleImageView;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.adapter.ActionMenuAdapter;
import com.garbenor.adapter.ActionMenuItem;

public class UserInfoActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Request codes passed to startActivityForResult; onActivityResult turns each into a message
	 * for the handler.
	 */
	private final int REQUEST_PROVINCE = 1;
	private final int REQUEST_GRADE = 3;
	private final int REQUEST_PICTURE = 4;
	private final int REQUEST_SCHOOL = 2;

	private final int ROLE_STUDENT = 1;
	private final int ROLE_TEACHER = 2;
	private final int ROLE_OTHER = 3;

	private RelativeLayout avatarLayout, nicknameLayout, sexLayout,
			signatureLayout, otherLayout, areaLayout, roleLayout,
			schoolLayout, gradeLayout;
	TextView  areaText,
			roleTypeText;
	private TextView emailText;
	TextView sexText;
	TextView schoolText;

	private TextView roleDetailText;
	TextView gradeText;

	private TextView roleHintText;

	private CircleImageView avatarView;

	/**
	 * These picks are static, so they belong to the class rather than to one screen instance and
	 * keep their values after it finishes. Each stays null until its setter runs. The save button
	 * and the update reply only copy the ones that are non-null.
	 */
	static IdNameBean provinceBean;
	static IdNameBean cityBean;
	static IdNameBean areaBean;
	static SchoolItem schoolBean;
	static SchoolItem courseBean;
	
	private String avatarUrl;
	private String avatarThumbUrl;
	private String introText;
	private String nicknameInput;
	private EditText nicknameEdit;
	User user;
	boolean modified;
	private String newNickname;
	String newNameInput;
	private String newBirthday;
	private boolean hasAvatar;
	private boolean showMoreFlag;
	private UserDetailInfor userDetail;
	AvatarPopupWindow avatarPopup;
	private TextView introTextView;

	private TextView phoneText;

	private TextView nameText;
	/**
	 * Handed to every AvatarPopupWindow this screen creates, so all popups share one click
	 * handler.
	 */
	private View.OnClickListener popupClickListener= new PopupClickListener(this) ;
	
	private Handler handler = new RefreshHandler(this);

	/**
	 * The "more" extra is read in initViews. When it is absent it defaults to true, which turns on
	 * the slide animation in onBackPressed.
	 */
	public static void start(Activity activity,boolean isShowMore){
		Intent i = new Intent(activity,UserInfoActivity.class);
		i.putExtra("more", isShowMore);
		activity.startActivity(i);
	}
	
	private void hideKeyboard(View v){
		((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	public static void setAddressBeans(IdNameBean provinceBean, IdNameBean cityBean, IdNameBean areaBean) {
		UserInfoActivity.provinceBean = provinceBean;
		UserInfoActivity.cityBean = cityBean;
		UserInfoActivity.areaBean = areaBean;
	}
	public static void setSchoolBean(SchoolItem schoolBean) {
		UserInfoActivity.schoolBean = schoolBean;
	}
	
	public static void setCourseBean(SchoolItem courseBean) {
		UserInfoActivity.courseBean = courseBean;
	}


	private void initViews() {
		avatarLayout = (RelativeLayout) findViewById(R.id.rl_user_info_avatar);
		nicknameLayout = (RelativeLayout) findViewById(R.id.rl_user_info_nickname_edit);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_user_info_sex);
		signatureLayout = (RelativeLayout) findViewById(R.id.rl_user_info_intro);
		otherLayout = (RelativeLayout) findViewById(R.id.rl_user_personal_info_more);
		areaLayout = (RelativeLayout) findViewById(R.id.rl_user_info_area);
		roleLayout = (RelativeLayout) findViewById(R.id.rl_user_info_role);
		// The role row is hidden here, but it is still given a click listener below.
		roleLayout.setVisibility(View.GONE);
		schoolLayout = (RelativeLayout) findViewById(R.id.rl_user_info_school);
		gradeLayout = (RelativeLayout) findViewById(R.id.rl_user_info_grade);
		emailText = (TextView) findViewById(R.id.tv_user_info_email);
		avatarLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		roleLayout.setOnClickListener(this);
		otherLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		gradeLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		avatarView = (CircleImageView) findViewById(R.id.iv_user_info_avatar);
		nicknameEdit = (EditText) findViewById(R.id.et_user_info_nickname);
		// The nickname field starts out unable to take focus, so a tap reaches onClick and no
		// keyboard opens. onClick turns focus on when the user chooses to edit.
		nicknameEdit.setFocusable(false);
		nicknameEdit.setFocusableInTouchMode(false);
		nicknameEdit.setOnClickListener(this);
		sexText = (TextView) findViewById(R.id.tv_user_info_sex);
		introTextView = (TextView) findViewById(R.id.tv_user_info_intro);
		roleTypeText = (TextView) findViewById(R.id.tv_user_info_role);
		areaText = (TextView) findViewById(R.id.tv_user_info_area);
		schoolText = (TextView) findViewById(R.id.tv_user_info_school);
		roleDetailText = (TextView) findViewById(R.id.tv_user_info_role_detail);
		gradeText = (TextView) findViewById(R.id.tv_user_info_grade);
		roleHintText = (TextView) findViewById(R.id.tv_user_info_role_hint);
		phoneText = (TextView) findViewById(R.id.tv_user_info_bindphone);
		nameText = (TextView) findViewById(R.id.tv_user_info_name);
		showMoreFlag =getIntent().getBooleanExtra("more", true);
		avatarView.setOnClickListener(this);
	}
	
	/**
	 * Copies the current user into the views. It does nothing when there is no current user, and
	 * it is run again from onRestart.
	 */
	private void loadUserInfo() {
		user = FLApplication.getCurrentUser();
		if(user != null){
			avatarUrl = user.getAvatar();
			avatarThumbUrl = user.getAvatar_thumb();
			// A thumbnail of "" or the literal text "null" counts as no avatar. In that case the
			// placeholder drawable is shown, and a tap on the image opens the avatar popup instead
			// of the viewer.
			if(avatarThumbUrl.equals("null") || avatarThumbUrl.equals("")){
				hasAvatar = false;
			}else{
				hasAvatar = true;
			}
			if(hasAvatar){
				CoreApplication.displayImage(avatarView,avatarThumbUrl, R.drawable.personal_info_bg);
			}else{
				avatarView.setImageResource(R.drawable.personal_info_bg);
			}
			nicknameEdit.setText(user.getNickName());
			phoneText.setText(user.getBindphone());
			// The three names are joined with dashes, so province A, city B and area C show as
			// "A-B-C".
			areaText.setText(user.getProvince_name()+"-"+user.getCity_name()+"-"+user.getArea_name());

			sexText.setText(user.getGender().equals(Sex.MALE)?R.string.male:R.string.female);
			introText = user.getIntro();
			introTextView.setText(introText);
			schoolText.setText(user.getSchool_name());

			// The grade row shows the course name, but only when the grade name is non-null;
			// otherwise the row is cleared.
			if(user.getGrade_name()!=null){
				gradeText.setText(user.getCourse_name());
			}else{
				gradeText.setText("");
			}
			// Role "1" and role "3" set the role texts. Any other value, null included, leaves
			// them as the layout defines them.
			String role = user.getRole();//1(学生),2(老师),3(其他) 
			if("1".equals(role)){
				if(user.getRole()!=null&&!user.getRole().equals("null")){
					roleTypeText.setText(R.string.student);
					roleDetailText.setText(R.string.school);
					roleHintText.setText(R.string.student_hint);
				}
			}else if("3".equals(role)){
				if(user.getRole()!=null){
					roleTypeText.setText(R.string.role_other);
					roleDetailText.setText(R.string.school_teacher);
					roleHintText.setText(R.string.role_other_hint);
				}
			}
			emailText.setText(user.getEmail());
			nameText.setText(user.getName());
		}
	
	}
	
	/**
	 * Uses the province just picked first, and the one from the fetched user detail second. If
	 * neither exists, the school list does not open.
	 */
	private void openSchoolList(){
		Intent intent;
		if(provinceBean!=null){
			intent = new Intent(UserInfoActivity.this,SchooListActivity.class);
			intent.putExtra("privonce", provinceBean.getId());
			// Started with REQUEST_PROVINCE, so its result goes through the province case in
			// onActivityResult.
			startActivityForResult(intent, REQUEST_PROVINCE);
		}else if(userDetail!=null && userDetail.getProvince_id()!=null){
			intent = new Intent(UserInfoActivity.this,SchooListActivity.class);
			intent.putExtra("privonce", userDetail.getProvince_id());
			startActivityForResult(intent, REQUEST_PROVINCE);
		}
	}

	/**
	 * Menu positions 0 and 1 map to student and other; RoleDialogListener acts on the choice.
	 */
	private void showRoleDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ActionMenuAdapter menuAdapter = new ActionMenuAdapter(this);
		menuAdapter.addItem(new ActionMenuItem(0, R.string.student));
		menuAdapter.addItem(new ActionMenuItem(1, R.string.role_other));
		builder.setAdapter(menuAdapter, new RoleDialogListener(this));
		builder.setTitle(R.string.role);
		builder.create().show();
	}

	private void showSexDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ActionMenuAdapter menuAdapter = new ActionMenuAdapter(this);
		menuAdapter.addItem(new ActionMenuItem(0, R.string.male));
		menuAdapter.addItem(new ActionMenuItem(1, R.string.female));
		builder.setAdapter(menuAdapter, new SexDialogListener(this));
		builder.setTitle(R.string.sex);
		builder.create().show();
	}

	private void showAvatarPopup() {
		// A new popup is built on every call and anchored at the bottom centre of the root layout.
		avatarPopup = new AvatarPopupWindow(this, this, popupClickListener);
		avatarPopup.showAtLocation((View) findViewById(R.id.rl_user_info), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler is messaged whatever the resultCode, so a cancelled child screen still
		// triggers a refresh.
		switch(requestCode){
			case REQUEST_PROVINCE:{
				handler.sendEmptyMessage(1);
			}
			// falls through to the grade refresh
			case REQUEST_GRADE:{
				handler.sendEmptyMessage(2);
			}
			break;
			case REQUEST_SCHOOL:{
				
				handler.sendEmptyMessage(3);
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The slide-out animation runs only when the screen was opened with "more" true or with no
		// extra.
		if(showMoreFlag){
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}

	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
			case R.id.rl_user_info_role:
				hideKeyboard(v);
				showRoleDialog();
				break;
			case R.id.rl_user_info_avatar:
				showAvatarPopup();
				hideKeyboard(v);
				break;
			case R.id.rl_user_info_nickname_edit:
			case R.id.et_user_info_nickname:{
				// Makes the field editable and focused. The text at that moment is kept in
				// nicknameInput; the save button reads the field itself.
				nicknameEdit.setCursorVisible(true);
				nicknameEdit.setFocusableInTouchMode(true);
				nicknameEdit.requestFocus();
				nicknameInput = nicknameEdit.getText().toString();
			}
			break;

			case R.id.rl_user_info_sex:
				showSexDialog();
				hideKeyboard(v);
				break;
			case R.id.rl_user_info_area:
			    SelectAreaActivity.start(this, 2);
				break;
			case R.id.rl_user_info_intro:
				SignatureActivity.start(this, introText);
				break;
			case R.id.iv_user_info_avatar:
				hideKeyboard(v);
				// With an avatar, the full-size URL opens in the picture viewer. Without one, the
				// tap offers the upload popup.
				if(hasAvatar)
					PicNoTitleActivity.start(this, avatarUrl);
				else
					showAvatarPopup();
				break;
			case R.id.rl_user_info_school:
				openSchoolList();
				break;
			case R.id.rl_user_info_grade:
				intent = new Intent(UserInfoActivity.this,GradeActivity.class);
				startActivityForResult(intent, REQUEST_GRADE);
				break;

		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		addTextButtonInTitleRight(R.string.save);
		addAndManageEventListener(CoreActions.UPLOAD_FILE);
		// initViews must come first, because loadUserInfo writes into the views it looks up.
		initViews();
		loadUserInfo();
		if(userDetail == null){
			pushEvent(EventCodes.GET_USER_DETAIL,user.getId());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeEventListener(CoreActions.UPLOAD_FILE);
	}


	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int eventCode = event.getCode();
		// Index 0 of the upload result is the full-size URL and index 1 is the thumbnail.
		if (eventCode==CoreActions.UPLOAD_FILE) {
			if (event.isSuccess()) {
				avatarUrl = (String) event.getValueAt(0);
				avatarThumbUrl = (String) event.getValueAt(1);
				CoreApplication.displayImage(avatarView,avatarThumbUrl,R.drawable.personal_info_bg);
				user.setAvatar(avatarUrl);
				user.setAvatar_thumb(avatarThumbUrl);
				hasAvatar = true;
				// The new avatar is cached locally here. It reaches the server only with the next
				// save, which sends user.getAvatar().
				UserCacheManager.getInstance().cacheUser(user);
			} else {
				ToastUtils.showToast(R.string.upload_failed);
			}
		} else if (eventCode == EventCodes.UPDATE_USER_INFO) {
			if (event.isSuccess()) {
				// A successful event whose boolean is false changes nothing and leaves the screen
				// open.
				boolean result = (Boolean)event.getValueAt(0);
				if(result){
					// the screen sets no birthday, so the one the user has stays
					if(newBirthday!=null){
						user.setBirthday(newBirthday);
					}
					// newNickname is the trimmed text captured when save was pressed.
					user.setNickName(newNickname);
					if(provinceBean!=null){
						user.setProvince_name(provinceBean.getName());
					}
					if(cityBean!=null){
						user.setCity_name(cityBean.getName());
					}
					if(areaBean!=null){
						user.setArea_name(areaBean.getName());
					}
					if(courseBean!=null){
						user.setCourse_name(courseBean.getName());
						user.setCourse_id(courseBean.getId());
					}
					if(schoolBean!=null){
						user.setSchool_name(schoolBean.getName());
						user.setSchool_id(schoolBean.getId());
					}
					UserCacheManager.getInstance().cacheUser(user);
					ToastUtils.showToast(R.string.modify_success);
					// The screen closes only after the user has been updated and cached.
					finish();
				}
			} else {
				// The server's message is shown when it is present; otherwise the event's own
				// error message is used.
				ErrorBean errorBean = (ErrorBean) event.getValueAt(0);
				if(errorBean!=null&&errorBean.getErrorMsg()!=null){
					Toast.makeText(UserInfoActivity.this, errorBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(UserInfoActivity.this, event.getErrorMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		} else if (eventCode == EventCodes.GET_USER_DETAIL) {
			// The detail object is read from index 1 of the reply; openSchoolList later takes its
			// province id.
			userDetail = (UserDetailInfor) event.getValueAt(1);
		}

}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.string.user_info_title;
		config.layoutResId = R.layout.activity_user_info_edit;
		config.fullScreen = true;
	}

	
	@Override
	protected void onPictureChoosed(final String path,String tempFile) {
		super.onPictureChoosed(path,tempFile);
		// Uploads the chosen picture; onEventRunEnd receives the resulting URLs.
		pushEvent(CoreActions.UPLOAD_FILE, 6, path);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the views from the current user whenever the screen comes back into view after
		// being stopped.
		loadUserInfo();
	}
	@Override
	protected void onSetCropExtra(Intent intent) {
		super.onSetCropExtra(intent);
		// A 1:1 aspect ratio makes the crop screen produce a square avatar.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
	}
	@Override
	protected void onTitleRightButtonClicked(View button) {
		super.onTitleRightButtonClicked(button);
		
		// Only the nickname and intro are read from the views. Sex comes from the user object, and
		// the location ids are copied over only for picks that are non-null.
		newNickname = nicknameEdit.getText().toString().trim();
		String intro = introTextView.getText().toString();
		if(provinceBean!=null){
			user.setProvince_id(provinceBean.getId());
		}
		if(cityBean!=null){
			user.setCity_id(cityBean.getId());
		}
		if(areaBean!=null){
			user.setArea_id(areaBean.getId());
		}
		if(schoolBean!=null){
			user.setSchool_id(schoolBean.getId());
		}
		if(courseBean!=null){
			user.setCourse_id(courseBean.getId());
		}

		// Gender is sent as a string, so a getIntValue of 1 becomes "1". The fifth argument is
		// always null, and the rest follow the order avatar, thumbnail, gender, intro, null,
		// nickname, then province, city, area, school and course ids.
		pushEvent(EventCodes.UPDATE_USER_INFO, user.getAvatar(), user.getAvatar_thumb(),
				"" + user.getGender().getIntValue(), intro, null, newNickname, user.getProvince_id(),
				user.getCity_id(), user.getArea_id(), user.getSchool_id(), user.getCourse_id());
	}




}
