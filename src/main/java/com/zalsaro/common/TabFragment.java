/*
 * Fragment base that shows a scrollable strip of tabs above a ViewPager, plus a content panel, a
 * message panel and a toggle button. bindViews looks up every view, so it must run before setTabs,
 * setActionListener or updatePanels; selectCurrentTab skips when the strip is unbound. setTabs
 * builds one tab view and one subclass fragment per TabItem, and gives each title a
 * TabFragmentClickListener that reads and writes currentIndex, selectedTabId and the views here.
 * selectedTabId carries a chosen tab across setTabs calls, and selectCurrentTab replays a click on
 * it.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.R;

import java.util.ArrayList;
import java.util.List;

public abstract class TabFragment extends MenuFragment {

    HorizontalScrollView tabScroller;
    ViewGroup tabStrip;
    ViewPager viewPager;
    private ImageView actionButton;
    TabSelectListener tabSelectListener;
    private View contentPanel;
    private View tabContainer;
    private View toggleButton;
    private View messagePanel;
    /**
     * Index of the highlighted tab; setTabs resets it to 0 and the click listener moves it.
     */
    int currentIndex = 0;
    private boolean expanded = false;
    /**
     * Id of the tab to select, set by setSelectedTabId and by each tab click; setTabs matches it
     * to find selectedPosition.
     */
    int selectedTabId = 0;
    private int selectedPosition = 0;
    private List fragments = new ArrayList();

    public abstract MenuFragment createFragment(String pageUrl, int tabId,
            int pageType);

    public void setActionListener(View.OnClickListener listener) {
        // A null listener is ignored and leaves the button as it was.
        if (listener != null) {
            actionButton.setOnClickListener(listener);
            actionButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // 内容持有
        contentPanel = view.findViewById(R.id.content_panel);
        // 消息持有
        messagePanel = view.findViewById(R.id.message_panel);
        // 切换按钮
        toggleButton = view.findViewById(R.id.toggle_button);
        toggleButton.setOnClickListener(new ActionButtonClickListener(this));
        tabScroller = (HorizontalScrollView) view
                .findViewById(R.id.scroller);
        tabScroller.setSmoothScrollingEnabled(true);
        // tab持有
        tabContainer = view
                .findViewById(R.id.tab_container);
        tabStrip = (ViewGroup) view.findViewById(R.id.scroll_tab_strip);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The pages go through the activity's fragment manager, which finds their pager by id.
        viewPager.setId(View.generateViewId());
        actionButton = (ImageView) view.findViewById(R.id.action_button);
        viewPager.setOffscreenPageLimit(4);
    }

    @SuppressLint("InflateParams")
    public void setTabs(List tabs) {
        tabStrip.removeAllViews();
        currentIndex = 0;
        selectedPosition = 0;
        tabScroller.scrollTo(0, 0);
        List pageFragments = new ArrayList();
        fragments.clear();
        int size = tabs.size();

        for (int i = 0; i < size; ++i) {
            TabItem tab = (TabItem) tabs.get(i);

            // If several tabs share the id, the last one wins; with no match selectedPosition
            // stays 0.
            if (selectedTabId == tab.getTabId()) {
                selectedPosition = i;
            }

            View vg = LayoutInflater.from(this.getContext()).inflate(
                    R.layout.tab_pager_item, null);
            final TextView title = (TextView) vg.findViewById(R.id.tv_title);

            if (i == 0) {
                // Only the first tab starts blue, matching currentIndex 0, which the check below
                // also gives the icon.
                title.setTextColor(getResources().getColor(R.color.color_blue));
            }
            ImageView icon = (ImageView) vg.findViewById(R.id.tab_icon);
            icon.setVisibility(View.INVISIBLE);
            title.setText(tab.getTitle());
            if (i == currentIndex) {
                icon.setVisibility(View.VISIBLE);
            }

            title.setOnClickListener(new TabFragmentClickListener(this, i,
                    tab, size));
            tabStrip.addView(vg);
            pageFragments.add(createFragment(tab.getPageUrl(), tab.getTabId(),
                    tab.getPageType()));
        }

        if (pageFragments.size() > 0) {
            // With no tabs, no adapter is set and the tab container keeps its visibility.
            viewPager.setAdapter(new FragmentStateListAdapter(
                    getFragmentManager(), pageFragments));
            tabContainer.setVisibility(View.VISIBLE);
        }

    }

    public void setExpanded(boolean expanded) {
        // Only stores the flag; updatePanels must be called afterwards to show it.
        this.expanded = expanded;
    }

    public void setSelectedTabId(int tabId) {
        // Zero or negative ids are ignored, so setSelectedTabId(0) keeps the previous choice.
        if (tabId > 0) {
            this.selectedTabId = tabId;
        }

    }

    public void updatePanels(boolean isSelfComment) {
        // A self comment while collapsed shows only the message panel; expanded shows the content
        // panel; otherwise the content hides behind the toggle, which is the only case where the
        // toggle shows.
        if (isSelfComment && !expanded) {
            messagePanel.setVisibility(View.VISIBLE);
            contentPanel.setVisibility(View.GONE);
            toggleButton.setVisibility(View.GONE);
        } else {
            messagePanel.setVisibility(View.GONE);
            if (expanded) {
                contentPanel.setVisibility(View.VISIBLE);
                toggleButton.setVisibility(View.GONE);
            } else {
                contentPanel.setVisibility(View.GONE);
                toggleButton.setVisibility(View.VISIBLE);
            }
        }

    }

    public void selectCurrentTab() {
        if (tabStrip != null) {
            View childAt = tabStrip.getChildAt(selectedPosition);
            if (childAt != null) {
                TextView title = (TextView) childAt
                        .findViewById(R.id.tv_title);
                if (childAt != null) {
                    // Clicking the title runs TabFragmentClickListener, so selection, paging and
                    // highlight change as on a real tap.
                    title.performClick();
                }
            }

        }
    }

}
