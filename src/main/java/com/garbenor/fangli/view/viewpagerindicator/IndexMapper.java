/*
 * Declares a single mapping from one int index to another.
 */
package com.garbenor.fangli.view.viewpagerindicator;

public interface IndexMapper {
  int map(int index);
}
