/*
 * Lets the user type a friend search term and opens a results screen for it. A search button in
 * the title bar is shown only while the input has text, and tapping it hides the keyboard and
 * passes the trimmed text to ShowSearchResult. The activity listens to its own input through the
 * TextWatcher methods to switch the button on and off.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garbenor.im.ui.BaseActivity;
import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;

public class AddFriendActivity extends BaseActivity implements TextWatcher{
	TextView emptyHint = null;
	EditText searchInput = null;
	InputMethodManager inputMethodManager = null;
	View titleRightButton ;
	/**
	 * Sets up the base screen before layout: a title bar whose text is the "add" string.
	 */
	@Override
	protected void onInitAttribute(ActivityConfig activityConfig) {
		super.onInitAttribute(activityConfig);
		activityConfig.showTitleBar = true;
		activityConfig.titleTextId = R.string.add;
	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, AddFriendActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Whitespace-only input leaves the button visible, because afterTextChanged tests the
	 * untrimmed text, but the trim check here makes such a tap do nothing.
	 */
	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
			// The keyboard is hidden before the new screen starts so it does not stay open over
			// it.
			inputMethodManager.hideSoftInputFromWindow(
			        searchInput.getWindowToken(), 0);
			ShowSearchResult.start(this, searchInput.getText().toString()
					.trim());
		}
	}

	/**
	 * Looks up the input, hint and keyboard service, then adds the search button in the title bar,
	 * which starts hidden since the input starts empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		searchInput = (EditText) this.findViewById(R.id.friend_search_input);
		searchInput.addTextChangedListener(this);
		emptyHint = (TextView) this.findViewById(R.id.friend_empty_text);
		// The empty hint is hidden here and never shown again by this class.
		emptyHint.setVisibility(View.GONE);
		inputMethodManager = (InputMethodManager) this
		        .getSystemService(Context.INPUT_METHOD_SERVICE);
		titleRightButton = addTextButtonInTitleRight(R.string.search);
		titleRightButton.setVisibility(View.GONE);
	}
	
	
	/**
	 * Shows the search button for any non-empty text, including spaces, and hides it again when
	 * the text is cleared.
	 */
	@Override
    public void afterTextChanged(Editable editable) {
		if (TextUtils.isEmpty(editable.toString())) {
			titleRightButton.setVisibility(View.GONE);
		}
		else {
			titleRightButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only afterTextChanged is needed, so this hook and onTextChanged do nothing.
	 */
	@Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
