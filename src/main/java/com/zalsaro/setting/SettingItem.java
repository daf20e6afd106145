/*
 * Describes one settings row and inflates it from layout_setting_item, filling in the check mark,
 * badge, icon, remote image, title, subtitle and an optional toggle switch. Callers construct an
 * item, apply setters such as setShowBadge, setImageResId and setImageUrl, and then call addTo or
 * replaceAt, both of which go through createView. Values are copied into the views only during
 * createView, so setters called afterwards need another createView to show up. createView also
 * records the image and switch views; getAvatarView and getSwitchView return null until a view has
 * been created.
 */
package com.zalsaro.setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.view.OnToggleListener;
import com.zalsaro.view.WiperSwitch;
import com.garbenor.fangli.FLApplication;

/**
 * 设置项
 */
public class SettingItem {
    private String title;
    private String subtitle;
    private int iconResId = 0;
    /**
     * Drives two views at once: true shows checkIcon and hides newImage, and false does the
     * opposite.
     */
    private boolean checked = false;
    private View.OnClickListener clickListener;
    private boolean showBadge = false;
    /**
     * Zero means no image. A positive id both reveals the image view and serves as its default
     * drawable.
     */
    private int imageResId = 0;
    private String imageUrl;
    private ImageLoader imageLoader;

    /**
     * Only the switch constructor sets these fields; items built with the other constructors keep
     * hasSwitch false.
     */
    private boolean hasSwitch;
    private boolean switchChecked;
    private OnToggleListener switchListener;
    private WiperSwitch switchView;

    /**
     * Reassigned on every createView, so it refers only to the image in the most recently created
     * view.
     */
    NetworkImageView avatarView;

    /**
     * Switch rows get a null click listener, so createView also hides their avatar container.
     */
    public SettingItem(int iconResId, int titleResId, String subtitle, boolean checked,
                       boolean hasSwitch, boolean switchChecked, OnToggleListener switchListener) {
        // The title is resolved through the application context, so the lookup needs no activity.
        this(iconResId, FLApplication.getAppContext().getString(titleResId), subtitle, checked, null);
        this.hasSwitch = hasSwitch;
        this.switchChecked = switchChecked;
        this.switchListener = switchListener;
    }

    public SettingItem(int iconResId, String title, String subtitle,
                       boolean checked, View.OnClickListener clickListener) {
        this.iconResId = iconResId;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.clickListener = clickListener;
    }

    public SettingItem(int iconResId, int titleResId, String subtitle,
                       boolean checked, View.OnClickListener clickListener) {
        this(iconResId, FLApplication.getAppContext().getString(titleResId), subtitle, checked, clickListener);
    }

    /**
     * 获取头像ImageView
     */
    public NetworkImageView getAvatarView() {
        return avatarView;
    }

    /**
     * 是否显示标记
     */
    public SettingItem setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
        // Returning this lets the call chain onto construction, e.g. new
        // SettingItem(...).setShowBadge(true).addTo(parent).
        return this;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    /**
     * A null parent is ignored and no view is created.
     */
    public void addTo(ViewGroup parent) {
        if (parent != null) {
            View view = createView(parent);
            parent.addView(view);
        }
    }

    /**
     * position must index an existing child of parent; the new row is inserted at that same index.
     */
    public void replaceAt(ViewGroup parent, int position) {
        if (parent != null) {
            parent.removeViewAt(position);
            View view = createView(parent);
            parent.addView(view, position);
        }
    }

    /**
     * The URL is loaded only when imageResId is also positive, so a URL set alone shows nothing.
     */
    public void setImageUrl(String imageUrl, ImageLoader imageLoader) {
        this.imageUrl = imageUrl;
        this.imageLoader = imageLoader;
    }

    public View createView(ViewGroup parent) {
        View finalView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_setting_item, parent, false);

        View actionPanel = finalView.findViewById(R.id.action_panel);
        // Without a click listener the row is not tappable, and its avatar container becomes
        // INVISIBLE, which keeps its space in the layout.
        if (clickListener != null) {
            actionPanel.setOnClickListener(clickListener);
        } else {
            finalView.findViewById(R.id.avatar_container).setVisibility(View.INVISIBLE);
        }

        View checkIcon = finalView.findViewById(R.id.checkIcon);
        checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        View newImage = finalView.findViewById(R.id.newImage);
        newImage.setVisibility(checked ? View.GONE : View.VISIBLE);

        ImageView badgeIcon = (ImageView) finalView.findViewById(R.id.badge_icon);
        badgeIcon.setVisibility(showBadge ? View.VISIBLE : View.GONE);

        ImageView iconView = (ImageView) finalView.findViewById(R.id.icon_view);
        // Icon id 0 sets the icon to GONE, so it takes no space.
        if (iconResId > 0) {
            iconView.setImageResource(iconResId);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // 头像
        avatarView = (NetworkImageView) finalView.findViewById(R.id.image);
        if (imageResId > 0) {
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setDefaultImageResId(imageResId);
            // An empty URL leaves the default drawable. A non-empty one is loaded through the
            // stored imageLoader.
            if (!TextUtils.isEmpty(imageUrl)) {
                avatarView.setImageUrl(imageUrl, imageLoader);
            }
        }

        TextView titleView = (TextView) finalView.findViewById(R.id.title_view);
        titleView.setText(title);

        TextView subtitleView = (TextView) finalView.findViewById(R.id.subtitle_view);
        subtitleView.setText(subtitle);

        // For switch rows the switch is shown and wired to switchListener; for any other row
        // switchView stays null.
        if (hasSwitch) {
            switchView = (WiperSwitch) finalView.findViewById(R.id.wiper_switch);
            switchView.setVisibility(View.VISIBLE);
            switchView.setOnToggleListener(switchListener);
        }

        return finalView;
    }

    public WiperSwitch getSwitchView() {
        return switchView;
    }
}
