/*
 * Adapts the IM VCardProvider to this app's User records. The "fangli_admin" id is served from
 * local resources, cached users are read from XDB, and others are fetched by pushing an
 * HTTP_GetUserInfor event. When that event ends, onEventRunEnd clears the id from mMapLoadingId,
 * stores the result through onLoadVCardSuccess, which makes registered tip views visible, and
 * fires the one-shot listener that loadUserInfo left for that id. onInitial adds the event
 * listener and onRelease removes it, so results are handled only between those two calls.
 */
package com.garbenor.fangli;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.core.AndroidEventManager;
import com.garbenor.core.Event;
import com.garbenor.core.PicUrlObject;
import com.garbenor.fangli.modle.User;
import com.garbenor.im.IMKernel;
import com.garbenor.im.VCardProvider;
import com.garbenor.im.db.XDB;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class FLVCardProvider extends VCardProvider {

	public static VCardProvider getInstance() {
		// Returns the same object as getInstance_2, typed as the base class.
		return getInstance_2();
	}

	/**
	 * One pending listener per user id; a second loadUserInfo for the same id before the result
	 * arrives replaces the first.
	 */
	private HashMap<String, OnLoadUserInfoOverLinstener> mapUseridToInterfaceLinsteners = new HashMap<String, OnLoadUserInfoOverLinstener>();

	protected FLVCardProvider() {
		// Sets this class's own sInstance, so getInstance_2 returns null until an FLVCardProvider
		// has been constructed.
		this.sInstance = this;
	}
	// 需要设置提示的view,保存我们需要保存认证的view和userid
	protected WeakHashMap<ImageView, String> mMapTipViewToId = new WeakHashMap<ImageView, String>();

	private static FLVCardProvider sInstance;

	public static FLVCardProvider getInstance_2() {
		return sInstance;
	}

	public void setTip(ImageView tip, String userId) {
		if (TextUtils.isEmpty(userId)) {
			// An empty id unregisters the view so later loads leave it alone.
			mMapTipViewToId.remove(tip);
		} else {
			if ("fangli_admin".equals(userId)) {
				tip.setVisibility(View.INVISIBLE);
			} else {
				// When no user comes back the tip is hidden, but the view is still registered, so
				// onLoadVCardSuccess makes it visible once that user's card arrives.
				User user = (User) loadVCard(userId, false);
				if (user != null) {
					if ("1".equals(user.getRole())) {
					} else if ("2".equals(user.getRole())) {
					} else if ("3".equals(user.getRole())) {
					} else {
					}

				} else {
					tip.setVisibility(View.INVISIBLE);
				}
				mMapTipViewToId.put(tip, userId);
			}
		}
	}

	@Override
	public void setAvatar(ImageView iv, String userId) {
		if ("fangli_admin".equals(userId)) {
			iv.setImageResource(R.drawable.ic_launcher);
		} else {
			super.setAvatar(iv, userId);
		}
	}

	@Override
	public void setAvatar(ImageView iv, String userId, boolean bUpdate) {
		if ("fangli_admin".equals(userId)) {
			iv.setImageResource(R.drawable.ic_launcher);
		} else {
			super.setAvatar(iv, userId, bUpdate);
		}
	}

	@Override
	public void setName(TextView tv, String userId, String defaultName,
			boolean bUpdate) {
		if ("fangli_admin".equals(userId)) {
			tv.setText(R.string.app_admin);
		} else {
			super.setName(tv, userId, defaultName, bUpdate);
		}
	}

	@Override
	protected void onLoadVCardSuccess(String id, PicUrlObject obj) {
		super.onLoadVCardSuccess(id, obj);
		// Stored again after the base call; null or empty ids and null objects are skipped.
		if (id != null && !"".equals(id) && obj != null) {
			mMapIdToVCard.put(id, obj);
		}
		
		Iterator<Entry<ImageView, String>> iter = mMapTipViewToId.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			// findId is never null because setTip stores only non-empty ids.
			String findId = (String) entry.getValue();
			if (findId.equals(id)) {
				ImageView tv = (ImageView) entry.getKey();
				// obj is cast to User, so any card passed in must be a User or a
				// ClassCastException is thrown.
				User user = (User) obj;
				if (tv != null && user != null) {
					((ImageView) entry.getKey()).setVisibility(View.VISIBLE);
					if ("1".equals(user.getRole())) {
					} else if ("2".equals(user.getRole())) {
					} else if ("3".equals(user.getRole())) {
					} else {
					}
				}
			}

		}
		
	}

	@Override
	protected void onInitial(IMKernel kernel) {
		super.onInitial(kernel);
		AndroidEventManager.getInstance().addEventListener(
				FLEventCode.HTTP_GetUserInfor, this, false);
	}

	@Override
	protected void onRelease() {
		super.onRelease();
		AndroidEventManager.getInstance().removeEventListener(
				FLEventCode.HTTP_GetUserInfor, this);
	}

	@Override
	protected User loadVCardFromDB(String userId) {
		return XDB.getInstance().readById(userId, User.class, false);
	}

	/**
	 * 更新用户 （用于有更新操作后）
	 * 
	 * 
	 * */
	public User loadUserInfo(String userId, boolean update,
			OnLoadUserInfoOverLinstener linstener) {

		User user = (User) loadVCard(userId, update);
		// The listener is kept only for an update or a cache miss; otherwise the cached user is
		// returned and the listener is never called.
		if (update || user == null) {
			if (linstener != null) {
				mapUseridToInterfaceLinsteners.put(userId, linstener);
			}
		}

		return user;
	}

	/**
	 * 更新用户信息
	 * */
	public void UpdataUser(User user) {
		// Sends a locally changed user down the same path as a fetched one, so the cache and tip
		// views update too; user must not be null.
		onLoadVCardSuccess(user.getId(), user);
	}

	@Override
	protected void loadVCardFromNet(String userId) {
		// The user id is parameter 0, which onEventRunEnd reads back to clear the loading mark and
		// find the listener.
		AndroidEventManager.getInstance().pushEvent(
				FLEventCode.HTTP_GetUserInfor, userId);
	}

	@Override
	public void onEventRunEnd(Event evt) {
		if (evt.getEventCode() == FLEventCode.HTTP_GetUserInfor) {
			// Removed before the success check, so after a failure the id is no longer marked as
			// loading either.
			mMapLoadingId.remove((String) evt.getParamAtIndex(0));
			if (evt.isSuccess()) {
				User user = (User) evt.getReturnParamAtIndex(0);
				// Listeners run only on success; after a failure the listener stays in the map
				// until a later success for the same id.
				onLoadVCardSuccess(user.getId(), user);
				if (mapUseridToInterfaceLinsteners.containsKey(evt
						.getParamAtIndex(0))) {
					mapUseridToInterfaceLinsteners
							.get(evt.getParamAtIndex(0))
							.LoadUserInfoOverCallBack(
									(String) evt.getParamAtIndex(0));
					mapUseridToInterfaceLinsteners.remove((String) evt
							.getParamAtIndex(0));
				}
			}
		} else {
			// Other events are left to the base class.
			super.onEventRunEnd(evt);
		}
	}

	public interface OnLoadUserInfoOverLinstener {
		public void LoadUserInfoOverCallBack(String userid);
	}
}
