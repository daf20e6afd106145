/*
 * Reuses FacePagerAdapter's smiley grids but points each grid's item taps at MEditView1, which
 * must therefore act as an AdapterView item click listener.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.garbenor.fangli.activity.FacePagerAdapter;

/**
 * The smiley pages of FacePagerAdapter, with taps going to MEditView1.
 */
class EmojiPagerAdapter extends FacePagerAdapter {

	private final MEditView1 editView;

	EmojiPagerAdapter(MEditView1 editView, Context context) {
		super(null, context);
		this.editView = editView;
	}

	@Override
	protected View getPageView(View v, int page) {
		GridView grid = (GridView) super.getPageView(v, page);
		// Replaces any item listener the parent set on the grid, so taps reach editView.
		grid.setOnItemClickListener(editView);
		return grid;
	}
}
