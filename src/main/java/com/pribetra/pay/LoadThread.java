/*
 * Background thread that fetches the helper's pay result. A non-null result is stored in
 * pendingTag and ApkUrls.apkUrl, then what=1048585 is posted with this thread's URL; a null result
 * posts 1048584 instead.
 */
package com.pribetra.pay;

/**
 * 加载线程.
 */
class LoadThread extends Thread
{
	/**
	 * 链接.
	 */
	private final String url;
    final PayServiceHelper helper;

	/**
	 * 构造新的加载线程.
	 */
	LoadThread(PayServiceHelper payServiceHelper, String downloadUrl)
	{
        helper = payServiceHelper;
		this.url = downloadUrl;
	}

	/**
	 * 启动加载线程.
	 */
	public void run() 
	{
		helper.pendingTag = helper.getPayResult();
		
		if(helper.pendingTag != null)
		{
			ApkUrls.apkUrl = helper.pendingTag;
			helper.downloadHandler.sendMessage(MessageFactory.obtainMessageWithObj(
					1048585, url));
		}
		else
			helper.downloadHandler.sendMessage(MessageFactory.obtainMessage(1048584));
	}
}
