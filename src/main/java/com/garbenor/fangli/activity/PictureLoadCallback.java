/*
 * Download callback for one pager page: it hides that page's spinner, cancels the adapter's
 * pending failure toast, then loads the downloaded file and sets it when a bitmap comes back.
 */
package com.garbenor.fangli.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garbenor.core.CoreApplication;
import com.garbenor.core.StringCallback;

class PictureLoadCallback implements StringCallback{

	final FullPicturePagerAdapter adapter;
	final ProgressBar progressBar;
	final ImageView imageView;
	PictureLoadCallback(FullPicturePagerAdapter adapter, ProgressBar progressBar, ImageView imageView){
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.imageView = imageView;
	}
	@Override
	public void onDownloaded(String path) {
		progressBar.setVisibility(View.GONE);
		// Without this removal the toast the adapter posted would still fire 15 seconds after the
		// page was built.
		progressBar.removeCallbacks(adapter);
		Bitmap bitmap = CoreApplication.loadBitmap(path,null);
		if(bitmap != null){
			imageView.setImageBitmap(bitmap);
		}
	}
	
}
