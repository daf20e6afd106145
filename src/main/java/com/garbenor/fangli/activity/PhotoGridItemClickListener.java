/*
 * On any grid tap, redraws the grid by notifying the static adapter shared through
 * PhotoGridActivity; position and id are not read.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			PhotoGridActivity.adapter.notifyDataSetChanged();
		}

		final PhotoGridActivity activity;

		PhotoGridItemClickListener(PhotoGridActivity activity) {
this.activity = activity;
		};
	}
