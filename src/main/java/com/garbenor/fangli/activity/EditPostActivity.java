/*
 * Screen for writing a post with a title, body text, a subject and attached pictures or an audio
 * recording. initViews binds the fields, length counters, the subject list from the static
 * subjects list and the MEditView1 media panel. Tapping the title-bar send button validates the
 * input, then submit builds one TaskState per image and audio file plus a WorkDetail and hands
 * them to CommentManager.sendPost. Upload progress arrives as eventId102 and the result as
 * eventId96 through onEventRunEnd. The submitted flag blocks a second send until the result comes.
 * Back, either the key or the title button, goes through a yes/no exit dialog.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.CommentManager;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.LabelItem;
import com.garbenor.fangli.modle.TaskState;
import com.garbenor.fangli.modle.WorkDetail;
import com.garbenor.fangli.view.KeyboardStateListener;
import com.garbenor.fangli.view.MEditView1;
import com.garbenor.fangli.view.OnMediaCountListener;
import com.garbenor.fangli.view.OnMediaPickListener;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditPostActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener, OnMediaPickListener, OnMediaCountListener, KeyboardStateListener{
	private EditText titleEdit;

	private EditText contentEdit;

	private TextView submitButton;

	private MEditView1 mediaEditView;
	/**
	 * True from submit until the eventId96 result arrives. While true it blocks another send and
	 * switches the exit dialog's texts.
	 */
	private boolean submitted = false;

	/**
	 * Static, so every instance of this screen shares it. Its value is passed unchanged to
	 * sendPost.
	 */
	private static int courseType;

	private ImageView pictureButton;

	private ImageView videoButton;

	private ImageView clearButton;

	private EditPostTypeAdapter subjectAdapter;
	private InputMethodManager inputMethodManager;

	private TextView countView;

	private TextView tipView;

	private TextView titleCounter;

	private TextView subjectTextView;
	/**
	 * Static list shared by every instance; this class only reads it. Its positions are the ones
	 * the subject list rows and selectedIndex refer to.
	 */
	private static List subjects = new ArrayList();
	private ListView subjectListView;

	/**
	 * -1 means no subject row has been tapped. validateInput refuses to send until onItemClick
	 * sets this.
	 */
	private int selectedIndex = -1;
	/**
	 * Preset to the first subject's id, but validateInput still requires selectedIndex to be set
	 * too.
	 */
	private String selectedSubjectId = null;

	private View progressView;
	private TextView progressCounter;

	// 初始化
	private void initViews() {
		// 初始笔记标题和正文的编辑框
		titleEdit = (EditText) findViewById(R.id.title_edit);
		contentEdit = (EditText) findViewById(R.id.content_edit);
		subjectTextView = (TextView) findViewById(R.id.subject_text);
		countView = (TextView) findViewById(R.id.edit_post_picture_count);
		tipView = (TextView) findViewById(R.id.edit_post_tip_view);
		titleCounter = (TextView) findViewById(R.id.post_title_counter);

		// 初始化编辑笔记的配图，笔记语音，添加照片，删除笔记内容编辑框
		clearButton = (ImageView) findViewById(R.id.edit_post_mic_clear);
		videoButton = (ImageView) findViewById(R.id.post_edit_video);
		pictureButton = (ImageView) findViewById(R.id.post_edit_picture);
		// 给测字符长度用的
		bindCounter(titleEdit, titleCounter, 18, this);
		// The body is limited to 1000 characters and has no counter view, hence the null.
		bindCounter(contentEdit, null, 1000, this);
		// 设置全部的点击监听事件
		clearButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
		subjectTextView.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		// 外接的EditBox
		mediaEditView = (MEditView1) findViewById(R.id.post_edit_layout);
		// 输入框的焦点和点击事件
		titleEdit.setOnFocusChangeListener(this);
		contentEdit.setOnFocusChangeListener(this);
		mediaEditView.setInputEditText(titleEdit);
		titleEdit.setOnClickListener(this);
		contentEdit.setOnClickListener(this);
		// 给科目框设置适配器和点击事件
		subjectListView = (ListView) findViewById(R.id.subject_list);
		subjectAdapter = new EditPostTypeAdapter(this);
		subjectListView.setAdapter(subjectAdapter);
		subjectListView.setOnItemClickListener(this);
		// The adapter is filled from the static list here, so its row positions match indexes into
		// subjects.
		subjectAdapter.replaceAll(subjects);
		subjectListView.setDivider(getResources().getDrawable(R.drawable.separate_line));
		// The list starts hidden. Tapping subjectTextView toggles it, and any other click hides
		// it.
		subjectListView.setVisibility(View.GONE);
		// 科目列表不为空时，默认取第一个科目的id
		if (subjects != null && subjects.size() > 0) {
			// Only the id is preset here. selectedIndex stays -1, so the user must still tap a
			// subject.
			selectedSubjectId = ((LabelItem)subjects.get(0)).getId();
		}
		// 初始化发送进度视图
		progressView = findViewById(R.id.common_progress);
		progressCounter = (TextView) findViewById(R.id.edit_post_progress_count);
		progressView.setVisibility(View.GONE);
		// 更新选择科目
		updateSelectedSubject();

		initMediaEditor();
	}

	@SuppressLint("InlinedApi")
	private void initMediaEditor() {
		mediaEditView.setListener(this);
		mediaEditView.setVisibility(View.VISIBLE);
		// getStringExtra returns null when the intent has no "filename" extra. Whatever it returns
		// goes straight to the panel.
		mediaEditView.showImages(getIntent().getStringExtra("filename"));
		mediaEditView.setCallback(this);
	
	}

	/**
	 * Clears the panel's media and points its input back at the title field.
	 */
	private void resetMediaToTitle() {
		mediaEditView.reset();
		mediaEditView.setEditText(titleEdit);
	}

	private void switchToContent() {
		mediaEditView.showAudioPanel();
		mediaEditView.setRecordListener(this);
	}

	@Override
	public void onRecordStateChanged(boolean focused) {
		tipView.setVisibility(focused ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * A null panel reads as "no audio", which validateInput and submit treat the same as nothing
	 * recorded.
	 */
	private String getAudioPath() {
		return mediaEditView == null ? null : mediaEditView.getAudioPath();
	}

	private ArrayList getImagePaths() {
		return mediaEditView == null ? new ArrayList() : mediaEditView.getImagePaths();
	}

	/**
	 * The keyboard is hidden before the dialog appears. The message and button text depend on
	 * whether a send is in flight.
	 */
	private void confirmExit() {
		mediaEditView.hideKeyboard();
		EditPostExitListener listener = new EditPostExitListener(this);
		showYesNoDialog(submitted ? 
				R.string.app_post_exit_message_submitted : R.string.app_post_exit_message, submitted ?
						R.string.edit_close : R.string.edit_cancle, listener);
	}

	/**
	 * 显示质疑信息。
	 * <br>第一个参数       要显示的内容。
	 * <br>第二个参数       确定按钮上显示的内容。
	 * <br>第三个参数       取消按钮上显示的内容。
	 * <br>第四个参数       点击按钮之后的监听事件。
	 */
	private void showConfirmDialog(boolean succeeded) {
		// Only onEventRunEnd calls this, and only after a failed send, so in practice the
		// submit-side strings are shown.
		showYesNoDialog(succeeded ? R.string.edit_post_confirm_save_message : R.string.edit_post_confirm_submit_message,
				succeeded ? R.string.edit_post_confirm_save : R.string.edit_post_confirm_submit
				, succeeded ? R.string.edit_post_cancle_save : R.string.edit_post_cancle_submit, new EditPostSaveListener(this, succeeded));
	}

	/**
	 * 验证输入数据
	 */
	private boolean validateInput() {
		// Checks run in order: a non-blank title first, then at least one of audio, images or body
		// text, then a chosen subject. The first failure shows its toast and returns false. trim
		// makes whitespace-only input count as empty.
		boolean valid = false;
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		
		if (title == null || title.equals("")) {
			ToastUtils.showToast(R.string.detail_reply_no_content);
			return false;
		}
		
		if (getAudioPath() == null && getImagePaths().size() == 0 && (content == null || content.equals(""))){
			ToastUtils.showToast(R.string.post_insuffient_data);
			return false;
		}
		
		// Both values are needed: the id alone is preset in initViews, but the index is set only
		// by tapping a row.
		if (selectedSubjectId != null && selectedIndex != -1) {
			valid = true;
		} else {
			ToastUtils.showToast(R.string.please_choose_subject);
			valid = false;
		}
		return valid;
	}

	// 录音时长换算为秒，余数超过500毫秒时进一
	private int getDurationSeconds() {
		// For example, 2600 ms gives 2 seconds plus a remainder of 600, which rounds up to 3. 2500
		// ms stays 2, because the remainder must be over 500.
		int duration = 0;
		if (mediaEditView != null) {
			long millis = mediaEditView.getAudioDuration();
			
			duration = (int) millis / 1000;
			
			long remainder = millis % 1000;
			
			if (remainder > 500){
				duration++;
			}
		}
		return duration;
	}

	/**
	 * With an adapter present and no row chosen, the method returns before touching the label. The
	 * hint text is therefore set only when subjectAdapter is null.
	 */
	private void updateSelectedSubject() {
		int index = subjectAdapter != null ? selectedIndex : -1;
		
		if (subjectAdapter != null) {
			if (subjects != null && subjects.size() > 0 && index >= 0) {
				selectedSubjectId = ((LabelItem)subjects.get(index)).getId();
			} else {
				return;
			}
		}
		if (subjectAdapter != null && index >= 0) {
			subjectTextView.setText(((LabelItem)subjects.get(index)).getName());
		} else {
			subjectTextView.setText(getResources().getString(R.string.app_tags_hint));
				
		}
	}

	private void submit(){
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		
		List labels = new ArrayList();
		TaskState ts;
		ArrayList imggList = getImagePaths();
		// Each image becomes a TaskState with count 1 and state 1, with its path as both label and
		// tag. Images are added before the audio, so any audio entry comes last.
		for (Object path : imggList){
			ts = new TaskState();
			ts.setCount(1);
			ts.setState(1);
			ts.setLabel((String) path);
			ts.setTag((String) path);
			labels.add(ts);
		}
		String audioPath = getAudioPath();
		
		// The audio file, when present, gets count 0 and state 0, with its path as both label and
		// tag.
		if (audioPath != null) {
			ts = new TaskState();
			ts.setCount(0);
			ts.setState(0);
			ts.setLabel(audioPath);
			ts.setTag(audioPath);
			labels.add(ts);
		}
		
		WorkDetail detail = new WorkDetail();
		// The selected subject id is carried in the author field of WorkDetail.
		detail.setAuthor(selectedSubjectId);
		detail.setTitle(title);
		detail.setContent(content);
		detail.setIsKnow("1");
		// The recording length is sent as a string of whole seconds, rounded as in
		// getDurationSeconds.
		detail.setAudioTime(String.valueOf(getDurationSeconds()));
		CommentManager.getInstance().sendPost(labels, detail, courseType);
		
		// Set after sendPost returns. It stays true until onEventRunEnd receives eventId96.
		submitted = true;
		submitButton.setText(R.string.posting_message);
	}
	
	final void submitWithProgress() {
		submit();
		// The progress view is shown after the send starts. eventId102 fills its counter and
		// eventId96 hides it.
		progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPickPicture() {
		launchPictureChoose();
	}
	
	@Override
	public void onImagesChanged(ArrayList m) {
		updateCount(m);
	}

	private void updateCount(ArrayList m) {
		// The count badge is hidden for a null or empty list. Otherwise it shows the number of
		// images.
		if (m == null || m.size() == 0) {
			countView.setVisibility(View.GONE);
		} else {
			this.countView.setVisibility(View.VISIBLE);
			this.countView.setText("" + m.size());
		}
	}

	public void bindCounter(EditText editText, final TextView counter, final int max, Context context){
		// Each field gets its own PostLengthWatcher with its limit and counter view; the counter
		// may be null.
		editText.addTextChangedListener(new PostLengthWatcher(this, editText, counter, max));
	}

	@Override
	public void onTakePicture(boolean select) {
		launchCamera(select);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean taken = true;
		
		// Only the release of Back is caught. Returning true for it keeps the default handling
		// from acting, so Back opens the exit dialog instead of closing the screen directly. Every
		// other event, including the Back press itself, goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
			confirmExit();
		}else{
			taken = super.dispatchKeyEvent(event);
		}
		
		return taken;
	}

	@Override
	public void onClick(View v) {
		// Any click other than the subject label closes the subject list first.
		if (v != subjectTextView) {
			subjectListView.setVisibility(View.GONE);
		}
		if (v == subjectTextView) {
			// The list toggles between VISIBLE and INVISIBLE. showSubjectList runs only when
			// subjectListView is null.
			if (subjectListView != null && subjectListView.getVisibility() == View.VISIBLE) {
				subjectListView.setVisibility(View.INVISIBLE);
			} else if (subjectListView != null && subjectListView.getVisibility() != View.VISIBLE) {
				subjectListView.setVisibility(View.VISIBLE);
			} else {
				showSubjectList();
			}
		} else if (v == titleEdit) {
			// Tapping a text field hides the media panel and makes that field the panel's input
			// target.
			mediaEditView.setVisibility(View.GONE);
			mediaEditView.setInputEditText(titleEdit);
		} else if (v == contentEdit) {
			mediaEditView.setInputEditText(contentEdit);
			mediaEditView.setVisibility(View.GONE);
		} else if (v == pictureButton) {
			// Re-running initMediaEditor shows the panel again and reloads images from the
			// intent's "filename" extra.
			initMediaEditor();
		} else if (v == videoButton) {
			switchToContent();
		} else if (v == clearButton) {
			resetMediaToTitle();
		}else if (v == mButtonBack){
			confirmExit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("ACTIVITY", getClass().getName());
		// This title-bar button is the send button. Its taps arrive in onTitleRightButtonClicked.
		submitButton = (TextView) addTextButtonInTitleRight(R.string.topic_send);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();

		// 监听帖子发送结果和上传进度
		addAndManageEventListener(EventCodes.eventId96);
		addAndManageEventListener(EventCodes.eventId102);
	}
	
	/**
	 * 显示科目选择。
	 */
	private void showSubjectList() {
		// When the list view is not yet bound, it is built, filled from subjects (or a toast is
		// shown if subjects is empty) and left INVISIBLE.
		if (subjectListView == null) {
			subjectListView = (ListView) findViewById(R.id.subject_list);
			subjectAdapter = new EditPostTypeAdapter(this);
			subjectListView.setAdapter(subjectAdapter);
			subjectListView.setOnItemClickListener(this);
			if (subjects != null && subjects.size() > 0) {
				subjectAdapter.replaceAll(subjects);
			} else {
				ToastUtils.showToast("科目为空");
			}
			subjectListView.setVisibility(View.INVISIBLE);
		} else {
			subjectListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		removeEventListener(EventCodes.eventId96);
		
		// Resetting the panel on destroy uses the same call as the clear button.
		if (mediaEditView != null)
			mediaEditView.reset();
	}
	
	@Override
	public void onEventRunEnd(EventMessage message) {
		super.onEventRunEnd(message);
		
		// The send result hides the progress view, clears submitted so another send is allowed,
		// and restores the button text.
		if (message.getCode() == EventCodes.eventId96) {
			progressView.setVisibility(View.GONE);
			submitted = false;
			
			submitButton.setText(R.string.send);
			
			// Arg 0 must be a Boolean that says whether the post was sent; a sent post closes the
			// screen, otherwise the confirm dialog opens.
			boolean succeeded = (Boolean) message.getArg(0);
			
			ToastUtils.showToast(succeeded ? R.string.edit_post_cancle_save : R.string.edit_post_cancle_submit);
			
			if (!succeeded) {
				showConfirmDialog(succeeded);
			} else {
				finish();
			}
		} else if (message.getCode() == EventCodes.eventId102) {
			// The counter is built from args 0 and 2. For example, args 2 and 5 show "2/5".
			progressCounter.setText(message.getArg(0) + "/" + message.getArg(2));
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Any focus change hides the media panel. The field that gains focus becomes the panel's
		// input target.
		mediaEditView.setVisibility(View.GONE);
		if (v == titleEdit && mediaEditView != null && hasFocus) {
			mediaEditView.setInputEditText(titleEdit);
		} else if (v == contentEdit && mediaEditView != null
				&& hasFocus) {
			mediaEditView.setInputEditText(contentEdit);
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.titlebar_editpost;
		config.fullScreen = true;
		// The left title text can be set through the "titleres" intent extra and defaults to
		// course_postingnote.
		config.leftButtonResId = getIntent().getIntExtra("titleres", R.string.course_postingnote);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		EditPostTypeAdapter adapter = subjectAdapter;
		// The adapter uses selectedPosition to mark the row. selectedIndex keeps the same position
		// so updateSelectedSubject can read subjects.get(position).
		adapter.selectedPosition = position;
		selectedIndex = position;
		adapter.notifyDataSetChanged();
		updateSelectedSubject();
		subjectListView.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Audio playback stops whenever the screen leaves the foreground.
		mediaEditView.stopAudio();
	}

	@Override
	protected void onPictureChoosed(String picPath, String tempPath) {
		super.onPictureChoosed(picPath, tempPath);
		// The picked picture is copied into a "choosepic" folder under the cache path, named with
		// the current milliseconds. The copy's path, not the picked one, is added to the panel.
		String path = DensityUtils.getCachePath(CoreApplication.getInstance())+File.separator+"choosepic";
		File dir = new File(path);
		File dest = new File(dir.getAbsolutePath()+File.separator+System.currentTimeMillis()+".jpg");
		FileUtils.copyFile(dest.getAbsolutePath(), picPath);
		mediaEditView.addImage(dest.getAbsolutePath());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		mediaEditView.hideKeyboard();
		// While a send is in flight, another tap only shows the posting toast.
		if (submitted){
			ToastUtils.showToast(R.string.posting_message);
		}else {
			
			if (validateInput()) {
				submitWithProgress();
			}
		}
	}
}
