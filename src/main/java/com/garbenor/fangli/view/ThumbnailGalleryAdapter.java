/*
 * Supplies the views and sizes that a BaseItemAdapter layout needs for a thumbnail gallery:
 * circular indicators, numbered labels, item and gap sizes, and a back button. Sizes are given in
 * dp and converted to pixels for the screen density through DensityUtils. Several getters return
 * another getter's value, so changing one size also changes the sizes that mirror it.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.BaseItemAdapter;
import com.garbenor.fangli.R;
import com.garbenor.util.DensityUtils;

public class ThumbnailGalleryAdapter extends BaseItemAdapter {

	public ThumbnailGalleryAdapter(Context context) {
		super(context);
	}

	@Override
	public View createIndicatorView() {
		ImageView view = new ImageView(context);
		view.setImageResource(R.drawable.bg_circle_white);
		return view;
	}

	@Override
	public int getIndicatorSize() {
		return DensityUtils.dipToPixel(context,6);
	}

	@Override
	public View createLabelView(int position) {
		// Inflated with no parent, so the caller has to supply its layout parameters.
		TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_thumbnail_bubble, null);
		view.setText(String.valueOf(position));
		// Resource 0 clears the background that the inflated layout gives the bubble.
		view.setBackgroundResource(0);
		return view;
	}

	@Override
	public int getIndicatorSpacing() {
		return DensityUtils.dipToPixel(context,2);
	}

	@Override
	public int getLabelPaddingLeft() {
		return DensityUtils.dipToPixel(context,6);
	}

	@Override
	public int getLabelPaddingTop() {
		return DensityUtils.dipToPixel(context,2);
	}

	@Override
	public int getLabelPaddingRight() {
		// Mirrors the left padding, so both sides get 6 dp.
		return getLabelPaddingLeft();
	}

	@Override
	public int getLabelMargin() {
		return DensityUtils.dipToPixel(context,11);
	}

	public int getGapWidth() {
		return DensityUtils.dipToPixel(context,12);
	}

	public int getItemHeight() {
		return DensityUtils.dipToPixel(context,60);
	}

	public int getGapHeight() {
		// Equal to the 12 dp gap width, and tab height likewise follows item height.
		return getGapWidth();
	}

	public int getTabHeight() {
		return getItemHeight();
	}

	public int getMarginSize() {
		return DensityUtils.dipToPixel(context,5);
	}
	
	public int getBackButtonLeftMargin() {
		return getMarginSize();
	}

	public int getBackButtonTopMargin() {
		return getMarginSize();
	}

	public View createBackButton() {
		ImageView view = new ImageView(context);
		view.setImageResource(R.drawable.courseware_back);
		// The padding is 20 raw pixels, not dp, so it looks smaller on denser screens.
		view.setPadding(20, 20, 20, 20);
		return view;
	}
	
    @Override
    public View createItemView(int position) {
        return super.createItemView(position);
    }
}
