/*
 * Image span whose drawable size follows a scale factor. setScale sets the drawable's bounds,
 * getSize reports their width and stretches the line metrics, and draw centers the drawable
 * vertically. setScale must run before layout for the scaled size to be used.
 */
package com.zalsaro.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.garbenor.fangli.FLApplication;

public class ScaledImageSpan extends ImageSpan{
	
	private double scale = 1.0;
	
	public ScaledImageSpan(Drawable b) {
		super(b);
	}
	
	public void setScale(double v) {
		this.scale = v;
		int w = getDrawable().getIntrinsicWidth();
		int h = getDrawable().getIntrinsicHeight();
		
		// Example: if dipToPx(60) returns 120 and v is 1.0, then w = (int)(120 * 0.34 * 1.0) = 40.
		w = (int)(FLApplication.dipToPx(w)*0.34*v);
		h = (int)(FLApplication.dipToPx(h)*0.34*v);
		
		if(getDrawable() != null)
			getDrawable().setBounds(0, 0, w, h);
	}
	
	@Override   
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {   
		Drawable b = getDrawable();
		canvas.save();
		// Centers the drawable in the line: with top 0, bottom 60 and a drawable 40 high, transY =
		// (60 - 40)/2 + 0 = 10.
		int transY = ((bottom - top) - b.getBounds().bottom)/2+top;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
		}   
	@Override   
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {    
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			drHeight += (int)(FLApplication.dipToPx(40)*0.34*scale);
			// Descent minus ascent equals twice drHeight/2, so the line takes the padded drawable
			// height whatever the font: with fontHeight 40 and drHeight 60, ascent is -40 and
			// descent is 20.
			int top = drHeight / 2 - fontHeight / 4;
			int bottom = drHeight / 2 + fontHeight / 4;
			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}
		return rect.right;
	}
}
