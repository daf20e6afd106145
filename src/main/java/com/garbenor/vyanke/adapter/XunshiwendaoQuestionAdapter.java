/*
 * Shows a list of picture addresses, one image row per address; each row is an ImageView made here
 * and reused, and on each bind a new loader fetches that address into it.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;

import java.util.List;

/**
 * The pictures of a textbook question, one under another, loaded from their urls.
 */
public class XunshiwendaoQuestionAdapter extends BaseAdapter {

	Context mContext;
	List<String> pictures;

	public XunshiwendaoQuestionAdapter(Context ctx, List<String> pictures) {
		this.mContext = ctx;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return pictures == null ? 0 : pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			// With adjusted bounds, full width and wrapped height, the picture keeps its aspect
			// ratio while it fills the row's width.
			imageView.setAdjustViewBounds(true);
			// The params are AbsListView ones because the row's parent is a list or grid.
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		// A reused view is given the new row's address, and the loader fills it.
		new NormalLoadPictrue().getPicture(pictures.get(position), imageView);
		return imageView;
	}
}
