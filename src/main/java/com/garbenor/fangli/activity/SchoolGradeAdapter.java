/*
 * Adapter over the activity's schoolItems list. The list is read on each call, so changes show
 * after a notify. Each row shows the item's name in a reused contact publish layout.
 */
package com.garbenor.fangli.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.SchoolItem;

class SchoolGradeAdapter extends BaseAdapter {
	
	final GradeActivity activity;
	private Context context;

	SchoolGradeAdapter(GradeActivity activity, GradeActivity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.schoolItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.schoolItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.fl_contact_publish, null);
		}
		// The text view is looked up on every call because no holder is kept.
		TextView name = (TextView) convertView.findViewById(R.id.contact_publish_text);
		if(activity.schoolItems != null){
			name.setText(((SchoolItem) activity.schoolItems.get(position)).getName());
		}
		return convertView;
	}
}
