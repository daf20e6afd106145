/*
 * Opens FullImageViewActivity for a tapped image, passing every image URL from the same render as
 * image_urls and the tapped URL as image_name.
 */
package com.zalsaro.common;

import android.content.Intent;
import android.view.View;

import com.zalsaro.main.FullImageViewActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final RichContentRenderer owner;
    /**
     * All image listeners created by one render call share this list instance.
     */
    final ArrayList imageUrls;
    final String imageName;
    
    ImageClickListener(RichContentRenderer renderer, ArrayList imageUrls, String imageName)
    {
    	owner = renderer;
		this.imageUrls = imageUrls;
		this.imageName = imageName;
    }
	
    @Override
    public void onClick(View view) {
		Intent intent = new Intent(owner.context, FullImageViewActivity.class);
		intent.putStringArrayListExtra("image_urls", imageUrls);
		intent.putExtra("image_name", imageName);
		owner.context.startActivity(intent);
	}
}
