/*
 * On any message, copies the picker choices from the activity's static fields into its text views.
 * The area shows only when province, city and area are all set, joined as "province-city-area".
 * School and grade each show when set; an unset choice leaves its text unchanged.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Shows on the profile screen the area, school and grade that the picker screens handed back.
 */
class RefreshHandler extends Handler {
	final UserInfoActivity activity;

	RefreshHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (UserInfoActivity.provinceBean != null && UserInfoActivity.cityBean != null
				&& UserInfoActivity.areaBean != null) {
			activity.areaText.setText(UserInfoActivity.provinceBean.getName() + "-"
					+ UserInfoActivity.cityBean.getName() + "-" + UserInfoActivity.areaBean.getName());
		}
		if (UserInfoActivity.schoolBean != null) {
			activity.schoolText.setText(UserInfoActivity.schoolBean.getName());
		}
		if (UserInfoActivity.courseBean != null) {
			activity.gradeText.setText(UserInfoActivity.courseBean.getName());
		}
	}
}
