/*
 * Backs the row of chosen members on the selection screen. The list starts with a sentinel contact
 * whose id is "0", drawn with the add-button image. Because addContacter inserts before the last
 * entry, the sentinel stays at the end. Each add or remove notifies this adapter and refreshes the
 * activity's selectedListView.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.modle.FriendContacter;
import com.garbenor.fangli.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

class SelectedMemberAdapter extends BaseListAdapter implements
		android.view.View.OnClickListener {

	public SelectedMemberAdapter(SelectMember selectmember)
			throws JSONException {
		super();
		activity = selectmember;
		// The sentinel is built from JSON with user_id "0", the value getView and onClick check
		// for. Building it can throw JSONException, so the constructor declares it.
		JSONObject o = new JSONObject();
		o.put("user_id", "0");
		items.add(new FriendContacter(o));
	}

	public void addContacter(FriendContacter contacter) {
		// Index size minus 1 is just before the last entry. With only the sentinel (size 1), the
		// contact goes to index 0 and the sentinel moves to index 1.
		items.add(-1 + items.size(), contacter);
		notifyDataSetChanged();
		activity.selectedListView.refresh();
	}

	@Override
	public void addItem(Object obj) {
		addContacter((FriendContacter) obj);
	}

	public void removeContacter(FriendContacter f) {
		items.remove(f);
		notifyDataSetChanged();
		activity.selectedListView.refresh();
	}

	public View getView(int position, View view, ViewGroup viewgroup) {
		View row;
		FriendContacter contact;
		SelectedMemberHolder holder;
		if (view == null) {
			row = LayoutInflater.from(activity).inflate(R.layout.select_member_selected_item, null);
			holder = new SelectedMemberHolder(this);
			holder.avatarView = (CircleImageView) row
					.findViewById(R.id.img);
			row.setTag(holder);
		} else {
			row = view;
		}
		holder = (SelectedMemberHolder) row.getTag();
		contact = (FriendContacter) getItem(position);
		{
			holder.avatarView.setBackgroundColor(Color.rgb(240, 240, 240));
			holder.avatarView.setOnClickListener(this);
			holder.avatarView.setTag(contact);
			if ("0".equals(contact.getId())) {
				holder.avatarView.setImageResource(R.drawable.talk_add_button);
			} else {
				UserCacheManager.getInstance2().bindAvatar(
						holder.avatarView, contact.getId());
			}
			return row;
		}
	}

	public void onClick(View view) {
		FriendContacter f = (FriendContacter) view.getTag();
		if (f != null && !"0".equals(f.getId())) {
			activity.selectedAdapter.removeContacter(f);
			// Clearing the flag and notifying contactAdapter also turns off the contact's check
			// icon in the main list.
			f.selected = false;
			activity.contactAdapter.notifyDataSetChanged();
			// The count subtracts 1 for the sentinel; for example, three members plus the add
			// entry give 3.
			activity.confirmButton.setText(activity.getString(
					R.string.tab_chatselectmember_ensure,
					new Object[] { Integer.valueOf(activity.selectedAdapter
							.getCount() - 1) }));
		}
	}

	final SelectMember activity;
}
