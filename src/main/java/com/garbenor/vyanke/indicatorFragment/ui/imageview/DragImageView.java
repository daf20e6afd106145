package com.garbenor.vyanke.indicatorFragment.ui.imageview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.garbenor.fangli.view.android.GestureImageView;

/**
 * Full-screen picture that grows out of the thumbnail it was opened from (transformIn), can be
 * dragged and zoomed, and closes its activity on a tap.
 */
public class DragImageView extends GestureImageView {

	private int originalWidth;
	private int originalHeight;
	private int originalX;
	private int originalY;
	private int screenWidth;
	private int screenHeight;
	private boolean transformPending;

	public DragImageView(Context context) {
		super(context);
	}

	public void setmActivity(final Activity activity) {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/** Size and screen position of the thumbnail the picture grows from. */
	public void setOriginalInfo(int width, int height, int x, int y) {
		originalWidth = width;
		originalHeight = height;
		originalX = x;
		originalY = y;
	}

	public void setScreen_W(int width) {
		screenWidth = width;
	}

	public void setScreen_H(int height) {
		screenHeight = height;
	}

	/** Runs the grow animation once the view has its size. */
	public void transformIn() {
		transformPending = true;
		requestLayout();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (transformPending && w > 0 && h > 0) {
			transformPending = false;
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(new ScaleAnimation(Math.max(originalWidth, 1) / (float) w, 1f,
					Math.max(originalHeight, 1) / (float) h, 1f));
			set.addAnimation(new TranslateAnimation(originalX, 0, originalY, 0));
			set.setDuration(300);
			startAnimation(set);
		}
	}
}
