/*
 * Caches a school row's logo and name views, together with the owning SchoolListAdapter.
 */
package com.garbenor.fangli.adapter;

import android.widget.TextView;

import com.garbenor.view.RoundAngleImageView;

class SchoolViewHolder {
	
	final SchoolListAdapter owner;
	
	RoundAngleImageView logoView;
	TextView nameView;
	
	SchoolViewHolder(SchoolListAdapter owner) {
		this.owner = owner;
	}
}
