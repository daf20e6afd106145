/*
 * A ScrollView picker that stacks item rows in one LinearLayout and colors the row under the
 * selection band. onScrollChanged recolors the rows on each scroll step and plays a sound when the
 * highlighted row changes. Lifting a finger records the scroll position and posts
 * WheelSnapRunnable after 50 ms, and notifySelected reports selectedIndex to the listener.
 */
package com.zalsaro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsaro.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class WheelPickerView extends ScrollView {

	private List items = new ArrayList();
	private Context context;
	private OnItemPickedListener listener;
	private Runnable scrollChecker;
	
	int screenWidth;

	/**
	 * notifySelected subtracts this from selectedIndex to get the reported position, and
	 * updateItemColors adds it to the count of rows scrolled past.
	 */
	int itemOffset = 2;
	private int visibleCount = 5;
	int selectedIndex = 1;

	int lastScrollY = 0;
	int itemHeight = 0;
	/**
	 * This starts equal to itemOffset, so reaching index 2 plays no sound until another index has
	 * played.
	 */
	private int lastPlayedIndex = 2;
	private boolean soundEnabled = true;

	Paint paint;
	private LinearLayout container;


	/**Constructor*/
	public WheelPickerView(Context context) {
		super(context);
		init(context);
	}
	/**Constructor*/
	public WheelPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public WheelPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	

	/**
	 * Initialize the WheelPickerView
	 */
	private void init(Context context) {
		this.context = context;

		// set the vertical scroll bar is not displayed
		setVerticalScrollBarEnabled(false);

		// get screen width and set up the paint
		screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.text_green_2));
		paint.setStrokeWidth(2f); // size of border

		// add LinearLayout to display view
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		this.addView(container);

		scrollChecker = new WheelSnapRunnable(this);
	}

	/** record the scroll position and check it again after a short delay */
	final void scheduleScrollCheck() {
		lastScrollY = getScrollY();
		postDelayed(scrollChecker, 50);
	}

	/**
	 * set the color indicates selected item
	 */
	private void updateItemColors(int top) {
		int offset = itemOffset;
		// itemHeight must be above zero here, since it divides top. Scrolling more than half a row
		// rounds up: with itemHeight 40 and offset 2, top 90 (remainder 10) highlights index 4,
		// and top 110 (remainder 30) highlights index 5.
		int index = top / itemHeight + offset;
		int remainder = top % itemHeight;
		int divided = top / itemHeight;

		if (remainder == 0) {
			index = divided + offset;
		} else {
			if (remainder > itemHeight / 2) {
				index = divided + offset + 1;
			}
		}

		int childSize = container.getChildCount();
		for (int i = 0; i < childSize; i++) {
			TextView itemView = (TextView) container.getChildAt(i);
			// A null child stops the loop and leaves later rows uncolored.
			if (itemView == null) {
				return;
			}
			if (index == i) {
				if (soundEnabled && this.lastPlayedIndex != index) {
					this.lastPlayedIndex = index;
					playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN);
				}

				itemView.setTextColor(getResources().getColor(R.color.text_green_2));
			} else {
				itemView.setTextColor(getResources().getColor(R.color.text_gray_3));
			}
		}
	}

	@Override
	public void fling(int velocityY) {
		// Halving the velocity shortens how far each fling travels.
		super.fling(velocityY / 2);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		// The argument is ignored, so the background is always the divider drawable.
		super.setBackgroundDrawable(new WheelDividerDrawable(this));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateItemColors(t);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.screenWidth = w;
		// Passing null only reinstalls the divider drawable after the size changes.
		this.setBackgroundDrawable(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			this.scheduleScrollCheck();
		}
		return super.onTouchEvent(ev);
	}
	
	/**notify the listener of the selected option*/
	final void notifySelected() {
		if (listener != null) {
			// items must hold a String at selectedIndex; with offset 2, selectedIndex 3 reports
			// position 1.
			listener.onResult(selectedIndex - this.itemOffset, (String) this.items.get(selectedIndex));
		}			
	}
}
