/*
 * Drives the draggable list on the board management screen, reading rows from the inherited
 * sourceItems list. Each row shows the board name, plus its alias or a prompt when none is set,
 * along with remove and alias buttons that have their own listeners. Rows also reflect drag state
 * held by the base class: the selected row's contents are hidden outside editing, and neighbouring
 * rows slide by one row height depending on dragDirection. buildBoardOrder turns the current row
 * order into board_id, priority and alias records.
 */
package com.zalsaro.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.DraggableListAdapter;
import com.zalsaro.view.ImageTextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class BoardManageAdapter extends DraggableListAdapter {
    final BoardManageActivity activity;

    public BoardManageAdapter(BoardManageActivity activity, Context context, List list) {
        super(list);
        this.activity = activity;
    }


    /**
     * Returns null for an index at or past the end rather than letting the list throw; a negative
     * index still reaches the list.
     */
    public JsonWrapper getBoard(int i) {
        return i < sourceItems.size() ? (JsonWrapper) sourceItems.get(i) : null;
    }

    /**
     * Priority is the output size before each add, so it equals the row index: three rows in their
     * current order become priorities 0, 1 and 2.
     */
    public List buildBoardOrder() {
        List items = new ArrayList();
        for (int i = 0; i < getCount(); i++) {
            JsonWrapper board = (JsonWrapper) getSourceItems().get(i);
            JsonWrapper jsonWrapper = new JsonWrapper();
            jsonWrapper.putString("board_id", board.getString("board_id"));
            jsonWrapper.putInt("priority", items.size());
            jsonWrapper.putString("alias", board.getString("alias"));
            items.add(jsonWrapper);
        }

        return items;
    }


    @Override
    public void setEditing(boolean editing) {
        // Scrolling of the activity's scroll view is off exactly while editing and turns back on
        // when editing ends.
        super.setEditing(editing);
        activity.scrollView.setScrollEnabled(!editing);
    }

    @Override
    public int getCount() {
        return sourceItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getBoard(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when it is moved.
        return (long) position;
    }


    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Each call inflates a new row and ignores convertView, so no state such as the alias text
        // colour carries over from another row.
        View view = activity.getInflater().inflate(R.layout.zalsaro_board_item, null);
        JsonWrapper board = getBoard(position);
        ((TextView) view.findViewById(R.id.name)).setText(board.getString("board"));
        TextView textView = (TextView) view.findViewById(R.id.alias);
        String alias = board.getString("alias");
        if (TextUtils.isEmpty(alias)) {
            textView.setText(R.string.board_manage_set_alias_click);
        } else {
            textView.setText(alias);
            textView.setTextColor(activity.getResources().getColor(R.color.button_bg_blue_normal));
        }

        ImageTextView imageTextView = (ImageTextView) view.findViewById(R.id.delete);
        imageTextView.setupStyle(R.drawable.menu_normal_delete, activity.getString(R.string.image_text_normal_remove), R.color.text_color_note, 0);
        ImageTextView imageTextView2 = (ImageTextView) view.findViewById(R.id.edit);
        imageTextView2.setupStyle(R.drawable.menu_normal_edit, activity.getString(R.string.image_text_normal_alias), R.color.text_color_note, 0);
        imageTextView.setOnClickListener(new SelectedItemClickListener(this, position, board));
        imageTextView2.setOnClickListener(new AliasEditClickListener(this, textView, position, alias));
        // hasChanges is only ever set to true here and never cleared, once the base class marks
        // the data as changed.
        if (dataChanged) {
            activity.hasChanges = dataChanged;
        }
        // While not editing, the contents of the selected row are hidden (INVISIBLE) and all
        // other rows are shown.
        if (position == selectedPosition && !editing) {
            view.findViewById(R.id.container).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.container).setVisibility(View.VISIBLE);
        }
        // When dragDirection is 1, rows after the selected one slide by -itemHeight. When it is
        // 0, rows before it slide by +itemHeight.
        if (dragDirection == 1) {
            if (position > selectedPosition) {
                view.startAnimation(createTranslateAnimation(0, -itemHeight));
            }
        } else if (dragDirection == 0 && position < selectedPosition) {
            view.startAnimation(createTranslateAnimation(0, itemHeight));
        }

        return view;
    }
}
