/*
 * Makes the edit view's text field focusable in touch mode, focuses it, then asks the input method
 * manager to show the soft keyboard for it.
 */
package com.garbenor.view;

class ShowKeyboardTask implements Runnable {
	
	final BaseEditView editView;
	
	ShowKeyboardTask(BaseEditView view) {
		super();
		this.editView = view;
	}

	@Override
	public void run() {
		editView.editText.setFocusableInTouchMode(true);
		editView.editText.requestFocus();
		editView.inputMethodManager.showSoftInput(editView.editText, 0);
	}


}
