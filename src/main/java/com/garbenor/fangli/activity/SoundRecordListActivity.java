/*
 * Lists the rows of DBHelper2SoundList in a ListView through SoundListCursorAdapter and keeps the
 * cursor open for the adapter until onDestroy. start stores a record id and a file path in static
 * fields before launching, and the new instance reads them. When an upload succeeds, eventId117 is
 * sent with the uploaded URL, filePath and recordId. When that succeeds, the tapped row is marked
 * uploaded and the screen relaunches itself.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.model.SoundRecoderVideo;
import com.garbenor.vyanke.sqliteUtil.DBHelper2SoundList;

public class SoundRecordListActivity extends BaseActivity{

	private ListView listView;
	private Cursor cursor;
	int lastId = 0;
	static int recordId = 0;

	/**
	 * The Intent carries no extras, so recordId and filePath must be in the static fields before
	 * the activity starts.
	 */
	public static void start(Activity activity, int recordId, String filePath) {
		SoundRecordListActivity.recordId = recordId;
		SoundRecordListActivity.filePath = filePath;
		activity.startActivity(new Intent(activity,
				com.garbenor.fangli.activity.SoundRecordListActivity.class));
	}

	static String filePath = "";
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DBHelper2SoundList recordImageDAO = new DBHelper2SoundList(
				this);
		
		// Passes an empty filter to the query. The cursor goes straight to the adapter and is
		// closed in onDestroy.
		cursor = recordImageDAO.query("");
		
		SoundListCursorAdapter adapter = new SoundListCursorAdapter(this, this,
				R.layout.sound_list_item, cursor);
		listView = (ListView) findViewById(R.id.recordList);

		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		super.onDestroy();
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		if (code == CoreActions.UPLOAD_FILE) {// 上传音频
			if (event.isSuccess()) {
				SoundRecoderVideo currentVideo= new SoundRecoderVideo();
				currentVideo.setVoiceUrl((String) event.getValueAt(0));
					// filePath takes the argument position where the detail screen sends the sound
					// title.
					pushEvent(EventCodes.eventId117,
							currentVideo.getVoiceUrl(), filePath, recordId);
			}
		} else if (code == EventCodes.eventId117) {// 录音发送
			if (event.isSuccess()) {
				Toast.makeText(this, "保存音频成功", Toast.LENGTH_SHORT).show();
			    DBHelper2SoundList recordimageDAO=new DBHelper2SoundList(this);
			    // lastId is the row whose upload button was tapped (SoundItemClickListener3).
			    recordimageDAO.markUploaded(lastId);
			    // Relaunching with the same static values and finishing this screen rebuilds the
			    // list from a fresh cursor, so the row marked uploaded is shown with its new
			    // state.
			    SoundRecordListActivity.start(this, recordId, filePath);
			    finish();
			} else {
				Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.title_sound_record_list;
		config.fullScreen = true;
		config.leftButtonResId = R.string.sound_record_list;

	}
}
