/*
 * Builds the pages of a full-screen picture viewer, where each page is a layout holding a gesture
 * image view and, while its picture loads, a spinner centred on screen. A PicLoadCallback swaps in
 * the image when a download finishes. Tapping the image or the page closes the viewer with its
 * animation.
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

class PicPagerAdapter extends BasePagerAdapter implements View.OnClickListener {
    /**
     * Raw list whose entries are all read back as PicUrl; its size is the page count.
     */
    List items = new ArrayList();
    private int itemSize;
    private int offsetX;
    private int offsetY;

    PicPagerAdapter(PicNoTitleActivity activity) {
        super();
        this.activity = activity;
        // Spinner side is 40 dp converted to pixels for this screen's density.
        itemSize = DensityUtils.dipToPixel(activity.context, 40);
        // centers the loading indicator on the screen
        offsetX = activity.screenWidth / 2 - itemSize / 2;
        // For example, a 1920 px screen height and a 120 px item give 960 - 60 = 900; the integer
        // division drops any half pixel.
        offsetY = activity.screenHeight / 2 - itemSize / 2;
    }

    @Override
    protected View createView(View view, int position) {
        RelativeLayout layout = new RelativeLayout(activity.context);
        layout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        GestureImageView imageView = new GestureImageView(activity);
        imageView.setOnClickListener(this);
        // Copies the layout's match-parent params so the image fills the whole page.
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(layout.getLayoutParams());
        imageView.setLayoutParams(params);
        ProgressBar progressBar = new ProgressBar(activity.context);
        params = new android.widget.RelativeLayout.LayoutParams(itemSize, itemSize);
        params.topMargin = offsetY;
        params.leftMargin = offsetX;
        layout.setOnClickListener(this);
        progressBar.setLayoutParams(params);
        layout.addView(imageView);
        // When loadBitmap returns a bitmap at once, it is shown and no spinner is added; otherwise
        // the spinner stays until the callback hides it.
        Bitmap bitmap = CoreApplication.loadBitmap(((PicUrl) items.get(position)).getPicUrl(), new PicLoadCallback(this, progressBar, imageView));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            layout.addView(progressBar);
        }
        return layout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnim();
    }

    final PicNoTitleActivity activity;
}
