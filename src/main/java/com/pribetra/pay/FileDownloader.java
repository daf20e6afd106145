/*
 * Downloads a URL to a local file and returns true only when the whole body has been written. The
 * constructor replaces the process-wide default HTTPS hostname verifier with a wrapper around the
 * previous one, so each new FileDownloader adds one more wrapping layer. Before each download,
 * configureProxy checks the active network. On an available mobile connection that has a system
 * default proxy host, the request goes through an HTTP proxy at that host and port. Connect and
 * read timeouts are each 30 seconds.
 */
package com.pribetra.pay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloader
{
	/**
	 * 上下文.
	 */
	Context context;
	
	/**
	 * 连接超时时间，单位毫秒
	 */
	private int connectTimeout = 30 * 1000;
	
	/**
	 * 读取超时时间，单位毫秒
	 */
	private int readTimeout = 30 * 1000;
	
	/**
	 * 代理.
	 */
	Proxy proxy;
	
	/**
	 * 构造下载器.
	 * 
	 * @param context 上下文.
	 */
	public FileDownloader(Context context)
	{
		this.proxy = null;
		this.context = context;
		
		// setDefaultHostnameVerifier is static, so it applies to every HttpsURLConnection opened
		// afterward in the process, not only to this downloader's.
		setupHostnameVerifier();
	}
	
	/**
	 * 配置代理.
	 */
	private void configureProxy()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if ((networkInfo != null) && (networkInfo.isAvailable())
				&& (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE))// 0 为移动网络
		{
			String currentProxy = android.net.Proxy.getDefaultHost();
			int currentPort = android.net.Proxy.getDefaultPort();
			// Only a non-null default host assigns proxy; otherwise the field keeps whatever it
			// already held, which is null after construction.
			if (currentProxy != null)
			{
				InetSocketAddress socketAddress = new InetSocketAddress(
						currentProxy, currentPort);
				proxy = new Proxy(java.net.Proxy.Type.HTTP, socketAddress);
			}
		}
	}
	
	/**
	 * 设置HostnameVerifier.
	 */
	private void setupHostnameVerifier()
	{
		HttpsURLConnection.setDefaultHostnameVerifier(new DelegatingHostnameVerifier(this,
				HttpsURLConnection.getDefaultHostnameVerifier()));
	}
	
	/**
	 * 启动下载.
	 * @param context 上下文.
	 * @param urlStr 请求链接.
	 * @param savePath 保存路径.
	 * @return 下载是否成功.
	 */
	public boolean downloadFile(Context context, String urlStr, String savePath) 
	{
		configureProxy();

		boolean result = false;
		try 
		{
			URL url = new URL(urlStr);
			HttpURLConnection conn = null;
			if(proxy != null)
				conn = (HttpURLConnection) url.openConnection(proxy);
			else
				conn = (HttpURLConnection) url.openConnection();
			
			/**
			 * 设置连接超时时间，并设置可以从HttpURLConnection获取流
			 */
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setDoInput(true);
			InputStream is = null;
			FileOutputStream fos = null;
			try
			{
				conn.connect();
				is = conn.getInputStream();
				File file = new File(savePath);
				// createNewFile returns false when the file already exists. The result is ignored,
				// and FileOutputStream then truncates the existing file.
				file.createNewFile();
				fos = new FileOutputStream(file);
				byte[] temp = new byte[1024];
				int i = 0;
				// The loop stops on any read result of 0 or less, including -1 at end of stream;
				// for example, a 2500-byte body is written as chunks of 1024, 1024 and 452.
				while ((i = is.read(temp)) > 0) 
				{
					fos.write(temp, 0, i);
				}
				fos.close();
				is.close();
				// Reached only when the copy completes without an IOException; otherwise the
				// exception is printed and the method returns false.
				result = true;
			}
			finally
			{
				if (fos != null)
				{
					try { fos.close(); } catch (IOException e) { }
				}
				if (is != null)
				{
					try { is.close(); } catch (IOException e) { }
				}
				conn.disconnect();
			}
		} 
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
