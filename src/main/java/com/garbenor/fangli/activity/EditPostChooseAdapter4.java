/*
 * Subject grid for the chooser with no behaviour of its own. Every cell comes from
 * EditPostChooseListAdapter.
 */
package com.garbenor.fangli.activity;

import android.content.Context;

import java.util.List;

class EditPostChooseAdapter4 extends EditPostChooseListAdapter {

	EditPostChooseAdapter4(Context context, EditPostChooseActivity activity, List items) {
		super(context, items);
	}
}
