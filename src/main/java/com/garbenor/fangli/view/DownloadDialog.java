/*
 * Shows a dialog that cannot be dismissed by the user and downloads one file as soon as it is
 * built, with progress shown as a percentage and in megabytes. The constructor starts an
 * AsyncTask; its background step streams the file to disk while reading an AtomicBoolean that the
 * cancel button sets. The result is passed back through mStatus, which starts as FAIL. On the UI
 * thread the result then chooses between installing the file and calling the matching listener
 * method, and the dialog is always dismissed afterwards.
 */
package com.garbenor.fangli.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.core.XApplication;
import com.garbenor.util.FileUtils;
import com.garbenor.utils.FileHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadDialog extends Dialog {

	private Activity mActivity;

	private String mUrl;

	private static final String SUCCESS = "success";
	private static final String FAIL = "fail";
	private static final String CANCEL = "cancel";

	private ProgressBar mProgressBar;

	private TextView mTextMsg;

	private TextView mTextPercent;

	private TextView mTextPercentMB;
	private String mFileName;
	private Button mCancelBtn;
	private AtomicBoolean mCancel;
	private String mFilePath;
	private DownLoadStatusListener mDownLoadStatusListener;
	/**
	 * Written by the background thread and returned to onPostExecute; it stays FAIL if an
	 * exception ends the download.
	 */
	private String mStatus;
	
	public static interface DownLoadStatusListener{
		void onSuccess();
		void onFail();
		void onCancel();
	}

	public DownloadDialog(Activity context, String url, DownLoadStatusListener listener) {
		super(context, R.style.MyDialog);
		this.setContentView(R.layout.dialog_download);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		mDownLoadStatusListener = listener;
		mStatus = FAIL;
		mCancel = new AtomicBoolean(false);
		// The name is the text after the last "/", so ".../app-2.apk" gives "app-2.apk"; with no
		// slash, lastIndexOf gives -1 and the whole URL is used.
		mFileName = url.substring(url.lastIndexOf("/") + 1);
		mActivity = context;
		mUrl = url;
		mProgressBar = (ProgressBar) findViewById(R.id.pb);
		mTextMsg = (TextView) findViewById(R.id.tvMsg);
		mTextPercent = (TextView) findViewById(R.id.percent);
		mTextPercentMB = (TextView) findViewById(R.id.percent_mb);
		mCancelBtn = (Button) findViewById(R.id.cancel_btn);
		mTextMsg.setText(mActivity.getString(R.string.download_start, mFileName));
		
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mCancel != null){
					mCancel.set(true);
				}
			}
		});
		
		String downloadDir = Environment.getExternalStorageDirectory().getPath()
				+ "/xuexibang/data/"+XApplication.getApplication().getPackageName()
				+ "/files/Download/tmp";
		
		FileHelper.checkOrCreateDirectory(downloadDir);
		// strip the trailing "/tmp"
		mFilePath = downloadDir.substring(0,downloadDir.length()-4);
		
		// Deletes any file of the same name left in the tmp directory.
		File downFile = new File(downloadDir, mFileName);
		if(downFile.exists()){
			downFile.delete();
		}
		
		// Called from the constructor, so the network download starts when the dialog is created,
		// before show().
		onStartDownload();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SdCardPath")
	protected void onStartDownload() {
		new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {

				InputStream input = null;
				OutputStream output = null;
				try {
					URL url = new URL(params[0]);
					URLConnection conn = url.openConnection();
					conn.connect();
					// A server that sends no length gives -1 here, and the check below then skips
					// every progress update.
					int lenghtOfFile = conn.getContentLength();
					input = new BufferedInputStream(
							conn.getInputStream());
					output = new FileOutputStream(mFilePath + File.separator+ mFileName);
					byte data[] = new byte[1024];
					long total = 0;
					int count;
					while ((count = input.read(data)) != -1) {
						// Checked after each read and before writing, so the chunk just read is
						// dropped when cancel is pressed.
						if(mCancel.get()){
							break;
						}
						total += count;

						if (lenghtOfFile > 0) {
							// Multiplies before dividing, in long, so 512000 of 1024000 bytes
							// gives 50 rather than 0.
							publishProgress("" + (int) ((total * 100) / lenghtOfFile), ""+ lenghtOfFile,""+total);
						}
						output.write(data, 0, count);
					}
					output.flush();
					output.close();
					input.close();
					if(mCancel.get()){
						mStatus = CANCEL;
					}else{
						mStatus = SUCCESS;
					}
					
				} catch (Exception e) {
					
				} finally {
					FileUtils.close(output);
					FileUtils.close(input);
				}
				return mStatus;
			}

			@Override
			protected void onProgressUpdate(String... progress) {
				// Progress values arrive as strings: percent, total length and bytes so far.
				mProgressBar.setProgress(Integer.valueOf(progress[0]));
				mTextPercent.setText(Integer.valueOf(progress[0]) + "%");
				float len = Float.valueOf(progress[1]);
				float total = Float.valueOf(progress[2]);
				// Bytes are divided by 1024 twice, so 1572864 shows as "1.50"; the "#.00" pattern
				// drops the leading zero, so half a megabyte shows as ".50".
				mTextPercentMB.setText(new DecimalFormat("0.00").format(total / 1024 / 1024)+ "MB/"+ new DecimalFormat("#.00").format((len / 1024 / 1024)) + "MB");
			}

			@Override
			protected void onPostExecute(String result) {
				if (SUCCESS.equals(result)) {
					File file = new File(mFilePath
							+ File.separator+ mFileName);
					
					install(file);
					mDownLoadStatusListener.onSuccess();
				} else if (FAIL.equals(result)) {
					mDownLoadStatusListener.onFail();
				}else if(CANCEL.equals(result)){
					// Clears the flag after a cancel so the shared state is reset before the
					// listener runs.
					mCancel.set(false);
					mDownLoadStatusListener.onCancel();
				}
				dismiss();

			}
		}.execute(mUrl);
	}

	/**
	 * Opens the downloaded file with ACTION_VIEW and the APK MIME type so the package installer
	 * handles it. NEW_TASK lets the activity start from outside the normal task flow.
	 */
	protected void install(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		mActivity.startActivity(intent);
	}
}
