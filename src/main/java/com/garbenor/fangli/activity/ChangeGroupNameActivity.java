/*
 * Screen for renaming a chat group. open() stores the group id and the current name in static
 * fields, and onCreate shows that name as the field's hint. The confirm button stays hidden until
 * the typed text has non-blank content. On click, the rename event runs with the group id and the
 * trimmed text, and its success decides the toast and whether the screen closes.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;

public class ChangeGroupNameActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	
	/**
	 * Static fields carry the values from open() to onCreate; each call to open() replaces them.
	 */
	private static String currentName;
	private static String groupId;
	
	EditText nameEditText = null;
	Button confirmButton = null;
	
	public static void open(Activity activity,String aGroupId,String aGroupName){
		currentName = aGroupName;
		groupId = aGroupId;
		activity.startActivity(new Intent(activity,ChangeGroupNameActivity.class));
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}


	/**
	 * 确定按钮事件监听
	 */
	@Override
	public void onClick(View v) {
		// runEvent returns a result here, and its isSuccess() is checked immediately. The name is
		// trimmed, so surrounding spaces are never sent.
		if(mEventManager.runEvent(CoreActions.CHANGE_GROUP_NAME, groupId,nameEditText.getText().toString().trim()).isSuccess()){
			ToastUtils.showToast(R.string.group_name_modify_success);
			// The screen closes only on success; on failure it stays open so the user can edit and
			// retry.
			finish();
		}else{
			ToastUtils.showToast(R.string.group_name_modify_fail);
		}
	}

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
				
    	//得到控件
    	nameEditText = (EditText)findViewById(R.id.groupName);
    	//显示默认构名
		nameEditText.setHint(currentName);
    	//给构名控件添加监听器
		nameEditText.addTextChangedListener(this);
    	//取得按钮控件
    	confirmButton = (Button)findViewById(R.id.ok);
    	//给按钮添加监听器
    	confirmButton.setOnClickListener(this);
    	// Starts hidden; onTextChanged shows it once the input has non-blank text.
    	confirmButton.setVisibility(View.GONE);
    }


	@Override
	protected void onInitAttribute(ActivityConfig aConfig) {
		super.onInitAttribute(aConfig);
		aConfig.fullScreen = true;
		aConfig.titleResId = R.string.tab_chat_changegroupname;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace alone counts as empty, matching the trimmed name that is sent.
		if(!TextUtils.isEmpty(s.toString().trim())){
			confirmButton.setVisibility(View.VISIBLE);
		}else{
			confirmButton.setVisibility(View.GONE);
		}
	}
}
