/*
 * Lists suggested boards. Each row shows the board name and an add button. Its click listener is
 * rebuilt on every bind with the row's current position, so BoardAddClickListener's removals stay
 * in step once the list is redrawn.
 */
package com.zalsaro.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.ImageTextView;

import java.util.ArrayList;
import java.util.List;

public class BoardManageAdapter2 extends BaseAdapter {
	final BoardManageActivity activity;
	List boards;

	public BoardManageAdapter2(BoardManageActivity boardmanageactivity,
			List list) {
		activity = boardmanageactivity;
		setBoards(list);
	}

	public JsonWrapper getBoard(int i) {
		return (JsonWrapper) boards.get(i);
	}

	public List getBoards() {
		return boards;
	}

	public int getCount() {
		return boards.size();
	}

	public Object getItem(int i) {
		return getBoard(i);
	}

	public long getItemId(int i) {
		JsonWrapper jsonwrapper = getBoard(i);
		// A null entry gets id -1; otherwise the int board_id value is widened to long.
		return jsonwrapper != null ? jsonwrapper.getInt("board_id") : -1L;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		// Recycled rows are reused, and only a null view is inflated.
		if (view == null) {
			view = activity.getInflater().inflate(R.layout.zalsaro_board_suggest_item, viewgroup, false);
		}
		JsonWrapper jsonwrapper = getBoard(i);
		((TextView) view.findViewById(R.id.suggest)).setText(jsonwrapper.getString("board"));
		ImageTextView imagetextview = (ImageTextView) view.findViewById(R.id.suggest_add);
		imagetextview.setupStyle(R.drawable.suggest_item_add, activity.getString(R.string.board_manage_suggest_add),
				0, 2);

		imagetextview.setOnClickListener(new BoardAddClickListener(this, i,
				jsonwrapper));
		return view;
	}

	public void setBoards(List list) {
		// The list is stored by reference, so removals through this adapter change the caller's
		// list. A null list becomes an empty one, so getCount returns 0.
		if (list != null) {
			boards = list;
		} else {
			boards = new ArrayList();
		}
	}
}
