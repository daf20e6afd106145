/*
 * Copies the picture at the activity's current pager index into the system media store, using the
 * file's name as both title and description, and reports the outcome in a toast.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.garbenor.fangli.R;
import com.zalsaro.view.ToastUtils;

import java.io.File;

/**
 * Saves the picture shown in the pager to the gallery.
 */
class ExFullViewSaveClickListener implements DialogInterface.OnClickListener {

	final ExFullViewPictureActivity activity;

	ExFullViewSaveClickListener(ExFullViewPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String path = (String) activity.pictureFiles.get(activity.currentIndex);
		String name = new File(path).getName();
		try {
			// A null result and any thrown exception both fall through to the failure toast; only
			// a non-null result returns early after the success toast.
			if (MediaStore.Images.Media.insertImage(activity.getContentResolver(), BitmapFactory.decodeFile(path), name, name) != null) {
				ToastUtils.showToast(R.string.mq_save_pic_success);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ToastUtils.showToast(R.string.mq_save_pic_failure);
	}
}
