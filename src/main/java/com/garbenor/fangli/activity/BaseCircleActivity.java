/*
 * A base screen for circle-style feeds: a header showing a user's avatar, cover, intro and
 * unread-message badge above a list of posts ("moods"), each with text, photos, praise, comment
 * and delete actions. onCreate binds ContentAdapter to the inherited list, and subclasses fill the
 * header through setTopValue and name whose circle it is through getUserId_2. Each row's
 * ViewHolder tags its views with the row's CircleMood, so the activity's click handlers can
 * recover the post from the tapped view. Long presses store an AddCollection in a shared field
 * that showDialog later pushes as a collect event, and the delete tap stores moment_id the same
 * way for showDeleteDialog.
 */
package com.garbenor.fangli.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.adapter.MenuItemAdapter;
import com.garbenor.adapter.SetBaseAdapter;
import com.garbenor.core.Event;
import com.garbenor.core.XApplication;
import com.garbenor.fangli.FLEventCode;
import com.garbenor.fangli.FLUtils;
import com.garbenor.fangli.adapter.CirclePhotoAdapter;
import com.garbenor.fangli.modle.AddCollection;
import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.fangli.modle.CircleUser;
import com.garbenor.fangli.view.CircleScrollBottomListView;
import com.garbenor.im.ExpressionCoding;
import com.garbenor.im.IMKernel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCircleActivity extends BottomLoadActivity implements View.OnClickListener {

	protected CircleScrollBottomListView mListView;
	protected ContentAdapter mContentAdapter;
	protected boolean runable = false;
	private String moment_id;
	private AddCollection mAddCollection;
	protected boolean showName = false;

	protected int size = 20;
	/** isChangeBack 切换顶部背景 */
	protected boolean isChangeBack = false;

	/**
	 * Must call super.onCreate first: the cast below assumes the inherited list already exists and
	 * is a CircleScrollBottomListView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		mListView = (CircleScrollBottomListView) super.mListView;
		mContentAdapter = new ContentAdapter();
		mListView.setAdapter(mContentAdapter);
	}

	// 顶部布局的展示
	protected void setTopValue(CircleUser mCircleUser) {
		mListView.avtarImageView.setOnClickListener(this);
		XApplication.setBitmapEx(mListView.avtarImageView,
				mCircleUser.getAvatar_thumb(), R.drawable.avatar_uaser_info);
		mListView.nameTextView.setText(mCircleUser.getNickname());
		mListView.signTextView.setText(mCircleUser.getIntro());
		mListView.backgroundImage.setOnClickListener(this);
		XApplication.setBitmapEx(mListView.backgroundImage,
				mCircleUser.getCover(), R.drawable.default_circle_covers);
		if (mCircleUser.getNewmsg() > 0) {
			mListView.msgLayout.setVisibility(View.VISIBLE);
			mListView.msgTextView.setText(getString(R.string.msg_tv,
					mCircleUser.getNewmsg()));
			XApplication.setBitmapEx(mListView.msgAvatarImageView,
					mCircleUser.getUpic(), R.drawable.avatar_uaser_info);
			mListView.msgLayout.setOnClickListener(this);
		} else {
			mListView.msgLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The "sure" label sits on the negative button and "cancel" on the positive, so the negative
	 * button triggers the delete of moment_id. moment_id is whatever the last delete tap stored,
	 * because the dialog reads the field only when clicked.
	 */
	private void showDeleteDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog
				.setMessage(getString(R.string.delete_mood))
				.setNegativeButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								pushEvent(FLEventCode.HTTP_DeleteMood, moment_id);
							}
						})
				.setPositiveButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
		alertDialog.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvPraise:// 点赞
			CircleMood mCircleMood = (CircleMood) v.getTag();
			pushEvent(FLEventCode.HTTP_PraiseMoments, mCircleMood.getId());
			break;
		case R.id.tvComment:// 评论
			mCircleMood = (CircleMood) v.getTag();
			CircleMoodDetailsActivity.launch(this, mCircleMood.getId());
			break;
		case R.id.tvDelete:// 删除
			mCircleMood = (CircleMood) v.getTag();
			moment_id = mCircleMood.getId();
			showDeleteDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Object item = parent.getItemAtPosition(position);
		if (item != null) {
			if (item instanceof CircleMood.Photo) {
				CircleMood.Photo mPhoto = (CircleMood.Photo) item;
				CircleMood mCircleMood = (CircleMood) parent.getTag();
				List<CircleMood.Photo> photos = mCircleMood.getPhotos();
				ArrayList<String> paths = new ArrayList<String>();
				for (CircleMood.Photo p : photos) {
					paths.add(p.getPicUrl());
				}
				FullViewPictureActivity.launch(this, mPhoto.getPicUrl(), paths,
						true);
			} else if (item instanceof CircleMood) {
				CircleMood mCircleMood = (CircleMood) item;
				CircleMoodDetailsActivity.launch(this, mCircleMood.getId());
			}
		}
	}

	/**
	 * Subclasses return the id of the user whose circle is shown; isSelf compares it with the
	 * local user.
	 */
	protected abstract String getUserId_2();

	protected boolean isSelf() {
		return IMKernel.isLocalUser(getUserId_2());
	}

	/**
	 * 
	 * @Description: 圈子主内容
	 */
	protected class ContentAdapter extends SetBaseAdapter<CircleMood> {

		/**
		 * Standard holder reuse: a row is inflated and given a ViewHolder only when no recycled
		 * view is offered. Every bind then goes through setValue, so it must reset all per-row
		 * state.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(BaseCircleActivity.this)
						.inflate(R.layout.adapter_basecircle, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.setValue((CircleMood) getItem(position));
			return convertView;
		}

		/**
		 * Besides holding the row's views, the holder is the Runnable that measures the post text
		 * after layout, and the listener for the expand toggle and for long presses.
		 */
		protected class ViewHolder implements Runnable, View.OnClickListener,
				View.OnLongClickListener, AdapterView.OnItemLongClickListener {

			protected ImageView mImageViewAvatar;
			protected ImageView mImageViewRole;
			protected TextView mTextViewName;
			protected TextView grade_Name;
			protected TextView mTextViewContent;
			protected TextView mTextViewAllText;
			protected TextView mTextViewAllContent;
			protected GridView mGridViewPhotos;
			protected TextView mTextViewTime;
			protected TextView mTextViewPraise;
			protected TextView mTextViewComment;
			protected TextView mTextViewDelete;
			/**
			 * true while the row shows the collapsed text and the toggle reads "all text"; false
			 * after expanding.
			 */
			private boolean flag = true;

			public ViewHolder(View view) {
				init(view);
			}

			@Override
			public void run() {
				if (mTextViewAllContent.getLineCount() > 0) {
					mTextViewAllText
							.setVisibility(mTextViewAllContent.getLineCount() > 6 ? View.VISIBLE
									: View.GONE);
					mTextViewAllContent.setVisibility(View.GONE);
					mTextViewContent.setVisibility(View.VISIBLE);
				} else {
					mTextViewAllContent.post(this);
				}
			}

			@Override
			public void onClick(View v) {
				if (v == mTextViewAllText) {
					if (flag) {
						mTextViewAllText.setText(R.string.retract_text);
						mTextViewAllContent.setVisibility(View.VISIBLE);
						mTextViewContent.setVisibility(View.GONE);
						flag = false;
					} else {
						mTextViewAllText.setText(R.string.all_text);
						mTextViewAllContent.setVisibility(View.GONE);
						mTextViewContent.setVisibility(View.VISIBLE);
						flag = true;
					}
				}
			}

			@Override
			public boolean onLongClick(View v) {
				if (v == mTextViewAllContent || v == mTextViewContent) {
					CircleMood mCircleMood = (CircleMood) v.getTag();
					mAddCollection = new AddCollection(1);
					mAddCollection.setChatText(mCircleMood.getContent(),
							mCircleMood.getUser_id());
					showDialog();
				}
				return false;
			}

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final Object item = parent.getItemAtPosition(position);
				if (item != null) {
					if (item instanceof CircleMood.Photo) {
						CircleMood.Photo mPhoto = (CircleMood.Photo) item;
						CircleMood mCircleMood = (CircleMood) parent.getTag();
						mAddCollection = new AddCollection(2);
						mAddCollection.setPicture(mPhoto.getPicUrl(),
								mPhoto.getThumb_pic(), mCircleMood.getUser_id());
						showDialog();
					}
				}
				return false;
			}

			/**
			 * Order matters: the full-text view is made visible and the flag reset before posting
			 * run(), so run can measure the text's real line count and the recycled row starts
			 * collapsed.
			 */
			private void setValue(CircleMood mCircleMood) {

				XApplication.setBitmapEx(mImageViewAvatar,
						mCircleMood.getAvatar_thumb(),
						R.drawable.avatar_uaser_info);
				mImageViewAvatar.setTag(mCircleMood);
				mTextViewPraise.setTag(mCircleMood);
				mTextViewComment.setTag(mCircleMood);
				mTextViewName.setText(mCircleMood.getNickname());
				// The grade line is only written when both parts exist; otherwise it is cleared.
				if (mCircleMood.getProvince_abbr() != null
						&& mCircleMood.getSchool_grade() != null) {
					String gradename = new StringBuilder(
							mCircleMood.getProvince_abbr()).append(" ")
							.append(mCircleMood.getSchool_grade()).toString();
					grade_Name.setText(gradename);
				} else {
					grade_Name.setText("");
				}

				// Both text views get the same spanned content; a null content becomes an empty
				// string so spanMessage always receives a string.
				mTextViewContent.setText(ExpressionCoding.spanMessage(BaseCircleActivity.this,
						(mCircleMood.getContent() == null ? "" : mCircleMood
								.getContent()), 0.6f, 0));
				mTextViewAllContent.setText(ExpressionCoding
						.spanMessage(
								BaseCircleActivity.this,
								(mCircleMood.getContent() == null ? ""
										: mCircleMood.getContent()), 0.6f, 0));
				mTextViewContent.setVisibility(View.GONE);
				mTextViewContent.setTag(mCircleMood);
				mTextViewAllContent.setTag(mCircleMood);
				mTextViewAllContent.setVisibility(View.VISIBLE);
				mTextViewAllText.setText(R.string.all_text);
				// the row starts collapsed again, so the toggle state must match
				flag = true;
				mTextViewAllContent.post(this);
				mTextViewTime.setText(FLUtils.getTimeShow(
						mCircleMood.getTime(), false));
				// The delete action appears only on posts whose author is the local user.
				if (IMKernel.isLocalUser(mCircleMood.getUser_id())) {// 是本人
					mTextViewDelete.setVisibility(View.VISIBLE);
					mTextViewDelete.setTag(mCircleMood);
				} else {
					mTextViewDelete.setVisibility(View.GONE);
				}

				// The praise icon reflects whether the post is already praised.
				mTextViewPraise.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(
								mCircleMood.isIspraise() ? R.drawable.group_icon_good_s
										: R.drawable.group_icon_good), null,
						null, null);
				mTextViewPraise.setText(String.valueOf(mCircleMood
						.getPraise_num()));
				mTextViewComment.setText(String.valueOf(mCircleMood
						.getComm_num()));
				setCirclePhotoAdapter(mCircleMood);
			}

			/**
			 * Row buttons report to the activity's onClick and onItemClick, while the expand
			 * toggle and long presses go to this holder. The toggle starts hidden until run() has
			 * measured the text.
			 */
			private void init(View view) {
				mImageViewAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
				mImageViewRole = (ImageView) view.findViewById(R.id.ivRole);
				mTextViewName = (TextView) view.findViewById(R.id.tvName);
				grade_Name = (TextView) view.findViewById(R.id.grade_Name);
				mTextViewContent = (TextView) view
						.findViewById(R.id.tvContent);
				mTextViewAllText = (TextView) view
						.findViewById(R.id.tvAllText);
				mTextViewAllContent = (TextView) view
						.findViewById(R.id.tvAllContent);
				mGridViewPhotos = (GridView) view.findViewById(R.id.gvPhotos);
				mTextViewTime = (TextView) view.findViewById(R.id.tvTime);
				mTextViewPraise = (TextView) view.findViewById(R.id.tvPraise);
				mTextViewComment = (TextView) view
						.findViewById(R.id.tvComment);
				mTextViewDelete = (TextView) view.findViewById(R.id.tvDelete);
				mTextViewAllText.setVisibility(View.GONE);
				mGridViewPhotos.setOnItemClickListener(BaseCircleActivity.this);
				mTextViewDelete.setOnClickListener(BaseCircleActivity.this);
				mTextViewAllText.setOnClickListener(this);
				mImageViewAvatar.setOnClickListener(BaseCircleActivity.this);
				mTextViewPraise.setOnClickListener(BaseCircleActivity.this);
				mTextViewComment.setOnClickListener(BaseCircleActivity.this);
				mTextViewContent.setOnLongClickListener(this);
				mTextViewAllContent.setOnLongClickListener(this);
				mGridViewPhotos.setOnItemLongClickListener(this);
			}

			/**
			 * getPhotos() must be non-null, since its size is read directly. A fresh adapter is
			 * built on each bind, and the grid's tag is set so the click and long-press handlers
			 * can find the owning post.
			 */
			private void setCirclePhotoAdapter(CircleMood mCircleMood) {
				if (mCircleMood.getPhotos().size() > 0) {
					mGridViewPhotos.setVisibility(View.VISIBLE);
					CirclePhotoAdapter mPhotoAdapter = new CirclePhotoAdapter(
							BaseCircleActivity.this);
					mGridViewPhotos.setAdapter(mPhotoAdapter);
					mGridViewPhotos.setTag(mCircleMood);
					mPhotoAdapter.replaceAll(mCircleMood.getPhotos());
				} else {
					mGridViewPhotos.setVisibility(View.GONE);
				}
			}

		}

	}

	@Override
	public void onEventRunEnd(Event event) {
		super.onEventRunEnd(event);
		int code = event.getEventCode();
		if (code == FLEventCode.HTTP_AddCollect) {
			if (event.isSuccess()) {
				mToastManager.show(R.string.tab_chat_collectionsuccess);
			} else {
				mToastManager.show(event.getFailMessage());
			}
		}
	}

	@Override
	protected void onSetCropExtra(Intent intent) {
		super.onSetCropExtra(intent);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
	}

	protected void setShowName(boolean show) {
		this.showName = show;
	}

	// 收藏
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		MenuItemAdapter adapter = new MenuItemAdapter(this);
		adapter.addItem(new MenuItemAdapter.MenuItem(0, R.string.collection));
		adapter.addItem(new MenuItemAdapter.MenuItem(1, R.string.cancle));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					pushEvent(FLEventCode.HTTP_AddCollect, mAddCollection);
				}
			}
		});
		builder.create().show();
	}
}
