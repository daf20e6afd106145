/*
 * Chooser grid that takes all of its behaviour from EditPostChooseListAdapter2, passing it only
 * the context and the items.
 */
package com.garbenor.fangli.activity;

import android.content.Context;

import java.util.List;

class EditPostChooseAdapter3 extends EditPostChooseListAdapter2 {

	EditPostChooseAdapter3(Context context, EditPostChooseActivity activity, List items) {
		super(context, items);
	}
}
