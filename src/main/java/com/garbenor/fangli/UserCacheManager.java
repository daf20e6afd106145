/*
 * Caches User records as the picture-URL objects of PicUrlCache and keeps avatar ImageViews in
 * step with them. Lookups go to the local ObjectStore through loadPicUrlObject, and server fetches
 * go out as GET_USER_INFO events via requestPicUrl. onEventRunEnd, listening between onActivate
 * and onDeactivate, turns each successful reply into onPicUrlLoaded, which stores the user,
 * refreshes each view bound to that id by bindAvatar, and then fires any OnUserLoadedListener left
 * by getUserAsync. The id fangli_admin is handled apart in the view methods.
 */
package com.garbenor.fangli;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.PicUrlObject;
import com.garbenor.fangli.modle.User;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.PicUrlCache;
import com.garbenor.im.database.ObjectStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class UserCacheManager extends PicUrlCache {

    /**
     * Set by the constructor, so both getters return null until an instance exists, and the latest
     * construction wins.
     */
    private static UserCacheManager instance2;

    /**
     * Maps each bound ImageView to its user id with weak keys, so binding does not keep views
     * alive; rebinding a view replaces its id.
     */
    protected WeakHashMap viewUserIds = new WeakHashMap();
    /**
     * One listener per user id: a second getUserAsync for the same id replaces the earlier
     * listener, which then never fires.
     */
    private HashMap pendingCallbacks = new HashMap();

    protected UserCacheManager() {
        super();
        instance2 = this;
    }

    public static UserCacheManager getInstance2(){
        return instance2;
    }

    public static UserCacheManager getInstance(){
        return instance2;
    }

    @Override
    protected PicUrlObject loadPicUrlObject(String userId) {
        return getUser(userId);
    }

    protected User getUser(String userId) {
        return (User) ObjectStore.getInstance().loadObject(userId, User.class, false);
    }

    /**
     * The listener is stored whenever a server fetch is asked for or nothing is cached yet, and it
     * fires only on a successful GET_USER_INFO reply for that id.
     */
    public User getUserAsync(String userId, boolean needToServer, OnUserLoadedListener listener) {
        User user = (User) getPicUrlObject(userId, needToServer);
        if (needToServer || user == null) {
            if (listener != null) {
                pendingCallbacks.put(userId, listener);
            }
        }
        return user;
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        EventManager.getInstance().removeListener(EventCodes.GET_USER_INFO, this);
    }

    public void bindAvatar(ImageView iv, String userId) {
        if (TextUtils.isEmpty(userId)) {
            viewUserIds.remove(iv);
            return;
        }
        // The admin avatar is hidden and its view dropped from tracking, so later loads never
        // reshow it.
        if ("fangli_admin".equals(userId)) {
            viewUserIds.remove(iv);
            iv.setVisibility(View.INVISIBLE);
        } else {
            User user = (User)getPicUrlObject(userId, false);
            if (user != null) {
                iv.setVisibility(View.VISIBLE);
                CoreApplication.displayImage(iv, user.getPicUrl(), R.drawable.default_avatar);
                if ("1".equals(user.getRole())) {
                } else if ("2".equals(user.getRole())) {
                } else if ("3".equals(user.getRole())) {
                } else {
                }
            } else {
                // Hidden until the user loads; onPicUrlLoaded shows it again with the picture.
                iv.setVisibility(View.INVISIBLE);
            }
            // The binding is recorded whether or not a user was found, so a later load can fill in
            // a hidden view.
            viewUserIds.put(iv, userId);
        }
    }

    @Override
    public void loadPicture(ImageView iv, String userId, boolean network) {
        if ("fangli_admin".equals(userId)) {
            iv.setImageResource(R.drawable.chat_usericon_main);
        } else {
            super.loadPicture(iv, userId, network);
        }
    }

    @Override
    public void setNickname(TextView tvNickname, String userId, String defValue, boolean group) {
        if ("fangli_admin".equals(userId)) {
            tvNickname.setText(R.string.fangli_admin);
        } else {
            super.setNickname(tvNickname, userId, defValue, group);
        }
    }

    public void cacheUser(User user) {
        onPicUrlLoaded(user.getId(), user);
    }

    @Override
    protected void onActivate(AppContext ac) {
        super.onActivate(ac);
        EventManager.getInstance().addListener(EventCodes.GET_USER_INFO, this, false);
    }

    @Override
    protected void onPicUrlLoaded(String id, PicUrlObject picObj) {
        super.onPicUrlLoaded(id, picObj);
        // Only a non-empty id with a non-null object is stored; the view refresh below still runs
        // for either case.
        if (id != null && !"".equals(id) && picObj != null) {
            picUrlObjects.put(id, picObj);
        }
        for (Map.Entry<ImageView, String> entry : (Set<Map.Entry<ImageView, String>>) viewUserIds
                .entrySet()) {
            // Only views whose bound id equals the loaded id are refreshed.
            if (!entry.getValue().equals(id)) {
                continue;
            }

            ImageView iv = entry.getKey();
            User user = (User) picObj;
            if (iv != null && user != null) {
                iv.setVisibility(View.VISIBLE);
                CoreApplication.displayImage(iv, user.getPicUrl(), R.drawable.default_avatar);
                if ("1".equals(user.getRole())) {
                } else if ("2".equals(user.getRole())) {
                } else if ("3".equals(user.getRole())) {
                } else {
                }
            }
        }
    }

    @Override
    public void showPicture(ImageView iv, String userId) {
        if ("fangli_admin".equals(userId)) {
            iv.setImageResource(R.drawable.chat_usericon_main);
        } else {
            super.showPicture(iv, userId);
        }
    }

    @Override
    protected void requestPicUrl(String userId) {
        EventManager.getInstance().postEvent(EventCodes.GET_USER_INFO, userId);
    }

    @Override
    public void onEventRunEnd(EventMessage event) {
        if (event.getCode() == EventCodes.GET_USER_INFO) {
            // The pending request is cleared whether the fetch succeeded or failed.
            pendingRequests.remove(event.getArg(0));
            if (event.isSuccess()) {
                User user = (User) event.getValueAt(0);
                // The user is cached under the id inside the returned User, while the callback
                // below is looked up by the requested id; on failure the callback stays
                // registered.
                onPicUrlLoaded(user.getId(), user);

                if (pendingCallbacks.containsKey(event.getArg(0))) {
                    OnUserLoadedListener listener = (OnUserLoadedListener) pendingCallbacks
                            .get(event.getArg(0));
                    // Runs after caching and the view refresh, and is then removed so it fires
                    // once per registration.
                    listener.onUserLoaded((String) event.getArg(0));
                    pendingCallbacks.remove(event.getArg(0));
                }

            }
        } else {
            super.onEventRunEnd(event);
        }
    }
}
