/*
 * Binds each address in the given list to a grid cell image, recycling the cells the grid passes
 * back. The list is kept by reference, so changing it needs a data-set notification.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.util.DensityUtils;

import java.util.List;

/**
 * The favourite pictures' grid: one thumbnail a cell, from the list of thumbnail addresses.
 */
public class CollectionGridViewAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> urls;

	public CollectionGridViewAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Set only on new cells, so recycled cells keep the center crop and the full-width, 96
			// dp height converted to pixels for the screen density.
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dipToPixel(context, 96)));
		}
		// Loads the image on every bind, passing the default picture resource for the cell.
		CoreApplication.displayImage(image, urls.get(position), R.drawable.default_pic_126);
		return image;
	}
}
