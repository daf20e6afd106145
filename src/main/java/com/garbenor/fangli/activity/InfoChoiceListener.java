/*
 * Handles the gender choice dialog: choice 0 shows the male label and sets genderCode "1", and
 * choice 1 shows the female label and sets "2".
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.R;

class InfoChoiceListener implements android.content.DialogInterface.OnClickListener {

	final RFillInInformationActivity activity;

	InfoChoiceListener(RFillInInformationActivity rfillininformationactivity) {
		super();
		activity = rfillininformationactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {  //对话框1
		// Any other which value leaves both the label and genderCode unchanged.
		if (which == 0) {
			activity.genderView.setText(activity.getString(R.string.male));
			activity.genderCode = "1";
		} else
		if (which == 1) {
			activity.genderView.setText(activity.getString(R.string.female));
			activity.genderCode = "2";
		}
	}
}
