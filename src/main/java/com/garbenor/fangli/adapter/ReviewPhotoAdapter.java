/*
 * Shows review photo thumbnails in a list, inflating each row view once and reusing it. Every item
 * must be a CircleReview.Photo.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.CircleReview;

/**
 * 点评图片消息列表的适配器
 */
public class ReviewPhotoAdapter extends BaseListAdapter{

	Context context;
	
	public ReviewPhotoAdapter(Context context){
		super();
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_circletab_mycomment_item_photo, null);
		}
		// No holder is used, so the image view is looked up again on every call. The thumbnail
		// falls back to the square placeholder.
		ImageView iconView = (ImageView) convertView.findViewById(R.id.photo);
		CircleReview.Photo item = (CircleReview.Photo) this.getItem(position);
		CoreApplication.displayImage(iconView, item.getThumb_pic(), R.drawable.placeholder_square);

		return convertView;
	}
}
