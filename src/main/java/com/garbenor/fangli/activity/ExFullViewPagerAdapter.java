/*
 * Builds one zoomable image page per file path in the list, decoding the file when the page is
 * created and sending taps to the activity's click handler; the pager's dropped pages are removed
 * from the container again.
 */
package com.garbenor.fangli.activity;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garbenor.fangli.view.android.GestureImageView;

import java.util.ArrayList;

/**
 * Pages the local picture files of one chat folder; a tap on a page goes to the activity.
 */
class ExFullViewPagerAdapter extends PagerAdapter {

	final ExFullViewPictureActivity activity;
	private final ArrayList pictures;

	ExFullViewPagerAdapter(ExFullViewPictureActivity activity, ArrayList pictures) {
		this.activity = activity;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GestureImageView view = new GestureImageView(activity);
		view.setOnClickListener(activity);
		// Decodes the whole file on the UI thread each time the page is instantiated; a file that
		// cannot be decoded gives a null bitmap.
		view.setImageBitmap(BitmapFactory.decodeFile((String) pictures.get(position)));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object of each page is the view itself, as instantiateItem returns it.
		return view == object;
	}
}
