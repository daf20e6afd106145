package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Chooses the tapped book of the project: its name shows and the list closes.
 */
class EditPost2BookmodelItemClickListener implements AdapterView.OnItemClickListener {

	final EditPostActivity2 activity;

	EditPost2BookmodelItemClickListener(EditPostActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedBook = activity.selectedProject.getBookmodel().get(position);
		activity.bookHintText.setText(activity.selectedBook.getTname());
		activity.bookList.setVisibility(View.GONE);
	}
}
