/*
 * Full-screen image pager. It takes a "urls" list of PicUrl, or falls back to a single "picurl",
 * opens at the matching picture or the "position" extra, and keeps a "current/total" title text
 * while the title bar itself is hidden. The right title button saves the current picture to the
 * gallery by loading its bitmap and inserting it into MediaStore. A failed
 * CoreActions.downloadImage event shows a toast, and leaving through back or finishWithAnim plays
 * the scale animation.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.core.StringCallback;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.im.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PicNoTitleActivity extends BaseActivity implements
		OnPageChangeListener {

	private ViewPager viewPager;
	private PicPagerAdapter pagerAdapter;

	/**
	 * overridePendingTransition comes after finish so the scale animation applies to this closing
	 * transition.
	 */
	final void finishWithAnim() {
		finish();
		overridePendingTransition(R.anim.scale_out, R.anim.scale_in);
	}

	Context context;

	/**
	 * Passes a single url only; the entry animation is set on the calling activity.
	 */
	public static void start(Activity a, String url) {
		Intent i = new Intent(a, PicNoTitleActivity.class);
		i.putExtra("picurl", url);
		a.startActivity(i);
		a.overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.scale_out, R.anim.scale_in);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		this.addTextButtonInTitleRight(R.string.save);
		context = PicNoTitleActivity.this;

		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;

		String url = getIntent().getStringExtra("picurl");
		List<PicUrl> urls = (ArrayList<PicUrl>) getIntent().getSerializableExtra(
				"urls");
		// With no list, one is built from the single url; if that is empty too, the pager gets no
		// items.
		if (urls == null || urls.size() == 0) {
			urls = new ArrayList<PicUrl>();
			if (!TextUtils.isEmpty(url)) {
				PicUrl purl=new PicUrl();
				purl.setPicUrl(url);
				urls.add(purl);
			}
		}
		// Defaults to 0. It is applied first and then replaced when the url search below finds a
		// match.
		int p = getIntent().getIntExtra("position", 0);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		pagerAdapter = new PicPagerAdapter(this);
		pagerAdapter.items.addAll(urls);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(p);
		if (!TextUtils.isEmpty(url)) {
			// The list holds PicUrl objects, so the match is made on each picture's address; with no
			// match the position extra is kept.
			for (int i = 0; i < urls.size(); i++) {
				if (url.equals(urls.get(i).getPicUrl())) {
					viewPager.setCurrentItem(i);
					break;
				}
			}
		}
		// Addition runs before concatenation, so with 3 pictures and a match at index 1 this reads
		// "2/3".
		mTextViewTitle.setText(viewPager.getCurrentItem() + 1 + "/"
				+ urls.size());

		 // The title bar is hidden, but its text is still updated on every page change.
		 mRelativeLayoutTitle.setVisibility(View.INVISIBLE);
		 // Registers for image download results so that onEventRunEnd receives them.
		 this.addAndManageEventListener(CoreActions.downloadImage);
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		// Only failures are reported; successful downloads show nothing.
		if(event.getCode()==CoreActions.downloadImage&&!event.isSuccess()){
			ToastUtils.showToast(R.string.fail);
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig attribute) {
		super.onInitAttribute(attribute);
		// Initial title, overwritten in onCreate once the count is known.
		attribute.title = "1/1";
		attribute.fullScreen = true;
	}

	int screenWidth, screenHeight;

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int p) {
		// p is zero-based, so the first of 5 pages shows "1/5".
		mTextViewTitle.setText(p + 1 + "/" + pagerAdapter.getCount());

	}
	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		// Reads the address of the visible page's PicUrl; nothing happens when it is empty.
		String url=((PicUrl)pagerAdapter.items.get(viewPager.getCurrentItem())).getPicUrl();
		if(!TextUtils.isEmpty(url)){
			// With no callback, the result is either a bitmap or null, and null shows the
			// image_not_exists toast.
			Bitmap bmp=CoreApplication.loadBitmap(url, (StringCallback) null);
			if(bmp!=null){
				// The current time in the title gives each saved copy a different name.
				MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "fangfli"+System.currentTimeMillis(), "fangli");
				ToastUtils.showToast(R.string.save_to_album);
			}else{
				ToastUtils.showToast(R.string.image_not_exists);
			}
		}
	}
}
