/*
 * Builds the row of genre buttons in tabLayout2 from a list carried in a message. On what 1 with a
 * non-null list it clears old buttons and adds one bold, wrap-content button per genre, using the
 * genre id as view id and its name as text. The button whose id matches keywordFour is shown
 * selected with white text; the rest stay unselected. Each gets a GenreButtonClickListener2
 * sharing the list.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;

import com.garbenor.fangli.R;
import com.garbenor.vyanke.model.VideoGenre;

import java.util.List;

class GenreButtonHandler extends Handler {

	final SingleCoursewareDetailActivity activity;
	
	GenreButtonHandler(SingleCoursewareDetailActivity activity)
	{
		this.activity = activity;
	}	 
	
	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			// Cast only for what 1; other messages leave msg.obj untouched.
			List<VideoGenre> genres = (List<VideoGenre>) msg.obj;
			if (genres != null) {
				// Old children are removed first so repeated messages don't stack duplicate rows.
				if (activity.tabLayout2.getChildCount() != 0) {
					activity.tabLayout2.removeAllViews();
				}

				for (int j = 0; j < genres.size(); j++) {
					Button genreButton = new Button(activity);
					LayoutParams layoutParams = new LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

					genreButton.setLayoutParams(layoutParams);
					// GenreButtonClickListener2 finds buttons again by this id.
					genreButton.setId(genres.get(j).getId());
					genreButton.setText(genres.get(j).getName());

					genreButton.setTextSize(16);
					genreButton.setPadding(5, 5, 5, 5);

					LayoutParams marginParams = new LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					marginParams.setMargins(0, 2, 4, 0);
					// Replaces the params set above, adding a 2-pixel top and 4-pixel right
					// margin.
					genreButton.setLayoutParams(marginParams);
					genreButton.getPaint().setFakeBoldText(true);
					genreButton.setTypeface(Typeface
							.defaultFromStyle(Typeface.BOLD));
					genreButton.setBackground(activity.getResources().getDrawable(R.drawable.unselected_btn_bg));
					// An empty keywordFour means no genre is selected; keywordFour must not be
					// null, or equals throws.
					if (!"".equals(activity.keywordFour) && activity.keywordFour.equals(genres.get(j).getId()+"")) {
						
						genreButton.setBackground(activity.getResources().getDrawable(R.drawable.selected_btn_bg));
						genreButton.setTextColor(Color.WHITE);
						
					}		
					
					genreButton.setOnClickListener(new GenreButtonClickListener2(this,genres));
					activity.tabLayout2.addView(genreButton);// 添加进布局
				}
			}
		}
	}

	
	
}
