/*
 * Share content callback that changes only the Sina Weibo share. The text becomes the stored text
 * followed by a link label and the URL, and the image URL is set.
 */
package com.zalsaro.main;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class SinaShareCustomizer implements ShareContentCustomizeCallback {
    @Override
    public void onShare(Platform platform, ShareParams shareParams) {
        // Other platforms keep the share parameters they were given.
        if ("SinaWeibo".equals(platform.getName())) {
            shareParams.setText(text +",链接："+ url);
            shareParams.setImageUrl(imageUrl);
        }
    }

	final QuestionActionsFragment owner;
	final String text;
	final String url;
	final String imageUrl;

	SinaShareCustomizer(QuestionActionsFragment owner, String text, String url, String imageUrl){
		this.owner = owner;
		this.text = text;
		this.url = url;
		this.imageUrl = imageUrl;
	}
}
