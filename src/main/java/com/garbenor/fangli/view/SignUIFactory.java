/*
 * Builds a title-bar back button that shows the "cancel" text instead of an arrow, together with
 * its margins converted from dip to pixels. It does not extend the base factory, so callers must
 * use it directly.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.util.DensityUtils;

public class SignUIFactory {

    private final Context mContext;

    public SignUIFactory(Context context) {
        mContext = context;
    }

    public View createTitleBackButton() {
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.textview_titleright, null);
        view.setText(R.string.cancel);
        view.setBackgroundResource(0);
        // Inner padding of 6 dip on the left and 12 dip on the top places the text within the
        // inflated view.
        view.setPadding(DensityUtils.dipToPixel(mContext, 6), DensityUtils.dipToPixel(mContext, 12), 0, 0);
        return view;
    }

    public int getTitleBackButtonLeftMargin() {
        return DensityUtils.dipToPixel(mContext, 6);
    }

    public int getTitleBackButtonTopMargin() {
        return DensityUtils.dipToPixel(mContext, 11);
    }
}
