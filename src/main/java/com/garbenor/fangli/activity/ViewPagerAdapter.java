package com.garbenor.fangli.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager over the activity's prepared page views; pages are added and removed by position.
 */
class ViewPagerAdapter extends PagerAdapter {
	ViewPagerAdapter(SoundRecordDetailActivity soundRecordDetailActivity) {
		activity = soundRecordDetailActivity;
	}

	final SoundRecordDetailActivity activity;

	@Override
	public void destroyItem(View paramView, int paramInt, Object paramObject) {
		((ViewPager) paramView).removeView((View) activity.pages.get(paramInt));
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView).addView((View) activity.pages.get(paramInt));
		// The view itself is the key object, which isViewFromObject compares by identity.
		return activity.pages.get(paramInt);
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		// Identity match only; returning other objects from instantiateItem would break paging.
		return paramView == paramObject;
	}
}
