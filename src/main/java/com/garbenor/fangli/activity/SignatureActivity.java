/*
 * Edits the user's intro, up to 30 characters, with a counter shown in counterView. The confirm
 * button hides the keyboard and pushes updateUserInfo with the trimmed text. When that event
 * succeeds, onEventRunEnd writes the intro into the current user, caches that user and closes the
 * screen. A touch not handled by any view hides the soft keyboard.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EditTextNumPromptHelper;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.modle.User;
import com.garbenor.fangli.view.SignUIFactory;
import com.garbenor.im.ui.BaseActivity;

public class SignatureActivity extends BaseActivity implements TextWatcher{
	private String intro;
	private EditText introEdit;
	private TextView counterView;
	private InputMethodManager inputMethodManager;
	/**
	 * Shared by EditTextNumPromptHelper and the LengthFilter, so the counter and the input limit
	 * use the same 30.
	 */
	private final int maxLength = 30;
	
	public static void start(Activity activity,String intro){
		Intent it = new Intent(activity,SignatureActivity.class);
		it.putExtra("intro", intro);
		activity.startActivity(it);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	 /** 
	   * 隐藏软件盘
	   */
	 private void hideKeyboard(View view) {
	           // This local shadows the field set in onCreate; both refer to the same system
	           // service.
	           InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	          inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	@Override
	protected View onCreateBackButton() {
		SignUIFactory backButtonHelper = new SignUIFactory(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.leftMargin = backButtonHelper.getTitleBackButtonLeftMargin();
		layoutParams.topMargin = backButtonHelper.getTitleBackButtonTopMargin();
		return backButtonHelper.createTitleBackButton();
	}

	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		ac.titleTextId = R.string.userinfo_sign;
		ac.fullScreen = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		inputMethodManager = ((InputMethodManager)this
                .getSystemService(INPUT_METHOD_SERVICE));
		introEdit = (EditText) findViewById(R.id.intro);
		counterView = (TextView) findViewById(R.id.counterView);
		addTextButtonInTitleRight(R.string.ok_compelete);
		intro = getIntent().getStringExtra("intro");
		new EditTextNumPromptHelper(introEdit,counterView,maxLength);
		introEdit.addTextChangedListener(this);
		// A missing "intro" extra gives null here, which an EditText shows as empty text.
		introEdit.setText(intro);
		// The filter is set after setText, so it limits later edits; the initial intro is placed
		// in full.
		introEdit.getEditableText().setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxLength)}); 
		introEdit.setOnEditorActionListener(new SignatureEditorActionListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoomin, R.anim.push_right_out);
	}
	
	@Override
	protected void onTitleRightButtonClicked(View btn) {
		super.onTitleRightButtonClicked(btn);
		hideKeyboard(btn);
		// Leading and trailing spaces are removed before sending, so "  hi " is submitted as "hi".
		String intro = introEdit.getText().toString().trim();
		/*
		 * 简介作为第四个参数提交
		 */
		pushEvent(EventCodes.updateUserInfo, null, null, null, intro, null);
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		// 简介提交成功后更新缓存的用户并关闭页面
		if( event.getCode() == EventCodes.updateUserInfo && event.isSuccess() ){
			User user = FLApplication.getCurrentUser();
			// Reads back the fourth argument, the trimmed intro that was sent, so the cached user
			// is updated only after the server accepted it.
			user.setIntro((String)event.getArg(3) );
			UserCacheManager.getInstance().cacheUser(user);
			finish();
			overridePendingTransition(R.anim.zoomin, R.anim.push_right_out);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent runs only for touches that no view consumed, so taps inside the
		// EditText do not hide the keyboard here.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			}
		}
		return super.onTouchEvent(event);
	}
}
