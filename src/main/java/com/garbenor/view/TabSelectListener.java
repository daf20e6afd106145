/*
 * Tab selection callback; TabClickListener calls it with byClick set to true.
 */
package com.garbenor.view;

public interface TabSelectListener {
	void onTabSelected(int index,boolean byClick);
}
