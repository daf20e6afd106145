/*
 * Callback that receives the SectionIndexerView reporting a section change, along with an int
 * value.
 */
package com.garbenor.view;

import com.garbenor.fangli.view.SectionIndexerView;

public interface SectionIndexListener{

	void onSectionChanged(SectionIndexerView sivw, int x);
}
