/*
 * Shows one circle mood with its reviews and lets the user comment, reply and insert smileys. A
 * CompositeAdapter stacks a header adapter bound to the mood above a review adapter. Paging uses
 * event 60, with an offset that each result replaces. Sending pushes event 62; on success a review
 * is built locally from the current user, appended, and kept in newReviews so the next appended
 * page can drop its copy. The smiley panel appears through a delayed post to run(), and
 * panelVisible lets later taps hide it again.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.adapter.ActionMenuAdapter;
import com.garbenor.adapter.ActionMenuItem;
import com.garbenor.adapter.BasePagerAdapter;
import com.garbenor.adapter.CompositeAdapter;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.adapter.CircleReviewAdapter;
import com.garbenor.fangli.adapter.DialogMenuItem;
import com.garbenor.fangli.adapter.LoadMoreAdapter;
import com.garbenor.fangli.adapter.OnReviewActionListener;
import com.garbenor.fangli.modle.ChoiceState;
import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.fangli.modle.CircleReview;
import com.garbenor.fangli.modle.User;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.SmileyManager;
import com.garbenor.view.PageIndicator;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own listener for smiley pages, clicks, review actions and the delayed panel post;
 * the paging hooks come from PagedListActivity.
 */
public class CircleMoodDetailsActivity extends PagedListActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OnReviewActionListener, Runnable {
	/**
	 * Read from the "moment_id" extra and sent with every load and send request.
	 */
	String momentId;
	/**
	 * Set only from a first-page event 60 result; praise results change it in place, so they rely
	 * on a first page having arrived.
	 */
	protected CircleMood mood;
	private CircleReviewAdapter reviewAdapter;
	private CircleMoodHeaderAdapter headerAdapter;
	private CompositeAdapter listAdapter;
	/**
	 * Offset for the next bottom-scroll request; replaced by value 1 of each successful event 60
	 * result, not summed here.
	 */
	private int loadOffset = 0;
	private int pageSize = 20;
	FrameLayout inputPanel = null;
	private ImageView keyboardButton = null;
	EditText inputEdit = null;
	private Button sendButton = null;
	private ViewPager emojiPager = null;
	private PageIndicator emojiIndicator = null;
	InputMethodManager inputMethodManager = null;
	/**
	 * True only between run() showing the smiley panel and the next tap that hides it.
	 */
	Boolean panelVisible = false;
	/**
	 * True after tapping a review and false after tapping the header's comment entry; it decides
	 * whether a send carries the review's common id.
	 */
	private boolean replyMode = false;
	CircleReview replyReview;
	private String inputText;
	ChoiceState choiceState;
	String selectedReviewId;
	private ImageView editMoodButton;
	/**
	 * Reviews added locally after a successful send, kept until the next appended page so its
	 * duplicates can be removed, then cleared.
	 */
	private List newReviews = new ArrayList<CircleReview>();

	/**
	 * Puts the mood id under "moment_id", the only extra onCreate reads.
	 */
	public static void start(Activity activity, String momentId) {
		Intent intent = new Intent();
		intent.setClass(activity, CircleMoodDetailsActivity.class);
		intent.putExtra("moment_id", momentId);
		activity.startActivity(intent);
	}

	@Override
	public void onItemAction(BaseAdapter adapter, Object item, int position, View view) {
		// The review comes from the clicked view's tag, not from item, so the adapter must tag the
		// view it passes; the reviewer's home page opens.
		CircleReview review = (CircleReview) view.getTag();
		CircleHomePageActivity.start(this, review.getUser_id());
	}

	@Override
	public void onPulldown(PulldownableListView view) {
		// Pull-down reloads from offset 0 with page size 20; the result handler treats pageType 0
		// as a full reload and rebinds the header.
		pushRunningEvent(EventCodes.eventId60, momentId, 0, this.pageSize);
	}

	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView view) {
		// Continues from loadOffset with the same page size.
		requestPage(EventCodes.eventId60, momentId, this.loadOffset, this.pageSize);
	}

	private void showSmileyPanel() {
		// The keyboard is hidden only when the input method reports itself active.
		if (this.inputMethodManager.isActive()) {
			this.inputMethodManager.hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 0);
		}
		// shows the input panel once the keyboard is gone, see run()
		inputPanel.postDelayed(this, 200);
	}

	User currentUser;

	/**
	 * When the application holds no user, an async cache lookup is started; until it arrives
	 * currentUser stays null and a successful send is not echoed into the list.
	 */
	private void loadCurrentUser() {
		currentUser = FLApplication.getCurrentUser();
		if (currentUser == null) {
			UserCacheManager.getInstance2().getUserAsync(AppContext.getCurrentUserId(), false, new CircleMoodRefreshListener(this));
		}
	}

	@Override
	public void onClick(View view) {
		if (view == this.keyboardButton) {
			showSmileyPanel();
		} else if (view == this.sendButton) {
			// The trimmed text is kept in inputText because the event 62 success handler reads it
			// to build the local review.
			inputText = this.inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(inputText)) {
				ToastUtils.showToast(R.string.toast_contents_empty);
			} else {
				// A plain comment sends a null reply id and a reply sends the tapped review's
				// common id; in reply mode with no review the click returns and the text stays.
				if (!replyMode) {
					pushEvent(EventCodes.eventId62, momentId, null, inputText);
				} else if (replyMode && replyReview != null) {
					pushEvent(EventCodes.eventId62, momentId, replyReview.getCommon_id(), inputText);
				} else {
					return;
				}
				// Clearing the box, hiding the keyboard and hiding the panel happen right after
				// the push, before any result arrives.
				this.inputEdit.setText(null);
				if (this.inputMethodManager.isActive()) {
					inputEdit.setFocusableInTouchMode(false);
					this.inputMethodManager.hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 0);
				}
				this.inputPanel.setVisibility(View.GONE);
			}
		} else if (view == inputEdit) {
			// Tapping the edit box while the smiley panel is up hides the panel so the keyboard
			// can take its place.
			if (panelVisible) {
				panelVisible = false;
				this.inputPanel.setVisibility(View.GONE);
			}
		} else if (view == this.editMoodButton) {
			CircleEditMoodActivity.launchWithTarget(this, "isAddCommon", momentId);
		} else if (view == headerAdapter.commentText) {
			// hideSoftInputFromWindow returns true when a keyboard was showing, so a tap here
			// while typing only dismisses the keyboard and panel.
			if (this.inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0)) {
				this.inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
				this.inputPanel.setVisibility(View.GONE);
				return;
			}
			// Otherwise the target becomes the mood itself; with an empty box the hint changes,
			// the box takes focus and the keyboard opens.
			replyMode = false;
			if (TextUtils.isEmpty(inputEdit.getText())) {
				inputEdit.setHint(R.string.hint_edit_contents);
				inputEdit.requestFocus();
				this.inputMethodManager.showSoftInput(this.inputEdit, 0);
				if (panelVisible) {
					panelVisible = false;
					this.inputPanel.setVisibility(View.GONE);
				}
				return;
			}
			// When text is left over, a two-item dialog (save to draft, cancel) is shown and
			// ReplyInputClickListener handles the choice.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LoadMoreAdapter adapter = new LoadMoreAdapter(this);
			adapter.addItem(new DialogMenuItem(0, R.string.save_to_draft, null));
			adapter.addItem(new DialogMenuItem(1, R.string.item_cancel, null));
			builder.setAdapter(adapter, new ReplyInputClickListener(this));
			builder.create().show();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the page dots in step with the swiped smiley page.
		emojiIndicator.setCurrentPage(arg0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		Intent intent = getIntent();
		momentId = intent.getStringExtra("moment_id");

		// The header adapter goes first, so list position 0 is the mood header and review rows
		// follow it.
		listAdapter = new CompositeAdapter();

		headerAdapter = new CircleMoodHeaderAdapter(this);
		reviewAdapter = new CircleReviewAdapter(this, this);
		listAdapter.addAdapter(headerAdapter);
		listAdapter.addAdapter(reviewAdapter);
		listView2.setAdapter(listAdapter);

		loadCurrentUser();
		inputPanel = (FrameLayout) findViewById(R.id.input_panel);
		// The panel starts hidden; only run() shows it.
		inputPanel.setVisibility(View.GONE);
		editMoodButton = (ImageView) findViewById(R.id.imgEditMood);
		editMoodButton.setOnClickListener(this);
		keyboardButton = (ImageView) findViewById(R.id.keyboard);
		keyboardButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.etMessage);
		inputEdit.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		emojiPager = (ViewPager) findViewById(R.id.emoji_pager);
		emojiIndicator = (PageIndicator) findViewById(R.id.emoji_indi);
		emojiPager.setOnPageChangeListener(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 23 smileys per page
		int[] resIds = SmileyManager.getResIds();
		// Rounds up: 50 smileys give 50 / 23 = 2 full pages plus a remainder of 4, so 3 pages.
		int count = resIds.length / 23;
		if (resIds.length % 23 > 0) {
			count += 1;
		}
		BasePagerAdapter emojiAdapter = new MoodDetailsFacePageAdapter(this, this);
		emojiAdapter.setPageCount(count);
		emojiIndicator.setSelectedColor(0xFF6F8536);
		emojiIndicator.setUnselectedColor(0xFFAFAFAF);
		emojiIndicator.setPageCount(count);
		emojiIndicator.setCurrentPage(0);
		emojiPager.setAdapter(emojiAdapter);

		// Registers the event codes whose results onEventRunEnd handles.
		addAndManageEventListener(CoreActions.coreEvent);
		addAndManageEventListener(EventCodes.eventId60);
		addAndManageEventListener(EventCodes.eventId61);
		addAndManageEventListener(EventCodes.eventId62);
		addAndManageEventListener(EventCodes.eventId58);
	}

	@Override
	public void onItemClick(AdapterView view, View view1, int i, long id) {
		super.onItemClick(view, view1, i, id);

		// A list tap while the keyboard is up only dismisses it and the panel, without acting on
		// the item.
		if (inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0)) {
			inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			inputPanel.setVisibility(View.GONE);
			return;
		}
		// The row's item picks the action: a photo opens the viewer, an Integer comes from the
		// smiley grid, and a review starts a reply.
		Object objTag = view.getItemAtPosition(i);
		if (objTag != null) {
			if (objTag instanceof CircleMood.Photo) {
				// 展示图片
				CircleMood.Photo p = (CircleMood.Photo) objTag;
				// The mood is read from the list's own tag, and every photo URL is passed so the
				// viewer can page through all of them from the tapped one.
				CircleMood m = (CircleMood) view.getTag();
				List<CircleMood.Photo> photos = m.getPhotos();
				ArrayList<String> list = new ArrayList<String>();
				for (CircleMood.Photo photo : photos) {
					list.add(photo.getPicUrl());
				}
				FullViewPictureActivity.startWithSave(this, p.getPicUrl(), list, true);
			} else if (objTag instanceof Integer) {
				int resId = (Integer) objTag;
				// 0 is the delete key of the smiley panel
				if (resId == 0) {
					// If a smiley span ends exactly at the cursor, its whole text is removed;
					// otherwise one character goes. With a span over 3..7 and the cursor at 7,
					// 3..7 is deleted.
					int start = inputEdit.getSelectionStart();
					if (start > 0) {
						Editable editable = inputEdit.getEditableText();
						boolean deleteRes = false;
						ImageSpan[] imageSpans = editable.getSpans(0, inputEdit.length(), ImageSpan.class);
						for (ImageSpan span : imageSpans) {
							int spanStart = editable.getSpanStart(span);
							int spanEnd = editable.getSpanEnd(span);
							if (spanEnd == start) {
								editable.delete(spanStart, spanEnd);
								deleteRes = true;
								break;
							}
						}
						if (!deleteRes)
							editable.delete(start - 1, start);
					}
				} else {
					try {
						// The smiley's name is inserted as text with an ImageSpan over it, so the
						// box shows the picture while the sent text holds the name.
						SpannableStringBuilder builder = new SpannableStringBuilder(SmileyManager.getName(resId));
						Drawable dw = view.getContext().getResources().getDrawable(resId);
						// Draws at 60% size: a 40 by 40 drawable is bounded to 24 by 24.
						dw.setBounds(0, 0, (int) (dw.getIntrinsicWidth() * .6), (int) (dw.getIntrinsicHeight() * .6));
						ImageSpan span = new ImageSpan(dw);
						builder.setSpan(span, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						inputEdit.append(builder);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (objTag instanceof CircleReview) {
				// Reply mode is set before either branch below, so the dialog path also leaves
				// replyMode on with this review as target.
				replyReview = (CircleReview) objTag;
				replyMode = true;
				if (TextUtils.isEmpty(inputEdit.getText())) {
					// The hint names the reviewer, and the list scrolls to the tapped row.
					inputEdit.setHint(String.format(getString(R.string.hint_reply_contents), replyReview.getUname()));
					inputEdit.requestFocus();
					this.inputMethodManager.showSoftInput(this.inputEdit, 0);
					if (panelVisible) {
						panelVisible = false;
						this.inputPanel.setVisibility(View.GONE);
					}
					listView2.setSelection(i);
					listView2.invalidate();
					return;
				}
				// With text already typed, a dialog offers to keep it for this reviewer or cancel;
				// ReplyToUserClickListener gets the row position.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				LoadMoreAdapter adapter = new LoadMoreAdapter(this);
				adapter.addItem(new DialogMenuItem(0, 0, String.format(getString(R.string.save_to_once), replyReview.getUname())));
				adapter.addItem(new DialogMenuItem(1, R.string.item_cancel, null));
				builder.setAdapter(adapter, new ReplyToUserClickListener(this, i));
				builder.create().show();
			}

		}
	}

	/**
	 * Confirms deleting the mood; the confirm button carries CircleMoodPushListener and the other
	 * button CircleMoodDetailsCancelListener.
	 */
	final void showDeleteDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(getString(R.string.delete_mood)).setNegativeButton(getString(R.string.sure), new CircleMoodDetailsCancelListener(this))
				.setPositiveButton(getString(R.string.item_confirm), new CircleMoodPushListener(this));
		alertDialog.create().show();
	}

	/**
	 * Two-entry menu (delete, cancel) whose choice goes to CircleMoodDetailsConfirmListener.
	 */
	final void showActionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ActionMenuAdapter mAdapter = new ActionMenuAdapter(this);
		mAdapter.addItem(new ActionMenuItem(0, R.string.item_delete));
		mAdapter.addItem(new ActionMenuItem(1, R.string.item_cancel));
		builder.setAdapter(mAdapter, new CircleMoodDetailsConfirmListener(this));
		builder.create().show();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		// A successful event 61 closes the screen.
		if (code == EventCodes.eventId61) {
			if (event.isSuccess()) {
				this.finish();
			}
		} else if (code == EventCodes.eventId58) {
			if (event.isSuccess()) {
				// Value 0 is the praise flag (1 added, 2 removed); value 1 is the server's praise
				// count, which overwrites the local count in either case.
				int flag = (Integer) event.getValueAt(0);
				int praiseNum = (Integer) event.getValueAt(1);
				if (flag == 1) {
					mood.setIspraise(true);
					CircleMood.Praise praise = new CircleMood.Praise(AppContext.getCurrentUserId());
					mood.getPraises().add(praise);
					ToastUtils.showToast(R.string.success_praise);
				} else if (flag == 2) {
					mood.setIspraise(false);
					List<CircleMood.Praise> praises = mood.getPraises();
					// Removal goes through the iterator, so every praise by the current user is
					// dropped without a concurrent modification error.
					Iterator<CircleMood.Praise> praiseIterator = praises.iterator();
					while (praiseIterator.hasNext()) {
						if (praiseIterator.next().getId().equals(AppContext.getCurrentUserId())) {
							praiseIterator.remove();
						}
					}
					ToastUtils.showToast(R.string.cancel_praise_successfully);
				}
				mood.setPraise_num(praiseNum);
				// Rebinding the header and notifying the composite adapter redraws the praise
				// state.
				headerAdapter.bindMood(mood);
				listAdapter.notifyDataSetChanged();
			}
		} else if (code == EventCodes.eventId60) {
			if (event.isSuccess()) {
				// Values: 0 hasMore, 1 next offset, 2 the mood (read only on the first page), 3
				// the reviews; arg 1 is the requested page type.
				boolean hasMore = (Boolean) event.getValueAt(0);
				loadOffset = (Integer) event.getValueAt(1);
				int pageType = (Integer) event.getArg(1);
				List<CircleReview> reviews = (List<CircleReview>) event.getValueAt(3);
				if (pageType == 0) {
					mood = (CircleMood) event.getValueAt(2);
					headerAdapter.bindMood(mood);
					reviewAdapter.replaceAll(reviews);
				} else {
					// drop reviews that were already added locally after sending
					if (newReviews.size() > 0) {
						for (CircleReview newReview : (List<CircleReview>) newReviews) {
							for (CircleReview localReview : reviews) {
								// The break right after remove stops the inner loop before it
								// iterates the changed list, so each local review removes at most
								// one match.
								if (localReview.getCommon_id().equals(newReview.getCommon_id())) {
									reviews.remove(localReview);
									break;
								}
							}
						}
						newReviews.clear();
					}
					reviewAdapter.addAll(reviews);
				}
				listAdapter.notifyDataSetChanged();
				// hasMore decides whether scrolling to the bottom can request another page.
				listView2.setCanLoadMore(hasMore);
			}
		} else if (code == EventCodes.eventId81) {
			if (event.isSuccess()) {
				ToastUtils.showToast(R.string.report_success);
			} else {
				ToastUtils.showToast(event.getErrorMessage());
			}
		} else if (code == EventCodes.eventId62) {
			if (event.isSuccess()) {
				// Values 0 and 1 are the new review id and time; arg 1 is the reply id given to
				// pushEvent, empty or null for a plain comment.
				String reviewID = (String) event.getValueAt(0);
				long time = (Long) event.getValueAt(1);
				String replyToId = (String) event.getArg(1);
				List<CircleReview> list = reviewAdapter.getAllItems();
				List<CircleReview> reviews = new ArrayList<CircleReview>();
				for (CircleReview arg : list) {
					reviews.add(arg);
				}
				// Without a loaded user no local review is added, though the success toast still
				// shows.
				if (currentUser != null) {
					CircleReview review = new CircleReview();
					review.setCommon_id(reviewID);
					review.setUser_id(currentUser.getId());
					review.setUpic(currentUser.getAvatar_thumb());
					review.setRole(currentUser.getRole());
					review.setNicname(currentUser.getNickName());
					// A non-empty reviewInfo wins over the typed inputText as the review text.
					if (reviewInfo != null && !"".equals(reviewInfo)) {
						review.setInfo(reviewInfo);
					} else {
						review.setInfo(inputText);
					}
					if (reviewPhotos != null) {
						review.setPhotos(reviewPhotos);
					}
					review.setTime(String.valueOf(time));
					if (!TextUtils.isEmpty(replyToId)) {
						// The reply target is read from replyReview when the result arrives.
						review.setReply_user_id(replyReview.getUser_id());
						review.setReply_user_name(replyReview.getNicname());
					}
					// Kept in newReviews as well, so the next appended page can drop the server's
					// copy.
					newReviews.add(review);
					reviewAdapter.addItem(review);
					listAdapter.notifyDataSetChanged();

					// The header's comment text view carries the mood as its tag; its count grows
					// by one locally, so 4 becomes 5.
					CircleMood mood = (CircleMood) headerAdapter.commentText.getTag();
					mood.setComm_num(mood.getComm_num() + 1);
					headerAdapter.commentText.setText(String.valueOf(mood.getComm_num()));
					headerAdapter.commentText.invalidate();
				}
				ToastUtils.showToast(R.string.success_send);
			} else {
				ToastUtils.showToast(event.getErrorMessage());
			}
			// reviewPhotos is cleared after every send result, success or failure.
			reviewPhotos = null;
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen = true;
		config.leftButtonResId = R.string.mood_details;
	}

	@Override
	public void run() {
		// Posted from showSmileyPanel; marks the smiley panel visible so a later tap in the edit box
		// hides it.
		panelVisible = true;
		this.inputPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Static draft content shared by all instances; read when echoing a sent review and reset in
	 * onPause.
	 */
	public static String reviewInfo;
	public static List reviewPhotos;

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing resets the shared draft, leaving reviewInfo empty and reviewPhotos null.
		if ((reviewInfo != null) || (!"".equals(reviewInfo))) {
			reviewInfo = "";
		}
		if (reviewPhotos != null) {
			reviewPhotos = null;
		}
	}
}
