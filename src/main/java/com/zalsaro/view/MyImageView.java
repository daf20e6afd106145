/*
 * An ImageView whose height follows its width by a ratio read from the myImageView styleable at
 * construction; without that attribute it measures like a plain ImageView.
 */
package com.zalsaro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalsaro.R;

public class MyImageView extends ImageView {

    /** Height of the view as a fraction of its width */
    private float ratio;

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The height spec gets the width's size times the ratio, truncated, plus the width's mode;
        // for example, width 300 and ratio 0.75 give height 225. The parent's height spec is
        // dropped.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                (int) (w * ratio), MeasureSpec.getMode(widthMeasureSpec)));
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.myImageView);
        // Without the attribute the ratio stays -1, and the view is measured without a ratio.
        ratio = array.getFloat(0, -1f);
        array.recycle();
    }
}
