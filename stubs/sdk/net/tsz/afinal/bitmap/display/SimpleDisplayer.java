// Stand-in for afinal's SimpleDisplayer: sets the bitmap as the image (or background) of the view.
package net.tsz.afinal.bitmap.display;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class SimpleDisplayer implements Displayer {
	public void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config) {
		loadFailDisplay(imageView, bitmap);
	}

	public void loadFailDisplay(View imageView, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		if (imageView instanceof ImageView) {
			((ImageView) imageView).setImageBitmap(bitmap);
		} else {
			imageView.setBackgroundDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
		}
	}
}
