/*
 * Shows BaseActivity's overflow menu as a popup anchored below the menu button. A new popup, list
 * and adapter are built on every click, so nothing is kept between clicks. The header shows the
 * activity's longest menu title.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsaro.R;

class MenuButtonListener implements View.OnClickListener {
    final BaseActivity owner;
    
    MenuButtonListener(BaseActivity baseactivity)
    {
        owner = baseactivity;
    }
    
	@Override
	@SuppressLint("InflateParams") 
    public void onClick(View view) {
		// WRAP_CONTENT for both sides. The background drawable together with focusable lets
		// outside taps and back close the popup.
		PopupWindow popupWindow = new PopupWindow(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.menu));
        
        View ll = owner.inflater.inflate(R.layout.popup_menu, null);
        ListView listView = (ListView)ll.findViewById(R.id.menu_list);
        // MenuItemClickListener receives this popup so it can dismiss it before running the chosen
        // item.
        listView.setAdapter(new MenuItemAdapter(owner));
        listView.setOnItemClickListener(new MenuItemClickListener(this, popupWindow));
        ((TextView)ll.findViewById(R.id.menu_title)).setText(owner.menuTitle);
        popupWindow.setContentView(ll);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(owner.menuButton);
    }
}
