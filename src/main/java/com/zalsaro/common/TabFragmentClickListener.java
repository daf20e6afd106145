/*
 * Handles a click on one TabFragment title: it notifies the tab select listener, scrolls the strip
 * toward the tab, switches the pager, and moves the blue title and the icon from the previous tab
 * to this one. It shares currentIndex, selectedTabId and the views with its TabFragment.
 */
package com.zalsaro.common;

import android.view.View;
import android.widget.TextView;

import com.zalsaro.R;

class TabFragmentClickListener implements View.OnClickListener {
    final TabFragment fragment;
    final int index;
    final TabItem tab;
    final int tabCount;

    TabFragmentClickListener(TabFragment fragment, int index, TabItem tab, int tabCount) {
        this.fragment = fragment;
        this.index = index;
        this.tab = tab;
        this.tabCount = tabCount;
    }

    @Override
    public void onClick(View v) {
        if (fragment.tabSelectListener != null) {
            this.fragment.tabSelectListener.onTabSelected(index);
        }
        //tab滑动
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int offset = 0;

        // Offset is the summed width of the tabs before this one: with widths 100, 120 and 90 and
        // index 2 it is 220, and the strip scrolls to 110.
        for(int i = 0; i < index; ++i) {
            View child = fragment.tabStrip.getChildAt(i);
            offset += child.getWidth();
        }

        fragment.tabScroller.scrollTo(offset - 110, location[1]);
        fragment.selectedTabId = tab.getTabId();
        // false switches the page without the smooth-scroll animation.
        fragment.viewPager.setCurrentItem(index, false);
        if (tabCount > fragment.currentIndex) {
            fragment.tabStrip
                    .getChildAt(fragment.currentIndex)
                    .findViewById(R.id.tab_icon)
                    .setVisibility(View.INVISIBLE);
        }
        ((TextView) fragment.tabStrip
                .getChildAt(fragment.currentIndex)
                .findViewById(R.id.tv_title))
                .setTextColor(fragment.getResources().getColor(
                        R.color.color_black));
        ((TextView) fragment.tabStrip
                .getChildAt(index)
                .findViewById(R.id.tv_title))
                .setTextColor(fragment.getResources().getColor(
                        R.color.color_blue));
        fragment.tabStrip.getChildAt(index)
                .findViewById(R.id.tab_icon).setVisibility(View.VISIBLE);
        // Updated last, because the steps above still need the old value to find the previously
        // selected tab.
        fragment.currentIndex = index;
    }
}
