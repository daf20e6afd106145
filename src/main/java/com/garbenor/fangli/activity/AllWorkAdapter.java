/*
 * Draws each sort option as a single text row, with the row at selectedIndex in orange and the
 * others in near-black. Each row keeps its TextView in the view tag, so reused rows skip the
 * lookup.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.core.NameObject;
import com.garbenor.fangli.R;

class AllWorkAdapter extends BaseListAdapter {
    final AllWorkActivity activity;
    /**
     * Row drawn highlighted; it starts at row 0, so the first option shows as selected until the
     * value changes.
     */
    int selectedIndex = 0;

    AllWorkAdapter(final AllWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Rows come from sortItems, but they only appear once listItems is non-empty; with no list
        // items the list stays blank.
        return activity.listItems.size() > 0 ? activity.sortItems.size() : 0;
    }

    @Override
    public View getView(int index, View itemView, ViewGroup parent) {
        TextView textView;
        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_work_sort_item, null);
            textView = (TextView) itemView.findViewById(R.id.work_sort_text);
            itemView.setTag(textView);
        } else {
            textView = (TextView) itemView.getTag();
        }
        final NameObject nameObj = (NameObject) getItem(index);
        textView.setText(nameObj.getName());
        if (selectedIndex == index) {
            textView.setTextColor(Color.rgb(0xff, 0x70, 0x00));
        } else {
            textView.setTextColor(Color.rgb(20, 20, 20));
        }
        return itemView;
    }
}
