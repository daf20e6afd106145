/*
 * Handles a tap on one of the genre buttons built by GenreButtonHandler. It resets every genre
 * button to the unselected background and black text, stores the tapped view's id as keywordFour,
 * and pushes eventId135 with all five keywords.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.vyanke.model.VideoGenre;

import java.util.List;

class GenreButtonClickListener2 implements OnClickListener {

	final GenreButtonHandler handler;
	final List<VideoGenre> genres;
	
	GenreButtonClickListener2(GenreButtonHandler handler, List<VideoGenre> genres)
	{
		this.handler = handler;
		this.genres = genres;
	}
	
	@Override
	public void onClick(View view) {
		
		// Buttons are looked up by genre id, which the handler set as each button's view id.
		for (int i = 0; i < genres.size(); i++) {
			Button genreButton = (Button) handler.activity
					.findViewById(genres.get(i).getId());
			genreButton
					.setBackground(handler.activity.getResources()
							.getDrawable(R.drawable.unselected_btn_bg));
			genreButton.setTextColor(Color.BLACK);
		}
		handler.activity.keywordFour = view.getId() + "";
		handler.activity.pushEvent(EventCodes.eventId135, handler.activity.keywordOne, handler.activity.keywordTwo, handler.activity.keywordThree, handler.activity.keywordFour,handler.activity.keywordFive);
		// secondTabButton is also shown unselected once a genre is picked.
		handler.activity.secondTabButton.setBackground(handler.activity.getResources().getDrawable(R.drawable.unselected_btn_bg));
		handler.activity.secondTabButton.setTextColor(Color.BLACK);
	}
	
}
