/*
 * Chrome client that keeps the information activity but overrides no WebChromeClient behavior.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebChromeClient;

class InformationChromeClient extends WebChromeClient {
	
	InformationChromeClient(InformationActivity activity) {
		this.activity = activity;
	}

	final InformationActivity activity;
	
	
}
