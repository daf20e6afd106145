/*
 * Answers an update prompt on the login screen. The positive button asks to download a patch when
 * the installed native version equals the update's previous version, and the full package
 * otherwise. Any other button ends the app when the update is marked important.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.fangli.modle.UpdateInfo;
import com.garbenor.chat.AppContext;
import com.garbenor.vyanke.checkNative.CheckNativeVersion;

class LoginUpdateDialogListener implements DialogInterface.OnClickListener{
	final LoginActivity activity;
	final UpdateInfo updateInfo; 
	LoginUpdateDialogListener(LoginActivity activity, UpdateInfo updateInfo){
		this.activity = activity;
		this.updateInfo = updateInfo;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE ){
			CheckNativeVersion cv = new CheckNativeVersion(activity);
			// A blank installed version never matches, so it falls back to the full package url.
			if(!"".equals(cv.getVersion()) && updateInfo.getPrevVersion().equals(cv.getVersion())){
				activity.showConfirmDialog(updateInfo.getPatchUrl());
			}else{
				activity.showConfirmDialog(updateInfo.getUrl());
			}
		}else{
			if(updateInfo.isImportant()){
	            // Declining an important update deactivates the app context, sends EXIT_APP, and
	            // then ends the process.
	            AppContext.getInstance().deactivate();
	            EventManager.getInstance().sendEventSync(CoreActions.EXIT_APP);
	            System.exit(0);
			}
		}
		
	}
}
