/*
 * Password step after phone verification: launch passes the phone number, which the screen shows
 * in its prompt. The title's right button reads the code and both password fields and checks them
 * with pwdIsOk. Only if they pass does it push HTTP_SetPassWord with password, repeat and code in
 * that order, and onEventRunEnd then matches that event by its code.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.core.BaseActivity;
import com.garbenor.core.Event;
import com.garbenor.fangli.FLEventCode;
import com.garbenor.im.ui.XBaseActivity;

public class SetPasswordActivity extends XBaseActivity {
	
	private TextView  verificationTextView;
	private EditText codeEditText;
	private EditText pwdEditText,repwdEditText;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		addAndManageEventListener(FLEventCode.HTTP_SetPassWord);
		init();
	}
	@Override
	protected void onInitAttribute(BaseActivity.BaseAttribute ba) {
		super.onInitAttribute(ba);
		ba.mAddBackButton = true;
		ba.mTitleTextStringId = R.string.register_set_password;
		
	} 
	
	public void init(){
		this.addTextButtonInTitleRight(R.string.next);
		
		verificationTextView = (TextView) findViewById(R.id.verification_tv);
		codeEditText = (EditText) findViewById(R.id.verification);
		pwdEditText = (EditText) findViewById(R.id.pwd);
		repwdEditText = (EditText) findViewById(R.id.re_pwd);
		// Null when started without the phone extra; launch always sets it.
		phone = getIntent().getStringExtra("phone");
		
		verificationTextView.setText(getString(R.string.verification_tv,phone));
		
	}
	
	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		
		// Fields are trimmed, so surrounding spaces neither count as input nor break the match
		// check.
		String pwd = pwdEditText.getText().toString().trim();
		String repwd = repwdEditText.getText().toString().trim();
		String code = codeEditText.getText().toString().trim();
		if(pwdIsOk(pwd, repwd, code)){
			pushEvent(FLEventCode.HTTP_SetPassWord,pwd,repwd,code);
		}
	}
	@Override
	public void onEventRunEnd(Event event) {
		super.onEventRunEnd(event);
		if(event.getEventCode() == FLEventCode.HTTP_SetPassWord){
			event.isSuccess();
		}
	}
	
	/**
	 * Checks in order code, password, repeat, then equality, and toasts only the first failure.
	 * For example, code "1234", pwd "abc" and repeat "abd" show bad_pwd and return false.
	 */
	private boolean pwdIsOk(String pwd,String repwd,String code){
		boolean re = false;
	
		if(TextUtils.isEmpty(code)){
			mToastManager.show(R.string.no_codenum);
		}else if(TextUtils.isEmpty(pwd)){
			mToastManager.show(R.string.no_pwd);
		}else if(TextUtils.isEmpty(repwd)){
			mToastManager.show(R.string.no_repwd);
		}else if(!repwd.equals(pwd)){
			mToastManager.show(R.string.bad_pwd);
		}else{
			 re = true;
		}
		
		return re;
	}
	
	/**
	 * The key "phone" must match the one init reads.
	 */
	public static void launch(Activity activity,String phone) {
		Intent it = new Intent(activity, SetPasswordActivity.class);
		it.putExtra("phone", phone);
		activity.startActivity(it);
	}
}
