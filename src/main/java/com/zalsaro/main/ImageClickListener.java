/*
 * Opens the full-screen image viewer for a single tapped picture with the given URL list and image
 * name; unlike the gallery listener, it sends no "image_summary" list.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final NewsViewFragment fragment;
    final ArrayList imageUrls;
    final String imageName;

    ImageClickListener(NewsViewFragment fragment, ArrayList imageUrls, String imageName) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
        this.imageName = imageName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), FullImageViewActivity.class);
        // NewsViewFragment passes a one-element list holding the header picture URL, which is the
        // same value as imageName.
        intent.putStringArrayListExtra("image_urls", imageUrls);
        intent.putExtra("image_name", imageName);
        fragment.startActivity(intent);
    }
}
