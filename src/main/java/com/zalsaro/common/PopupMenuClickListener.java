/*
 * Builds a new popup window on each menu button tap, listing the host's current menu items with
 * the longest item text as header. Picking an item goes to PopupItemClickListener, which closes
 * this popup and runs the item's listener.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

class PopupMenuClickListener implements View.OnClickListener {
	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		PopupWindow popupWindow = new PopupWindow(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(this.host.getResources()
				.getDrawable(R.drawable.menu_popup_bg));

		// Inflated without a parent, so the popup window supplies the layout sizing.
		View popupView = this.host.inflater.inflate(
				R.layout.widget_popup_menu_list, null);

		ListView listView = (ListView) popupView.findViewById(R.id.list);

		listView.setAdapter(new PopupMenuAdapter(this.host));
		listView.setOnItemClickListener(new PopupItemClickListener(this,
				popupWindow));

		TextView textView = (TextView) popupView.findViewById(R.id.text_single);
		textView.setText(this.host.menuTitle);

		popupWindow.setContentView(popupView);
		popupWindow.setOutsideTouchable(false);
		// Focusable lets the popup take input focus from the window behind it while it is shown.
		popupWindow.setFocusable(true);
		// Shown directly below the menu button.
		popupWindow.showAsDropDown(this.host.menuButton);
	}

	PopupMenuClickListener(MenuFragment host) {
		this.host = host;
	}

	final MenuFragment host;
}
