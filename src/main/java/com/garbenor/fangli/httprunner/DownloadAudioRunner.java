/*
 * Encodes the audio file named by arg 0 to an MP3 in the app cache directory. It passes that file
 * to a synchronous DOWNLOAD event of type "7" and copies the first value of that event into this
 * one.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class DownloadAudioRunner extends BaseHttpRunner
{

    @Override
    public void onEventRun(EventMessage eventMessage)
            throws IOException
    {
        String platformAudioPath = (String) eventMessage.getArg(0);
        // If the source file does not exist, nothing is sent, no value is added and success is
        // never set.
        if (FileUtils.exists(platformAudioPath))
        {
            // 压缩文件(压成mp3文件)
            String mp3Path = DensityUtils.getCachePath(CoreApplication.getInstance()) + File.separator + "tempt.mp3";
            AppUtils.encodeWavToMp3(platformAudioPath, mp3Path);

            // 发送类型为"7"的事件, 传入mp3文件
            EventMessage em = EventManager.getInstance().sendEventSync(CoreActions.DOWNLOAD, "7", mp3Path);
            // Success is set only when the nested event succeeds. Every run uses the same fixed
            // temporary name, and that file is deleted after the nested event returns, whether or
            // not it succeeded.
            if (em.isSuccess())
            {
                eventMessage.addValue(em.getValueAt(0));
                eventMessage.setSuccess(true);
            }
            // 删除临时文件
            FileUtils.delete(mp3Path);
        }
    }

}
