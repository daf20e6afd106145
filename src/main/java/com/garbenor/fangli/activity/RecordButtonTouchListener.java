/*
 * Tap-to-record state machine on the record button, run on finger-up only. liftStage tracks the
 * two taps that bound a take, and state moves from 1 to 2 to 3. The first tap starts a recorder
 * that writes a new timestamped mp3, and the second stops it and plays it back. Takes of one
 * second or less are rejected.
 */
package com.garbenor.fangli.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.garbenor.fangli.R;
import com.garbenor.util.AudioRecorder;
import com.garbenor.vyanke.sqliteUtil.DBHelper2SoundList;

class RecordButtonTouchListener implements View.OnTouchListener {
	RecordButtonTouchListener(SoundRecordDetailActivity soundRecordDetailActivity) {
		activity = soundRecordDetailActivity;
	}

	final SoundRecordDetailActivity activity;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		// Only finger-up is handled; liftStage 1 marks the first lift, 2 the second, 3 after
		// duration is measured.
		case MotionEvent.ACTION_UP:

			// The end is the second press's down time, not its lift time, so duration runs from
			// press to press: 10000 ms then 12500 ms gives 2 seconds.
			if (this.activity.liftStage == 1) {
				this.activity.startTime = event.getDownTime();
				this.activity.liftStage = 2;
			} else if (this.activity.liftStage == 2) {
				this.activity.pauseTime = event.getDownTime();
				this.activity.recordSeconds = ((this.activity.pauseTime - this.activity.startTime) / 1000L);
				this.activity.liftStage = 3;
			}

			// Stage 2 means only the first tap has happened, so both checks are skipped and the
			// take is not judged yet.
			if ((this.activity.recordSeconds > 1L)&&(this.activity.liftStage!=2)) {
				this.activity.bottomLayout.setVisibility(View.VISIBLE);
				this.activity.liftStage = 1;
				this.activity.subtitleView.setText(this.activity.displayText);
				try {
					this.activity.timerTask.cancel();
					this.activity.timerTask = null;
					this.activity.timer.cancel();
					this.activity.timer.purge();
					this.activity.timer = null;
				} catch (Exception localException1) {
					localException1.printStackTrace();
				}
				this.activity.elapsedTime = 0l;
			} else if ((this.activity.recordSeconds <= 1L) && this.activity.liftStage!=2) {
				Toast.makeText(this.activity, "录音时间过短", Toast.LENGTH_SHORT).show();
				this.activity.liftStage = 1;
				this.activity.recordButton.setImageResource(R.drawable.activity_sound_record_record_icon);
				this.activity.state=1;
				this.activity.exitEdit();
				break;
			}
			
			// state: 1 ready to record, 2 recording, 3 playing back
			if(activity.state!=3){
			if(activity.state==1){
				activity.recordButton.setImageResource(
						R.drawable.activity_sound_record_stop_icon);
				activity.state=2;
				// Only when no recorder exists does it build one. The recorder writes raw audio to
				// a fixed temp file and encodes to a new timestamped mp3, whose path is inserted
				// in the sound table; in edit mode that path also becomes voiceUrl.
				if (activity.recorder == null) {
					activity.playUrl = SoundRecordDetailActivity.downloadPath + "recorder_to_mp3-"
							+ activity.getTimestamp() + ".mp3";
					if ("yes".equals(SoundRecordDetailActivity.editMode)) {
						activity.voiceUrl = activity.playUrl;
					}
					activity.recorder = new AudioRecorder(this.activity,
							SoundRecordDetailActivity.downloadPath
									+ "test_audio_recorder_for_mp3.raw",
							activity.playUrl);
					new DBHelper2SoundList(activity).insertTable(activity.playUrl);
				}

				// isRecording stays set after a start, so a later start on the same recorder first
				// gets mode 3.
				if (activity.isRecording) {
					activity.recorder.setMode(3);
				}

				Toast.makeText(this.activity, "请说话", Toast.LENGTH_SHORT).show();

				activity.recorder.start();

				activity.isRecording = true;
				break;
			}else if(activity.state==2){
				activity.recordButton.setImageResource(R.drawable.sr_stop);
				activity.deleteImage.setImageResource(R.drawable.sr_stop);
				activity.state=3;
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.adminLayout.setVisibility(View.GONE);
				activity.releaseRecorder();
				activity.playRecording();
			}
			}
			break;
		default:
			break;
		}
		return false;
	}
}
