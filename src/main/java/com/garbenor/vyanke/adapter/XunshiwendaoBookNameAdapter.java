/*
 * Shows each textbook model as a text row holding its name, centered vertically; the rows are
 * plain TextViews made here.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.vyanke.model.newModel.Xunshiwendao2bookmodel2;

import java.util.List;

/**
 * The textbooks of the chosen project, by name.
 */
public class XunshiwendaoBookNameAdapter extends BaseAdapter {

	Context mContext;
	List<Xunshiwendao2bookmodel2> books;

	public XunshiwendaoBookNameAdapter(Context ctx, List<Xunshiwendao2bookmodel2> books) {
		this.mContext = ctx;
		this.books = books;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return books == null ? 0 : books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row is a TextView made below, so the cast holds; only new rows get gravity and
		// padding, the padding in pixels.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(10, 20, 10, 20);
		}
		// On reuse only the text changes.
		textView.setText(books.get(position).getTname());
		return textView;
	}
}
