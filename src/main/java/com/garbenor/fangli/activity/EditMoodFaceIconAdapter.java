/*
 * Supplies square image cells for the mood editor's smiley grid, reusing recycled views and
 * showing each stored drawable id, with 0 drawn as the delete icon.
 */
package com.garbenor.fangli.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.util.DensityUtils;

public class EditMoodFaceIconAdapter extends BaseListAdapter {
	private Context context;
	/**
	 * Cell side in pixels, 32dp converted once for the device density.
	 */
	private int iconSize;
	public EditMoodFaceIconAdapter(Context context) {
		this.context = context;
		iconSize = DensityUtils.dipToPixel(context, 32);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView chatFaceIcon;
		if(convertView == null){
			chatFaceIcon = new ImageView(context);
			chatFaceIcon.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
		}else{
			chatFaceIcon = (ImageView) convertView;
		}
		int resId = (Integer) getItem(position);
		// Zero is the marker the page adapter appends after each page's smileys.
		if(resId == 0){
			chatFaceIcon.setImageResource(R.drawable.dropyourcomment);
		}else{
			chatFaceIcon.setImageResource(resId);
		}
		return chatFaceIcon;
	}

}
