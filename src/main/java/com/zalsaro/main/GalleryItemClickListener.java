/*
 * Opens the full-screen image viewer for a gallery picture, passing the fragment's gallery URL and
 * summary lists and the tapped picture's URL.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

class GalleryItemClickListener implements View.OnClickListener {
    final NewsViewFragment fragment;
    final String imageName;

    GalleryItemClickListener(NewsViewFragment fragment, String imageName) {
        this.fragment = fragment;
        this.imageName = imageName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), FullImageViewActivity.class);
        // Both lists are read from the fragment at tap time, so they match the latest gallery that
        // onResponse built.
        intent.putStringArrayListExtra("image_urls", fragment.galleryUrls);
        intent.putStringArrayListExtra("image_summary", fragment.gallerySummaries);
        intent.putExtra("image_name", imageName);
        fragment.startActivity(intent);
    }
}
