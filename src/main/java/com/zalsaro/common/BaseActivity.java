/*
 * Base screen that wires optional title-bar views, found by id in the subclass layout: title,
 * back, action text or icon, overflow menu, a subtitle that can be dismissed, and either a
 * swipe-refresh layout or a loading dialog. onCreate must run first, since it sets the layout from
 * getLayoutId and looks up every view; any view may be absent, and most setters skip a missing
 * one. requestData ties in ApiCache: cached JSON goes to onCachedData, and loading goes through
 * refresh, which subclasses override. The small listener classes in this package hold the activity
 * and call back into its package-private fields.
 */
package com.zalsaro.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zalsaro.R;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppPrefs;
import com.zalsaro.util.Logger;
import com.zalsaro.view.LoadingDialog;
import com.zalsaro.view.LoadingDialogBuilder;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.FLApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
	private Activity activity;
	private ImageLoader imageLoader;
	private LoadingDialog loadingDialog;
    private TextView titleView, actionText, closeButton;
    /**
     * Simple name of the concrete subclass, so each screen keeps its own subtitle-closed flag in
     * AppPrefs.
     */
    String prefKey;
    private ImageView actionIcon, backButton;
	ImageView menuButton;
    private SwipeRefreshLayout refreshLayout;
    LayoutInflater inflater;
    TextView subtitleText;
    LinearLayout subtitleContainer;
    /**
     * Longest title added so far; MenuButtonListener shows it as the popup header.
     */
    String menuTitle;
    /**
     * Holds MenuItem2 entries; MenuItemClickListener picks one by the clicked row's position, so
     * list order decides which action each row runs.
     */
    List menuItems;
    /**
     * Called by SubtitleClickListener after it hides the subtitle; when null, a tap only hides it.
     */
    View.OnClickListener subtitleClickListener;

    public abstract int getLayoutId();
    
    public BaseActivity() {
    	prefKey = getClass().getSimpleName();
    	menuItems = new ArrayList();
    	menuTitle = "";
    }
    
	public Activity getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}	

	/**
	 * Throws if the layout has no back view. INVISIBLE keeps the space.
	 */
	public void setBackButtonVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    
    /**
     * A null listener is ignored. Adding any item switches the bar to the overflow menu and hides
     * the single action text or icon. menuTitle keeps whichever title is longest: after adding
     * 'Share' and then 'Report issue' it holds 'Report issue'.
     */
    public void addMenuItem(int titleId, int iconId, View.OnClickListener onclicklistener) {
    	if (onclicklistener != null) {
    		String title = getString(titleId);
    		menuItems.add(new MenuItem2(this, title, iconId, onclicklistener));
    		if (menuButton != null)
    			menuButton.setVisibility(View.VISIBLE);
    		if (actionText != null)
    			actionText.setVisibility(View.GONE);
    		if (actionIcon != null)
    	        actionIcon.setVisibility(View.GONE);
    		if (title.length() > menuTitle.length())
    			menuTitle = title;
    	}
    }

    /**
     * A strokeColor of 0 falls back to the theme color, so fully transparent black cannot be
     * requested. mutate() keeps the stroke change from reaching other users of the same drawable
     * resource.
     */
    public void applyOutlineStyle(TextView textView, int backgroundId, int strokeColor, boolean setPressed) {
    	if (strokeColor == 0)
    		strokeColor = getResources().getColor(R.color.theme_color);
    	GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(backgroundId).mutate();
    	drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.button_border_width), strokeColor);  
    	StateListDrawable stateListDrawable = new StateListDrawable();
    	if (setPressed) {
    		GradientDrawable drawablePressed = (GradientDrawable) getResources().getDrawable(R.drawable.button_pressed);
        	stateListDrawable.addState(new int[] { android.R.attr.state_pressed}, drawablePressed);
        }
        // The empty state set matches every state, and StateListDrawable uses the first match, so
        // this default must be added after the pressed state.
        stateListDrawable.addState(new int[0], drawable);
        textView.setBackgroundDrawable(stateListDrawable);
        // The text takes the stroke color, so border and label match.
        textView.setTextColor(strokeColor);
    }
    
    /**
     * This calls the int color outline style. An unparseable color becomes 0, which
     * falls back to the theme color.
     */
    public void applyOutlineStyle(TextView textView, int backgroundId, String colorString, boolean setPressed) {
    	int strokeColor = 0;
    	try {
    		strokeColor = Color.parseColor(colorString);
        }
        catch (Exception e) {
        	strokeColor = 0;
        	Logger.warn("log_network", (new StringBuilder()).append("invalid color value: ").append(colorString).toString());
        }
        
    	applyOutlineStyle(textView, backgroundId, strokeColor, setPressed);
    }
    
	/**
	 * Empty hook; requestData calls it with cached JSON, so subclasses override it to show cached
	 * content.
	 */
	public void onCachedData(JsonWrapper json) {
    	
    }

    /**
     * Every launch uses request code 0, so any result handling sees that same code.
     */
    public void launchForResult(Intent intent) {
    	startActivityForResult(intent, 0);
    }
    	
    /**
     * Same layering as the outline style, but the shape is filled instead. A 0 color falls back to
     * the theme title color, and the text is always white.
     */
    public void applyFillStyle(TextView textView, int backgroundId, int fillColor, boolean setPressed) {
    	if (fillColor == 0)
    		fillColor = getResources().getColor(R.color.theme_title_color);    		
    	GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(backgroundId).mutate();
    	drawable.setColor(fillColor);
    	StateListDrawable stateListDrawable = new StateListDrawable();
    	if (setPressed) {
    		GradientDrawable drawablePressed = (GradientDrawable) getResources().getDrawable(R.drawable.button_pressed);
        	stateListDrawable.addState(new int[] { android.R.attr.state_pressed}, drawablePressed);
        }
        stateListDrawable.addState(new int[0], drawable);
        textView.setBackgroundDrawable(stateListDrawable);
        textView.setTextColor(Color.WHITE);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    	// The hardware back key goes through goBack, so it behaves like the back view, including
    	// any override.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		goBack();
    		return true;
    	}
    	else
    		return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * The base version only shows the loading indicator; nothing here fetches data, so the load
     * belongs in an override. requestData passes true for a full load and false for a quiet
     * reload.
     */
    public void refresh(boolean showLoading) {
    	if (showLoading)
    		showLoading();
    }
    
    public void requestData(ApiRequest pr) {
    	requestData(pr, false);
    }
    
    /**
     * No cache, or forced: a full loading refresh. Otherwise cached data shows at once, with its
     * version sent along, and an expired entry is touched so it is not refetched again until a
     * quiet refresh.
     */
    public void requestData(ApiRequest request, boolean forceRefresh) {
    	CacheEntry cacheEntry = ApiCache.getCache(request);
    	JsonWrapper jsonNode = new JsonWrapper(cacheEntry.toJson());
    	// A forced refresh skips onCachedData entirely, even when a cached entry exists.
    	if (jsonNode.length() <= 0 || forceRefresh) {
    		refresh(true);
    	}
    	else {
    		request.putParam("version", jsonNode.getString("version"));
    		onCachedData(jsonNode);
    		// A fresh entry ends here with no reload; only an expired one triggers refresh(false).
    		if (cacheEntry.isExpired()) {
    			ApiCache.touchCache(request);
    			refresh(false);
    		}
    	}    	
    }
    
    /**
     * Also clears the menu entries, so a later setActionIcon starts with no overflow items.
     */
    public void resetActions() {
    	menuItems.clear();
    	if (actionText != null)
			actionText.setVisibility(View.GONE);
		if (actionIcon != null)
	        actionIcon.setVisibility(View.GONE);
		if (menuButton != null)
			menuButton.setVisibility(View.GONE);    				
    }

    /**
     * Needs a positive icon id and a listener; otherwise nothing changes. Unlike setActionText, it
     * calls resetActions, which drops all menu items.
     */
    public void setActionIcon(int iconId, View.OnClickListener onclicklistener) {
    	if (iconId > 0 && onclicklistener != null) {
    		resetActions();
			if (actionIcon != null) {
				actionIcon.setImageResource(iconId);
				actionIcon.setOnClickListener(onclicklistener);
    			actionIcon.setVisibility(View.VISIBLE);
			}
			if (actionText != null)
    			actionText.setVisibility(View.GONE);
    		if (menuButton != null)
    			menuButton.setVisibility(View.GONE);    		
		}
    }
    
    /**
     * Does not clear menuItems, so hidden menu entries stay, and a later addMenuItem brings the
     * menu button back with them.
     */
    public void setActionText(int titleId, View.OnClickListener onclicklistener) {
    	if (onclicklistener != null) { 
    		String title = getString(titleId);
			if (actionText != null) {
				actionText.setText(title);
		    	actionText.setOnClickListener(onclicklistener);
		    	actionText.setVisibility(View.VISIBLE);
			}
			if (menuButton != null)
    			menuButton.setVisibility(View.GONE);    
			if (actionIcon != null)
    	        actionIcon.setVisibility(View.GONE);
		}
    }

    public void setSubtitle(CharSequence text, boolean showClose) {
    	// The flag defaults to true and CloseSubtitleListener sets it false, so once the subtitle
    	// is closed this screen class does not show it again.
    	if (subtitleText != null && AppPrefs.getBoolean(prefKey, true)) {
    		subtitleContainer.setVisibility(View.VISIBLE);
    		subtitleText.setText(text);
            closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
    	}
	}
    
	public void showLoading() {
		if (refreshLayout != null) {
			// Skips a refresh that is already running, so the spinner is not restarted.
			if (!refreshLayout.isRefreshing()) {
				refreshLayout.setProgressViewOffset(false, 0, 50);
				refreshLayout.setRefreshing(true);
			}
		}
		else {
			// The dialog is built on first use and reused for later loads.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialogBuilder(this).create();				
			}
			loadingDialog.show();
		}
	}
	
	/**
	 * Clears both indicators without checking which one showLoading used.
	 */
	public void hideLoading() {
    	if (refreshLayout != null) { 
    		refreshLayout.setRefreshing(false);
    	}
    	
		if (loadingDialog != null && loadingDialog.isShowing()) {
    		loadingDialog.dismiss();
    	}
	}
	
	@Override
	public void setTitle(int titleID) {
    	setTitle(getString(titleID));
    }
    
    @Override
    public void setTitle(CharSequence charsequence) {
        if (titleView != null)
            titleView.setText(charsequence);    
    }

    /**
     * Default back behaviour, shared by the back view and the hardware back key.
     */
    public void goBack() {
    	finish();
    }
    
    public void stopRefreshing() {
    	if (refreshLayout != null) { 
    		refreshLayout.setRefreshing(false);
    	}
    	hideLoading();
    }
	
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MobclickAgent.openActivityDurationTrack(true);
        // Must come before the findViewById calls below, and each of those lookups may return null
        // when the subclass layout lacks that id.
        setContentView(getLayoutId());
        
        // Stored so that getActivity and getContext return this instance.
        activity = this;
        inflater = LayoutInflater.from(activity);
        // Each activity gets its own ImageLoader, but all of them share the app request queue and
        // the BitmapCache app instance.
        imageLoader = new ImageLoader(FLApplication.getRequestQueue(), BitmapCache.getAppInstance()); 

        View view = findViewById(R.id.background);
        if(view != null)
        	view.setOnTouchListener(new ConsumeTouchListener(this));

        subtitleContainer = (LinearLayout)findViewById(R.id.subtitle_container);
        subtitleText = (TextView)findViewById(R.id.subtitle);
        
        titleView = (TextView)findViewById(R.id.title);
        if(titleView != null)
        {
            String s = getIntent().getStringExtra("title");
            titleView.setText(s);
        }
        
        actionText = (TextView)findViewById(R.id.action);
    	actionIcon = (ImageView)findViewById(R.id.action_icon);
        
        closeButton = (TextView)findViewById(R.id.close);
        if(closeButton != null)
        {
            // Styled as a filled red button with no pressed state.
            applyFillStyle(closeButton, R.drawable.red_button, getResources().getColor(R.color.holo_red_dark), false);
            closeButton.setOnClickListener(new CloseSubtitleListener(this));
        }
        
        if (subtitleText != null)
        	subtitleText.setOnClickListener(new SubtitleClickListener(this));
        
        menuButton = (ImageView)findViewById(R.id.menu);
        if(menuButton != null)
            menuButton.setOnClickListener(new MenuButtonListener(this));
        
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshLayout);        
        if(refreshLayout != null) {
        	refreshLayout.setColorSchemeResources(R.color.refresh_color);
            refreshLayout.setOnRefreshListener(new RefreshListener(this));
        }
        
        backButton = (ImageView)findViewById(R.id.back);
        if(backButton != null)
            backButton.setOnClickListener(new BackButtonListener(this));    
            
        // Passes the title extra through setTitle, so an override of setTitle also receives it.
        setTitle(getIntent().getStringExtra("title"));
    }
}
