/*
 * Cursor adapter for the recordings list. newView inflates the given row layout, and bindView
 * fills a row from the current cursor row. It shows the file name, picks the play or stop button
 * by the upload flag, and wires the delete and play buttons to listeners.
 */
package com.garbenor.fangli.activity;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.vyanke.sqliteUtil.DBHelper2SoundList;

class SoundListCursorAdapter extends CursorAdapter {

	final SoundRecordListActivity activity;
	Context context = null;
	int layoutId;

	public SoundListCursorAdapter(SoundRecordListActivity activity,
			Context paramContext, int layoutId, Cursor paramCursor) {
		super(paramContext, paramCursor);
		this.activity = activity;
		this.layoutId = layoutId;
	}

	@Override
	public void bindView(View paramView, Context paramContext,
			Cursor paramCursor) {

		Log.i("hubin", "bind" + paramView);
		TextView nameText = (TextView) paramView
				.findViewById(R.id.recording_name);

		// A new helper is built on each bind and handed to this row's delete listener.
		DBHelper2SoundList recordingDbHelper = new DBHelper2SoundList(
				this.activity);

		String path = paramCursor.getString(paramCursor.getColumnIndex("name"));
		// A path like /a/b/rec-1.mp3 shows rec-1.mp3, and a path with no slash shows in full,
		// since lastIndexOf gives -1.
		nameText.setText(path.substring(path.lastIndexOf("/")+1, path.length()));

		final Button deleteButton = (Button) paramView.findViewById(R.id.delete_recording);
		Button beginPlayButton = (Button) paramView
				.findViewById(R.id.play_recording);
		Button stopPlayButton = (Button) paramView
				.findViewById(R.id.stop_recording);
		final Button recordingNameView = (Button) paramView.findViewById(R.id.recording_name_button);
		
		// The row id is stored as text on the play and delete buttons, and DeleteConfirmOkListener
		// and SoundItemClickListener3 parse it back with Integer.valueOf.
		final int soundId = paramCursor.getInt(paramCursor.getColumnIndex("_id"));
		beginPlayButton.setContentDescription(soundId+"");
		final int yesOrNo = paramCursor.getInt(paramCursor
				.getColumnIndex("yesOrNoUp"));
		// A yesOrNoUp value of 1 shows the stop button in place of play, so such rows have no
		// visible play button.
		if (yesOrNo == 1) {
			stopPlayButton.setVisibility(View.VISIBLE);
			beginPlayButton.setVisibility(View.GONE);
		} else {
			stopPlayButton.setVisibility(View.GONE);
			beginPlayButton.setVisibility(View.VISIBLE);
		}

		 deleteButton.setContentDescription(soundId+"");

	     deleteButton.setOnClickListener(new DeleteConfirmClickListener(this, recordingDbHelper, path, recordingNameView));

	     beginPlayButton.setOnClickListener(new SoundItemClickListener3(this, path));
		
		
	}

	@Override
	public View newView(Context paramContext, Cursor paramCursor,
			ViewGroup paramViewGroup) {
		LinearLayout row = (LinearLayout) ((LayoutInflater) paramContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(this.layoutId, paramViewGroup, false);
		Log.i("hubin", "newView" + row);
		return row;
	}

}
