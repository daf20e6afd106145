package com.garbenor.fangli.view;

import java.util.ArrayList;

/**
 * Told by MEditView1 whenever its list of picked image paths changes.
 */
public interface OnMediaCountListener {

	void onImagesChanged(ArrayList paths);
}
