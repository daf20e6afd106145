/*
 * Adapts a list of JsonWrapper entries to a list view. Each row shows the entry's name and value,
 * with a background on the name chosen by the entry's type.
 */
package com.zalsaro.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.network.JsonWrapper;

import java.util.List;

public class KeyValueAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;

    public KeyValueAdapter(Context context, List items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public JsonWrapper getNetworkItem(int position) {
        return (JsonWrapper) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getNetworkItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (inflater != null) {
            // A new row is inflated on every call; convertView is never reused.
            view = inflater.inflate(R.layout.fragment_collection, null);
            TextView nameView = (TextView) view.findViewById(R.id.ll_fragment);
            TextView valueView = (TextView) view.findViewById(R.id.favoriteFragment);
            JsonWrapper item = getNetworkItem(position);
            String type = item.getString("type");
            // The comparison is on the type string: "-1" picks the primary background and "1"
            // picks red, while anything else, such as "0" or "2", falls through to green.
            if (type.equals("-1")) {
                nameView.setBackgroundResource(R.drawable.bg_input_round_primary);
            } else if (type.equals("1")) {
                nameView.setBackgroundResource(R.drawable.bg_input_round_red);
            } else {
                nameView.setBackgroundResource(R.drawable.bg_input_round_green);
            }

            nameView.setText(item.getString("name"));
            valueView.setText(item.getString("value"));
        }
        return view;
    }
}
