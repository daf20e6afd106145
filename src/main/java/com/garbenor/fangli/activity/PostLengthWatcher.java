/*
 * Text watcher for the post editor that shows a used/maximum counter and shows a toast once the
 * text reaches the limit.
 */
package com.garbenor.fangli.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.fangli.R;

class PostLengthWatcher implements TextWatcher{

	final EditPostActivity activity;
	final EditText editText;
	final TextView counterText;
	final int maxLength;
	
	PostLengthWatcher(EditPostActivity activity,EditText editText,TextView counterText,
							int maxLength){
		this.activity = activity;
		this.editText = editText;
		this.counterText = counterText;
		this.maxLength = maxLength;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the length from the EditText itself rather than from s, so the counter shows the
		// editor's current content.
		String content = editText.getText().toString();
		// The counter is optional; when none was given, only the limit check runs.
		if(counterText != null){
			counterText.setText(content.length()+"/"+maxLength);
		}
		
		// Shows the toast on every change while the length is at or over the limit. With a limit
		// of 140, typing the 140th character shows it, and so does each later edit while the text
		// stays that long.
		if(content.length() >= maxLength){
			ToastUtils.showToast(R.string.string_top_title);
		}
	}

}
