/*
 * Prepares the secure pay service and starts payments through it. startPayService checks whether
 * the service package is installed; if it is not, it copies the bundled APK to the cache directory
 * or starts a loader thread, which leads to install or download prompts. pay2 binds to the service
 * when no connection exists and runs each payment on a new thread. The listener and handler
 * objects created here share its fields: PayServiceConnection fills service, PayCallbackImpl posts
 * to resultHandler, and the handlers close the dialogs kept here.
 */
package com.pribetra.pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.paysdk.core.task.TaskResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PayServiceHelper {
	protected boolean debugEnabled;
	protected Context context;
	/**
	 * Set by pay2 to the caller's handler, so it is null until pay2 has run.
	 */
	Handler resultHandler;
	private ProgressDialog loadingDialog = null;
	private ProgressDialog waitDialog = null;
	Dialog dialog = null;
	String pendingTag = null; 
	IPayCallback payCallback = new PayCallbackImpl(this);
	ServiceConnection serviceConnection = new PayServiceConnection(this);
	private Handler installHandler = new InstallMessageHandler(this);
	Handler downloadHandler = new PayMessageHandler(this);

	/**
	 * The monitor that PayServiceConnection notifies after storing service.
	 */
	protected Object lock;
	protected IPayService service = null;
	/**
	 * Stops pay2 from starting a second payment while one is marked as in progress.
	 */
	protected boolean paying = false;
	protected boolean serviceBound = false;
	private PayServiceManager manager;

	final void showDownloadDialog(Context CurrentContext, String InstallUrl, String savePath) {
		AlertDialog.Builder builder = new AlertDialog.Builder(CurrentContext);
		builder.setTitle("安全支付服务最新版本下载")
				.setMessage(
						"为保证您的交易安全，需要您安装最新版本"+"示例钱包"+"安全支付服务，才能进行付款。\n\n点击确定，立即下载。")
				.setPositiveButton("下载", new DownloadClickListener(this, CurrentContext, InstallUrl, savePath))
				.setNegativeButton("取消", new DismissClickListener(this)).show();
	}

	/**
	 * Checks every installed package for the service package name, ignoring case; an empty list
	 * gives false.
	 */
	private boolean isPayAppInstalled() {
		List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
		boolean installed = false;
		for (int i = 0; i < installedPackages.size(); i++) {
			if(installedPackages.get(i).packageName.equalsIgnoreCase("com.junnet.pribetra"))
			{
				installed = true;
				break;
			}
		}
		return installed;
	}

	/**
	 * Returns whatever FileDownloader.downloadFile returns, or false if creating the downloader or
	 * downloading throws.
	 */
	final boolean installApk(Context CurrentContext, String InstallUrl, String savePath) {
		boolean hasError = false;
		try {
			FileDownloader Downloader = new FileDownloader(this.context);
			hasError = Downloader.downloadFile(CurrentContext, InstallUrl, savePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasError;
	}

	/**
	 * Returns the manager's result data only when the task did not fail. A failed task, or any
	 * exception (for instance a value that is not a ResponseInfo), gives null.
	 */
	public String getPayResult() {
		String resultString = null;
		try {
			TaskResult taskResult = manager.fetchResult();
			if (!taskResult.isFailed()) {
				ResponseInfo result = (ResponseInfo) taskResult.getValue();
				resultString = result.getData();
			}
		} catch (Exception e) {
			resultString = null;
			e.printStackTrace();
		}
		return resultString;
	}

	public void showInstallDialog(Context CurrentContext, String savePath) {
		AlertDialog.Builder builder = new AlertDialog.Builder(CurrentContext);
		builder.setTitle("安全支付服务安装")
				.setMessage("为保证您的交易安全，需要您安装"+"示例钱包"+"安全支付服务，才能进行付款。\n\n点击确定，立即安装。")
				.setPositiveButton("确定", new InstallClickListener(this, savePath, CurrentContext))
				.setNegativeButton("取消", new DismissClickListener2(this)).show();
	}

	public void startPayService(Handler handler) {
		boolean installed = this.isPayAppInstalled();
		File offlineDir = context.getCacheDir();
		// For example, a cache directory of /cache gives /cache/PribetraService.apk.
		String savePath = offlineDir.getAbsolutePath() + "/PribetraService.apk";
		loadingDialog = DialogUtils.showProgressDialog(context, null, "正在启动安全支付服务", false, true);
		// The caller gets code 1048582 when the package is missing, and 1048581 with savePath when
		// it is present.
		if (!installed) {
			handler.sendMessage(MessageFactory.obtainMessage(1048582));
			// 优先从 assets 拷贝安装包，拷贝失败时启动加载线程
			if (!this.copyAssetApk(context, "PribetraService.apk", savePath)) {
				LoadThread installThread = new LoadThread(this, savePath);
				installThread.start();
			} else {
				// A successful copy goes through installHandler, which closes the loading dialog
				// and shows the install prompt.
				this.installHandler.sendMessage(MessageFactory.obtainMessageWithObj(2, savePath));
			}
		} else {
			handler.sendMessage(MessageFactory.obtainMessageWithObj(1048581, savePath));
			this.dismissDialogs();
		}

	}

	/**
	 * Copies the named asset to savePath in 1 KB chunks, replacing any existing file. Returns true
	 * only if the whole copy finished; a missing asset or an I/O error gives false and may leave a
	 * partial file behind.
	 */
	public boolean copyAssetApk(Context CurrentContext, String FileNames, String savePath) {
		boolean result = false;
		InputStream input = null;
		FileOutputStream fos = null;

		try {
			input = this.context.getAssets().open(FileNames);
			File installFile = new File(savePath);
			if (installFile.exists()) {
				installFile.delete();
			}

			installFile.createNewFile();
			fos = new FileOutputStream(installFile);
			byte[] temp = new byte[1024];

			int i;
			while ((i = input.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}

			fos.close();
			input.close();
			result = true;
		} catch (FileNotFoundException e) {
			result = false;
		} catch (IOException e) {
			result = false;
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Stores the handler for results, binds if no service is connected, then runs PayRunnable on a
	 * new thread. Returns false when a payment is already marked as in progress, or when binding
	 * fails or throws.
	 */
	public boolean pay2(final Bundle data, final Handler handler, final int version) {
		boolean success = false;
		this.resultHandler = handler;
		if (this.debugEnabled) {
			Log.d("PribetraServiceHelper", " enter pay()");
			Log.d("PribetraServiceHelper", "payInfo = " + data.toString() + ", is in paying " + this.paying);
		}

		if (!this.paying) {
			this.paying = true;
			if (this.service == null) {
				if (this.debugEnabled) {
					Log.d("PribetraServiceHelper", "will bindService now!");
				}

				// bindService only starts the connection; service is set later by
				// PayServiceConnection, so the payment thread may start while it is still null.
				boolean bound;
				try {
					// Binding needs an explicit intent that names the package; flag 1 is
					// Context.BIND_AUTO_CREATE, which creates the service if it is not running.
					Intent intent = new Intent("com.junnet.pribetra.service.PribetraService");
					intent.setPackage("com.junnet.pribetra");
					bound = this.context.bindService(intent, this.serviceConnection, 1);
				} catch (Exception e) {
					if (this.debugEnabled) {
						Log.d("PribetraServiceHelper", "bindService exception, pay() return false!");
						e.printStackTrace();
					}

					return success;
				}

				if (!bound) {
					if (this.debugEnabled) {
						Log.d("PribetraServiceHelper", "bindService fail, pay() return false!");
					}

					return success;
				}
			}

			(new Thread(new PayRunnable(this, data, handler, version))).start();
			success = true;
		}

		return success;
	}

	/**
	 * Dismisses and clears each dialog field, so repeated calls do nothing; an exception from one
	 * dismiss skips the ones after it.
	 */
	public void dismissDialogs() {
		try {
			if (this.loadingDialog != null) {
				this.loadingDialog.dismiss();
				this.loadingDialog = null;
			}

			if (this.waitDialog != null) {
				this.waitDialog.dismiss();
				this.waitDialog = null;
			}

			if (this.dialog != null) {
				this.dialog.dismiss();
				this.dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The field initializers have already built the callback, the connection and the handlers with
	 * this. The constructor then sets context, creates lock and initializes the shared
	 * PayServiceManager.
	 */
	public PayServiceHelper(Context context) {
		this.context = context;
		this.lock = new Object();
		this.manager = PayServiceManager.getInstance();
		this.manager.init(this.context);
	}
}
