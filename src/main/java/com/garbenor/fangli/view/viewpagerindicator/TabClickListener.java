/*
 * On a tab click, switches the indicator's ViewPager to that tab. Tapping the tab that is already
 * current also notifies the tab select listener. Either way, the tab's compound drawables are
 * cleared and it redraws.
 */
package com.garbenor.fangli.view.viewpagerindicator;

import android.view.View;

class TabClickListener implements View.OnClickListener{
  final TabPageIndicator indicator;

  TabClickListener(TabPageIndicator indicator) {
    this.indicator = indicator;
  }

  @Override
  public void onClick(View v) {
    final TabView t = (TabView)v;
    final int oldIndex = indicator.viewPager.getCurrentItem();
    final int newIndex = t.getIndex();
    indicator.viewPager.setCurrentItem(newIndex);
    if( oldIndex == newIndex && indicator.tabSelectListener != null ){
      indicator.tabSelectListener.onTabSelected(newIndex);
    }
    t.setCompoundDrawables(null,null,null,null);
    t.postInvalidate();
  }
}
