/*
 * Dialog button handler that starts an APK download. It replaces the prompt with a cancelable
 * progress dialog stored on the helper, then runs a DownloadThread with the chosen URL and save
 * path so the transfer stays off the UI thread.
 */
package com.pribetra.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 下载按钮点击事件.
 */
class DownloadClickListener implements android.content.DialogInterface.OnClickListener 
{
	/**
	 * 下载链接.
	 */
	private final String url;
	
	/**
	 * 保存路径.
	 */
	private final String savePath;
	
	/**
	 * 上下文.
	 */
	private final Context context;

    final PayServiceHelper helper;
	
	/**
	 * 构造新的下载按钮点击事件.
	 * @param url 下载链接.
	 * @param savePath 保存路径.
	 * @param hostContext 上下文.
	 */
	DownloadClickListener(PayServiceHelper payServiceHelper, Context hostContext, String url,
                          String savePath)
	{
        helper = payServiceHelper;
		this.context = hostContext;
		this.url = url;
		this.savePath = savePath;
	}

	/**
	 * 点击事件.
	 */
	public void onClick(DialogInterface dialog, int which) 
	{
		//对话框改成进度条
		helper.dialog = ProgressDialog.show(context, "", "正在下载...", false, true, null);
		// DownloadThread reaches the helper through this listener's helper field and reports the
		// outcome through the helper's downloadHandler.
		new DownloadThread(this, url, savePath).start();
	}
}
