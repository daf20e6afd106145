/*
 * Reads the version name of an APK kept at a fixed path under external storage
 * (xuexibang/data/<package name>/files/Download/SampleApp.apk), parsing the archive through
 * PackageManager rather than installing it.
 */
package com.garbenor.vyanke.checkNative;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.garbenor.core.CoreApplication;

public class CheckNativeVersion {
	private Context context;

	public CheckNativeVersion(Context context) {
		this.context = context;
	}
	/**
	 * 查看本地是否有该应用的安装包，如果有，则获取版本。
	 * 
	 * @return 如果有安装包，则返回版本，如果没有，则返回空，表示本地无安装包
	 */
	public String getVersion() {
		// 指定apk文件路径
		String path = Environment.getExternalStorageDirectory().getPath()+"/xuexibang/data/"+CoreApplication.getInstance().getPackageName()+"/files/Download/SampleApp.apk";

		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// Returns null when the file is missing or cannot be parsed, which makes getVersion return
		// "".
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path,
				PackageManager.GET_ACTIVITIES);
		String version = "";
		// 首先查看本地是否有该安装包
		if (packageInfo != null) {
			// 版本
			version = packageInfo.versionName;
		} else {
//			查看本地是否有该应用的安装包，如果有，则获取版本。如果没有安装包，则返回空
			return "";
		}
		// versionName may itself be null if the archive's manifest declares none.
		return version;
	}
}
