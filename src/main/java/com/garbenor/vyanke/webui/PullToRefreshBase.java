/*
 * Stacks a header TextView above the subclass's view in a vertical layout and runs a pull-down
 * refresh from touch events. onInterceptTouchEvent takes over the gesture once the finger moves
 * down past the touch slop while the child shows its top and no refresh runs; onTouchEvent then
 * makes the header half the drag, capped at twice its full height. Letting go at full height or
 * more keeps the header open as "refreshing" and calls onPullDownToRefresh; otherwise it closes.
 * onPullDownRefreshComplete ends the refresh and closes the header.
 */
package com.garbenor.vyanke.webui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.util.DensityUtils;

/**
 * Holds a view that refreshes when pulled down from its top: the header follows the finger and,
 * released past its height, stays showing "refreshing" and tells the OnRefreshListener until
 * onPullDownRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/**
		 * Only onPullDownToRefresh is called from this class.
		 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header;
	/**
	 * Full header height, 50 dp; a release with the half-drag at or past this starts a refresh.
	 */
	private final int headerHeight;
	private final int touchSlop;
	private OnRefreshListener<T> listener;
	private CharSequence lastUpdatedLabel;
	/**
	 * Y of the last ACTION_DOWN; every drag distance is measured from it.
	 */
	private float downY;
	/**
	 * True while this view owns the current gesture, so its touch events go to onTouchEvent.
	 */
	private boolean pulling;
	/**
	 * Set from a release past the threshold until onPullDownRefreshComplete; while set, no new
	 * pull can start.
	 */
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerHeight = DensityUtils.dipToPixel(context, 50);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		// Height 0 keeps the header hidden until a pull opens it.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Runs inside this constructor, before the subclass's own field initializers and
		// constructor body, so createRefreshableView cannot rely on them.
		refreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 lets the view fill whatever the header leaves.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its top, so that a pull down means refresh. */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
	}

	public void onPullDownRefreshComplete() {
		// Cleared before the height change so the label set for height 0 is the pull text, not the
		// refreshing one.
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(params);
		// Refreshing wins; otherwise the label says release at full height or more and pull below
		// it.
		int text = refreshing ? R.string.pull_to_refresh_refreshing_label
				: height >= headerHeight ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label;
		// The last-updated text, when set, goes on a second line under the state label.
		header.setText(lastUpdatedLabel == null ? getContext().getText(text)
				: getContext().getText(text) + "\n" + lastUpdatedLabel);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			// Each new gesture starts unclaimed, so a pull is judged afresh.
			pulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && isReadyForPullDown()
				&& ev.getY() - downY > touchSlop) {
			pulling = true;
		}
		// Returning true takes the rest of the gesture from the child, which then gets
		// ACTION_CANCEL.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return false;
		}
		// Half the drag, never below 0: with a 100 px header (50 dp at density 2) a 240 px drag
		// gives 120, shown as min(120, 200) = 120 px, and letting go there starts a refresh.
		int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			setHeaderHeight(Math.min(pulled, headerHeight * 2));
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			pulling = false;
			// ACTION_CANCEL never starts a refresh, even past the threshold; it only closes the
			// header.
			if (pulled >= headerHeight && ev.getAction() == MotionEvent.ACTION_UP) {
				refreshing = true;
				setHeaderHeight(headerHeight);
				if (listener != null) {
					listener.onPullDownToRefresh(this);
				}
			} else {
				setHeaderHeight(0);
			}
		}
		// Every event of a claimed gesture is consumed here.
		return true;
	}
}
