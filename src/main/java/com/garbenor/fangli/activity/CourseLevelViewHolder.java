/*
 * Holds one course level row's views and fills them from a Course_Levle.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.Course.Course_Levle;

public class CourseLevelViewHolder {

	private TextView levelText;
	private ImageView coverImage;
	private TextView titleText;

	public CourseLevelViewHolder(View view) {
		levelText = (TextView) view.findViewById(R.id.levelText);
		coverImage = (ImageView) view.findViewById(R.id.imageCover);
		titleText = (TextView) view.findViewById(R.id.tvTitle);
	}

	public void bindLevel(Course_Levle level) {
		// The sort value gets an "lv" prefix, so a sort of 3 shows as lv3.
		levelText.setText("lv" + level.getSort());

		CoreApplication.displayImage(coverImage, level.getPic(),
				R.drawable.default_img);
		titleText.setText(level.getTitle());
	}

}
