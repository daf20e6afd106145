/*
 * Opens a text-input dialog for one course row's alias. The confirmed text goes to
 * AliasInputCallback, which reads this listener's fields to update the row's text view and the
 * adapter's course at the captured position.
 */
package com.zalsaro.main;

import android.view.View;
import android.widget.TextView;

import com.zalsaro.view.InputDialogBuilder;
import com.zalsaro.view.OnTextConfirmedListener;

final class AliasClickListener implements View.OnClickListener {
	final CourseManageAdapter outer;
	final TextView aliasText;
	final int position;
	/**
	 * Holds the alias as it was when the row was bound; the callback compares the new text against
	 * it to decide whether anything changed.
	 */
	final String alias;

	AliasClickListener(CourseManageAdapter outer, TextView aliasText,
			int position, String alias) {
		this.outer = outer;
		this.aliasText = aliasText;
		this.position = position;
		this.alias = alias;
	}

	@Override
	public void onClick(View view) {
		OnTextConfirmedListener callback = new AliasInputCallback(this);
		InputDialogBuilder dialogBuilder = new InputDialogBuilder(
				this.outer.activity.getActivity(), this.alias);
		dialogBuilder.setOnConfirmListener(callback);
		dialogBuilder.create().show();
	}
}
