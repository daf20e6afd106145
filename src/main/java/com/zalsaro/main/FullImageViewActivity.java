/*
 * Shows a swipeable full-screen gallery built from the "image_urls" and "image_summary" intent
 * extras, with one FullImageFragment per URL, opening at the page named by "image_name". The
 * select-all control toggles the text overlay of every fragment together. The rotate button flips
 * the requested orientation between portrait and landscape. The download button reports where the
 * current image is cached, if it is cached at all.
 */
package com.zalsaro.main;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalsaro.common.BaseActivity;
import com.zalsaro.common.BitmapCache;
import com.zalsaro.common.FragmentListAdapter;
import com.zalsaro.view.ImageTextView;
import com.zalsaro.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FullImageViewActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * imageUrls and imageSummaries correspond by index, and imageItems holds the matching
	 * fragments in the same order.
	 */
	private ArrayList imageUrls = new ArrayList(), imageSummaries = new ArrayList();
	private ViewPager viewPager;
	private FragmentListAdapter imagePagerAdapter;
	private List imageItems = new ArrayList();
	private ImageTextView selectAllView;
	private ImageView rotateButton, downloadButton;
	@Override
	public int getLayoutId() {
		return R.layout.activity_full_image;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == selectAllView.getId()) {
			// One shared state drives every fragment, so pages cannot keep different overlay
			// settings.
			boolean active = !selectAllView.isActiveState();
			selectAllView.setActive(active);
			for (FullImageFragment item : (List<FullImageFragment>)imageItems) {
				item.setOverlayVisible(active);
			}
		} else if (view.getId() == rotateButton.getId()) {
			// Any requested orientation other than portrait, including unspecified, switches to
			// portrait.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else if (view.getId() == downloadButton.getId()) {
			int index = viewPager.getCurrentItem();
			String url = (String) imageUrls.get(index);
			// String.replace swaps every underscore, so "a_b_c.jpg" becomes
			// "a_large_b_large_c.jpg"; the cache path of that larger version is tried first, then
			// the plain URL.
			String bigUrl = url.replace("_", "_large_");
			String path = BitmapCache.getAppInstance().getCachePath(bigUrl);
			if (TextUtils.isEmpty(path)) {
				path = BitmapCache.getAppInstance().getCachePath(url);
				if (TextUtils.isEmpty(path)) {
					ToastUtils.showToast(getString(R.string.picture_not_downloaded));
				} else ToastUtils.showToast(getString(R.string.picture_saved_at) + path);
			} else {
				ToastUtils.showToast(getString(R.string.picture_saved_at) + path);
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrls = getIntent().getStringArrayListExtra("image_urls");
		imageSummaries = getIntent().getStringArrayListExtra("image_summary");
		if (null == imageSummaries) {
			imageSummaries = new ArrayList();
		}
		boolean hasText = false;
		// Summaries may be absent or shorter than the URL list; any missing entry becomes empty
		// text.
		for (int i = 0; i < imageUrls.size(); i++) {
			String item = "";
			if (null != imageSummaries && imageSummaries.size() > i) {
				item = (String) imageSummaries.get(i);
			}
			if (!TextUtils.isEmpty(item)) {
				hasText = true;
			}
			FullImageFragment fragment = FullImageFragment.newInstance((String) imageUrls.get(i), item);
			imageItems.add(fragment);
		}

		selectAllView = (ImageTextView) findViewById(R.id.selectAllView);
		selectAllView.setupStyle(R.drawable.ic_status_unselected, getString(R.string.select_all_text), R.color.TextColorTertiaryInverse30, 2);
		selectAllView.setSelectedState(R.drawable.ic_status_unselected, getString(R.string.high_light), R.color.TextColorTertiaryInverse30);
		selectAllView.setActive(false);
		// The select-all control is shown only when at least one image has a summary.
		selectAllView.setVisibility(hasText ? View.VISIBLE : View.GONE);
		selectAllView.setOnClickListener(this);

		rotateButton = (ImageView) findViewById(R.id.rotateButton);
		rotateButton.setOnClickListener(this);
		
		downloadButton = (ImageView) findViewById(R.id.downloadButton);
		downloadButton.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		imagePagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), imageItems);
		viewPager.setAdapter(imagePagerAdapter);
		
		int pos = imageUrls.indexOf(getIntent().getStringExtra("image_name"));
		// indexOf gives -1 for a name that is not in the list, which falls back to the first page.
		viewPager.setCurrentItem(pos > 0 ? pos : 0);

		viewPager.setOnTouchListener(new FullImageTouchListener(this));
		// The rotate icon is chosen once, from the orientation requested at creation.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			rotateButton.setImageResource(R.drawable.ic_rotate_right);
		} else {
			rotateButton.setImageResource(R.drawable.ic_rotate_left);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FullImageView");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FullImageView");
		MobclickAgent.onResume(this);
	}
}
