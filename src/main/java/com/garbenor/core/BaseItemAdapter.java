package com.garbenor.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes the views of a thumbnail gallery: its items, their labels and the position indicator,
 * with the sizes and spacing a screen lays them out with.
 */
public abstract class BaseItemAdapter {

	protected Context context;

	public BaseItemAdapter(Context context) {
		this.context = context;
	}

	public abstract View createIndicatorView();

	public abstract int getIndicatorSize();

	public abstract int getIndicatorSpacing();

	public abstract View createLabelView(int position);

	public abstract int getLabelPaddingLeft();

	public abstract int getLabelPaddingTop();

	public abstract int getLabelPaddingRight();

	public abstract int getLabelMargin();

	public View createItemView(int position) {
		return new ImageView(context);
	}
}
