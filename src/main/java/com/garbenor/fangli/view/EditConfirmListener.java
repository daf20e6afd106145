/*
 * A dialog click listener that calls reset on the given MEditView, whichever button was pressed.
 */
package com.garbenor.fangli.view;

import android.content.DialogInterface;

class EditConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MEditView editView;
	
	EditConfirmListener(MEditView view){
		editView = view;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		editView.reset();
	}
}
