/*
 * Collects a user's profile details during registration and submits them as event 31. Region,
 * school and grade are chosen in other activities that write to static fields through setRegion,
 * setSchool and setGrade. onActivityResult then reads those fields, shows their names and clears
 * any choice that depends on a changed one. A photo picked through the base class is uploaded as
 * uploadFile, and its URLs are kept for the submission. On a successful event 31 the user is
 * cached, IM login starts with the phone and password from the launch intent, and the screen
 * closes. The statics outlive the instance, so onDestroy resets them.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.view.ToastUtils;
import com.garbenor.adapter.ActionMenuAdapter;
import com.garbenor.adapter.ActionMenuItem;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.fangli.modle.IdNameBean;
import com.garbenor.fangli.modle.SchoolItem;
import com.garbenor.fangli.modle.SchoolModle;
import com.garbenor.fangli.modle.User;

@SuppressLint("SimpleDateFormat")
public class RFillInInformationActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout genderUi;
	private RelativeLayout headUi;
	private LinearLayout sourceUi;
	private LinearLayout areaUi;
	private LinearLayout schoolUi;
	private LinearLayout gradeUi;
	private LinearLayout emptyUi;
	
	TextView roleTypeView;
	private ImageView avatarView;
	private EditText nameInput;
	TextView genderView;
	private TextView regionView;
	private TextView schoolView;
	private TextView gradeView;
	private TextView footerView;
	
	TextView schoolLabel;
	TextView gradeLabel;
	
	private String phone;
	private String password;
	
	private User user;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the pickers apart by them,
	 * so the three values must stay distinct.
	 */
	private final int requestSchool = 1;
	private final int requestArea = 2;
	private final int requestGrade = 3;
	
	/**
	 * initViews reads the phone and password back from the "phone" and "pass" extras, and they are
	 * later used for the IM login after event 31.
	 */
	public static void launch(Activity activity, SchoolModle model, String phone, String password){
		Intent intent =new Intent(activity, RFillInInformationActivity.class);
		intent.putExtra("schoolModle", model);
		intent.putExtra("phone", phone);
		intent.putExtra("pass", password);
		activity.startActivity(intent);
	}

	private void hideKeyboard(View viewWindow){
		InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(viewWindow.getWindowToken(), 0);
	}
	
	/**
	 * Static so another activity can store its choice before this screen gets its result. All
	 * three parts must be non-null for the region to be shown or submitted.
	 */
	private static IdNameBean province;
	private static IdNameBean city;
	private static IdNameBean district;
	
	/**
	 * Stores a region chosen elsewhere; onActivityResult for requestArea shows it only when all
	 * three parts are non-null.
	 */
	public static void setRegion(IdNameBean _province, IdNameBean _city, IdNameBean _district){
		province = _province;
		city = _city;
		district = _district;
	}
	
	private static SchoolItem school;
	
	public static void setSchool(SchoolItem s){
		school = s;
	}

	private static String pendingId;
	private static boolean pendingHasUser;
	private static String pendingPhone;
	private static String pendingPassword;
	
	/**
	 * These values stay in static fields until clearState resets them in onDestroy.
	 */
	public static void setPending(String id, boolean hasUser, String phone, String password){
		pendingId = id;
		pendingHasUser = hasUser;
		pendingPhone = phone;
		pendingPassword = password;
	}
	
	
	private static SchoolItem grade;
	public static void setGrade(SchoolItem grade){
		RFillInInformationActivity.grade = grade;
	}
	
	/**
	 * Checks the fields in a fixed order and toasts only the first empty one; it returns true only
	 * when all six are non-empty. For example, with both name and gender empty, only the name tip
	 * appears.
	 */
	private boolean validateInputs(String category, String name, String gender, String region,
			String schoolName, String gradeName){//身份,姓名,性别,区域,学校,年级
		boolean flag = false;
		if(TextUtils.isEmpty(category)){
			ToastUtils.showToast(R.string.reg_tips_empty_category);
		}else if(TextUtils.isEmpty(name)){
			ToastUtils.showToast(R.string.reg_tips_input_name);
		}else if(TextUtils.isEmpty(gender)){
			ToastUtils.showToast(R.string.reg_tips_choose_gender);
		}else if(TextUtils.isEmpty(region)){
			ToastUtils.showToast(R.string.reg_tips_choose_region);
		}else if(TextUtils.isEmpty(schoolName)){
			ToastUtils.showToast(R.string.reg_tips_input_school);
		}else if(TextUtils.isEmpty(gradeName)){
			ToastUtils.showToast(R.string.reg_tips_empty_grade);
		}else{
			flag = true;
		}
		
		return flag;
	}
	
	private String avatarUrl;
	private String avatarThumbUrl;
	
	/**
	 * 选择头像来源
	 */
	private void showAvatarDialog(){
		// The chosen item, 0 or 1, is handled by InfoTypeChoiceListener, which is given this
		// activity.
		AlertDialog.Builder choiceeListDialog = new AlertDialog.Builder(
				RFillInInformationActivity.this);
		ActionMenuAdapter adapter = new ActionMenuAdapter(this);
		adapter.add(new ActionMenuItem(0, R.string.take_photo));
		adapter.add(new ActionMenuItem(1, R.string.choose_from_gallry));
		choiceeListDialog.setAdapter(adapter, 
				new InfoTypeChoiceListener(this)
				);
		choiceeListDialog.setTitle(R.string.title_choose_avatar);
		choiceeListDialog.create().show();
	}
	
	private static SchoolItem pendingSchool;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so each case reads the statics as they stand. With a school
		// already set, coming back from the school picker always blanks the grade, even after a
		// cancel.
		switch (requestCode) {
		case requestSchool:
			// A different school makes the old grade meaningless, so the grade and its label are
			// cleared.
			if(school != null){
				schoolView.setText(school.getName());
				gradeView.setText("");
				pendingSchool = null;
				grade = null;
			}
			
			break;
		case requestArea:
			// Schools are listed per province (see chooseSchool), so a new region clears the
			// chosen school and grade.
			if(province != null && city != null && district != null){
				regionView.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
				school = null;
				schoolView.setText("");
				grade = null;
				pendingSchool = null;
			}
			break;
		case requestGrade:
			// A null grade blanks the label, which makes validateInputs reject the form until a
			// grade is picked again.
			if (grade != null) {
				gradeView.setText(grade.getName());
			}else{
				gradeView.setText("");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The school list is requested by province id, so a region must be chosen first; otherwise
	 * only the region tip is shown.
	 */
	private void chooseSchool(){
		if(province != null){
			Intent intent = new Intent(this, SchooListActivity.class);
			intent.putExtra("privonce", province.getId());
			startActivityForResult(intent, requestSchool);
		}else{
			ToastUtils.showToast(R.string.reg_tips_choose_region);
		}
	}
	
	
	/**
	 * 选择性别
	 */
	private void showGenderDialog(){
		AlertDialog.Builder choiceeListDialog = new AlertDialog.Builder(
				RFillInInformationActivity.this);
		ActionMenuAdapter adapter = new ActionMenuAdapter(this);
		adapter.add(new ActionMenuItem(0, R.string.action_male));
		adapter.add(new ActionMenuItem(1, R.string.action_female));
		choiceeListDialog.setAdapter(adapter, 
				new InfoChoiceListener(this)
				);
		choiceeListDialog.setTitle(R.string.action_gender);
		choiceeListDialog.create().show();
	}
	
	/**
	 * 清空变量
	 */
	private void clearState(){
		pendingId = null;
		pendingPhone = null;
		password = null;
		pendingPassword = null;
		school = null;
		province = null;
		city = null;
		district = null;
		grade = null;
		pendingSchool = null;
	}
	
	public void initViews(){
		// The phone and password from the launch intent are kept for the IM login after a
		// successful event 31.
		phone = getIntent().getStringExtra("phone");
		password = getIntent().getStringExtra("pass");
		
		addTextButtonInTitleRight(R.string.reg_join);//加入
		
		genderUi = (LinearLayout) findViewById(R.id.llGenderUi);
		headUi = (RelativeLayout) findViewById(R.id.rlHeadUi);
		sourceUi = (LinearLayout) findViewById(R.id.llSourceUi);
		areaUi = (LinearLayout) findViewById(R.id.llAreaUi);
		schoolUi = (LinearLayout) findViewById(R.id.llSchoolUi);
		gradeUi = (LinearLayout) findViewById(R.id.llGradeUi);
		emptyUi = (LinearLayout) findViewById(R.id.llEmptyUi);
		
		//以下是各个文本框
		roleTypeView = (TextView) findViewById(R.id.tv_role_type);
		avatarView = (ImageView) findViewById(R.id.php_header_iv);
		nameInput = (EditText) findViewById(R.id.et_my_info_nickname);
		genderView = (TextView) findViewById(R.id.tv_my_info_area_gender); //性别
		regionView = (TextView) findViewById(R.id.tv_my_area_tv); //区域
		schoolView = (TextView) findViewById(R.id.tv_my_info_school_name); //学校
		gradeView = (TextView) findViewById(R.id.tv_my_info_garde_name); //年级
		footerView = (TextView) findViewById(R.id.tv_register_info_footer_tip);
		
		schoolLabel = (TextView) findViewById(R.id.tv_my_info_school_bottom_name);
		gradeLabel = (TextView) findViewById(R.id.tv_my_info_garde_bottom_name);
		
		//以下是事件
		headUi.setOnClickListener(this);
		schoolUi.setOnClickListener(this);
		gradeUi.setOnClickListener(this);
		areaUi.setOnClickListener(this);
		emptyUi.setOnClickListener(this);
		genderUi.setOnClickListener(this);
		sourceUi.setOnClickListener(this);
	}
	
	
	String roleCode;
	String genderCode;

	@Override
	public void onClick(View view) {
		// Views are compared by identity with the fields bound in initViews, so initViews must
		// have run before any click arrives.
		if(view == genderUi){
			showGenderDialog();
			hideKeyboard(view);
		}else if(view == headUi){
			// Goes through the base class's photo flow; the chosen file arrives in
			// onPictureChoosed.
			choosePhoto(true, getString(R.string.choose_photo));
			hideKeyboard(view);
		}else if(view == sourceUi){
			showAvatarDialog();
			hideKeyboard(view);
		}else if(view == schoolUi){
			chooseSchool();
		}else if(view == gradeUi){
			startActivityForResult(new Intent(this, GradeActivity.class), requestGrade);
		}else if(view == areaUi){
			SelectAreaActivity.start(this, requestArea);
		}else if(view == emptyUi){
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", this.getClass().getName());
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy, so upload results reach onEventRunEnd while
		// the screen exists.
		addAndManageEventListener(CoreActions.uploadFile);
		
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeEventListener(CoreActions.uploadFile);
		// The only place the statics are reset, so they persist until this instance is destroyed.
		clearState();
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		if(code == CoreActions.uploadFile){			
			if(event.isSuccess()){
				// Value 0 is the full URL and value 1 the thumbnail. Both are kept for event 31,
				// and the thumbnail is shown with the default header icon as a placeholder.
				avatarUrl = (String) event.getValueAt(0);
				avatarThumbUrl = (String) event.getValueAt(1);
				CoreApplication.displayImage(avatarView, avatarThumbUrl, R.drawable.php_default_header_icon);
				if(user != null){
					user.setAvatar(avatarUrl); 
					user.setAvatar_thumb(avatarThumbUrl);
				}
			}else{
				ToastUtils.showToast(R.string.error_can_not_upload_avatar);
			}
		}else if(code == EventCodes.eventId31){
			if(event.isSuccess()){
				User u = (User) event.getValueAt(0);
				// Caches the returned user first, then starts IM login with the intent's phone and
				// password, then closes the screen.
				UserCacheManager.getInstance2().cacheUser(u);
				//登陆成功, 登陆im
				FLApplication.loginIm(phone, u.getId(), password);
				finish();
			}else{
				// On failure, value 0 is an ErrorBean; when it is null, no message is shown.
				ErrorBean eb = (ErrorBean) event.getValueAt(0);
				if(eb != null){
					Toast.makeText(this, eb.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.leftButtonResId = R.string.register_fillin_information;
		config.fullScreen = true;
	}

	@Override
	protected void onPictureChoosed(String pictureFile, String thumbFile) {
		super.onPictureChoosed(pictureFile, thumbFile);
		// Only the full picture path is uploaded; thumbFile is not sent, and both URLs come back
		// in the uploadFile result.
		pushEvent(CoreActions.uploadFile, 6, pictureFile);
	}

	@Override
	protected void onSetCropExtra(Intent intent) {
		super.onSetCropExtra(intent);
        // Requests a 1:1 crop so the avatar comes out square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		
		String name = nameInput.getText().toString().trim();
		roleTypeView.getText().toString().trim();
		String region = regionView.getText().toString();
		// The category is a fixed literal, so it always passes; the other checks test the label
		// texts, not the static choices.
		if(validateInputs("学生", name, genderView.getText().toString(), region, schoolView.getText().toString(), gradeView.getText().toString())){
			// Guards the getId calls: if a label is filled but its static was cleared, nothing is
			// sent and no toast is shown. Whatever genderCode holds is sent as it is.
			if(school!=null && grade!=null && province!=null 
				&& city!=null && district != null	){
				pushEvent(EventCodes.eventId31, avatarUrl,avatarThumbUrl,name,"1" ,school.getId() ,grade.getId(),province.getId(),
						city.getId(),district.getId(),genderCode);
			}
		}
	}
}
