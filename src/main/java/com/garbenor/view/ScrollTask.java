package com.garbenor.view;

class ScrollTask implements Runnable {
	final PulldownableListView listView;
	
	ScrollTask(PulldownableListView listView) {
		this.listView = listView;
	}

	/**
	 * 真正执行动画的地方
	 */
	@Override
	public void run() {
		//如果滚动没有结束 则需要持续滚动
		if (listView.scroller.computeScrollOffset()) {
			// Padding goes through setHeaderPadding, so it is clamped and the pulldown callbacks
			// can fire.
			listView.setHeaderPadding(listView.scroller.getCurrX());	//获得当前的x滚动距离
			// Reposts once per frame until computeScrollOffset returns false.
			listView.postOnAnimation(this);	//注定会一直执行该方法 直到滚动结束
		}
	}
}
