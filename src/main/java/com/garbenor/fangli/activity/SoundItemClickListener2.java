/*
 * Handles taps on a sound button, alternating by the parity of playCount. On an even count it
 * parses file name, update text, sort value and duration from the button and checks the local
 * sound list. It plays the cached file, or for a signed-in user with nothing cached downloads and
 * plays, asking first when off wifi. It then marks the button playing, records id and user in
 * data_sound_table and remembers it as lastButtonId. An odd count releases the player and resets
 * that button.
 */
package com.garbenor.fangli.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.melrolin.xuexibang.broadcast.NetBroadcastReceiver;
import com.garbenor.fangli.R;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2SoundList;
import com.garbenor.vyanke.sqliteUtil.DatabaseHelper;

class SoundItemClickListener2 implements OnClickListener {

	final SoundRecordDetailActivity activity;
	final Button button;
	
	SoundItemClickListener2(SoundRecordDetailActivity activity, Button button)
	{
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public void onClick(final View view) {

		// Even count starts a sound, odd stops the last one; both branches add one.
		if (activity.playCount % 2 == 0) {

			// content description holds "fileName@tempText"
			String tempValue = view.getContentDescription().toString();
			// A description without '@' makes indexOf return -1 and substring throw.
			String fileName = tempValue.substring(0,
					tempValue.indexOf("@"));
			activity.tempText = tempValue.substring(tempValue.indexOf("@") + 1);
			DBHelperCacheManager2SoundList sqliteManager2SoundList = new DBHelperCacheManager2SoundList(activity);
			activity.videoId = view.getId()+"";
			// Example: label "X12个\n00:30" gives sortValue "12" and audioTime "00:30"; the label
			// needs "个" after its first character.
			activity.sortValue = ((Button) view).getText().toString()
					.substring(1, ((Button) view).getText().toString().indexOf("个"));
			activity.audioTime = ((Button) view).getText().toString().substring(((Button) view).getText().toString().indexOf("\n")  + 1);
		    final String [] params = { activity.videoId, activity.tempText, activity.userName } ;
		    final String [] params2 = { activity.videoId, activity.userName } ;
		    
		    int cachedCount = sqliteManager2SoundList.queryCountSoundByUpdateTime(params);
		    
		    // Copies saved under another update time are deleted; cachedCount counted the current ones.
		    sqliteManager2SoundList.deleteOutdatedSoundById(params);
		    String relativePath = ""; // 内存卡相对路径
		    String sdCardPath = Environment.getExternalStorageDirectory()
					+ "/DownFile2/";
		    
			// No user name, or a row for this update time exists: play the cached file. With no
			// matching row relativePath stays empty and only the folder path is passed.
			if (activity.userName == null || "".equals(activity.userName) || cachedCount != 0) {
				Cursor cursor = sqliteManager2SoundList.querySoundById(params2);
				// Only the last matching row's file name is kept.
				while (cursor.moveToNext()) {
					relativePath = cursor.getString(cursor.getColumnIndex("mySoundFileName"));
				}
				cursor.close();
				activity.playSound(sdCardPath + relativePath, view);
			} else {
				
				// 4: wifi
				if (NetBroadcastReceiver.getNetworkType(activity) != 4) {
					
					// 实例化Builder;
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("温馨提示");
					builder.setMessage("当前网络环境不是wifi网络\n将会花去运营商资费\n请选择^_^");
					builder.setPositiveButton("取消操作", new CancelDialogListener(this));
					// 设置消极按钮
					builder.setNegativeButton("继续操作", new ContinueDialogListener(this,fileName,view));
					builder.show();
					// 展示对话框
				}else{
					
					// Downloads only when savedFlag is "1"; playback of fileName starts either
					// way, without waiting for the thread.
					if ("1".equals(activity.savedFlag)) {
						activity.loadingLayout.setVisibility(View.VISIBLE);
						activity.downloadedBytes = 0;
						new DownloadThread2(this,fileName).start();
					}
					
					activity.playSound(fileName, view);
				}
			} 
			
			// Runs after every start branch, including when the non-wifi dialog has just been
			// shown and not yet answered.
			button.setBackgroundResource(R.drawable.courseware_btn_play_icon);
			final ContentValues values = new ContentValues();
			values.put("id", view.getId());
			values.put("userId", activity.userId);
			DatabaseHelper helper = new DatabaseHelper(activity,
					"data_sound_db");
			// A helper and writable database are opened and closed on each start tap.
			SQLiteDatabase db = helper.getWritableDatabase();
			db.insert("data_sound_table", null, values);
			db.close();

			activity.lastButtonId = view.getId();
			activity.playCount++;

		} else {
			// lastButtonId comes from the previous start tap, so the reset applies to that button,
			// not necessarily the one tapped now.
			activity.releasePlayer();

			Button lastButton = (Button) activity.findViewById(activity.lastButtonId);
			lastButton.setBackgroundResource(R.drawable.courseware_btn_unplay_icon);

			activity.playCount++;
		}
	}
	
}
