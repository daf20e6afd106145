/*
 * Abstract adapter that reorders rows through two lists of JsonWrapper items. items holds the
 * working order that moveItem edits, and sourceItems holds the order kept by commitItems.
 * resetItems copies sourceItems into items to start over or to discard moves, and notifyViewItems
 * commits the moves and redraws. Subclasses supply the row views.
 */
package com.zalsaro.view;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import com.zalsaro.network.JsonWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DraggableListAdapter extends BaseAdapter {
	/**
	 * Empty until resetItems fills it, so getItemAt and moveItem need that call first.
	 */
	public List items = new ArrayList();
	/**
	 * The constructor replaces this initial list with the caller's list, so commitItems writes
	 * straight into that list.
	 */
	public List sourceItems = new ArrayList();
	// 用户选中索引
	public int selectedPosition = -1;
	// 数据改变标记
	public boolean dataChanged = false;
	// 可以编辑标志
	public boolean editing = false;
	// 可以拖拽标志
	public boolean draggable = true;
	public int dragDirection = -1;
	public int pendingPosition = -1;
	public int itemHeight;
	
	public DraggableListAdapter(List sourceItems) {
		this.sourceItems = sourceItems;
	}
	
	public void moveItem(int from, int to) {
		JsonWrapper item = getItemAt(from);
		// Inserting before removing shifts the indices. For [A,B,C,D,E], moveItem(1,3) adds B at
		// 4, giving [A,B,C,D,B,E], then removes index 1 to leave [A,C,D,B,E]. moveItem(3,1) adds D
		// at 1, then removes the old copy, now at 4, to leave [A,D,B,C,E].
		if (from < to) {
			items.add(to+1, item);
			items.remove(from);
		} else {
			items.add(to, item);
			items.remove(from+1);
		}
		dataChanged = true;
	}
	
	public void setEditing(boolean editing) {
		this.editing = editing;
	}
	
	/**
	 * Builds a 100 ms move from the view's own position to an absolute offset of dx, dy pixels;
	 * fillAfter keeps the view drawn at the end point once it finishes.
	 */
	public Animation createTranslateAnimation(int dx, int dy) {
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.ABSOLUTE, dx, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,TranslateAnimation.ABSOLUTE, dy);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setFillAfter(true);
		animation.setDuration(100);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
	}
	
	public List getSourceItems() {
		return this.sourceItems;
	}
	
	public void setDraggable(boolean enabled) {
		this.draggable = enabled;
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public JsonWrapper getItemAt(int position) {
		return (JsonWrapper) items.get(position);
	}

	/**
	 * Copying from sourceItems drops any moves that were not committed.
	 */
	public void resetItems() {
		items.clear();
		for (Iterator iter = sourceItems.iterator(); iter.hasNext(); ) {
			JsonWrapper json = (JsonWrapper) iter.next();
			items.add(json);
		}
	}
	
	public void commitItems() {
		sourceItems.clear();
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			JsonWrapper json = (JsonWrapper) iter.next();
			sourceItems.add(json);
		}
	}

	/**
	 * Keeps the dragged order in sourceItems, which the rows show, and redraws them.
	 */
	public void notifyViewItems() {
		// Commits before notifying, so the redraw already sees the new order.
		commitItems();
		notifyDataSetChanged();
	}

	public void setDragDirection(int direction) {
		this.dragDirection = direction;
	}
	
	public void setItemHeight(int height) {
		itemHeight = height;
	}
}
