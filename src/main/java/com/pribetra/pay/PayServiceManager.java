/*
 * Lazily creates one shared instance that keeps the application context given to init; fetchResult
 * wraps ApkUrls.apkUrl in a ResponseInfo and flags the TaskResult when init has not been called
 * yet.
 */
package com.pribetra.pay;

import android.content.Context;

import com.paysdk.core.task.TaskResult;

/**
 * 支付服务管理: 给出安全支付服务安装包的下载地址.
 */
public class PayServiceManager
{
	private static PayServiceManager instance;

	private Context context;

	public static synchronized PayServiceManager getInstance()
	{
		if (instance == null) {
			instance = new PayServiceManager();
		}
		return instance;
	}

	public void init(Context context)
	{
		// The application context is stored rather than the caller's, so an activity passed here
		// is not held.
		this.context = context.getApplicationContext();
	}

	/**
	 * 取安全支付服务最新安装包的地址; 未初始化时失败.
	 */
	public TaskResult fetchResult()
	{
		ResponseInfo info = new ResponseInfo();
		info.setData(ApkUrls.apkUrl);
		return new TaskResult(info, context == null);
	}
}
