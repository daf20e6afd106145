/*
 * Subject grid for the chooser with no behaviour of its own. Every cell comes from
 * EditPostChooseListAdapter.
 */
package com.garbenor.fangli.activity;

import android.content.Context;

import java.util.List;

class EditPostChooseAdapter extends EditPostChooseListAdapter {

	EditPostChooseAdapter(Context context, EditPostChooseActivity activity, List items) {
		super(context, items);
	}
}
