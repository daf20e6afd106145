/*
 * Callback base with empty selection and dismiss hooks for subclasses to override.
 */
package com.zalsaro.main;

public class SelectionListener {
	public void onItemSelected(int position) {
		
	}

	public void onDismiss(){
	}
}
