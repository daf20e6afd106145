/*
 * Supplies group rows: createView inflates contacts_group_item with no parent and createHolder
 * wraps it in a GroupContacterHolder.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewHolderFactory;

class TabGroupHolderFactory implements ViewHolderFactory {
	final TabConstractActivity activity;
	TabGroupHolderFactory(TabConstractActivity activity){
		this.activity = activity;
	}
	
	@Override
	public BaseHolder createHolder(View v) {
		return new GroupContacterHolder(this,v);
	}
	
	@Override
	public View createView() {
		return LayoutInflater.from(activity).inflate(R.layout.contacts_group_item, null);
	}

	@Override
	public boolean canReuse(View v) {
		// True for null, a TextView, an untagged view or one tagged otherwise; false only when the
		// tag is already a GroupContacterHolder.
		return v == null || v instanceof TextView
				|| v.getTag() == null || !(v.getTag() instanceof GroupContacterHolder);
	}
}
