/*
 * A LinearLayout row that fills itself from the redirect_view layout with an optional icon, a
 * title, a subtitle and one click listener; setTitle is the title-only shortcut.
 */
package com.zalsaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;

public class RedirectView extends LinearLayout {

	private Context context;
	private ImageView iconView;
	private TextView titleView;
	private TextView subtitleView;
	
	public RedirectView(Context context) {
		super(context);
		this.context = context;
	}

	public RedirectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void setContent(int iconId, String title, String subtitle, OnClickListener clickListener){
		
		// Inflates into this view on the first call only; later calls reuse the existing layout.
		View view = iconView != null ? this : LayoutInflater.from(context).inflate(R.layout.redirect_view, this, true);
		// The lookups run on every call; with attachToRoot true, inflate returns this view, so
		// view is always this.
		iconView = (ImageView) view.findViewById(R.id.fragment_left_icon);
		titleView = (TextView) view.findViewById(R.id.fragment_title);
		subtitleView = (TextView) view.findViewById(R.id.fragment_right_subtitle);
		
		//set left icon
		if(iconId > 0){
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(iconId);
		}else {
			iconView.setVisibility(View.GONE);
		}
		//set title, subtitle
		titleView.setText(title);
		subtitleView.setText(subtitle);
		//set on click listener
		view.setOnClickListener(clickListener);
		
	}
	
	public void setTitle(String title, OnClickListener clickListener){
		// Passes zero as the icon and null as the subtitle, so the row shows only the title.
		setContent(0, title, null, clickListener);
	}

}
