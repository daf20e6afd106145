/*
 * Shows each project model as a centered text row holding its name.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.vyanke.model.newModel.Xunshiwendao2projectmodel;

import java.util.List;

/**
 * The projects (subjects) one can ask about, by name.
 */
public class XunshiwendaoProjectAdapter extends BaseAdapter {

	Context mContext;
	List<Xunshiwendao2projectmodel> projects;

	public XunshiwendaoProjectAdapter(Context ctx, List<Xunshiwendao2projectmodel> projects) {
		this.mContext = ctx;
		this.projects = projects;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return projects == null ? 0 : projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row is a TextView made below, so the cast holds; gravity and the padding in
		// pixels are set only on new rows.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(10, 20, 10, 20);
		}
		// On reuse only the text changes.
		textView.setText(projects.get(position).getGname());
		return textView;
	}
}
