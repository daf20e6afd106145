/*
 * Shows progress dialogs that cannot be cancelled. Also changes a file's mode by running chmod as
 * a separate process, and reports success only when that process exits with status 0.
 */
package com.pribetra.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.IOException;

public class DialogUtils {
	/**
	 * One shared listener, which dismisses whichever dialog it is attached to when that dialog is
	 * cancelled.
	 */
	private static DialogInterface.OnCancelListener cancelListener = new DismissOnCancelListener();

	public static ProgressDialog showProgressDialog(Context CurrentContext, CharSequence title, CharSequence message,
			boolean isIndeterminate, boolean isCancelable) {
		ProgressDialog dialog = new ProgressDialog(CurrentContext);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(isIndeterminate);
		// 忽略 isCancelable，对话框始终不可取消
		dialog.setCancelable(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	protected static boolean chmodFile(String permission, String path) {
		boolean success = false;
		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec(command);
			proc.waitFor();
			// If the process is interrupted or cannot be started, the result stays false.
			success = proc.exitValue() == 0;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return success;
	}
}
