package com.garbenor.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * Pager adapter that hands pages removed from the pager back to createView for reuse.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	private int pageCount;
	private final LinkedList<View> recycled = new LinkedList<View>();

	public void setPageCount(int count) {
		pageCount = count;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	/** convertView is a page removed earlier, or null. */
	protected abstract View createView(View convertView, int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createView(recycled.poll(), position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		recycled.add((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
