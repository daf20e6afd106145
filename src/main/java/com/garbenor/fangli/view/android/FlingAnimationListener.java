/*
 * Receives FlingAnimation's per-step displacement, then one completion call when it ends.
 */
package com.garbenor.fangli.view.android;

public interface FlingAnimationListener {
    abstract void onMove(float dx, float dy);
    abstract void onComplete();
}
