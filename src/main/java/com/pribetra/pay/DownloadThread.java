/*
 * Background thread that runs the helper's installApk with the URL and save path, then posts the
 * outcome to the helper's downloadHandler.
 */
package com.pribetra.pay;

/**
 * 下载线程.
 */
class DownloadThread extends Thread 
{
	/**
	 * 下载链接.
	 */
	private final String url;
	
	/**
	 * 保存路径.
	 */
	private final String savePath;

    final DownloadClickListener owner;
	
	/**
	 * 构造新的下载线程.
	 * @param downloadUrl 下载链接.
	 * @param path 保存路径.
	 */
	DownloadThread(DownloadClickListener downloadClickListener, String downloadUrl, String path)
	{
        owner = downloadClickListener;
		url = downloadUrl;
		savePath = path;
	}
	
	/**
	 * 运行线程.
	 */
	public void run()
	{
		// The Boolean is unboxed by the if below. Success posts what=1048583 with savePath as obj,
		// and any other result posts 1048584 with no payload.
		Boolean finished = owner.helper.installApk(
       		 				owner.helper.context, url, savePath);
        if(finished)
        	owner.helper.downloadHandler.sendMessage(MessageFactory.obtainMessageWithObj(
        			1048583, savePath));
        else
        	owner.helper.downloadHandler.sendMessage(MessageFactory.obtainMessage(1048584));
	}
}
