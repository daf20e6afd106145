/*
 * A ScrollView whose scrolling can be switched off at runtime through setScrollEnabled.
 */
package com.zalsaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private boolean scrollEnabled = true;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnabled(boolean enable) {
		scrollEnabled = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled it never intercepts, so child views receive the whole touch stream.
		return scrollEnabled ? super.onInterceptTouchEvent(ev) : false;
	}
}
