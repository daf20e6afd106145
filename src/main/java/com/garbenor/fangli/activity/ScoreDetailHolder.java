/*
 * Caches the two text views of a score detail row; ScoreDetailAdapter keeps it as the row's tag.
 */
package com.garbenor.fangli.activity;

import android.widget.TextView;

class ScoreDetailHolder {
	
	final ScoreDetailAdapter adapter;
	
	TextView titleText;
	TextView valueText;

	ScoreDetailHolder(ScoreDetailAdapter scoredetailadapter) {
		super();
		adapter = scoredetailadapter;
	}
	
}
