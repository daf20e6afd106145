/*
 * Clears the busy flag of the BaseEditView it holds each time it runs.
 */
package com.garbenor.view;

class ClearFlagTask implements Runnable {
	
	final BaseEditView editView;
	
	ClearFlagTask(BaseEditView view) {
		super();
		this.editView = view;
	}

	@Override
	public void run() {
		editView.busy = false;
	}

}
