/*
 * Shows area names as one text row per entry, with an empty entry added at each end of the list.
 * The three subclasses pass their lists to setItems from their constructors. When getView inflates
 * a row, it sets the row's height to a third of the activity's provinceList height, so three rows
 * fill that height.
 */
package com.garbenor.fangli.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.IdNameBean;

import java.util.ArrayList;
import java.util.List;

class AreaListAdapter extends BaseAdapter {

	public AreaListAdapter(SelectAreaActivity selectAreaActivity, Context context) {
		super();
		items = new ArrayList();
		activity = selectAreaActivity;
		this.context = context;
	}

	/**
	 * A null list leaves the current items untouched. Otherwise the items are replaced by a blank
	 * IdNameBean, the given entries, then another blank, so a list of 5 areas gives a count of 7
	 * with the first area at position 1.
	 */
	public void setItems(List list) {
		if (list != null) {
			items.clear();
			items.add(new IdNameBean("", ""));
			items.addAll(list);
			items.add(new IdNameBean("", ""));
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewgroup) {
		View view1;
		TextView textview;
		if (view == null) {
			view1 = LayoutInflater.from(context)
					.inflate(R.layout.item_area, null);
			textview = (TextView) view1.findViewById(R.id.item_area_name);
			// The height is read only when a row is inflated, so recycled rows keep the height
			// they were given when first created.
			textview.setHeight(activity.provinceList.getHeight() / 3);
			view1.setTag(textview);
		} else {
			view1 = view;
			textview = (TextView) view.getTag();
		}
		textview.setText(((IdNameBean) items.get(index)).getName());
		return view1;
	}

	final SelectAreaActivity activity;
	private Context context;
	private List items;
}
