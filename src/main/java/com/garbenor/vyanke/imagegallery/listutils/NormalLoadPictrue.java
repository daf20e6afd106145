package com.garbenor.vyanke.imagegallery.listutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from its url on a worker thread and shows it in the given ImageView; an empty
 * url or a failed load leaves the view as it is.
 */
public class NormalLoadPictrue {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	public void getPicture(final String url, final ImageView imageView) {
		if (url == null || url.length() == 0) {
			return;
		}
		imageView.setTag(url);
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					InputStream is = conn.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					if (bitmap != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (url.equals(imageView.getTag())) {
									imageView.setImageBitmap(bitmap);
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
