/*
 * Handles a tap in the overflow popup by closing the popup and running the matching MenuItem2
 * listener.
 */
package com.zalsaro.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuButtonListener owner;
    final PopupWindow popupWindow;
    
    MenuItemClickListener(MenuButtonListener owner, PopupWindow popupWindow)
    {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Dismissed first. The item's listener is then called with the menu button as its view,
        // and the row position must be a valid index in menuItems.
        popupWindow.dismiss();
        ((MenuItem2) owner.owner.menuItems.get(position)).listener.onClick(owner.owner.menuButton);
    }
}
