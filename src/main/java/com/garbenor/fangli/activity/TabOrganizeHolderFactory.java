/*
 * Supplies organization rows, inflating the same contacts_group_item layout as group rows but
 * wrapping it in an OrganizeContacterHolder.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewHolderFactory;

class TabOrganizeHolderFactory implements ViewHolderFactory {
	
	final TabConstractActivity activity;
	TabOrganizeHolderFactory(TabConstractActivity activity){
		this.activity = activity;
	}
	@Override
	public BaseHolder createHolder(View v) {
		return new OrganizeContacterHolder(this,v);
	}

	
	@Override
	public View createView() {
		return LayoutInflater.from(activity).inflate(R.layout.contacts_group_item, null);
	}

	
	@Override
	public boolean canReuse(View v) {
		// Since both factories share one layout, only the holder class in the tag separates them;
		// false only for an OrganizeContacterHolder tag.
		return v == null || v instanceof TextView
				|| v.getTag() == null || !(v.getTag() instanceof OrganizeContacterHolder);
	}
}
