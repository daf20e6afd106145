package com.garbenor.im.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;

/**
 * Shows a chat picture full size: the file when it is there, else downloads it from the url with
 * a progress bar; a failed load can be retried by tapping the placeholder. Extras: "url", "path",
 * "name", "fromself", "time".
 */
public class ViewPictureActivity extends BaseActivity implements View.OnClickListener {

	String url;

	String filePath;

	ImageView placeholderView;

	ProgressBar progressBar;

	ImageView imageView;

	boolean loaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra("url");
		filePath = getIntent().getStringExtra("path");
		placeholderView = (ImageView) findViewById(R.id.placeholder);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		imageView = (ImageView) findViewById(R.id.imageView);
		if (new File(filePath).exists()) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
			placeholderView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			loaded = true;
		} else {
			new LoadPictureTask(this).execute();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == placeholderView && !loaded) {
			placeholderView.setOnClickListener(null);
			progressBar.setVisibility(View.VISIBLE);
			new LoadPictureTask(this).execute();
		}
	}
}
