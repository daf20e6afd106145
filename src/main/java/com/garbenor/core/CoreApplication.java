/*
 * Records screen metrics at startup, registers the download runner and the fading displayer, and
 * offers static image helpers. displayImage and displayImageSized hand remote images to afinal's
 * FinalBitmap with a resource bitmap as placeholder, while the deprecated loadBitmap decodes a
 * cached file and, on a miss, starts one DOWNLOAD event per URL and calls the stored
 * StringCallback when it succeeds. The instance, handler and sizes are set in onCreate, so helpers
 * called earlier see null and zeros.
 */
package com.garbenor.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garbenor.chat.IMLoginInfo;
import com.garbenor.util.DensityUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class CoreApplication extends Application implements EventRunEndListener {
	public static String MAP_URL_FORMAT= "http://maps.google.com/maps/api/staticmap?center=%f,%f&zoom=%d&size=%dx%d&maptype=roadmap&markers=color:red%%7Clabel:%%7C%f,%f&sensor=false&language=zh-Hans";
	
	private static CoreApplication instance;
	
	private static Handler mainHandler;
	
	private static int screenWidth,screenHeight,screenDensityDpi;
	
	/**
	 * Maps a URL to a SoftReference of its decoded bitmap; the system may clear entries under
	 * memory pressure, and a cleared one counts as a miss.
	 */
	private static HashMap bitmapCache = new HashMap();
	
	/**
	 * Used as a set of URLs with a download in flight, so each is requested once until its end
	 * event arrives.
	 */
	private static HashMap loadingUrls = new HashMap();
	
	private static HashMap callbacks = new HashMap();
	
	private static SparseArray resourceBitmapCache = new SparseArray();
	
	protected static int pendingCount;
	
	
	protected static int defaultImageSize;
	protected static int defaultImageWidth;
	protected static String defaultPath = "";
	
	/**
	 * Returns null for id 0, for drawables that are not BitmapDrawables and after out-of-memory;
	 * only non-null bitmaps are cached.
	 */
	protected static Bitmap loadResourceBitmap(int resId){
		Bitmap b = null;
		if(resId == 0){
			
		}else{
			SoftReference sr = (SoftReference) resourceBitmapCache.get(resId);
			if(sr != null){
				b = (Bitmap) sr.get();
			}
			if(b == null){
				try{
					Resources res = instance.getResources();
					Drawable drawable = res.getDrawable(resId);
					if(drawable instanceof BitmapDrawable){
						b = ((BitmapDrawable) drawable).getBitmap();
					}
					if(b != null){
						resourceBitmapCache.put(resId, new SoftReference(b));
					}
				}catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
		return b;
	}
	/**
	 * Returns a bitmap at once when it is cached in memory or decodable from the cache file, else
	 * returns null after recording cb and starting a download; cb then gets the URL, so a second
	 * call can decode the new file.
	 */
	@Deprecated
	public static Bitmap loadBitmap(String url,StringCallback cb){
		Bitmap b = null;
		if(TextUtils.isEmpty(url)){
		}else{
			SoftReference sr = (SoftReference) bitmapCache.get(url);
			if(sr != null){
				b = (Bitmap) sr.get();
			}
			if(b == null){
				String path = CachePaths.getUrlFilePath(url);
				File f = new File(path);
				if(f.exists()){
					BitmapFactory.Options opts = new BitmapFactory.Options();
					try{
						b = BitmapFactory.decodeFile(path, opts);
					}catch (OutOfMemoryError e) {
						System.gc();
						e.printStackTrace();
						// After a first out-of-memory this decodes again once computeSampleSize
						// has adjusted opts, then doubles the sample size for one last try; going
						// from 2 to 4 decodes a 2048x2048 file as 512x512.
						DensityUtils.computeSampleSize(opts, path, 512,256 * 1024);
						try{
							b = BitmapFactory.decodeFile(path, opts);
						}catch (OutOfMemoryError e2) {
							e2.printStackTrace();
							opts.inSampleSize *= 2;
							try{
								b = BitmapFactory.decodeFile(path, opts);
							}catch (OutOfMemoryError e3) {
								e3.printStackTrace();
							}
						}
					}
				}
				// A missing file and a failed decode both lead here, and the callback is recorded
				// even when the URL is already downloading.
				if(b == null){
					if(cb != null){
						callbacks.put(url, cb);
					}
					startDownload(url, path);
				}else{
					bitmapCache.put(url,new SoftReference(b));
				}
			}
		}
		return b;
	}
	
	public static CoreApplication getInstance(){
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		CoreManager.getInstance().init(this);
		mainHandler = new Handler();
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
		
		DisplayMetrics dm = new DisplayMetrics(); 
		wm.getDefaultDisplay().getMetrics(dm); 
		//得到屏幕的宽高
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensityDpi = dm.densityDpi;
		
		defaultImageSize = defaultImageWidth = getScreenWidth();
		
		// RequestEventRunner becomes the only runner for DOWNLOAD, so the events from
		// startDownload fetch the URL into the path.
		EventManager.getInstance().setRunner(CoreActions.DOWNLOAD, new RequestEventRunner());
		
		net.tsz.afinal.FinalBitmap.create(this).configDisplayer(new FadeBitmapDisplayer());
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	public static void activityResumed(Activity activity){
		if(instance != null){
			instance.onActivityResumed(activity);
		}
	}
	
	public static void activityPaused(Activity activity){
		if(instance != null){
			instance.onActivityPaused(activity);
		}
	}
	
	public static int getPendingCount() {
		return pendingCount;
	}
	
	public static void addPending() {
		++pendingCount;
	}
	
	protected void onActivityResumed(Activity activity){
		
	}
	
	protected void onActivityPaused(Activity activity){
		
	}
	
	public static void displayImageSized(View view,String url,int w,int h,int resourceId){
		// With no URL but a resource, the resource is shown directly; otherwise FinalBitmap loads
		// the URL at w by h and gets the resource bitmap, which is null for id 0, as both bitmap
		// arguments.
		if(TextUtils.isEmpty(url) && resourceId != 0){
			if(view instanceof ImageView){
				((ImageView) view).setImageResource(resourceId);
			}else{
				view.setBackgroundResource(resourceId);
			}
		}else{
			Bitmap b = loadResourceBitmap(resourceId);
			net.tsz.afinal.FinalBitmap.create(getInstance()).display(view, url, w, h,b,b);
		}
	}
	
	public static void displayImage(View view,String url,int resourceId){
		if(TextUtils.isEmpty(url) && resourceId != 0){
			if(view instanceof ImageView){
				((ImageView) view).setImageResource(resourceId);
			}else{
				view.setBackgroundResource(resourceId);
			}
		}else{
			Bitmap b = loadResourceBitmap(resourceId);
			net.tsz.afinal.FinalBitmap.create(getInstance()).display(view, url,defaultImageWidth,defaultImageSize,b,b);
		}
	}
	
	/**
	 * Sends the event with this application as its one-shot listener, so onEventRunEnd hears its
	 * end.
	 */
	protected static void startDownload(String url,String path){
		if(!loadingUrls.containsKey(url)){
			loadingUrls.put(url, url);
			EventManager.getInstance().sendEventWithListener(CoreActions.DOWNLOAD, instance, url,path);
		}
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		// The in-flight mark is cleared whatever the outcome, so a later loadBitmap can retry; on
		// failure the callback stays stored and is not called.
		if(event.getCode() == CoreActions.DOWNLOAD){
			String url = (String) event.getArg(0);
			loadingUrls.remove(url);
			if(event.isSuccess()){
				StringCallback cb = (StringCallback) callbacks.remove(url);
				if(cb != null){
					cb.onDownloaded(url);
				}
			}
		}
	}

	public IMLoginInfo createLoginInfo(String account,String pwd){
		return null;
	}
	
	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}
	
	public static int getScreenDensity() {
		return screenDensityDpi;
	}
	
	/**
	 * Needs mounted external storage with at least 1048576 bytes free; the long casts stop the
	 * product from overflowing int, since 1,000,000 blocks of 4096 bytes come to about 4.1
	 * billion. Each failure shows a toast and returns false.
	 */
	public static boolean isSdCardAvailable(){
		boolean available = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		if(available){
			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			if ((long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize() < 1024 * 1024) {
				com.zalsaro.view.ToastUtils.showToast(2131100453);
				available = false;
			}
		}else{
			com.zalsaro.view.ToastUtils.showToast(2131100454);
		}
		return available;
	}
}
