/*
 * Supplies title-bar parts and dialogs for a given context: subclasses give the layout and view
 * ids, build the title, button and custom views, and create dialogs from titles, texts and a click
 * listener.
 */
package com.garbenor.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public abstract class TitleBarProvider {
	
	protected Context context;
	
	public TitleBarProvider(Context context){
		this.context = context;
	}
	
    public abstract int getTitleBarLayoutId();
    
    public abstract View createTitleView();
    
    public abstract View createRightButtonView();
    
    public abstract View createCustomView(int layoutId);
    
    public abstract int getTitleBarBackgroundId();
    
    public abstract int getTitleId();
    
    public abstract int getBackButtonId();
    
    public abstract int getRightButtonId();
    
    public abstract int getLeftButtonId();
    
    public abstract int getTitleTextId();
    
    public abstract View createButtonView(int imageResourceId);
    
    /**
     * An optional hook with an empty default, for adjusting the built title bar and its title
     * view.
     */
    public void initTitleBar(Activity activity,View titleBarView,TextView titleView){
    	
    }
    
    public abstract Dialog createDialog(Context context,String title,String text,String postiveString,int view,String cancelString,DialogInterface.OnClickListener listener);
}
