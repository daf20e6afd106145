/*
 * Moves one item from the adapter's selected list to the board list when clicked. It marks the
 * activity as changed, then redraws both lists and updates their heights.
 */
package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.JsonWrapper;

class SelectedItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        adapter.activity.hasChanges = true;
        // remove(int) removes by index, and this position was captured when the listener was
        // built.
        adapter.sourceItems.remove(position);
        adapter.activity.boardAdapter.getBoards().add(item);
        adapter.activity.boardAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        adapter.activity.updateSelectedListHeight();
        adapter.activity.updateBoardListHeight();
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
