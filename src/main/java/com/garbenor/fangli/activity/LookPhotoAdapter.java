/*
 * Pager adapter for a photo viewer. Each page is a full-size layout holding a GestureImageView.
 * The image is filled at once when loadBitmap returns a bitmap; otherwise a centred spinner is
 * added, and PhotoLoadCallback hides it when the download arrives. Taps on the image or the page
 * toggle the activity's title bar, and the page count follows picUrls.
 */
package com.garbenor.fangli.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garbenor.adapter.BasePagerAdapter;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.view.android.GestureImageView;
import com.garbenor.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

class LookPhotoAdapter extends BasePagerAdapter implements View.OnClickListener{
	private int thumbSize;
	private int horizontalMargin;
	private int verticalMargin;
	final LookPhotoActivity activity;
	List<PicUrl> picUrls =new ArrayList<PicUrl>();

	LookPhotoAdapter(LookPhotoActivity activity) {
		this.activity = activity;
		// Spinner side length in pixels. Example: 40dp at density 3 is 120px, so on a 1080 by 1920
		// screen the margins are 480 and 900.
		thumbSize = DensityUtils.dipToPixel(activity.context, 40);
		// center the progress indicator on the screen
		horizontalMargin = activity.screenWidth/2 - thumbSize/2;
		verticalMargin = activity.screenHeight/2 - thumbSize/2;
	}

	@Override
	protected View createView(View v, int position) {
		RelativeLayout layout = new RelativeLayout(activity.context);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		GestureImageView imageView = new GestureImageView(activity);
		imageView.setOnClickListener(this);
		// The image takes the same match-parent width and height as the page.
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(layout.getLayoutParams()));
		ProgressBar progressBar = new ProgressBar(activity.context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(thumbSize, thumbSize);
		lp.topMargin = verticalMargin;
		lp.leftMargin = horizontalMargin;
		layout.setOnClickListener(this);
		progressBar.setLayoutParams(lp);
		
		layout.addView(imageView);
		
		// The position must be within picUrls. The callback is handed over before the result is
		// known, so a page whose bitmap arrives later still gets updated.
		Bitmap bitmap = CoreApplication.loadBitmap(picUrls.get(position).getPicUrl(),
				new PhotoLoadCallback(this,progressBar,imageView));
		if(bitmap!=null){
			imageView.setImageBitmap(bitmap);
		}else{
			layout.addView(progressBar);
		}
		
		return layout;
	}

	@Override
	public int getCount() {
		return picUrls.size();
	}

    @Override
    public void onClick(View v) {
        activity.toggleTitleBar();
    }
}
