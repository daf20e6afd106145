/*
 * Handles a click on one TabPagerActivity title: switches the pager to that index without
 * animation, hides the old tab's icon and turns its title black, shows this tab's icon with a blue
 * title, and stores the index as selectedIndex.
 */
package com.zalsaro.common;

import android.view.View;
import android.widget.TextView;

import com.zalsaro.R;

class TabPagerClickListener implements View.OnClickListener {
    final TabPagerActivity activity;
    final int index;

    TabPagerClickListener(TabPagerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * 点击标签事件处理
     */
    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(index, false);
        activity.tabStrip
                .getChildAt(activity.selectedIndex)
                .findViewById(R.id.tab_icon)
                .setVisibility(
                        View.INVISIBLE);
        ((TextView) activity
                .tabStrip
                .getChildAt(
                        activity.selectedIndex)
                .findViewById(R.id.tv_title))
                .setTextColor(activity.getResources().getColor(
                        R.color.color_black));
        activity.tabStrip.getChildAt(index)
                .findViewById(R.id.tab_icon).setVisibility(View.VISIBLE);
        ((TextView) activity.tabStrip.getChildAt(index)
                .findViewById(R.id.tv_title)).setTextColor(activity
                .getResources().getColor(R.color.color_blue));
        // Set last, because the reset above reads the old value; clicking the selected tab again
        // resets and re-highlights it, so it stays selected.
        activity.selectedIndex = index;
    }
}
