/*
 * Feeds the activity's sortItems to a list as one text row per item, colouring the row at
 * selectedIndex orange and every other row near black. A row's TextView is kept as the view tag so
 * a recycled row can skip the lookup.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.core.NameObject;

class AllProblemAdapter extends BaseListAdapter{
	
	/**
	 * Position drawn in the highlight colour; 0 highlights the first row.
	 */
	int selectedIndex = 0;
	final AllProblemActivity activity;
	
	AllProblemAdapter(AllProblemActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Shows no groups until the categories are loaded, even if sort items exist.
	 */
	public int getCount() {
		if ( activity.categories.size() > 0 ){
			return activity.sortItems.size();
		}else
			return 0;
	};
	
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView tv = null;
		if (view == null){
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allproblem_list_item,null);
			tv = (TextView) view.findViewById(R.id.groupName);
			view.setTag(tv);
		}else{
			tv = (TextView) view.getTag();
		}
		
		// Items must be NameObject instances, or the cast fails.
		NameObject no = (NameObject) getItem(position);
		tv.setText(no.getName());
		
		// Both branches set a colour, since a recycled row may still carry the highlight of its
		// previous position.
		if ( selectedIndex == position ){
			tv.setTextColor(Color.rgb(255, 112, 0));
		}else{
			tv.setTextColor(Color.rgb(20, 20, 20));
		}
		return view;
	}
}
