/*
 * Dispatches the user detail options list by item index and opens follow-up confirm dialogs whose
 * listeners receive this object to reach the activity.
 */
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
		// otherwise reserved users get a toast and others the add-to-blacklist confirm.
		if (which == 0) {
			if (activity.mEventManager.sendEventSync(
					EventCodes.eventId23, activity.userId).isSuccess()) {
				activity.showYesNoDialog(R.string.toast_deletefromblack, R.string.yes, R.string.no, new UserDetailBlockListener(this));
			} else {
				if(AppContext.isReservedUser(activity.userId)){
					ToastUtils.showToast(R.string.toast_addblackownfail);
				}else{
					activity.showYesNoDialog(R.string.toast_addtoblack, R.string.yes, R.string.no, new UserDetailAddFriendListener(this));
					
				}
			}
		} else if (which == 1) {
			// Item 1 offers removal only to a current friend; the confirm goes to
			// UserDetailUnblockListener, and for non-friends the options dialog is just cancelled.
			if (activity.isFriend) {
				activity.showYesNoDialog(R.string.toast_deletefriend, R.string.yes, R.string.no, new UserDetailUnblockListener(this));
			} else {
				dialog.cancel();
			}
		} else if (which == 2) {
			// Item 2 and the non-friend case both just cancel; indices above 2 do nothing.
			dialog.cancel();
		}
	};

}
