/*
 * A WebChromeClient that adds no behaviour of its own and only holds the activity it was built
 * for.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebChromeClient;

class AdvertWebChromeClient extends WebChromeClient{

	final AdvertUrlActivity activity;
	
	AdvertWebChromeClient(AdvertUrlActivity activity){
		this.activity = activity;
	}
}
