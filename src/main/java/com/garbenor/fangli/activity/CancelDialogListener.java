/*
 * Resets the parent listener's button to the unplayed background and shows a short toast when the
 * dialog button it is attached to is pressed; nothing is downloaded or played here.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.garbenor.fangli.R;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final SoundItemClickListener2 parent;
	
	CancelDialogListener(SoundItemClickListener2 parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		parent.button.setBackgroundResource(R.drawable.courseware_btn_unplay_icon);
		Toast.makeText(parent.activity, "不是wifi网络环境取消流量操作",
				Toast.LENGTH_SHORT).show();
	
	}
	
}
