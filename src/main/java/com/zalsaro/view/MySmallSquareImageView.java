/*
 * A Volley NetworkImageView whose height is two thirds of its width, with the parent's height spec
 * ignored.
 */
package com.zalsaro.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class MySmallSquareImageView extends NetworkImageView {

    public MySmallSquareImageView(Context context) {
        super(context);
    }

    public MySmallSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySmallSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Dividing by 1.5 gives a double that is truncated: width 300 gives 200, and width 100
        // gives 66. The height spec reuses the width's mode.
        int h = (int) (w/1.5);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                h, MeasureSpec.getMode(widthMeasureSpec)));
    }

}
