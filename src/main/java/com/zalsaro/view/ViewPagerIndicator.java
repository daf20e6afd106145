package com.zalsaro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalsaro.R;

/**
 * Indicator used by ViewPager
 */
public class ViewPagerIndicator extends View {

	/** Style of indicator */
	private int indicatorStyle = 0;
	/** Total count of indicators*/
	private int count;
	/** Index of current selected view */
	private int currentIndex = 0;
	/** Space between two indicators */
	private float spacing;
	/**
	 * Half the bitmap height; it sets both the slot size and the circle radius.
	 */
	private float radius;

	/** Picture when the indicator is not set as circle */
	private Bitmap normalBitmap;
	private Bitmap selectedBitmap;
	
	/** Color when indicator is circle */
	private int normalColor;
	private int selectedColor;

	/** 
	 * Constructor that is called when inflating a view from XML. This
	 * constructor is called when a view is being constructed from an XML file,
	 * supplying attributes that were specified in the XML file. Here we also read
	 * custom attributes from XML file.
	 */
	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array =
				context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
		// Both branches load the same bitmaps and then force the style to 0, so only the bitmap
		// branch of onDraw ever runs.
		this.indicatorStyle = array.getInt(6, 0);
		if (indicatorStyle == 0) {
			normalBitmap =
					BitmapFactory.decodeResource(context.getResources(),
							R.drawable.page_indicator_unfocused);
			selectedBitmap =
					BitmapFactory
							.decodeResource(context.getResources(), R.drawable.page_indicator_focused);
			// Integer division runs before the widening, so a 9 px bitmap gives a radius of 4.
			this.radius = normalBitmap.getHeight() / 2;
		} else { // The indicator is set to draw circle.
			normalBitmap =
					BitmapFactory.decodeResource(context.getResources(),
							R.drawable.page_indicator_unfocused);
			selectedBitmap =
					BitmapFactory
							.decodeResource(context.getResources(), R.drawable.page_indicator_focused);
			this.radius = normalBitmap.getHeight() / 2;
			this.indicatorStyle = 0;
		}
		// Attribute index 0 is the count, defaulting to 1, and index 1 is the spacing, defaulting
		// to 9.
		count = array.getInteger(0, 1);
		spacing = array.getDimension(1, 9);
		array.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;
		if (specMode != MeasureSpec.EXACTLY) {
			// Natural width is the padding, plus count slots two radii wide, plus count minus 1
			// gaps, plus one pixel. For example, 3 dots of radius 4 with spacing 9 give 24 + 18 +
			// 1 = 43 plus padding.
			int width =
					(int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * spacing + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(width, specSize);
			} else {
				result = width;
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;
		if (specMode != MeasureSpec.EXACTLY) {
			// Natural height is one dot diameter plus padding plus one pixel.
			int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(height, specSize);
			} else {
				result = height;
			}
		}
		return result;
	}

	public void setCount(int count) {
		this.count = count;
		// Resets the selection so it cannot point past a shorter count.
		currentIndex = 0;
		invalidate();
	}

	public void setCurrentIndex(int index) {
		// Clamped into the range 0 to count minus 1; with a count of 0 the result is 0.
		currentIndex = Math.max(Math.min(index, count - 1), 0);
		invalidate();
	}

	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		float offsetX =
				 (getWidth() - (count * 2 * radius + (count - 1) * spacing)) / 2;
		for (int i = 0; i < count; i++) {
			if(indicatorStyle == 0){
				float x = offsetX + getPaddingLeft() + i * (radius * 2 + spacing);
				float y = getPaddingTop();
				if (i == currentIndex) {
					canvas.drawBitmap(selectedBitmap, x, y, paint);
				} else {
					canvas.drawBitmap(normalBitmap, x, y, paint);
				}
			}else{
				if (i == currentIndex){
					paint.setColor(selectedColor);
				}else {
					paint.setColor(normalColor);
				}
				canvas.drawCircle(offsetX + getPaddingLeft() + radius + i * (radius * 2 + spacing),
						 (getHeight()) / 2, radius, paint);
			}
		}
	}

}
