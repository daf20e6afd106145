/*
 * Downloads a file from a URL to a local path using HttpUtil.downloadFile. It passes along the
 * progress callback, Handler and AtomicBoolean cancel flag taken from event arguments 2 to 4. The
 * boolean result of the download becomes the event's success.
 */
package com.garbenor.fangli.httprunner;

import android.os.Handler;

import com.garbenor.core.EventMessage;
import com.garbenor.util.FileUtils;
import com.garbenor.util.HttpUtil;
import com.garbenor.util.ProgressTask;

import java.util.concurrent.atomic.AtomicBoolean;

public class HttpTaskRunner extends BaseHttpRunner{

    @Override
    public void onEventRun(EventMessage event) {
        String url = (String)event.getArg(0);
        String path = (String)event.getArg(1);
        ProgressTask progress = (ProgressTask)event.getArg(2);
        Handler handler = (Handler)event.getArg(3);
        AtomicBoolean cancel = (AtomicBoolean)event.getArg(4);
        // The same AtomicBoolean instance the caller put in the event is handed to the download,
        // so the caller keeps a handle to it.
        boolean bRet = HttpUtil.downloadFile(url, path,progress, handler, cancel);
        event.setSuccess(bRet);
        // remove the partial file when the download failed
        if(!event.isSuccess())
        {
            FileUtils.deleteFile(path);
        }
    }

}
