/*
 * Opens the full-screen image viewer with the whole list of image URLs and the name of the tapped
 * image.
 */
package com.zalsaro.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class FullImageClickListener2 implements View.OnClickListener {
    
    private final TopicViewActivity activity;
    
    /**
     * This is a raw ArrayList, but putStringArrayListExtra expects string entries. The viewer
     * receives the full list, not just one URL.
     */
    private final ArrayList imageUrls;
    private final String imageName;
    
    FullImageClickListener2(TopicViewActivity activity, ArrayList imageUrls, String imageName) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.imageName = imageName;
    }

    @Override
    public void onClick(View view) {
        Context context = this.activity.getContext();
        Intent intent = new Intent(context, FullImageViewActivity.class);
        intent.putStringArrayListExtra("image_urls", this.imageUrls);
        intent.putExtra("image_name", this.imageName);
        this.activity.startActivity(intent);
    }
}
