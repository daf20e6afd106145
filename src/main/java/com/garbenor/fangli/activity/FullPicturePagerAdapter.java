/*
 * Pager adapter that shows one picture per page. Each page is a RelativeLayout holding a zoomable
 * image view and, while a remote picture loads, a centered progress bar. The adapter is also the
 * Runnable posted as a 15 second timeout that shows a download failure toast, and
 * PictureLoadCallback removes that post once the download arrives.
 */
package com.garbenor.fangli.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.util.DensityUtils;
import com.garbenor.fangli.view.android.GestureImageView;

import java.util.ArrayList;

public class FullPicturePagerAdapter extends PagerAdapter implements Runnable {
    private ArrayList pictures;
    private int thumbSize;
    private int leftOffset;
    private int topOffset;
    
    final FullViewPictureActivity activity;
    public FullPicturePagerAdapter(FullViewPictureActivity activity,ArrayList pictures) {
        super();
        this.activity = activity;
        // The spinner is 40dp square and centered: at 1080x1920 pixels and density 3 it is 120px,
        // so leftOffset is 540 - 60 = 480 and topOffset is 960 - 60 = 900.
        thumbSize = DensityUtils.dipToPixel(activity, 40);
        leftOffset = (activity.screenWidth/2)-(thumbSize/2);
        topOffset = (activity.screenHeight/2)-(thumbSize/2);
        this.pictures = pictures;
    }
    
    /**
     * remove the pager item.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    /**
     * Instantiate one page of the pager showing one picture.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GestureImageView view = new GestureImageView(activity);
        // Taps on any page go to the activity's click handler.
        view.setOnClickListener(activity);
        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        view.setLayoutParams(new RelativeLayout.LayoutParams(layout.getLayoutParams()));
        ProgressBar pb = new ProgressBar(activity);
        RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams( thumbSize, thumbSize);
        pbParams.topMargin = topOffset;
        pbParams.leftMargin = leftOffset;
        pb.setLayoutParams(pbParams);
        // The image view is added first so the progress bar, added later, is drawn over it.
        layout.addView(view);
        // mode 1 decodes the local file directly
        if (activity.actionMode == 1) {
			view.setImageBitmap(BitmapFactory.decodeFile((String) pictures.get(position)));
		} else {
			// A non-null result is shown at once; a null result means the picture arrives later
			// through PictureLoadCallback, which hides this page's spinner.
			Bitmap bitmap = CoreApplication.loadBitmap((String) pictures.get(position), new PictureLoadCallback(this,pb,view));
	        if(bitmap != null){
	            view.setImageBitmap(bitmap);
	        }else{
	            layout.addView(pb);
	            pb.postDelayed(this, 15000);
	        }
		}
        container.addView(layout);
        // The layout is both the page key and the added view, so isViewFromObject can compare by
        // identity and destroyItem can remove the key directly.
        return layout;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void run() {
        ToastUtils.showToast(R.string.mq_download_failure);
    }
}
