/*
 * Wraps ShareSDK for five social platforms. init fetches each Platform object and attaches one
 * shared callback. doShare builds platform-specific ShareParams from the text and an optional
 * image URL or path, then starts the share. The shared callback relays each result on the main
 * thread to the listeners registered through addListener. init must run first, because doShare and
 * the callback rely on the static Platform fields and the context it sets; listeners are cleared
 * after every relayed result, so a caller registers again before each share.
 */
package com.garbenor.fangli;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melrolin.kaoyanbang.R;
import com.garbenor.core.ToastManager;
import com.garbenor.core.XApplication;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ShareUtils{
	
	/**
	 * Set by init; doShare uses it for the install check and the not-installed toast, and it is
	 * null until init runs.
	 */
	private static Context context;
	private static final String WeChatPackageName="com.tencent.mm";
	public static Platform Sina,RenRen,Qzone,WeChat,WeChatMoment;

	
	/**
	 * Callers waiting on a share result; the shared callback walks this list on the main thread
	 * and then empties it.
	 */
	static List<PlatformActionListener> mListeners=new LinkedList<PlatformActionListener>();
	
	/**
	 * The single callback bound to every platform in init. Each method posts the forwarding to the
	 * main thread, so registered listeners run there, while the toasts below are called on
	 * whatever thread delivered the callback.
	 */
	private static PlatformActionListener mListener=new PlatformActionListener() {
		@Override
		public void onError(final Platform pf, final int action, final Throwable e) {
			e.printStackTrace();
			XApplication.getMainThreadHandler().post(new Runnable() {//主线程回调
				@Override
				public void run() {
					for (PlatformActionListener mlistener : mListeners) {
						mlistener.onError(pf, action, e);
					}
					// Clearing after forwarding makes each registration one-shot: a listener added
					// before one share does not hear the next one.
					removeAllListener();
				}
			});
			// Failure toasts exist only for Sina, QZone and Renren; the two WeChat platforms fall
			// through with no toast.
			if(action== 9){//分享动作
				if(pf==ShareUtils.Sina){
					ToastManager.getInstance(XApplication.getApplication()).show(R.string.toast_share_sina_fail);
				}else if (pf==ShareUtils.Qzone) {
					ToastManager.getInstance(XApplication.getApplication()).show(R.string.toast_share_qzone_fail);
				}else if (pf==ShareUtils.RenRen) {
					ToastManager.getInstance(XApplication.getApplication()).show(R.string.toast_share_renren_fail);
				}
			}
		}
		@Override
		public void onComplete(final Platform pf, final int action, final HashMap<String, Object> data) {
			XApplication.getMainThreadHandler().post(new Runnable() {//主线程回调
				@Override
				public void run() {
					for (PlatformActionListener mlistener : mListeners) {
						mlistener.onComplete(pf, action, data);
					}
					removeAllListener();
				}
			});
			
			if(action== 9){//分享动作
				// When the result map carries errCode, the toast shows that map's msg entry
				// instead of the platform's success text.
				if (data.containsKey("errCode")) {
					String msg=(String) data.get("msg");
					ToastManager.getInstance(XApplication.getApplication()).show(msg);
				}else if (pf==ShareUtils.Sina) {
					ToastManager.getInstance(XApplication.getApplication()).show(R.string.toast_share_sina_success);
				}else if (pf==ShareUtils.Qzone) {
					ToastManager.getInstance(XApplication.getApplication()).show(R.string.toast_share_qzone_success);
				}else if (pf==ShareUtils.RenRen) {
					ToastManager.getInstance(XApplication.getApplication()).show(R.string.toast_share_renren_success);
				}
			}
		}
		@Override
		public void onCancel(final Platform pf, final int action) {
			XApplication.getMainThreadHandler().post(new Runnable() {//主线程回调
				@Override
				public void run() {
					for (PlatformActionListener mlistener : mListeners) {
						mlistener.onCancel(pf, action);
					}
					removeAllListener();
				}
			});
		}
	};
	
	/**
	 * Must run before doShare. It clears any stored Sina authorization each time it runs, and all
	 * five platforms report to mListener.
	 */
	public static void init(Context mcontext){
		context =mcontext;
		Sina=ShareSDK.getPlatform(context, SinaWeibo.NAME);
		Sina.removeAccount();
		RenRen=ShareSDK.getPlatform(context, Renren.NAME);
		Qzone=ShareSDK.getPlatform(context, QZone.NAME);
		WeChat=ShareSDK.getPlatform(context, Wechat.NAME);
		WeChatMoment=ShareSDK.getPlatform(context, WechatMoments.NAME);
		Sina.setPlatformActionListener(mListener);
		Qzone.setPlatformActionListener(mListener);
		WeChat.setPlatformActionListener(mListener);
		WeChatMoment.setPlatformActionListener(mListener);
		RenRen.setPlatformActionListener(mListener);
	}
	
	/**
	 * Sends one share for type, a ShareDialog TYPE_ constant; any other value does nothing.
	 * imageUrl and imagePath may each be null and are set on the params only when given.
	 */
	public static void doShare(int type,String text,String imageUrl,String imagePath){
		String downUrl="http://www.appsite.example";//分享URL
		// The download URL is appended to text with no separator, e.g. "Try it " becomes "Try it "
		// directly followed by the URL, and that combined text goes to every platform.
		text=text+downUrl;
		
		if(type==ShareDialog.TYPE_SINA){//新浪微博
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			sp.text = text;
			if (imageUrl!=null) {
				sp.imageUrl=imageUrl;
			}
			if (imagePath!=null) {
				sp.imagePath=imagePath;
			}
			Sina.share(sp);
		}else if (type==ShareDialog.TYPE_WECHAT) {//微信好友
			// When the package lookup fails, checkAPP has already posted onCancel to the
			// listeners, and a toast is shown instead of sharing.
			if(checkAPP(context,WeChatPackageName)){
				Wechat.ShareParams sp=new Wechat.ShareParams();
				if(imagePath!=null||imageUrl!=null){
					// With either image, shareType 4 is used along with a title and the download
					// link; with no image the params carry only the text.
					sp.shareType=4;
					if (imageUrl!=null) {
						sp.imageUrl=imageUrl;
					}
					if (imagePath!=null) {
						sp.imagePath=imagePath;
					}
					sp.title=XApplication.getApplication().getString(R.string.app_name);
					sp.url=downUrl;
				}
				sp.text=text;
				WeChat.share(sp);
			}else {
				ToastManager.getInstance(context).show(R.string.noIstallWechat);
			}
		}else if (type==ShareDialog.TYPE_WECHATMOMENT) {//微信朋友圈
			if(checkAPP(context,WeChatPackageName)){
				WechatMoments.ShareParams sp=new WechatMoments.ShareParams();
				// Moments get shareType 4 plus the download link when either image is given, and
				// otherwise shareType 1 with just the title and text.
				if(imageUrl!=null||imagePath!=null){
					sp.shareType=4;
					sp.title=XApplication.getApplication().getString(R.string.app_name);
					sp.text=text;
					sp.url=downUrl;
					if (imageUrl!=null) {
						sp.imageUrl=imageUrl;
					}
					if (imagePath!=null) {
						sp.imagePath=imagePath;
					}
				}else {
					sp.shareType=1;
					sp.title=XApplication.getApplication().getString(R.string.app_name);
					sp.text=text;
				}
				WeChatMoment.share(sp);
			}else {
				ToastManager.getInstance(context).show(R.string.noIstallWechat);
			}
		}else if (type==ShareDialog.TYPE_QZONE) {//QQ空间
			// QZone params always carry a title, site and their links, set from the app name and
			// the download URL, whether or not an image is given.
			QZone.ShareParams sp=new QZone.ShareParams();
			sp.title=XApplication.getApplication().getString(R.string.app_name);
			sp.text=text;
			sp.titleUrl=downUrl;
			sp.site=XApplication.getApplication().getString(R.string.app_name);
			sp.siteUrl=downUrl;
			sp.comment=downUrl;
			if(imageUrl!=null){
				sp.imageUrl=imageUrl;
			}
			if(imagePath!=null){
				sp.imagePath=imagePath;
			}
			Qzone.share(sp);
		}else if (type==ShareDialog.TYPE_RENREN) {//人人网
			// The stored Renren account is dropped before every Renren share, whereas Sina's is
			// dropped only in init.
			RenRen.removeAccount();
			Renren.ShareParams sp=new Renren.ShareParams();
			sp.title=XApplication.getApplication().getString(R.string.app_name);
			sp.text = text;
			sp.titleUrl=downUrl;
			sp.comment=downUrl;
			if(imageUrl!=null){
				sp.imageUrl=imageUrl;
			}
			if(imagePath!=null){
				sp.imagePath=imagePath;
			}
			RenRen.share(sp);
		}
	}
	
	/**
	 * Returns true when the package manager knows packageName; a null or empty name returns false
	 * without a lookup.
	 */
	public static boolean checkAPP(Context context, String packageName) {
		   if (packageName == null ||  "".equals(packageName))
		    return false;
		   try {
			   context.getPackageManager().getApplicationInfo(
		     packageName,
		     PackageManager.GET_UNINSTALLED_PACKAGES);
		    return true;
		   } catch (Exception e) {
			e.printStackTrace();
			// A failed lookup posts onCancel with the WeChat platform and action 0 to each
			// listener, whatever package was checked; unlike mListener, this leaves the listeners
			// registered.
			XApplication.getMainThreadHandler().post(new Runnable() {//主线程回调
				@Override
				public void run() {
					for (PlatformActionListener mlistener : mListeners) {
						mlistener.onCancel(WeChat, 0);					
					}
				}
			});
		   }
		   return false;
	}
	
	/**
	 * Register before calling doShare; the registration lasts only until the next result is
	 * relayed.
	 */
	public static void addListener(PlatformActionListener mlistener){
		mListeners.add(mlistener);
	}
	public static void removeListener(PlatformActionListener mlistener){
		mListeners.remove(mlistener);
	}
	
	static void removeAllListener(){
		mListeners.clear();
	}
}
