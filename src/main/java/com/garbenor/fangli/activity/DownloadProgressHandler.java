/*
 * Applies download progress to SoundRecordDetailActivity. Message 0 sets the progress bar maximum
 * to totalBytes, 1 updates the bar and percentage text from downloadedBytes, and 2 finishes the
 * download against the sound-list table. At completion, a sound already recorded for this video,
 * tempText and user has its downloaded file deleted; otherwise a row is inserted and a completion
 * toast is shown.
 */
package com.garbenor.fangli.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2SoundList;

import java.io.File;

class DownloadProgressHandler extends Handler {

	final SoundRecordDetailActivity activity;
	
	DownloadProgressHandler(SoundRecordDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages are ignored once the handling thread is interrupted.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				activity.progressBar.setMax(activity.totalBytes);
				Log.i("文件长度----------->", ""+ activity.progressBar.getMax());
				break;
			case 1:
				activity.progressBar.setProgress(activity.downloadedBytes);
				// For example, 512 of 2048 bytes gives 25%. Multiplying first keeps the precision,
				// and the product is computed as a long. A total of 0 throws.
				int progress = (int) ((activity.downloadedBytes * 100L) / activity.totalBytes);
				activity.progressText.setText(progress + "%");
				break;
			case 2:
				// Each completion message opens its own database helper.
				DBHelperCacheManager2SoundList sqliteManager2SoundList = new DBHelperCacheManager2SoundList(
						activity);
			    final String [] params = { activity.videoId+"", activity.tempText, activity.userName } ;
			    
			    int count = sqliteManager2SoundList.queryCountSoundByUpdateTime(params);
			    
			    // already recorded: the downloaded file is removed again
			    if (count > 0) {
					// Same DownFile2 folder under external storage that SoundItemClickListener2
					// plays cached files from.
					String sdCardPath = Environment.getExternalStorageDirectory()
							+ "/DownFile2/"+ activity.fileName;
					File soundFile = new File(sdCardPath);
					if (soundFile.isFile() && soundFile.exists()) {
						soundFile.delete();
					}
				} else {
					// Values go in this order: static houseId, videoId, sortValue, fileName,
					// audioTime, tempText, userName.
					sqliteManager2SoundList.insertTable(new String[]{SoundRecordDetailActivity.houseId+"",activity.videoId+"",activity.sortValue,activity.fileName,activity.audioTime,activity.tempText,activity.userName});
					Toast.makeText(activity.getApplicationContext(),
							"下载完成", Toast.LENGTH_LONG).show();
				}
				
				break;
			default:
				break;
			}
		}
	}
	
}
