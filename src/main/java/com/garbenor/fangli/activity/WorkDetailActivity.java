/*
 * Shows one work item and its paged comments. The item is drawn as a list header with its title,
 * text, voice clip, up to nine pictures and like, collect, share and delete actions. An input bar
 * below the list sends text, one picture or recorded audio as a comment or as a reply to another
 * comment. The work id travels through a static field set by start(), and the list position
 * travels in the Intent. onCreate registers a SeatworkRunner2 for seven event codes and listens to
 * those plus eventId96. Results come back through onEventsFinished (the whole detail),
 * handlePageEvent (later pages) and onEventRunEnd (per-code outcomes). isLoading is raised while a
 * request runs and makes onClick ignore every click until a result clears it.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.CommentManager;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.ShareCallback;
import com.garbenor.fangli.ShareDialog;
import com.garbenor.fangli.adapter.WorkCommentAdapter;
import com.garbenor.fangli.adapter.WorkCommentCallback;
import com.garbenor.fangli.httprunner.SeatworkRunner2;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.modle.TaskState;
import com.garbenor.fangli.modle.WorkCommentItem;
import com.garbenor.fangli.modle.WorkDetail;
import com.garbenor.fangli.view.EXTextView;
import com.garbenor.fangli.view.KeyboardStateListener;
import com.garbenor.fangli.view.MEditView1;
import com.garbenor.fangli.view.OnMediaCountListener;
import com.garbenor.fangli.view.OnMediaPickListener;
import com.garbenor.fangli.view.VoiceView;
import com.garbenor.fangli.view.XSquareImageView;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;
import com.garbenor.view.SquareImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class WorkDetailActivity extends PagedListActivity implements View.OnClickListener, View.OnTouchListener, WorkCommentCallback, ShareCallback, OnMediaPickListener, OnMediaCountListener, KeyboardStateListener {
	/**
	 * Assigned by start() before the Intent goes out. onPulldown reloads with this value, while
	 * scroll loads, comments, like and delete use the id held in workDetail.
	 */
	private static String workId="";

	/**
	 * Shown in each photo view while its thumbnail loads.
	 */
	private final int placeholderRes = R.drawable.default_placeholder;
	private ImageView likeIcon;
	private TextView emptyText3;
	private EXTextView contentText;
	private View headerView;
	
	private XSquareImageView photoMain;
	private SquareImageView photo2, photo3,photo4,photo5,photo6,photo7,photo8,photo9;

	/**
	 * Starts empty in onCreate and is replaced by the WorkDetail that onEventsFinished receives.
	 * Like toggles edit it in place.
	 */
	WorkDetail workDetail;
	
	private View picRow1,picRow2,picRow3;
	
	private WorkCommentAdapter commentAdapter;
	private MEditView1 inputView;
	private ImageView audioButton, pictureButton, emojiButton;
	private EditText commentInput;
	private Button sendButton;
	private TextView imageCountText;
	private TextView sendProgressText;
	
	private PopupWindow commentPopup;
	private TextView replyButton, deleteButton;
	
	/**
	 * Comment whose author a reply is addressed to. It is set from the popup's reply button and
	 * cleared by resetInput, or by onInputCleared when the input is empty.
	 */
	private WorkCommentItem replyTarget;
	
	/**
	 * Created on the first share click and reused afterwards.
	 */
	ShareDialog shareHelper;
	
	private final int startPage = 1;
	/**
	 * Number of comments asked for on each scroll-bottom load.
	 */
	private final int pageSize = 10;
	
	private VoiceView voiceView;
	
	private TextView titleText,locationText,descriptionText,dateText,deleteWorkText,likeText,collectText,shareText;
	
	Context context;
	/**
	 * True from the moment a load or collect request is pushed until onEventRunEnd or
	 * handlePageEvent runs. While it is true, onClick returns at once.
	 */
	boolean isLoading = false;
	private boolean hasMore = false;
	/**
	 * List position from the Intent, or -1 when the caller gave none. It is sent with the like and
	 * delete events.
	 */
	int position = -1;
	/**
	 * Only the position travels in the Intent and comes back as -1 when absent; it is sent with
	 * the like and delete events so the caller can match the row.
	 */
	public static void start(Activity activity, String workDetailId,int position) {
		// The field is static, so it must be written before startActivity. A later call overwrites
		// it for any instance still open.
		workId = workDetailId;
		Intent intent = new Intent(activity, WorkDetailActivity.class);
		intent.putExtra("position", position);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_enter,R.anim.activity_open_exit);
	}

	private void setDescription(String desc){
		if (desc!=null) {
			descriptionText.setText(desc);
		}else{
			descriptionText.setText("");
		}
	}
/**
 * The list must not be null, and only the first nine entries are shown. For example, five pictures
 * give row 1 with photos 1–3, row 2 with photos 4 and 5, and row 3 GONE. A single picture shows
 * photoMain non-square and alone.
 */
private void showPictures(List pictures) {
		
		// With no pictures, all three rows are hidden and none of the branches below run.
		if(pictures.size() == 0){
			picRow1.setVisibility(View.GONE);
			picRow2.setVisibility(View.GONE);
			picRow3.setVisibility(View.GONE);
		}
		
		if(pictures.size() >= 1){
			photoMain.setSquare(false);
			CoreApplication.displayImage(photoMain, ((PicUrl) pictures.get(0)).getThumbUrl(),
					placeholderRes);
			photoMain.setVisibility(View.VISIBLE);
			photo2.setVisibility(View.GONE);
			photo3.setVisibility(View.GONE);
			picRow1.setVisibility(View.VISIBLE);
			picRow2.setVisibility(View.GONE);
			picRow3.setVisibility(View.GONE);
		}
		// From two pictures on, photoMain becomes square. photo3 is INVISIBLE rather than GONE, so
		// it keeps its slot in the row until a third picture fills it.
		if (pictures.size() >= 2) {
			photoMain.setSquare(true);
			CoreApplication.displayImage(photo2, ((PicUrl) pictures.get(1)).getThumbUrl(),
					placeholderRes);
			photo2.setVisibility(View.VISIBLE);
			photo3.setVisibility(View.INVISIBLE);
		}
		if (pictures.size() >= 3) {
			CoreApplication.displayImage(photo3,  ((PicUrl) pictures.get(2)).getThumbUrl(),
					placeholderRes);
			photo3.setVisibility(View.VISIBLE);
		}
		// The fourth picture opens row 2, and the seventh, below, opens row 3.
		if (pictures.size() >= 4) {
			CoreApplication.displayImage(photo4, ((PicUrl) pictures.get(3)).getThumbUrl(),
					placeholderRes);
			photo4.setVisibility(View.VISIBLE);
			picRow2.setVisibility(View.VISIBLE);
			picRow3.setVisibility(View.GONE);
		}
		if (pictures.size() >= 5) {
			CoreApplication.displayImage(photo5, ((PicUrl) pictures.get(4)).getThumbUrl(),
					placeholderRes);
			photo5.setVisibility(View.VISIBLE);
		}
		if (pictures.size() >= 6) {
			CoreApplication.displayImage(photo6, ((PicUrl) pictures.get(5)).getThumbUrl(),
					placeholderRes);
			photo6.setVisibility(View.VISIBLE);
		}
		if (pictures.size() >= 7) {
			CoreApplication.displayImage(photo7, ((PicUrl) pictures.get(6)).getThumbUrl(),
					placeholderRes);
			photo7.setVisibility(View.VISIBLE);
			picRow3.setVisibility(View.VISIBLE);
		}
		if (pictures.size() >= 8) {
			CoreApplication.displayImage(photo8, ((PicUrl) pictures.get(7)).getThumbUrl(),
					placeholderRes);
			photo8.setVisibility(View.VISIBLE);
		}
		if (pictures.size() >= 9) {
			CoreApplication.displayImage(photo9, ((PicUrl) pictures.get(8)).getThumbUrl(),
					placeholderRes);
			photo9.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		context = this;
		workDetail = new WorkDetail();
		// getIntExtra returns -1 when the Intent carries no "position".
		position = getIntent().getIntExtra("position", -1);
		
		initViews();
		
		// Each code gets its own runner instance. eventId96 is only listened to below; this class
		// registers no runner for it.
		mEventManager.registerEventRunner(EventCodes.eventId42, new SeatworkRunner2());
		mEventManager.registerEventRunner(EventCodes.eventId45, new SeatworkRunner2());
		mEventManager.registerEventRunner(EventCodes.eventId48, new SeatworkRunner2());
		
		mEventManager.registerEventRunner(EventCodes.eventId43, new SeatworkRunner2());
		mEventManager.registerEventRunner(EventCodes.eventId46, new SeatworkRunner2());
		mEventManager.registerEventRunner(EventCodes.eventId47, new SeatworkRunner2());
		mEventManager.registerEventRunner(EventCodes.eventId44, new SeatworkRunner2());
		
		addAndManageEventListener(EventCodes.eventId42);
		addAndManageEventListener(EventCodes.eventId45);
		addAndManageEventListener(EventCodes.eventId48);
		
		addAndManageEventListener(EventCodes.eventId43);
		addAndManageEventListener(EventCodes.eventId46);
		addAndManageEventListener(EventCodes.eventId47);
		addAndManageEventListener(EventCodes.eventId44);
		addAndManageEventListener(EventCodes.eventId96);
	}

	@Override
	protected void onDestroy() {
		// The adapter listener is static, so it is cleared here so it no longer points at this
		// destroyed activity.
		inputView.reset();
		voiceView.stopPlaying();
		commentAdapter.release();
		WorkCommentAdapter.setListener(null);
		super.onDestroy();
	}
	
	/**
	 * True only when the comment's author is not the current user and the comment's role is "3".
	 * Both getUserId and getRole must be non-null. Example: another user's comment with role "3"
	 * gives true, and the user's own comment gives false.
	 */
	private boolean canDelete(WorkCommentItem commentItem) {
		return !commentItem.getUserId().equals(FLApplication.getCurrentUser().getId())
				&& commentItem.getRole().equals("3");
	}
	
	private void confirmDeleteComment(final WorkCommentItem commentItem) {
		// On the dialog button, the deletion is handed to a WorkCommentDeleteListener built for
		// this comment, passing the same dialog and button.
		showYesNoDialog(R.string.deletecomment, R.string.paizuo_confirm_delete_comment,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 删除评论
				new WorkCommentDeleteListener(WorkDetailActivity.this, commentItem).onClick(dialog, which);
			}
		});
	}
	
	private void sendComment(String replyUserId) {
		// Nothing is sent until a detail has loaded and supplied an id.
		if (workDetail.getId() == null || workDetail.getId().equals("")) {
			return;
		}
		
		String audioPath = getAudioPath();
		ArrayList<String> pictureList = getPictureList();
		
		String content = commentInput.getText().toString().trim();
		// The reply user is kept only while a target exists and the hint is no longer the plain
		// comment hint. Once onInputCleared restores that hint, the comment is sent without a
		// reply user.
		if (replyTarget != null
				&& !commentInput.getHint().toString()
						.equals(getString(R.string.comment))) {
		} else {
			replyUserId = null;
		}
		File f = audioPath == null ? null : new File(audioPath);
		// Rejects the send when the text is empty, there are no pictures, and there is no audio
		// path or its file is missing. Example: an audio path whose file was deleted, with blank
		// text, gives the empty-comment toast.
		if (content.length() == 0 && (pictureList == null||pictureList.size() == 0) && (audioPath==null||!f.exists())) {
			ToastUtils.showToast(R.string.paizuo_nullcomment);
		} else {
			// Each picture becomes a TaskState with count 1 and state 1, and the audio becomes one
			// with 0 and 0. The path serves as both label and tag.
			List<TaskState> states = new ArrayList<TaskState>();
			if(pictureList!=null){
				for(String path : pictureList){
					TaskState state = new TaskState();
					state.setCount(1);
					state.setState(1);
					state.setLabel(path);
					state.setTag(path);
					states.add(state);
				}
			}
			if (audioPath != null) {
				TaskState state = new TaskState();
				state.setCount(0);
				state.setState(0);
				state.setLabel(audioPath);
				state.setTag(audioPath);
				states.add(state);
			}
			WorkCommentItem item = new WorkCommentItem();
			item.setWorkId(workDetail.getId().equals("") ? workId : workDetail.getId());
			item.setContent(content);
			// The time field carries the recorded audio length in whole seconds, rounded by
			// getDurationSeconds.
			item.setTime(String.valueOf(getDurationSeconds()));
			item.setReplyUserId(replyUserId);
			// The upload is handed to CommentManager under eventId44. The progress dialog stays up
			// until the eventId96 result either resets the input or dismisses it.
			CommentManager.getInstance().sendComments(states, item, EventCodes.eventId44);
			showSendProgress();
		}
	}
	
	private void updateImageCount(ArrayList<String> imagePaths) {
		// A null or empty list hides the counter; otherwise it shows the number of images as text.
		if (imagePaths == null || imagePaths.size() == 0) {
			imageCountText.setVisibility(View.GONE);
		} else {
			imageCountText.setVisibility(View.VISIBLE);
			
			imageCountText.setText(imagePaths.size()+"");
		}
	}
	
	private EventMessage pushLoadingEvent(int eventCode,Object... params){
		// Raising isLoading here blocks further clicks until onEventRunEnd clears it.
		isLoading = true;
		return pushEventEx(eventCode, true, false, null,params);
	}
	
	@Override
	protected void handlePageEvent(EventMessage event) {
		super.handlePageEvent(event);
		isLoading = false;
		// Results whose third argument is 1 are skipped. The reload pushed after a comment is sent
		// uses 1 there and is merged in onEventRunEnd instead, while scroll loads pass pageSize
		// (10). The values are hasMore, the next offset and the items to append.
		if (event.isSuccess() && event.getArg(2)!=null && ((Integer)event.getArg(2))!=1) {
			hasMore = (Boolean)event.getValueAt(0);
			listView2.setHasMore(hasMore);
			updateEmptyText(hasMore);
			workDetail.setOffset((String)event.getValueAt(1));
			commentAdapter.addAll((ArrayList<WorkCommentItem>)event.getValueAt(2));
		}
		
	}

	@Override
	public void onPulldown(PulldownableListView listview) {
		isLoading = true;
		// Reloads the whole detail using the static id from start().
		pushRunningEvent(EventCodes.eventId42, workId);
	}

	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView scrollBottomLoadListView) {
		isLoading = true;
		// Continues from the offset stored by the previous page or detail response.
		requestPage(EventCodes.eventId43, workDetail.getId(),workDetail.getOffset(),pageSize);
	}
	
	private void updateEmptyText(boolean hasMore){
		// Looked up again when missing. When more pages remain, the current text is left
		// unchanged.
		if(emptyText3==null){
			emptyText3 = (TextView)findViewById(R.id.emptyText);;
		}
		if(!hasMore){
			emptyText3.setText(R.string.pullrefresh_end);
			emptyText3.setTextColor(getResources().getColor(R.color.trans_gray));
		}
		
	}
	
	@Override
	public void onImagesChanged(ArrayList imagePaths) {
		updateImageCount(imagePaths);
	}

	@Override
	public void onRecordStateChanged(boolean b) {
		// INVISIBLE rather than GONE keeps the text's space in the bar when it is hidden.
		sendProgressText.setVisibility(b?View.VISIBLE:View.INVISIBLE);
	}
	
	@Override
	protected void onEventsFinished(EventMessage event) {
		super.onEventsFinished(event);
		
		// The empty text was hidden in initViews and first becomes visible here.
		listView2.endPullDownRefresh();
		emptyText3.setVisibility(View.VISIBLE);
		if (event.isSuccess()) {
			// Value 0 is the full WorkDetail and value 1 the server time given to the adapter. The
			// comment list is replaced, not appended. The footer shows "no comment" for zero
			// comments and the end text when no more pages remain.
			workDetail = (WorkDetail)event.getValueAt(0);
			listView2.setHasMore(workDetail.getHasMore());
			fillDetail();
			commentAdapter.setServerTime((String)event.getValueAt(1));
			commentAdapter.replaceAll(workDetail.getComments());
			if(workDetail.getComments().size()==0)
				emptyText3.setText(R.string.nocomment);
			else if(!workDetail.getHasMore())
				emptyText3.setText(R.string.pullrefresh_end);
		}
	}
	
	private void initViews() {
		// The pull-down header stays hidden; the first load still runs through onPulldown, and the
		// detail header stays hidden until fillDetail runs.
		emptyText3 = (TextView)findViewById(R.id.emptyText);
		emptyText3.setTextColor(getResources().getColor(R.color.trans_gray));
		emptyText3.setVisibility(View.INVISIBLE);
		
		// createHeaderView assigns headerView and every header field, so it must run before
		// headerView is hidden on the next line.
		listView2.addHeaderView(createHeaderView());
		
		headerView.setVisibility(View.GONE);
		
		listView2.setPulldownEnabled(false);
		listView2.setAutoLoadEnabled(true);
		listView2.setOnTouchListener(this);
		
		commentAdapter = new WorkCommentAdapter(this);
		// The listener is static, which is why onDestroy sets it back to null.
		WorkCommentAdapter.setListener(this);
		listView2.setOnItemClickListener(this);
		listView2.setAdapter(commentAdapter);
		
		audioButton = (ImageView) findViewById(R.id.likeIcon);
		pictureButton = (ImageView) findViewById(R.id.pictureButton);
		emojiButton = (ImageView) findViewById(R.id.voiceButton);
		commentInput = (EditText) findViewById(R.id.inputEditText);
		commentInput.setOnClickListener(this);
		imageCountText = (TextView)findViewById(R.id.comment_count);
		sendProgressText = (TextView) findViewById(R.id.sending_text);
		
		sendButton= (Button) findViewById(R.id.sendButton);
		inputView = (MEditView1) findViewById(R.id.inputBar);
		inputView.setInputEditText(commentInput);
		audioButton.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		View popupcontent = LayoutInflater.from(context).inflate(R.layout.popup_comment, null);
		replyButton = (TextView)popupcontent.findViewById(R.id.replyButton);
		replyButton.setOnClickListener(this);
		deleteButton = (TextView)popupcontent.findViewById(R.id.deleteButton);
		deleteButton.setOnClickListener(this);
		
		// The popup is 120×30 dp. onCommentSelected places it 140 dp left of the touched point.
		commentPopup = new PopupWindow(popupcontent,DensityUtils.dipToPixel(context, 120),DensityUtils.dipToPixel(context, 30));
		
	}
	
	// 创建HeadView
	private View createHeaderView() {
		// Every header view registers this activity as its click listener, and onClick tells them
		// apart by reference.
		headerView = LayoutInflater.from(context).inflate(R.layout.adp_work_detail_head, null);
		descriptionText = (TextView) headerView.findViewById(R.id.desc_text);
		voiceView = (VoiceView) headerView.findViewById(R.id.voiceView);
		likeIcon = (ImageView) headerView.findViewById(R.id.img_gradate_success);
		contentText = (EXTextView) headerView.findViewById(R.id.contentText);
		titleText = (TextView)headerView.findViewById(R.id.timeText);
		locationText = (TextView) headerView.findViewById(R.id.locationText);
		dateText = (TextView) headerView.findViewById(R.id.dateText);
		deleteWorkText = (TextView)headerView.findViewById(R.id.report);
		likeText=(TextView)headerView.findViewById(R.id.like);
		collectText = (TextView) headerView.findViewById(R.id.collect);
		shareText = (TextView)headerView.findViewById(R.id.share);
		
		photoMain = (XSquareImageView) headerView.findViewById(R.id.photo_1);
		photo2 = (SquareImageView) headerView.findViewById(R.id.photo_2);
		photo3 = (SquareImageView) headerView.findViewById(R.id.photo_3);
		photo4 = (SquareImageView) headerView.findViewById(R.id.photo_4);
		photo5 = (SquareImageView) headerView.findViewById(R.id.photo_5);
		photo6 = (SquareImageView) headerView.findViewById(R.id.photo_6);
		photo7 = (SquareImageView) headerView.findViewById(R.id.photo_7);
		photo8 = (SquareImageView) headerView.findViewById(R.id.photo_8);
		photo9 = (SquareImageView) headerView.findViewById(R.id.photo_9);
		
		picRow1 = headerView.findViewById(R.id.picRow1);
		picRow2 = headerView.findViewById(R.id.picRow2);
		picRow3 = headerView.findViewById(R.id.picRow3);
		
		deleteWorkText.setText(getString(R.string.done_work_report));
		shareText.setText(getString(R.string.paizuo_share));
		
		photoMain.setOnClickListener(this);
		photo2.setOnClickListener(this);
		photo3.setOnClickListener(this);
		photo4.setOnClickListener(this);
		photo5.setOnClickListener(this);
		photo6.setOnClickListener(this);
		photo7.setOnClickListener(this);
		photo8.setOnClickListener(this);
		photo9.setOnClickListener(this);
		deleteWorkText.setOnClickListener(this);
		likeText.setOnClickListener(this);
		collectText.setOnClickListener(this);
		shareText.setOnClickListener(this);
		
		return headerView;
	}
	
	// 填充数据
	private void fillDetail() {
		// The header becomes visible even when workDetail is null; in that case its fields keep
		// their previous content.
		headerView.setVisibility(View.VISIBLE);
		if (workDetail != null) {
			// 标题
			AppUtils.setStyledText(titleText, workDetail.getTitle());
			// 地点
			if (workDetail.getContent() != null
					&& !workDetail.getContent().equals("")) {
				AppUtils.setStyledText(locationText, workDetail.getContent());
			}else{
				// A null or empty content hides the location line.
				locationText.setVisibility(View.GONE);
			}
			// 时间
			dateText.setText(AppUtils.formatTime(Long.parseLong(workDetail.getTime()),"MM-dd HH:mm"));
			// 语音
			showVoice();
			// 内容
			showContent();
			// 赞
			updateLikeState();
			// 图片
			showPictures(workDetail.getPics());
			// The grade name is shown as the description, and null gives empty text.
			setDescription(workDetail.getGradeName());
		}
	}
	
	private void showVoice() {
		voiceView.bind(workDetail.getAudio(), workDetail.getAudioTime(), true,voiceView);
	}
	
	private void showContent() {
		contentText.setText(workDetail.getCourse());
		AppUtils.applyAlphaColorScheme(contentText, workDetail.getColor());
	}

	@Override
	public void onTakePicture(boolean video) {
		launchCamera(video);
	}

	@Override
	public void onPickPicture() {
		launchPictureChoose();
	}

	@Override
	protected void onPictureChoosed(String picOriginalPath, String picFinalPath) {
		super.onPictureChoosed(picOriginalPath, picFinalPath);
		
		// A new path is built under the storage folder's choosepic directory, named by the current
		// milliseconds. FileUtils.copyFile gets that path and the original path, and the new path
		// is what the input bar receives.
		File tempTargetPath = new File(DensityUtils.getStoragePath(CoreApplication.getInstance())+File.separator+"choosepic");
		String finalPath = tempTargetPath.getAbsolutePath()+File.separator+System.currentTimeMillis()+".jpg";
		File file = new File(finalPath);
		FileUtils.copyFile(file.getAbsolutePath(), picOriginalPath);
		inputView.addImage(file.getAbsolutePath());
	}

	@Override
	public void onCommentSelected(int x, int y, WorkCommentItem item) {
		// Both popup buttons carry the touched comment as their tag, and onClick reads it back
		// from there.
		replyButton.setTag(item);
		deleteButton.setTag(item);
		
		// A comment that cannot be deleted only gets grey text. The button stays clickable, but
		// its click branch checks canDelete again.
		if (!canDelete(item)) {
			deleteButton.setTextColor(context.getResources().getColor(R.color.gray));
		} else {
			deleteButton.setTextColor(context.getResources().getColor(R.color.browser_popup_text));
		}
		
		commentPopup.showAtLocation(listView2, Gravity.TOP | Gravity.LEFT,
				x-DensityUtils.dipToPixel(context, 140), y);
	}

	public void onInputCleared() {
		// Only a fully empty input drops the reply target and brings back the default hint.
		if (commentInput.getText().toString().length() == 0) {
			replyTarget = null;
			commentInput.setHint(R.string.comment);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch on this window first closes the comment popup.
		commentPopup.dismiss();
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 *  删除作业
	 */
	private void confirmDeleteWork() {
		showYesNoDialog(R.string.deletecomment, R.string.paizuo_confirm_delete_work, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The work id and list position go with eventId45. On success, onEventRunEnd shows
				// a toast and finishes the activity.
				pushEventEx(EventCodes.eventId45, true, false, null, workDetail.getId(), position);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Every click, including send and photo taps, is ignored while a load is running.
		if(isLoading)return;
		if (v==deleteWorkText) {
			confirmDeleteWork();
		} else if (v == commentInput) {
			// clicks on the input field itself are ignored
		} else if (v==likeText) {
			// Toggles locally and updates the view at once; a failed eventId48 restores the
			// previous value and redraws.
			if (workDetail.getIsKnow().equals("1")) {
				workDetail.setIsKnow("0");
			}else{
				workDetail.setIsKnow("1");
			}
			// The new value is the third argument, which onEventRunEnd reads as arg 2. Example:
			// "0" becomes "1" and "1" is sent; if the request fails, arg 2 is "1", so the value
			// goes back to "0".
			pushEvent(EventCodes.eventId48, workDetail.getId(),position,workDetail.getIsKnow());
			
			updateLikeState();
		} else if(v==collectText){
			// Only a successful collect is reported, with a toast in onEventRunEnd.
			pushLoadingEvent(EventCodes.eventId46, workDetail.getId());
		}else if (v==shareText) {
			// The share image is the first picture's thumbnail, or null when the work has none.
			String url = workDetail.getPics() != null
					&& workDetail.getPics().size() > 0 ? ((PicUrl) workDetail.getPics()
					.get(0)).getThumbUrl() : null;
			if (shareHelper==null) {
				shareHelper = new ShareDialog(context, WorkDetailActivity.this, false);
			}
			shareHelper.showWithContent(url, getString(R.string.share_work_title));
		} else if (v == audioButton) {
			inputView.showAudioPanel();
			inputView.setRecordListener(this);
		} else if (v == pictureButton) {
			inputView.setListener(this);
			inputView.setCallback(this);
			// A comment carries at most one picture.
			inputView.setMaxCount(1);
			inputView.showPhotoPopup();
		}else if (v==emojiButton) {
			inputView.showEmojiPanel();
		}else if (v.getId() == R.id.sendButton) {
			if(replyTarget!=null)
				sendComment(replyTarget.getUserId());
			else
				sendComment(null);
			
		}else if (v==photoMain
				||v== photo2
				||v== photo3
				||v==photo4
				||v== photo5
				||v== photo6
				||v== photo7
				||v== photo8
				||v== photo9) {
			// Maps the tapped view to its picture index, photoMain being 0 and photo9 being 8, for
			// the photo viewer.
			int index = 0;
			if (v==photo2) {
				index =1;
			}else if (v==photo3) {
				index=2;
			}else if (v==photo4) {
				index = 3;
			}else if (v==photo5) {
				index = 4;
			}else if (v==photo6) {
				index = 5;
			}else if (v==photo7) {
				index = 6;
			}else if (v==photo8) {
				index = 7;
			}else if (v==photo9) {
				index = 8;
			}
			LookPhotoActivity.startWithUrls(this, workDetail.getPics(), index);
		}else if (v == replyButton) {
			// The reply target comes from the popup button's tag. The hint naming its author is
			// what makes sendComment keep the reply user id.
			replyTarget = (WorkCommentItem) v.getTag();
			String hint = getString(R.string.comment_to, replyTarget.getUserName());
			commentInput.setHint(hint);
			showKeyboard();
			commentPopup.dismiss();
		}else if (v == deleteButton) {
			WorkCommentItem commentItem = (WorkCommentItem) v.getTag();
			// The delete rule is checked again because the grey button can still be tapped.
			if (canDelete(commentItem)) {
				confirmDeleteComment(commentItem);
			}
			commentPopup.dismiss();
		}
	}

	protected void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) commentInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the soft keyboard's state rather than forcing it open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

		commentInput.requestFocus();
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch on the list closes the input bar and the keyboard, and drops the reply target if
		// the input is empty.
		if (inputView != null) {
			inputView.setVisibility(View.GONE);
			inputView.hideKeyboard();
			onInputCleared();
		}
		// Returning false lets the list go on handling the same touch for scrolling and clicks.
		return false;
	}

	/**
	 * The recorded audio file path from the input bar.
	 */
	private String getAudioPath() {
		return inputView == null ? null:inputView.getAudioPath();
	}
	
	private ArrayList<String> getPictureList() {
		return inputView == null ? null:inputView.getImagePaths();
	}
	
	/**
	 * Rounds milliseconds to seconds, with half a second rounding down. Examples: 2500 gives 2,
	 * 2501 gives 3, and 1999 gives 2. Without an input bar the result is 0.
	 */
	private int getDurationSeconds() {
		if (inputView != null) {
			long duration = inputView.getAudioDuration();
			int seconds = (int) duration / 1000;
			if (duration % 1000 > 500) {
				seconds++;
			}
			return seconds;
		}
		return 0;
	}

	private void resetInput() {
		// Runs after a successful send. It closes the send progress and clears the text, the hint,
		// the reply target and the images.
		dismissXProgressDialog();
		
		inputView.hideKeyboard();
		replyTarget = null;
		commentInput.setText("");
		commentInput.setHint(R.string.comment);
		inputView.setVisibility(View.GONE);
		inputView.clearImages();
	}
	
	@Override
	public void onCancel2(Platform arg0) {
		// Each share callback closes the progress dialog that onItemSelected opened.
		dismissProgressDialog();
		
	}

	@Override
	public void onError2(Platform arg0, int arg1, Throwable arg2) {
		dismissProgressDialog();
		
	}

	@Override
	public void onComplete2(Platform arg0, int arg1, HashMap arg2) {
		dismissProgressDialog();
		
	}

	@Override
	public void onItemSelected(int index) {
		showProgressDialog(null, getString(R.string.paizuo_getsharecontent));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also clears any progress dialog still showing when the activity resumes, such as the one
		// onItemSelected opens.
		dismissProgressDialog();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops all three audio sources: the comment list, the work's voice clip and the input bar
		// recorder.
		commentAdapter.stopAudio(true);
		voiceView.stopCurrentPlayer();
		inputView.stopAudio();
	}
	
	// 赞的处理
	private void updateLikeState() {
		// isKnow must be non-null; "1" means liked, and any other value is drawn as not liked.
		if (workDetail.getIsKnow().equals("1")) {// 已赞
			likeText.setText(R.string.known);
			likeIcon.setImageResource(R.drawable.zanxiao);
		} else {
			likeIcon.setImageResource(R.drawable.bt_zan);
			likeText.setText(R.string.notknow);
		}
	}
	
	private void showSendProgress(){
		showProgressDialog(null, getString(R.string.send)+"...");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig aConfig) {
		super.onInitAttribute(aConfig);
		
		// Sets the title layout, full-screen mode and the left button's text for the base
		// activity.
		aConfig.titleResId = R.layout.wo_xiehou_title;
		aConfig.fullScreen = true;
		aConfig.leftButtonResId = R.string.paizuo_detail;
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		// Cleared for every finished event, whatever its code.
		isLoading = false;//加载结束
		if (event.getCode() == EventCodes.eventId42) {//下拉刷新的结果
			if (!event.isSuccess()) {
				if (emptyText3!=null) {
					emptyText3.setText(getString(R.string.refresh_failed));
				}
			}
		}else if (event.getCode() == EventCodes.eventId48) {//赞
			if (!event.isSuccess()) {
				// Inverts the value that was sent in arg 2, undoing the local toggle made in
				// onClick.
				workDetail.setIsKnow("1".equals(event.getArg(2)) ? "0" : "1");
				updateLikeState();
			}
		} else if (event.getCode() == EventCodes.eventId45) {
			if (event.isSuccess()) {
				ToastUtils.showToast(R.string.done_work_delete_success);
				finish();
			} else {
				ToastUtils.showToast(R.string.done_work_dke);
			}
		} else if (event.getCode() == EventCodes.eventId46) {
			if (event.isSuccess()) {
				ToastUtils.showToast(R.string.collected);
			}
		} else if (event.getCode() == EventCodes.eventId96) {
			// Arg 0 tells whether the comment upload succeeded. On success the input is reset and
			// the newest comment is fetched with offset "0".
			if ((Boolean) event.getArg(0)) {
				resetInput();
				//重新加载第一页数据
				pushEvent(EventCodes.eventId43, workDetail.getId(),"0",1);
			} else {
				dismissProgressDialog();
			}
		} else if (event.getCode() == EventCodes.eventId43) {//加载更多
			// Only offset "0" results are merged here, which means the reload after sending a
			// comment. Fetched comments come first, followed by the ones already shown, and value
			// 3 is the server time.
			if (event.isSuccess()&&event.getArg(1).equals("0")) {
				ArrayList<WorkCommentItem> comments = 
						(ArrayList<WorkCommentItem>)event.getValueAt(2);
				commentAdapter.setServerTime((String)event.getValueAt(3));
				comments.addAll(commentAdapter.getAllItems());
				commentAdapter.replaceAll(comments);
				
				if (!workDetail.getHasMore()) {
					emptyText3.setText(R.string.pullrefresh_end);
				}
			}
		} else if (event.getCode() == EventCodes.eventId47) {
			if (event.isSuccess()){
				ToastUtils.showToast(R.string.deletecomment_success);
			}
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps on comment rows do nothing here, since comments are handled through
		// onCommentSelected. Other lists fall through to the base class.
		if (parent != listView2) {
			super.onItemClick(parent, view, position, id);
		}
	}
}
