/*
 * Shows every file in one directory as a swipeable full-screen picture pager, opening at the file
 * that matches the requested name. start passes the directory and the name as intent extras.
 * onCreate lists the directory, builds the path list and finds the starting index, and initViews
 * then binds the pager and writes an "n/total" title. Page changes keep currentIndex and the title
 * in sync. A tap toggles the title bar, and the right title button opens a confirmation dialog
 * whose listener does the saving.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class ExFullViewPictureActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{

	ViewPager viewPager;
	ArrayList pictureFiles;
	ExFullViewPagerAdapter pagerAdapter;
	/**
	 * Starts false, matching onCreate, which hides the title bar.
	 */
	boolean titleVisible=false;
	/**
	 * Zero-based page index. It stays 0 when no file matches the requested name.
	 */
	int currentIndex;
	
	public static void start(Activity acty,
			String parentPath, String currentName) {
		Intent intent = new Intent(acty, ExFullViewPictureActivity.class);
		intent.putExtra("parentPath", parentPath);
		intent.putExtra("currentName", currentName);
		acty.startActivity(intent);
	}
	
	private void showConfirmDialog(){
		 // The save listener is on the negative button, which shows the ok text. The positive
		 // button shows the cancel text and has no listener, so it only closes the dialog.
		 new AlertDialog.Builder(this)
         .setMessage(R.string.ex_fl_full_view_save_dialog_message)
         .setNegativeButton(R.string.ok, new ExFullViewSaveClickListener(this))
         .setPositiveButton(R.string.cancle, null).create().show();
	}
	
	private void initViews(){
		viewPager=(ViewPager)findViewById(R.id.full_view_picture_pager);		
		pagerAdapter=new ExFullViewPagerAdapter(this,pictureFiles);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(this);
		// The title is one-based: index 2 of 5 files shows "3/5".
		mTextViewTitle.setText((currentIndex+1) + "/" + pictureFiles.size());
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int arg0) {
		// Keeps currentIndex on the visible page so the title and the save action refer to the
		// same picture.
		currentIndex=arg0;
		mTextViewTitle.setText((currentIndex+1) + "/" + pictureFiles.size());
	}
	
	@Override
	public void onClick(View v) {
		if(titleVisible){
			titleVisible = false;
			mRelativeLayoutTitle.setVisibility(View.GONE);
		}else{
			titleVisible = true;
			mRelativeLayoutTitle.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The title bar starts hidden, so the first tap in onClick shows it.
		mRelativeLayoutTitle.setVisibility(View.GONE);
		addTextButtonInTitleRight(R.string.save);
		Log.i("ACTIVITY", this.getClass().getName());
		// Without the parentPath extra the directory scan is skipped entirely.
		if(getIntent().getStringExtra("parentPath")!=null){
			String parentPath=getIntent().getStringExtra("parentPath");
			String currentName=getIntent().getStringExtra("currentName");
			File file=new File(parentPath);
			if(file.isDirectory()){		
			File[] children = file.listFiles();
			// listFiles can return null for an unreadable directory; that finishes the activity too.
			if(children==null){
				finish();
				return;
			}
			// Files are added in the order listFiles returns them, and that order is not
			// guaranteed to be sorted.
			pictureFiles=new ArrayList<String>();
			boolean findCurrent=false;
			for(File child:children){
				if(child.exists()){
					pictureFiles.add(child.getAbsolutePath());
					
					// The current picture may be stored under its name, with ".jpg" or as "thumb.jpg"
					if(!findCurrent){
						// Matching compares absolute paths, so parentPath must be given in the
						// same absolute form. Example: parentPath "/d/photo" and name "x" match
						// "/d/photo/x", "/d/photo/x.jpg" or "/d/photo/xthumb.jpg". findCurrent
						// keeps the first match.
						if(child.getAbsolutePath().equals(parentPath+File.separator+currentName)){
							// The file was just appended, so its index is size minus one.
							currentIndex=pictureFiles.size()-1;
							findCurrent=true;
						}else if(child.getAbsolutePath().equals(parentPath+File.separator+currentName+".jpg")){
							currentIndex=pictureFiles.size()-1;
							findCurrent=true;
						}else if(child.getAbsolutePath().equals(parentPath+File.separator+currentName+"thumb.jpg")){
							currentIndex=pictureFiles.size()-1;
							findCurrent=true;
						}
					}
				}
				
			}
		}else{
			// A path that is not a directory closes the screen before any view is built.
			finish();
			return;
		}}
		
		initViews();
	}
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		// Asks the base class for a full-screen window and the bottom title-bar layout.
		ac.fullScreen = true;
		ac.leftButtonResId = R.string.photo;
        ac.titleResId = R.layout.common_title_bar_bottom;
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		 showConfirmDialog();	
	}



	
}
