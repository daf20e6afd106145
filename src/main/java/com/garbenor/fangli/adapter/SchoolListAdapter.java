/*
 * Shows schools as rows with a logo and a name, backed by the adapter's own list. The constructor
 * and setItems copy the given entries into that list, and getView reuses inflated rows through a
 * SchoolViewHolder kept in each row's tag.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.SchoolItem;
import com.garbenor.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class SchoolListAdapter extends BaseAdapter{

	private Context context;
	private List<SchoolItem> items = new ArrayList<SchoolItem>();
	
	/**
	 * Returns the internal list itself, so a caller that changes it bypasses notifyDataSetChanged.
	 */
	public List<SchoolItem> getItems() {
		return items;
	}

	/**
	 * A null list is ignored and leaves the current items and the display as they are. Otherwise
	 * the entries are copied in and the list is redrawn.
	 */
	public void setItems(List<SchoolItem> items) {
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}

	public SchoolListAdapter(Context context,List<SchoolItem> items) {
		super();
		this.context = context;
		// The entries are copied, so later changes to the caller's list do not reach this adapter.
		if (items != null) {
		this.items.clear();
		this.items.addAll(items);
			
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolViewHolder viewholder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_selectschool_item, null);
			viewholder = new SchoolViewHolder(this);
			viewholder.logoView = (RoundAngleImageView) convertView.findViewById(R.id.school_logo);
			viewholder.nameView = (TextView) convertView.findViewById(R.id.school_name);
			// The 20 text size is applied once, when the row is first inflated.
			viewholder.nameView.setTextSize(20f);
			convertView.setTag(viewholder);
		}else{
			viewholder = (SchoolViewHolder)convertView.getTag(); 
		}
		viewholder.nameView.setText(((SchoolItem)items.get(position)).getName());
		CoreApplication.displayImage(viewholder.logoView, ((SchoolItem)items.get(position)).getLogo(), R.drawable.placeholder_school);
		return convertView;
	}

}
