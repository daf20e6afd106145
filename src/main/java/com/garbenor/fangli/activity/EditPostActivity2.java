/*
 * Builds a question post about a numbered exercise in a chosen book, with optional text, a picture
 * and a voice recording, then submits it through pushed events. Clicking the send area fetches
 * projects into a grid. The subject area lists the selected project's books. The submit button
 * validates book, page and question number and fetches the question; a successful fetch sets
 * answerReady. answerReady gates the media toggles, the popup and the final submit. The title's
 * right button uploads recorded audio first and submits when its UPLOAD_FILE result returns, or
 * submits directly when there is no recording; onEventRunEnd routes every result.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.CommentManager;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.fangli.modle.LabelItem;
import com.garbenor.fangli.modle.WorkDetail;
import com.garbenor.fangli.view.KeyboardStateListener;
import com.garbenor.fangli.view.MEditView1;
import com.garbenor.fangli.view.OnMediaCountListener;
import com.garbenor.fangli.view.OnMediaPickListener;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;
import com.garbenor.vyanke.adapter.XunshiwendaoBookNameAdapter;
import com.garbenor.vyanke.adapter.XunshiwendaoProjectAdapter;
import com.garbenor.vyanke.adapter.XunshiwendaoQuestionAdapter;
import com.garbenor.vyanke.model.newModel.Xunshiwendao2QuestionModel;
import com.garbenor.vyanke.model.newModel.Xunshiwendao2bookmodel2;
import com.garbenor.vyanke.model.newModel.Xunshiwendao2projectmodel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditPostActivity2 extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener,AdapterView.OnItemClickListener,
					OnMediaPickListener,OnMediaCountListener,KeyboardStateListener {

	private boolean submitting = false;
	private boolean pickerVisible = false;
	private boolean editorVisible = false;

	private TextView picHint;
	private String pictureUrl;

	private final int requestCode = 1;
	private ImageView picPreview;
	private View     progressView;
	private InputMethodManager inputMethodManager;
	private RelativeLayout      pickerLayout,questionPanel,confirmLayout;
	private LinearLayout        subjectLayout,sendLayout;
	private TextView 			openPanelButton,closePanelButton,questionText;
	TextView 					bookHintText,answerText;
	private ImageView 			pickerToggleIcon,editToggleIcon,picImage;
	private LinearLayout        leftTabLayout,rightTabLayout;
	private TextView 			leftTabText, rightTabText,progressLabel,progressText;
	TextView 					titleCountText,hintLabel;
	private EditText 			contentInput,pageInput,questionInput;
	private TextView 			submitButton,submitMenuItem,countBadge;
	private MEditView1          editView;
	ListView                    bookList;
	private ListView            questionPicList;
	GridView 					projectGrid;
	MenuPopupWindow             popupMenu;

	private boolean firstAnswer = true;
	private boolean answerReady = false;
	private String durationText;
	private String uploadedPath;
	private Bitmap pictureBitmap;

	List projectList;
	Xunshiwendao2projectmodel selectedProject;
	Xunshiwendao2bookmodel2 selectedBook;
	private Xunshiwendao2QuestionModel questionModel;


	/**
	 * The subject id goes into a static field rather than the intent, so it is shared by all
	 * instances; it is set after startActivity, and submitQuestion is the only place here that
	 * reads it.
	 */
	public static void startForSubject(Activity ac,int titleRes,int subjectId) {
		Intent it = new Intent(ac,EditPostActivity2.class);
		it.putExtra("titleres", titleRes);
		ac.startActivity(it);
		pendingSubjectId = subjectId;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private   void hideKeyboard(View v) {

		// Hides the soft keyboard for the window that v is attached to, so v must already be in a
		// window.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

	}


	private void bindViews() {
		// The progress overlay starts hidden; startSubmit shows it and the BACK event branch hides
		// it again.
		progressView = findViewById(R.id.progressFl);
		progressView.setVisibility(View.GONE);


		sendLayout = (LinearLayout)findViewById(R.id.sendbtn_layout);
		sendLayout.setOnClickListener(this);

		answerText = (TextView)findViewById(R.id.answer_name);

		projectGrid = (GridView)findViewById(R.id.project_grid);

		mButtonBack.setOnClickListener(this);
		subjectLayout = (LinearLayout)findViewById(R.id.subject_layout);
		subjectLayout.setOnClickListener(this);


		bookList = (ListView)findViewById(R.id.book_list);
		bookHintText = (TextView)findViewById(R.id.book_hint);

		submitButton = (TextView)findViewById(R.id.submit_textview);

		submitButton.setOnClickListener(this);

		pageInput = (EditText)findViewById(R.id.page_edittext);
		questionInput = (EditText)findViewById(R.id.question_edittext);

		questionPanel = (RelativeLayout)findViewById(R.id.question_panel);

		openPanelButton = (TextView)findViewById(R.id.open_question_panel);
		openPanelButton.setOnClickListener(this);

		closePanelButton = (TextView)findViewById(R.id.close_panel);
		closePanelButton.setOnClickListener(this);

		questionText = (TextView)findViewById(R.id.question_textview); //题目
		questionPicList = (ListView)findViewById(R.id.question_piclist);

		confirmLayout = (RelativeLayout)findViewById(R.id.confirm_layout);
		confirmLayout.setOnClickListener(this);

		picPreview = (ImageView)findViewById(R.id.post_img);
		picImage = (ImageView)findViewById(R.id.picture_btn);
		picHint = (TextView)findViewById(R.id.picture_text);

		pickerLayout = (RelativeLayout)findViewById(R.id.media_picker_layout);
		pickerToggleIcon = (ImageView)findViewById(R.id.select_media_btn);
		pickerToggleIcon.setOnClickListener(this);
		editToggleIcon = (ImageView)findViewById(R.id.key_button);
		editToggleIcon.setOnClickListener(this);
		leftTabLayout = (LinearLayout)findViewById(R.id.left_layout);
		rightTabLayout = (LinearLayout)findViewById(R.id.right_layout);
		leftTabText = (TextView)findViewById(R.id.record_tab);
		rightTabText = (TextView)findViewById(R.id.word_tab);
		contentInput = (EditText)findViewById(R.id.content_edittext);
		contentInput.addTextChangedListener(textWatcher);
		hintLabel = (TextView)findViewById(R.id.content_commentary);

		titleCountText = (TextView)findViewById(R.id.titlecount_textview);


		editView = (MEditView1)findViewById(R.id.re_view);
		//编辑框
		editView.setInputEditText(new EditText(this));
		progressLabel = (TextView)findViewById(R.id.progressText);
	}

	/**
	 * A null or empty list hides the badge; otherwise it shows the size as text, so a list of
	 * three images displays "3".
	 */
	private void updateCount(ArrayList list) {
		if (list == null || list.size() == 0) {
			countBadge.setVisibility(View.GONE);
		} else {
			countBadge.setVisibility(View.VISIBLE);
			countBadge.setText(list.size() + "");
		}
	}

	@SuppressLint("NewApi")
	private void togglePicker() {
		// Opening the picker hides the editor and clears editorVisible, so the two panels are
		// never both marked open; closing it also hides the keyboard and the editor.
		pickerVisible = !pickerVisible;
		if (pickerVisible) {
			pickerLayout.setVisibility(View.VISIBLE);
			pickerToggleIcon.setImageResource(R.drawable.common_icon_face);
			editView.setVisibility(View.GONE);
			editToggleIcon.setImageResource(R.drawable.common_icon_keyboard);
			leftTabLayout.setBackgroundColor(getResources().getColor(R.color.color_cb8e7c));
			rightTabLayout.setBackground(getResources().getDrawable(R.drawable.common_icon_text_prompt_bg));
			leftTabText.setTextColor(getResources().getColor(R.color.white));
			rightTabText.setTextColor(getResources().getColor(R.color.black2));
			editorVisible = false;
		} else {
			rightTabText.setTextColor(getResources().getColor(R.color.black2));
			leftTabText.setTextColor(getResources().getColor(R.color.black2));
			inputMethodManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
			pickerLayout.setVisibility(View.GONE);
			pickerToggleIcon.setImageResource(R.drawable.common_icon_expression);
			editView.setVisibility(View.GONE);

		}
	}

	private void showConfirmDialog(boolean succeeded) {
		// The boolean selects all three strings: true gives the success tip with continue and end
		// buttons, false gives the failure tip with confirm and cancel.
		showYesNoDialog(succeeded?R.string.tip_post_success:R.string.tip_post_fail,
				succeeded?R.string.post_continue:R.string.confirm,succeeded?R.string.post_end:R.string.cancel, new ConfirmDialogListener(this, succeeded));
	}


	@SuppressLint("NewApi")
	private void toggleEditor() {
		// Mirror of togglePicker: opening the editor hides the picker and clears pickerVisible,
		// and both close branches reset the tab text colours to the same neutral colour.
		editorVisible = !editorVisible;
		if (editorVisible) {
			editView.setVisibility(View.VISIBLE);
			editToggleIcon.setImageResource(R.drawable.common_icon_keyboard_default);
			pickerLayout.setVisibility(View.GONE);
			pickerToggleIcon.setImageResource(R.drawable.common_icon_expression);
			rightTabLayout.setBackgroundColor(getResources().getColor(R.color.color_cb8e7c));
			leftTabLayout.setBackground(getResources().getDrawable(R.drawable.common_icon_text_prompt_bg));
			rightTabText.setTextColor(getResources().getColor(R.color.white));
			leftTabText.setTextColor(getResources().getColor(R.color.black2));
			pickerVisible = false;
		} else {
			rightTabText.setTextColor(getResources().getColor(R.color.black2));
			leftTabText.setTextColor(getResources().getColor(R.color.black2));
			editView.setVisibility(View.GONE);
			editToggleIcon.setImageResource(R.drawable.common_icon_keyboard);

		}
	}

	/**
	 * Static, so these selections outlive any one instance and are shared by all of them; a null
	 * one is skipped in submitQuestion.
	 */
	private static LabelItem subjectModelA;
	private static LabelItem subjectModelB;
	private static LabelItem subjectModelC;

	/**
	 * Each of the three selections is optional; a null one leaves its WorkDetail field unset. The
	 * flag and the title-button text switch to posting only after sendPost has been called.
	 */
	private void submitQuestion() {

		// Sent as an empty list; only the WorkDetail fields and the subject id carry data.
		final ArrayList alldims = new ArrayList();

		WorkDetail workDetail = new WorkDetail();
		if(subjectModelB !=null){
			workDetail.setAuthor(subjectModelB.getId());
		}

		if(subjectModelA != null){
			workDetail.setUserId(subjectModelA.getId());
		}

		if(subjectModelC != null){
			workDetail.setUserAvatar(subjectModelC.getId());
		}

		workDetail.setIsKnow("1");


		CommentManager.getInstance().sendPost(alldims, workDetail,pendingSubjectId);
		submitting = true;
		submitMenuItem.setText(R.string.posting);

	}

	private String getAudioPath() {
		// Returns null when there is no edit view; callers treat a null path as "no recording" and
		// take the non-audio route.
		return editView == null ? null : editView.getAudioPath();
	}

	private void resetEditView() {

		// Each editor toggle calls this first, so the audio panel is shown and this activity is
		// registered as its record listener before the editor becomes visible.
		editView.showAudioPanel(); //显示的是语音面板
		editView.setRecordListener(this);


	}

	final void startSubmit() {
		submitQuestion();
		// The overlay is shown after submitQuestion has already handed off the post; it stays up
		// until the BACK event arrives.
		progressView.setVisibility(View.VISIBLE);
	}

	private static int pendingSubjectId;
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		// Layout, full-screen mode and the left title button text are set here; the text comes
		// from the "titleres" extra written by startForSubject, falling back to title_editwork.
		config.layoutId = R.layout.activity_edit_post_2;
		config.fullScreen = true;
		config.leftButtonResId = getIntent().getIntExtra("titleres", R.string.title_editwork);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key's up event is consumed, so the Activity's own back handling, which acts on
		// key up, is not reached and the hardware back key does not close the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled pick changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Matches the requestCode field's value of 1; it shows the name from subjectModelB
				// and clears firstAnswer.
				case 1:
					answerText.setText(subjectModelB.getName());
					firstAnswer = false;
					break;
				case REQUEST_CAMERA:
					// onCameraResult is passed 0 for REQUEST_CAMERA and 1 for request 15001; the
					// other numeric codes each go to their own chooser handler.
					onCameraResult(data, 0);
					break;
				case 15001:
					onCameraResult(data, 1);
					break;
				case 15002:
					onVideoChooseResult(data);
					break;
				case 15003:
					onFileChooseResult(data);
					break;
				case REQUEST_PICTURE:
					onPictureChooseResult(data);
					break;
				default:
					break;
			}
		}
	}

	private View.OnClickListener popupListener = new EditPost2PhotoClickListener(this);

	private void showPopup(){
		// A new popup is built on every call with the shared listener, and is shown at the bottom
		// centre of the window that holds the replaycontent_edittext view.
		popupMenu = new MenuPopupWindow(EditPostActivity2.this, popupListener);
		popupMenu.showAtLocation((View) findViewById(R.id.replaycontent_edittext), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}





	@Override
	protected void onPictureChoosed(String oriPath, String callbackData) {
		super.onPictureChoosed(oriPath, callbackData);
		// The picked image is copied into a "choosepic" folder under the cache path, named by the
		// current time in milliseconds, so successive picks get distinct files.
		File pictureSaveDir = new File(DensityUtils.getCachePath(CoreApplication.getInstance()) + File.separator + "choosepic");

		File save = new File(pictureSaveDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
		String savePath = save.getAbsolutePath();

		FileUtils.copyFile(savePath, oriPath);
		// The local copy is what the edit view and the preview use. The upload below sends the
		// original path, and its UPLOAD_FILE result later becomes pictureUrl.
		editView.addImage(savePath);  //在编辑框中也加上一张图片
		pictureBitmap = AppUtils.loadBitmapFromFile(savePath);

		picPreview.setImageBitmap(pictureBitmap);
		// Once a picture is previewed, the picture button and its hint are hidden so the preview
		// takes their place.
		picImage.setVisibility(View.GONE);
		picHint.setVisibility(View.GONE);

		pushEvent(CoreActions.UPLOAD_FILE, 6, oriPath);
	}




	@Override
	public void onPickPicture() {
		launchPictureChoose();
	}

	@Override
	public void onTakePicture(boolean isFrontCamera) {
		launchCamera(isFrontCamera);
	}

	@Override
	public void onRecordStateChanged(boolean visible) {
		// INVISIBLE rather than GONE keeps the label's space in the layout while no recording is
		// running.
		progressLabel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onImagesChanged(ArrayList list) {
		updateCount(list);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("ACTIVITY", this.getClass().getName());
		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// The title button is added before bindViews, so submitMenuItem exists before any event
		// handler can change its text.
		submitMenuItem = (TextView) addTextButtonInTitleRight(R.string.response_submit);
		bindViews();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}


	@Override
	public void onClick(View v) {
		//回退按钮的点击事件
		if(v==mButtonBack){
			// Back-button presses open a discard-changes confirmation; only its positive button,
			// through EditPost2FinishClickListener, acts, and the negative button just dismisses.
			AlertDialog.Builder builder = new  AlertDialog.Builder(this);
			builder.setTitle("是否放弃所编辑的内容");
			builder.setPositiveButton("确定", new EditPost2FinishClickListener(this));
			builder.setNegativeButton("取消", null);
			builder.show();
		}else
			if(v==sendLayout){
				// Every step that changes the project, book or question clears answerReady, so
				// media and submit stay blocked until a new GETQUESTION succeeds.
				answerReady = false;
				pushEvent(EventCodes.GETQUESTIONPROJECT);
				bookList.setVisibility(View.GONE);

			}else
				if (v==confirmLayout){
					if(answerReady){
						showPopup();
					}else{
						Toast.makeText(this, "请选择正确信息", Toast.LENGTH_SHORT).show();
					}

				}
				else if(v==subjectLayout){
					answerReady = false;
					if(selectedProject == null){
						Toast.makeText(this, "请选择科目", Toast.LENGTH_SHORT).show();
					}else{
						// Books are listed only when the selected project has at least one; a null
						// or empty book list shows a notice instead.
						if(selectedProject.getBookmodel() != null&&selectedProject.getBookmodel().size()>0){
							XunshiwendaoBookNameAdapter bnAdapter = new XunshiwendaoBookNameAdapter(this, selectedProject.getBookmodel());
							bookList.setAdapter(bnAdapter);
							bnAdapter.notifyDataSetChanged();
							bookList.setVisibility(View.VISIBLE);
							bookList.setOnItemClickListener(new EditPost2BookmodelItemClickListener(this));
						}else{
							Toast.makeText(this, "当前课程不可提问", Toast.LENGTH_SHORT).show();
						}

					}

				}else
					if (v==submitButton){
						answerReady = false;
						// Checks run in order: project, book, page text, question text. The first
						// missing one is reported, and only when all four pass is GETQUESTION
						// pushed with the book's tid, page and question number.
						if(selectedProject == null){
							Toast.makeText(this, "请选择科目", Toast.LENGTH_LONG).show();
						}else if(selectedBook == null){
							Toast.makeText(this, "请选择书名", Toast.LENGTH_LONG).show();
						}else if("".equals(pageInput.getText().toString())){
							Toast.makeText(this, "请输入页码", Toast.LENGTH_LONG).show();
						}else if("".equals(questionInput.getText().toString())){
							Toast.makeText(this, "请输入题号", Toast.LENGTH_LONG).show();
						}else{
							pushEvent(EventCodes.GETQUESTION,selectedBook.getTid(),pageInput.getText().toString(),questionInput.getText().toString());
						}

					}else
						if (v==openPanelButton){
							questionPanel.setVisibility(View.VISIBLE);
						}else
							if (v==closePanelButton){
								questionPanel.setVisibility(View.GONE);
							}else
								if (v==pickerToggleIcon){
									if(answerReady){
										togglePicker();

									}else{
										Toast.makeText(this, "请选择正确信息", Toast.LENGTH_SHORT).show();
									}

								}else
									if (v==editToggleIcon){
										if(answerReady){
											// Any active keyboard is toggled away before the
											// editor panel opens, and hideKeyboard then hides it
											// for the clicked view's window as well.
											if(inputMethodManager.isActive()){
												inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
											}

											resetEditView();
											toggleEditor();

											hideKeyboard(v);
										}else{
											Toast.makeText(this,"请选择正确信息", Toast.LENGTH_SHORT).show();
										}

									}





	}





	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (editView != null)
			editView.reset();
		// isActive() guards the hide, so the keyboard is only hidden when the input method is
		// active.
		if(inputMethodManager.isActive())
		{
			inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}



	/**
	 * An UPLOAD_FILE result means different things depending on whether its path (argument 1) is
	 * the recorded audio's. If so it is the audio upload and triggers the final submit. Otherwise it
	 * is a picture upload, and its value is kept as pictureUrl.
	 */
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if(event.getCode()==CoreActions.UPLOAD_FILE){
			// The recording's path is read here so the result below can be matched against the
			// upload's argument 1.
			String audioPath = getAudioPath();
			if (event.isSuccess()) {
				if (audioPath != null && audioPath.equals(event.getArg(1))){

					uploadedPath = (String)event.getValueAt(0);


					if(answerReady){
						if(uploadedPath !=null) {
							// Duration is sent in whole seconds, rounded down: a 12500 ms
							// recording gives "12".
							durationText = "" + (int) Math.floor(editView.getAudioDuration() / 1000L);
							// The audio upload's result triggers the submit, so SUBMITWENDAO
							// carries the uploaded audio path together with pictureUrl and the
							// text fields.
							pushEvent(EventCodes.SUBMITWENDAO, selectedBook
									.getTid(), pageInput.getText().toString(), questionInput.getText().toString(), pictureUrl, contentInput.getText().toString(), uploadedPath,
									durationText);
						}else{
							Toast.makeText(this, "文件上传失败，请重新提交",
									Toast.LENGTH_SHORT).show();
						}


					}else{
						Toast.makeText(this, "请选择正确信息", Toast.LENGTH_SHORT).show();
					}


				}else{
					// Any other successful upload is taken to be the picture, and its result
					// replaces pictureUrl for the next submit.
					pictureUrl = (String)event.getValueAt(0);
				}
			} else {
				ToastUtils.showToast(R.string.upload_fail);
			}


		} else
			if(event.getCode()==EventCodes.BACK){
				// Resets the posting state before the result is shown: progress hidden, submitting
				// cleared and the title button text set back to post.
				progressView.setVisibility(View.GONE);
				submitting = false;
				submitMenuItem.setText(R.string.post);
				// Arg 0 must be a Boolean. A false value opens the failure confirm dialog instead
				// of the success notice.
				boolean succeeded = ((Boolean)event.getArg(0));
				if (succeeded) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("上传成功!").setMessage("您的问题已提交,将在3-7日内由名师为您答复  \n 5秒后将自动关闭 ");
				builder.show();

				// Constructed with a total of 5000 ms and a 1000 ms step, matching the five-second
				// notice in the dialog.
				new TimeCountDownTimer(this, 5000L, 1000L).start();
				}

				if (succeeded == false) {
					showConfirmDialog(succeeded);
				}

			}else
				if(event.getCode() ==EventCodes.VOICEUPLOAD){
					// Shows upload progress as argument 0 over argument 2, for example "3/10".
					progressLabel.setText(event.getArg(0)+"/"+event.getArg(2));
				} else if (event.getCode() == EventCodes.GETQUESTIONPROJECT){
					if (event.isSuccess()) {
						// A new project list invalidates the chosen book, so selectedBook is
						// cleared and the book hint is reset before the grid is rebuilt.
						selectedBook = null;
						bookHintText.setText("请选择书名");
						projectList = (List) event.getValueAt(0);

						XunshiwendaoProjectAdapter mAdapter = new XunshiwendaoProjectAdapter(
								this,projectList);
						projectGrid.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
						projectGrid.setVisibility(View.VISIBLE);
						projectGrid.setOnItemClickListener(new EditPost2ProjectItemClickListener(this));

					}
				} else if (event.getCode() == EventCodes.GETQUESTION) {
					if (event.isSuccess()) {


						// The question text and its picture list are shown so the user can confirm
						// the exercise before answering.
						questionModel = (Xunshiwendao2QuestionModel)event.getValueAt(0);

						questionText.setText("问题 : " + questionModel.getQuestion());

						XunshiwendaoQuestionAdapter mAdapter = new XunshiwendaoQuestionAdapter(
								EditPostActivity2.this, questionModel.getQuestionPic());
						questionPicList.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();

						// The only place that sets answerReady to true; it unlocks the picker, the
						// editor, the popup and submission.
						answerReady = true;

						Toast.makeText(this, "已确定题目，请提问!",
								Toast.LENGTH_SHORT).show();

					} else {

						// On failure, argument 0 is read as an ErrorBean; its message is shown
						// only when it is present.
						ErrorBean errorbean = (ErrorBean) event.getValueAt(0);
						if (errorbean != null) {
							Toast.makeText(this, errorbean.getErrorMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if(event.getCode() == EventCodes.SUBMITWENDAO ){
					if(event.isSuccess()){
						Toast.makeText(this,
								"上传成功将由名师为您答复",
								Toast.LENGTH_SHORT).show();
						// A successful submit closes the screen.
						finish();

					}else {
						// 提交失败
						ErrorBean errorbean = (ErrorBean) event
								.getValueAt(0);
						if (errorbean != null)
							Toast.makeText(this,
									errorbean.getErrorMsg(),
									Toast.LENGTH_SHORT).show();
					}
				}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Stops audio whenever the activity leaves the foreground.
		editView.stopAudio();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Any focus change, gained or lost, hides the edit view.
		editView.setVisibility(View.GONE);
	}

	TextWatcher textWatcher = new EditPost2TextWatcher(this);

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		editView.hideKeyboard();

		String audioPath = getAudioPath();
		// A recording takes priority: the audio is uploaded first and the submit happens in
		// onEventRunEnd once its result returns, so this branch does not check answerReady.
		if (audioPath != null){
			pushEvent(CoreActions.UPLOAD_FILE, 6, audioPath);

		} else if(answerReady){

			String content = contentInput.getText().toString();

			// Without a recording, the post needs either an uploaded picture or non-empty text;
			// with both missing a prompt is shown and nothing is sent.
			if(pictureUrl == null && "".equals(content)){
				Toast.makeText(this, "请填入正确信息",
						Toast.LENGTH_SHORT).show();
			}else{

				pushEvent(EventCodes.SUBMITWENDAO,selectedBook
						.getTid(),pageInput.getText().toString(),questionInput.getText().toString(),pictureUrl,contentInput.getText().toString(),uploadedPath,durationText);


			}
		}

	}







}
