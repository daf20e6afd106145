/*
 * Popup menu with two action buttons and a cancel button. The two action buttons share the
 * caller's listener, which must tell them apart by view. Cancel dismisses the popup, and so does a
 * touch released above the panel.
 */
package com.garbenor.fangli.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public class MenuPopupWindow extends PopupWindow {
    
    View contentView;
    private Button firstButton, secondButton, cancelButton;
    
    public MenuPopupWindow(Context context, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_window_menu_layout, null);
        firstButton = (Button) contentView.findViewById(R.id.firstBtn);
        secondButton = (Button) contentView.findViewById(R.id.secondBtn);
        cancelButton = (Button) contentView.findViewById(R.id.cancel);
        
        cancelButton.setOnClickListener(new MenuCancelClickListener(this));
        secondButton.setOnClickListener(listener);
        firstButton.setOnClickListener(listener);
        
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes input, so the back key and the touch listener reach it.
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnim);
        // A non-null background, even a transparent one, lets the popup respond to outside touches
        // and the back key on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.setOnTouchListener(new MenuOutsideTouchListener(this));
    }
    
}
