/*
 * Completes a photo page once its file has downloaded. It hides the spinner, decodes the local
 * path with no further callback, and shows the bitmap. If decoding yields nothing, it shows a
 * placeholder image instead.
 */
package com.garbenor.fangli.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.garbenor.core.CoreApplication;
import com.garbenor.core.StringCallback;
import com.garbenor.fangli.view.android.GestureImageView;

class PhotoLoadCallback implements StringCallback{
	final LookPhotoAdapter parent;
	final GestureImageView imageView;
	final ProgressBar progressBar;
	PhotoLoadCallback(LookPhotoAdapter adapter,ProgressBar progressBar,GestureImageView imageView){
		this.parent = adapter;
		this.progressBar = progressBar;
		this.imageView = imageView;
	}

	@Override
	public void onDownloaded(String path) {
		progressBar.setVisibility(View.GONE);
		Bitmap bitmap = CoreApplication.loadBitmap(path,(StringCallback) null);
		if(bitmap!=null){
			imageView.setImageBitmap(bitmap);
		}else{
			imageView.setImageResource(R.drawable.skin_mp3_bg_pic);
		}
	}
}
