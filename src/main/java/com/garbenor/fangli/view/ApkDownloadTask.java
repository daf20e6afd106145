/*
 * Downloads the update file named by the dialog into the dialog's save directory on a background
 * thread, and streams progress strings to the dialog's progress bar, percent view and size view.
 * Between chunks it polls the dialog's shared cancelled flag. The status left in the dialog's
 * resultStatus is "success", "cancel", or the dialog's initial "fail" when an exception skips the
 * assignment. Back on the UI thread that status decides whether to apply a patch, launch the
 * installer, notify the failure listener or just reset the flag, and then the dialog is dismissed.
 */
package com.garbenor.fangli.view;

import android.os.AsyncTask;

import com.garbenor.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

class ApkDownloadTask extends AsyncTask<String, String, String> {

	final AppUpdateDialog dialog;

	ApkDownloadTask(AppUpdateDialog appDialog) {
		super();
		dialog = appDialog;
	}

	protected String downloadFile(String... params) {
		InputStream networkStream = null;
		OutputStream fileStream = null;
		try {
			URL downloadUrl = new URL(params[0]);
			URLConnection urlConnection = downloadUrl.openConnection();
			urlConnection.connect();
			int totalLength = urlConnection.getContentLength();

			networkStream = new BufferedInputStream(urlConnection
					.getInputStream());
			fileStream = new FileOutputStream(dialog.saveDir
					+ File.separator + dialog.fileName);

			byte[] buffer = new byte[1024];
			long downloaded = 0;
			int chunkSize;
			while ((chunkSize = networkStream.read(buffer)) != -1) {
				// A cancel is noticed after a chunk has been read but before it is written, so the
				// saved file stays partial.
				if (dialog.cancelled.get()) {
					break;
				}
				downloaded += chunkSize;
				// Publishes percent, total and downloaded bytes as strings; e.g. 512000 of 2048000
				// bytes gives "25", "2048000", "512000". With no known length (-1), the percent
				// stays 0 and the total shown is the downloaded count.
				publishProgress(
						"" + (totalLength > 0 ? (int) ((downloaded * 100) / totalLength) : 0),
						"" + (totalLength > 0 ? totalLength : downloaded), "" + downloaded);
				fileStream.write(buffer, 0, chunkSize);
			}
			fileStream.flush();
			fileStream.close();
			networkStream.close();
			// The flag is read again because the loop also ends normally at end of stream; only a
			// set flag turns the status into "cancel".
			if (dialog.cancelled.get()) {
				dialog.resultStatus = "cancel";
			} else {
				dialog.resultStatus = "success";
			}

		} catch (Exception e) {

		} finally {
			FileUtils.close(fileStream);
			FileUtils.close(networkStream);
		}
		return dialog.resultStatus;
	}

	protected void onDownloadFinished(String result) {
		if ("success".equals(result)) {
			String newFilePath = dialog.saveDir
					+ File.separator + dialog.fileName;
			File newFile = new File(newFilePath);
			String ext = dialog.getFileExtension(newFilePath);
			if ("patch".equals(ext)) {
				dialog.applyPatch();
			} else {
				dialog.openInstaller(newFile);
			}
		} else if ("fail".equals(result)) {
			dialog.listener.onDownloadFailed();
		} else if ("cancel".equals(result)) {
			dialog.cancelled.set(false);
		}
		dialog.dismiss();
	}

	protected void updateDownloadProgress(String... values) {
		dialog.progressBar.setProgress(Integer.valueOf(values[0]));
		dialog.percentView.setText(Integer.valueOf(values[0]) + "%");
		float totalSize = Float.valueOf(values[1]);
		float downloadedSize = Float.valueOf(values[2]);
		// The two patterns differ only below 1: 0.5 MB prints "0.50" with "0.00" but ".50" with
		// "#.00", so the text reads e.g. "0.50MB/.75MB".
		DecimalFormat sizeFormat0 = new DecimalFormat("0.00");
		DecimalFormat sizeFormat1 = new DecimalFormat("#.00");

		String downloading = sizeFormat0.format(downloadedSize / 1024 / 1024) + "MB"
				+ "/" + sizeFormat1.format(totalSize / 1024 / 1024) + "MB";
		dialog.sizeView.setText(downloading);
	}

	@Override
	protected String doInBackground(String... params) {
		return downloadFile(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onDownloadFinished(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		updateDownloadProgress(values);
	}
}
