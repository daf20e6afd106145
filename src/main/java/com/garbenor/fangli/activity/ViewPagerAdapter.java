/*
 * Pager adapter over the activity's pages list. Each page object is the view itself, added to the
 * pager when instantiated and removed when destroyed, so isViewFromObject compares by identity.
 */
package com.garbenor.fangli.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ViewPagerAdapter extends PagerAdapter {
	ViewPagerAdapter(SoundRecordDetailActivity soundRecordDetailActivity) {
		activity = soundRecordDetailActivity;
	}

	final SoundRecordDetailActivity activity;

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) activity.pages.get(position));
	}

	@Override
	public int getCount() {
		// The count follows the list's current size, so a changed list needs notifyDataSetChanged
		// before the pager shows it.
		return activity.pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.pages.get(position));
		return activity.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
