/*
 * Turns timer ticks into the on-screen recording clock. Code 1 adds one tick to elapsedTime and,
 * while baseCount equals progress, shows it as minutes, seconds and tenths in four text views. Any
 * other code hides the time and info views.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecordTimerHandler extends Handler {
	RecordTimerHandler(SoundRecordDetailActivity soundRecordDetailActivity) {
		activity = soundRecordDetailActivity;
	}

	final SoundRecordDetailActivity activity;

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			activity.timeView.setVisibility(View.GONE);
			activity.infoView.setVisibility(View.GONE);
			break;
		case 1:
			// one tick per tenth of a second, shown as mm:ss:t
			++activity.elapsedTime;
			// When baseCount differs from progress these stay 0 and nothing is shown, but the tick
			// still counts.
			int totalSeconds = 0;
			int tenths = 0;
			if (activity.baseCount == activity.progress) {
				totalSeconds = (int) (activity.elapsedTime / 10L);
				tenths = (int) (activity.elapsedTime % 10L);
			}
			int minutes = totalSeconds / 60;
			int seconds = totalSeconds % 60;
			try {
				if (activity.baseCount == activity.progress) {
				// elapsedTime 754 gives 75 seconds and 4 tenths, shown as 01:15:4; the touch
				// listeners copy displayText into titles when a take ends.
				activity.displayText = String.format("%1$02d:%2$02d:%3$d",
							new Object[] { Integer.valueOf(minutes),
									Integer.valueOf(seconds), Integer.valueOf(tenths) });
					activity.timeView.setText(activity.displayText);
					activity.infoView.setText(activity.displayText);
					activity.playingLabel.setText(activity.displayText);
					activity.playingText.setText(activity.displayText);
					activity.timeView.setVisibility(View.VISIBLE);
					activity.infoView.setVisibility(View.VISIBLE);
				}
				
				
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		super.handleMessage(paramMessage);
	}
}
