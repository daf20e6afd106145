/*
 * Adapter for a single list row that shows a hint text, given directly or as a string resource,
 * and cannot be selected.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class TextHintAdapter extends BaseAdapter {
    private Context context;
    private String text;

    public TextHintAdapter(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public TextHintAdapter(Context context, int resourceId) {
        this(context, context.getString(resourceId));
    }

    @Override
    public int getCount() {
        // Always exactly one row, whatever the text.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int i, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_send_upload_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty);
        // A null or empty text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // The row reports itself disabled, so the hint cannot be selected or clicked.
        return false;
    }
}
