/*
 * Wraps one shared AMap location proxy to give one-shot location fixes, reverse geocoding and
 * static map images, each delivered through its own callback interface. A location request pairs
 * an XLocationListener with a 20 second timeout on the main handler. The first fix cancels the
 * timeout; if the timeout fires first, it stops the updates instead. Address and image lookups run
 * on AsyncTasks and report in onPostExecute on the main thread. Images are cached as soft
 * references keyed by calculateHashCode, and a cache hit is reported at once without a task.
 */
package com.garbenor.fangli;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.search.geocoder.Geocoder;
import com.garbenor.core.CoreApplication;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.List;
import java.util.Locale;

public class XLocationManager {
	
	/**
	 * Created when the class loads, from the application instance; AmapActivity also starts from
	 * this same proxy.
	 */
	public static LocationManagerProxy mAMapLocManager = LocationManagerProxy.getInstance(CoreApplication.getInstance());
	
	/**
	 * Soft references let the GC reclaim cached bitmaps under memory pressure, so an entry can
	 * exist whose bitmap is already gone.
	 */
	private static SparseArray<SoftReference<Bitmap>> mMapCodeToImage = new SparseArray<SoftReference<Bitmap>>();
	
	/**
	 * Starts "lbs" updates (at least 5000 ms and 10 m apart) and posts the same listener as a 20
	 * second timeout. If no fix arrives in that time, run() removes the updates and reports a
	 * failure to the caller.
	 */
	public static void requestGetLocation(OnGetLocationListener listener){
		XLocationListener xlistener = new XLocationListener(listener);
		mAMapLocManager.requestLocationUpdates("lbs", 5000, 10, xlistener);
		CoreApplication.getMainHandler().postDelayed(xlistener, 20*1000);
	}
	
	public static void requestGetAddress(
			final double lat,final double lng,final OnGetAddressListener listener){
		new AsyncTask<Void, Void, Address>(){
		
			// Picks one of up to 5 geocoder results by comparing the sum of absolute latitude and
			// longitude offsets. When nothing is picked, it falls back to the first result. A
			// geocoder error or an empty list yields null, which is reported as a failure.
			protected Address doInBackground(Void... params) {
				Address address = null;
				Geocoder g = new Geocoder(CoreApplication.getInstance());
				try {
					List<Address> addresses = g.getFromLocation(lat, lng, 5, 0);
					// Both intervals start huge, so the first result always wins its comparison.
					// Only their sum matters: for target (30.0, 120.0), a result at (30.01,
					// 120.02) sums to 0.03 and loses to one at (30.02, 120.0) summing to 0.02.
					double latInterval = Integer.MAX_VALUE;
					double lngInterval = Integer.MAX_VALUE;
					for(Address a:addresses){
						double latOffset = Math.abs(a.getLatitude() - lat);
						double lngOffset = Math.abs(a.getLongitude() - lng);
						if(latOffset+lngOffset < latInterval + lngInterval){
							address = a;
							latInterval = latOffset;
							lngInterval = lngOffset;
						}
					}
					if(address == null && addresses.size()>0){
						address = addresses.get(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return address;
			};
			
			protected void onPostExecute(Address result) {
				super.onPostExecute(result);
				if(listener != null){
					// The success flag is true exactly when an address came back.
					listener.onGetAddressFinished(result,result != null);
				}
			};
		}.execute();
	}
	
	public static AMapLocation getLastKnownLocation(){
		AMapLocation mapLocation = null;
		try{
			// Any exception from the proxy is swallowed, so callers must handle a null result.
			mapLocation = mAMapLocManager.getLastKnownLocation("lbs");
		}catch (Exception e) {
		}
		return mapLocation;
	}
	
	public static void requestGetImage(Location l,int width,int height,OnGetLocationImageListener listener){
		requestGetImage(l.getLatitude(), l.getLongitude(), width, height, listener);
	}
	
	public static void requestGetImage(double lat,double lng,int width,int height,OnGetLocationImageListener listener){
		// Zoom defaults to 12 for both shorter overloads.
		requestGetImage(lat, lng, width, height, 12, listener);
	}
	
	public static void requestGetImage(
			double lat,double lng,int width,int height,int zoom,OnGetLocationImageListener listener){
		// The key is computed once and captured, so onPostExecute stores the bitmap under the same
		// key that was looked up.
		final int code = calculateHashCode(lat, lng, width, height, zoom);
		Bitmap bmp = null;
		SoftReference<Bitmap> sf = mMapCodeToImage.get(code);
		if(sf != null){
			bmp = sf.get();
		}
		final OnGetLocationImageListener finalListener = listener;
		// A miss covers both no entry and an entry whose soft reference was cleared.
		if(bmp == null){
			final double finalLat = lat;
			final double finalLng = lng;
			final int finalWidth = width;
			final int finalHeight = height;
			final int finalZoom = zoom;
			new AsyncTask<Void, Void, Bitmap>(){
			
				@Override
				protected Bitmap doInBackground(Void... params) {
					Bitmap bmp = null;
					// The arguments go in the order lat, lng, zoom, width, height, lat, lng, so
					// MAP_URL_FORMAT's placeholders must follow that order.
					InputStream is = openStream(String.format(Locale.getDefault(),
							CoreApplication.MAP_URL_FORMAT,
							finalLat, finalLng, finalZoom,
							finalWidth, finalHeight,
							finalLat, finalLng));
					try{
						bmp = BitmapFactory.decodeStream(is);
					}catch (OutOfMemoryError e) {
						System.gc();
					}finally{
						try {
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return bmp;
				}
				
				@Override
				protected void onPostExecute(Bitmap result) {
					if(result != null){
						// Only successful decodes are cached, so a failed image is fetched again
						// on the next call.
						mMapCodeToImage.put(code, new SoftReference<Bitmap>(result));
					}
					if(finalListener != null){
						finalListener.onGetImageFinished(result,result!=null);
					}
				}
			}.execute();
		}else{
			if(finalListener != null){
				// A cache hit calls the listener synchronously, before requestGetImage returns.
				finalListener.onGetImageFinished(bmp,true);
			}
		}
	}
	
	private static int calculateHashCode(double lat,double lng,int width,int height,int zoom){
		// Chains the five hashes with multiplier 29, letting int overflow wrap. An Integer hashes
		// to its own value, so width 300, height 200 and zoom 12 add 300*841 + 200*29 + 12 =
		// 258112 to the lat and lng terms.
		int result = Double.valueOf(lat).hashCode();
		result *= 29;
		result += Double.valueOf(lng).hashCode();
		result *= 29;
		result += Integer.valueOf(width).hashCode();
		result *= 29;
		result += Integer.valueOf(height).hashCode();
		result *= 29;
		result += Integer.valueOf(zoom).hashCode();
		return result;
	}
	
	public interface OnGetLocationListener{
		public void onGetLocationFinished(AMapLocation mapLocation,boolean success);
	}
	
	public interface OnGetAddressListener{
		public void onGetAddressFinished(Address address,boolean success);
	}
	
	public interface OnGetLocationImageListener{
		public void onGetImageFinished(Bitmap bmp,boolean success);
	}
	
	/**
	 * One object serves as both the location listener and the timeout Runnable, so the same
	 * reference can be removed from both the proxy and the handler.
	 */
	static class XLocationListener implements AMapLocationListener,Runnable{
		OnGetLocationListener mListener;
		
		public XLocationListener(OnGetLocationListener listener){
			mListener = listener;
		}
		
		/**
		 * Plain Location callbacks are ignored; only the AMapLocation overload reports results.
		 */
		public void onLocationChanged(Location location) {
		}

		public void onStatusChanged(String provider, int status,
				Bundle extras) {
			
		}

		public void onProviderEnabled(String provider) {
		}
		
		public void onProviderDisabled(String provider) {
		}
		
		@Override
		public void onLocationChanged(final AMapLocation location) {
			if(mListener != null){
				// Cleanup runs on the main handler after reporting. Removing updates stops further
				// fixes, and removing the callback cancels the pending timeout so no failure
				// follows a success. With a null mListener nothing is posted, and updates run
				// until the timeout.
				CoreApplication.getMainHandler().post(new Runnable() {
					public void run() {
						mListener.onGetLocationFinished(location,location!=null);
						mAMapLocManager.removeUpdates(XLocationListener.this);
						CoreApplication.getMainHandler().removeCallbacks(XLocationListener.this);
					}
				});
			}
		}
		
		@Override
		public void run() {
			// Timeout path: it stops updates and reports a failure to the listener.
			mAMapLocManager.removeUpdates(this);
			if(mListener != null){
				mListener.onGetLocationFinished(null,false);
			}
		}
	}

	private static InputStream openStream(String url) {
		try {
			return new URL(url).openStream();
		} catch (IOException e) {
			// Returns null when the connection fails.
			return null;
		}
	}
}
