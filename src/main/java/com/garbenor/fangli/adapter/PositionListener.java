/*
 * Callback that receives a new position index when it changes.
 */
package com.garbenor.fangli.adapter;

public interface PositionListener {
    public void onPositionChanged(int pos);
}
