/*
 * Callback receiving an x/y pair on each move animation step.
 */
package com.garbenor.fangli.view.android;

public interface MoveAnimationListener {
    public abstract void onMove(float x, float y);
}
