/*
 * Bound to one tab index. A click on an unselected tab stores it as the widget's selection and
 * notifies the TabSelectListener with byClick true. A click on the selected tab does nothing.
 */
package com.garbenor.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	
	final TabWidgetEx tabWidget;
	
	private final int tabIndex;
	
	TabClickListener(TabWidgetEx tabWidget, int tabIndex) {
		super();
		this.tabWidget = tabWidget;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onClick(View v) {
		if(tabWidget.selectedIndex != tabIndex){
			tabWidget.selectedIndex = tabIndex;
			if(tabWidget.tabSelectListener != null){
				tabWidget.tabSelectListener.onTabSelected(tabIndex, true);
			}
		}
	}

}
