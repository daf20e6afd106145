/*
 * Creates row views and holders for ViewFactoryAdapter and judges whether a recycled view can be
 * reused.
 */
package com.garbenor.fangli.adapter;

import android.view.View;

public interface ViewHolderFactory {

	public BaseHolder createHolder(View convertView);
	
	public View createView();
	
	public boolean canReuse(View convertView);
	
}
