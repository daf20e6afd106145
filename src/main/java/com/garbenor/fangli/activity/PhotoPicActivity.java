/*
 * Lists the image buckets that ImageLoader returns in a grid, and hands item clicks to
 * PhotoPicItemClickListener. The type and maxchoosecount extras are kept in fields, and onCreate
 * defaults the count to -1 when the extra is missing. onCreate has to initialise ImageLoader, then
 * load the buckets, then build the grid, since each step uses what the one before it set.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BucketListAdapter;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.ImageLoader;

import java.util.List;

public class PhotoPicActivity extends BaseActivity {
	
	public static Bitmap defaultBitmap;
	List imageList;
	GridView gridView;
	BucketListAdapter adapter;
	ImageLoader imageLoader;
	/** 传递过来的类型 */
	String type;
	/** 用户最多选择图片数量 */
	int maxChoose;

	private void loadImages() {
		// Depends on imageLoader having been initialised in onCreate; the resulting list is what
		// initGrid gives the adapter.
		imageList = imageLoader.getBucketList(false);
	}

	/**
	 * Only type and maxChoose go into the intent.
	 */
	public static void start(Activity a, String type, int maxChoose,
			int downloadFlag) {
		Intent i = new Intent(a, PhotoPicActivity.class);
		i.putExtra("type", type);
		i.putExtra("maxchoosecount", maxChoose);
		a.startActivity(i);
	}

	private void initGrid() {
		this.gridView = (GridView) this.findViewById(R.id.gridView);
		// The adapter gets imageList as it stands, so loadImages must already have run.
		this.adapter = new BucketListAdapter(this, imageList);
		this.gridView.setAdapter(adapter);
		this.gridView.setOnItemClickListener(new PhotoPicItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY",this.getClass().getName());
		this.maxChoose = getIntent().getIntExtra("maxchoosecount", -1);
		imageLoader = ImageLoader.getInstance();
		// Initialised with the application context before loadImages reads from it.
		imageLoader.init(getApplicationContext());
		this.type = this.getIntent().getStringExtra("type");
		this.loadImages();
		this.initGrid();
	}

	@Override
	protected void onInitAttribute(ActivityConfig attribute) {
		super.onInitAttribute(attribute);
		attribute.leftButtonResId = R.string.photo_work;
		attribute.layoutId = R.layout.image_pick;
		attribute.fullScreen = true;
	}
}
