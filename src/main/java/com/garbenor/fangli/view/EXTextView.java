/*
 * Draws a text view over a filled rounded rectangle whose colour can be changed; the default is
 * red and the corner radii are 5 dp.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garbenor.util.DensityUtils;

public class EXTextView extends TextView{

	private RectF rect;
	private Paint paint;
	private int radiusX;
	private int radiusY;
	private int bgColor;
	
	public EXTextView(Context context) {
		super(context);
		initPaint();
	}
	
	public EXTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public EXTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	protected void initPaint(){
		bgColor = Color.RED;
		paint = new Paint();
		paint.setAntiAlias(true);
		// 5 dp is converted to pixels for the screen density. Both radii are equal, so the corners
		// are circular arcs.
		radiusX = DensityUtils.dipToPixel(getContext(), 5);
		radiusY = radiusX;
	}
	
	public void setBgColor(int color){
		bgColor = color;
		// invalidate schedules a redraw, so the new colour shows on the next draw pass.
		invalidate();
	}
	@Override
	public void draw(Canvas canvas) {	
		//先画圆角背景，再画文字
		rect = new RectF(0,0,this.getWidth(),this.getHeight());
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(bgColor);
		// The rectangle is rebuilt from the current width and height on every draw, so it follows
		// size changes without extra bookkeeping.
		canvas.drawRoundRect(rect, radiusX, radiusY, paint);
		
		super.draw(canvas);
	}
	
	
	
}
