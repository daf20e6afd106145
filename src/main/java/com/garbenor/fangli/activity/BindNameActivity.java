/*
 * Sets a username for the current user. The typed name is checked on submit; a valid name is sent
 * as the last argument of UPDATE_USER_INFO, and each other argument is null. On success the name
 * goes into the cached current user and the page closes; an empty or badly formed name gets a
 * toast instead.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garbenor.im.ui.BaseActivity;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.fangli.modle.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定昵称
 */
public class BindNameActivity extends BaseActivity implements OnClickListener{
	private EditText nameInput;
	private Button submitButton;
	/**
	 * Captured at submit time and reused in the success handler, so the cached name is the one
	 * that was sent.
	 */
	private String nameText;
	
	private void initViews(){
		nameInput = (EditText) findViewById(R.id.name_input);
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * Opens with a right-drawer slide; onBackPressed plays the reverse.
	 */
	public static void start(Activity activity){
		Intent intent = new Intent(activity, BindNameActivity.class);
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
			nameText = nameInput.getText().toString();
			if (!"".equals(nameText)) {
				// A letter followed by 5 to 11 letters or digits gives 6 to 12 characters in all:
				// "a12345" matches, while "1abcde" and "abcde" do not.
				Pattern pattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9]{5,11}$",Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(nameText);
				if (matcher.matches()) {
					// The name is the twelfth argument; the eleven nulls before it hold the other
					// user fields.
					pushEvent(EventCodes.UPDATE_USER_INFO, null,null,null,null,null,null,null,null,null,null,null,nameText);//调用绑定用户名事件
				}else {
					Toast.makeText(this, "用户名格式不正确，请重新输入", Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(this, "不能绑定空的用户名！", Toast.LENGTH_SHORT).show();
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
		if (idEvent == EventCodes.UPDATE_USER_INFO) {
			// Updates and caches the current user only after the server accepts the change.
			if (eventMessage.isSuccess()) {
				User user = FLApplication.getCurrentUser();
				user.setName(nameText);
				UserCacheManager.getInstance2().cacheUser(user);
				Toast.makeText(this, "绑定用户名成功！", Toast.LENGTH_SHORT).show();
				finish();
				
			}else {
				// If the failure carries no ErrorBean, no message is shown.
				ErrorBean errorBean = (ErrorBean) eventMessage.getValueAt(0);
				if (errorBean != null) {
					Toast.makeText(this, errorBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.layoutResId = R.layout.activity_bind_name;
		config.titleResId = R.string.bind_name_title;
		config.fullScreen = true;
	}
}
