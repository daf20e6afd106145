package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.garbenor.core.CoreActions;

class UserDetailEditListener implements DialogInterface.OnClickListener {
	
	final com.garbenor.core.EventMessage data;
	final EditText input;
	final UserDetailinfoActivity activity;
	UserDetailEditListener(UserDetailinfoActivity activity,com.garbenor.core.EventMessage data,EditText input){
		this.activity = activity;
		this.data = data;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button sends the field id from the event's first argument with
		// the typed text, then shows loading.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.pushEvent(CoreActions.updateInfo, data.getArg(0),
					input.getText().toString());
			activity.showLoading();
		}
		
	}

}
