/*
 * Fills each page of the comment smiley panel on the mood details screen: an 8-column transparent
 * grid holding a 23-icon slice of the smiley id list, then a delete cell. A new page builds the
 * grid and icon adapter and keeps the adapter in the view's tag; a recycled page takes it back
 * from the tag and refills it. Item taps go to the details activity.
 */
package com.garbenor.fangli.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import com.garbenor.adapter.BasePageAdapter;
import com.garbenor.chat.SmileyManager;
import com.garbenor.util.DensityUtils;

public class MoodDetailsFacePageAdapter extends BasePageAdapter {
	public Context context;
	final CircleMoodDetailsActivity activity;
	public MoodDetailsFacePageAdapter(CircleMoodDetailsActivity activity,Context context){
		this.activity=activity;
		this.context = context;
	}
	
	@Override
	protected View getPageView(View v, int page) {
		GridView gridView;
		MoodDetailsFaceIconAdapter adapter;
		if(v == null){
			Context context = this.context;
			gridView = new GridView(context);
			v = gridView;
			gridView.setColumnWidth(DensityUtils.dipToPixel(context, 32));
			gridView.setNumColumns(8);
			gridView.setVerticalSpacing(DensityUtils.dipToPixel(context, 10));
			gridView.setCacheColorHint(Color.TRANSPARENT);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setStretchMode(GridView.STRETCH_SPACING);
			int padding = DensityUtils.dipToPixel(context, 10);
			gridView.setPadding(padding, padding, padding, 0);
			adapter = new MoodDetailsFaceIconAdapter(context);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(activity);
			gridView.setTag(adapter);
		}else{
			adapter = (MoodDetailsFaceIconAdapter)v.getTag();
		}
		 
		 // 23 icons per page, followed by the delete icon
		 int[] iconIDs = SmileyManager.getResIds();
		 int start = page * 23;
		 int end = start + 23;
		 if(end > iconIDs.length){
			 end = iconIDs.length;
		 }
		 // Clearing first matters because a recycled grid still holds the previous page's icons;
		 // e.g. page 0 then shows ids 0 to 22 plus the delete cell, 24 items.
		 adapter.clear();
		 for(int i = start ; i < end; i++){
			 adapter.addItem(iconIDs[i]);
		 }
		 adapter.addItem(0);
		 return v;
	}
}
