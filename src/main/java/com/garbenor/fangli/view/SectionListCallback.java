package com.garbenor.fangli.view;

/**
 * Told which letter of a SectionIndexerView the finger is on.
 */
public interface SectionListCallback {

	void onSectionSelected(SectionIndexerView view, int index);
}
