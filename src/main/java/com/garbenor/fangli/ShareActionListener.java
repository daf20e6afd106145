package com.garbenor.fangli;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.CoreApplication;

import java.util.HashMap;

/**
 * Global platform listener. It moves SDK callbacks onto the main thread, and shows auth toasts for
 * ACTION_SHARE.
 */
final class ShareActionListener implements PlatformActionListener {
    ShareActionListener() {

    }

    @Override
    public void onCancel(Platform platform, int action) {
        CoreApplication.getMainHandler().post(new ShareCancelTask(this, platform, action));
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap data) {
        CoreApplication.getMainHandler().post(
                new ShareCompleteTask(this, platform, action, data));
        // For ACTION_SHARE, an errCode in the result map is shown as its msg in place of the success
        // toast.
        if (action == Platform.ACTION_SHARE) {
            if(data.containsKey("errCode")) {
                ToastUtils.showToast((String)data.get("msg"));
            } else if (platform == ShareManager.sinaWeiboPlatform) {
                ToastUtils.showToast(R.string.share_auth_success_weibo);
            } else if (platform == ShareManager.qqPlatform) {
                ToastUtils.showToast(R.string.share_auth_success_qq);
            } else if (platform == ShareManager.qzonePlatform) {
                ToastUtils.showToast(R.string.share_auth_success_qzone);
            }
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Toasts for ACTION_SHARE are shown on the calling thread, not through the main handler.
        t.printStackTrace();
        CoreApplication.getMainHandler().post(
                new ErrorNotifier(this, platform, action, t));
        if (action == Platform.ACTION_SHARE) {
            if (platform == ShareManager.sinaWeiboPlatform) {
                ToastUtils.showToast(R.string.share_auth_failed_weibo);
            } else if (platform == ShareManager.qqPlatform) {
                ToastUtils.showToast(R.string.share_auth_failed_qq);
            } else if (platform == ShareManager.qzonePlatform) {
                ToastUtils.showToast(R.string.share_auth_failed_qzone);
            }
        }
    }
}
