/*
 * Shows one of three panes inside this view at a time: a strip of picked images with camera and
 * gallery buttons, a paged emoji grid, or a voice recording panel. Each show method first calls
 * resetPopup, which hides the keyboard and detaches the attached pane. It then inflates its own
 * pane once, caches it in a field and attaches it. Image paths are kept in imagePaths, with one
 * item view per path in imageContainer, and additions and delete taps notify the count callback
 * when one is set. The recording callbacks and resetRecord use the views that showAudioPanel
 * finds.
 */
package com.garbenor.fangli.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.chat.SmileyManager;
import com.garbenor.view.BaseEditView;
import com.garbenor.view.PageIndicator;
import com.garbenor.view.SquareImageView;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class MEditView1 extends BaseEditView implements
		AdapterView.OnItemClickListener, AudioRecordCallback,
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Paths in the order they were added; getImagePaths hands out this same list, so callers see
	 * later changes.
	 */
	private ArrayList imagePaths;  //选中图片的路径
	/**
	 * Grows by one on each successful addImage and is not lowered by removals, reset or
	 * clearImages; it bounds the first search range of findEmptyIndex.
	 */
	private int imageCount;  
	private View topView;
	private View popupView;
	private Context context;
	private TextView statusText;
	private ImageView reRecordView;  //重新录制
	private ImageView deleteView;
	private View recordButton;
	private MAudioView audioView; //语音播放的view
	private KeyboardStateListener recordListener;
	private OnMediaPickListener listener;
	private OnMediaCountListener callback;

	private View emojiView;
	private ViewPager viewPager = null;
	private PageIndicator pageIndicator = null;
	/**
	 * Emoji spans are appended here and hideKeyboard uses its window token; when it is the same
	 * object as editText, the emoji panel and emoji taps only show a toast.
	 */
	private EditText inputEditText;

	private LinearLayout imageContainer;
	/**
	 * Limit checked before the camera and gallery buttons open a picker; 0 turns the check off.
	 */
	private int maxCount = 9;

	protected SparseIntArray resourceMap = new SparseIntArray();

	private EditText editText;

	public MEditView1(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		initImagePaths();
	}

	public MEditView1(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		initImagePaths();
	}

	// 查找图片容器中第一个空位，找不到时扩大范围继续查找
	private int findEmptyIndex(int end, int count) {
		// With children at indexes 0 to 2 and count 3, indexes 0, 1 and 2 are occupied and 3
		// returns null, so the new item goes at the end; popupView and imageContainer are inflated
		// here if no show method has run yet.
		for (; end <= count; end++) {
			if (this.popupView == null)
				this.popupView = LayoutInflater.from(this.context).inflate(
						R.layout.x_image_viewer, null);
			if (this.imageContainer == null) {
				this.imageContainer = ((LinearLayout) this.popupView
						.findViewById(R.id.bgll));
			}
			if (this.imageContainer.getChildAt(end) == null)
				return end;
		}
		end = findEmptyIndex(count + 1, count * 2);
		return end;
	}

	private void updateVolumeIcon(double decibel, View recordButton) {
		// Bands of 5 dB pick the icon: 32 dB falls in the 30 band and gets ic_volume2_a; below 10
		// dB the current background is left as it is.
		if (decibel >= 40.0D)
			recordButton.setBackgroundResource(R.drawable.ic_volume3_a);
		else if (decibel >= 35.0D)
			recordButton.setBackgroundResource(R.drawable.ic_volume3_a);
		else if (decibel >= 30.0D)
			recordButton.setBackgroundResource(R.drawable.ic_volume2_a);
		else if (decibel >= 25.0D)
			recordButton.setBackgroundResource(R.drawable.ic_volume2_a);
		else if (decibel >= 20.0D)
			recordButton.setBackgroundResource(R.drawable.ic_volume1_a);
		else if (decibel >= 15.0D)
			recordButton.setBackgroundResource(R.drawable.ic_volume1_a);
		else if (decibel >= 10.0D)
			recordButton.setBackgroundResource(R.drawable.ic_volume);
	}

	private String getResString(int resId) {
		return context.getString(resId);
	}

	/**
	 * Finds the first item whose tag equals label, which addImage set to the image path, and
	 * removes both that view and the path; returns false when no item matches.
	 */
	private boolean removeImage(String label) {
		boolean removed = false;
		for (int i = 0; i < this.imageContainer.getChildCount()
				&& this.imageContainer != null; i++) {
			View childAt = this.imageContainer.getChildAt(i);
			if (childAt == null)
				continue;

			if (((String) childAt.getTag()).equals(label)) {
				this.imageContainer.removeViewAt(i);
				this.imagePaths.remove(label);
				removed = true;
				break;
			}
		}
		return removed;
	}

	private void initImagePaths() {
		this.imagePaths = new ArrayList();
	}

	private void resetPopup() {
		setVisibility(View.VISIBLE); //显示
		hideKeyboard();   //隐藏键盘
		// Detaching rather than discarding lets each show method reattach its cached pane, and
		// keeps a single pane visible at a time.
		removeAllViews();  //移除布局
	}

	/**
	 * Returns the recording panel to idle: the record listener gets false, audioView deletes the
	 * recording, delete and re-record go INVISIBLE so the layout keeps their space, and the hint
	 * text and idle microphone icon come back.
	 */
	final void resetRecord() {
		if (this.recordListener != null)
			this.recordListener.onRecordStateChanged(false);
		this.audioView.deleteRecord(); //刪除語音
		this.deleteView.setVisibility(View.INVISIBLE);//刪除
		this.reRecordView.setVisibility(View.INVISIBLE); //重新
		this.statusText.setText(getResString(R.string.chat_recoder_hint));
		this.recordButton.setBackground(context.getResources().getDrawable(
				R.drawable.ic_volume));
	}

	private void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setMessage(getResString(R.string.delete_audio_confirm));
		// DeleteAudioClickListener receives this view and handles the confirm; the null negative
		// listener just dismisses the dialog.
		builder.setPositiveButton(getResString(R.string.ok),
				new DeleteAudioClickListener(this));
		builder.setNegativeButton(getResString(R.string.cancel), null);
		builder.create().show();
	}

	@Override
	public void onStart() {
		Log.i("record1", "beginRecord");
		this.recordButton.setBackground(context.getResources().getDrawable(
				R.drawable.ic_volume));
		this.statusText.setText(getResString(R.string.listening));
		// GONE here, unlike the INVISIBLE used by resetRecord, takes delete and re-record out of
		// the layout while listening.
		this.deleteView.setVisibility(View.GONE);
		this.reRecordView.setVisibility(View.GONE);
	}

	@Override
	public void onVolumeChanged(double decibel) {

		Log.i("record1", "DecChange");
		updateVolumeIcon(decibel, this.recordButton);
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setEditText(EditText paramEditText) {
		this.editText = paramEditText;
	}

	public void setListener(OnMediaPickListener paramOnMediaPickListener) {
		this.listener = paramOnMediaPickListener;
	}

	public void setCallback(OnMediaCountListener paramOnMediaCountListener) {
		this.callback = paramOnMediaCountListener;
	}

	public void setRecordListener(
			KeyboardStateListener paramKeyboardStateListener) {
		this.recordListener = paramKeyboardStateListener;
	}

	public void showImages(String paramString) {
		// On the first call the pane is inflated, wired and seeded with paramString if no path is
		// stored yet; on later calls the cached pane is reattached and paramString is not added.
		resetPopup();
		TextView localTextView;
		if (this.popupView == null) {
			this.popupView = LayoutInflater.from(this.context).inflate(
					R.layout.x_image_viewer, null);
			localTextView = (TextView) this.popupView
					.findViewById(R.id.idr_tip);
			this.popupView.findViewById(R.id.camera_bt).setOnClickListener(
					this);
			this.popupView.findViewById(R.id.picture_bt).setOnClickListener(
					this);
			this.imageContainer = ((LinearLayout) this.popupView
					.findViewById(R.id.bgll));
			this.popupView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			if (this.imagePaths.size() == 0)
				addImage(paramString);
			// The hint takes maxCount at inflation time, so a later setMaxCount does not change
			// the text shown.
			localTextView.setText(this.context.getString(
					R.string.text_add_more_image_hint, this.maxCount));
		}
		setVisibility(View.VISIBLE);
		addView(this.popupView);
	}

	@Override
	public void onStop() {
		Log.i("record1", "finishRecord");
		if (this.recordListener != null)
			this.recordListener.onRecordStateChanged(true);
		// Recording finished: the listener gets true, the live volume background is cleared and
		// delete and re-record become available.
		this.recordButton.setBackground(null);
		this.statusText.setText(getResString(R.string.record_description));
		this.deleteView.setVisibility(View.VISIBLE);
		this.reRecordView.setVisibility(View.VISIBLE);
	}

	public void setInputEditText(EditText editText) {
		if (editText != null)
			this.inputEditText = editText;
	}

	public void addImage(String imagepath) {
		File file = new File(imagepath);
		// A path with no file behind it adds nothing and does not notify the callback.
		if (file.exists()) {
			View itemView = LayoutInflater.from(this.context).inflate(
					R.layout.item_oneormore_bimp, null);
			SquareImageView imageView = (SquareImageView) itemView
					.findViewById(R.id.oneormore_bimp);
			ImageView deleteButton = (ImageView) itemView
					.findViewById(R.id.item_grida_image);
			// The count passed is imageCount before the increment; for the first image on an empty
			// container this yields index 0.
			int position = findEmptyIndex(0, this.imageCount++);

			this.imagePaths.add(imagepath);
			// Both the delete button and the item carry the path as tag: onClick reads it from the
			// button and removeImage matches it on the item.
			deleteButton.setTag(imagepath);
			itemView.setTag(imagepath);

			deleteButton.setOnClickListener(this);
			CoreApplication.displayImage(imageView, imagepath, R.drawable.default_pic_126);
			this.imageContainer.addView(itemView, position);

			if (this.callback != null)
				this.callback.onImagesChanged(getImagePaths());
		}

	}

	@Override
	public void onPause() {
		Log.i("record1", "playAudio");
		this.statusText.setText(getResString(R.string.text_playing));

	}

	@Override
	public void onResume() {
		Log.i("record1", "stopAudioPlay");
		this.deleteView.setVisibility(View.VISIBLE);
		this.reRecordView.setVisibility(View.VISIBLE);
		this.statusText.setText(getResString(R.string.record_description));
	}

	/**
	 * Restores the idle hint and icon like resetRecord, but does not call deleteRecord and uses
	 * GONE for the two buttons.
	 */
	@Override
	public void onCancel() {
		if (this.recordListener != null)
			this.recordListener.onRecordStateChanged(false);
		this.recordButton.setBackground(context.getResources().getDrawable(
				R.drawable.ic_volume));
		this.statusText.setText(getResString(R.string.chat_recoder_hint));
		this.deleteView.setVisibility(View.GONE);
		this.reRecordView.setVisibility(View.GONE);

	}

	@Override
	public void onComplete() {
		Log.i("record1", "reRecord");
		resetRecord();

	}

	/**
	 * Same pane as showImages, without seeding a first image.
	 */
	public void showPhotoPopup() {
		resetPopup();
		if (this.popupView == null) {
			this.popupView = LayoutInflater.from(this.context).inflate(
					R.layout.x_image_viewer, null);
			TextView tip = (TextView) this.popupView
					.findViewById(R.id.idr_tip);
			this.popupView.findViewById(R.id.camera_bt).setOnClickListener(
					this);
			this.popupView.findViewById(R.id.picture_bt).setOnClickListener(
					this);
			this.imageContainer = ((LinearLayout) this.popupView
					.findViewById(R.id.bgll));
			this.popupView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

			tip.setText(this.context.getString(R.string.text_add_more_image_hint, maxCount));
		}
		setVisibility(View.VISIBLE);
		addView(this.popupView);
	}

	public void showEmojiPanel() {
		if ((this.editText != null) && (this.editText == this.inputEditText)) {
			ToastUtils.showToast(R.string.emoji_disable_message);
		} else {
			resetPopup();
			if (this.emojiView == null) {
				this.emojiView = LayoutInflater.from(this.context).inflate(
						R.layout.x_panel_emojicon, null);
				this.viewPager = ((ViewPager) this.emojiView
						.findViewById(R.id.vPager));
				this.pageIndicator = ((PageIndicator) this.emojiView
						.findViewById(R.id.indicator_emoji));
				this.viewPager.setOnPageChangeListener(this);
				int[] resIds = SmileyManager.getResIds();
				// 每页23个表情
				int pageCount = resIds.length / 23;
				// Ceiling division: 50 icons give 50 / 23 = 2 full pages plus a remainder of 4, so
				// 3 pages.
				if (resIds.length % 23 > 0)
					pageCount++;
				// The adapter and pager are built once; later calls only reattach emojiView, so
				// pageCount reflects the icons present at first display.
				EmojiPagerAdapter adapter = new EmojiPagerAdapter(this,context);
				adapter.setPageCount(pageCount);
				this.pageIndicator.setSelectedColor(-9468618);
				this.pageIndicator.setNormalColor(-5263441);
				this.pageIndicator.setPageCount(pageCount);
				this.pageIndicator.setCurrentPage(0);
				this.viewPager.setAdapter(adapter);
			}
			addView(this.emojiView);
			setVisibility(View.VISIBLE);
		}

	}

	public void showAudioPanel() {

		resetPopup();
		// Views found here are kept in fields that the recording callbacks, resetRecord and
		// onClick use, so they exist only after this first call.
		if (topView == null) {
			topView = LayoutInflater.from(context).inflate(
					R.layout.item_panel, null);
			statusText = (TextView) topView.findViewById(R.id.touch_to_record);
			reRecordView = (ImageView) topView
					.findViewById(R.id.chatting_recording_cancel_imgbtn);
			deleteView = (ImageView) topView
					.findViewById(R.id.chatting_recording_play_imgbtn);
			recordButton = topView.findViewById(R.id.chatting_recording_img);
			audioView = (MAudioView) topView
					.findViewById(R.id.chatting_recording_mica_img);
			audioView.setListener(this);
			reRecordView.setOnClickListener(this);
			reRecordView.setVisibility(View.INVISIBLE);
			deleteView.setOnClickListener(this);
			deleteView.setVisibility(View.INVISIBLE);
			statusText.setText(context.getString(R.string.chat_recoder_hint));
			topView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}

		addView(topView);
		setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		// Uses the window token of inputEditText, so setInputEditText must have supplied one
		// before any show method runs.
		if (inputMethodManager.isActive())
			inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
	}

	public void stopAudio() {
		if (audioView != null)
			audioView.refreshPlayback(false);
	}

	public String getAudioPath() {
		// Null until the audio panel has been shown; otherwise the path comes from
		// audioView.saveRecording.
		String path = null;
		if (audioView == null)
			return path;
		path = audioView.saveRecording();
		return path;
	}

	public long getAudioDuration() {
		long duration = 0L;
		if (audioView == null)
			return duration;
		duration = audioView.getDuration();
		return duration;
	}

	public ArrayList getImagePaths() {
		return this.imagePaths;
	}

	public void reset() {
		// The callback is cleared before the list is emptied, so unlike clearImages no listener
		// hears about it; audioView is released rather than having its recording cancelled.
		this.callback = null;
		if (this.imagePaths != null)
			this.imagePaths.clear();
		if (this.audioView != null)
			this.audioView.release();
		if (this.imageContainer != null)
			this.imageContainer.removeAllViews();
	}

	@Override
	public void onClick(View view) {

		// Delete and re-record are matched by identity, the picker buttons and per-item delete
		// buttons by id, since every inflated item shares the item_grida_image id.
		if (view == deleteView) {
			showDeleteDialog();
		} else if (view.getId() == R.id.picture_bt) {
			// With maxCount 9 and nine stored paths the toast is shown and no picker opens;
			// maxCount 0 never blocks.
			if (imagePaths.size() >= maxCount && maxCount != 0) {
				ToastUtils
						.showToast(getResString(R.string.voice_support_attachment_count));
			} else if (listener != null)
				listener.onPickPicture();
		} else if (view.getId() == R.id.camera_bt) {
			if (imagePaths.size() >= maxCount && maxCount != 0) {
				ToastUtils
						.showToast(getResString(R.string.voice_support_attachment_count));
			} else if (listener != null) {
				listener.onTakePicture(false);
			}
		} else if (view.getId() == R.id.item_grida_image) {
			String imagePath = (String) view.getTag();
			if (this.imageContainer == null) {
				this.imageContainer = ((LinearLayout) this.popupView
						.findViewById(R.id.bgll));
			}
			// The image is removed first; the callback is told only when one is set.
			if ((removeImage(imagePath) && this.callback != null))
				this.callback.onImagesChanged(getImagePaths());
		} else if (view == reRecordView) {
			resetRecord();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if ((this.editText != null) && (this.editText == this.inputEditText)) {
			ToastUtils.showToast(R.string.emoji_disable_message);
		} else {
			Integer selectIcon = (Integer) adapterView.getItemAtPosition(position);
			// Item value 0 is the delete key; any other value is a drawable resource id.
			if (selectIcon.intValue() == 0) {
				// Backspace from the caret: if an ImageSpan ends exactly there, its whole range is
				// removed so an emoji goes in one step; otherwise one character is deleted. At
				// position 0 nothing happens.
				int selEnd = this.inputEditText.getSelectionStart();
				if (selEnd > 0) {
					boolean b = false;
					Editable editable = this.inputEditText.getEditableText();
					ImageSpan[] spans = (ImageSpan[]) editable.getSpans(0, this.inputEditText.length(),ImageSpan.class);
					for (ImageSpan localImageSpan : spans) {
						int startPosition = editable.getSpanStart(localImageSpan);
						int endPosition = editable.getSpanEnd(localImageSpan);
						if (endPosition != selEnd)
							continue;
						editable.delete(startPosition, endPosition);
						b = true;
						break;
					}
					if (!b) {
						editable.delete(selEnd - 1, selEnd);
					}
				}
			} else {
				try {
					SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(SmileyManager.getName(selectIcon.intValue()));
					Drawable drawable = adapterView.getContext().getResources().getDrawable(selectIcon.intValue());
					// Scales the emoji to 60 percent of its natural size, so 100 x 80 pixels
					// become 60 x 48.
					drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (0.6 * drawable.getIntrinsicHeight()));
					spannableStringBuilder.setSpan(new ImageSpan(drawable), 0,
							spannableStringBuilder.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					// The span covers the emoji name text, so the name stays in the text while the
					// image is shown; a failure above is printed and nothing is appended.
					this.inputEditText.append(spannableStringBuilder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.pageIndicator.setCurrentPage(position);

	}

	public void clearImages() {
		// Empties the list, passes the now-empty list to the callback, cancels any recording and
		// removes all image items; imageCount keeps its value.
		this.imagePaths.clear();
		if (this.callback != null) {
			this.callback.onImagesChanged(imagePaths);
		}
		if (this.audioView != null) {
			this.audioView.cancelRecord();
		}
		if (this.imageContainer != null)
			this.imageContainer.removeAllViews();
	}

}
