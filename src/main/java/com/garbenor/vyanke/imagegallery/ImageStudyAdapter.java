/*
 * Feeds a Gallery a looping strip of four images decoded from files on external storage and keeps
 * a row of dots in the hosting Activity in step with the chosen image. getCount reports
 * Integer.MAX_VALUE and each position is taken modulo imgs.length, so position p shows bitmap p %
 * 4; bitmaps are loaded in getView and kept once decoded. changePointView takes a slot index and
 * remembers it so the previous dot can be reset next time.
 */
package com.garbenor.vyanke.imagegallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garbenor.vyanke.R;
import java.io.FileInputStream;
import java.util.List;

public class ImageStudyAdapter extends BaseAdapter {
	private Context context;
	Intent intent;
	/**
	 * Its length of 4 sets the wrap-around; getItem returns these drawable ids while the pictures
	 * drawn come from the files.
	 */
	public static Integer[] imgs = {
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon 
	};
	private List imageUrls;
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/download_advertisement1/";
	private Bitmap bitmapGet1,bitmapGet2,bitmapGet3,bitmapGet4;
	String mFileName1="xuexi1.png";
	String mFileName2="xuexi2.png";
	String mFileName3="xuexi3.png";
	String mFileName4="xuexi4.png";
	ImageStudyAdapter self;
	private Handler mHandler = new ImageStudyAdapterHandler(this);
	public ImageStudyAdapter(Context context) {
		this.context = context;
		self=this;
	}

	  /**
	   * Returns null if the file cannot be opened or read; once opened, the stream is closed
	   * whether decoding succeeds or not.
	   */
	  private Bitmap getLoacalBitmap(String url) {
		     try {
		          FileInputStream in = new FileInputStream(url);
		          try {
		              return BitmapFactory.decodeStream(in); //加载路径sd中的图片 
		          } finally {
		              in.close();
		          }
		          
		          } catch (Exception e) {
		                 e.printStackTrace();
		                    return null;
		                } 
		      }

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return imgs[position % (imgs.length)];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null bitmap is retried on every call, so a file added later still shows; until then
		// that slot's ImageView shows nothing.
		if (bitmapGet1 == null) {
        	bitmapGet1 = getLoacalBitmap(ALBUM_PATH + mFileName1);
        }
        if (bitmapGet2 == null) {
        	bitmapGet2 = getLoacalBitmap(ALBUM_PATH + mFileName2);
        }
        if (bitmapGet3 == null) {
        	bitmapGet3 = getLoacalBitmap(ALBUM_PATH + mFileName3);
        }
        if (bitmapGet4 == null) {
        	bitmapGet4 = getLoacalBitmap(ALBUM_PATH + mFileName4);
        }
        Bitmap[] bitmaps={
    			bitmapGet1,
    			bitmapGet2,
    			bitmapGet3,
    			bitmapGet4,
        		};
		View localView = convertView;
		if (convertView == null) {
			localView = LayoutInflater.from(context).inflate(R.layout.gallery_image_item, null);
			localView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
			localView.setTag(imgs);
		}
		imageView = (ImageView) localView.findViewById(R.id.gallery_image);
		// For example position 1073741825 gives 1073741825 % 4 = 1, the second file.
		imageView.setImageBitmap(bitmaps[position % (imgs.length)]);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return localView;
	}
	ImageView imageView;
	Uri uri;
	/**
	 * Index of the dot currently highlighted, starting at the first dot.
	 */
	private int positon=0;
	 public void changePointView(int index){
	        
	        // the indicator on the screen that shows this gallery
			LinearLayout ll = (LinearLayout) ((Activity) context).findViewById(R.id.gallery_point_linearStudy);
	        // If either index has no child, such as before the dots exist or past the last one,
	        // nothing changes and positon keeps its old value; children must be ImageViews for the
	        // casts below.
	        View old=ll.getChildAt(positon);
	        View newFoucsed=ll.getChildAt(index);
	        
	        if(old==null||newFoucsed==null){
	            return;
	        }
	        
	        ImageView imgViewOld1=(ImageView)old;
	        ImageView imgViewNew=(ImageView)newFoucsed;
	        
	        // The old dot is reset before the new one is lit, so passing the current index leaves
	        // it lit.
	        imgViewOld1.setBackgroundResource(R.drawable.feature_point);
	        imgViewNew.setBackgroundResource(R.drawable.feature_point_cur);
	        
	        positon=index;
	    }
}
