package com.garbenor.fangli.view;

/**
 * Told by MEditView1 when the user asks for a picture from the album or the camera.
 */
public interface OnMediaPickListener {

	void onPickPicture();

	void onTakePicture(boolean frontCamera);
}
