package com.garbenor.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class XSwingBottomInAnimationAdapter extends SwingBottomInAnimationAdapter{

	public XSwingBottomInAnimationAdapter(BaseAdapter baseAdapter) {
		// Defaults to a 100 ms delay between items and a 300 ms animation.
		super(baseAdapter,100,300);
	}

	public XSwingBottomInAnimationAdapter(BaseAdapter baseAdapter, long animationDelayMillis) {
		super(baseAdapter, animationDelayMillis, 300);
	}
	
	public XSwingBottomInAnimationAdapter(BaseAdapter baseAdapter, long animationDelayMillis, long animationDurationMillis) {
		super(baseAdapter, animationDelayMillis, animationDurationMillis);
	}
	
	@Override
	protected Animator getAnimator(ViewGroup parent, View view) {
		// Items slide up from their own height to 0; a view not yet measured reports height 0, so
		// 500 pixels is used to keep the slide visible.
		return ObjectAnimator.ofFloat(view, "translationY", new float[]{view.getHeight()==0?500:view.getHeight(), 0});
	}
}
