/*
 * Callback through which TabFragment's tab clicks report the clicked tab's index.
 */
package com.zalsaro.common;

public interface TabSelectListener {
    void onTabSelected(int index);
}
