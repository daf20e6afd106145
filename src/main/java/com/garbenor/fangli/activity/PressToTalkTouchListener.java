/*
 * Push-to-talk handling for the record image. Pressing shows the pressed image. Lifting measures
 * how long the finger was down and either finishes the take or discards it, then restores the
 * recording icon.
 */
package com.garbenor.fangli.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.garbenor.fangli.R;

class PressToTalkTouchListener implements View.OnTouchListener {
	PressToTalkTouchListener(SoundRecordDetailActivity soundRecordDetailActivity) {
		activity = soundRecordDetailActivity;
	}

	final SoundRecordDetailActivity activity;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.activity.recordImage.setImageResource(R.drawable.activity_sound_record_button_press_start);
			break;
		case MotionEvent.ACTION_UP:
			// Duration comes from this touch's own down and up times, in whole seconds after
			// integer division, so 2900 ms gives 2.
			this.activity.startTime = event.getDownTime();

			this.activity.pauseTime = event.getEventTime();

			this.activity.recordSeconds = ((this.activity.pauseTime - this.activity.startTime) / 1000L);

			// The take is kept only above one whole second, so anything under 2000 ms is rejected.
			// The timer is stopped and nulled so the next long press builds a new one, and the
			// recorder is released before playback.
			if (this.activity.recordSeconds > 1L) {
				try {
					this.activity.timerTask.cancel();
					this.activity.timerTask = null;

					this.activity.timer.cancel();
					this.activity.timer.purge();
					this.activity.timer = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.activity.recordLayout.setVisibility(View.VISIBLE);
				this.activity.adminLayout.setVisibility(View.GONE);
				this.activity.bottomLayout.setVisibility(View.VISIBLE);
				this.activity.titleView.setText(this.activity.displayText);
				this.activity.releaseRecorder();
				this.activity.playRecording();
			} else {
				Toast.makeText(this.activity, "录音时间过短", Toast.LENGTH_SHORT).show();
				if (this.activity.recorder != null)
					this.activity.releaseRecorder();
				this.activity.exitEdit();
			}
			this.activity.recordImage.setImageResource(R.drawable.activity_sound_record_recording_icon);
			break;
		case MotionEvent.ACTION_MOVE:
			this.activity.recordImage.setImageResource(R.drawable.activity_sound_record_recording_icon);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so other handlers still receive it.
		return false;
	}
}
