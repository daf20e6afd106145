/*
 * Applies a confirmed alias: it stores it in the course, shows it when non-empty, and flags and
 * redraws the course list only when it differs from the old alias.
 */
package com.zalsaro.main;

import com.zalsaro.view.OnTextConfirmedListener;

final class AliasInputCallback implements OnTextConfirmedListener {
	final AliasClickListener outer;

	AliasInputCallback(AliasClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onConfirm(String result) {
		// An empty result leaves the old text on screen but still stores an empty alias. If the
		// old alias was non-empty, the redraw then shows the no-alias hint.
		if (result.length() != 0) {
			outer.aliasText.setText(result);
		}

		outer.outer.getCourse(outer.position).putString("alias", result);
		if (!outer.alias.equals(result)) {
			outer.outer.activity.courseChanged = true;
			outer.outer.notifyDataSetChanged();
		}
	}
}
