package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.zalsaro.view.ToastUtils;
import com.garbenor.fangli.EventCodes;
import com.garbenor.chat.AppContext;

/** 管理选项 */
class UserDetailOptionsListener implements DialogInterface.OnClickListener {
	final UserDetailinfoActivity activity;
	UserDetailOptionsListener(UserDetailinfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Item 0: if the eventId23 check succeeds, offers the confirm dialog that sends eventId25;
		// otherwise reserved users get a toast and others the add-friend confirm.
		if (which == 0) {
			if (activity.mEventManager.sendEventSync(
					EventCodes.eventId23, activity.userId).isSuccess()) {
				activity.showYesNoDialog(2131101067, 2131101272, 2131100300, new UserDetailBlockListener(this));
			} else {
				if(AppContext.isReservedUser(activity.userId)){
					ToastUtils.showToast(2131101044);
				}else{
					activity.showYesNoDialog(2131101050, 2131101272, 2131100300, new UserDetailAddFriendListener(this));
					
				}
			}
		} else if (which == 1) {
			// Item 1 offers removal only for a friend; otherwise item 1, like item 2, just closes
			// the dialog.
			if (activity.isFriend) {
				activity.showYesNoDialog(2131101066, 2131101272, 2131100300, new UserDetailUnblockListener(this));
			} else {
				dialog.cancel();
			}
		} else if (which == 2) {
			dialog.cancel();
		}
	};

}
