package com.garbenor.im.ui.simpleimpl;

import android.os.Bundle;
import com.garbenor.core.ActivityConfig;

public class SimpleTitleActivity extends GroupChatActivity{

	@Override
	protected boolean needsLogin(){
		return false;
	}
	
	@Override
	protected int getTitleStyle() {
		return 1;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs after super.onCreate so the title view already exists when the name is set.
		setName(mTextViewTitle, titleRes, defaultTitle);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		// The title layout is given as a raw resource id, which is only valid for this build's
		// generated resources.
		config.titleResId = 2130903071;
	}
}
