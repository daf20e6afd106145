/*
 * Shows a loaded bitmap with a cross-fade: an ImageView gets a transition drawable as its image,
 * and any other view gets one as its background.
 */
package com.garbenor.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

public class FadeBitmapDisplayer extends net.tsz.afinal.bitmap.display.SimpleDisplayer {  
    
	  
  public FadeBitmapDisplayer(){  
  
  }  
  
  @Override
  public void loadCompletedisplay(View imageView, Bitmap bitmap, net.tsz.afinal.bitmap.core.BitmapDisplayConfig loadedFrom) {  
        if(imageView instanceof ImageView){
	    	  ImageView iv = (ImageView) imageView;
	    	  // A bitmap with alpha fades in from transparent over 300 ms, since a fading old
	    	  // image would show through its clear parts; an opaque one cross-fades from the
	    	  // current drawable over 500 ms.
	    	  if(bitmap.hasAlpha()){
	    		  final Drawable[] layers = new Drawable[]{new ColorDrawable(Color.TRANSPARENT),new BitmapDrawable(imageView.getResources(), bitmap)};
		    	  TransitionDrawable trDrawable = new TransitionDrawable(layers);  
		    	  iv.setImageDrawable(trDrawable);  
		    	  trDrawable.startTransition(300); 
	    	  }else{
	    		  // FadeTransitionDrawable reports the new bitmap's size, so the view measures
	    		  // itself as the incoming image.
	    		  TransitionDrawable drawable = new FadeTransitionDrawable(iv.getDrawable(), new BitmapDrawable(imageView.getResources(), bitmap));
	    		  iv.setImageDrawable(drawable);
	    		  drawable.startTransition(500);
	    	  }
	      }else{
	    	  // The old background, or transparency when there is none, fades into the bitmap over
	    	  // 500 ms.
	    	  final Drawable[] layers = new Drawable[]{imageView.getBackground() != null ? imageView.getBackground() : new ColorDrawable(Color.TRANSPARENT),new BitmapDrawable(imageView.getResources(), bitmap)};
	    	  TransitionDrawable trDrawable = new TransitionDrawable(layers);  
	    	  imageView.setBackgroundDrawable(trDrawable);
	    	  trDrawable.startTransition(500);
	      }
  }  
    
  
}
