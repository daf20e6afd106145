/*
 * Callback that receives a tab index; TabClickListener calls it when the current tab is tapped
 * again.
 */
package com.garbenor.fangli.view.viewpagerindicator;

public interface TabSelectListener {
  void onTabSelected(int newIndex);
}
