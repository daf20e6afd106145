package com.garbenor.core;

/**
 * Per-activity layout and title-bar options. The title bar, back button and right button are on by
 * default.
 */
public class ActivityConfig {
	
	protected ActivityConfig(){
		
	}
	
	public int layoutResId,rightButtonResId,leftButtonResId,titleResId;
	/** The content layout and the title's text, as the screens of the newer copy name them. */
	public int layoutId,titleTextId;
	public boolean hasPulldownList;
	public String title;
	
	public boolean showTitleBar = true;
	public boolean showBackButton = true;
	public boolean showRightButton = true;
	public boolean fullScreen = false;
	public boolean noTitle = false;

}
