/*
 * Opens the photo grid for a tapped album bucket, passing the bucket's image list, the pick type
 * and the maximum pick count, then finishes the bucket screen.
 */
package com.garbenor.fangli.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garbenor.fangli.view.PhotoBucket;

import java.io.Serializable;

class PhotoPicItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			Intent intent = new Intent(activity, PhotoGridActivity.class);
			// Position indexes the activity's imageList, whose entries are read as PhotoBucket;
			// the cast needs the bucket's list to be Serializable to go into the extra.
			intent.putExtra("imagelist", (Serializable) ((PhotoBucket) activity.imageList.get(position)).imageList);
			intent.putExtra("type", activity.type);
			intent.putExtra("maxchoosecount", activity.maxChoose);// 设置选取图片的张数
			activity.startActivity(intent);
			activity.finish();
		}

		final PhotoPicActivity activity;

		PhotoPicItemClickListener(PhotoPicActivity activity) {
this.activity = activity;
		};
	}
