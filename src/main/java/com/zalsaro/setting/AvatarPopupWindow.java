/*
 * Builds the bottom avatar-choice popup. It inflates the choice layout and hands the camera and
 * album buttons to the listener passed in. The cancel button closes the popup. The popup spans the
 * full width at the height of its content.
 */
package com.zalsaro.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalsaro.R;

class AvatarPopupWindow extends PopupWindow {
    final ProfileSettingActivity activity;
    View              contentView;
    private Button cameraButton;
    private Button pictureButton;
    private Button cancelButton;

    public AvatarPopupWindow( final ProfileSettingActivity activity, Activity context, View.OnClickListener itemOnClick ) {
        super(context);
        this.activity = activity;

        // 载入头像选择界面
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // With a null root, the layout_ attributes of the XML root are not applied, so the width
        // and height set below decide the size.
        contentView = inflater.inflate( R.layout.avatar_choice_popup_window, null );

        // 绑定按钮
        cameraButton = (Button) contentView.findViewById( R.id.take_photo_btn ); // 获取照片
        pictureButton = (Button) contentView.findViewById( R.id.choose_photo_btn ); // 获取相册
        cancelButton = (Button) contentView.findViewById( R.id.cancel_btn ); // 取消

        // 监听取消按钮
        cancelButton.setOnClickListener( new PopupDismissClickListener( this, activity ) );

        // 监听获取照片、相册按钮
        pictureButton.setOnClickListener( itemOnClick );
        // Both buttons share one listener, which tells them apart by view id, so these ids must
        // match the ones that listener checks.
        cameraButton.setOnClickListener( itemOnClick );

        // 设置每个SubView
        setContentView( contentView );
        // 设置宽高
        setWidth( LayoutParams.MATCH_PARENT );
        setHeight( LayoutParams.WRAP_CONTENT );
        // 设置可以获取焦点
        setFocusable( true );
        setAnimationStyle( R.style.PopupAnimation );   // 设置动画

        // 实例化ColorDrawable
        final ColorDrawable dw = new ColorDrawable( Color.TRANSPARENT );
        // A background drawable is set even though it is transparent, because older platform
        // versions only let a focusable popup close on an outside touch or the back key when it
        // has one.
        setBackgroundDrawable( dw );

        // 触摸其他区域
        contentView.setOnTouchListener( new DismissOnTouchListener( this, activity ) );

    }
}
