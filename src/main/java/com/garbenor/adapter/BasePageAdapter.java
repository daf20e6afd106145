package com.garbenor.adapter;

import android.view.View;

/**
 * Pager adapter whose pages come from getPageView.
 */
public abstract class BasePageAdapter extends BasePagerAdapter {

	protected abstract View getPageView(View convertView, int page);

	@Override
	protected View createView(View convertView, int position) {
		return getPageView(convertView, position);
	}
}
