/*
 * Builds a full-width bottom sheet from the avatar_choice_popup_window layout. The take-photo and
 * choose-photo buttons report to the listener the caller passes in, while cancel is handled by the
 * popup itself and only dismisses it.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.garbenor.fangli.R;

/**
 * Bottom popup of the profile screen: take a photo, choose one from the album, or cancel.
 */
class AvatarPopupWindow extends PopupWindow implements View.OnClickListener {
	final UserInfoActivity activity;

	AvatarPopupWindow(UserInfoActivity activity, Activity context, View.OnClickListener itemOnClick) {
		super(context);
		this.activity = activity;
		View contentView = LayoutInflater.from(context).inflate(R.layout.avatar_choice_popup_window, null);
		contentView.findViewById(R.id.take_photo_btn).setOnClickListener(itemOnClick);
		contentView.findViewById(R.id.choose_photo_btn).setOnClickListener(itemOnClick);
		// Only cancel is wired to this class, so this popup's onClick never runs for the two photo
		// buttons; the popup stays open after them unless the caller's listener dismisses it.
		contentView.findViewById(R.id.cancel_btn).setOnClickListener(this);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Being focusable with a non-null background lets the back key or a touch outside close
		// the popup. The transparent drawable leaves the layout's own look unchanged.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
