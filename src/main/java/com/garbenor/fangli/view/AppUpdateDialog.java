/*
 * A dialog that the back key and outside touches can't dismiss; it downloads an app update as soon
 * as it is constructed and then installs it. The constructor derives the file name from the URL,
 * prepares the directories and starts an ApkDownloadTask. That task reads and writes this dialog's
 * package-visible fields (views, paths, cancelled flag, resultStatus) and later calls back into
 * applyPatch or openInstaller. A downloaded ".patch" file is merged through PatchUtil into the
 * full APK before the system installer is opened.
 */
package com.garbenor.fangli.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.droidupdate.jni.PatchUtil;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.util.FileUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppUpdateDialog extends Dialog {
	Activity activity;
	String downloadUrl;
	String fileName;
	TextView percentView;
	TextView sizeView;
	ProgressBar progressBar;
	String resultStatus;
	/**
	 * Fixed path under external storage, keyed by the package name; saveDir is derived from it by
	 * dropping the trailing "/tmp".
	 */
	String tempDir = Environment.getExternalStorageDirectory().getPath()
			+ "/xuexibang/data/" + CoreApplication.getInstance().getPackageName() + "/files/Download"
			+ "/tmp";//补丁包临时存放路径
	String saveDir;//补丁包下载存放路径
	DownloadFailedListener listener;
	AtomicBoolean cancelled;
	private TextView titleView;
	private Button cancelButton;//取消下载
	private Button retryButton;//重新下载

	public AppUpdateDialog(Activity activity, String downloadUrl,DownloadFailedListener listener) {
		super(activity, R.style.updatedialog);
		setContentView(R.layout.view_app_update_dialog);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.listener = listener;
		// Starts as "fail" so a download that throws before setting a status is reported as
		// failed.
		this.resultStatus = "fail";
		this.cancelled = new AtomicBoolean(false);
		// Text after the last slash, e.g. ".../FangliJY.patch" gives "FangliJY.patch"; a URL with
		// no slash keeps its whole text.
		fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		this.activity = activity;
		this.downloadUrl = downloadUrl;
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		titleView = (TextView) this.findViewById(R.id.titleView);
		percentView = (TextView) this.findViewById(R.id.percentView);
		sizeView = (TextView) this.findViewById(R.id.sizeView);
		cancelButton = (Button) this.findViewById(R.id.cancelButton);
		retryButton = (Button) this.findViewById(R.id.retryButton);
		titleView.setText(this.activity.getString(R.string.updatedialog_tip,
				fileName));
		cancelButton.setOnClickListener(new UpdateCancelListener(this));
		retryButton.setOnClickListener(new UpdateRetryListener(this));
		FileUtils.createDirs(tempDir);
		// Removes the last four characters, "/tmp", so downloads are saved in tempDir's parent
		// directory.
		saveDir = tempDir.substring(0, tempDir.length() - 4);
		File file = new File(tempDir, fileName);
		if(file.exists()) {
			file.delete();
		}
		// The download starts inside the constructor, before the creator calls show().
		startDownload();
	}

	final void applyPatch() {
		try {
			String newFilePath = Environment.getExternalStorageDirectory()
					.getPath()
					+ "/xuexibang/data/"
					+ CoreApplication.getInstance().getPackageName()
					+ "/files/Download/";

			// The patch is looked up under the fixed name FangliJY.patch in the directory saveDir
			// points to; if no file has that name, the method returns without doing anything.
			File patchfile = new File(newFilePath, "FangliJY.patch");
			File newfile = new File(newFilePath, "FangliJY.apk");

			if (!patchfile.exists()) {
				return;
			}
			String apkSavePath = newfile.getAbsolutePath();
			String patchSavePath = patchfile.getAbsolutePath();
			// This code treats 0 as success: only then is the patch deleted and the resulting
			// FangliJY.apk installed; any other result skips both steps.
			int result = PatchUtil.patch(activity, apkSavePath, patchSavePath);
			if (result == 0) {
				patchfile.delete();
				installApk(newfile);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	   public String getFileExtension(String fileUrl) {
			File fileUri = new File(fileUrl);
			String filename = fileUri.getName();
			// Returns the text after the last dot of the file name, e.g. "FangliJY.patch" gives
			// "patch"; a name without a dot comes back whole because lastIndexOf gives -1.
			return filename.substring(filename.lastIndexOf(".") + 1, filename.length());
	    }
	@SuppressLint("SdCardPath")
	protected void startDownload() {
		ApkDownloadTask downloadTask = new ApkDownloadTask(this);
		downloadTask.execute(downloadUrl);
	}
		
	public void installApk(File newApk) {

		// 通过intent调用系统安装程序安装APK
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		// Unlike openInstaller, this checks that the file exists and does nothing otherwise.
		if (newApk.exists()) {
			intent.setDataAndType(Uri.fromFile(newApk),
					"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
	}

	protected void openInstaller(File newApk) {
		Intent install = new Intent();
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setAction(android.content.Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(newApk),
				"application/vnd.android.package-archive");
		activity.startActivity(install);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
