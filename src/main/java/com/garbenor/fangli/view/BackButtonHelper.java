package com.garbenor.fangli.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.util.DensityUtils;

/**
 * Builds the "back" text button of a title bar and tells the margins it sits at.
 */
public class BackButtonHelper {

	private final Context context;

	public BackButtonHelper(Context context) {
		this.context = context;
	}

	public View getButtonView() {
		TextView button = new TextView(context);
		button.setText(R.string.back);
		button.setTextColor(Color.WHITE);
		button.setTextSize(16);
		return button;
	}

	public int getLeftMargin() {
		return DensityUtils.dipToPixel(context, 10);
	}

	public int getTopMargin() {
		return 0;
	}
}
