/*
 * Caches a PhotoGridAdapter cell's background text, badge and icon views, together with the owning
 * adapter.
 */
package com.garbenor.fangli.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder{

    final PhotoGridAdapter owner;

    TextView selectedBgView;
    ImageView badgeView;
    ImageView iconView;
    ItemHolder(PhotoGridAdapter owner) {
        this.owner = owner;
    }
}
