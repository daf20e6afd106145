/*
 * Shows a set of pictures full screen in a ViewPager with a one-based "current/total" counter in
 * the title bar. There are two ways in: startWithSave passes URLs and the name of the picture to
 * show first, and startForDelete passes file paths and a start index and waits for a result.
 * onCreate turns either set of extras into pathList, currentIndex and actionMode, then initViews
 * builds the pager. The title right button acts by actionMode through a confirmation dialog, and
 * tapping a picture toggles the title bar.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.fangli.view.android.GestureImageView;
import com.garbenor.im.ui.BaseActivity;

import java.util.ArrayList;

public class FullViewPictureActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	ViewPager viewPager;
	private FullPicturePagerAdapter pagerAdapter;
	/**
	 * Zero-based index into pathList of the page shown first.
	 */
	int currentIndex;
	ArrayList<String> pathList;
	int screenWidth;
	int screenHeight;
	private TextView rightButton;
	/**
	 * 0 means no action, 1 delete and 2 save; onCreate chooses the mode.
	 */
	int actionMode = 0;
	private void initViews() {
		// The counter is one-based, e.g. index 2 of 5 shows "3/5".
		mTextViewTitle.setText((currentIndex + 1)+"/"+pathList.size());
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new FullPicturePagerAdapter(this,pathList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(this);
		// Hides the title bar that onCreate made visible, so pages open without it until a picture
		// is tapped.
		mRelativeLayoutTitle.setVisibility(View.INVISIBLE);
	}
	
	public static void startWithSave(Activity activity, String current, ArrayList imgUrlList, Boolean isSave) {
		Intent intent = new Intent(activity, FullViewPictureActivity.class);
		intent.putExtra("isSave", isSave);
		intent.putExtra("currentName", current);
		intent.putExtra("urlList", imgUrlList);
		activity.startActivity(intent);
	}
	
	public static void startForDelete(Activity activity, ArrayList filepaths, int num, int requestCode) {
		Intent intent = new Intent(activity, FullViewPictureActivity.class);
		intent.putStringArrayListExtra("filesavepaths", filepaths);
		intent.putExtra("num", num);
		// Started for a result with the caller's request code.
		activity.startActivityForResult(intent, requestCode);
	}
	
	private void showDeleteConfirm() {
		new AlertDialog.Builder(this)
				.setMessage("确定要删除吗？")
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, new DeletePictureListener(this))
				.create().show();
	}
	
	private void showSaveConfirm() {
		new AlertDialog.Builder(this)
				.setMessage("确定要保存吗？")
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, new SavePictureListener(this))
				.create().show();
	}
	
	@Override
	public void onClick(View v) {
		if (v == rightButton) {
			if (actionMode == 1) {
				showDeleteConfirm();
			} else if (actionMode == 2) {
				showSaveConfirm();
			}
		} else if (v instanceof GestureImageView) {
			if (mRelativeLayoutTitle.getVisibility() == View.VISIBLE) {
				mRelativeLayoutTitle.setVisibility(View.INVISIBLE);
			} else {
				mRelativeLayoutTitle.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Screen size in pixels is kept in package-visible fields.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		boolean isSave = getIntent().getBooleanExtra("isSave", false);
		if (getIntent().hasExtra("urlList")) {
			@SuppressWarnings("unchecked")
			ArrayList<String> imgUrlList = (ArrayList<String>) getIntent().getSerializableExtra("urlList");
			mRelativeLayoutTitle.setVisibility(View.VISIBLE);
			String current = getIntent().getStringExtra("currentName");
			if (isSave) {
				this.actionMode = 2;
				// The save button is added only when isSave is true; otherwise rightButton stays
				// null and the title bar has no action button.
				rightButton = (TextView) addTextButtonInTitleRight(R.string.save);
				rightButton.setOnClickListener(this);
			}
			this.pathList = new ArrayList();
			for (int i = 0; i < imgUrlList.size(); i++) {
				// There is no break, so if the name occurs more than once the last match wins; if
				// nothing matches, the index stays 0.
				if (current.equals(imgUrlList.get(i))) {
					this.currentIndex = i;
				}
				this.pathList.add(imgUrlList.get(i));
			}
		} else {
			pathList = getIntent().getStringArrayListExtra("filesavepaths");
			currentIndex = getIntent().getIntExtra("num", 0);
			mRelativeLayoutTitle.setVisibility(View.VISIBLE);
			// startForDelete does not put this extra, so it defaults to true and that path gets
			// delete mode.
			boolean needDelete = getIntent().getBooleanExtra("delete", true);
			if (needDelete) {
				this.actionMode = 1;
				rightButton = (TextView) addTextButtonInTitleRight(R.string.delete);
				rightButton.setOnClickListener(this);
			} else {
				// Mode 2 here comes without a button, so neither dialog can be opened from this
				// path.
				this.actionMode = 2;
			}
		}
		// Must run after pathList and currentIndex are set, because it reads both.
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {		
	}
	@Override
	public void onPageSelected(int arg0) {		
		// arg0 is the newly selected page index, so the counter follows swipes.
		mTextViewTitle.setText((arg0 + 1)+"/"+pathList.size());
	}
	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		ac.fullScreen = true;
	}
	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
	}
}
