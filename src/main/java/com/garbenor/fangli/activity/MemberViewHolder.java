/*
 * Binds a MemberItem to a member row: avatar, name, and an action button that shows only while an
 * editable activity is in editing mode and the row is not the signed-in user. Clicks go to the
 * activity itself, which finds the member through the views' tags.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.chat.AppContext;

public class MemberViewHolder extends BaseHolder {

    final LookMemberActivity activity;

    private ImageView avatar;
    private ImageView vipIcon;
    private TextView nameText;
    private Button actionButton;

    public MemberViewHolder(LookMemberActivity lookMemberActivity, View view) {
        super(view);
        this.activity = lookMemberActivity;

        avatar = (ImageView) view.findViewById(R.id.avatar);
        vipIcon = (ImageView) view.findViewById(R.id.doneIcon);
        nameText = (TextView) view.findViewById(R.id.title);
        actionButton = (Button) view.findViewById(R.id.actionButton);

        avatar.setOnClickListener(lookMemberActivity);
        // The button starts hidden and gets its listener only when the activity is editable; bind
        // decides its visibility afterwards.
        if (activity.isEditable()) {
            actionButton.setVisibility(View.GONE);
            actionButton.setOnClickListener(lookMemberActivity);
        }
    }

    @Override
    public void bind(Object obj) {
        // Any object that is not a MemberItem leaves the row unchanged.
        if (obj instanceof MemberItem) {
            MemberItem item = (MemberItem) obj;
            UserCacheManager.getInstance2().bindAvatar(avatar, item.getId());
            if (activity.isEditable() && activity.editing) {
                actionButton.setVisibility(View.VISIBLE);
                // The signed-in user's own row never shows the action button.
                if (item.getId().equals(AppContext.getUserId())) {
                    actionButton.setVisibility(View.GONE);
                }
            } else {
                actionButton.setVisibility(View.GONE);
            }
            nameText.setText(item.getName());

            avatar.setTag(item);
            actionButton.setTag(item);
        }
    }

}
