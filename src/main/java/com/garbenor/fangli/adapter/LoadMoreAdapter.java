/*
 * Lists DialogMenuItem entries followed by one extra footer row. It uses two view types so that
 * recycled item views and footer views are never mixed.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.adapter.SetBaseAdapter;
import com.garbenor.fangli.R;

public class LoadMoreAdapter extends SetBaseAdapter{

	private Context context;
	
	public LoadMoreAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// With 3 items the count is 4: positions 0 to 2 are type 0 items, and position 3 is the
		// type 1 footer.
		return super.getCount()+1;
	}
	
	@Override
	public int getItemViewType(int position) {
		return items.size()>position?0:1;
	};
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(items.size()>position){
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.dialog_menu_text_item, null);
			}
			TextView text = (TextView)convertView.findViewById(R.id.tv_text);
			DialogMenuItem footer = (DialogMenuItem)getItem(position);
			// A positive resource id takes precedence over the plain text field.
			if(footer.textResId>0){
				text.setText(footer.textResId);
			}else{
				text.setText(footer.text);
			}
		}else{
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.dialog_menu_footer_item, null);
			}
		}
		return convertView;
	}

}
