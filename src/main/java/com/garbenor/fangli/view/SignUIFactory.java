package com.garbenor.fangli.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.core.SimpleBaseUIFactory;
import com.garbenor.utils.SystemUtils;

public class SignUIFactory extends SimpleBaseUIFactory {

    public SignUIFactory(Context context) {
        super(context);
    }

    @Override
    public View createTitleBackButton() {
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.textview_titleright, null);
        view.setText(R.string.cancel);
        view.setBackgroundResource(0);
        view.setPadding(SystemUtils.dipToPixel(mContext, 6), SystemUtils.dipToPixel(mContext, 12), 0, 0);
        return view;
    }

    @Override
    public int getTitleBackButtonLeftMargin() {
        return SystemUtils.dipToPixel(mContext, 6);
    }

    @Override
    public int getTitleBackButtonTopMargin() {
        return SystemUtils.dipToPixel(mContext, 11);
    }
}
