/*
 * After each fling that GuideGalleryStudy handles, passes the selected position, folded into the
 * ImageAdapter.imgs range, to the SoundRecordingActivity set through setImageActivity, so that
 * screen can mark the matching item.
 */
package com.garbenor.vyanke.imagegallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garbenor.fangli.activity.SoundRecordingActivity;

/**
 * The one-picture-per-fling gallery of GuideGalleryStudy whose flings also move the dots of the
 * sound recording screen.
 */
public class GuideGallery extends GuideGalleryStudy {

	private SoundRecordingActivity imageActivity;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActivity(SoundRecordingActivity activity) {
		imageActivity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean handled = super.onFling(e1, e2, velocityX, velocityY);
		if (imageActivity != null) {
			// The modulo maps a position past the array back into it, so with 5 images position 7
			// selects item 2.
			imageActivity.selectGalleryItem(getSelectedItemPosition() % ImageAdapter.imgs.length);
		}
		return handled;
	}
}
