/*
 * Handles the add button on a suggested board row: the board leaves this adapter's list and joins
 * the activity's selected list, and then both lists are redrawn and resized.
 */
package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.JsonWrapper;

class BoardAddClickListener implements android.view.View.OnClickListener {
	final JsonWrapper board;
	final BoardManageAdapter2 adapter;
	final int position;

	BoardAddClickListener(BoardManageAdapter2 boardmanageadapter2, int position,
			JsonWrapper jsonwrapper) {
		adapter = boardmanageadapter2;
		this.position = position;
		board = jsonwrapper;
	}

	public void onClick(View view) {
		// Flags the activity so it knows the selection was edited.
		adapter.activity.hasChanges = true;
		// Removing by position shifts later rows; notifyDataSetChanged must rebind
		// them before the next tap.
		adapter.boards.remove(position);
		adapter.notifyDataSetChanged();
		adapter.activity.selectedAdapter.sourceItems.add(board);
		adapter.activity.selectedAdapter.notifyDataSetChanged();
		adapter.activity.updateSelectedListHeight();
		adapter.activity.updateBoardListHeight();
	}
}
