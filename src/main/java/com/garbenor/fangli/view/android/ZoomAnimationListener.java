/*
 * Callbacks for each zoom step's point and scale, then one completion call.
 */
package com.garbenor.fangli.view.android;

public interface ZoomAnimationListener {
    public abstract void onZoom(float x, float y, float scale);

    public abstract void onComplete();
}
