/*
 * Dialog button handler that only closes the dialog it belongs to; onClick never reads the stored
 * helper.
 */
package com.pribetra.pay;

import android.content.DialogInterface;

/**
 * 关闭按钮点击事件.
 */
class DismissClickListener2 implements android.content.DialogInterface.OnClickListener 
{
    final PayServiceHelper helper;

    /**
     * 构造关闭按钮点击事件.
     */
    DismissClickListener2(PayServiceHelper payServiceHelper)
    {
        helper = payServiceHelper;
    }
    /**
     * 点击事件.
     */
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
}
