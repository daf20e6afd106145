/*
 * Shows toasts using the custom toast layout. Every overload ends in the three-argument method,
 * which defaults to a short duration and, where no context is given, uses the application context.
 * A null context, or a null or empty message, shows nothing.
 */
package com.zalsaro.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.R;
import com.garbenor.fangli.FLApplication;

public class ToastUtils {
	
	public static void showToast(int resourceId) {
		String msg = FLApplication.getAppContext().getString(resourceId);
		showToast(FLApplication.getAppContext(), msg, false);
	}
	
	public static void showToast(Context context, String msg) {
		showToast(context, msg, false);
	}
	
	public static void showToast(Context context, String msg, boolean longDuration) {
		if (context == null)
			return;

		if (TextUtils.isEmpty(msg)) {
			return;
		}
		
		Toast toast = new Toast(context);
	    toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // Inflated with no parent; the TextView with id toast_text inside it carries the message.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        TextView textView = (TextView) layout.findViewById(R.id.toast_text);
        textView.setText(msg);
        toast.setView(layout);
		toast.show();
	}

	public static void showToast(String msg) {
		showToast(FLApplication.getAppContext(), msg, false);
    }
}
