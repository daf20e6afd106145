/*
 * Horizontally scrolling row of tabs kept in step with a ViewPager. setViewPager makes this the
 * pager's page-change listener and builds one equal-weight TabView per page from the adapter's
 * titles. Taps go through TabClickListener, and onPageSelected colours the current tab and scrolls
 * it to the middle. Tabs are rebuilt only in notifyDataSetChanged, so it has to run again when the
 * adapter's pages change.
 */
package com.garbenor.fangli.view.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Row of tabs titled by the pager adapter's page titles; a tap turns the pager and the pager's
 * page marks its tab.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	ViewPager viewPager;
	TabSelectListener tabSelectListener;
	int maxTabWidth;
	private final LinearLayout tabLayout;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Replaces any listener already on the pager. UnderlinePageIndicator.setViewPager does the
		// same, so only the later of the two hears page changes.
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/** Builds one tab per page of the pager's adapter. */
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		// setViewPager has to run first, because viewPager is read here without a check.
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TabView tab = new TabView(this, getContext());
			tab.index = i;
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new TabClickListener(this));
			// Width 0 with weight 1 shares the row equally, and setFillViewport stretches the row
			// to the view when the tabs fit.
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		onPageSelected(viewPager.getCurrentItem());
		requestLayout();
	}

	/** With more than two tabs, a tab takes at most 40% of the width. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = tabLayout.getChildCount();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 1000 with 5 tabs gives 400, 2 tabs give 500 each, and no tabs gives -1.
		maxTabWidth = count > 2 ? (int) (width * 0.4f) : (count > 0 ? width / count : -1);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TabView tab = (TabView) tabLayout.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? 0xffff7000 : 0xff666666);
			if (i == position) {
				// Centres the selected tab by taking its left minus half the free space. Example:
				// a 400 view and a tab at 600 that is 100 wide scroll to 450.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
