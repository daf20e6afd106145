package com.zalsaro.main;

import com.zalsaro.common.MenuFragment;

/**
 * The exercise list page of a tab: 0 high frequency, 1 by chapter.
 */
class FragmentFactory {
	static MenuFragment create(int index) {
		return ExerciseListFragment.newInstance(index);
	}
}
