/*
 * Supplies the base chooser adapter with each item's display name by casting it to LabelInfo, so
 * the list must hold only LabelInfo objects.
 */
package com.garbenor.fangli.activity;

import android.content.Context;

import com.garbenor.fangli.modle.LabelInfo;

import java.util.List;

/**
 * Grid of teacher names (LabelInfo) for EditPostChooseActivity.
 */
class EditPostChooseListAdapter2 extends EditPostChooseListAdapter {

	EditPostChooseListAdapter2(Context context, List items) {
		super(context, items);
	}

	@Override
	String getName(Object item) {
		return ((LabelInfo) item).getName();
	}
}
