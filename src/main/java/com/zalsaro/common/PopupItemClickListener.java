/*
 * Closes the popup, then runs the chosen item's listener with the menu button as the clicked view.
 */
package com.zalsaro.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView view, View v, int position, long id) {
		this.popup.dismiss();

		// The popup list has no header rows, so the click position indexes menuItems directly.
		PopupMenuItem item = (PopupMenuItem) this.parent.host.menuItems.get(position);
		item.listener.onClick(this.parent.host.menuButton);
	}

	PopupItemClickListener(PopupMenuClickListener parent, PopupWindow popup) {
		this.parent = parent;
		this.popup = popup;
	}

	final PopupMenuClickListener parent;
	final PopupWindow popup;
}
