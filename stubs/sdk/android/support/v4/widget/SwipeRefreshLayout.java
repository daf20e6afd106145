// Stand-in for the support library's SwipeRefreshLayout (served only inside AARs): a frame around
// one scrollable child; pulling down while the child is at its top starts a refresh.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY = -1;

	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setColorSchemeResources(int... colorResIds) {
	}

	public void setProgressViewOffset(boolean scale, int start, int end) {
	}

	/** Watches every move of a gesture, also after the list has taken it from the layout. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		View child = getChildCount() > 0 ? getChildAt(0) : null;
		if (!isEnabled() || refreshing || child == null || child.canScrollVertically(-1))
			downY = -1;
		else if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			downY = event.getY();
		else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0
				&& event.getY() - downY > getResources().getDisplayMetrics().density * 64) {
			downY = -1;
			refreshing = true;
			if (listener != null)
				listener.onRefresh();
		}
		return super.dispatchTouchEvent(event);
	}
}
