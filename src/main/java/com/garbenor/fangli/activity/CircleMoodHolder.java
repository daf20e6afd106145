/*
 * Binds one list row for a circle mood post and handles the row's taps and long presses. The
 * owning adapter creates one holder per row view. bindViews looks up the child views and wires
 * their listeners, most of them to owner.activity. bindMood then fills the row for each post and
 * tags the views with the post, so handlers can read it back. bindMood also shows the full text
 * and posts run(), which waits for layout and decides whether the expand toggle is needed; after
 * that, onClick switches between the short and full text.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.CirclePhotoAdapter;
import com.garbenor.fangli.modle.ChoiceState;
import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.fangli.view.CircleImageView;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.SmileyManager;

public class CircleMoodHolder implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemLongClickListener, Runnable{

    /**
     * Gives access to the host activity, which receives most taps and the pending long-press
     * choice.
     */
    final BaseCircleListAdapter owner;

    protected CircleImageView avatarView;

    protected ImageView coverImage;
    protected TextView nameView;
    protected TextView provinceView;
    protected TextView contentShortView;
    protected TextView expandToggleView;
    protected TextView contentFullView;
    protected GridView photoGrid;
    protected TextView timeView;
    protected TextView praiseView;
    protected TextView commentView;
    protected TextView deleteView;

    /**
     * True while the short text view is the one shown. bindMood resets it because the same holder
     * is reused for different posts.
     */
    private boolean collapsed;

    public CircleMoodHolder(BaseCircleListAdapter owner, View convertView) {
        this.owner = owner;
        collapsed = true;
        bindViews(convertView);
    }

    private void bindViews(View convertView) {
        avatarView = (CircleImageView) convertView.findViewById(R.id.circle_mood_list_item_avatar);

        coverImage = (ImageView) convertView.findViewById(R.id.iv_mood_cover_image);
        nameView = (TextView) convertView.findViewById(R.id.tv_name);
        provinceView = (TextView) convertView.findViewById(R.id.circle_mood_list_item_user_info);
        contentShortView = (TextView) convertView.findViewById(R.id.circle_mood_list_item_content_short);
        expandToggleView = (TextView) convertView.findViewById(R.id.circle_mood_list_item_expand);
        contentFullView = (TextView) convertView.findViewById(R.id.circle_mood_list_item_content);
        photoGrid = (GridView) convertView.findViewById(R.id.circle_mood_list_item_photos);
        timeView = (TextView) convertView.findViewById(R.id.circle_mood_list_item_time);
        praiseView = (TextView) convertView.findViewById(R.id.circle_mood_list_item_like_num);
        commentView = (TextView)convertView.findViewById(R.id.circle_mood_list_item_comment_num);
        deleteView = (TextView) convertView.findViewById(R.id.circle_mood_list_item_delete);

        // The toggle starts hidden, and only run() can make it visible once the real line count is
        // known.
        expandToggleView.setVisibility(View.GONE);
        photoGrid.setOnItemClickListener(owner.activity);

        deleteView.setOnClickListener(owner.activity);

        // Only the toggle and the long presses are handled by this holder; every other listener
        // wired here is the activity.
        expandToggleView.setOnClickListener(this);
        avatarView.setOnClickListener(owner.activity);

        praiseView.setOnClickListener(owner.activity);
        commentView.setOnClickListener(owner.activity);
        contentShortView.setOnLongClickListener(this);
        contentFullView.setOnLongClickListener(this);
        photoGrid.setOnItemLongClickListener(this);
    }

    void bindMood(CircleMood mood) {
        CoreApplication.displayImage(avatarView, mood.getAvatar_thumb(),
                R.drawable.default_avatar);
        // Each clickable view carries the post as its tag, so a listener shared by all rows can
        // tell which post was touched.
        avatarView.setTag(mood);
        praiseView.setTag(mood);
        commentView.setTag(mood);
        nameView.setText(mood.getNickname());
        // The location line needs both the province and the grade. Otherwise it is cleared, so a
        // recycled row does not keep the previous post's text.
        if(mood.getProvince_abbr()!=null&&mood.getSchool_grade()!=null){
            String loc = mood.getProvince_abbr()+" "+mood.getSchool_grade();
            provinceView.setText(loc);
        } else {
            provinceView.setText("");
        }


        // Both text views get the same spannable, and null content becomes an empty string.
        contentShortView.setText(
                SmileyManager.buildSpannable(owner.activity, mood.getContent()==null?"":mood.getContent(), 0.6f, 0));
        contentFullView.setText(
                SmileyManager.buildSpannable(owner.activity, mood.getContent()==null?"":mood.getContent(), 0.6f, 0));
        // The full view is made visible first because run() measures its line count. The short
        // view stays hidden until run() swaps them.
        contentShortView.setVisibility(View.GONE);
        contentShortView.setTag(mood);
        contentFullView.setTag(mood);
        contentFullView.setVisibility(View.VISIBLE);
        expandToggleView.setText(R.string.circle_mood_handle_collapse);
        // The collapsed flag is reset before posting, so the toggle's first click after a rebind
        // expands again.
        collapsed = true;
        // Posting defers the measurement until the new text has gone through layout.
        contentFullView.post(this);
        timeView.setText(AppUtils.formatRelativeTime(mood.getTime(), false));
        // The delete action is shown and tagged only on posts by the current user.
        if (AppContext.isCurrentUser(mood.getUser_id())) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setTag(mood);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        // The red-gray like icon marks posts the user has praised; the gray one marks all others.
        praiseView.setCompoundDrawablesWithIntrinsicBounds(owner.activity.getResources().getDrawable(mood.isIspraise()?R.drawable.icon_like_red_gray:R.drawable.icon_like_gray), null, null, null);
        praiseView.setText(String.valueOf(mood.getPraise_num()));
        commentView.setText(String.valueOf(mood.getComm_num()));
        bindPhotos(mood);
    }

    private void bindPhotos(CircleMood mood) {
        // getPhotos() must not be null. An empty list hides the grid.
        if (mood.getPhotos().size() > 0) {
            photoGrid.setVisibility(View.VISIBLE);
            // A new CirclePhotoAdapter is made on every bind. The grid is tagged so that
            // onItemLongClick can read the post from the parent view.
            CirclePhotoAdapter adapter = new CirclePhotoAdapter(owner.activity);
            photoGrid.setAdapter(adapter);
            photoGrid.setTag(mood);
            adapter.setItems(mood.getPhotos());
        } else {
            photoGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        System.out.println("BaseCircleListActivity.ContentAdapter.ViewHolder.onClick()");
        // Only the toggle is handled here. From the collapsed state it shows the full text and
        // switches the label to the expand string; a second click restores the short text and the
        // collapse label.
        if (v == expandToggleView) {
            if (collapsed) {
                expandToggleView.setText(R.string.circle_mood_handle_expand);
                contentFullView.setVisibility(View.VISIBLE);
                contentShortView.setVisibility(View.GONE);
                collapsed = false;
            } else {
                expandToggleView.setText(R.string.circle_mood_handle_collapse);
                contentFullView.setVisibility(View.GONE);
                contentShortView.setVisibility(View.VISIBLE);
                collapsed = true;
            }
        }
    }



    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only photo items open the menu. ChoiceState(2) carries the full picture URL, the
        // thumbnail URL and the author's id.
        Object obj = parent.getItemAtPosition(position);
        if(obj!=null&&obj instanceof CircleMood.Photo){

            CircleMood.Photo photo = (CircleMood.Photo) obj;
            CircleMood mood = (CircleMood)parent.getTag();
            owner.activity.pendingAction = new ChoiceState(2);
            owner.activity.pendingAction.setTriple(photo.getPicUrl(),photo.getThumb_pic(),mood.getUser_id());
            owner.activity.showMoreMenu();
        }
        // Always returns true, so a long press on any grid item is consumed even if it is not a
        // photo.
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        System.out.println("BaseCircleListActivity.ContentAdapter.ViewHolder.onLongClick()");
        // Either text view opens the menu. ChoiceState(1) carries the text and the author's id,
        // and lastMoodText gets a copy of the text.
        if(v==contentFullView||v==contentShortView){
            CircleMood  mood = (CircleMood) v.getTag();
            owner.activity.pendingAction = new ChoiceState(1);
            owner.activity.pendingAction.setPair(mood.getContent(),mood.getUser_id());
            owner.activity.lastMoodText = mood.getContent();
            owner.activity.showMoreMenu();
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    // Waits until the full text is laid out, then shows the toggle only for texts longer than six lines.
    @Override
    public void run() {
        // A line count of 0 means the text has not been laid out yet. The else branch posts this
        // runnable again, and it keeps doing so until the count is non-zero.
        if (contentFullView.getLineCount() > 0) {
            expandToggleView.setVisibility(
                    contentFullView.getLineCount() > 6 ? View.VISIBLE
                            : View.GONE);
            // After measuring, the row always ends in the short-text state, which matches
            // collapsed being true.
            contentFullView.setVisibility(View.GONE);
            contentShortView.setVisibility(View.VISIBLE);
        } else {
            contentFullView.post(this);
        }
    }
}
