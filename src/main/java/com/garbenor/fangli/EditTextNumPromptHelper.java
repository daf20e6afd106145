/*
 * Keeps a TextView in step with an EditText's length, either as "typed/max" or, when a string
 * format resource is given, as the remaining count, which is hidden once nothing remains. Each
 * constructor registers the helper as the EditText's TextWatcher and sets the first text, and only
 * onTextChanged updates it afterwards.
 */
package com.garbenor.fangli;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextNumPromptHelper implements TextWatcher{

	private TextView mTextView;
	private int mMaxLength;
	/**
	 * Stays 0 when the three-argument constructor is used, and onTextChanged treats 0 as "show
	 * typed/max".
	 */
	private int mFormatTextId;
	
	public EditTextNumPromptHelper(EditText et,TextView tv,int maxLength){
		et.addTextChangedListener(this);
		mTextView = tv;
		mMaxLength = maxLength;
		
		// Shows 0 even if the EditText already holds text; the count is corrected on the next text
		// change.
		mTextView.setText("0/"+mMaxLength);
	}
	
	public EditTextNumPromptHelper(EditText et,TextView tv,int maxLength,int formatTextId){
		et.addTextChangedListener(this);
		mTextView = tv;
		mMaxLength = maxLength;
		mFormatTextId = formatTextId;
		
		int num = maxLength - et.getText().length();
		if(num > 0){
			mTextView.setVisibility(View.VISIBLE);
			mTextView.setText(mTextView.getContext().getString(mFormatTextId, num));
		}else{
			mTextView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(mFormatTextId == 0){
			StringBuilder sb = new StringBuilder().append(s.length()).append("/").append(mMaxLength);
			mTextView.setText(sb.toString());
		}else{
			int num = mMaxLength - s.length();
			// Example: max 10 and length 7 give num 3, which fills the format; length 10 or more
			// gives num 0 or less, so the prompt is hidden.
			if(num > 0){
				mTextView.setVisibility(View.VISIBLE);
				mTextView.setText(mTextView.getContext().getString(mFormatTextId, num));
			}else{
				mTextView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
