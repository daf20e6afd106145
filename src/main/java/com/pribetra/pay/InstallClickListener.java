package com.pribetra.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 安装按钮点击事件.
 */
class InstallClickListener implements android.content.DialogInterface.OnClickListener 
{
    private final String apkPath;
    private final Context context;
    final PayServiceHelper helper;

    /**
     * 构造新的安装按钮点击事件.
     *
     */
    InstallClickListener(PayServiceHelper payServiceHelper, String savePath, Context hostContext)
    {
        this.helper = payServiceHelper;
        this.apkPath = savePath;
        this.context = hostContext;
    }

    /**
     * 点击事件.
     */
	public void onClick(DialogInterface dialog, int which) 
	{						
		// Mode 644 gives the owner read and write and everyone else read, which lets the
		// installer, running as another app, open the file.
		DialogUtils.chmodFile("644", apkPath);
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    // NEW_TASK is needed because startActivity is called on a Context that need not be an
	    // Activity.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.setDataAndType(Uri.parse("file://" + apkPath),
	                            "application/vnd.android.package-archive");
	    context.startActivity(intent);		
	}
}
