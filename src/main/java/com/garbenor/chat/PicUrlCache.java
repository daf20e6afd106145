/*
 * Caches per-user avatar URL and nickname objects and keeps views showing them up to date. A
 * lookup tries memory, then the object store, and posts a LOAD_PIC_URL_OBJECT event when nothing
 * is found or a reload is forced, with at most one pending request per id. Each view is remembered
 * against the id it last showed. When the event ends successfully, onEventRunEnd stores the object
 * and repaints those views. The listener is added in onActivate and removed in onDeactivate, so
 * results are applied only between the two.
 */
package com.garbenor.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;
import com.garbenor.core.PicUrlObject;
import com.garbenor.im.database.ObjectStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PicUrlCache extends ActivationHandler implements EventRunEndListener{
	
	protected static PicUrlCache instance;
	
	/**
	 * Weak keys let a view drop out once it is garbage collected. A view maps to the last id it
	 * was asked to show, so a reused row repaints only for its current id.
	 */
	protected WeakHashMap avatarViews = new WeakHashMap();	// view to id
	protected WeakHashMap nickViews = new WeakHashMap();	// view to id
	
	/**
	 * Concurrent maps reject null keys and values, so only non-null objects and non-empty ids are
	 * put here. pendingRequests holds ids whose load event has been posted but has not yet ended.
	 */
	protected Map picUrlObjects = new ConcurrentHashMap();	// id to object
	protected Map pendingRequests = new ConcurrentHashMap();// id to id
	
	/**
	 * Each construction replaces the shared instance; getInstance returns null until one exists.
	 */
	protected PicUrlCache(){
		instance = this;
	}
	
	public static PicUrlCache getInstance(){
		return instance;
	}
	
	/**
	 * Returns whatever is cached now, which may be null or stale, and posts a load when needed.
	 * Example: a memory miss with a store hit caches the object and returns it, posting only if
	 * bForceLoad is set. A miss in both returns null and posts a load, and a second call before
	 * that event ends posts nothing more.
	 */
	public PicUrlObject getPicUrlObject(String userId,boolean bForceLoad){
		PicUrlObject obj = null;
		if(TextUtils.isEmpty(userId) == false){
			obj = (PicUrlObject)picUrlObjects.get(userId);
			boolean bNeedPost = bForceLoad;
			if(obj == null){
				obj = loadPicUrlObject(userId);
				if(obj == null){
					bNeedPost = true;
				}else{
					picUrlObjects.put(userId, obj);
				}
			}
			if(bNeedPost){
				if(pendingRequests.containsKey(userId) == false){
					requestPicUrl(userId);
					pendingRequests.put(userId, userId);
				}
			}
		}		
		return obj;
	}
	
	@Override
	protected void onDeactivate() {
		EventManager.getInstance().removeListener(CoreActions.LOAD_PIC_URL_OBJECT, this);
	}
	
	/**
	 * Shows the default avatar at once when no object or no URL is known, then records the binding
	 * so onPicUrlLoaded can replace the image. An empty id unbinds the view without changing its
	 * image.
	 */
	public void loadPicture(ImageView imageView,String userId,boolean forceLoad){
		if(TextUtils.isEmpty(userId)){
			avatarViews.remove(imageView);
		}else{
			PicUrlObject obj = getPicUrlObject(userId, forceLoad);
			if(obj != null){
				String url = obj.getPicUrl();
				if(TextUtils.isEmpty(url) == false){
					CoreApplication.displayImage(imageView, url, R.drawable.default_avatar);
				}else{
					imageView.setImageResource(R.drawable.default_avatar);
				}
			}else{
				imageView.setImageResource(R.drawable.default_avatar);
			}
			avatarViews.put(imageView, userId);
		}
	}

	public void setNickname(TextView textView,String userId){
		setNickname(textView, userId, false);
	}
	
	public void setNickname(TextView textView,String userId,String defaultNick){
		setNickname(textView,userId,defaultNick,false);
	}

	/**
	 * When no object is cached yet, the default nick, which may be null, is shown until the load
	 * arrives.
	 */
	public void setNickname(TextView textView,String userId,String defaultNick,boolean forceLoad){
		if(TextUtils.isEmpty(userId)){
			nickViews.remove(textView);
		}else{
			PicUrlObject obj = getPicUrlObject(userId, forceLoad); 
			if(obj != null){
				textView.setText(getDisplayName(userId));
			}else{
				textView.setText(defaultNick);
			}
			nickViews.put(textView, userId);
		}
	}
	
	public void setNickname(TextView textView,String userId,boolean forceLoad){
		setNickname(textView, userId, null, forceLoad);
	}
	
	@Override
	protected void onActivate(AppContext context) {
		EventManager.getInstance().addListener(CoreActions.LOAD_PIC_URL_OBJECT, this, false);
	}
	
	/**
	 * Updates memory and store, then repaints every view still bound to this id. Nick views show
	 * the display name, as setNickname does.
	 */
	protected void onPicUrlLoaded(String userId,PicUrlObject obj){
		picUrlObjects.put(userId, obj);
		ObjectStore.getInstance().saveObject(obj, false);
		if(nickViews.size() > 0){
			Iterator iterator = nickViews.entrySet().iterator();
			while(iterator.hasNext()){
				Entry<TextView, String> entry = (Entry<TextView, String>)iterator.next();
				if(entry.getValue().equals(userId)){
					entry.getKey().setText(getDisplayName(userId));
				}
			}
		}
		Iterator iterator = avatarViews.entrySet().iterator();
		while(iterator.hasNext()){
			Entry<View, String> entry = (Entry<View, String>)iterator.next();
			if(entry.getValue().equals(userId)){
				CoreApplication.displayImage(entry.getKey(), obj.getPicUrl(), R.drawable.default_avatar);
			}
		}
	}

	public void showPicture(ImageView imageView, String id) { 
		loadPicture(imageView, id, false);
	}
	
	protected void requestPicUrl(String userId){
		EventManager.getInstance().postEvent(CoreActions.LOAD_PIC_URL_OBJECT, userId);
	}
	
	protected PicUrlObject loadPicUrlObject(String userId){
		return ObjectStore.getInstance().loadObject(userId, PicUrlObject.class, false);
	}
	/**
	 * A separate map used only by getPicUrl and filled here only from the store. Ids with no
	 * stored object return an empty string and are looked up again on the next call.
	 */
	protected Map picUrlStrings = new HashMap();
	public String getPicUrl(String id) {
		PicUrlObject po = (PicUrlObject) picUrlStrings.get(id);
		if (po == null) {
			po = ObjectStore.getInstance().loadObject(id, PicUrlObject.class, false);
			if (po != null) {
				picUrlStrings.put(id, po);
			}
		}
		return po == null ? "" : po.getPicUrl();
	}

	/**
	 * Prefers a non-empty nickname over the name and returns an empty string when no object is
	 * cached. Like any lookup, it may post a load.
	 */
	public String getDisplayName(String jid) {
		PicUrlObject po = getPicUrlObject(jid, false);
		return po != null ? po.getNickName() != null && !"".equals(po.getNickName()) ? po.getNickName() : po.getName() : "";
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		// The pending mark is cleared even on failure or a null value, so a later lookup can post
		// again.
		if(event.getCode() == CoreActions.LOAD_PIC_URL_OBJECT){
			final String userId = (String)event.getArg(0);
			if(TextUtils.isEmpty(userId) == false){
				pendingRequests.remove(userId);
				if(event.isSuccess()){
					PicUrlObject obj = (PicUrlObject)event.getValueAt(0);
					if(obj != null){
						onPicUrlLoaded(userId, obj);
					}
				}
			}
		}
	}
}
