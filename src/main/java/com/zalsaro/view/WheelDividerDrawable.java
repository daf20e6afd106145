/*
 * Draws two horizontal lines that frame the picker's selected row, at the top and bottom of row
 * itemOffset, across the middle two-thirds of screenWidth, using the picker's paint.
 */
package com.zalsaro.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable {
	
	final WheelPickerView picker;
	WheelDividerDrawable(WheelPickerView picker) {
		this.picker = picker;
	}
	
	@Override
	public void draw(Canvas canvas) {
		// For example, itemHeight 50 and itemOffset 2 give lines at y 100 and 150, and a
		// screenWidth of 600 makes them run from x 100 to x 500.
		final int top = picker.itemHeight * picker.itemOffset;
		final int bottom = picker.itemHeight * (picker.itemOffset + 1);
		canvas.drawLine(picker.screenWidth * 1 / 6, top, picker.screenWidth * 5 / 6, top, picker.paint);
		canvas.drawLine(picker.screenWidth * 1 / 6, bottom, picker.screenWidth * 5 / 6, bottom, picker.paint);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}
	
}
