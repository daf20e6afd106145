/*
 * Callback that receives an index together with its string value.
 */
package com.zalsaro.view;

public interface OnItemPickedListener {
	public void onResult(int index, String val);
}
