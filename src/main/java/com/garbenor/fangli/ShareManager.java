/*
 * Holds the ShareSDK platforms and the list of share listeners. init must run first: it stores the
 * context used for the WeChat install check, fetches the Weibo, WeChat and Moments platforms and
 * attaches one ShareActionListener to them. That listener posts each SDK result to the main
 * handler, where notifier tasks reach the registered listeners. share builds the platform-specific
 * parameters for the chosen index.
 */
package com.garbenor.fangli;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.CoreApplication;

import java.util.LinkedList;
import java.util.List;

public class ShareManager {

    /**
     * Raw list of PlatformActionListener objects, read by CancelNotifier and ErrorNotifier and
     * emptied by clearListeners. A listener added twice appears twice and is called twice.
     */
    static List listeners = new LinkedList();
    private static Context appContext;

    /**
     * Only indices 1 (Weibo), 3 (WeChat) and 4 (Moments) share anything; any other index,
     * including 2 and 5 from ShareDialog, returns after the link is appended. url becomes the
     * image URL and imgPath the local image, and either may be null.
     */
    public static void share(int selected, String shareText, String url, String imgPath) {
        shareText = shareText + "http://www.eduapp.example";
        if (selected == 1) {
            Platform weibo = sinaWeiboPlatform;
            SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();

            sp.text = shareText;
            if (url != null) {
                sp.imageUrl = url;
            }
            if (imgPath != null) {
                sp.imagePath = imgPath;
            }

            weibo.share(sp);
        } else if (selected == 3) {
            // appContext comes from init, so calling share before init fails here for WeChat and
            // Moments.
            if (!isAppInstalled(appContext, "com.tencent.mm")) {
                ToastUtils.showToast(R.string.air_cleaner_un_install_wx);
            } else {
                Wechat.ShareParams sp = new Wechat.ShareParams();
                // With any image, WeChat gets shareType 4 plus the app name as title and the fixed
                // link; with neither, only the text is set and shareType keeps its initial value.
                if (imgPath != null || url != null) {
                    sp.shareType = 4;
                    if (url != null) {
                        sp.imageUrl = url;
                    }
                    if (imgPath != null) {
                        sp.imagePath = imgPath;
                    }
                    sp.title = CoreApplication.getInstance().getString(R.string.patient_app_name);
                    sp.url = "http://www.eduapp.example";
                }
                sp.text = shareText;
                wechatPlatform.share(sp);
            }

        } else if (selected == 4) {
            if (!isAppInstalled(appContext, "com.tencent.mm")) {
                ToastUtils.showToast(R.string.air_cleaner_un_install_wx);
            } else {
                WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                if (imgPath == null && url == null) {
                    sp.shareType = Platform.SHARE_TEXT;
                    sp.title = CoreApplication.getInstance().getString(R.string.patient_app_name);
                    sp.text = shareText;
                } else {
                    sp.shareType = 4;
                    sp.title = CoreApplication.getInstance().getString(R.string.patient_app_name);
                    sp.text = shareText;
                    sp.url = "http://www.eduapp.example";
                    if (url != null) {
                        sp.imageUrl = url;
                    }
                    if (imgPath != null) {
                        sp.imagePath = imgPath;
                    }
                }
                wechatMomentsPlatform.share(sp);
            }
        }
    }

    public static Platform sinaWeiboPlatform;
    public static Platform qqPlatform;
    public static Platform wechatMomentsPlatform;
    public static Platform wechatPlatform;
    public static Platform qzonePlatform;

    /**
     * One listener instance serves every platform, so results from all of them funnel through the
     * same main-thread tasks.
     */
    private static PlatformActionListener platformListener = new ShareActionListener();

    /**
     * The Weibo account is removed on each init. qqPlatform is not assigned in this class, so it
     * gets the listener only if it was set beforehand.
     */
    public static void init(Context context) {
        appContext = context;
        sinaWeiboPlatform = ShareSDK.getPlatform(appContext, SinaWeibo.NAME);
        sinaWeiboPlatform.removeAccount();
        wechatPlatform = ShareSDK.getPlatform(appContext, Wechat.NAME);
        wechatMomentsPlatform = ShareSDK.getPlatform(appContext, WechatMoments.NAME);
        sinaWeiboPlatform.setPlatformActionListener(platformListener);
        if (qqPlatform != null) {
            qqPlatform.setPlatformActionListener(platformListener);
        }
        wechatPlatform.setPlatformActionListener(platformListener);
        wechatMomentsPlatform.setPlatformActionListener(platformListener);
    }

    public static void addListener(PlatformActionListener l) {
        listeners.add(l);
    }

    /**
     * Null or empty names return false without a lookup, so no cancel is posted for them.
     */
    public static boolean isAppInstalled(Context ctx, String packageName) {
        boolean installed = false;
        if (packageName != null && !"".equals(packageName)) {
            try {
                PackageManager pm = ctx.getPackageManager();
                // A missing package throws, which also posts a cancel to every registered listener.
                pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (Exception e) {
                e.printStackTrace();
                CoreApplication.getMainHandler().post(new CancelNotifier());
            }
        }
        return installed;
    }

    public static void removeListener(PlatformActionListener l) {
        listeners.remove(l);
    }

    static void clearListeners() {
        listeners.clear();
    }
}
