/*
 * Binds an email address to the current user. A tap on submit sends BIND_EMAIL only when emailText
 * is non-empty and matches the address pattern; otherwise nothing happens and no message is shown.
 * On success the address is written into the cached user and the page closes; on failure the
 * server's error message is shown.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garbenor.im.ui.BaseActivity;
import com.garbenor.core.EventMessage;
import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.fangli.modle.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定邮箱
 */
public class BindEmailActivity extends BaseActivity implements OnClickListener{
	/**
	 * The submit check reads this field, not the input box; no code in this class assigns it.
	 */
	String emailText;
	EditText emailInput;
	private Button submitButton;
	
	String savedEmail;
	
	/**
	 * Attached to the input in initViews.
	 */
	private TextWatcher emailWatcher = new EmailTextWatcher(this);
	
	private void initViews(){
		submitButton = (Button) findViewById(R.id.submit_button); 
		emailInput = (EditText) findViewById(R.id.email_input);
		
		submitButton.setOnClickListener(this);
		emailInput.addTextChangedListener(emailWatcher);
	}
	
	/**
	 * Opens with a right-drawer slide; onBackPressed plays the reverse slide.
	 */
	public static void start(Activity activity){
		Intent intent = new Intent(activity, BindEmailActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.move_in_right_drawer, R.anim.move_out_right_drawer);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_in_right, R.anim.move_out_right);
	}
	
	@Override
	public void onClick(View view) {
		if (view == submitButton) {
			if (emailText != null && !"".equals(emailText)) {
				// Optional spaces may surround the address, and the domain needs a dot and a
				// letters-only last part: "a.b@x-y.com" matches, while "a@host" does not.
				Pattern pattern = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$", Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(emailText);
				if (matcher.matches()) {
					pushEvent(EventCodes.BIND_EMAIL, emailText);//调用绑定邮箱事件
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		
		initViews();
	}

	@Override
	public void onEventRunEnd(EventMessage eventMessage) {
		super.onEventRunEnd(eventMessage);
		int idEvent = eventMessage.getCode();
		if (idEvent == EventCodes.BIND_EMAIL) {
			// The user object is updated and cached only after the server confirms the binding.
			if (eventMessage.isSuccess()) {//绑定成功后，需要把邮箱缓存到本地
				User user = FLApplication.getCurrentUser();//FlApplication类里面有一个当前user对象。可以直接拿
				user.setEmail(emailText);//输入框的邮箱
				UserCacheManager.getInstance2().cacheUser(user);//存储当用户的对象
				Toast.makeText(this, "绑定邮箱成功！", Toast.LENGTH_SHORT).show();
				finish();
			}else {
				// A failed result may carry no ErrorBean, in which case nothing is shown.
				ErrorBean errorBean = (ErrorBean) eventMessage.getValueAt(0);
				if (errorBean != null) {
					Toast.makeText(this, errorBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.layoutResId = R.layout.activity_bind_email;
		config.titleResId = R.string.bind_email_title;
		config.fullScreen = true;
	}
}
