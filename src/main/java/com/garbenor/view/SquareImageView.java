package com.garbenor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garbenor.fangli.view.XSquareImageView;

/**
 * The square image view under the name layouts and screens use.
 */
public class SquareImageView extends XSquareImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
