package com.garbenor.adapter;

import android.content.Context;

/**
 * ActionMenuAdapter under the older name, with its item type nested.
 */
public class MenuItemAdapter extends ActionMenuAdapter {

	public MenuItemAdapter(Context context) {
		super(context);
	}

	public static class MenuItem extends ActionMenuItem {
		public MenuItem(int id, int textResId) {
			super(id, textResId);
		}
	}
}
