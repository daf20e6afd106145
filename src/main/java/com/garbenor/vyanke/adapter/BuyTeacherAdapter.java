/*
 * Shows each item of a raw list as a padded text row holding a teacher's name; every item must be
 * a WebCourseTeacher.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.fangli.modle.WebCourseTeacher;

import java.util.List;

/**
 * The teachers of a course in the shop, by name.
 */
public class BuyTeacherAdapter extends BaseAdapter {

	private Context mContext;
	private List getData;

	public BuyTeacherAdapter(Context ctx, List getData) {
		this.mContext = ctx;
		this.getData = getData;
	}

	/**
	 * Only swaps the list; the rows change once notifyDataSetChanged is called.
	 */
	public void setGetData(List getData) {
		this.getData = getData;
	}

	@Override
	public int getCount() {
		return getData == null ? 0 : getData.size();
	}

	@Override
	public Object getItem(int position) {
		return getData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row is a TextView made below, so the cast holds; the padding of 20 and 15 is in
		// pixels and is set only on new rows.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			textView.setPadding(20, 15, 20, 15);
		}
		// An item that is not a WebCourseTeacher makes this cast throw ClassCastException.
		textView.setText(((WebCourseTeacher) getData.get(position)).getName());
		return textView;
	}
}
