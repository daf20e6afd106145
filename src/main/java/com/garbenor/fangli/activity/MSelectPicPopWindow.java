/*
 * A bottom pop-up offering photo, select and cancel buttons. The photo and select buttons report
 * to the caller's listener, while cancel only dismisses the pop-up. It spans the screen width and
 * is transparent outside its content, and a release above the inner popup_layout dismisses it.
 */
package com.garbenor.fangli.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.melrolin.kaoyanbang.R;

/**
 * 底部弹框
 */
public class MSelectPicPopWindow extends PopupWindow{
	private Button mBtnCancel;
	private Button mBtnSelect;
	private Button mBtnPhoto;
	private View mMenuView;

	/**
	 * The caller's listener must handle both the photo and the select button ids; this class does
	 * not dismiss the pop-up for them.
	 */
	public MSelectPicPopWindow(Context context,View.OnClickListener itemsOnClickListener){
		super(context);
		LayoutInflater inflater =(LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//获取自定义布局文件的视图
		mMenuView = inflater.inflate(R.layout.view_bottom_popup, null);
		mBtnPhoto = (Button)mMenuView.findViewById(R.id.btn_headpic_photo);
		mBtnSelect = (Button)mMenuView.findViewById(R.id.btn_headpic_select);
		mBtnCancel = (Button) mMenuView.findViewById(R.id.btn_headpic_cancel);

		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mBtnSelect.setOnClickListener(itemsOnClickListener);
		mBtnPhoto.setOnClickListener(itemsOnClickListener);
		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popup_animation);
		//实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// popup_layout's top within mMenuView marks where the visible panel begins. A
				// release at any y above it falls on the transparent area and dismisses the
				// pop-up. For example, with a top of 300, a release at y 120 dismisses it.
				int height = mMenuView.findViewById(R.id.popup_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Every touch is consumed, including those inside the panel that reach this
				// listener.
				return true;
			}
		});
	}

}
