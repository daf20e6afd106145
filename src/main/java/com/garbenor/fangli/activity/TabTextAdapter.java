/*
 * Single-row adapter that shows one section caption in the contacts list.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.fangli.R;

public class TabTextAdapter extends BaseAdapter{
	final TabConstractActivity activity;
	public TabTextAdapter(TabConstractActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Starts empty, so the row shows blank text until setText; setText itself does not refresh the
	 * list, and the new text appears on the next getView.
	 */
	protected String text = "";
		
	public void setText(String text){
		this.text = text;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return text;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = null;
		// A recycled view is reused only if its tag holds the TextView cached at inflation;
		// otherwise a fresh contacts_section_item is inflated.
		if(convertView != null && convertView.getTag() instanceof TextView){
			textView = (TextView) convertView.getTag();
		}else{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_section_item, null);
			textView = (TextView) convertView.findViewById(R.id.mutual_tips_txt);
			convertView.setTag(textView);
		}
		
		textView.setText(text);
		return convertView;
	}
}
