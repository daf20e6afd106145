/*
 * Composes a circle post, or a comment on targetId when the screen is launched with action
 * "isAddCommon". The user types text mixed with smiley images from a paged panel, toggles
 * anonymity, and attaches up to nine pictures in a grid of PhotoButtons. With pictures attached,
 * publishing uploads them one at a time through CoreActions.UPLOAD_FILE, where each finished
 * upload starts the next. Once every id is back, it sends eventId57 (post) or eventId62 (comment)
 * with a JSON array of pic/thumbpic pairs; with no pictures, the text is sent directly.
 * inputEnabled, cleared while the progress dialog shows, gates the click, smiley, publish and back
 * handlers.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsaro.view.ToastUtils;
import com.garbenor.adapter.ActionMenuAdapter;
import com.garbenor.adapter.ActionMenuItem;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.core.NameObject;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.CircleReview;
import com.garbenor.fangli.view.PhotoButton;
import com.garbenor.chat.SmileyManager;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;
import com.garbenor.view.PageIndicator;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleEditMoodActivity extends BaseActivity implements
		OnPageChangeListener, OnClickListener, OnItemClickListener, Runnable {
	/**
	 * Becomes true only in run(), after the delayed post from toggleFace, so it tracks whether the
	 * panel is actually visible.
	 */
	private Boolean faceShowing = false;
	private EditText contentEdit;
	private FrameLayout faceLayout = null; // 表情布局
	private ImageView faceSwitch = null; // 表情切换按钮
	private ViewPager facePager = null; // 表情选项卡
	private PageIndicator pageIndicator = null; // 表情翻页指示器
	private InputMethodManager inputMethodManager = null; // 输入法管理器

	private LinearLayout moreLayoutTop;
	private LinearLayout moreLayoutBottom;
	private PhotoButton photoButton1, photoButton2, photoButton3, photoButton4,
			photoButton5, photoButton6, photoButton7, photoButton8,
			photoButton9;
	/**
	 * Holds the nine slots in grid order, so a button's index is its slot number and, while slots
	 * are filled in order, also its index in picPaths.
	 */
	private ArrayList photoButtons = new ArrayList();
	/**
	 * Number of filled slots, which is also the index of the next empty slot.
	 */
	private int photoCount = 0;
	private boolean canAddPhoto = true;
	private String selectedPicPath;
	/**
	 * Path of each attached picture in slot order; this is the list that gets uploaded and that is
	 * passed to the full view.
	 */
	ArrayList picPaths = new ArrayList();
	/**
	 * Static so the launch methods can set it before the activity exists; it is read when
	 * publishing to choose post or comment.
	 */
	private static String action;
	private static String targetId;
	/**
	 * Filled in parallel by each upload result. The order matches picPaths because each upload
	 * starts only after the previous one reports back.
	 */
	private ArrayList uploadedPics = new ArrayList();
	private ArrayList uploadedThumbs = new ArrayList();

	private View publishView;
	private ImageView anonymousIcon;
	private boolean isAnonymous = true;
	private boolean inputEnabled = true;
	private MoodImageReceiver moodImageReceiver;
	/**
	 * Index in picPaths of the next picture to upload.
	 */
	private int uploadIndex = 0;
	/**
	 * Scratch folder for copies of chosen pictures; onCreate empties it and recreates it.
	 */
	private File picDir = new File(DensityUtils.getStoragePath(CoreApplication
			.getInstance()) + File.separator + "choosepic");

	Handler handler = new MoodHandler(this);

	private void initViews() {
		addTextButtonInTitleRight(R.string.public_);

		contentEdit = (EditText) findViewById(R.id.content_edit);
		contentEdit.setOnClickListener(this);
		contentEdit.clearFocus();
		moreLayoutTop = (LinearLayout) findViewById(R.id.more_layout_top);
		moreLayoutBottom = (LinearLayout) findViewById(R.id.more_layout_bottom);
		photoButton1 = (PhotoButton) findViewById(R.id.photo_button_1);
		photoButton2 = (PhotoButton) findViewById(R.id.photo_button_2);
		photoButton3 = (PhotoButton) findViewById(R.id.photo_button_3);
		photoButton4 = (PhotoButton) findViewById(R.id.photo_button_4);
		photoButton5 = (PhotoButton) findViewById(R.id.photo_button_5);
		photoButton6 = (PhotoButton) findViewById(R.id.photo_button_6);
		photoButton7 = (PhotoButton) findViewById(R.id.photo_button_7);
		photoButton8 = (PhotoButton) findViewById(R.id.photo_button_8);
		photoButton9 = (PhotoButton) findViewById(R.id.photo_button_9);
		photoButton1.setOnClickListener(this);
		photoButton2.setOnClickListener(this);
		photoButton3.setOnClickListener(this);
		photoButton4.setOnClickListener(this);
		photoButton5.setOnClickListener(this);
		photoButton6.setOnClickListener(this);
		photoButton7.setOnClickListener(this);
		photoButton8.setOnClickListener(this);
		photoButton9.setOnClickListener(this);
		photoButtons.add(photoButton1);
		photoButtons.add(photoButton2);
		photoButtons.add(photoButton3);
		photoButtons.add(photoButton4);
		photoButtons.add(photoButton5);
		photoButtons.add(photoButton6);
		photoButtons.add(photoButton7);
		photoButtons.add(photoButton8);
		photoButtons.add(photoButton9);
		registerForContextMenu(photoButton1);
		registerForContextMenu(photoButton2);
		registerForContextMenu(photoButton3);
		registerForContextMenu(photoButton4);
		registerForContextMenu(photoButton5);
		registerForContextMenu(photoButton6);
		registerForContextMenu(photoButton7);
		registerForContextMenu(photoButton8);
		registerForContextMenu(photoButton9);
		faceLayout = (FrameLayout) findViewById(R.id.face_layout);
		faceSwitch = (ImageView) findViewById(R.id.face_switch);
		faceSwitch.setOnClickListener(this);
		facePager = (ViewPager) findViewById(R.id.face_pager);
		pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
		faceLayout.setVisibility(View.GONE);
		facePager.setOnPageChangeListener(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 匿名切换按钮
		anonymousIcon = (ImageView) findViewById(R.id.anonymous_icon);
		anonymousIcon.setOnClickListener(this);

		// 表情可分的页数
		int[] faceIds = SmileyManager.getResIds();
		// Ceiling division by 23: for example, 50 ids give 50 / 23 = 2 full pages, and the
		// remainder of 4 adds a third page.
		int pageCount = faceIds.length / 23;
		if (faceIds.length % 23 > 0)
			pageCount++;
		FacePagerAdapter adapter = new FacePagerAdapter(this, this);
		adapter.setPageCount(pageCount);
		pageIndicator.setSelectedColor(0xff6f8536);
		pageIndicator.setUnselectedColor(0xffafafaf);
		pageIndicator.setPageCount(pageCount);
		pageIndicator.setCurrentPage(0);
		facePager.setAdapter(adapter);
	}

	public static void launch(Activity activity) {
		// Clears any action left by an earlier launchWithTarget so this launch publishes a post;
		// targetId is left unchanged.
		action = "";
		Intent intent = new Intent(activity, CircleEditMoodActivity.class);
		activity.startActivity(intent);
	}

	public static void launchWithTarget(Activity activity, String actionType,
			String targetId) {
		// Written before startActivity so the new instance reads these values when publishing.
		CircleEditMoodActivity.targetId = targetId;
		CircleEditMoodActivity.action = actionType;
		Intent intent = new Intent(activity, CircleEditMoodActivity.class);
		activity.startActivity(intent);
	}

	// 取消选择照片
	private void removePhoto(String path) {
		// Rebuilds the grid: every slot is cleared, the first matching path is dropped, and the
		// remaining paths are laid out again from slot 0.
		resetPhotos();
		for (String pp : (ArrayList<String>) picPaths) {
			if (pp.equals(path)) {
				picPaths.remove(pp);
				// Leaving the for-each loop straight after the removal is required, because
				// continuing to iterate a list that was just modified would throw
				// ConcurrentModificationException.
				break;
			}
		}
		// removing=true because these paths are already in picPaths and must not be appended
		// again.
		addPhotos(picPaths, true);
	}

	/**
	 * Fills slots starting at photoCount and shows the slot after each filled one as the add
	 * button; photoCount + paths.size() must not exceed 9. For example, with photoCount 2 and
	 * three paths, slots 2 to 4 are filled, slot 5 is shown, and photoCount becomes 5, which shows
	 * the top extra row.
	 */
	final void addPhotos(ArrayList paths, boolean removing) {
		for (int i = 0; i < paths.size(); i++) {
			if (paths.size() > 3)
				moreLayoutTop.setVisibility(View.VISIBLE);
			if (paths.size() > 7)
				moreLayoutBottom.setVisibility(View.VISIBLE);
			String path = (String) paths.get(i);
			PhotoButton button = (PhotoButton) photoButtons.get(photoCount + i);
			button.setHasPhoto(true);
			button.setVisibility(View.VISIBLE);
			button.setPath(path);
			if (photoCount + i + 1 < 9) {
				((PhotoButton) photoButtons.get(photoCount + i + 1))
						.setVisibility(View.VISIBLE);
			}
			CoreApplication.displayImage(button, path,
					R.drawable.default_picture);
			if (!removing) {
				picPaths.add(path);
			}
		}
		photoCount += paths.size();
		if (photoCount > 3)
			moreLayoutTop.setVisibility(View.VISIBLE);
		if (photoCount > 7)
			moreLayoutBottom.setVisibility(View.VISIBLE);
		// With all nine slots filled, empty-slot taps no longer open the picture chooser.
		if (photoCount == 9)
			canAddPhoto = false;
	}

	private void toggleFace() {
		if (!faceShowing) {
			// The keyboard is hidden first, and the panel appears 200 ms later through run() so
			// the two do not overlap.
			if (inputMethodManager.isActive()) { // 键盘打开的状态下
				inputMethodManager.hideSoftInputFromWindow(
						contentEdit.getWindowToken(), 0);
			}
			// 延迟200毫秒,等键盘收起后再显示表情面板
			faceLayout.postDelayed(this, 200);
		} else {
			faceShowing = false;
			faceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears slot state only; callers are responsible for picPaths. Only the first slot stays
	 * visible, as the add button.
	 */
	private void resetPhotos() {
		photoCount = 0;
		canAddPhoto = true;
		for (PhotoButton b : (ArrayList<PhotoButton>) photoButtons) {
			b.setVisibility(View.INVISIBLE);
			b.setImageResource(R.drawable.photo_button_add);
			b.setHasPhoto(false);
		}
		moreLayoutTop.setVisibility(View.GONE);
		moreLayoutBottom.setVisibility(View.GONE);
		photoButton1.setVisibility(View.VISIBLE);
		photoButton1.setImageResource(R.drawable.photo_button_add);
	}

	/**
	 * Shown on back when there is text or a picture; the two listener classes handle the buttons
	 * labelled "no" and "cancel".
	 */
	private void showDiscardDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.back_check)).setNegativeButton(
				getString(R.string.no), new DiscardCancelListener(this))
				.setPositiveButton(getString(R.string.cancel),
						new DiscardConfirmListener(this));
		builder.create().show();
	}

	final void exitActivity() {
		// Calls the base back handling directly, skipping this class's own onBackPressed, so the
		// discard check is not repeated.
		super.onBackPressed();
	}

	@Override
	public void choosePhoto(boolean isCrop,String name) {
		// Builds a two-item menu, with id 1 for taking a photo and id 2 for the album;
		// ChoosePhotoListener handles the choice, and name becomes the title when not null.
		mIsChoosePhotoCrop = isCrop;
		Context c = getDialogContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		ActionMenuAdapter adapter = new ActionMenuAdapter(c);
		adapter.addItem(new ActionMenuItem(1, R.string.take_photo));
		adapter.addItem(new ActionMenuItem(2, R.string.album));
		builder.setAdapter(adapter, new ChoosePhotoListener(this));
		if (name != null) {
			builder.setTitle(name);
		}
		builder.create().show();
	}

	@Override
	public void dismissXProgressDialog() {
		super.dismissXProgressDialog();
		// Re-enables input once the progress dialog closes, undoing showXProgressDialog.
		inputEnabled = true;
		contentEdit.setFocusable(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 10) {
				// Request 10 returns chosen pictures whose ids are used as file paths; request 20
				// returns from the full view and may ask to delete the one shown.
				ArrayList list = (ArrayList) data.getSerializableExtra("pics");
				ArrayList paths = new ArrayList();
				for (NameObject no : (ArrayList<NameObject>) list) {
					paths.add(no.getId());
				}
				addPhotos(paths, false);
			} else if (requestCode == 20) {
				// The path to remove comes from the result extra; selectedPicPath is not used
				// here.
				if (data.getBooleanExtra("delete", false))
					removePhoto(data.getStringExtra("path"));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while a request is in progress; trimmed empty text with no pictures
		// exits without asking.
		if (inputEnabled) {
			if (TextUtils.isEmpty(contentEdit.getText().toString().trim())
					&& picPaths.size() <= 0) {
				exitActivity();
			} else {
				showDiscardDialog();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (inputEnabled) {
			if (v instanceof PhotoButton) {
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(
							contentEdit.getWindowToken(), 0);
				}
				faceShowing = false;
				faceLayout.setVisibility(View.GONE);
				PhotoButton button = (PhotoButton) v;
				// An empty slot opens the chooser only while fewer than nine pictures are
				// attached. A filled slot opens the full view at its slot index, and the result
				// comes back as request 20.
				if (!button.hasPhoto()) {
					if (canAddPhoto)
						choosePhoto(false, getString(R.string.select_head));
				} else {
					selectedPicPath = button.getPath();
					FullViewPictureActivity.startForDelete(this, picPaths,
							photoButtons.indexOf(button), 20);
				}
			} else if (v == faceSwitch) {
				toggleFace();
				// 内容区
			} else if (v == contentEdit) {
				faceShowing = false;
				faceLayout.setVisibility(View.GONE);
			} else if (v == anonymousIcon) {
				// Flips the flag and swaps the icon; the flag only changes the value of the first
				// argument sent with eventId57.
				if (isAnonymous) {
					anonymousIcon.setImageResource(R.drawable.cb_anonymous_n);
					isAnonymous = false;
				} else {
					anonymousIcon.setImageResource(R.drawable.cb_anonymous_s);
					isAnonymous = true;
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		addAndManageEventListener(EventCodes.eventId57);
		// Deletes copies left from an earlier session so the folder holds only pictures chosen
		// this time.
		if (picDir.exists()) {
			File f[] = picDir.listFiles();
			for (File fs : f) {
				fs.delete();
			}
		}
		picDir.mkdirs();
		initViews();

		// 注册广播接收器
		if (null == moodImageReceiver) {
			moodImageReceiver = new MoodImageReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("ACTION_IMAGEMOOD");
			this.registerReceiver(moodImageReceiver, intentFilter);
		}

	}

	@Override
	protected void onDestroy() {
		// The null check is needed because a successful comment has already unregistered and
		// cleared the receiver, and unregistering twice throws IllegalArgumentException.
		if (null != moodImageReceiver) {
			unregisterReceiver(moodImageReceiver);
			moodImageReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected View onCreateBackButton() {
		// Replaces the back button with a transparent text button labelled cancel.
		Button view = new Button(this);
		view.setText(R.string.cancel);
		view.setTextColor(getResources().getColor(R.color.text_orange));
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setTextSize(15);
		view.setSingleLine();
		view.setGravity(Gravity.CENTER);
		return view;
	}

	@Override
	protected RelativeLayout.LayoutParams onCreateBackButtonLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int margin = DensityUtils.dipToPixel(this, 8);
		params.topMargin = margin;
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		return params;
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int eventCode = event.getCode();
		// For example, with three pictures: publishing uploads picture 0 and sets the index to 1.
		// The first result starts upload 1 and the second starts upload 2. After the third result,
		// no upload remains and both id lists have size 3, so the publish request is sent.
		if (eventCode == CoreActions.UPLOAD_FILE) {
			String picid = (String) event.getValueAt(0);
			String thpicid = (String) event.getValueAt(1);
			uploadedPics.add(picid);
			uploadedThumbs.add(thpicid);
			if (picPaths.size() > uploadIndex) {
				pushEvent(CoreActions.UPLOAD_FILE, "4",
						picPaths.get(uploadIndex));
				uploadIndex++;
			}
			// Runs only after the last result, since both id lists must match picPaths in size.
			if (uploadedPics.size() == picPaths.size()
					&& uploadedThumbs.size() == picPaths.size()) {
				JSONArray json = new JSONArray();
				for (int i = 0; i < uploadedPics.size(); i++) {
					JSONObject j = new JSONObject();
					try {
						j.put("pic", uploadedPics.get(i));
						j.put("thumbpic", uploadedThumbs.get(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					json.put(j);
				}
				String info = contentEdit.getText().toString().trim();
				if (TextUtils.isEmpty(info)) {
					// Pictures may be published without text, so a fixed default caption stands in
					// here, whereas the text-only path rejects empty text.
					info = "分享了图片";
				}
				// For a comment, both branches send the same eventId62 request, and reviewInfo is
				// set on CircleMoodDetailsActivity before sending; anonymity only changes the
				// "1"/"0" flag of eventId57.
				if (isAnonymous) { // 匿名
					if ("isAddCommon".equals(action)) {
						CircleMoodDetailsActivity.reviewInfo = info;
						pushEvent(EventCodes.eventId62, targetId, null, info,
								json.toString());
					} else {
						pushEvent(EventCodes.eventId57, "1", info,
								json.toString());
					}
				} else { // 不匿名
					if ("isAddCommon".equals(action)) {
						CircleMoodDetailsActivity.reviewInfo = info;
						pushEvent(EventCodes.eventId62, targetId, null, info,
								json.toString());
					} else {
						pushEvent(EventCodes.eventId57, "0", info,
								json.toString());
					}
				}
			}
		} else if (eventCode == EventCodes.eventId57) {
			// The publish button becomes focusable again whatever the outcome; only success shows
			// the toast and closes the screen.
			publishView.setFocusable(true);
			if (event.isSuccess()) {
				ToastUtils.showToast(R.string.moods_success);
				finish();
			}
		} else if (eventCode == EventCodes.eventId62) {
			publishView.setFocusable(true);
			if (event.isSuccess()) { // 评论成功
				// The receiver is unregistered after a successful comment, or else in onDestroy.
				unregisterReceiver(moodImageReceiver);
				moodImageReceiver = null;
				// The returned CircleReview's photos are stored in a static field of
				// CircleMoodDetailsActivity before this screen closes.
				CircleReview review = (CircleReview) event
						.getValueAt(2);
				CircleMoodDetailsActivity.reviewPhotos = review.getPhotos();
				this.finish();
			}
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		ac.fullScreen = true;
		ac.leftButtonResId = R.string.edit_mood;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (inputEnabled) {
			Integer item = (Integer) parent.getItemAtPosition(position);
			// Item 0 acts as delete. If an ImageSpan ends at the cursor, the whole smiley text is
			// removed, for example the span at 2..6 when the cursor is at 6; otherwise one
			// character is removed. At cursor 0 nothing happens.
			if (item == 0) { // 优先删除图片
				int selection = contentEdit.getSelectionStart();
				if (selection > 0) {
					Editable e = contentEdit.getEditableText();
					ImageSpan[] spans = e.getSpans(0, contentEdit.length(),
							ImageSpan.class);
					boolean spanDeleted = false;
					for (ImageSpan span : spans) {
						int spanStart = e.getSpanStart(span);
						int spanEnd = e.getSpanEnd(span);
						if (spanEnd == selection) {
							e.delete(spanStart, spanEnd);
							spanDeleted = true;
							break;
						}
					}
					if (!spanDeleted) {
						e.delete(selection - 1, selection);
					}
					return;
				}
			} else {
				try {
					// The smiley's name text is covered by an ImageSpan of its drawable scaled to
					// 60%, so a 40x40 image gets 24x24 bounds.
					SpannableStringBuilder s = new SpannableStringBuilder(
							SmileyManager.getName(item));
					Drawable drawable = parent.getContext().getResources()
							.getDrawable(item);
					drawable.setBounds(
							0,
							0,
							(int) (drawable.getIntrinsicWidth() * 0.6),
							(int) (drawable.getIntrinsicHeight() * 0.6));
					ImageSpan span = new ImageSpan(drawable);
					s.setSpan(span, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					int index = contentEdit.getSelectionStart();
					Editable edit = contentEdit.getEditableText();
					// A negative cursor, or one at the end of the text, appends; any other
					// position inserts at the cursor.
					if (index < 0 || index >= edit.length()) {
						contentEdit.append(s);
					} else {
						edit.insert(index, s);
					}
				} catch (Exception e) {
					// A failed resource lookup is printed and the text is left unchanged.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int item) {
		pageIndicator.setCurrentPage(item);
	}

	@Override
	protected void onPictureChoosed(String path, String cropPath) {
		super.onPictureChoosed(path, cropPath);
		// Fills the next empty slot; the chooser only opens while canAddPhoto is true, so
		// photoCount is below 9 here.
		PhotoButton button = (PhotoButton) photoButtons.get(photoCount);
		button.setHasPhoto(true);
		if (photoCount + 1 < 9)
			((PhotoButton) photoButtons.get(photoCount + 1))
					.setVisibility(View.VISIBLE);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		button.setImageBitmap(BitmapFactory.decodeFile(path));
		// The copy is named by the current time in milliseconds, and its path, not the source
		// path, is what the slot keeps and what gets uploaded.
		File f = new File(picDir.getAbsolutePath() + File.separator
				+ System.currentTimeMillis() + ".jpg");
		FileUtils.copyFile(f.getAbsolutePath(), path);
		button.setPath(f.getAbsolutePath());
		picPaths.add(f.getAbsolutePath());

		photoCount++;
		if (photoCount > 3)
			moreLayoutTop.setVisibility(View.VISIBLE);
		if (photoCount > 7)
			moreLayoutBottom.setVisibility(View.VISIBLE);
		if (photoCount == 9)
			canAddPhoto = false;
	}

	@Override
	protected void onSetCropExtra(Intent i) {
		super.onSetCropExtra(i);
		// Requests a 1:1 square crop.
		i.putExtra("aspectX", 1);
		i.putExtra("aspectY", 1);
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		// With pictures attached, the upload chain is restarted from index 0 with cleared id
		// lists, and the final request is sent from onEventRunEnd. Without pictures, non-empty
		// text is sent at once: a comment carries no JSON, and a post sends "[]".
		if (inputEnabled) {
			faceShowing = false;
			faceLayout.setVisibility(View.GONE);
			if (picPaths.size() > 0) {
				uploadedPics.clear();
				uploadedThumbs.clear();
				uploadIndex = 0;
				pushEvent(CoreActions.UPLOAD_FILE, "4",
						picPaths.get(0));
				uploadIndex++;
			}

			if (picPaths.size() == 0) {
				String info = contentEdit.getText().toString().trim();
				if (!TextUtils.isEmpty(info)) {
					if (isAnonymous) {
						if ("isAddCommon".equals(action)) {
							CircleMoodDetailsActivity.reviewInfo = info;
							pushEvent(EventCodes.eventId62, targetId, null,
									info);
						} else {
							pushEvent(EventCodes.eventId57, "1", info, "[]");
						}
					} else {
						if ("isAddCommon".equals(action)) {
							CircleMoodDetailsActivity.reviewInfo = info;
							pushEvent(EventCodes.eventId62, targetId, null,
									info);
						} else {
							pushEvent(EventCodes.eventId57, "0", info, "[]");
						}
					}
				} else {
					ToastUtils.showToast(R.string.mood_content_no_empty);
				}
			}
			// Kept so the result handlers can make the button focusable again.
			publishView = v;
			publishView.setFocusable(false);
		}
	}

	@Override
	public void run() {
		// Runs from the delayed post in toggleFace.
		faceShowing = true;
		faceLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showXProgressDialog() {
		super.showXProgressDialog();
		// Blocks the handlers and editing while a request shows progress.
		inputEnabled = false;
		contentEdit.setFocusable(false);
	}
}
