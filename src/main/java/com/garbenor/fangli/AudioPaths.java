/*
 * Builds absolute file paths for cached audio under the storage root that DensityUtils returns.
 * URL-based files are named by CryptoUtil.sha1 of the URL, so the same URL always maps to the same
 * file, while work-record audio is named by its id plus .wav.
 */
package com.garbenor.fangli;

import com.garbenor.core.CachePaths;
import com.garbenor.core.CoreApplication;
import com.garbenor.util.CryptoUtil;
import com.garbenor.util.DensityUtils;

import java.io.File;

public class AudioPaths extends CachePaths{

	public static String courseAudioPath(String courseId,String level,String url){
		return DensityUtils.getStoragePath(CoreApplication.getInstance())+File.separator+"CourseAudio"
				+File.separator+"course"+courseId+File.separator+"levle"+level+File.separator+CryptoUtil.sha1(url);
	}
	
	public static String audioPath(String url){
		return DensityUtils.getStoragePath(CoreApplication.getInstance())+File.separator+"Audio"+File.separator+CryptoUtil.sha1(url);
	}
	
	public static String workRecordAudioPath(String workRecordId){
		return DensityUtils.getStoragePath(CoreApplication.getInstance())+File.separator+"ListenWorkRecordAudio"+File.separator+workRecordId+".wav";
	}
	
}
