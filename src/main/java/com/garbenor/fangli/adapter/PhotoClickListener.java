/*
 * Toggles one grid photo's selection on tap, under a cap: selecting is allowed only while the size
 * of SelectedImages.images plus the adapter's selectedCount stays below maxCount. Each change
 * updates the badge and background, the adapter's count, the optional listener and the
 * selectedPaths map. At the cap, a tap on an unselected photo is refused by sending message 0 to
 * the adapter's handler, while a selected photo can still be cleared.
 */
package com.garbenor.fangli.adapter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.garbenor.fangli.R;
import com.garbenor.fangli.view.PhotoItem;
import com.garbenor.util.SelectedImages;

class PhotoClickListener implements View.OnClickListener{

	final PhotoItem item;
	final ItemHolder holder;
	final int psition;
	final PhotoGridAdapter adapter;
	
	PhotoClickListener(PhotoGridAdapter gridAdapter, int postion, PhotoItem photoItem, ItemHolder holder){
		adapter = gridAdapter;
		psition = postion;
		item = photoItem;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		String path = ((PhotoItem)adapter.items.get(psition)).imagePath;
		
		// E.g. maxCount 9 with 3 earlier images and 5 picked here: 8 < 9, so this tap may select.
		// The count then becomes 6, and the next tap on an unselected photo takes the cap branch.
		if ((SelectedImages.images.size() + adapter.selectedCount) < adapter.maxCount) {
			item.isSelected = !item.isSelected;
			if (item.isSelected == true) {
				holder.badgeView.setImageResource(R.drawable.bottom_popbox);
				holder.selectedBgView.setBackgroundResource(R.drawable.btn);
				adapter.selectedCount++;
				if(null != adapter.selectionListener){
					adapter.selectionListener.onPositionChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.put(path, path);
			} else if (item.isSelected == false) {
				holder.badgeView.setImageResource(-1);
				holder.selectedBgView.setBackgroundColor(Color.TRANSPARENT);
				adapter.selectedCount--;
				if(null != adapter.selectionListener){
					adapter.selectionListener.onPositionChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.remove(path);
			}
		} else if ((SelectedImages.images.size() + adapter.selectedCount) >= adapter.maxCount) {
			
			if (item.isSelected == true) {
				item.isSelected = (item.isSelected == true) ? false : true;
				holder.badgeView.setImageResource(-1);
				holder.selectedBgView.setBackgroundColor(Color.TRANSPARENT);
				adapter.selectedCount--;
				if(null != adapter.selectionListener){
					adapter.selectionListener.onPositionChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.remove(path);
			} else {
				Message m = Message.obtain(adapter.handler,0);
				m.sendToTarget();
			}
		}
	}

}
