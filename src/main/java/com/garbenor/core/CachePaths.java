/*
 * Derives paths inside the disk cache directory for the camera shot, the chosen picture, the video
 * folder and URL downloads, which are named by the SHA-1 of their URL.
 */
package com.garbenor.core;

import android.text.TextUtils;

import com.garbenor.util.CryptoUtil;
import com.garbenor.util.DensityUtils;

import java.io.File;

public class CachePaths {

	public static String getCameraPath(){
		return DensityUtils.getDiskCacheDir(CoreApplication.getInstance()) + File.separator + "camera.jpg";
	}
	
	public static String getUrlFilePath(String url){
		// An empty or null URL returns the urlfile directory itself, not a file inside it.
		if(TextUtils.isEmpty(url)){
			return DensityUtils.getDiskCacheDir(CoreApplication.getInstance()) + File.separator + "urlfile";
		}else{
			return DensityUtils.getDiskCacheDir(CoreApplication.getInstance()) + File.separator + "urlfile" + File.separator
					+ CryptoUtil.sha1(url);
		}
	}
	
	public static String getChoosePath(){
		return DensityUtils.getDiskCacheDir(CoreApplication.getInstance()) + File.separator + "choose.jpg";
	}
	
	public static String getVideoDirPath(){
		return DensityUtils.getDiskCacheDir(CoreApplication.getInstance()) + File.separator + "videos" + File.separator;
	}
}
