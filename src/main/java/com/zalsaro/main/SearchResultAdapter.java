/*
 * List adapter over the search activity's results list. Each row shows a name and two values from
 * one JSON item. The count and item lookups read the same list, so the adapter reflects whatever
 * the activity currently holds after notifyDataSetChanged.
 */
package com.zalsaro.main;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.network.JsonWrapper;

public class SearchResultAdapter extends BaseAdapter {

    public SearchResultAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new row is inflated only when none is passed in.
        if (convertView == null) {
            convertView = activity.getInflater().inflate(R.layout.listitem_search_result, parent,
                    false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.nameView);
        TextView value1View = (TextView) convertView.findViewById(R.id.value1view);
        TextView value2View = (TextView) convertView.findViewById(R.id.value2view);

        JsonWrapper item = activity.results.get(position);
        nameView.setText(item.getText("name"));
        value1View.setText(item.getText("value1"));
        value2View.setText(item.getText("value2"));
        
        // Each value view is switched to visible when its string is non-empty; nothing in this
        // method sets it back to hidden.
        if(!TextUtils.isEmpty(item.getString("value1"))){
        	convertView.findViewById(R.id.value1view).setVisibility(View.VISIBLE);
        }
        
        if(!TextUtils.isEmpty(item.getString("value2"))){
        	convertView.findViewById(R.id.value2view).setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }

    public JsonWrapper getResult(int position) {
        return activity.results.get(position);
    }

    @Override
    public int getCount() {
        return activity.results.size();
    }

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }
    
    final SearchActivity activity;
}
