/*
 * Records the entry tapped in the editor's project grid as the selected project. It also drops any
 * book chosen under the previous project.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garbenor.vyanke.model.newModel.Xunshiwendao2projectmodel;

/**
 * Chooses the tapped project: the grid closes and a book must be chosen again.
 */
class EditPost2ProjectItemClickListener implements AdapterView.OnItemClickListener {

	final EditPostActivity2 activity;

	EditPost2ProjectItemClickListener(EditPostActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position indexes projectList directly, so the grid's adapter must list projects
		// in the same order as projectList.
		activity.selectedProject = (Xunshiwendao2projectmodel) activity.projectList.get(position);
		// Books come from the selected project's getBookmodel, so the old book no longer applies
		// and the hint goes back to asking for a book.
		activity.selectedBook = null;
		activity.bookHintText.setText("请选择书名");
		activity.projectGrid.setVisibility(View.GONE);
	}
}
