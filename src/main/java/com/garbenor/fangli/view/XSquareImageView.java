/*
 * ImageView whose height follows its measured width while square is true, which is the default.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XSquareImageView extends ImageView
{

	private boolean square = true;
	
	public XSquareImageView(Context context)
	{
		super(context);
	}
	
	public XSquareImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public XSquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setSquare(boolean square)
	{
		this.square = square;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(square)
		{
			// After normal measuring, a 120 x 80 result becomes 120 x 120.
			setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
		}
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
