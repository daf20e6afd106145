/*
 * Shows one notice fetched by its id. onCreate reads the id, builds the views and pushes
 * eventId50; onEventRunEnd passes the resulting MediaItem to setNotifyData, which fills the title,
 * time and HTML body. When favorites are on, the right title button pushes eventId81 to add the
 * item, with a ChoiceState holding the id, or eventId82 to remove it, with the item's stored url.
 * The replies to those two events update the icon, the item's selected flag and its url.
 * notifyInfo stays null until eventId50 succeeds, and the favorite button does nothing before
 * then.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.ChoiceState;
import com.garbenor.fangli.modle.MediaItem;
import com.garbenor.im.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotifyDetailActivity extends BaseActivity implements Runnable{

	/**
	 * Starts empty, so a missing or empty "id" extra makes onCreate finish the screen.
	 */
	String notifyId="";
	private TextView titleView,timeView;
	/**
	 * Read from the "right" extra, defaulting to true; favoriteIcon is created only when this is
	 * true.
	 */
	boolean showFavorite=true;
	private WebView webView;
	/**
	 * Shared by all instances and formats to the minute.
	 */
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private MediaItem notifyInfo;
	private ImageView favoriteIcon;
	/**
	 * The id becomes the "id" extra, and right becomes "right", which decides whether the favorite
	 * button is added.
	 */
	public static void start(Activity activity,String id,boolean right){
		Intent i=new Intent(activity,NotifyDetailActivity.class);
		i.putExtra("id", id);
		i.putExtra("right", right);
		activity.startActivity(i);
	}
	
	/**
	 * Installed on the web view in initViews.
	 */
	protected WebViewClient webViewClient=new NotifyDetailWebViewClient(this);
	protected WebChromeClient webChromeClient=new NotifyDetailChromeClient(this);
	/**
	 * Looks up the views that setNotifyData writes to, so it has to run first; onCreate calls it
	 * only after the id check passes.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void initViews() {
		titleView=(TextView)findViewById(R.id.teaRequestTitle);
		timeView=(TextView)findViewById(R.id.timeTextView);
		webView=(WebView)findViewById(R.id.webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(webViewClient);
		webView.setFocusableInTouchMode(false);
		webView.setFocusable(false);
	}
	/**
	 * Stores the item so later favorite clicks can read its selected flag and url. The title text
	 * comes from getCover().
	 */
	protected void setNotifyData(MediaItem info){
		notifyInfo=info;
		// Only the selected state changes the icon here; otherwise it keeps the btn_sticky image
		// set when the button was added.
		if(showFavorite&&info.isSelected())
			favoriteIcon.setImageResource(R.drawable.selected_purple);
		titleView.setText(info.getCover());
		// timestamp is in seconds
		timeView.setText(dateFormat.format(new Date(info.getTimestamp()*1000L)));
		// The description is loaded as HTML with this base URL, so relative links and resources in
		// it resolve against that host.
		webView.loadDataWithBaseURL("http://app.service.example", info.getDescription(), "text/html", "utf-8", "");
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Focus moves to the web view on the first touch because
		// initViews made it non-focusable by default.
		if(ev.getAction()==MotionEvent.ACTION_DOWN){
			webView.requestFocus();
			webView.requestFocusFromTouch();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY",this.getClass().getName());
		if(this.getIntent().hasExtra("id")){
			notifyId=this.getIntent().getStringExtra("id");
		}
		// Without an id the screen finishes at once; no views are built and nothing is loaded.
		if(TextUtils.isEmpty(notifyId)){
			finish();
			return;
		}
		this.initViews();
		// Read after initViews and before the title button is added, so the flag is settled before
		// favoriteIcon is created.
		if(this.getIntent().hasExtra("right")){
			showFavorite=this.getIntent().getBooleanExtra("right", true);
		}
		if(showFavorite)
			favoriteIcon=(ImageView)this.addImageButtonInTitleRight(R.drawable.btn_sticky);
		// Asks for the notice data; the result arrives later in onEventRunEnd with code eventId50.
		this.pushEvent(EventCodes.eventId50, notifyId);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the early finish in onCreate, where initViews never ran. This
		// removes any pending post of this Runnable from the web view's queue.
		if(this.webView!=null)
			this.webView.removeCallbacks(this);
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		// A failed eventId50 is ignored, so the screen stays empty.
		if(event.getCode()==EventCodes.eventId50&&event.isSuccess()){
			MediaItem info=(MediaItem)event.getValueAt(0);
			setNotifyData(info);
		}else if(event.getCode()==EventCodes.eventId81){
			if(event.isSuccess()){
				ToastUtils.showToast(R.string.add_favorite_success);
				this.notifyInfo.setSelected(true);
				// The url returned by the add call is kept, because removal later sends it with
				// eventId82.
				this.notifyInfo.setUrl((String)event.getValueAt(0));
				favoriteIcon.setImageResource(R.drawable.selected_purple);
			}else{
				ToastUtils.showToast(R.string.add_favorite_fail);
			}
		}else if(event.getCode()==EventCodes.eventId82){
			if(event.isSuccess()){
				ToastUtils.showToast(R.string.remove_favorite_success);
				favoriteIcon.setImageResource(R.drawable.btn_sticky);
				notifyInfo.setSelected(false);
			}else{
				ToastUtils.showToast(R.string.remove_favorite_fail);
			}
		}
	}
	@Override
	protected void onInitAttribute(ActivityConfig attribute) {
		super.onInitAttribute(attribute);
		attribute.fullScreen=true;
		attribute.leftButtonResId=R.string.tab_chat_notifydetail;
	}
	@Override
	public void run() {
		
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		// Nothing happens until the notice has loaded, or when favorites are off.
		if(showFavorite&&notifyInfo!=null){
			if(!notifyInfo.isSelected()){
				ChoiceState choiceState = new ChoiceState(ChoiceState.MODE_TEXT);
				choiceState.setSingle(notifyId);
				pushEvent(EventCodes.eventId81, choiceState);
			}else{
				pushEvent(EventCodes.eventId82,this.notifyInfo.getUrl());
			}
		}
	}
}
