/*
 * Keeps a row's view; each subclass fills that view from a data object.
 */
package com.garbenor.fangli.adapter;

import android.view.View;

public abstract class BaseHolder {
	protected View itemView;
	
	public BaseHolder(View v){
		itemView=v;
	}
	
	public abstract void bind(Object data);
}
