// Stand-in for ShareSDK's one-key share sheet: lists the platforms that are not hidden and shares
// through the one picked, telling the outcome in a toast.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private final List<String> names = new ArrayList<String>(Arrays.asList("SinaWeibo", "QZone", "Wechat", "WechatMoments", "QQ", "Renren"));
	private final Platform.ShareParams params = new Platform.ShareParams();

	/**
	 * Empty here, so it changes nothing; in ShareSDK it stops authorization from going through a
	 * platform's installed client.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void addHiddenPlatform(String name) {
		names.remove(name);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void show(final Context context) {
		new AlertDialog.Builder(context).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Platform platform = ShareSDK.getPlatform(context, names.get(which));
				platform.setPlatformActionListener(new PlatformActionListener() {
					public void onComplete(Platform p, int action, HashMap<String, Object> res) {
						tell(context, "Shared");
					}

					public void onError(Platform p, int action, Throwable t) {
						tell(context, "Share failed: " + t.getMessage());
					}

					public void onCancel(Platform p, int action) {
						tell(context, "Share cancelled");
					}
				});
				platform.share(params);
			}
		}).show();
	}

	private static void tell(final Context context, final String text) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
