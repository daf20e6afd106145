package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.JsonWrapper;

/**
 * Moves one board from the selected list to the other list, then refreshes both lists and the
 * empty state.
 */
class SelectedItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        adapter.activity.boardChanged = true;
        // position is captured when the listener is created, so it must still match the item's
        // index when the click happens.
        adapter.getBoardList().remove(position);
        adapter.activity.otherBoardAdapter.getBoards().add(item);
        adapter.activity.otherBoardAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        adapter.activity.refreshBoards();
        adapter.activity.updateEmptyState();
    }

	final BoardManageAdapter adapter;
	final int position;
	final JsonWrapper item;

	SelectedItemClickListener(BoardManageAdapter adapter, int position, JsonWrapper item){
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}
}
