package com.garbenor.vyanke.indicatorFragment.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;
import com.garbenor.vyanke.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tabs over a pager of fragments: the title layout the subclass names, a row of tab
 * labels and the pages. initViews asks the subclass for its tabs (supplyTabs returns the tab to
 * open on) and builds them; events go out and come back as on the app's other screens.
 */
public abstract class IndicatorFragmentActivity extends FragmentActivity implements EventRunEndListener {

	protected EventManager mEventManager;
	protected ViewPager mPager;
	private LinearLayout mTabRow;
	private final List<TabInfo> mTabs = new ArrayList<TabInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEventManager = EventManager.getInstance();
		ActivityConfig config = new ActivityConfig() {
		};
		onInitAttribute(config);
		if (config.fullScreen) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		if (config.titleResId != 0) {
			getLayoutInflater().inflate(config.titleResId, root, true);
		}
		mTabRow = new LinearLayout(this);
		root.addView(mTabRow);
		mPager = new ViewPager(this);
		mPager.setId(R.id.indicator_pager);
		root.addView(mPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	protected void onInitAttribute(ActivityConfig config) {
	}

	/** Adds the tabs to the list and returns the index of the tab to open on. */
	protected abstract int supplyTabs(List tabs);

	public void initViews() {
		mTabs.clear();
		mTabRow.removeAllViews();
		int current = supplyTabs(mTabs);
		for (int i = 0; i < mTabs.size(); i++) {
			final int index = i;
			TextView label = new TextView(this);
			label.setText(mTabs.get(i).name);
			label.setGravity(Gravity.CENTER);
			label.setPadding(0, 20, 0, 20);
			label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(index);
				}
			});
			mTabRow.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mTabs.get(position).createFragment();
			}

			@Override
			public int getCount() {
				return mTabs.size();
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		mPager.setCurrentItem(current);
		markTab(current);
	}

	private void markTab(int position) {
		for (int i = 0; i < mTabRow.getChildCount(); i++) {
			((TextView) mTabRow.getChildAt(i)).setTextColor(i == position ? Color.rgb(0x2e, 0x7d, 0x32) : Color.GRAY);
		}
	}

	public EventMessage pushEvent(int code, Object... args) {
		return mEventManager.sendEventWithListener(code, this, args);
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
	}

	/** One tab: its label and its fragment, made with the tab's data and the screen. */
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

		Fragment createFragment() {
			try {
				for (Constructor c : fragmentClass.getConstructors()) {
					if (c.getParameterTypes().length == 2) {
						return (Fragment) c.newInstance(data, activity);
					}
				}
				return (Fragment) fragmentClass.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
