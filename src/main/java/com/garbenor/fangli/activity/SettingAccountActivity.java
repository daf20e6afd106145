/*
 * Shows the signed-in user's phone, name and email, each with its bound state, and opens the
 * screen that binds or changes each one. refreshInfo reads the current user in onCreate and again
 * in onRestart, so values set on those screens appear on return. Unbound values show the nobind
 * text in red with an arrow; bound ones show the value in gray.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.User;
import com.garbenor.im.ui.BaseActivity;

/* 
 * 
 * 账户安全页面
 */
public class SettingAccountActivity extends BaseActivity implements View.OnClickListener
{
	private TextView phoneText;
	private TextView passwordText;
	private RelativeLayout phoneLayout;
	private TextView emailText;
	private RelativeLayout emailLayout;
	
	private TextView nameText;
	private RelativeLayout nameLayout;
	
	private String phone;
	private String name;
	private String email;
	private User user;
	
	@SuppressLint("NewApi")
	private void initViews() 
	{
		phoneText = (TextView) findViewById(R.id.phone_number_text);
		passwordText = (TextView) findViewById(R.id.password_text);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_number_layout);
		nameText = (TextView) findViewById(R.id.my_custom_name_text);
		emailText = (TextView) findViewById(R.id.email_text);
		nameLayout = (RelativeLayout) findViewById(R.id.my_custom_layout);
		emailLayout = (RelativeLayout) findViewById(R.id.email_layout);
		
		phoneLayout.setOnClickListener(this);
		passwordText.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
	}
	
	public static void start(Activity act){
		act.startActivity(new Intent(act, SettingAccountActivity.class));
		// The open animation is set right after startActivity so it applies to this transition.
		act.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
	}
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		
		initViews();
		
		refreshInfo();
	}
	
	private void refreshInfo()
	{
		// The values are kept in fields so onClick decides what each row does from the same values
		// that are shown.
		user = FLApplication.getCurrentUser();
		phone = user.getBindphone();
		name = user.getName();
		email = user.getEmail();
		// An unbound phone shows an arrow and is tappable. A bound one drops the arrow and gets a
		// right padding of 15 dp in pixels, 15 * density + 0.5 truncated: density 1.5 gives 23.
		if(phone == null || phone.length() == 0)
		{
			phoneText.setText(R.string.nobind);
			phoneText.setTextColor(Color.RED);
			phoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
			phoneText.setPadding(0, 0, 0, 0);
		}
		else 
		{
			phoneText.setText(phone);
			phoneText.setTextColor(Color.GRAY);
			phoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        float scale = getResources().getDisplayMetrics().density;
	        phoneText.setPadding(0, 0, (int) (15 * scale + 0.5f), 0);
		}
		
		if(name == null 
				|| "".equals(name)
				)
		{
			nameText.setText(R.string.nobind);
			nameText.setTextColor(Color.RED);
			nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
			nameText.setPadding(0, 0, 0, 0);
		}
		else
		{
			// A name equal to "U" plus the phone keeps the arrow and stays tappable. Any other
			// name is shown without it.
			if( phone == null || "".equals(phone) || !name.equals("U"+phone)){
				nameText.setText(name);
				nameText.setTextColor(Color.GRAY);
				nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		        float scale = getResources().getDisplayMetrics().density;
		        nameText.setPadding(0, 0, (int) (15 * scale + 0.5f), 0);
			}else{
				nameText.setText(name);
				nameText.setTextColor(Color.GRAY);
				nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
				nameText.setPadding(0, 0, 0, 0);
			}
		}
		
		if(email == null || "".equals(email))
		{
			emailText.setText(R.string.nobind);
			emailText.setTextColor(Color.RED);
			emailText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
			emailText.setPadding(0, 0, 0, 0);
		}
		else 
		{
			emailText.setText(email);
			emailText.setTextColor(Color.GRAY);
			// Email keeps the arrow even when bound, because its row always opens
			// BindEmailActivity.
			emailText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
	        float scale = getResources().getDisplayMetrics().density;
	        emailText.setPadding(0, 0, (int) (15 * scale + 0.5f), 0);
		}
	}
	
	@Override
	protected void onInitAttribute(
			ActivityConfig config) {
		super.onInitAttribute(config);
		config.leftButtonResId = R.string.back;
		config.fullScreen = true;
	}
	
	@Override
	public void onClick(View v)
	{
		if (v == phoneLayout)
		{
			// The phone row does nothing once a phone is bound.
			if (phone == null || phone.length() == 0)
			{
				BindPhoneActivity.start(SettingAccountActivity.this);
			}
		}
		else if (v == passwordText)
		{
			ChangePwdActivity.launch(SettingAccountActivity.this);
		}
		else if (v == nameLayout)
		{
			if(name == null || "".equals(name))
			{
				BindNameActivity.start(SettingAccountActivity.this);
			}else{
				// A name other than "U" plus the phone ignores the tap. Only an empty name or that
				// exact form opens BindNameActivity.
				if( phone == null || "".equals(phone)  || !name.equals("U"+phone)){
					
				}else{
					BindNameActivity.start(SettingAccountActivity.this);
				}
			}
		}
		else if (v == emailLayout)
		{
			BindEmailActivity.start(SettingAccountActivity.this);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		refreshInfo();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	     // Set after super.onBackPressed so the slide applies to the closing transition.
	     overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

	}
}
