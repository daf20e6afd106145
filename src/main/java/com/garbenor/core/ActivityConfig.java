package com.garbenor.core;

/**
 * Per-activity layout and title-bar options. The title bar, back button and right button are on by
 * default.
 */
public class ActivityConfig {
	
	protected ActivityConfig(){
		
	}
	
	public int layoutResId,rightButtonResId,leftButtonResId,titleResId;
	public String title;
	
	public boolean showTitleBar = true;
	public boolean showBackButton = true;
	public boolean showRightButton = true;
	public boolean fullScreen = false;
	public boolean noTitle = false;

}
