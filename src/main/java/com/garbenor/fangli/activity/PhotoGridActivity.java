/*
 * Shows the image paths from the "imagelist" extra in a grid, in reverse order, with selection
 * limited by "maxchoosecount" through PhotoGridAdapter, which also gets this activity's handler.
 * The adapter sits in a static field reached through getAdapter; each setupGrid replaces it, so it
 * holds the most recently built grid. The title's send button broadcasts ACTION_IMAGE when type is
 * "1" and ACTION_IMAGEMOOD otherwise, then closes the screen.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.PhotoGridAdapter;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class PhotoGridActivity extends BaseActivity {

	Button doneButton;
	static PhotoGridAdapter adapter;
	ImageLoader imageLoader;
	/**
	 * Taken from the intent extra; setupGrid copies it into a new list instead of handing it to
	 * the adapter.
	 */
	private List imagePaths;
	/** 传递过来的类型 */
	private String type;
	/** 选择数量 */
	int maxChoose;

	public static PhotoGridAdapter getAdapter() {
		return adapter;
	}

	@SuppressLint("ShowToast")
	Handler handler = new PhotoGridHandler(this);

	private void setupGrid() {
		// show the images in reverse order
		List list = new ArrayList();
		// Copies from the last index down, so paths [a, b, c] are shown as [c, b, a].
		for (int i = imagePaths.size() - 1; i >= 0; i--) {
			list.add(imagePaths.get(i));
		}
		this.gridView = (GridView) findViewById(R.id.gridView);
		this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new PhotoGridAdapter(this, list, handler, maxChoose);
		this.gridView.setAdapter(adapter);
		this.gridView.setOnItemClickListener(new PhotoGridItemClickListener(this));
	}

	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY",this.getClass().getName());
		this.addTextButtonInTitleRight(R.string.contact_send);
		this.imageLoader = ImageLoader.getInstance();
		this.imageLoader.init(this.getApplicationContext());
		this.imagePaths = (List) this.getIntent().getSerializableExtra("imagelist");
		this.type = this.getIntent().getStringExtra("type");
		// -1 when the extra is missing; the value reaches the adapter unchanged.
		this.maxChoose = this.getIntent().getIntExtra("maxchoosecount", -1);
		// Has to follow the two extras above, because it reads imagePaths and maxChoose.
		this.setupGrid();
		this.doneButton = (Button) this.findViewById(R.id.done_btn);
	}

	@Override
	protected void onInitAttribute(ActivityConfig attribute) {

		super.onInitAttribute(attribute);
		attribute.leftButtonResId = R.string.choose_from;
		// This layout supplies the gridView and done_btn views that onCreate looks up.
		attribute.layoutId = R.layout.image_grid;
		attribute.fullScreen = true;
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		// Any type other than "1", null included, sends ACTION_IMAGEMOOD.
		if ("1".equals(this.type))
			sendBroadcast(new Intent("ACTION_IMAGE"));
		else
			sendBroadcast(new Intent("ACTION_IMAGEMOOD"));
		PhotoGridActivity.this.finish();
	}
}
