/*
 * Plain field holder for the views shared by every chat bubble; MessageAdapter fills it once per
 * inflated row and stores it in the row's tag.
 */
package com.garbenor.im.ui.message;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.view.CircleImageView;

public class MessageViewHolder {
	
	public CheckBox checkBox;
	//头像
	public CircleImageView avatar;
	//名称
	public TextView nameText;
	//时间布局
	public View timeLayout;
	//聊天类型
	public FrameLayout contentLayout;
	//状态图标icon
	public ImageView statusIcon;
	//loading视图
	public View loadingView;
	//状况文字
	public TextView statusText;
}
