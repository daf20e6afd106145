package com.garbenor.vyanke.indicatorFragment.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garbenor.fangli.view.viewpagerindicator.TabPageIndicator;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.DensityUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen of tabs over pages: initViews asks supplyTabs for the tabs and shows them under the
 * screen's layout, one page per tab, each page the view of that tab's fragment. Called again, it
 * builds the pages anew from supplyTabs and keeps the tab in sight.
 */
public abstract class IndicatorFragmentActivity extends BaseActivity {

	private TabPageIndicator indicator;
	private ViewPager pager;

	/** Fills tabs with TabInfo and returns the index of the tab shown first. */
	protected abstract int supplyTabs(List tabs);

	public void initViews() {
		final List tabs = new ArrayList();
		int current = supplyTabs(tabs);
		if (pager == null) {
			LinearLayout root = (LinearLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
			indicator = new TabPageIndicator(this);
			pager = new ViewPager(this);
			root.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DensityUtils.dipToPixel(this, 40)));
			root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		} else {
			current = pager.getCurrentItem();
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return tabs.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return ((TabInfo) tabs.get(position)).name;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = ((TabInfo) tabs.get(position)).createView(container);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		pager.setCurrentItem(current, false);
		indicator.setViewPager(pager);
	}

	/**
	 * One tab: its title, and the fragment class made with (data, activity) when it has such a
	 * constructor, else with none.
	 */
	public static class TabInfo {
		final int id;
		final String name;
		final Class fragmentClass;
		final Object data;
		final Activity activity;

		public TabInfo(int id, String name, Class fragmentClass, Object data, Activity activity) {
			this.id = id;
			this.name = name;
			this.fragmentClass = fragmentClass;
			this.data = data;
			this.activity = activity;
		}

		View createView(ViewGroup container) {
			try {
				Fragment fragment = null;
				for (Constructor c : fragmentClass.getConstructors()) {
					Class[] types = c.getParameterTypes();
					if (types.length == 2 && types[1].isInstance(activity) && (data == null || types[0].isInstance(data))) {
						fragment = (Fragment) c.newInstance(data, activity);
					}
				}
				if (fragment == null) {
					fragment = (Fragment) fragmentClass.newInstance();
				}
				fragment.onAttach(activity);
				return fragment.onCreateView(LayoutInflater.from(activity), container, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
