package com.garbenor.fangli.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder{

    final PhotoGridAdapter owner;

    TextView titleView;
    ImageView arrowView;
    ImageView iconView;
    ItemHolder(PhotoGridAdapter owner) {
        this.owner = owner;
    }
}
