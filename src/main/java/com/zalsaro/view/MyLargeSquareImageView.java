/*
 * A Volley NetworkImageView whose height is measured from its width alone, ignoring the parent's
 * height spec.
 */
package com.zalsaro.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class MyLargeSquareImageView extends NetworkImageView {

    public MyLargeSquareImageView(Context context) {
        super(context);
    }

    public MyLargeSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLargeSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division truncates, so width 300 and width 302 both give 100; the height spec
        // reuses the width's mode.
        int h = w/3;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                h, MeasureSpec.getMode(widthMeasureSpec)));
    }
}
