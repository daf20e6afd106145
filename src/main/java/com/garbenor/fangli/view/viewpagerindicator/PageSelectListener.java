/*
 * Callback that receives the position of a newly selected page.
 */
package com.garbenor.fangli.view.viewpagerindicator;

public interface PageSelectListener {
  void onPageSelected(int position);
}
