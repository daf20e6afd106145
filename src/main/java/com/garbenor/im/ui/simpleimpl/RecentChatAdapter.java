/*
 * Feeds a ListView with recent chat rows. replaceAll swaps in a new set of chats and redraws.
 * getView inflates a row only when the list has none to recycle, ties a holder to it through the
 * view tag, and fills it through onUpdateView. The create, init and update steps, and the avatar,
 * name and time helpers, are protected so that a subclass can change one part of a row without
 * rewriting getView.
 */
package com.garbenor.im.ui.simpleimpl;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.chat.PicUrlCache;
import com.garbenor.chat.RecentChat;
import com.garbenor.fangli.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The recent chats list: picture, name, time of the last message, its text and the unread count.
 */
public class RecentChatAdapter extends BaseAdapter {

	protected final Context context;

	/**
	 * The adapter keeps its own copy of the chats, so changes to the collection given to
	 * replaceAll show only after the next replaceAll call.
	 */
	protected final List items = new ArrayList();

	public RecentChatAdapter(Context context) {
		this.context = context;
	}

	public void replaceAll(Collection chats) {
		items.clear();
		items.addAll(chats);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id points at a different chat once the order
		// changes.
		return position;
	}

	/** Today's times as hours and minutes, older ones as the date. */
	protected String formatTime(long time) {
		// A formatter is built on each call, using the device locale. A time earlier today prints
		// as hours:minutes; anything older prints as month-day with no year.
		String pattern = DateUtils.isToday(time) ? "HH:mm" : "MM-dd";
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	protected void setAvatar(ImageView view, RecentChat chat) {
		PicUrlCache.getInstance().showPicture(view, chat.getUserId());
	}

	protected void setName(TextView view, RecentChat chat) {
		PicUrlCache.getInstance().setNickname(view, chat.getUserId(), chat.getName());
	}

	protected BaseViewHolder onCreateViewHolder() {
		return new RecentChatViewHolder();
	}

	protected void onInitViewHolder(BaseViewHolder viewHolder, View view) {
		RecentChatViewHolder holder = (RecentChatViewHolder) viewHolder;
		holder.avatarView = (ImageView) view.findViewById(R.id.avatar);
		holder.unreadView = (TextView) view.findViewById(R.id.unread);
		holder.nameView = (TextView) view.findViewById(R.id.name);
		holder.timeView = (TextView) view.findViewById(R.id.time);
		holder.contentView = (TextView) view.findViewById(R.id.content);
	}

	protected void onUpdateView(BaseViewHolder viewHolder, Object item, int position) {
		RecentChatViewHolder holder = (RecentChatViewHolder) viewHolder;
		RecentChat chat = (RecentChat) item;
		// A count of zero or below hides the badge. The text is still set, so a recycled row does
		// not keep a previous chat's count.
		holder.unreadView.setVisibility(chat.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
		holder.unreadView.setText(String.valueOf(chat.getUnreadCount()));
		setAvatar(holder.avatarView, chat);
		setName(holder.nameView, chat);
		holder.timeView.setText(formatTime(chat.getUpdateTime()));
		holder.contentView.setText(chat.getContent());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// is kept in the tag; later reuse then skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_recent_item, parent, false);
			holder = onCreateViewHolder();
			onInitViewHolder(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (BaseViewHolder) convertView.getTag();
		}
		onUpdateView(holder, items.get(position), position);
		return convertView;
	}
}
