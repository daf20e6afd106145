/*
 * Caches user profile records (PicUrlObject) and fills avatar ImageViews and name TextViews from
 * them. A lookup tries the memory map, then XDB. A miss, or a requested refresh, pushes an
 * IM_LoadVCard event. onEventRunEnd takes the result, stores it in memory and the database, and
 * refreshes every view still bound to that id. Views sit in weak maps, so bound views can be
 * refreshed without being kept alive, and listening starts in onInitial and stops in onRelease.
 */
package com.garbenor.im;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.core.AndroidEventManager;
import com.garbenor.core.Event;
import com.garbenor.core.EventCode;
import com.garbenor.core.EventManager;
import com.garbenor.core.PicUrlObject;
import com.garbenor.core.XApplication;
import com.garbenor.im.db.XDB;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.tsz.afinal.FinalBitmap;

public class VCardProvider extends IMModule implements EventManager.OnEventListener{

	/**
	 * Set by the constructor, so getInstance returns null until an instance exists and returns the
	 * latest one after that.
	 */
	protected static VCardProvider sInstance;
	/**
	 * 全局访问点
	 * 
	 * @return 单例
	 */
	public static VCardProvider getInstance() {
		return VCardProvider.sInstance;
	}
	
	/**
	 * Maps each view to the id whose avatar it shows. Rebinding a view overwrites its id, and the
	 * entry vanishes once the view is garbage collected.
	 */
	protected WeakHashMap<ImageView, String> mMapImageViewToId = new WeakHashMap<ImageView, String>();
	protected WeakHashMap<TextView, String> mMapTextViewToId = new WeakHashMap<TextView, String>();
	protected Map<String, PicUrlObject> mMapIdToVCard = new ConcurrentHashMap<String, PicUrlObject>();
	/**
	 * Used as a set of ids with a network load pending, so repeated lookups push only one event
	 * per id.
	 */
	protected Map<String, String> mMapLoadingId = new ConcurrentHashMap<String, String>();
	
	/**
	 * Chat room pictures, cached apart from user records and filled lazily from XDB.
	 */
	protected Map<String, PicUrlObject> mMapIdToChatRoomInfo = new HashMap<String, PicUrlObject>();
	
	protected VCardProvider() {
		VCardProvider.sInstance = this;
	}

	@Override
	protected void onInitial(IMKernel kernel) {
		AndroidEventManager.getInstance().addEventListener(EventCode.IM_LoadVCard, this, false);
	}

	@Override
	protected void onRelease() {
		AndroidEventManager.getInstance().removeEventListener(EventCode.IM_LoadVCard, this);
	}

	@Deprecated
	public Bitmap loadAvatar(String imUser){
		PicUrlObject o = loadVCard(imUser, false);
		return o == null ? null : loadAvatar(imUser, o.getPicUrl());
	}
	
	@Deprecated
	public Bitmap loadAvatar(String imUser , String url){
		// Only reads the bitmap cache and does not download, so it returns whatever is cached for
		// the url.
		return FinalBitmap.create(IMKernel.getInstance().getContext()).getBitmapFromCache(url);
	}
	
	@Deprecated
	public String loadUserName(String imuser){
		PicUrlObject o = loadVCard(imuser, false);
		return o == null ? "" :o.getName();
	}
	
	public void setAvatar(ImageView iv , String imUser){
		setAvatar(iv, imUser, false);
	}
	
	public void setAvatar(ImageView iv , String imUser , boolean bUpdate){
		// An empty id unbinds the view so a later load cannot overwrite it; its current image is
		// left as is.
		if(TextUtils.isEmpty(imUser)){
			mMapImageViewToId.remove(iv);
		}else{
			PicUrlObject vcard = loadVCard(imUser, bUpdate);
			if(vcard != null){
				String url = vcard.getPicUrl();
				if(!TextUtils.isEmpty(url)){
					XApplication.setBitmapEx(iv, url, R.drawable.avatar_uaser_info);
				}else{
					iv.setImageResource(R.drawable.avatar_uaser_info);
				}
			}else{
				iv.setImageResource(R.drawable.avatar_uaser_info);
			}
			// Binding after the lookup lets onLoadVCardSuccess replace the placeholder once a
			// fetch triggered above completes.
			mMapImageViewToId.put(iv, imUser);
		}
	}
	
	public void setName(TextView tv , String imUser){
		setName(tv, imUser, false);
	}
	
	public void setName(final TextView tv , String imUser , String defaultName){
		setName(tv, imUser, defaultName,false);
	}
	
	public void setName(final TextView tv , String imUser , boolean bUpdate){
		setName(tv, imUser, null, bUpdate);
	}
	
	public void setName(final TextView tv , String imUser , String defaultName, boolean bUpdate){
		if(TextUtils.isEmpty(imUser)){
			mMapTextViewToId.remove(tv);
		}else{
			PicUrlObject vcard = loadVCard(imUser, bUpdate);
			if(vcard != null){
				tv.setText(vcard.getNickName());
			}else{
				tv.setText(defaultName);
			}
			mMapTextViewToId.put(tv, imUser);
		}
	}
	
	/**
	 * 此接口可以获得加入聊天群时设置的pic
	 */
	public String getChatRoomPic(String id){
		PicUrlObject p = mMapIdToChatRoomInfo.get(id);
		if(p == null){
			// Only found records are cached, so an unknown room hits the database on every call.
			p = XDB.getInstance().readById(id,PicUrlObject.class, false);
			if(p != null){
				mMapIdToChatRoomInfo.put(id, p);
			}
		}
		// Returns an empty string rather than null when nothing is stored.
		return p != null ? p.getPicUrl() : "";
	}
	
	public void saveChatRoomPic(String id,String pic){
		// A cached object is updated in place, so the cache sees the new url; a new object is only
		// written to the database and is cached on the next getChatRoomPic.
		PicUrlObject p = mMapIdToChatRoomInfo.get(id);
		if(p == null){
			p = new PicUrlObject(id);
		}
		p.setPicUrl(pic);
		XDB.getInstance().updateOrInsert(p, false);
	}
	
	public String getCacheName(String imuser){
		PicUrlObject o = loadVCard(imuser, false);
		if(o != null){
			// Prefers the nickname and falls back to the name when the nickname is null or empty.
			return o.getNickName() == null || "".equals(o.getNickName()) ? o.getName() : o.getNickName();
		}
		return "";
	}
	
	/**
	 * Example: for an id in neither memory nor the database, bUpdate is forced true, one fetch is
	 * pushed, the id is marked loading and null is returned. A second call before the result
	 * arrives also returns null but pushes nothing.
	 */
	public PicUrlObject loadVCard(String id , boolean bUpdate){
		PicUrlObject o = null;
		if(!TextUtils.isEmpty(id)){
			o = mMapIdToVCard.get(id);
			if(o == null){
				o = loadVCardFromDB(id);
				if(o == null){
					bUpdate = true;
				}else{
					mMapIdToVCard.put(id, o);
				}
			}
			if(bUpdate && !mMapLoadingId.containsKey(id)){
				loadVCardFromNet(id);
				mMapLoadingId.put(id,id);
			}
		}
		
		return o;
	}
	
	protected PicUrlObject loadVCardFromDB(String id){
		PicUrlObject o = XDB.getInstance().readById(id, PicUrlObject.class, false);
		return o;
	}
	
	protected void loadVCardFromNet(String imUser){
		AndroidEventManager.getInstance().pushEvent(EventCode.IM_LoadVCard, imUser);
	}

	@Override
	public void onEventRunEnd(Event event) {
		int code = event.getEventCode();
		if(code == EventCode.IM_LoadVCard){
			// Param 0 is the id pushed in loadVCardFromNet. The loading mark is cleared even on
			// failure, so the next lookup of a still-unknown id fetches again.
			String userId = (String) event.getParamAtIndex(0);
			if(!TextUtils.isEmpty(userId)){
				mMapLoadingId.remove(userId);
				if(event.isSuccess()){
					PicUrlObject vcard = (PicUrlObject) event.getReturnParamAtIndex(0);
					if(vcard != null){
						onLoadVCardSuccess(userId, vcard);
					}
				}
			}
		}
	}
	
	protected void onLoadVCardSuccess(String id , PicUrlObject vcard){
		// Memory and database are updated before the views, so lookups made from now on see the
		// new record.
		mMapIdToVCard.put(id, vcard);
		XDB.getInstance().updateOrInsert(vcard, false);
		if(mMapTextViewToId.size() > 0){
			for(Map.Entry<TextView, String> e : mMapTextViewToId.entrySet()){
				// Only views bound to this id change, and they get the nickname without the name
				// fallback used by getCacheName.
				if(e.getValue().equals(id)){
					e.getKey().setText(vcard.getNickName());
				}
			}
		}
		for(Map.Entry<ImageView, String> e : mMapImageViewToId.entrySet()){
			if(e.getValue().equals(id)){
				XApplication.setBitmapEx(e.getKey(), vcard.getPicUrl(), R.drawable.avatar_uaser_info);
			}
		}
		
	}
	
}
