/*
 * Lists the questions held in the class's static fields, with the keyword and the question count
 * shown above the list; tapping a row is handled by ReadImageClickListener.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.ReadImageListAdapter;

import java.util.List;

public class ReadImageListActivity extends BaseActivity
{
	
	/**
	 * These are static and read only in onCreate, so values set after the screen is created don't
	 * show until it is created again.
	 */
	static List questions;
	static String keyword;
	private ListView listView;
	private ReadImageListAdapter adapter;
	private TextView keywordText;
	private TextView countText;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		
		listView = (ListView) findViewById(R.id.listview);
		keywordText = (TextView) findViewById(R.id.keyword);
		countText = (TextView)findViewById(R.id.count);
		
		// In Chinese, the labels read "Keyword" and "Number of related questions". A null keyword
		// is shown as the text null.
		keywordText.setText("关键词 : "+keyword);
		// A null list (no search made) is shown as an empty list with a count of 0.
		int count = questions != null?questions.size():0;
		countText.setText("相关题目数量 : "+count);
		adapter = new ReadImageListAdapter(this, questions != null ? questions : new java.util.ArrayList());
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new ReadImageClickListener(this));
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onEventRunEnd(EventMessage message)
	{
		super.onEventRunEnd(message);
		final int nCode = message.getCode();

	}
	
	@Override
	protected void onInitAttribute(ActivityConfig conf) {
		super.onInitAttribute(conf);
		// Uses the title_base layout as the title bar, with a back button and the read-image title
		// text.
		conf.titleResId = R.layout.title_base;
		conf.showBackButton = true;
		conf.titleTextId = R.string.read_image_activity;
	}

}
