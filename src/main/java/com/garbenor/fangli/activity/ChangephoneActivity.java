/*
 * Shows the change-phone-number screen: a phone field, a verification-code field and two buttons.
 * Both buttons send clicks to onClick, which takes no action for either id.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melrolin.kaoyanbang.R;
import com.garbenor.im.ui.BaseActivity;

/** 更换手机号修改 */
public class ChangephoneActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText phone;
	private EditText verification;
	private Button hint;
	private Button register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephone);
		init();
	}

	private void init() {
		phone = (EditText) findViewById(R.id.phone);
		verification = (EditText) findViewById(R.id.verification);
		hint = (Button) findViewById(R.id.hint);
		register = (Button) findViewById(R.id.register);
		hint.setOnClickListener(this);
		register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hint:
			break;
		default:
			break;
		}
	}

}
