/*
 * Adds no members; it only names ViewPager's page change listener type.
 */
package com.garbenor.fangli.view.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface IndicatorPageListener extends ViewPager.OnPageChangeListener{

}
