/*
 * Binds items through views and holders produced by a pluggable ViewHolderFactory. Without a
 * factory, getView returns the given view unchanged and binds nothing.
 */
package com.garbenor.fangli.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.garbenor.adapter.SetBaseAdapter;

public class ViewFactoryAdapter extends SetBaseAdapter{
	
	private ViewHolderFactory factory;
	public void setViewFactory(ViewHolderFactory factory){
		this.factory = factory;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = null;
		// When canReuse returns false, the holder is taken from the existing view's tag. Otherwise
		// a new view and holder are created and linked through the tag.
		if(factory != null && !factory.canReuse(convertView)){
			holder = (BaseHolder)convertView.getTag();
		}else if(factory != null){
			convertView = factory.createView();
			holder = factory.createHolder(convertView);
			convertView.setTag(holder);
		}
		if(holder != null){
			holder.bind(items.get(position));
		}
		return convertView;
	}
}
