package com.garbenor.vyanke.adapter;

import android.content.Context;

import com.garbenor.fangli.modle.WebCourseGrade;

import java.util.List;

/**
 * The cached courses of a package; rows as in the package list, the delete button removes the
 * course and its cached videos.
 */
public class CacheManagerToCourseAdapter extends CacheManagerToPackageAndCourseAdapter {

	public CacheManagerToCourseAdapter(Context ctx, List<WebCourseGrade> list) {
		super(ctx, list);
	}
}
