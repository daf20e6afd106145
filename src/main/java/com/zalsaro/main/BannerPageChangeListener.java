package com.zalsaro.main;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class BannerPageChangeListener implements OnPageChangeListener {
    final NewsBoardFragment fragment;

    BannerPageChangeListener(NewsBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        // The pager's child count can be zero, so the guard keeps the modulo below from dividing
        // by zero.
        if (fragment.headPager != null && fragment.headPager.getChildCount() > 0) {
            // Looping banners report large positions, so the index is folded into the banner count
            // to keep the indicator in range.
            fragment.headIndicator.setCurrentIndex(pos % ((BannerPagerAdapter) fragment.headPager.getAdapter()).items.size());
        }
    }
}
