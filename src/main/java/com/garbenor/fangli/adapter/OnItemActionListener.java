/*
 * Callback that receives the adapter, the clicked view's tag, the view's id and the view itself.
 */
package com.garbenor.fangli.adapter;

import android.view.View;
import android.widget.BaseAdapter;

public interface OnItemActionListener {

	public void onItemAction(BaseAdapter adapter,Object tag,int id,View view);
	
}
