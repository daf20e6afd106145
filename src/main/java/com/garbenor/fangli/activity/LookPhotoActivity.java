/*
 * Full-screen photo viewer that pages through one or more pictures with a ViewPager. Callers pass
 * either a single URL or a list of PicUrl objects with a start position. The title shows
 * "current/total" and is updated on each page change. The right title button saves the current
 * page's picture to the device gallery, and a failed SAVE_PICTURE event shows an error toast.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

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

public class LookPhotoActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	Context context;
	private ViewPager pager;
	private LookPhotoAdapter photoAdapter;
	int screenWidth;
	int screenHeight;
	/**
	 * Shows the hidden title bar or hides the visible one; INVISIBLE keeps its layout space.
	 */
	final void toggleTitleBar()
	{
		if (mRelativeLayoutTitle.getVisibility() == View.VISIBLE)
			mRelativeLayoutTitle.setVisibility(View.INVISIBLE);
		else
			mRelativeLayoutTitle.setVisibility(View.VISIBLE);
	}
	public static void startWithUrl(Activity activity ,String picUrl){
		Intent intent=new Intent(activity,LookPhotoActivity.class);
		intent.putExtra("picurl", picUrl);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
	
	/**
	 * position is stored as a boxed Integer; onCreate reads it back with getIntExtra.
	 */
	public static void startWithUrls(Activity activity ,ArrayList<PicUrl> picUrls,int position){
		Intent intent=new Intent(activity,LookPhotoActivity.class);
		Bundle bundle =new Bundle();
		bundle.putSerializable("urls", picUrls);
		bundle.putSerializable("position", position);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
	
	@Override
	public void onBackPressed() {
		// The fade transition replaces the default exit animation after the activity finishes.
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY",getClass().getName());
		addTextButtonInTitleRight(R.string.save);
		context = this;
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		screenHeight = metric.heightPixels; // 屏幕高度（像素）
		
		String urlString=getIntent().getStringExtra("picurl");
		List<PicUrl> picUrls=(ArrayList<PicUrl>)getIntent().getSerializableExtra("urls");
		// With no list, the single picurl extra becomes a one-item list; if that is empty too, the
		// pager has no pages.
		if(picUrls==null||picUrls.size()==0){

            //为0的时候还需要把picurl加进去
            picUrls=new ArrayList<PicUrl>();
            if (!TextUtils.isEmpty(urlString)){
            	PicUrl pic = new PicUrl();
            	pic.setPicUrl(urlString);
            	picUrls.add(pic);
            }
	      }
		
		
		// Defaults to the first page when no position was passed.
		int current=getIntent().getIntExtra("position", 0);

		pager = (ViewPager) findViewById(R.id.pager);
		photoAdapter = new LookPhotoAdapter(this);
		photoAdapter.picUrls.addAll(picUrls);
		pager.setOnPageChangeListener(this);
		pager.setAdapter(photoAdapter);
		pager.setCurrentItem(current);
		if(!TextUtils.isEmpty(urlString))
			pager.setCurrentItem(picUrls.indexOf(urlString));
		// Page numbers are shown from 1, e.g. index 2 of 5 pictures gives "3/5".
		mTextViewTitle.setText(pager.getCurrentItem() + 1 + "/" + picUrls.size());
		// The title bar starts hidden so the picture fills the screen.
		mRelativeLayoutTitle.setVisibility(View.INVISIBLE);
		
		// Registers for SAVE_PICTURE results so onEventRunEnd can report failures.
		addAndManageEventListener(CoreActions.SAVE_PICTURE);

	}
	
	@Override
	public void onEventRunEnd(EventMessage message) {
		if(message.getCode()==CoreActions.SAVE_PICTURE){
			if(!message.isSuccess()){
				ToastUtils.showToast(R.string.localpicsaveerror);
			}
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.title="1/1";
		config.fullScreen=true;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Same 1-based counter as in onCreate, recomputed from the adapter's count.
		mTextViewTitle.setText(arg0 + 1 + "/" + photoAdapter.getCount());
	}
	
	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		// Saves the picture of the page currently shown; an empty URL does nothing.
		String picUrl=((PicUrl)photoAdapter.picUrls.get(pager.getCurrentItem())).getPicUrl();
		if(!TextUtils.isEmpty(picUrl)){
			// No callback is given, so the result is only the returned bitmap; null means it could
			// not be loaded.
			Bitmap bmp=CoreApplication.loadBitmap(picUrl, (StringCallback) null);
			if(bmp!=null){
				    MediaStore.Images.Media.insertImage(getContentResolver(), 
				    		bmp,
				    		"fangfli"+System.currentTimeMillis(), 
				    		"fangli");
					ToastUtils.showToast(R.string.save_to_local);
				
			}else {
				ToastUtils.showToast(R.string.fail_to_load_pic);
			}
		}
	}
	
	
}
