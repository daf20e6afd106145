/*
 * Writes one countdown value into the send-code button label; the value is fixed at construction,
 * so each tick posts its own instance.
 */
package com.garbenor.fangli.activity;

class CountdownTextUpdater implements Runnable {
    private int seconds;

    public CountdownTextUpdater(PhoneVerificationActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        activity.sendCodeButton.setText("(" + seconds + ")秒后在注册");
    }

    final PhoneVerificationActivity activity;
}
