package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.R;

class InfoTypeChoiceListener implements android.content.DialogInterface.OnClickListener {

//    对话框2
	final RFillInInformationActivity activity;

	InfoTypeChoiceListener(RFillInInformationActivity rfillininformationactivity) {
		super();
		activity = rfillininformationactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Choice 0 selects the student type with roleCode "1" and choice 1 the working type with
		// "3". The school and organisation labels change to match.
		if (which == 0) {
			activity.roleTypeView.setText(R.string.student_typt);
			activity.roleCode = "1";
			activity.schoolLabel.setText(activity.getString(R.string.fillininfo_school));
			activity.gradeLabel.setText(activity.getString(R.string.fillininfo_senior));
		} else
		if (which == 1) {
			activity.roleTypeView.setText(R.string.profession_acquit_job);
			activity.roleCode = "3";
			activity.schoolLabel.setText(activity.getString(R.string.fillininfo_organisation));
			activity.gradeLabel.setText(activity.getString(R.string.fillininfo_technician));
		}
	}
}
