/*
 * Declares a per-step update applied to a GestureImageView.
 */
package com.garbenor.fangli.view.android;

public interface Animation {
    public abstract boolean update(GestureImageView view, long now);
}
