// Stand-in for afinal's FinalBitmap: hands loading and caching on to Universal Image Loader.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.Displayer;
import net.tsz.afinal.bitmap.display.SimpleDisplayer;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {
	private static FinalBitmap instance;
	private Displayer displayer = new SimpleDisplayer();
	/** Loaded pictures are kept in memory and on disk, so a view bound again shows its picture at once. */
	private final DisplayImageOptions cached = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	/** Each waiting view's last wait (on the main thread, as display() is called). */
	private final Map<View, Wait> waits = new WeakHashMap<View, Wait>();

	private FinalBitmap(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap(context);
		}
		return instance;
	}

	public FinalBitmap configDisplayer(Displayer displayer) {
		this.displayer = displayer;
		return this;
	}

	public void display(final View view, String uri, int width, int height, Bitmap loadingBitmap, final Bitmap failBitmap) {
		if (uri == null || uri.length() == 0) {
			return;
		}
		if (uri.startsWith("/")) {
			uri = "file://" + uri; // a local path: the loader takes file URIs
		}
		final BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.width = width;
		config.height = height;
		List<Bitmap> loaded = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache());
		if (!loaded.isEmpty()) {
			displayer.loadFailDisplay(view, loaded.get(0));
			return;
		}
		// While loading the view keeps a drawable: the loading picture, or a transparent one.
		if (loadingBitmap != null) {
			displayer.loadFailDisplay(view, loadingBitmap);
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
		} else {
			view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// A load shows only on a view that still waits for its picture: one that shows what the last call put
		// there while waiting, when that call asked for the same picture.
		final Wait wait = new Wait(uri, shown(view));
		waits.put(view, wait);
		// The loader keys a wait by its target's id: here the view's, so a second view asking for the same
		// picture keeps its own wait, and a view asked again drops its older load.
		NonViewAware target = new NonViewAware(uri, new ImageSize(width, height), ViewScaleType.CROP) {
			public int getId() {
				return view.hashCode();
			}
		};
		ImageLoader.getInstance().displayImage(uri, target, cached, new SimpleImageLoadingListener() {
			public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
				if (waiting(view, wait)) {
					displayer.loadCompletedisplay(view, bitmap, config);
				}
			}

			public void onLoadingFailed(String imageUri, View v, FailReason reason) {
				if (waiting(view, wait)) {
					displayer.loadFailDisplay(view, failBitmap);
				}
			}

			// A load is dropped when its view was asked again since; for the same picture, once an older load
			// has ended, so the picture is in memory by now.
			public void onLoadingCancelled(String imageUri, View v) {
				List<Bitmap> done = MemoryCacheUtils.findCachedBitmapsForImageUri(imageUri, ImageLoader.getInstance().getMemoryCache());
				if (!done.isEmpty() && waiting(view, wait)) {
					displayer.loadCompletedisplay(view, done.get(0), config);
				}
			}
		});
	}

	private boolean waiting(View view, Wait wait) {
		Wait last = waits.get(view);
		return last != null && last.uri.equals(wait.uri) && shown(view) == last.shown;
	}

	/** A view's wait: the picture asked for and what the view shows meanwhile. */
	private static class Wait {
		final String uri;
		final Drawable shown;

		Wait(String uri, Drawable shown) {
			this.uri = uri;
			this.shown = shown;
		}
	}

	private static Drawable shown(View view) {
		return view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
	}

	public Bitmap getBitmapFromCache(String url) {
		ImageLoader loader = ImageLoader.getInstance();
		List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache());
		if (!cached.isEmpty()) {
			return cached.get(0);
		}
		File file = DiskCacheUtils.findInCache(url, loader.getDiskCache());
		return file == null ? null : BitmapFactory.decodeFile(file.getPath());
	}

	public void pauseWork(boolean pause) {
		if (pause) {
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}
}
