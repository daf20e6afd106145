/*
 * Splash screen that shows a start advert with a countdown, then moves on to the main or login
 * screen. If the static advert is null, onCreate pushes START_ADVERT and waits. On success the
 * result is stored and shown, and on failure the screen moves on as if skip were pressed.
 * showAdvert loads the image, sets countdown to the advert's seconds and posts the first handler
 * message after 1000 ms. Skip, opening the link and Back each set countdown to -1.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.garbenor.vyanke.model.StartAdvert;

/**
 * Class Name:StartAdvertActivity.java Function: 启动广告页。
 */
@SuppressLint("NewApi")
public class StartAdvertActivity extends BaseActivity {

	private ImageView advertImage;
	/**
	 * Static and set by the caller before launch; when it is null, onCreate fetches the start
	 * advert (START_ADVERT) and shows it once it arrives.
	 */
	static StartAdvert advert;
	/**
	 * Seconds left; it stays 0 until showAdvert sets it from the advert.
	 */
	int countdown = 0;

	private Animation skipAnimation;
	TextView skipText;

	/**
	 * Pre-decrements and returns the new value, so 3 becomes 2.
	 */
	final int decrementCountdown() {
		return --countdown;
	}

	Handler handler = new StartAdvertHandler(this);

	/**
	 * 重新开始跳过动画
	 */
	public void startSkipAnimation() {
		skipAnimation.reset();
		skipText.startAnimation(skipAnimation);
	}

	/**
	 * 跳转到url界面。
	 * 
	 * @param v
	 */
	public void goToAdvertWebUrl(View v) {
		countdown = -1;
		// The link reaches the web activity through that class's static url, set by startWithUrl.
		StartAdvertUrlWebviewActivity.startWithUrl(this, advert.getLink());
		finish();
	}

	/**
	 * 跳过广告按钮监听事件
	 * 
	 * @param v
	 */
	public void startAdvertSkipButton(View v) {
		countdown = -1;
		// Opens MainActivity when IM credentials exist and LoginActivity otherwise; CHECK_UPDATE
		// is pushed in both cases.
		boolean hasCredentials = FLApplication.hasImCredentials();
		if (hasCredentials) {
			MainActivity.start(StartAdvertActivity.this);
		} else
			LoginActivity.start(StartAdvertActivity.this);
		EventManager.getInstance().pushEvent(EventCodes.CHECK_UPDATE);
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		skipText = (TextView) findViewById(R.id.skip_btn);
		skipAnimation = AnimationUtils.loadAnimation(this, R.anim.advert_skip_anim);
		advertImage = (ImageView)this.findViewById(R.id.start_advert_img);
		if (advert == null) {
			pushEvent(EventCodes.START_ADVERT);
			// Returns early so that showAdvert, which reads advert, runs only after the event
			// delivers one.
			return;
		}
		showAdvert();
	}

	private void showAdvert() {
		new NormalLoadPictrue().getPicture(advert.getImg(), advertImage);
		countdown = advert.getSecond();
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if (event.getCode() == EventCodes.START_ADVERT) {
			if (event.isSuccess()) {
				advert = (StartAdvert) event.getValueAt(0);
				showAdvert();
			} else {
				// Passing null is fine because startAdvertSkipButton never reads its View
				// argument.
				startAdvertSkipButton(null);
			}
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.start_advert_activity;
		config.fullScreen = true;
		config.leftButtonResId = R.string.more_cache_manager;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press is consumed and only sets countdown to -1, so the screen stays;
		// repeated key events go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			countdown = -1;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
