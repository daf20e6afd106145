/*
 * Backs a photo picker grid in which each cell loads its thumbnail through BitmapLoader, mirrors
 * its PhotoItem's isSelected flag and gets a fresh PhotoClickListener. Selection state lives in
 * package fields that the listener reads and writes directly: selectedCount, selectedPaths,
 * maxCount, and the handler that is told when the cap is hit.
 */
package com.garbenor.fangli.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.view.PhotoItem;
import com.garbenor.util.BitmapLoader;
import com.garbenor.util.ImageLoadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoGridAdapter extends BaseAdapter {
	
	/**
	 * Null until set elsewhere; when present, it receives the new selectedCount after each toggle.
	 */
	PositionListener selectionListener = null;
	
	Activity activity;
	List items;
	final String tag = this.getClass().getSimpleName();
	BitmapLoader imageLoader;
	/**
	 * Maps each selected image path to itself, so it works as a set of chosen paths.
	 */
	public Map selectedPaths = new HashMap();
	int maxCount = 0;
	/**
	 * Counts only selections made in this grid; the cap check adds the size of
	 * SelectedImages.images on top of it.
	 */
	int selectedCount = 0;
	Handler handler;

	ImageLoadListener imageCallback = new PhotoImageCallback(this);

	public PhotoGridAdapter(Activity activity, List items, Handler handler, int maxCount) {
		super();
		this.activity = activity;
		this.items = items;
		this.imageLoader = new BitmapLoader();
		
		this.maxCount = maxCount;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int psition, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			holder = new ItemHolder(this);
			convertView = View.inflate(activity, R.layout.list_photo_item,
					null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			holder.badgeView = (ImageView) convertView
					.findViewById(R.id.badge);
			holder.selectedBgView = (TextView) convertView
					.findViewById(R.id.selected_bg);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		final PhotoItem item = ((PhotoItem)items.get(psition));
		
		holder.iconView.setTag(item.imagePath);
		imageLoader.loadImage(holder.iconView,
				item.thumbnailPath, item.imagePath, imageCallback);
		
		// Both states are set explicitly because a recycled cell may still show the badge of the
		// item it held before.
		if(item.isSelected){
			holder.badgeView.setImageResource(R.drawable.bottom_popbox);
			holder.selectedBgView.setBackgroundResource(R.drawable.btn);
		}else{
			holder.badgeView.setImageResource(-1);
			holder.selectedBgView.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.iconView.setOnClickListener(new PhotoClickListener(this, psition, item, holder));

		return convertView;

	}

	
	
}
