/*
 * Bottom-anchored share picker. showWithContent stores an image path and text, and a tap maps each
 * button to an index (1 Weibo, 2 QQ, 3 WeChat, 4 Moments, 5 more). shareToPlatform then adds the
 * dialog to ShareManager.listeners, reports the index to the ShareCallback and, unless autoShare
 * is set, calls ShareManager.share. The SDK outcome comes back later through the
 * PlatformActionListener methods, which only relay it to the ShareCallback.
 */
package com.garbenor.fangli;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.garbenor.core.CoreApplication;

import java.io.File;
import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener {

    private TextView weiboButton;
    private TextView qqButton;
    private TextView wechatButton;
    private TextView momentsButton;
    private TextView moreButton;
    private Button cancelButton;
    private String shareText;
    private String imagePath;
    private boolean autoShare = false;
    private ShareCallback listener;
    private Context context;

    public ShareDialog(Context context, ShareCallback listener, boolean autoShare) {
        super(context, R.style.share_dialog);
        this.listener = listener;
        this.context = context;
        this.autoShare = autoShare;
    }

    // 分享
    private void shareToPlatform(int selected) {
        // Registers this dialog only when a share starts; the error, cancel and complete notifiers
        // empty the list again, so a dialog closed with cancel is never held.
        ShareManager.addListener(this);
        if (listener != null) {
            listener.onItemSelected(selected);
        }
        // With autoShare the index is only reported, so no share starts here, although the dialog
        // is already registered.
        if (!autoShare) {
            if (context != null) {
                context = CoreApplication.getInstance();
            }
            // A path naming an existing file goes as the local image, any other non-null string
            // goes as the image URL, and null shares text only.
            if (imagePath != null) {
                if (new File(imagePath).exists()) {
                    ShareManager.share(selected, shareText, null, imagePath);
                } else {
                    ShareManager.share(selected, shareText, imagePath, null);
                }
            } else {
                ShareManager.share(selected, shareText, null, null);
            }
        }
    }

    // 显示分享框
    public void showWithContent(String imagePath, String shareText) {
        // The window is stretched to full width with content-sized height; show does the same
        // without changing the stored content.
        super.show();
        this.imagePath = imagePath;
        this.shareText = shareText;
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * These callbacks run when a notifier finds this dialog in ShareManager.listeners, and they
     * only pass the result on to the ShareCallback, if one was given.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        if (listener != null) {

            listener.onCancel2(platform);

        }
    }

    @Override
    public void onClick(View v) {
        if (v == weiboButton) {
            shareToPlatform(1);
        } else if (v == qqButton) {
            shareToPlatform(2);
        } else if (v == moreButton) {
            shareToPlatform(5);
        } else if (v == wechatButton) {
            shareToPlatform(3);
        } else if (v == momentsButton) {
            shareToPlatform(4);
        }
        // Every tap closes the dialog, including the cancel button, which matches no branch; a
        // share that has already started goes on.
        this.dismiss();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap result) {
        if (listener != null) {
            listener.onComplete2(platform, action, result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        weiboButton = (TextView) findViewById(R.id.dialog_share_weibo_button);
        qqButton = (TextView) findViewById(R.id.dialog_share_qq_button);
        wechatButton = (TextView) findViewById(R.id.dialog_share_wechat_button);
        momentsButton = (TextView) findViewById(R.id.dialog_share_moments_button);
        moreButton = (TextView) findViewById(R.id.dialog_share_more_button);
        cancelButton = (Button) findViewById(R.id.dialog_share_cancel_button);

        moreButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 设置动画
        Window win = getWindow();
        win.setWindowAnimations(R.style.dialogWindowAnim);
        win.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        if (listener != null) {

            listener.onError2(platform, action, error);

        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
