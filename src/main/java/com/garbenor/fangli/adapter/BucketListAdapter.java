/*
 * Binds a list of PhotoBucket entries into album rows, reusing row views through a
 * BucketViewHolder kept in each view's tag. Each bind labels the row, tags the thumbnail view with
 * the cover's full image path and asks its BitmapLoader for the thumbnail. The shared
 * BucketImageCallback later checks that tag before setting the bitmap, so a late load does not
 * land on a row that now shows another bucket.
 */
package com.garbenor.fangli.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.view.PhotoBucket;
import com.garbenor.fangli.view.PhotoItem;
import com.garbenor.util.BitmapLoader;
import com.garbenor.util.ImageLoadListener;

import java.util.List;

/**
 * Adapter for the photo album list: one row per PhotoBucket, showing its name, image count and the
 * first image as a cover.
 */
public class BucketListAdapter extends BaseAdapter {
	Activity activity;
	List items;
	final String tag = this.getClass().getSimpleName();
	BitmapLoader imageLoader;
	/**
	 * One callback serves every row; it tells rows apart only by the ImageView passed in and that
	 * view's tag.
	 */
	ImageLoadListener imageCallback = new BucketImageCallback(this);

	public BucketListAdapter(Activity activity, List items){
		super();
		this.activity = activity;
		this.items = items;
		this.imageLoader = new BitmapLoader();
	}

	@Override
	public int getCount() {
		// A null list shows as an empty album list rather than failing.
		return items!=null?items.size():0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder = null;
		if (convertView == null) {
			holder = new BucketViewHolder(this);
			convertView = View.inflate(activity, 
					R.layout.list_photo_bucket_item, null);
			holder.thumbnailView = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.badge);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			// Storing the holder lets a recycled view skip the findViewById lookups in the else
			// branch.
			convertView.setTag(holder);
		} else {
			holder = (BucketViewHolder) convertView.getTag();
		}

		// Items must hold PhotoBucket objects, or this cast fails.
		PhotoBucket bucket = (PhotoBucket) items.get(position);
		holder.countView.setText("" + bucket.count);
		holder.nameView.setText(bucket.bucketName);
		holder.badgeView.setVisibility(View.GONE);

		// the first image of the bucket is shown as its cover
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			String thumbPath = ((PhotoItem) bucket.imageList.get(0)).thumbnailPath;
			String path = ((PhotoItem) bucket.imageList.get(0)).imagePath;
			// The tag must be set before loadImage, since the callback compares it to the path
			// passed as its first extra argument.
			holder.thumbnailView.setTag(path);
			imageLoader.loadImage(holder.thumbnailView, thumbPath, path,
					imageCallback);
		} else {
			// Clears any cover that a recycled view still shows from its previous bucket.
			holder.thumbnailView.setImageBitmap(null);
			Log.e(tag, "no images in bucket " + bucket.bucketName);
		}
		return convertView;
	}
}
