/*
 * Background thread that loads one thumbnail, trying the local file first when fromFile and
 * otherwise or on failure calling loader.loadBitmap(url), with PhotoPicActivity.defaultBitmap as
 * the fallback. The result is cached under key and, if a callback exists, handed to a
 * ThumbPostRunnable posted on loader.handler so the callback runs on that handler's thread.
 */
package com.garbenor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.garbenor.fangli.activity.PhotoPicActivity;

class ThumbLoadThread extends Thread{

	final boolean fromFile;
	final String path;
	final String url;
	final String key;
	final ImageLoadListener callback;
	final ImageView imageView;
	final BitmapLoader loader;
	/**
	 * Set by run and read later by ThumbPostRunnable, which receives it through the Handler post.
	 */
	Bitmap bitmap;
	
	ThumbLoadThread(BitmapLoader loader,boolean fromFile,String path,String url,String key,ImageLoadListener callback,ImageView imageView){
		this.loader = loader;
		this.fromFile = fromFile;
		this.path = path;
		this.url = url;
		this.key = key;
		this.callback = callback;
		this.imageView = imageView;
	}
	
	@Override
	public void run() {
		try {
            if(fromFile){
                bitmap = BitmapFactory.decodeFile(path);
                // A missing or undecodable file falls back to loading from url.
                if(bitmap == null)
                	bitmap = loader.loadBitmap(url);
            }
            else{
            	bitmap = loader.loadBitmap(url);
            }
        } catch (final Exception e) {}
        
        if(bitmap == null){
        	// The default bitmap is then cached under key like any loaded result.
        	bitmap = PhotoPicActivity.defaultBitmap;
        }
        
        
        Log.e(loader.TAG, "-------thumb------"+bitmap);
        loader.putCache(key, bitmap);
        
		if(callback != null){
			loader.handler.post(new ThumbPostRunnable(this));
		}
	}
}
