// Stand-in for the gallery library's entry point (GalleryFinal): opens the multi-select photo
// picker, which hands the chosen photos to the callback.
package com.picasso.gallery;

import android.content.Context;
import android.content.Intent;

import com.picasso.gallery.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {
	public interface OnHanlderResultCallback {
		void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

		void onHanlderFailure(int requestCode, String errorMsg);
	}

	static OnHanlderResultCallback callback;
	static int requestCode, maxSize;

	public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
		GalleryFinal.callback = callback;
		GalleryFinal.requestCode = requestCode;
		GalleryFinal.maxSize = maxSize;
		try {
			// the library keeps the application context it was set up with
			Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			context.startActivity(new Intent(context, PhotoSelectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ReflectiveOperationException e) {
			callback.onHanlderFailure(requestCode, e.toString());
		}
	}
}
