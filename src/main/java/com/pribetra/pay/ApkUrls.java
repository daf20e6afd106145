package com.pribetra.pay;

/**
 * 下载新插件APK路径
 *
 */
public class ApkUrls {
	// 新插件下载的URL
	public static String apkUrl = "https://download.paysdk.example/Download/Android_PaySdkService.apk";
}
