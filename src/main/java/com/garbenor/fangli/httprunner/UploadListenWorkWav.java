/*
 * Converts a WAV recording to MP3 in the external cache and uploads it by running the
 * HTTP_PostFile event synchronously with type "7". The uploaded URL is returned and the temporary
 * MP3 is deleted afterwards. If the source path does not exist, nothing is returned and success is
 * never set.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.AndroidEventManager;
import com.garbenor.core.Event;
import com.garbenor.core.EventCode;
import com.garbenor.core.XApplication;
import com.garbenor.fangli.FLUtils;
import com.garbenor.utils.FileHelper;
import com.garbenor.utils.SystemUtils;

import java.io.File;

public class UploadListenWorkWav extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		String path=(String) event.getParamAtIndex(0);
		if(FileHelper.isFileExists(path))
		{
			// Every run writes to the same fixed file name, tempt.mp3, in the cache directory.
			String amrpath=SystemUtils.getExternalCachePath(XApplication.getApplication())+File.separator+"tempt.mp3";
			FLUtils.WAVEncodeMP3(path, amrpath);
			Event eventUpload=AndroidEventManager.getInstance().runEvent(EventCode.HTTP_PostFile, "7", amrpath);
			if(eventUpload.isSuccess()){
				// Index 0 of the upload event's return values is passed on as this event's only
				// return value.
				event.addReturnParam(eventUpload.getReturnParamAtIndex(0));//upload url
				event.setSuccess(true);
			}
			// The deletion also runs when the upload reports failure.
			FileHelper.deleteFile(amrpath);//delete the generated mp3 file
		}
	}

}
