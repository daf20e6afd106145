/*
 * Turns a list row click into a data position and hands that row's JSON to the host's
 * onItemClicked.
 */
package com.zalsaro.common;

import android.view.View;
import android.widget.AdapterView;

import com.zalsaro.network.JsonWrapper;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Header rows come before the data, so with one header a click at position 3 maps to item
		// 2.
		position = position - this.host.getListView().getHeaderViewsCount();

		// Header clicks give negative positions and are ignored, and a null result, such as a
		// footer row past the data, is skipped too.
		if (position >= 0) {
			JsonWrapper json = this.host.getListAdapter().getResultAt(position);
			if (json != null) {
				this.host.onItemClicked(view, position, id, json);
			}
		}
	}

	ListItemClickListener(NetworkListFragment host) {
		this.host = host;
	}

	final NetworkListFragment host;
}
