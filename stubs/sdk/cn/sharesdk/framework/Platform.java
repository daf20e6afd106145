// Stand-in for ShareSDK's Platform: one share target. With no platform client or account on this
// machine, every share ends in onError, posted to the main thread, as the SDK reports a failed share.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Platform {
	public static final int SHARE_TEXT = 1;
	public static final int ACTION_SHARE = 9;

	public static class ShareParams {
		public String text, title, titleUrl, url, imagePath, imageUrl, site, siteUrl, comment;
		public int shareType;

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}

	private final String name;
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void removeAccount() {
	}

	public void share(ShareParams params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onError(Platform.this, ACTION_SHARE, new IllegalStateException(name + " client is not available"));
				}
			}
		});
	}
}
