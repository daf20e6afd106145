/*
 * Saves the board selection through the activity when clicked.
 */
package com.zalsaro.main;

import android.view.View;

final class BoardManageClickListener implements View.OnClickListener {
	final BoardManageActivity activity;

	BoardManageClickListener(BoardManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.saveBoardSelection();
	}
}
