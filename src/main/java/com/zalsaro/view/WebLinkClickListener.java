/*
 * Click listener that stores url in the given intent as the "url" extra and starts that intent
 * from the stored context; each click reuses the intent and overwrites the extra.
 */
package com.zalsaro.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class WebLinkClickListener implements View.OnClickListener {
	final Intent intent;
	final String url;
	final Context context;
	WebLinkClickListener(Intent intent, String url, Context context) {
	        this.intent = intent;
	        this.url = url;
	        this.context = context;
	}

	@Override
	public void onClick(View v) {
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
