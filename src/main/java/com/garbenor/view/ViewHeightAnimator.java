/*
 * Animates one view's layout height between 0 and its measured full height, posting itself on the
 * owning BaseEditView for each step. The constructor measures the view once to set targetHeight
 * and assumes the view starts shown. animateShow and animateHide start the Scroller's y axis from
 * the current height. run writes the y value into the height until the Scroller finishes. A
 * delayed show goes through ShowDelayedTask.
 */
package com.garbenor.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ViewHeightAnimator implements Runnable{

	public boolean shown;//是否处于显示状态
	public Scroller scroller;
	public final View animatedView;
	public Runnable delayedTask;
	/**
	 * Set once in the constructor; later content changes are not measured again.
	 */
	public int targetHeight;//view完整显示时的高度
	
	final BaseEditView editView;
	/**
	 * 该控制显示高度动画的辅助类
	 * @param editView 所属的编辑视图
	 * @param animatedView 动画执行对象
	 */
	public ViewHeightAnimator(BaseEditView editView,View animatedView) {
		super();
		this.editView = editView;
		scroller = new Scroller(editView.getContext());
		delayedTask = new ShowDelayedTask(this);
		this.animatedView = animatedView;
		measureView(this.animatedView);
		targetHeight = this.animatedView.getMeasuredHeight();
		// Assumes the view starts visible, so the first animateHide takes effect.
		shown = true;
	}
	
	/**
	 * 测量view的尺寸
	 * @param view
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Measure
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}
	
	/**
	 * 展开view的动画，delayed为true时延迟200毫秒执行
	 * @param delayed
	 */
	public void animateShow(boolean delayed){
		if(delayed){
			// The delayed path only posts; the shown flag changes 200 ms later.
			editView.postDelayed(delayedTask, 200);
		}else{
			shown = true;
			//生成滚动动画
			scroller.startScroll(0, animatedView.getHeight(), 0, targetHeight - animatedView.getHeight());
			editView.post(this);
		}
	}
	
	/**
	 * 收起view，animated为true时带动画，否则直接把高度设为0
	 * @param animated
	 */
	public void animateHide(boolean animated){
		// Drops a pending delayed show first, so it cannot reopen the view after the hide.
		editView.removeCallbacks(delayedTask);
		if(shown){
			shown = false;
			if(animated){
				// Shrinks from the current height down to 0.
				scroller.startScroll(0, animatedView.getHeight(), 0, 0 - animatedView.getHeight());
				editView.post(this);
			}else{
				// Stops any queued animation step, so a stale step cannot restore a nonzero height
				// after the jump to 0.
				editView.removeCallbacks(this);
				ViewGroup.LayoutParams layoutParams = animatedView.getLayoutParams();
				layoutParams.height = 0;
				animatedView.setLayoutParams(layoutParams);
			}
		}
	}

	@Override
	public void run() {
		//如果滚动没有停止 则需要持续执行滚动
		if(scroller.computeScrollOffset()){
			ViewGroup.LayoutParams layoutParams = animatedView.getLayoutParams();
			// getCurrY carries the height, and the last step writes the exact final value.
			layoutParams.height =  scroller.getCurrY();
			animatedView.setLayoutParams(layoutParams);
			// Reposts with no delay, so it runs once per pass of the message loop until the
			// Scroller is done.
			editView.post(this);
		}
	}
}
