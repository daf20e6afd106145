/*
 * Sideways adapter view that builds only the rows covering its width. Each layout pass turns the
 * wanted offset nextX (from setSelection, the fling Scroller or a data change) into a shift dx
 * from currentX. It then drops rows pushed past either edge into removedViews, adds rows at both
 * ends reusing those views, and places the rows from displayOffset. leftViewIndex and
 * rightViewIndex bracket the adapter positions on screen, and maxX is learnt only when the last
 * row is added. A HorizontalListDataObserver is registered on the adapter, and
 * HorizontalListRelayoutRunnable is posted to lay out again.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * List laid out left to right, scrolled and flung sideways; rows leaving the view are reused.
 * leftViewIndex is the adapter position just before the first child, nextX the scroll offset
 * wanted at the next layout.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	int leftViewIndex;
	int nextX;
	boolean dataChanged;
	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemSelectedListener onItemSelectedListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;

	private int rightViewIndex;
	private int currentX;
	private int maxX;
	private int displayOffset;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private final LinkedList<View> removedViews = new LinkedList<View>();
	private final DataSetObserver observer = new HorizontalListDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
	}

	private synchronized void init() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		// The scroll limit stays unknown until fillList builds the last adapter row, so until then
		// scrolling forward has no bound.
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter a) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = a;
		adapter.registerDataSetObserver(observer);
		// Drops every row and starts again from position 0 with the new adapter.
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that the row at position is the first shown (or as far as the list goes). */
	@Override
	public void setSelection(int position) {
		if (getChildCount() > 0) {
			synchronized (this) {
				// Assumes every row is as wide as the first child. Example: rows 100 wide, 10
				// rows, view 350 wide, position 8 gives min(800, 1000 - 350) = 650, so the list
				// stops at its end.
				int width = getChildAt(0).getWidth();
				nextX = Math.min(position * width, Math.max(0, adapter.getCount() * width - getWidth()));
			}
			requestLayout();
		}
	}

	/** Lays the rows out again after the adapter's rows changed size or number. */
	public void refresh() {
		post(new HorizontalListRelayoutRunnable(this));
	}

	synchronized void reset() {
		init();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Keeps the current scroll offset across a data change but rebuilds every row from
		// scratch.
		if (dataChanged) {
			int oldX = currentX;
			init();
			removeAllViewsInLayout();
			nextX = oldX;
			dataChanged = false;
		}
		// While a fling runs, the scroller's current position overrides nextX.
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// dx is positive when content moves right, back toward the start. Example: currentX 300
		// and nextX 250 give dx 50, so rows shift 50 px right.
		int dx = currentX - nextX;
		// Order matters: removal and filling test child edges shifted by dx, and only
		// positionItems then moves the children.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		// Keeps laying out frame by frame until the fling ends.
		if (!scroller.isFinished()) {
			post(new HorizontalListRelayoutRunnable(this));
		}
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// AT_MOST lets each row take the width it wants, up to the view's size.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	private void fillList(int dx) {
		View last = getChildAt(getChildCount() - 1);
		int edge = last != null ? last.getRight() : 0;
		// Right side: keeps adding rows while the shifted right edge of the last row is still
		// inside the view.
		while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, -1);
			edge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// currentX + edge is the content width up to the last row, and subtracting the
				// view width gives the furthest scroll. Example: currentX 0, edge 1200, width 480
				// gives maxX 720.
				maxX = Math.max(0, currentX + edge - getWidth());
			}
			rightViewIndex++;
		}
		View first = getChildAt(0);
		edge = first != null ? first.getLeft() : 0;
		// Left side: adds earlier rows at index 0 while a gap shows at the left, moving
		// displayOffset left by each new row's width so positionItems starts there.
		while (edge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, 0);
			edge -= child.getMeasuredWidth();
			leftViewIndex--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A row whose right edge would land at or left of 0 goes to the reuse queue, and
		// displayOffset advances past it so the remaining rows keep their places.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removedViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViews.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// displayOffset is the left edge of the first child, so shifting it by dx moves all
			// rows together.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event even when a child handled it, so downs and flings over
		// rows still reach it.
		return gestureDetector.onTouchEvent(ev) || handled;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// Starts from nextX with the velocity negated, because a leftward finger fling scrolls
			// forward; the range is bounded to 0..maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	boolean handleDown(MotionEvent e) {
		// A new touch stops a running fling.
		scroller.forceFinished(true);
		return true;
	}
}
