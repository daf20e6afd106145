/*
 * Opens the sound list screen for the current houseId. The title is the title view's text, or the
 * subtitle's text when the title is empty, and that chosen text is also stored in voiceTitle.
 */
package com.garbenor.fangli.activity;

import android.view.View;

class OpenSoundListListener implements View.OnClickListener {
	OpenSoundListListener(SoundRecordDetailActivity soundRecordDetailActivity) {
		activity = soundRecordDetailActivity;
	}

	final SoundRecordDetailActivity activity;

	@Override
	public void onClick(View paramView) {
		activity.voiceTitle = activity.titleView.getText().toString();
		if (("".equals(activity.voiceTitle) || (activity.voiceTitle == null)))
		activity.voiceTitle = activity.subtitleView.getText().toString();
		SoundRecordListActivity.start(activity,
				SoundRecordDetailActivity.houseId, activity.voiceTitle);
	}
}
