/*
 * Callbacks for touch coordinates, position updates and scale updates from an image view.
 */
package com.garbenor.fangli.view.android;

public interface GestureImageViewListener {
    public abstract void onTouch(float x, float y);
    public abstract void onPosition(float x, float y);
    public abstract void onScale(float scale);
}
