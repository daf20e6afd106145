/*
 * Forwards clicks on the back view to its activity's goBack, which subclasses may override.
 */
package com.zalsaro.common;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final BaseActivity owner;
    
    BackButtonListener(BaseActivity baseactivity)
    {
        owner = baseactivity;
    }
    
    @Override
    public void onClick(View view) {
        owner.goBack();
    }
}
