/*
 * Downloads a picture for the viewing activity on a background thread, reporting progress through
 * ProgressUpdater. The image then goes from the activity's url field to its filePath field. On
 * success it posts a SAVE_FILE event built from the intent extras and decodes the file into the
 * image view. A failed download or undecodable file shows a clickable reload placeholder, with the
 * activity as click handler.
 */
package com.garbenor.im.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.im.folder.FileItem;
import com.garbenor.util.HttpUtil;

class LoadPictureTask extends AsyncTask<Void, Void, Boolean>{
	
	/**
	 * Package-private so that ProgressUpdater can reach the activity's progress bar through this
	 * task.
	 */
	final ViewPictureActivity activity;

	LoadPictureTask(ViewPictureActivity activity){
		this.activity = activity;
	}
	
	protected Boolean downloadFile(Void... params){
		ProgressUpdater updater = new ProgressUpdater(this);
		return HttpUtil.downloadFile(activity.url, activity.filePath, updater, CoreApplication.getMainHandler(), null );
	}

	protected void showResult(Boolean suc) {
	    if(suc){
	    	// The file is saved before decoding, so it is kept even when the bitmap cannot be
	    	// shown. The time defaults to now when the extra is absent.
	    	activity.mEventManager.postEvent(CoreActions.SAVE_FILE, 
	    			new FileItem(activity.filePath,
	    					activity.getIntent().getStringExtra("name"),3,
	    					activity.getIntent().getBooleanExtra("fromself", false),
	    					activity.getIntent().getLongExtra("time", System.currentTimeMillis())));
	        Bitmap bitmap = null;
	        try{
	            bitmap = BitmapFactory.decodeFile(activity.filePath);
	        }catch(OutOfMemoryError e){
	            e.printStackTrace();
	            BitmapFactory.Options op = new BitmapFactory.Options();
	            // A sample size of 2 halves each side; for example, 4000×3000 decodes as
	            // 2000×1500, about a quarter of the memory.
	            op.inSampleSize = 2;
	            try {
	                bitmap = BitmapFactory.decodeFile(activity.filePath,op);
	            } catch (OutOfMemoryError e1) {
	                e1.printStackTrace();
	                // If the reduced decode also runs out of memory, the activity is closed.
	                activity.finish();
	                return;
	            }
	        }
	        
	        // decodeFile returns null for an unreadable image, which gets the same reload
	        // placeholder as a failed download.
	        if(bitmap == null){
	        	activity.placeholderView.setImageResource(R.drawable.chat_image_reload_drawable);
	        	activity.progressBar.setVisibility(View.GONE);
	        	activity.placeholderView.setOnClickListener(activity);
	        }else{
	        	activity.placeholderView.setVisibility(View.GONE);
	        	activity.imageView.setImageBitmap(bitmap);
	        	activity.progressBar.setVisibility(View.GONE);
	        	activity.loaded = true;
	        }
	    }else{
	    	activity.placeholderView.setImageResource(R.drawable.chat_image_reload_drawable);
	    	activity.progressBar.setVisibility(View.GONE);
	    	activity.placeholderView.setOnClickListener(activity);
	    }
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Runs off the main thread. All view changes happen in onPostExecute, which runs on the
		// main thread.
		return downloadFile(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}
}
