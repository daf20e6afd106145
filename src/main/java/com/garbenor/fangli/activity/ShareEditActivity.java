/*
 * Lets the user edit share text, with an optional web image, before sending it through
 * ShareManager. onCreate takes the "text" and "imgUrl" extras; the image is shown only for URLs
 * that start with "http:". The title's right button opens ShareDialog, whose onItemSelected sends
 * the content. For platform codes 1 and 2 a progress dialog stays up until onResume or a
 * PlatformActionListener callback dismisses it. onComplete closes the screen unless the result
 * carries "errCode". Registration with ShareManager happens in initViews and is undone in
 * onDestroy.
 */
package com.garbenor.fangli.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.ShareCallback;
import com.garbenor.fangli.ShareDialog;
import com.garbenor.fangli.ShareManager;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.view.SquareImageView;

import java.util.HashMap;

public class ShareEditActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, ShareCallback{
	SquareImageView imageView;
	EditText contentEdit;
	View pictureHint,imageContainer;
	
	ShareDialog shareDialog;
	String imageUrl;
	Context context;
	/**
	 * Appended to the edited text when sharing; nothing in this class changes it from empty.
	 */
	String suffix = "";
	
	private void initViews(){
		// Paired with removeListener in onDestroy, so this activity stays registered for its whole
		// lifetime.
		ShareManager.addListener(this);
		shareDialog = new ShareDialog(this,this,false);
		pictureHint = findViewById(R.id.action_picture);
		imageContainer = findViewById(R.id.imageContainer);
		contentEdit = (EditText) findViewById(R.id.editText);
		imageView = (SquareImageView)findViewById(R.id.imageView);
		/*
		 * 添加默认分享内容
		 */
		contentEdit.setText(R.string.act_share_content);
		
		mButtonBack.setOnClickListener(this);
		imageView.setOnClickListener(this);
	}
	
	private void confirmExit(){
		showYesNoDialog(R.string.tip, R.string.share_tip_giveup, new ShareEditExitListener(this));
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		ac.layoutId = R.layout.layout_title3;
		ac.fullScreen = true;
		ac.titleTextId = R.string.title_shareedit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		
		addTextButtonInTitleRight(R.string.set_sendmsg);
		
		initViews();
		
		context = this;
		String text = getIntent().getStringExtra("text");
		if(text!=null){
			contentEdit.setText(text);
			contentEdit.setSelection(text.length());
		}
		imageUrl = getIntent().getStringExtra("imgUrl");
		// The prefix check is exact, so an "https:" URL neither shows the image nor survives to
		// onItemSelected.
		if(imageUrl!=null && imageUrl.startsWith("http:")){
			imageView.setVisibility(View.VISIBLE);
			CoreApplication.displayImage(imageView, imageUrl, R.drawable.img_loading);
			imageContainer.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareManager.removeListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoomin, R.anim.push_right_out);
	}

	@Override
	protected void onTitleRightButtonClicked(View btn) {
		super.onTitleRightButtonClicked(btn);
		shareDialog.show();
	}

	@Override
	public void onClick(View v) {
		if(v == mButtonBack){
			confirmExit();
		}else if(v==imageView){
			LookPhotoActivity.startWithUrl(this, imageUrl);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_UP is consumed, so the default back handling never runs from the key and the
		// exit confirmation becomes the way out. ACTION_DOWN still goes to super.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(event.getAction() == KeyEvent.ACTION_UP){
				confirmExit();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears a progress dialog left from sharing to platform 1 or 2 once the activity is in
		// the foreground again.
		dismissProgressDialog();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		dismissProgressDialog();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		dismissProgressDialog();
		// The absence of "errCode" in the result map is the only success test here; with the key
		// present the screen stays open.
		if(!result.containsKey("errCode")){
			finish();
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		dismissProgressDialog();
	}

	@Override
	public void onItemSelected(int platform) {
		String content = contentEdit.getText().toString()+suffix;
		
		// Drops any image reference that is not an "http:" URL, such as a local path like
		// "/a.jpg", so only text is shared.
		if(imageUrl!=null && !imageUrl.startsWith("http:")){
			imageUrl = null;
		}
		ShareManager.share(platform, content, imageUrl, null);
		// The progress dialog is shown only for platform codes 1 and 2; other platforms get no
		// wait indicator.
		if(platform == 2 || platform == 1){
			showProgressDialog(null, getString(R.string.share_wait));
		}
	}

	@Override
	public void onCancel2(Platform platform) {
	}

	@Override
	public void onError2(Platform platform, int i, Throwable throwable) {
	}

	@Override
	public void onComplete2(Platform platform, int i, HashMap hashMap) {
	}
}
