/*
 * Shows one image full screen with an optional summary caption, starting from the cached thumbnail
 * and then loading a larger version whose arrival hides the progress bar. Touches are handled by
 * separate listeners that read this fragment's fields: ImageTouchListener records the press point
 * in downX and downY and closes the page on a tap, and the caption consumes its own touches. The
 * caption shows only while the overlay flag is on and the summary is non-empty.
 */
package com.zalsaro.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsaro.common.BitmapCache;
import com.zalsaro.common.MenuFragment;
import com.zalsaro.view.ImageTouchView;
import com.umeng.analytics.MobclickAgent;

public class FullImageFragment extends MenuFragment {

	/**
	 * Hidden by ImageLoadListener once the large image arrives or fails to load.
	 */
	ProgressBar progressBar;
	/**
	 * The press point is written by ImageTouchListener on ACTION_DOWN and compared on ACTION_UP.
	 */
	float downX = 0F;
	float downY = 0F;
	View caption;

	/**
	 * Starts false, so the caption stays hidden after onCreateView until setOverlayVisible(true)
	 * is called.
	 */
	private boolean overlayVisible = false;

	public static FullImageFragment newInstance(String imageUrl, String summary) {
		FullImageFragment fragment = new FullImageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("image_urls", imageUrl);
		bundle.putString("image_summary", summary);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void updateVisibility() {
		// The caption is null before onCreateView. The flag is still stored and takes effect when
		// the view is created.
		if (caption != null) {
			caption.setVisibility(overlayVisible
					&& !TextUtils.isEmpty(getArguments().getString("image_summary"))
					? View.VISIBLE : View.GONE);
		}
	}

	public void setOverlayVisible(boolean visible) {
		overlayVisible = visible;
		updateVisibility();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.image_show_main, container,
				false);

		Bundle bundle = getArguments();
		TextView summaryText = (TextView) rootView
				.findViewById(R.id.image_summary);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

		summaryText.setText(bundle.getString("image_summary"));

		ImageTouchView imageView = (ImageTouchView) rootView
				.findViewById(R.id.image);
		imageView.setMinScale(0.5f);
		String url = bundle.getString("image_urls");
		// 先显示缓存中的缩略图
		imageView.setImageBitmap(BitmapCache.getAppInstance().getBitmap(url));
		// Every underscore is replaced, so a URL such as a_b_c.jpg becomes a_large_b_large_c.jpg.
		url = url.replace("_", "_large_");
		// 再加载大图
		imageView.setImageUrl(url, getImageLoader());
		// The listener on this second request hides the progress bar, while setImageUrl above
		// draws the image.
		getImageLoader().get(url, new ImageLoadListener(this));
		imageView.setOnTouchListener(new ImageTouchListener(this));

		caption = rootView.findViewById(R.id.caption);
		// An empty summary hides the caption, and updateVisibility keeps it hidden while the
		// summary is empty.
		if (TextUtils.isEmpty(bundle.getString("image_summary")))
			caption.setVisibility(View.GONE);
		else
			caption.setVisibility(View.VISIBLE);
		caption.setOnTouchListener(new NoopTouchListener(this));
		updateVisibility();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FullImageFM");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FullImageFM");
	}
}
