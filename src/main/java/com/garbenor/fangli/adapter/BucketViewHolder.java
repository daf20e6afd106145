/*
 * Caches a bucket row's four child views so a recycled row can be rebound without lookups.
 */
package com.garbenor.fangli.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder{
	
	final BucketListAdapter adapter;
	
	BucketViewHolder(BucketListAdapter adapter){
		this.adapter = adapter;
	}
	
	ImageView thumbnailView;
	ImageView badgeView;
	TextView nameView;
	TextView countView;
}
