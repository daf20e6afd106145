package com.zalsaro.network;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zalsaro.common.MenuFragment;

/**
 * Spans for the custom tags of question text.
 */
public class TagHelper {
	/**
	 * A fill-in blank: a tap turns the fragment (the question pager) to the blank's page.
	 */
	public static class QuestionBlankSpan extends ClickableSpan {
		private final int index;
		private final MenuFragment fragment;

		public QuestionBlankSpan(int index, MenuFragment fragment) {
			this.index = index;
			this.fragment = fragment;
		}

		@Override
		public void onClick(View view) {
			if (fragment != null)
				fragment.showPage(index);
		}
	}
}
