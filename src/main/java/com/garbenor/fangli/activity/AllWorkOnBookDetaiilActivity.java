/*
 * Shows one question's detail page: its answers, its not-understood mark, its book question, and a
 * follow-up reply made of text, a picture and a recording. Every request goes out through
 * pushEvent, and each result comes back through onEventRunEnd, which keys on the event code and
 * fills the views and fields. A picked picture is uploaded at once, and its URL is kept until
 * submit. A recording is uploaded only at submit time, and pendingAudioPath stays set until that
 * upload returns. A successful follow-up clears the reply state and reloads the detail.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.view.ToastUtils;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.view.KeyboardStateListener;
import com.garbenor.fangli.view.MEditView1;
import com.garbenor.fangli.view.VoiceView;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;
import com.garbenor.vyanke.adapter.AllworkOnBookDetailAnswerAdapter;
import com.garbenor.vyanke.adapter.XunshiwendaoQuestionAdapter;
import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.garbenor.vyanke.model.newModel.Xunshiwendao2QuestionModel;
import com.garbenor.vyanke.model.newModel.Xunshiwendaomodel;

import java.io.File;

/**
 * 全部答疑详情页面
 */
public class AllWorkOnBookDetaiilActivity extends BaseActivity implements OnClickListener,KeyboardStateListener{
	private TextView closePanelButton;//问题详情的关闭按钮
	private ListView questionPicList;//问题详情的图片列表
	private RelativeLayout questionPanel;//提问问题后的问题详情
	private TextView questionTextView;//问题详情的文字描述
	private TextView questionInfoView;//书的信息，页码和题目编号
	private TextView questionBookView;//书的信息
	private ListView answerList;//答案的集合列表
	private VoiceView voiceView;//问题语音文件的视图
	private TextView createTimeView;//创建时间
	private TextView pageQuestionView;
	private ImageView questionImage;//问题图片
	private ImageView questionPicButton;//点击打开问题的问题详情
	private TextView markButton;//标记按钮
	
	/**
	 * questionNo, pageNo and questionBookId stay null until the first QUESTION_DETAIL result fills
	 * them; until then a tap on questionPicButton does nothing.
	 */
	private String questionNo;
	private String pageNo;
	private String questionBookId;
	/**
	 * Holds "0" or "1" as read from the detail model. Any other value, including null before the
	 * detail loads, makes both the mark click and the mark result do nothing.
	 */
	private String notUnderstandFlag;
	private String questionId;//问题id
	private LinearLayout photoButton;//照片icon
	/**
	 * Set by each successful QUESTION_DETAIL result; the submit path needs it for the question id.
	 */
	private Xunshiwendaomodel detailModel;
	MenuPopupWindow photoPopup;
	
	/**
	 * Cached after the first successful GET_BOOK_QUESTION, so later taps reopen the panel from
	 * memory without another request.
	 */
	private Xunshiwendao2QuestionModel questionDetailModel;//提问问题后的问题详情数据
	
	private EditText replyInput;//追问输入框
	/**
	 * Null means no picture is attached; set by a picture upload result and set back to null after
	 * a successful follow-up.
	 */
	private String uploadedPicUrl;
	/**
	 * Recording length in whole seconds as a string, worked out when the audio upload returns.
	 */
	private String voiceDuration;
	
	private LinearLayout submitButton;//提交追问按钮
	private ImageView replyToggleButton;//追问控制按钮
	private MEditView1 replyEditView;//追问录音按钮
	/**
	 * pendingAudioPath is non-null only between a submit that found a recording and that
	 * recording's upload result; replyText is the text captured at that submit.
	 */
	private String pendingAudioPath, replyText;
	private String uploadedAudioUrl;
	
	/**
	 * 初始化追问功能
	 */
	private void initReplyEdit(){
		// Clears any earlier recording before the panel is shown, then routes record-state
		// callbacks to this activity.
		replyEditView.reset();
		replyEditView.setRecordListener(this);
	}
	
	/**
	 * The extra key "questionId" must match the key onCreate reads.
	 */
	public static void start(Activity activity,String id){
		Intent intent = new Intent(activity, AllWorkOnBookDetaiilActivity.class);
		intent.putExtra("questionId", id);
		activity.startActivity(intent);
	}
	private void hideKeyboard(View view){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	private void afterReplyShown(){
		
	}
	
	/**
	 * The popup is anchored to the bottom centre of the root layout, and its clicks go to
	 * popupListener.
	 */
	private void showPhotoPopup()
	{
		photoPopup = new MenuPopupWindow(this, popupListener);
		photoPopup.showAtLocation((View) findViewById(R.id.ll_root_view),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * A non-null result is what the submit branch treats as "there is a recording to upload
	 * first".
	 */
	private String getAudioPath(){
		return replyEditView == null ? null : replyEditView.getAudioPath();
	}
	
	/**
	 * Built during construction with this activity, before onCreate runs.
	 */
	private OnClickListener popupListener = new PhotoPopupClickListener(AllWorkOnBookDetaiilActivity.this);
	
	/**
	 * 改变键盘状态
	 */
	private void toggleKeyboard()
	{
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public void onRecordStateChanged(boolean isShown) {
	}
	
	@Override
	public void onClick(final View view) {
		// Sends the opposite of the current flag: "0" sends "1" and "1" sends "0". The local flag
		// and the button only change when the result succeeds.
		if (view == markButton) {
			if ("0".equals(notUnderstandFlag)) {
				pushEvent(EventCodes.MARK_NOT_UNDERSTAND, questionId, "1");
			}else if ("1".equals(notUnderstandFlag)) {
				pushEvent(EventCodes.MARK_NOT_UNDERSTAND, questionId, "0");
			}
		} else if (view == questionPicButton) {
			// The cached model avoids a request; otherwise the book question is fetched and the
			// panel opens in the GET_BOOK_QUESTION result.
			if (questionDetailModel != null) {
				questionPanel.setVisibility(View.VISIBLE);
				questionTextView.setText(questionDetailModel.getQuestion());//问题的文字描述
				XunshiwendaoQuestionAdapter xunshiwendaoQuestionAdapter = new XunshiwendaoQuestionAdapter(this, questionDetailModel.getQuestionPic());//问题的图片展示
				questionPicList.setAdapter(xunshiwendaoQuestionAdapter);
				xunshiwendaoQuestionAdapter.notifyDataSetChanged();
			}else if (questionBookId != null) {
				pushEvent(EventCodes.GET_BOOK_QUESTION, questionBookId,pageNo,questionNo);
			}
		} else if (view == closePanelButton) {
			questionPanel.setVisibility(View.GONE);
		} else if (view == replyToggleButton) {//追问控制按钮
			// Showing the panel also resets the recording and hides the soft keyboard; hiding it
			// keeps whatever was recorded.
			if (replyEditView.getVisibility() == View.VISIBLE) {
				replyEditView.setVisibility(View.GONE);
			} else {
				replyEditView.setVisibility(View.VISIBLE);
				initReplyEdit();
				afterReplyShown();
				hideKeyboard(view);
			}
		} else if (view == photoButton) {//追问里面图片按钮
			showPhotoPopup();
		} else if (view == submitButton) {//提交按钮
			replyEditView.hideKeyboard();
			// A recording takes priority: it is uploaded first, and the follow-up is sent from the
			// UPLOAD_FILE result. Text and a picture URL are only checked when there is no
			// recording.
			pendingAudioPath = getAudioPath();
			replyText = replyInput.getText().toString();
			if (pendingAudioPath != null) {
				pushEvent(CoreActions.UPLOAD_FILE, 6, pendingAudioPath);
			} else if (uploadedPicUrl == null && "".equals(replyText)){
				Toast.makeText(this, "请填入正确信息", Toast.LENGTH_SHORT).show();
			}else if (detailModel != null){
				pushEvent(EventCodes.SUBMIT_FOLLOW_UP_QUESTION, detailModel.getId(),replyText,uploadedPicUrl,uploadedAudioUrl,voiceDuration);
			}
		}
	}

	/**
	 * The detail request goes out before the views are looked up; its result is applied later in
	 * onEventRunEnd.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		
		Intent intent = getIntent();
		toggleKeyboard();
		questionId = intent.getStringExtra("questionId");//这里拿到了问题id
		pushEvent(EventCodes.QUESTION_DETAIL, questionId);
		
		//界面控件的初始化
		markButton = (TextView) findViewById(R.id.btn_mark_not_understand);
		markButton.setOnClickListener(this);
		
		questionImage = (ImageView) findViewById(R.id.iv_question_image);
		createTimeView = (TextView) findViewById(R.id.tv_create_time);
		pageQuestionView = (TextView) findViewById(R.id.tv_page_info);
		questionPicButton = (ImageView) findViewById(R.id.iv_jump);
		questionPicButton.setOnClickListener(this);
		
		questionInfoView = (TextView) findViewById(R.id.tv_description);
		questionBookView = (TextView) findViewById(R.id.tv_name);
		
		questionPanel = (RelativeLayout) findViewById(R.id.rl_question_detail_glass);
		closePanelButton = (TextView) findViewById(R.id.tv_close_question_detail_glass);
		closePanelButton.setOnClickListener(this);
		questionTextView = (TextView) findViewById(R.id.tv_question_text);
		questionPicList = (ListView) findViewById(R.id.lv_question_pic);
		
		voiceView = (VoiceView) findViewById(R.id.tv_questioner_record_play);
		answerList = (ListView) findViewById(R.id.lv_answer_list);
		
		replyToggleButton = (ImageView) findViewById(R.id.iv_reply_input_toggle);
		replyToggleButton.setOnClickListener(this);
		
		replyEditView = (MEditView1) findViewById(R.id.mev_reply_answer);
		replyEditView.setInputEditText(new EditText(this));
		// The recording panel is built at once (hidden until the toggle shows it): a follow-up's
		// completion resets its recording.
		replyEditView.showAudioPanel();
		replyEditView.setVisibility(View.GONE);
		
		photoButton = (LinearLayout) findViewById(R.id.ll_reply_image_button);
		photoButton.setOnClickListener(this);
		
		submitButton = (LinearLayout) findViewById(R.id.ll_reply_submit_button);
		submitButton.setOnClickListener(this);
		
		replyInput = (EditText) findViewById(R.id.et_reply_input);
		
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onEventRunEnd(EventMessage eventMessage) {
		super.onEventRunEnd(eventMessage);
		int id_event = eventMessage.getCode();
		// Rebuilds every detail view from the model; the same path runs again after each
		// successful follow-up.
		if (id_event == EventCodes.QUESTION_DETAIL) {//答案集合事件
			if (eventMessage.isSuccess()) {
			     detailModel = (Xunshiwendaomodel) eventMessage.getValueAt(0);
			     notUnderstandFlag = detailModel.getNotUnderstand();
			     // "0" shows the mark-as-understood label on the glass background, and "1" shows
			     // the mark-as-not-understood label on the circle background; any other value
			     // leaves the button as it was.
			     if ("0".equals(notUnderstandFlag)) {
					markButton.setText("标记为已明白");
					markButton.setBackground(getResources().getDrawable(R.drawable.glass_btn_red_icon));
				}else if ("1".equals(notUnderstandFlag)) {
					markButton.setText("标记为不明白");
					markButton.setBackground(getResources().getDrawable(R.drawable.circle_btn_red_icon));
				}
				
				NormalLoadPictrue loadPictrue = new NormalLoadPictrue();
				loadPictrue.getPicture(detailModel.getImagePath(), questionImage);//图片的显示
				createTimeView.setText(detailModel.getCreateTime());
				pageNo = detailModel.getPageNo();
				questionNo = detailModel.getQuestionNo();
				questionBookId = detailModel.getQuestionBookId();
				// For example, pageNo "12" and questionNo "3" give "第12页 第3题".
				pageQuestionView.setText("第"+pageNo+"页 第"+questionNo+"题");
				questionInfoView.setText(detailModel.getQustionInfo());
				questionBookView.setText(detailModel.getQuestionBook());
				
				String audioPath = detailModel.getAudioPath();//语音的信息
				// An empty audio path keeps the voice view in its layout state. A null path also
				// counts as not empty here, so it reaches bind.
				if (!"".equals(audioPath)) {
					voiceView.setVisibility(View.VISIBLE);
					voiceView.bind(audioPath, detailModel.getAudiosize(), true, voiceView);
				}
				
				// A new adapter is built on each load, so a reload after a follow-up replaces the
				// whole answer list.
				AllworkOnBookDetailAnswerAdapter adapter = new AllworkOnBookDetailAnswerAdapter(this, detailModel.getAnswerModels());
				answerList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}else if (id_event == EventCodes.MARK_NOT_UNDERSTAND) {
			if (eventMessage.isSuccess()) {
				// Flips the local flag instead of fetching the detail again, using the same label
				// and background per value as the detail load.
				if ("0".equals(notUnderstandFlag)) {
					notUnderstandFlag = "1";
					markButton.setText("标记为不明白");
					markButton.setBackground(getResources().getDrawable(R.drawable.circle_btn_red_icon));
				}else if ("1".equals(notUnderstandFlag)) {
					notUnderstandFlag = "0";
					markButton.setBackground(getResources().getDrawable(R.drawable.glass_btn_red_icon));
					markButton.setText("标记为已明白");
				}
			}
		}else if (id_event == EventCodes.GET_BOOK_QUESTION) {
			if (eventMessage.isSuccess()) {
				questionPanel.setVisibility(View.VISIBLE);
				questionDetailModel = (Xunshiwendao2QuestionModel) eventMessage.getValueAt(0);
				questionTextView.setText(questionDetailModel.getQuestion());//问题的文字描述
				XunshiwendaoQuestionAdapter questionAdapter = new XunshiwendaoQuestionAdapter(this, questionDetailModel.getQuestionPic());//问题的图片展示
				questionPicList.setAdapter(questionAdapter);
				questionAdapter.notifyDataSetChanged();
			}
		}else if (id_event == EventCodes.UPLOAD_FILE) {
			if (eventMessage.isSuccess()) {
				// pendingAudioPath tells the two uploads apart. Non-null means this reply belongs to
				// the submit flow, and the follow-up is sent at once. Otherwise the returned URL
				// is kept as the picture URL for a later submit.
				if (pendingAudioPath != null) {
					pendingAudioPath = null;
					// The duration is in milliseconds, and whole seconds are kept: 5400 ms gives
					// 5400/1000 = 5, stored as "5".
					voiceDuration = ((int) Math.floor(replyEditView.getAudioDuration() / 1000l))+"";
					uploadedAudioUrl = (String) eventMessage.getValueAt(0);
					pushEvent(EventCodes.SUBMIT_FOLLOW_UP_QUESTION,detailModel.getId(),replyText,uploadedPicUrl,uploadedAudioUrl,voiceDuration);
				}else{
					uploadedPicUrl = (String) eventMessage.getValueAt(0);
				}
			}else {
				// The same toast covers a failed audio upload and a failed picture upload.
				ToastUtils.showToast(R.string.submit_failure_and_upload_again);
			}
		}else if (id_event == EventCodes.SUBMIT_FOLLOW_UP_QUESTION) {
			if (eventMessage.isSuccess()) {
				// Resets the upload state so the next follow-up starts with no picture, audio or
				// duration.
				voiceDuration = "";
				uploadedAudioUrl = "";
				uploadedPicUrl = null;
				if (replyEditView != null) {
					replyEditView.onComplete();
					replyEditView.setVisibility(View.GONE);
				}
				replyInput.setText("");
				ToastUtils.showToast(AllWorkOnBookDetaiilActivity.this, " 追问成功^_^ ");
				// Reloads the detail so the new follow-up appears in the answer list.
				pushEvent(EventCodes.QUESTION_DETAIL, questionId);//调用答案详情
			}else {
				ToastUtils.showToast(this, "追问提交失败,请再次提交~");
			}
		}
	}
	
	/**
	 * Sets a back button, full screen and the page title.
	 */
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.leftButtonResId = R.layout.back_button;
		config.fullScreen = true;
		config.titleResId = R.string.all_work_one_question_detail;
	}
	
	@Override
	protected void onPictureChoosed(String path, String tag) {
		super.onPictureChoosed(path, tag);
		// The copy goes into a "choosepic" folder under app storage, named by the current
		// millisecond time with a .jpg suffix.
		String desFile = new File(DensityUtils.getStoragePath(CoreApplication.getInstance()) + File.separator + "choosepic")
				.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
		desFile = new File(desFile).getAbsolutePath();
		FileUtils.copyFile(desFile, path);
		// The copy is shown in the reply panel, but the original path is uploaded. Its result
		// reaches UPLOAD_FILE with pendingAudioPath null and is stored as the picture URL.
		replyEditView.addImage(desFile);
		pushEvent(CoreActions.UPLOAD_FILE, 6, path);
	}
}
