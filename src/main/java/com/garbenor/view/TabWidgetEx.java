package com.garbenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of tabs: a tap on a child selects it and tells the TabSelectListener.
 */
public class TabWidgetEx extends LinearLayout {

	int selectedIndex = -1;
	TabSelectListener tabSelectListener;

	public TabWidgetEx(Context context) {
		super(context);
	}

	public TabWidgetEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabSelectListener(TabSelectListener listener) {
		tabSelectListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(new TabClickListener(this, i));
		}
	}
}
