/*
 * Builds a full-width bottom popup from an inflated layout with camera, picture and cancel
 * buttons. The camera and picture buttons share the click listener the caller passes in, and
 * cancel goes to PopupDismissListener. Touches on the content view go to PopupTouchListener, which
 * reads contentView to find where the button panel starts.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.garbenor.fangli.R;

class ChoicePopupWindow extends PopupWindow{

	private Button cameraButton;
	private Button pictureButton;
	private Button cancelButton;
	final FLVideoGroupChatActivity activity;
	/**
	 * Kept package-visible because PopupTouchListener looks up the panel's top edge through it.
	 */
	View contentView;
	
	public ChoicePopupWindow(FLVideoGroupChatActivity activity, Activity context, View.OnClickListener clickListener){
		super(context);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.fl_popup_window_camera, null);
		
		cameraButton = (Button) contentView.findViewById(R.id.camera);
		pictureButton = (Button) contentView.findViewById(R.id.picture);
		cancelButton = (Button) contentView.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new PopupDismissListener(this, activity));
		pictureButton.setOnClickListener(clickListener);
		cameraButton.setOnClickListener(clickListener);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		contentView.setOnTouchListener(new PopupTouchListener(this, activity));
	}

}
