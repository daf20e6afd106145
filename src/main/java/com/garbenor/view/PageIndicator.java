/*
 * Draws one circle per page in a centred row, coloured by whether it is the current page. Each
 * setter stores its value and invalidates the view so the row is redrawn.
 */
package com.garbenor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the current one drawn in the selected colour.
 */
public class PageIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int selectedColor = 0xff333333;
	private int unselectedColor = 0xffaaaaaa;
	private int pageCount;
	private int currentPage;

	public PageIndicator(Context context) {
		super(context);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
		invalidate();
	}

	public void setUnselectedColor(int color) {
		unselectedColor = color;
		invalidate();
	}

	public void setNormalColor(int color) {
		setUnselectedColor(color);
	}

	public void setPageCount(int count) {
		pageCount = count;
		invalidate();
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		invalidate();
	}

	/** Dots of the view's height, a dot apart, centred. */
	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is a quarter of the height and the centres are four radii apart, leaving a
		// gap one dot wide. For example, height 20, width 100 and three pages give radius 5, step
		// 20, and dots at x 30, 50 and 70.
		float radius = getHeight() / 4f;
		float step = radius * 4;
		float x = (getWidth() - step * (pageCount - 1)) / 2f;
		for (int i = 0; i < pageCount; i++, x += step) {
			paint.setColor(i == currentPage ? selectedColor : unselectedColor);
			canvas.drawCircle(x, getHeight() / 2f, radius, paint);
		}
	}
}
