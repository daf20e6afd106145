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
	public void onClick(DialogInterface dialoginterface, int i) {  //对话框1
		if (i == 0) {
			activity.genderView.setText(activity.getString(R.string.male));
			activity.genderCode = "1";
		} else
		if (i == 1) {
			activity.genderView.setText(activity.getString(R.string.female));
			activity.genderCode = "2";
		}
	}
}
