/*
 * A fragment base class that wires a shared top bar: a title, a popup menu button, status views
 * and a swipe-to-refresh spinner. bindViews must run on the content view before addMenuItem or
 * clearMenu, which use the views without null checks. Menu entries go into menuItems, which the
 * popup adapter and item listener read by position. loadData shows cached JSON through the
 * onResponse hook and decides whether refresh should show the spinner. The styleButton methods
 * build pressed-state backgrounds for text buttons.
 */
package com.zalsaro.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.Logger;
import com.garbenor.fangli.FLApplication;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment {

	/**
	 * Set by bindViews; PopupMenuClickListener anchors the popup under it and
	 * PopupItemClickListener passes it to the chosen item's listener.
	 */
	ImageView menuButton;
	/**
	 * Starts empty and grows to the longest item text added so far, then becomes the popup header
	 * text.
	 */
	String menuTitle = "";
	LayoutInflater inflater;

	private TextView titleView;
	private TextView statusText;
	private ImageView statusIcon;
	private SwipeRefreshLayout refreshLayout;
	private Context context;

	private ImageLoader imageLoader;

	/**
	 * Holds PopupMenuItem objects in insertion order; the popup's list positions index straight
	 * into it.
	 */
	List menuItems = new ArrayList();

	public Context getContext() {
		return this.context;
	}

	public LayoutInflater getInflater() {
		return this.inflater;
	}

	public void setTitle(CharSequence title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setTitleRes(int resId) {
		this.setTitle(this.getString(resId));
	}

	/**
	 * A null listener adds nothing; otherwise the item is appended and the status views give way
	 * to a visible menu button.
	 */
	public void addMenuItem(int stringId, int iconId,
			View.OnClickListener listener) {
		if (listener != null) {
			String text = this.getString(stringId);
			this.menuItems.add(new PopupMenuItem(this, text, iconId, listener));
			this.menuButton.setVisibility(View.VISIBLE);
			this.statusText.setVisibility(View.GONE);
			this.statusIcon.setVisibility(View.GONE);
			// the popup header is sized by the longest item text
			if (text.length() > this.menuTitle.length()) {
				this.menuTitle = text;
			}
		}
	}

	public void startIntent(Intent intent) {
		this.startActivityForResult(intent, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context is the host activity captured at creation, so getContext returns null until
		// onCreate has run.
		this.context = this.getActivity();
		this.inflater = LayoutInflater.from(context);
		// One image loader per fragment, sharing the application request queue and the app-wide
		// bitmap cache.
		this.imageLoader = new ImageLoader(FLApplication.getRequestQueue(), BitmapCache.getAppInstance());
	}

	/**
	 * Each view is looked up by id and skipped when the layout lacks it; the top bar consumes
	 * touches so they do not fall through to views beneath.
	 */
	public void bindViews(View contentView) {
		View touchView = contentView.findViewById(R.id.main_top_bar);
		if (touchView != null) {
			touchView.setOnTouchListener(new ConsumeTouchListener2(this));
		}
		this.titleView = (TextView) contentView.findViewById(R.id.title);
		this.statusText = (TextView) contentView.findViewById(R.id.status_text);
		this.statusIcon = (ImageView) contentView.findViewById(R.id.status_icon);
		this.menuButton = (ImageView) contentView.findViewById(R.id.menu);
		if (this.menuButton != null) {
			this.menuButton.setOnClickListener(new PopupMenuClickListener(this));
		}
		this.refreshLayout = (SwipeRefreshLayout) contentView
				.findViewById(R.id.refresh_layout);
		if (this.refreshLayout != null) {
			this.refreshLayout.setColorSchemeResources(R.color.button_green);
			this.refreshLayout.setOnRefreshListener(new RefreshListener2(this));
		}
	}
	
	public ImageLoader getImageLoader() {
		return this.imageLoader;
	}
	
	/**
	 * Here refresh only shows the spinner, and only when showLoading is true; loadData passes
	 * false when cached content is already on screen.
	 */
	public void refresh(boolean showLoading) {
		if (showLoading == true) {
			this.showRefreshing();
		}
	}

	public void load(ApiRequest request) {
		this.loadData(request, false);
	}

	// shows cached data first and refreshes when the cache is missing, forced or expired
	public void loadData(ApiRequest request, boolean force) {
		CacheEntry entry = ApiCache.getCache(request);
		JsonWrapper json = new JsonWrapper(entry.toJson());

		// Cached JSON is used only when it is non-empty and not forced; its version goes out as a
		// request parameter before the cached content is shown.
		if (json.length() > 0 && !force) {
			request.putParam("version", json.getString("version"));
			this.onResponse(json);
			// An expired entry is touched and refreshed quietly, without the spinner, since cached
			// content is already visible.
			if (entry.isExpired()) {
				ApiCache.touchCache(request);
				this.refresh(false);
			}
		} else {
			// A missing, empty or forced cache refreshes with the spinner.
			this.refresh(true);
		}
	}

	public void onResponse(JsonWrapper json) {
	}

	public void clearMenu() {
		this.menuItems.clear();
		this.statusText.setVisibility(View.GONE);
		this.statusIcon.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the button's space in the top bar.
		this.menuButton.setVisibility(View.INVISIBLE);
	}

	public void showPage(int position) {

	}

	public void finishRefresh() {
		if (this.refreshLayout != null) {
			this.refreshLayout.setRefreshing(false);
		}
		this.hideRefreshing();
	}

	public void showRefreshing() {
		// Does nothing if a refresh is already in progress, so repeated calls do not restart the
		// animation.
		if (this.refreshLayout != null
				&& this.refreshLayout.isRefreshing() == false) {
			// Places the spinner so that it ends 50 pixels from the top of the layout.
			this.refreshLayout.setProgressViewOffset(false, 0, 50);
			this.refreshLayout.setRefreshing(true);
		}
	}

	public void hideRefreshing() {
		if (this.refreshLayout != null) {
			this.refreshLayout.setRefreshing(false);
		}
	}

	public void redraw() {
	}

	/**
	 * A borderColor of 0 means the dark green resource color, so fully transparent black cannot be
	 * requested.
	 */
	public void styleButton(TextView textView, int bgResId, int borderColor,
			boolean clickEffect) {
		if (borderColor == 0) {
			borderColor = this.getResources()
					.getColor(R.color.button_green_dark);
		}
		// mutate keeps the stroke change off other users of the same drawable resource.
		GradientDrawable drawable = (GradientDrawable) this.getResources()
				.getDrawable(bgResId).mutate();
		drawable.setStroke(
				this.getResources().getDimensionPixelSize(R.dimen.edit_border),
				borderColor);

		StateListDrawable bgdrawable = new StateListDrawable();
		if (clickEffect) {
			GradientDrawable clickDrawable = (GradientDrawable) this
					.getResources().getDrawable(R.drawable.gradient_w_fs);
			// The pressed state must be added before the empty state set, because
			// StateListDrawable uses the first matching entry and an empty set matches every
			// state.
			bgdrawable.addState(new int[] { android.R.attr.state_pressed },
					clickDrawable);
		}
		bgdrawable.addState(new int[0], drawable);
		textView.setBackgroundDrawable(bgdrawable);
		textView.setTextColor(borderColor);
	}

	/**
	 * Fills the shape with color, 0 meaning the default solid color, while the text stays white
	 * whatever the fill.
	 */
	public void styleButtonSolid(TextView textView, int bgResId, int color,
			boolean clickEffect) {
		if (color == 0) {
			color = this.getResources().getColor(R.color.solid_default_text_color);
		}
		GradientDrawable drawable = (GradientDrawable) this.getResources()
				.getDrawable(bgResId).mutate();

		drawable.setColor(color);

		StateListDrawable bgdrawable = new StateListDrawable();
		if (clickEffect) {
			GradientDrawable clickDrawable = (GradientDrawable) this
					.getResources().getDrawable(R.drawable.gradient_w_fs);
			bgdrawable.addState(new int[] { android.R.attr.state_pressed },
					clickDrawable);
		}
		bgdrawable.addState(new int[0], drawable);
		textView.setBackgroundDrawable(bgdrawable);
		textView.setTextColor(Color.WHITE);
	}

	/**
	 * An unparsable string such as "#12" is logged and leaves color at 0, so the default solid
	 * color is used.
	 */
	public void styleButtonByColor(TextView textView, int bgResId,
			String colorString, boolean clickEffect) {
		int color = 0;
		try {
			color = Color.parseColor(colorString);
		} catch (Exception e) {
			Logger.warn("log_network", "invalid color value: " + colorString);
		}
		this.styleButtonSolid(textView, bgResId, color, clickEffect);
	}
}
