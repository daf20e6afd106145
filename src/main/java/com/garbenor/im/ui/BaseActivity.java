/*
 * Screen base that builds its content view in code: a vertical LinearLayout holding an optional 48
 * dp title bar and the screen's layout, both chosen from the ActivityConfig that onInitAttribute
 * fills. A click on the back view calls onBackPressed, and other title clicks go to
 * onTitleRightButtonClicked. Results of events sent with pushEvent reach onEventRunEnd, which
 * closes the shared progress dialog once every event shown with progress has ended. Camera and
 * gallery results pass through pictureReady, which may start a crop before onPictureChoosed gets
 * the paths.
 */
package com.garbenor.im.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CachePaths;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;
import com.garbenor.fangli.modle.Contacter;
import com.garbenor.fangli.modle.FriendContacter;
import com.garbenor.util.PinyinUtil;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;
import com.zalsaro.view.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of the app's screens. It applies the ActivityConfig that the subclass fills in
 * onInitAttribute, builds the title bar (back button, title, buttons on the right), sends events
 * whose results come back to onEventRunEnd, and picks pictures from the camera or the gallery.
 * A screen that names no layout gets the one named after its class: LoginActivity uses
 * activity_login.
 */
public class BaseActivity extends Activity implements EventRunEndListener {

	/**
	 * onActivityResult treats these request codes as picture results, so a subclass reusing the
	 * values gets its results handled that way.
	 */
	protected static final int REQUEST_CAMERA = 15000;
	protected static final int REQUEST_PICTURE = 15004;
	protected static final int REQUEST_CROP = 1003;

	public EventManager mEventManager = EventManager.getInstance();

	protected RelativeLayout mRelativeLayoutTitle;
	protected TextView mTextViewTitle;
	protected View mButtonBack;

	/** The title of screens that set it themselves, shown by setName. */
	protected int titleRes;
	protected String defaultTitle;

	public boolean mIsChoosePhotoCrop;

	/**
	 * Codes subscribed for the life of the screen; pushEvent checks this list so it does not add a
	 * one-off listener as well.
	 */
	private final List<Integer> mManagedCodes = new ArrayList<Integer>();
	/**
	 * Events shown with the progress dialog, each removed as its result arrives.
	 */
	private final List<EventMessage> mProgressEvents = new ArrayList<EventMessage>();
	private LinearLayout mTitleRight;
	private ProgressDialog mProgressDialog;
	/**
	 * Set by launchCamera or launchPictureChoose and read in pictureReady when the result comes
	 * back.
	 */
	private boolean mCropPicture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The defaults are whatever ActivityConfig's fields start with; subclasses change them in
		// onInitAttribute.
		ActivityConfig config = new ActivityConfig() {
		};
		onInitAttribute(config);
		// requestWindowFeature only works before setContentView, so this must come before the
		// content is built.
		if (config.fullScreen) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// The bar is built only when showTitleBar is on and noTitle is off.
		if (config.showTitleBar && !config.noTitle) {
			root.addView(createTitleBar(config), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtils.dipToPixel(this, 48)));
		}
		// When no layout is found, the screen shows only the title bar.
		int layout = contentLayout(config);
		if (layout != 0) {
			// attachToRoot true puts the inflated layout inside root, below the title bar.
			getLayoutInflater().inflate(layout, root, true);
		}
		setContentView(root);
	}

	protected void onInitAttribute(ActivityConfig config) {
	}

	protected boolean needsLogin() {
		return false;
	}

	protected int getTitleStyle() {
		return 0;
	}

	private boolean isType(int resId, String type) {
		// getResourceTypeName tells a string id from a layout id, so one config field can name
		// either.
		return resId != 0 && type.equals(getResources().getResourceTypeName(resId));
	}

	/**
	 * Checked in order: layoutId, layoutResId, titleResId when it is a layout, then a name derived
	 * from the class.
	 */
	private int contentLayout(ActivityConfig config) {
		if (config.layoutId != 0) {
			return config.layoutId;
		}
		if (config.layoutResId != 0) {
			return config.layoutResId;
		}
		if (isType(config.titleResId, "layout")) {
			return config.titleResId;
		}
		// Example: ChatSettingActivity becomes ChatSetting, then Chat_Setting, then chat_setting,
		// and is looked up as activity_chat_setting; getIdentifier gives 0 when no such layout
		// exists.
		String name = getClass().getSimpleName().replaceFirst("Activity$", "")
				.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
		return getResources().getIdentifier("activity_" + name, "layout", getPackageName());
	}

	private View createTitleBar(ActivityConfig config) {
		mRelativeLayoutTitle = new RelativeLayout(this);
		mRelativeLayoutTitle.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
		if (config.showBackButton) {
			// A layout id inflates a custom back view. A string id or no id gives the default
			// button, labelled with that string when one is given.
			mButtonBack = config.leftButtonResId != 0 && isType(config.leftButtonResId, "layout")
					? getLayoutInflater().inflate(config.leftButtonResId, mRelativeLayoutTitle, false)
					: onCreateBackButton();
			if (mButtonBack instanceof TextView && isType(config.leftButtonResId, "string")) {
				((TextView) mButtonBack).setText(config.leftButtonResId);
			}
			// mTitleClickListener tells the back view apart by identity with mButtonBack, not by
			// this id.
			mButtonBack.setId(android.R.id.home);
			mButtonBack.setOnClickListener(mTitleClickListener);
			mRelativeLayoutTitle.addView(mButtonBack, onCreateBackButtonLayoutParams());
		}
		mTextViewTitle = new TextView(this);
		mTextViewTitle.setId(android.R.id.title);
		mTextViewTitle.setTextColor(Color.WHITE);
		mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTextViewTitle.setGravity(Gravity.CENTER);
		// Title text is taken in order from titleTextId, then titleResId when it is a string, then
		// title.
		if (config.titleTextId != 0) {
			mTextViewTitle.setText(config.titleTextId);
		} else if (isType(config.titleResId, "string")) {
			mTextViewTitle.setText(config.titleResId);
		} else if (config.title != null) {
			mTextViewTitle.setText(config.title);
		}
		// CENTER_IN_PARENT centres the title over the whole bar, not over the space between the
		// side views.
		mRelativeLayoutTitle.addView(mTextViewTitle, onCreateTitleTextViewLayoutParams());
		mTitleRight = new LinearLayout(this);
		mTitleRight.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mRelativeLayoutTitle.addView(mTitleRight, right);
		return mRelativeLayoutTitle;
	}

	protected View onCreateBackButton() {
		Button button = new Button(this);
		button.setText(R.string.back);
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(Color.TRANSPARENT);
		return button;
	}

	protected RelativeLayout.LayoutParams onCreateBackButtonLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		return params;
	}

	protected RelativeLayout.LayoutParams onCreateTitleTextViewLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}

	/**
	 * resId wins over defaultName; with neither, the text is left as it is.
	 */
	protected void setName(TextView textView, int resId, String defaultName) {
		if (textView != null) {
			if (resId != 0) {
				textView.setText(resId);
			} else if (defaultName != null) {
				textView.setText(defaultName);
			}
		}
	}

	public View addTextButtonInTitleRight(int textResId) {
		Button button = new Button(this);
		button.setText(textResId);
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(Color.TRANSPARENT);
		addViewInTitleRight(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
		return button;
	}

	public View addImageButtonInTitleRight(int imageResId) {
		ImageView image = new ImageView(this);
		image.setImageResource(imageResId);
		image.setScaleType(ImageView.ScaleType.CENTER);
		int size = DensityUtils.dipToPixel(this, 48);
		addViewInTitleRight(image, size, size, 0, 0);
		return image;
	}

	/**
	 * Does nothing when the screen has no title bar. Each added view gets the shared title
	 * listener, which routes its clicks to onTitleRightButtonClicked.
	 */
	public void addViewInTitleRight(View view, int width, int height, int marginLeft, int marginRight) {
		if (mTitleRight != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.leftMargin = marginLeft;
			params.rightMargin = marginRight;
			mTitleRight.addView(view, params);
			// This replaces any click listener the caller set on the view before adding it.
			view.setOnClickListener(mTitleClickListener);
		}
	}

	private final View.OnClickListener mTitleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mButtonBack) {
				onBackPressed();
			} else {
				onTitleRightButtonClicked(v);
			}
		}
	};

	protected void onTitleRightButtonClicked(View v) {
	}

	/** Results of this code come to onEventRunEnd until the screen is destroyed. */
	public void addAndManageEventListener(int code) {
		// A code already in the list is ignored, so the listener is added only once.
		if (!mManagedCodes.contains(code)) {
			mManagedCodes.add(code);
			mEventManager.addListener(code, this, false);
		}
	}

	public void removeEventListener(int code) {
		// Integer.valueOf makes remove take the object rather than treat the code as an index.
		mManagedCodes.remove(Integer.valueOf(code));
		mEventManager.removeListener(code, this);
	}

	/** Runs the event; its result comes back to onEventRunEnd once. */
	public EventMessage pushEvent(int code, Object... args) {
		// A managed code already delivers results to this screen, so the event is only posted.
		// Otherwise it is sent with this screen as a one-time listener.
		if (mManagedCodes.contains(code)) {
			return mEventManager.postEvent(code, args);
		}
		return mEventManager.sendEventWithListener(code, this, args);
	}

	public EventMessage pushEventEx(int code, boolean showProgress, boolean cancelable, String progressText, Object... args) {
		// The event is sent before the dialog is shown.
		EventMessage event = pushEvent(code, args);
		if (showProgress) {
			// Several events can share one dialog, which stays up until the last of them ends.
			mProgressEvents.add(event);
			showProgressDialog(null, progressText);
			// cancelable applies to the shared dialog, so the latest call sets it for all tracked
			// events.
			mProgressDialog.setCancelable(cancelable);
		}
		return event;
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		// Only a tracked event can close the dialog. An override that skips super leaves the
		// dialog open.
		if (mProgressEvents.remove(event) && mProgressEvents.isEmpty()) {
			dismissProgressDialog();
		}
	}

	public void showProgressDialog(String title, String message) {
		if (mProgressDialog == null) {
			// One dialog is reused for the life of the screen.
			mProgressDialog = new ProgressDialog(this);
		}
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(message);
		// Showing is skipped while the activity is finishing.
		if (!isFinishing() && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void showXProgressDialog() {
		showProgressDialog(null, null);
	}

	public void dismissXProgressDialog() {
		dismissProgressDialog();
	}

	public Context getDialogContext() {
		return this;
	}

	public void showYesNoDialog(int title, int message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(getDialogContext()).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, null).show();
	}

	public void showYesNoDialog(int message, int yes, int no, DialogInterface.OnClickListener listener) {
		// Both buttons get the same listener, which tells them apart by the which argument.
		new AlertDialog.Builder(getDialogContext()).setMessage(message)
				.setPositiveButton(yes, listener).setNegativeButton(no, listener).show();
	}

	/** The result of a friend request that this screen sent. */
	public void handleAddFriendApplyEvent(EventMessage eventMessage, Context context) {
		// Success or failure only decides which toast appears.
		if (eventMessage.isSuccess()) {
			ToastUtils.showToast(R.string.friendask_apply_add_friend);
		} else {
			ToastUtils.showToast(R.string.toast_cannot_add_friend);
		}
	}

	public void launchCamera(boolean crop) {
		launchCamera(false, crop);
	}

	public void launchCamera(boolean frontCamera, boolean crop) {
		mCropPicture = crop;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full picture to the cache camera path, and onCameraResult reads it
		// back from there instead of from the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CachePaths.getCameraPath())));
		if (frontCamera) {
			// A non-standard extra; camera apps that do not know it simply ignore it.
			intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
		}
		startForResult(intent, REQUEST_CAMERA);
	}

	public void launchPictureChoose() {
		launchPictureChoose(false);
	}

	public void launchPictureChoose(boolean crop) {
		mCropPicture = crop;
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startForResult(intent, REQUEST_PICTURE);
	}

	public void choosePhoto(boolean isCrop, String name) {
		launchPictureChoose(isCrop);
	}

	private void startForResult(Intent intent, int requestCode) {
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	protected void onSetCropExtra(Intent intent) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are dropped without any callback.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			onCameraResult(data, requestCode);
		} else if (requestCode == REQUEST_PICTURE) {
			onPictureChooseResult(data);
		} else if (requestCode == REQUEST_CROP) {
			// After a crop, both arguments are the choose path, because the crop wrote its output
			// there.
			onPictureChoosed(CachePaths.getChoosePath(), CachePaths.getChoosePath());
		}
	}

	protected void onCameraResult(Intent data, int requestCode) {
		pictureReady(CachePaths.getCameraPath());
	}

	protected void onPictureChooseResult(Intent data) {
		if (data != null && data.getData() != null) {
			pictureReady(pathOf(data.getData()));
		}
	}

	protected void onVideoChooseResult(Intent data) {
	}

	protected void onFileChooseResult(Intent data) {
	}

	private String pathOf(Uri uri) {
		// file: URIs already carry the path; content: URIs are resolved through the media DATA
		// column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor c = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					return c.getString(0);
				}
			} finally {
				c.close();
			}
		}
		// Falls back to the URI's own path when the query gives no row.
		return uri.getPath();
	}

	/** Crops the picture where the device can, then hands a copy of it to onPictureChoosed. */
	private void pictureReady(String path) {
		// A null or empty path ends the flow with no callback.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		String copy = CachePaths.getChoosePath();
		if (mCropPicture) {
			// The crop result returns through onActivityResult as REQUEST_CROP, and
			// onPictureChoosed is then called from there instead of below.
			Intent crop = new Intent("com.android.camera.action.CROP");
			crop.setDataAndType(Uri.fromFile(new File(path)), "image/*");
			crop.putExtra("crop", "true");
			crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(copy)));
			onSetCropExtra(crop);
			// When no app can crop, the flow continues uncropped.
			if (crop.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(crop, REQUEST_CROP);
				return;
			}
		}
		// No copy is made when the picture already is the choose path.
		if (!path.equals(copy)) {
			FileUtils.copyFile(copy, path);
		}
		onPictureChoosed(path, copy);
	}

	/** Whether the contact's shown name, or its pinyin, holds the search text. */
	protected boolean nameFilter(Contacter contacter, String text) {
		// Friends are matched by nickname, other contacts by name.
		String name = contacter instanceof FriendContacter ? ((FriendContacter) contacter).getNickName() : contacter.getName();
		if (name == null) {
			return false;
		}
		// Lower-casing both sides with the default locale makes the match ignore case; the pinyin
		// form is checked as a second chance.
		String key = text.toLowerCase(Locale.getDefault());
		return name.toLowerCase(Locale.getDefault()).contains(key)
				|| PinyinUtil.toPinyin(name).toLowerCase(Locale.getDefault()).contains(key);
	}

	/** A picture was taken or chosen: path is the original, copy the app's own copy of it. */
	protected void onPictureChoosed(String path, String copy) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribes every managed code so the event manager keeps no listener pointing at a
		// destroyed screen.
		for (Integer code : mManagedCodes) {
			mEventManager.removeListener(code, this);
		}
		mManagedCodes.clear();
		// A dialog still showing when the activity is destroyed would leak its window.
		dismissProgressDialog();
	}
}
