/*
 * Callback for one row, told its new checked state after each toggle.
 */
package com.zalsaro.common;

public interface CheckedListener {
    public abstract void onCheckedChanged(boolean checked);
}
