/*
 * Completes a pager page once its picture has downloaded: hides that page's spinner and shows the
 * bitmap decoded from the downloaded path, or the default image if decoding gives null.
 */
package com.garbenor.fangli.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.garbenor.core.CoreApplication;
import com.garbenor.core.StringCallback;
import com.garbenor.fangli.R;
import com.garbenor.fangli.view.android.GestureImageView;

class PicLoadCallback implements StringCallback {
        @Override
        public void onDownloaded(String path) {
            progressBar.setVisibility(View.GONE);
            Bitmap b = CoreApplication.loadBitmap(path, null);
            if (b != null) {
                imageView.setImageBitmap(b);
            } else {
                imageView.setImageResource(R.drawable.default_image_bg);
            }
        }

        /**
         * The page's spinner and image view are captured at construction, so each callback updates
         * only the page it was created for.
         */
        final PicPagerAdapter owner;
        final ProgressBar progressBar;
        final GestureImageView imageView;

        PicLoadCallback(PicPagerAdapter owner, ProgressBar progressBar, GestureImageView imageView) {
            this.owner = owner;
            this.progressBar = progressBar;
            this.imageView = imageView;
        }
    }
