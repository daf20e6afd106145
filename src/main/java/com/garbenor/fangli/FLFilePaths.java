/*
 * Builds file paths under the storage root returned by DensityUtils.getStoragePath for downloaded
 * and recorded audio and video, one subfolder per kind. Most methods use the CryptoUtil.sha1 of
 * the given name as the last path segment, so the same name always maps to the same path.
 */
package com.garbenor.fangli;

import com.garbenor.core.CachePaths;
import com.garbenor.core.CoreApplication;
import com.garbenor.util.CryptoUtil;
import com.garbenor.util.DensityUtils;

import java.io.File;

public class FLFilePaths extends CachePaths{

	public static String getAudioFolderPath(String name){
	
		return DensityUtils.getStoragePath(CoreApplication.getInstance())
				+ File.separator + "Audio" 		+ File.separator +CryptoUtil.sha1(name);
	}
	
	public static String getListenWorkRecordAudioFolderPath(String name){
		
		// Unlike the other methods, the name is used raw with ".wav" appended, so it must already
		// be valid as a file name.
		return DensityUtils.getStoragePath(CoreApplication.getInstance())
				+ File.separator + "ListenWorkRecordAudio" 		+ File.separator  + name+".wav";
	}
	
	public static String getCollectionAudioFolderPath(String name){
		
		return DensityUtils.getStoragePath(CoreApplication.getInstance())
				+ File.separator + "CollectionAudio" 		+ File.separator +CryptoUtil.sha1(name);
	}

	public static String getCollectionVideoFolderPath(String name){
		
		return DensityUtils.getStoragePath(CoreApplication.getInstance())
				+ File.separator + "CollectionVideo" 		+ File.separator +CryptoUtil.sha1(name);
	}

	public static String getMyCourseLevleAudioSavePath(String course_id,String level_id,String url){
		
		// Example: course "12", level "3" gives <storage>/CourseAudio/course12/levle3/<sha1 of
		// url>, with no separator between the prefix and the id.
		return DensityUtils.getStoragePath(CoreApplication.getInstance())
				+ File.separator + "CourseAudio" 		+ File.separator + "course" + course_id +File.separator + "levle" +level_id +File.separator + CryptoUtil.sha1(url);
	}
}
