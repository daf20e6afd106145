/*
 * Draws one bar whose width is the view width divided by the page count and whose left follows
 * position plus scroll offset. Scrolling resets the paint to opaque. When the pager settles, a
 * FadeRunnable is posted after 300 ms.
 */
package com.garbenor.fangli.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the current page of a ViewPager that follows the scroll and, when fades is set,
 * fades out once the pager rests.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	boolean fades = true;
	/**
	 * One tenth of full alpha, 25 in integer division.
	 */
	int fadeBy = 0xff / 10;
	private ViewPager viewPager;
	private int position;
	private float offset;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xffff7000);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		float width = (float) getWidth() / count;
		// Example: width 300, 3 pages, position 1 and offset 0.5 give a bar 100 wide starting at
		// 150.
		float left = width * (position + offset);
		canvas.drawRect(left, 0, left + width, getHeight(), paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.position = position;
		offset = positionOffset;
		// A faded bar becomes fully visible again as soon as the pages move.
		paint.setAlpha(0xff);
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Each idle state posts a new runnable; earlier ones are not removed.
			postDelayed(new FadeRunnable(this), 300);
		}
	}
}
