/*
 * Holds a row's title and content views, its selected flag and an ItemAdapter reference. The
 * protected constructor limits creation to subclasses and this package.
 */
package com.garbenor.view;

import android.view.View;
import com.garbenor.im.ui.ItemAdapter;

public class ViewHolder {
	
	protected ViewHolder() {
	}
	
	public View titleView; //显示title
	public View contentView; //显示数据
	public boolean selected;	//是否选中
	public ItemAdapter adapter;
}
