/*
 * A chat screen variant that needs no login, uses title style 1 and its own title bar layout, and
 * puts its title text in once the base setup has run.
 */
package com.garbenor.im.ui.simpleimpl;

import android.os.Bundle;
import com.garbenor.core.ActivityConfig;
import com.melrolin.kaoyanbang.R;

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
		
		setName(mTextViewTitle, titleRes, defaultTitle);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.chat_title_bar;
	}
}
