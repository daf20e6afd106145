/*
 * Shows one problem's details (title, text, voice clip, up to nine pictures and a known/not-known
 * flag) as a list header, with that problem's comments loaded in pages underneath. On start,
 * initList builds the header and begins a pull-down refresh; onPulldown asks for the detail under
 * eventId35, and onEventsFinished fills the header and the first comments. Scrolling to the bottom
 * asks for more pages under eventId43, and handlePageEvent appends them and stores the next offset
 * on detail. The known toggle changes state at once and is reverted if eventId36 fails; a
 * successful report (eventId38) closes the screen. The loading flag blocks header clicks while a
 * request is pending.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.ShareCallback;
import com.garbenor.fangli.ShareDialog;
import com.garbenor.fangli.adapter.WorkCommentAdapter;
import com.garbenor.fangli.httprunner.ProblemRunner;
import com.garbenor.fangli.httprunner.SeatworkRunner2;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.modle.SeatworkDetail;
import com.garbenor.fangli.view.EXTextView;
import com.garbenor.fangli.view.VoiceView;
import com.garbenor.fangli.view.XSquareImageView;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;
import com.garbenor.view.SquareImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the ShareCallback, showing a progress dialog while sharing.
 */
public class ProblemDetailActivity extends PagedListActivity implements View.OnClickListener,
		ShareCallback {
	Context context;

	private TextView titleView;
	private TextView hiddenText;
	private EXTextView contentText;
	private TextView contentView;
	private TextView timeView;
	private TextView reportView;
	private TextView knowView;
	private TextView hiddenLabel;
	private TextView shareView;
	private TextView emptyHint;

	private ImageView knowIcon;

	/**
	 * This view can turn off its square shape, so that a single picture is not cropped to a
	 * square.
	 */
	private XSquareImageView firstPic;
	private SquareImageView pic2;
	private SquareImageView pic3;
	private SquareImageView pic4;
	private SquareImageView pic5;
	private SquareImageView pic6;
	private SquareImageView pic7;
	private SquareImageView pic8;
	private SquareImageView pic9;
	private VoiceView voiceView;
	private View headerView;
	/**
	 * The header picture grid: row1 holds pictures 1–3, row2 holds 4–6 and row3 holds 7–9.
	 */
	private View row1, row2, row3;
	private SeatworkDetail detail;
	private ShareDialog shareDialog;
	private WorkCommentAdapter commentAdapter;
	/**
	 * Set by start() before launch. Each instance reads its own id from the intent into currentId.
	 */
	static String problemId = "";
	String currentId;
	private final int placeholderRes = R.drawable.pic_placeholder;
	/**
	 * Number of comments asked for in each request, for both the first load and later pages.
	 */
	private final int pageLimit = 5;
	/**
	 * The caller's list position, -1 when none was given; it is sent along with eventId36.
	 */
	int position = -1;
	/**
	 * Set when a request starts, and cleared in handlePageEvent and onEventRunEnd.
	 */
	boolean loading;
	boolean reported;

	public static void start(Activity context, String id, int position) {
		problemId = id;
		Intent intent = new Intent(context, ProblemDetailActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("problemId", id);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/**
	 * The size checks build on one another, and each later block can undo an earlier one. With 1
	 * picture, firstPic is not square and pic2 and pic3 are GONE so it fills its row. With 2, pic3
	 * is INVISIBLE so the cells keep their width. With 5, row2 shows pic4 and pic5 and hides pic6
	 * while keeping its space. Pictures after the ninth are not shown.
	 */
	private void bindPics(List<PicUrl> picUrls) {
		if (picUrls.size() == 0) {
			row1.setVisibility(View.GONE);
			row2.setVisibility(View.GONE);
			row3.setVisibility(View.GONE);
		}
		if (picUrls.size() >= 1) {
			firstPic.setSquare(false);
			CoreApplication.displayImage(firstPic, picUrls.get(0)
					.getThumbUrl(), placeholderRes);
			firstPic.setVisibility(View.VISIBLE);
			pic2.setVisibility(View.GONE);
			pic3.setVisibility(View.GONE);
			row1.setVisibility(View.VISIBLE);
			row2.setVisibility(View.GONE);
			row3.setVisibility(View.GONE);
		}
		if (picUrls.size() >= 2) {
			firstPic.setSquare(true);
			CoreApplication.displayImage(pic2, picUrls.get(1).getThumbUrl(),
					placeholderRes);
			pic2.setVisibility(View.VISIBLE);
			pic3.setVisibility(View.INVISIBLE);
		}

		if (picUrls.size() >= 3) {
			CoreApplication.displayImage(pic3, picUrls.get(2).getThumbUrl(),
					placeholderRes);
			pic3.setVisibility(View.VISIBLE);
		}

		if (picUrls.size() >= 4) {
			CoreApplication.displayImage(pic4, picUrls.get(3).getThumbUrl(),
					placeholderRes);
			pic4.setVisibility(View.VISIBLE);
			pic5.setVisibility(View.INVISIBLE);
			pic6.setVisibility(View.INVISIBLE);
			row2.setVisibility(View.VISIBLE);
			row3.setVisibility(View.GONE);
		}

		if (picUrls.size() >= 5) {
			CoreApplication.displayImage(pic5, picUrls.get(4).getThumbUrl(),
					placeholderRes);
			pic5.setVisibility(View.VISIBLE);
		}

		if (picUrls.size() >= 6) {
			CoreApplication.displayImage(pic6, picUrls.get(5).getThumbUrl(),
					placeholderRes);
			pic6.setVisibility(View.VISIBLE);
		}

		if (picUrls.size() >= 7) {
			CoreApplication.displayImage(pic7, picUrls.get(6).getThumbUrl(),
					placeholderRes);
			pic7.setVisibility(View.VISIBLE);
			pic8.setVisibility(View.INVISIBLE);
			pic9.setVisibility(View.INVISIBLE);
			row3.setVisibility(View.VISIBLE);
		}
		if (picUrls.size() >= 8) {
			CoreApplication.displayImage(pic8, picUrls.get(7).getThumbUrl(),
					placeholderRes);
			pic8.setVisibility(View.VISIBLE);
		}
		if (picUrls.size() >= 9) {
			CoreApplication.displayImage(pic9, picUrls.get(8).getThumbUrl(),
					placeholderRes);
			pic9.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up the hint view if needed, and changes the text only when no more pages remain.
	 */
	private void updateHint(boolean hasMore) {
		if (emptyHint == null)
			emptyHint = (TextView) findViewById(R.id.hint);
		if (!hasMore) {
			emptyHint.setText(R.string.all_addition_load_complete);
			emptyHint.setTextColor(getResources().getColor(R.color.text_gray));
		}
	}

	private void initList() {
		emptyHint = (TextView) findViewById(R.id.hint);
		emptyHint.setTextColor(getResources().getColor(R.color.text_gray));
		emptyHint.setVisibility(View.INVISIBLE);
		// The header is added before setAdapter, as older ListView versions require, and stays
		// hidden until bindDetail fills it.
		listView2.addHeaderView(createHeader());
		headerView.setVisibility(View.GONE);
		listView2.setLoadMoreEnabled(false);
		// Starts the first load; onPulldown answers it by asking for the detail.
		listView2.pullDownRefresh();
		commentAdapter = new WorkCommentAdapter(this, false);
		listView2.setOnItemClickListener(this);
		listView2.setAdapter(commentAdapter);
	}

	/**
	 * Inflates with the context field, so it has to run after onCreate sets context.
	 */
	private View createHeader() {
		headerView = LayoutInflater.from(context).inflate(
				R.layout.seatwork_detail_head, null);
		voiceView = (VoiceView) headerView.findViewById(R.id.voiceView);
		knowIcon = (ImageView) headerView.findViewById(R.id.knowIcon);
		contentText = (EXTextView) headerView.findViewById(R.id.contentText);
		titleView = (TextView) headerView.findViewById(R.id.titleView);
		hiddenText = (TextView) headerView.findViewById(R.id.hiddenText);
		hiddenText.setVisibility(View.GONE);
		contentView = (TextView) headerView.findViewById(R.id.contentView);
		timeView = (TextView) headerView.findViewById(R.id.time);
		reportView = (TextView) headerView.findViewById(R.id.report);
		knowView = (TextView) headerView.findViewById(R.id.knowTextView);
		hiddenLabel = (TextView) headerView.findViewById(R.id.hidden);
		shareView = (TextView) headerView.findViewById(R.id.share);
		firstPic = (XSquareImageView) headerView.findViewById(R.id.firstPic);
		pic2 = (SquareImageView) headerView.findViewById(R.id.pic2);
		pic3 = (SquareImageView) headerView.findViewById(R.id.pic3);

		pic4 = (SquareImageView) headerView.findViewById(R.id.pic4);
		pic5 = (SquareImageView) headerView.findViewById(R.id.pic5);
		pic6 = (SquareImageView) headerView.findViewById(R.id.pic6);

		pic7 = (SquareImageView) headerView.findViewById(R.id.pic7);
		pic8 = (SquareImageView) headerView.findViewById(R.id.pic8);
		pic9 = (SquareImageView) headerView.findViewById(R.id.pic9);

		row1 = headerView.findViewById(R.id.row1);
		row2 = headerView.findViewById(R.id.row2);
		row3 = headerView.findViewById(R.id.row3);

		reportView.setText(getString(R.string.report));
		shareView.setText(getString(R.string.share_seatwork));

		firstPic.setOnClickListener(this);
		pic2.setOnClickListener(this);
		pic3.setOnClickListener(this);
		pic4.setOnClickListener(this);
		pic5.setOnClickListener(this);
		pic6.setOnClickListener(this);
		pic7.setOnClickListener(this);
		pic8.setOnClickListener(this);
		pic9.setOnClickListener(this);

		reportView.setOnClickListener(this);
		knowView.setOnClickListener(this);
		shareView.setOnClickListener(this);

		hiddenLabel.setVisibility(View.GONE);

		return headerView;
	}

	private void bindDetail() {

		headerView.setVisibility(View.VISIBLE);
		if (detail != null) {
			AppUtils.setStyledText(titleView, detail.getTitle());
			// An empty or null body hides contentView completely.
			if (detail.getContent() == null || detail.getContent().equals(""))
				contentView.setVisibility(View.GONE);
			else
				AppUtils.setStyledText(contentView, detail.getContent());
			// The time is parsed as a millisecond timestamp; a non-numeric value makes
			// Long.parseLong throw.
			timeView.setText(AppUtils.formatTime(
					Long.parseLong(detail.getTime()), "MM-dd HH:mm"));
			bindVoice();
			bindContent();
			bindKnow();
			bindPics(detail.getPics());
		}
	}

	private void bindVoice() {
		voiceView.bind(detail.getAudio(), detail.getAudioTime(), true,
				voiceView);
	}

	private void bindContent() {
		contentText.setText(detail.getCourse());
		AppUtils.applyAlphaColorScheme(contentText, detail.getColor());
	}

	private void bindKnow() {
		// Only "1" counts as known; any other value shows the not-known icon and text.
		if (detail.getIsKnow().equals("1")) {
			knowView.setText(R.string.knew);
			knowIcon.setImageResource(R.drawable.icon_know_pth);
		} else {
			knowIcon.setImageResource(R.drawable.icon_no_know_pth);
			knowView.setText(R.string.I_did_not_know);
		}
	}

	private void confirmReport() {
		// The result of the report comes back as eventId38 in onEventRunEnd.
		this.showYesNoDialog(R.string.system_hint, R.string.report_hint,
				new ProblemDetailDialogListener(this));
	}

	@Override
	public void onItemSelected(int position) {
		// The sharing progress dialog is closed by the cancel, error and complete callbacks, and
		// also in onResume.
		showProgressDialog(null, getString(R.string.seatwork_sharing));
	}

	@Override
	public void onCancel2(Platform platform) {
		dismissProgressDialog();
	}

	@Override
	public void onError2(Platform platform, int action, Throwable t) {
		dismissProgressDialog();

	}

	@Override
	public void onComplete2(Platform platform, int action,
			HashMap<String, Object> res) {
		dismissProgressDialog();

	}

	@Override
	protected void handlePageEvent(EventMessage event) {
		super.handlePageEvent(event);
		loading = false;
		// Value 0 is the has-more flag, value 1 is the next offset stored on detail, and value 2
		// is the comments appended below the existing ones.
		if (event.isSuccess() && event.getArg(2) != null
				&& (Integer) event.getArg(2) != 1) {
			hasMore = (Boolean) event.getValueAt(0);
			listView2.setHasMore(hasMore);
			updateHint(hasMore);
			detail.setOffset((String) event.getValueAt(1));
			commentAdapter.addAll((ArrayList) event.getValueAt(2));
		}
	}

	@Override
	public void onPulldown(PulldownableListView pulldownableListView) {
		loading = true;
		// Reloads the detail and its first page of comments for this activity's own id.
		pushRunningEvent(EventCodes.eventId35, currentId, pageLimit);
	}

	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
		loading = true;
		// Continues from the offset saved by the last page, or from the one in the first detail
		// reply.
		requestPage(EventCodes.eventId43, detail.getSeatworkId(),
				detail.getOffset(), pageLimit);
	}

	@Override
	protected void onEventsFinished(EventMessage event) {
		super.onEventsFinished(event);
		listView2.endPullDownRefresh();
		emptyHint.setVisibility(View.VISIBLE);
		if (event.isSuccess()) {
			// A successful refresh replaces both the header data and the whole comment list.
			detail = (SeatworkDetail) event.getValueAt(0);
			listView2.setHasMore(detail.hasMore());
			bindDetail();
			commentAdapter.setServerTime((String) event.getValueAt(1));
			commentAdapter.replaceAll((Collection) detail.getComments());
			// The hint invites a first comment when none exist, or says everything is loaded when
			// there are no more pages.
			if (detail.getComments().size() == 0) {
				emptyHint.setText(R.string.publish_first_addition);
			} else if (!detail.hasMore()) {
				emptyHint.setText(R.string.all_addition_load_complete);
			}
		}
	}

	private boolean hasMore;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while a request is pending, so the detail is not changed under a
		// load.
		if (loading) {
			// 加载中不响应点击
		} else if (v == reportView) {
			confirmReport();
		} else if (v == knowView) {
			// The flag is flipped and shown before the server answers; onEventRunEnd flips it back
			// if eventId36 fails.
			if (detail.getIsKnow().equals("1"))
				detail.setIsKnow("0");
			else
				detail.setIsKnow("1");
			pushEvent(EventCodes.eventId36, currentId, position,
					detail.getIsKnow());
			bindKnow();
		} else if (v == shareView) {
			String url = null;
			// The share uses the first picture's thumbnail when there is one, and otherwise a null
			// url.
			if (detail.getPics() != null && detail.getPics().size() > 0) {
				PicUrl picUrl = (PicUrl) detail.getPics().get(0);
				url = picUrl.getThumbUrl();
			}
			if (shareDialog == null)
				shareDialog = new ShareDialog(context, this, false);
			shareDialog.showWithContent(url, getString(R.string.layout_text8));

		} else if (v == firstPic || v == pic2 || v == pic3 || v == pic4
				|| v == pic5 || v == pic6 || v == pic7 || v == pic8
				|| v == pic9) {
			// The index follows the order used in bindPics, so pic2 opens picture 1 counting from
			// 0.
			int index = 0;
			if (v == firstPic)
				index = 0;
			else if (v == pic2)
				index = 1;
			else if (v == pic3)
				index = 2;
			else if (v == pic4)
				index = 3;
			else if (v == pic5)
				index = 4;
			else if (v == pic6)
				index = 5;
			else if (v == pic7)
				index = 6;
			else if (v == pic8)
				index = 7;
			else if (v == pic9)
				index = 8;

			LookPhotoActivity.startWithUrls(this, detail.getPics(), index);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		context = this;
		detail = new SeatworkDetail();
		position = getIntent().getIntExtra("position", -1);
		currentId = getIntent().getStringExtra("problemId");
		initList();
		// The runners are registered after initList, so the refresh it starts reaches them when
		// they are already registered.
		mEventManager.registerEventRunner(EventCodes.eventId38, new ProblemRunner());
		mEventManager.registerEventRunner(EventCodes.eventId35, new ProblemRunner());
		mEventManager.registerEventRunner(EventCodes.eventId36, new ProblemRunner());
		mEventManager.registerEventRunner(EventCodes.eventId43, new SeatworkRunner2());
		addAndManageEventListener(EventCodes.eventId35);
		addAndManageEventListener(EventCodes.eventId38);
		addAndManageEventListener(EventCodes.eventId36);
		addAndManageEventListener(EventCodes.eventId43);
	}

	@Override
	protected void onDestroy() {
		// Stops the voice clip and releases the adapter before super.onDestroy.
		voiceView.stopPlaying();
		commentAdapter.release();
		super.onDestroy();
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		loading = false;
		if (event.getCode() == EventCodes.eventId36) {
			if (!event.isSuccess()) {
				// Reverts the change made in onClick when the server rejects it.
				detail.setIsKnow(detail.getIsKnow().equals("1") ? "0" : "1");
				bindKnow();
			}
		} else if (event.getCode() == EventCodes.eventId38) {
			if (event.isSuccess()) {
				ToastUtils.showToast(R.string.report_success);
				finish();
			} else
				ToastUtils.showToast(R.string.report_failed);
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig attribute) {
		super.onInitAttribute(attribute);
		attribute.titleResId = R.layout.title_text;
		attribute.fullScreen = true;
		attribute.leftButtonResId = R.string.back;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps on comment rows are ignored; taps from any other list go to the base class.
		if (parent != listView2) {
			super.onItemClick(parent, view, position, id);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops both the comment audio and the header voice when the screen is no longer in front.
		commentAdapter.stopAudio(true);
		voiceView.stopCurrentPlayer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		dismissProgressDialog();
	}
}
