/*
 * Activity base that shows tabs above a ViewPager. onCreate binds the strip, the pager and its
 * container, so setTabs must be called after it. setTabs inflates one equally wide tab view per
 * TabItem, gives each title a TabPagerClickListener, and asks the subclass for one fragment per
 * tab through createFragment; the click listener then moves the highlight and selectedIndex.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;

import java.util.ArrayList;
import java.util.List;

/*
 * tab + viewpager
 */
public abstract class TabPagerActivity extends BaseActivity {

    // viewPager
    ViewPager viewPager;
    // tabstrip
    ViewGroup tabStrip;
    private View pagerContainer;
    int selectedIndex = 0;

    /**
     * createFragment:抽象类抽象方法
     */
    public abstract MenuFragment createFragment(String pageUrl, int tabId,
            int pageType);

    /**
     * tabs赋值操作
     */
    @SuppressLint("InflateParams")
    public void setTabs(List tabs) {
        tabStrip.removeAllViews();
        int size = tabs.size();
        List fragments = new ArrayList();

        for (int i = 0; i < size; ++i) {
            TabItem tab = (TabItem) tabs.get(i);
            View vg = LayoutInflater.from(this.getContext()).inflate(
                    R.layout.tab_pager_item, null);
            // Width 0 with weight 1 gives every tab an equal share of the strip's width.
            vg.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
            final TextView title = (TextView) vg.findViewById(R.id.tv_title);

            if (i == 0) {
                title.setTextColor(getResources().getColor(R.color.color_blue));
            }
            ImageView icon = (ImageView) vg.findViewById(R.id.tab_icon);
            icon.setVisibility(View.INVISIBLE);
            title.setText(tab.getTitle());
            // The icon follows selectedIndex, which setTabs does not reset, while the blue title
            // above always marks the first tab.
            if (i == selectedIndex) {
                icon.setVisibility(View.VISIBLE);
            }

            title.setOnClickListener(new TabPagerClickListener(this, i));
            tabStrip.addView(vg);
            fragments.add(createFragment(tab.getPageUrl(), tab.getTabId(),
                    tab.getPageType()));
        }

        // With no tabs, no adapter is set and the container keeps its visibility.
        if (fragments.size() > 0) {
            viewPager.setAdapter(new FragmentListAdapter(
                    getSupportFragmentManager(), fragments));
            pagerContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerContainer = findViewById(R.id.download_container);
        tabStrip = (ViewGroup) findViewById(R.id.tab_strip);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps up to four pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(4);
    }
}
