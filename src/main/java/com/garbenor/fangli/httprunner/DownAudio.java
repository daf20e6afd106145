/*
 * Downloads an audio file to a local path with progress reports and a cancel flag, all taken from
 * the event's five parameters.
 */
package com.garbenor.fangli.httprunner;

import android.os.Handler;

import com.garbenor.core.Event;
import com.garbenor.utils.FileHelper;
import com.garbenor.utils.HttpUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class DownAudio extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String strUrl = (String) event.getParamAtIndex(0);
		String strSavePath = (String) event.getParamAtIndex(1);
		HttpUtils.ProgressRunnable progress = (HttpUtils.ProgressRunnable) event.getParamAtIndex(2);
		Handler handler = (Handler) event.getParamAtIndex(3);
		AtomicBoolean cancel = (AtomicBoolean) event.getParamAtIndex(4);
		// The download's own result becomes the event's success, so a cancelled or failed download
		// counts as failure.
		event.setSuccess(HttpUtils.doDownload(strUrl, strSavePath, progress,
				handler, cancel));
		// On failure the partly written file is deleted, so no incomplete audio is left at the
		// save path.
		if (!event.isSuccess()) {
			FileHelper.deleteFile(strSavePath);
		}
	}

}
