/*
 * Reopens the detail screen through start4 with the static title and houseId, then finishes this
 * instance so it closes behind the new one.
 */
package com.garbenor.fangli.activity;

import android.view.View;

class SaveAndFinishClickListener implements View.OnClickListener {
	SaveAndFinishClickListener(SoundRecordDetailActivity soundRecordDetailActivity) {
		activity = soundRecordDetailActivity;
	}

	final SoundRecordDetailActivity activity;

	@Override
	public void onClick(View paramView) {
		SoundRecordDetailActivity.start4(activity,
				SoundRecordDetailActivity.title,
				SoundRecordDetailActivity.houseId);
		activity.finish();
	}
}
