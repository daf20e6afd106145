/*
 * Area list adapter that receives its entries at construction; setItems adds the blank first and
 * last rows.
 */
package com.garbenor.fangli.activity;

import android.content.Context;

import java.util.List;

class ProvinceAreaAdapter extends AreaListAdapter {

	public ProvinceAreaAdapter(SelectAreaActivity selectAreaActivity,
			Context context, List list) {
		super(selectAreaActivity, context);
		selectActivity = selectAreaActivity;
		setItems(list);
	}

	final SelectAreaActivity selectActivity;
}
