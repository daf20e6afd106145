/*
 * Long-press start of a recording. It starts the repeating tick timer if none runs, and creates
 * the recorder and its database entry when no recorder exists. It then starts recording and sets
 * isRecording.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.Toast;

import com.garbenor.util.AudioRecorder;
import com.garbenor.vyanke.sqliteUtil.DBHelper2SoundList;

import java.util.Timer;

class RecordLongClickListener implements View.OnLongClickListener {
	RecordLongClickListener(SoundRecordDetailActivity soundRecordDetailActivity) {
		activity = soundRecordDetailActivity;
	}

	final SoundRecordDetailActivity activity;

	@Override
	public boolean onLongClick(View paramView) {
		// A new daemon Timer is built only when none exists, and timerTask is reused if it is
		// still set. The touch listeners cancel and null both when a take ends, so the next long
		// press builds new ones.
		if (this.activity.timer == null) {
			if (this.activity.timerTask == null) {
				this.activity.timerTask = new RecordTickTask(this);
			}
			this.activity.timer = new Timer(true);
			this.activity.timer.schedule(this.activity.timerTask,
					this.activity.timerPeriod, this.activity.timerPeriod);
		}

		if (activity.recorder == null) {
			activity.playUrl = (SoundRecordDetailActivity.downloadPath + "recorder_to_mp3-"
					+ activity.getTimestamp() + ".mp3");
			if ("yes".equals(SoundRecordDetailActivity.editMode)) {
				activity.voiceUrl = activity.playUrl;
			}
			activity.recorder = new AudioRecorder(this.activity, SoundRecordDetailActivity.downloadPath
					+ "test_audio_recorder_for_mp3.raw", activity.playUrl);
			new DBHelper2SoundList(activity).insertTable(activity.playUrl);
		}

		if (activity.isRecording) {
			activity.recorder.setMode(3);
		}

		Toast.makeText(this.activity, "请说话", Toast.LENGTH_SHORT).show();

		activity.recorder.start();

		activity.isRecording = true;
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
