/*
 * Base for row holders: keeps the row view and refreshes it from one item.
 */
package com.garbenor.fangli.adapter;

import android.view.View;

public abstract class ViewHolder{
    
    protected View mParentView;
    
    public ViewHolder(View view){
        mParentView = view;
    }

    public abstract void updateView(Object bean);
}
