/*
 * Draws its adapter's texts as rows one fifth of the view's height, with the current row centered
 * between two lines and shifted by scrollingOffset. Touches go to the gesture detector, and an up
 * event that the detector does not consume calls justify. scrollBy moves currentItem by whole rows
 * and keeps the leftover pixels in scrollingOffset. justify then animates that leftover away
 * through the scroller and the handler's messages.
 */
package com.garbenor.fangli.adapter.wheeladapte;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Wheel picker showing five rows of its adapter's texts, the middle one current. It is dragged and
 * flung (WheelGestureListener), animated by WheelScrollHandler, and settles on a whole row.
 */
public class WheelViewMain extends View {

	private static final int VISIBLE_ITEMS = 5;

	WheelAdapter adapter;
	int currentItem;
	int scrollingOffset;
	int lastScrollY;
	boolean isScrollingPerformed;
	boolean isCyclic;
	Scroller scroller;
	final Handler animationHandler = new WheelScrollHandler(this);
	private final GestureDetector gestureDetector;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelViewMain(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	int getItemHeight() {
		// At least 1, so the divisions by row height never divide by zero before layout, when the
		// height is 0.
		return Math.max(1, getHeight() / VISIBLE_ITEMS);
	}

	void clearMessages() {
		// Both message kinds are dropped, so only one chain of animation steps runs at a time.
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	/** what 0 steps a fling and justifies after it; 1 steps the justifying scroll. */
	void scheduleScroll(int what) {
		clearMessages();
		animationHandler.sendEmptyMessage(what);
	}

	void startScrolling() {
		isScrollingPerformed = true;
	}

	void finishScrolling() {
		isScrollingPerformed = false;
		invalidate();
	}

	/** Scrolls what is left of a row back or on, so a whole row sits in the middle. */
	void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		// Only a row that exists in the offset's direction, or a cyclic wheel, lets a large
		// leftover carry on to the next row.
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemCount() - 1;
		// A leftover past half a row becomes the rest of the way to the neighbouring row, e.g.
		// with a row height of 40, an offset of 25 becomes -15.
		if ((isCyclic || canMove) && Math.abs(offset) > itemHeight / 2f) {
			offset += offset < 0 ? itemHeight : -itemHeight;
		}
		// An offset of one pixel or less is zeroed instead of animated.
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, 400);
			scheduleScroll(1);
		} else {
			scrollingOffset = 0;
			finishScrolling();
		}
	}

	/** Moves the content by delta pixels (down is positive), changing the current row per row height. */
	void scrollBy(int delta) {
		if (adapter == null || adapter.getItemCount() == 0) {
			return;
		}
		int count = adapter.getItemCount();
		int itemHeight = getItemHeight();
		scrollingOffset += delta;
		// Counts the whole rows crossed, with division truncating toward zero, e.g. with a height
		// of 40, an offset of 95 gives 2 rows and leaves 15 pixels.
		int rows = scrollingOffset / itemHeight;
		// A positive offset (content moved down) moves to earlier items.
		int pos = currentItem - rows;
		if (isCyclic) {
			// Wraps in both directions, e.g. with 10 items, -3 becomes 7.
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// At an end, the row count is cut to the rows that reach that end, so the offset keeps
			// the rest.
			rows = currentItem;
			pos = 0;
		} else if (pos >= count) {
			rows = currentItem - count + 1;
			pos = count - 1;
		}
		currentItem = pos;
		scrollingOffset -= rows * itemHeight;
		// Past the first or last item, the overshoot is capped at one row either way.
		if (!isCyclic && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
			scrollingOffset = Math.max(-itemHeight, Math.min(itemHeight, scrollingOffset));
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only an up event the detector did not consume is justified here.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		int count = adapter.getItemCount();
		paint.setTextSize(itemHeight * 0.5f);
		float middle = getHeight() / 2f;
		// Draws one extra row above and below the five visible ones (i from -3 to 3), so rows
		// sliding in by the offset appear.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : 0xff999999);
			// Adding a third of the text size lowers the baseline, so the text sits about centered
			// in its row.
			float y = middle + i * itemHeight + scrollingOffset + paint.getTextSize() / 3;
			canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y, paint);
		}
		paint.setColor(0xffcccccc);
		// These two lines mark the top and bottom edges of the middle row.
		canvas.drawLine(0, middle - itemHeight / 2f, getWidth(), middle - itemHeight / 2f, paint);
		canvas.drawLine(0, middle + itemHeight / 2f, getWidth(), middle + itemHeight / 2f, paint);
	}
}
