// Stand-in for Android-PullToRefresh's PullToRefreshBase: a header above the refreshable view, shown
// while refreshing; pulling down at the top past the header's height starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final TextView mHeader;
	private final T mRefreshableView;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing, mScrollingWhileRefreshing;
	private float mDownY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(0, 24, 0, 24);
		// The header keeps this one label in this stub, where the library switches between pull,
		// release and refreshing labels with an icon.
		mHeader.setText("Loading...");
		addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its first row at the top, so a pull down means refresh. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
		mScrollingWhileRefreshing = enabled;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	public final int getHeaderSize() {
		return mHeader.getHeight();
	}

	public final void setRefreshing() {
		if (!mRefreshing) {
			mRefreshing = true;
			requestLayout();
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onRefresh(this);
			}
		}
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mHeader.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The header is shown or hidden at once through negative top padding, unlike the library,
		// which scrolls it smoothly into and out of view.
		int top = mRefreshing ? 0 : -mHeader.getMeasuredHeight();
		if (getPaddingTop() != top) {
			setPadding(0, top, 0, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mRefreshing && !mScrollingWhileRefreshing) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = isReadyForPull() ? event.getY() : -1;
		}
		return mDownY >= 0 && event.getAction() == MotionEvent.ACTION_MOVE && event.getY() - mDownY > 8;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mDownY >= 0) {
			if (event.getY() - mDownY > mHeader.getHeight()) {
				setRefreshing();
			}
			mDownY = -1;
		}
		return mDownY >= 0 || mRefreshing;
	}
}
