/*
 * Clears the search box when a touch is released over the clear icon at its right end.
 */
package com.garbenor.fangli.activity;

import android.view.MotionEvent;
import android.view.View;

class ClearTextTouchListener implements android.view.View.OnTouchListener {

	ClearTextTouchListener(BuyVideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		// 抬起时点在右侧清除图标上则清空输入
		if (activity.clearIcon != null && motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			activity.bounds = activity.clearIcon.getBounds();
			int i = (int) motionevent.getRawX();
			// A release counts as a hit only when the raw x lies within one icon width of the
			// input's right edge. With right 600 and icon width 40, any x above 560 clears the
			// text.
			if (i > activity.searchInput.getRight() - 1 * activity.bounds.width())
			{
				activity.searchInput.setText("");
				// Turning the event into ACTION_CANCEL keeps the EditText from treating the
				// release as a normal tap; returning false still passes the event on.
				motionevent.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return false;
	}

	final BuyVideoSearchActivity activity;
}
