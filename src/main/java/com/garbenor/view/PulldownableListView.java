/*
 * A ListView whose header can be pulled down from above its first row. A negative top padding
 * hides the header. onInterceptTouchEvent notes where a pull may start and settles the header on
 * release. onTouchEvent turns half of each downward finger move into extra padding. Releases and
 * the expand or collapse calls animate the padding through a Scroller that ScrollTask drives. The
 * header counts as expanded when, outside a drag, its padding reaches restPadding; that fires
 * onPulldownReached and the listener.
 */
package com.garbenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.Scroller;

public abstract class PulldownableListView extends ListView{
	
	/**
	 * Pulling starts once accumulatedDrag, the sum of halved downward moves, exceeds this value.
	 * Nothing here assigns it, so it stays 0 unless a subclass sets it.
	 */
	protected float pullThreshold;//下拉多大才算操作
	
	protected float lastY;//上次触摸的Y坐标
	protected float accumulatedDrag;//累计的下拉距离
	protected boolean pullStarted;//是否从列表顶部开始了下拉
	protected boolean dragging;//是否在拖动中
	protected boolean pulling;//是否正在拉出header
	/**
	 * Holds the scrollbar setting saved when a pull starts; it is restored when the pull ends.
	 */
	protected boolean scrollbarEnabledBackup;//滚动条设置
	protected boolean headerVisible = true;//是否显示header
	/**
	 * Only setHeaderPadding sets this, and collapseHeader clears it. While it is set, ACTION_DOWN
	 * does not arm a new pull.
	 */
	protected boolean headerExpanded;//header是否已展开
	
	/**
	 * Every padding that setHeaderPadding writes is clamped between minPadding and maxPadding.
	 */
	protected int maxPadding;//最大放大的动画padding
	protected int minPadding;//最小放大动画padding
	protected int restPadding;//该view本来的padding

	protected View headerView;//上面的view
	
	protected Scroller scroller;//动画工具 模拟动画
	/**
	 * ScrollTask reposts itself every 16 ms and feeds the Scroller's x value into
	 * setHeaderPadding.
	 */
	protected Runnable scrollTask;//执行滚动动画的任务
	
	protected PulldownListener pulldownListener;
	

	public PulldownableListView(Context context) {
		super(context);
		scrollTask = new ScrollTask(this);
		// initHeader calls the abstract createHeaderView and getExtraHeight during construction,
		// before a subclass's constructor body and field initializers run. Their implementations
		// must not rely on subclass state.
		initHeader();
	}
	
	public PulldownableListView(Context context,AttributeSet attrs) {
		super(context, attrs);
		scrollTask = new ScrollTask(this);
		initHeader();
	}
	
	protected abstract View createHeaderView();
	
	private void initHeader() {
		scroller = new Scroller(getContext());
		headerView = createHeaderView();
		// As a list header, this view is position 0, which the pull-start check in
		// onInterceptTouchEvent relies on.
		this.addHeaderView(headerView);
		// Measures by hand because the header is not laid out yet, so this is the only way to know
		// its height.
		measureView(headerView);
		restPadding = headerView.getPaddingTop();
		int measuredHeight = headerView.getMeasuredHeight();
		// This works out to restPadding + getExtraHeight(). minPadding moves the header up by its
		// own height so it is fully hidden. For example, height 60, rest 10 and extra 40 give max
		// 50 and min -50.
		maxPadding = measuredHeight + restPadding + getExtraHeight() - measuredHeight;//初始化最大padding的高度
		minPadding = restPadding - measuredHeight;
		setHeaderPadding(minPadding);
		setHeaderDividersEnabled(false);
	}
	
	
	public void setPulldownListener(PulldownListener l){
		pulldownListener = l;
	}
	
	public void setHeaderVisible(boolean visible){
		// While the header is not visible, a released pull always collapses rather than expands.
		headerVisible = visible;
		if(visible){
			headerView.setVisibility(View.VISIBLE);
		}else{
			headerView.setVisibility(View.GONE);
		}
	}
	
	protected abstract void onPulldownReached();
	
	protected abstract int getExtraHeight();
	
	protected void setHeaderPadding(int newPadding){
		if (newPadding > maxPadding) 
			newPadding = maxPadding;
		else if(newPadding < minPadding)
			newPadding = minPadding;
		int oldPadding = headerView.getPaddingTop();
		// If the clamped value equals the current padding, nothing happens and no callbacks fire.
		if (oldPadding != newPadding){
			headerView.setPadding(headerView.getPaddingLeft(), newPadding, headerView.getPaddingRight(), headerView.getPaddingBottom());
			// Passing restPadding with a finger down does not count. Only a change that lands
			// exactly on it outside a drag does, such as the last step of an expandHeader
			// animation.
			if(!dragging && headerView.getPaddingTop() == restPadding){
				headerExpanded = true;
				onPulldownReached();
				if(pulldownListener != null){
					pulldownListener.onPulldown(this);
				}
			}
			onPaddingChanged(newPadding, oldPadding);
		}
	}
	
	/**
	 * A hook for subclasses, called after each real change with the clamped new value and the old
	 * one; it does nothing here.
	 */
	protected void onPaddingChanged(int padding,int oldPadding){
		
	}
	
	protected void scrollHeaderTo(int target){
		int padding = headerView.getPaddingTop();
		// Only the Scroller's x axis carries the padding. Going from 30 to a target of 10 animates
		// x from 30 by -20.
		scroller.startScroll(padding, 0, target - padding, 0);	//生成一个滚动动画
		post(scrollTask);	//执行滚动任务
	}
	
	protected abstract void onPulldownFinished();
	
	public void expandHeader(){
		// The expanded flag is not set here; setHeaderPadding sets it when the animation reaches
		// restPadding.
		if(!headerExpanded){
			scrollHeaderTo(restPadding);
		}
	}
	
	public void collapseHeader(){
		if(headerExpanded){
			headerExpanded = false;
			hideHeader();
			// This runs as soon as the hide animation starts, not when it ends.
			onPulldownFinished();
		}
	}
	
	protected void hideHeader(){
		scrollHeaderTo(minPadding);
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Starts as true so that a release ending a pull is intercepted instead of reaching the
		// list.
		boolean handled = true;
		// While a header animation runs, every event goes to the list unchanged.
		if (scroller.isFinished()){
			// Only ACTION_DOWN on a collapsed header can arm a pull. Other events are checked only
			// for a release.
			if(headerExpanded || ev.getAction() != MotionEvent.ACTION_DOWN){
				if(ev.getAction() == MotionEvent.ACTION_CANCEL || 
						ev.getAction() == MotionEvent.ACTION_UP ||
						ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dragging = false;
					pullStarted = false;
					accumulatedDrag = 0;
					if(pulling){
						pulling = false;
						setVerticalScrollBarEnabled(scrollbarEnabledBackup);
						if(ev.getAction() == MotionEvent.ACTION_UP){
							if(headerVisible){
								// Padding not beyond restPadding collapses the header. Beyond it,
								// the header springs back to restPadding and becomes expanded.
								// With rest 10, a release at 5 hides it and a release at 35
								// animates it to 10.
								if(headerView.getPaddingTop() <= restPadding){
									hideHeader();
								}else{
									expandHeader();
								}
							}else{
								hideHeader();
							}
						}else{
							// CANCEL and OUTSIDE snap the header straight to minPadding with no
							// animation.
							setHeaderPadding(minPadding);
						}
					}else{
						handled = super.onInterceptTouchEvent(ev);
					}
				}else{
					handled = super.onInterceptTouchEvent(ev);
				}
			}else if(getFirstVisiblePosition() == 0 && !pullStarted){
				pullStarted = true;
				lastY = ev.getY();
				handled = super.onInterceptTouchEvent(ev);
			}else{
				handled = super.onInterceptTouchEvent(ev);
			}
		}else{
			handled = super.onInterceptTouchEvent(ev);
		}
		return handled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final float y = ev.getY();
		boolean handled = true;
		final int action = ev.getAction();
		int paddingTop = 0;
		float dea = 0;
		
		if (scroller.isFinished()) {
			if (action == MotionEvent.ACTION_MOVE) {
				// Marks a drag so that setHeaderPadding holds back the expanded callbacks until
				// the finger lifts.
				dragging = true;
				//从顶部开始下拉
				if(pullStarted && !pulling){
					// Halving the movement gives the pull resistance: a move from y=100 to y=140
					// yields 20.
					dea = (y - lastY) / 2;
					lastY = y;
					//如果大于0需要模拟一个滚动效果
					if(dea > 0){
						if((accumulatedDrag += dea) > pullThreshold){	//达到开始出现拉拽动画状态
							scrollbarEnabledBackup = isVerticalScrollBarEnabled();
							setVerticalScrollBarEnabled(false);
							// Once past the threshold, the parent is told not to intercept, so
							// later moves stay in this view.
							ViewParent vp = getParent();
							if(vp != null){
								vp.requestDisallowInterceptTouchEvent(true);
							}
							
							// Sending the list a CANCEL ends its own scroll and press handling
							// before the header takes over.
							ev.setAction(MotionEvent.ACTION_CANCEL);
							super.onTouchEvent(ev);//取消列表自身的触摸处理
							pulling = true;
						}
						// Consumes the move even below the threshold, so the list does not scroll
						// while a pull builds up.
						return handled;
					}else if(dea < 0){
						// An upward move drops the pull and falls through to normal list
						// scrolling.
						accumulatedDrag = 0;	
						pullStarted = false;
					}
				}
				//如果已经在下拉的过程中了
				if(pulling){
					dea = (y - lastY) / 2;
					lastY = y;
					paddingTop = headerView.getPaddingTop();
					int newPadding =((int)(paddingTop + dea));
					if(dea > 0){
						// Growth applies only below maxPadding and shrinking only above
						// minPadding; setHeaderPadding still clamps the result.
						if(paddingTop < maxPadding){
							setHeaderPadding(newPadding);
						}
						return handled;
					}else if(dea < 0){//  代表手指往上推了 得往回收了
						if(paddingTop > minPadding){
							setHeaderPadding(newPadding);
						}
					}
					// Every move during a pull is consumed, so the list does not scroll.
					return handled;
				}
			}else if(action == MotionEvent.ACTION_CANCEL || 
					action == MotionEvent.ACTION_UP ||
					action == MotionEvent.ACTION_OUTSIDE){	//抬起手指 或者触摸被取消
				dragging = false;
				pullStarted = false;
				accumulatedDrag = 0;
				if(pulling){
					pulling = false;
					setVerticalScrollBarEnabled(scrollbarEnabledBackup);
					// Uses the same settling rules as onInterceptTouchEvent, so a release ends the
					// pull whichever method gets it.
					if(action == MotionEvent.ACTION_UP){
						if(headerVisible){
							if(headerView.getPaddingTop() <= restPadding){
								hideHeader();
							}else{
								expandHeader();
							}
						}else{
							hideHeader();
						}
					}else{
						setHeaderPadding(minPadding);
					}
					return handled;
				}
			}
			// Moves that are not part of a pull, and releases that end no pull, get normal list
			// handling.
			handled = super.onTouchEvent(ev);
		}else{
			handled = super.onTouchEvent(ev);
		}
		
		return handled;
	}
	
	/**
	 * 测量view的尺寸
	 * @param view
	 */
	public static void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		// A view that is not yet attached may have no layout params; the default is match width
		// and wrap height.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Parent spec 0 means unspecified with size 0, so a fixed width is enforced exactly and
		// match or wrap widths stay unconstrained.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// Only a positive fixed height is enforced. 0, match and wrap all measure unbounded to get
		// the natural content height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}
	

}
