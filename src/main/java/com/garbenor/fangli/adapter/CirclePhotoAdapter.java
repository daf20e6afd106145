/*
 * Shows CircleMood.Photo thumbnails by loading each item's thumb URL into the row image, with a
 * default placeholder while it loads.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garbenor.adapter.SetBaseAdapter;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.CircleMood;

public class CirclePhotoAdapter extends SetBaseAdapter{

	Context context;
	
	public CirclePhotoAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.circle_photo_item, parent, false);
		}
		
		// No holder is kept, so the image view is looked up on every bind; an item that is not a
		// CircleMood.Photo fails the cast.
		ImageView photoView = (ImageView)convertView.findViewById(R.id.iv_photo);
		CircleMood.Photo photo = (CircleMood.Photo) getItem(position);
		CoreApplication.displayImage(photoView, photo.getThumb_pic(), R.drawable.default_pic_126);
		
		return convertView;
	}
	
}
