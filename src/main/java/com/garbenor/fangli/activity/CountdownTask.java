/*
 * Ticks the phone-verification countdown on the timer thread, posting each new value to the
 * activity's handler for the button label.
 */
package com.garbenor.fangli.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	@Override
	public void run() {
		int seconds = activity.decrementCountdown();

		activity.handler.post(new CountdownTextUpdater(activity, seconds));

		// Only an exact zero sends it; what 1 matches the PhoneVerificationHandler case that
		// cancels the timer and re-enables the send button.
		if (seconds == 0) {
			Message message = new Message();
			message.what = 1;
			activity.handler.sendMessage(message);
		}
	}

	final PhoneVerificationActivity activity;

	CountdownTask(PhoneVerificationActivity activity) {
		this.activity = activity;
	}
}
