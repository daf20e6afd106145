/*
 * Routes clicks for a MediaPickActivity: a click on its back button runs back navigation, and a
 * click on any other view goes to the right-button handler.
 */
package com.garbenor.core;

import android.view.View;

class BackClickListener implements View.OnClickListener{  
    private final MediaPickActivity owner;  
      
    BackClickListener(MediaPickActivity owner){  
        this.owner = owner;  
    }  
      
    public void onClick(View v) { 
    	if(v == owner.mButtonBack){
    		owner.onBackPressed();  
    	}else{
    		owner.onTitleRightButtonClicked(v);
    	}
    }  
    
}
