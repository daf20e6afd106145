/*
 * Opens the full-screen picture viewer when a photo in a review's grid is tapped. It passes the
 * tapped URL together with the URLs of all the review's photos.
 */
package com.garbenor.fangli.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.garbenor.fangli.activity.FullViewPictureActivity;
import com.garbenor.fangli.modle.CircleReview;
import com.garbenor.fangli.modle.CircleReview.Photo;

import java.util.ArrayList;
import java.util.List;

class ReviewPhotoClickListener implements OnItemClickListener{

	final CircleReviewViewHolder holder;
	
	ReviewPhotoClickListener(CircleReviewViewHolder holder){
		
		this.holder = holder;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("看这个点击事件是不是进来了~");
		Object object= parent.getItemAtPosition(position);
		// Items that are not a Photo are ignored. The grid's tag must be the CircleReview set by
		// CircleReviewViewHolder.bind, and the holder's adapter context must be an Activity.
		if(object!=null && object instanceof Photo){
			Photo photo = (Photo) object;
			
			CircleReview item =  (CircleReview) parent.getTag();
			List<Photo> photos =  item.getPhotos();
			ArrayList<String> urls = new ArrayList<String>();
			for(Photo pt:photos){
				urls.add(pt.getPicUrl());
			}
			
			FullViewPictureActivity.startWithSave((Activity)holder.adapter.context, photo.getPicUrl(), urls, true);
		}
		
	}

}
