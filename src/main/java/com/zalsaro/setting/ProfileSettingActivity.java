/*
 * Builds the profile rows from stored preferences and changes the avatar through a camera or
 * gallery pick, an upload and a settings request. refresh clears the container; with no logged-in
 * user it shows only a login row. A picked image goes through onActivityResult, then
 * UploadRequestHandler, then onUploadSuccess. onUploadSuccess keeps the remote path and posts it
 * as "avatar". onJsonResult then stores it, broadcasts a user-info change and rebuilds the rows.
 * Each failure hides the loading indicator.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.garbenor.fangli.FLApplication;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.network.UploadCallback;
import com.zalsaro.network.UploadRequestHandler;
import com.zalsaro.util.AppPrefs;
import com.zalsaro.util.AppUtils;
import com.zalsaro.view.CustomAlertDialogBuilder;

import java.io.File;

/**
 * My profile: avatar (camera or gallery, uploaded and saved), nickname and gender, college;
 * logout, or login for a guest.
 */
public class ProfileSettingActivity extends BaseActivity implements UploadCallback, JsonCallback {
	/**
	 * Request codes told apart in onActivityResult to choose where the image path comes from.
	 */
	private static final int REQUEST_CAMERA = 1, REQUEST_PICTURE = 2;
	AvatarPopupWindow avatarPopup;
	private ViewGroup container;
	/**
	 * File the camera is asked to write; onActivityResult reads it back for REQUEST_CAMERA.
	 */
	private String cameraPath;
	/**
	 * Remote path from the last upload, held until the settings request succeeds and it is saved.
	 */
	private String avatarPath;

	final void showPopup() {
		// container is set in onCreate, so the popup can only be shown after that.
		avatarPopup = new AvatarPopupWindow(this, this, new AvatarChoiceClickListener(this));
		avatarPopup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
	}

	final void launchCamera(boolean crop, boolean save) {
		// The millisecond timestamp gives each capture its own file name.
		cameraPath = AppUtils.getSaveDir() + "avatar_" + System.currentTimeMillis() + ".jpg";
		// Creates the folder first, so the camera app has a place to write the file.
		new File(cameraPath).getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	final void launchPictureChoose(boolean crop) {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICTURE);
	}

	final void showConfirmDialog() {
		new CustomAlertDialogBuilder(this).setTitle(R.string.logout_confirm)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, new ProfileSaveConfirmListener(this)).create().show();
	}

	@Override
	public void refresh(boolean showLoading) {
		container.removeAllViews();
		// A guest gets a single login row, and the return skips every profile row.
		if (!FLApplication.isLoggedIn()) {
			new SettingItem(0, R.string.profile_login, null, false, new LoginClickListener(this)).addTo(container);
			return;
		}
		SettingItem avatar = new SettingItem(0, R.string.profile_avatar, null, false, new ProfileActionClickListener(this));
		avatar.setImageResId(R.drawable.avatar_default);
		avatar.setImageUrl(AppUtils.prependHost(AppPrefs.getString("avatar")), getImageLoader());
		avatar.addTo(container);
		new SettingItem(0, R.string.nick_name, AppPrefs.getString("nick_name"), false,
				new BasicSettingTypeZeroListener(this)).addTo(container);
		new SettingItem(0, R.string.college, AppPrefs.getString("college_name"), false,
				new BasicSettingTypeOneListener(this)).addTo(container);
		new SettingItem(0, R.string.profile_logout, null, false, new LogoutClickListener(this)).addTo(container);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture or pick only rebuilds the rows; nothing is uploaded.
		if (resultCode != RESULT_OK) {
			refresh(false);
			return;
		}
		String path = null;
		if (requestCode == REQUEST_CAMERA)
			path = cameraPath;
		else if (requestCode == REQUEST_PICTURE && data != null && data.getData() != null)
			path = localPath(data.getData());
		// Uploads only a file that exists on disk. A camera that wrote nothing, or a gallery entry
		// with no path, falls through to refresh.
		if (path != null && new File(path).exists()) {
			// The indicator shown here is hidden in the upload-error, JSON-result or JSON-error
			// callback.
			showLoading();
			new UploadRequestHandler(this, 0).upload(new ApiRequest("HS_UploadFile"), path, this);
		} else
			refresh(false);
	}

	private String localPath(Uri uri) {
		// A file URI already carries its path. Any other URI is looked up in the media store's
		// DATA column.
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null)
			return null;
		try {
			// An empty cursor gives null. The finally block closes the cursor on every return.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	@Override
	public void onUploadSuccess(String remotePath, int requestCode, String localPath) {
		// Kept in a field because the JSON callback that saves it receives no path.
		avatarPath = remotePath;
		ApiRequest request = new ApiRequest("HS_BasicSetting");
		request.putParam("avatar", remotePath);
		new JsonRequestHandler(this).request(request, this);
	}

	@Override
	public boolean onUploadError(int requestCode, String localPath) {
		hideLoading();
		return false;
	}

	@Override
	public void onJsonResult(JsonWrapper json, int requestCode) {
		hideLoading();
		// Stored before refresh, so the rebuilt avatar row reads the new path, and before the
		// broadcast, so receivers see it.
		AppPrefs.putString("avatar", avatarPath);
		sendBroadcast(new Intent("com.zalsaro.user_info_change"));
		refresh(false);
	}

	@Override
	public boolean onJsonServerError(int code, String message, int requestCode) {
		hideLoading();
		return false;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int requestCode) {
		hideLoading();
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.zalsaro_local_setting;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.profile_setting_title);
		container = (ViewGroup) findViewById(R.id.container);
		refresh(false);
	}
}
