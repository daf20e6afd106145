/*
 * Saves one picture to the device's media store off the main thread. Back on the main thread it
 * closes the progress dialog and reports success or failure by toast.
 */
package com.garbenor.fangli.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;

class SavePictureTask2 extends AsyncTask<String, Void, Boolean> {
	
	final SavePictureListener listener;
	final String path;
	SavePictureTask2(SavePictureListener listener, String path){
		this.listener = listener;
		this.path = path;
	}

	protected Boolean doInBackground(String... params) {
        // The last path segment names the image, so /data/pics/a.jpg gives a.jpg, which serves as
        // both title and description.
        String name = path.split("/")[path.split("/").length -1];
        Bitmap bitmap = CoreApplication.loadBitmap(path, null);
		try {
        	String savedUri = MediaStore.Images.Media.insertImage(listener.activity.getContentResolver(), bitmap, name, name);
			if (savedUri != null) {
				// The returned URI is queried for its file path so the media scanner can index
				// that file; the cursor is closed in finally even if reading fails.
				Cursor cursor = listener.activity.getContentResolver().query(Uri.parse(savedUri),
						new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				if (cursor != null) {
					try {
						if (cursor.moveToFirst() && cursor.getString(0) != null) {
							MediaScannerConnection.scanFile(listener.activity, 
									new String[]{cursor.getString(0)}, 
									null, null);
						}
					} finally {
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the insert or the query reports failure, and onPostExecute then
			// shows the failure toast.
			return false;
		}
        return true;
    }

    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        listener.activity.dismissXProgressDialog();
        if (result ) {
            ToastUtils.showToast(R.string.mq_save_pic_success);
        } else {
            ToastUtils.showToast(R.string.mq_save_pic_failure);
        }
    }
}
