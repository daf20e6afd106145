package com.garbenor.view;

public interface SectionIndexListener{

	/**
	 * Reports the new section index from the indexer view.
	 */
	void onSectionChanged(SectionIndexerView sivw, int x);
}
