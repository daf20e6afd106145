/*
 * Shows a single image full screen in a DragImageView, starting from the position and size the
 * caller passes as intent extras. onCreate reads the screen size and those extras, gives them to
 * the view and starts its enlarge animation. It then loads the URL with Universal Image Loader and
 * registers a global layout listener on the view.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garbenor.vyanke.indicatorFragment.ui.imageview.DragImageView;

/**
 * 图片大图展示.
 */
public class SpaceImageDetailActivity extends Activity {

	DragImageView dragImageView;
	// 屏幕的宽
	int originalWidth;
	// 屏幕的高
	int originalHeight;
	int statusBarHeight;
	private int locationX;
	private int locationY;
	private int imageWidth;
	private int imageHeight;
	private String imageUrl;
	private ViewTreeObserver viewTreeObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dragImageView = new DragImageView(this);
		// Screen size in pixels, read before the view has been laid out.
		originalWidth = getWindowManager().getDefaultDisplay().getWidth();
		originalHeight = getWindowManager().getDefaultDisplay().getHeight();
		// 获取传递过来的值，包括bitmap的url，图片大小信息等
		Intent intent = getIntent();
		// Missing extras default to 0; the "images" extra must hold a String URL, or the cast
		// throws ClassCastException.
		locationX = intent.getIntExtra("locationX", 0);
		locationY = intent.getIntExtra("locationY", 0);
		imageWidth = intent.getIntExtra("width", 0);
		imageHeight = intent.getIntExtra("height", 0);
		imageUrl = (String) intent.getSerializableExtra("images");
		// setOriginalInfo is called before transformIn.
		dragImageView.setOriginalInfo(imageWidth, imageHeight, locationX, locationY);
		dragImageView.transformIn();// 开启放大动画
		dragImageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		dragImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		dragImageView.setmActivity(this);
		setContentView(dragImageView);
		// 加载图片
		ImageLoader.getInstance().displayImage(imageUrl, dragImageView);
		// The listener is registered after setContentView, so it sees the view's first layout
		// pass.
		viewTreeObserver = dragImageView.getViewTreeObserver();
		viewTreeObserver
				.addOnGlobalLayoutListener(new SpaceImageLayoutListener(this));
	}
}
