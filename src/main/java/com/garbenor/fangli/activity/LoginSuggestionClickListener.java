/*
 * Click handler on the login screen that starts SuggestionActivity from the login activity.
 */
package com.garbenor.fangli.activity;

import android.content.Intent;
import android.view.View;

import com.zalsaro.setting.SuggestionActivity;

class LoginSuggestionClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginSuggestionClickListener(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SuggestionActivity.class));
	}

}
