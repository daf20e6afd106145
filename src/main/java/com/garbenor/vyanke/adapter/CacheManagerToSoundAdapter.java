/*
 * Lists the cached sounds of a room, plays one at a time and deletes them. A caller sets
 * myPosition and refreshes the list; when that row is bound, getView starts a MediaPlayer on the
 * sound's file. playingPosition records which row really plays, so that row's icon shows pause.
 * stopMedia releases the player and clears both positions. Deleting a sound stops playback first,
 * then removes its file, its row for the current user and the list item.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2SoundList;

import java.io.File;
import java.util.List;

/**
 * The cached sounds of a room: order, length, a play mark and a delete button. The row at
 * myPosition (set by a tap) plays its file; stopMedia stops it.
 */
public class CacheManagerToSoundAdapter extends BaseAdapter {

	private Context mContext;
	private List<WebCourse2Video> list;
	/**
	 * Index of the row chosen to play, or -1 for none; callers set it, and stopMedia resets it.
	 */
	public int myPosition = -1;
	/**
	 * Index of the row that plays now, or -1 for none; it differs from myPosition while a new
	 * choice waits to be bound.
	 */
	private int playingPosition = -1;
	private MediaPlayer mediaPlayer;

	public CacheManagerToSoundAdapter(Context ctx, List<WebCourse2Video> list) {
		this.mContext = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).getId();
	}

	private String fileOf(WebCourse2Video sound) {
		// Sound files sit in a fixed folder under the storage root, named by the sound's native
		// file name.
		return Environment.getExternalStorageDirectory() + "/DownFile2/" + sound.getNativeFileName();
	}

	public void stopMedia() {
		if (mediaPlayer != null) {
			// Set to null after release, so a second stopMedia does nothing.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playingPosition = -1;
		myPosition = -1;
	}

	private void play(int position) {
		// Releases any earlier player, so at most one sound plays at a time.
		stopMedia();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fileOf(list.get(position)));
			// prepare reads the file on the calling thread before start.
			mediaPlayer.prepare();
			mediaPlayer.start();
			// Both positions are set only after start succeeds.
			playingPosition = myPosition = position;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure both positions go back to -1, so binding the row again does not retry the
			// same file.
			stopMedia();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cachemanager_sound_item, null);
		}
		final WebCourse2Video sound = list.get(position);
		// Plays only when this row is the chosen one and is not already playing; without the
		// second check every new bind of the row would start it again.
		if (position == myPosition && playingPosition != myPosition) {
			play(position);
		}
		((TextView) convertView.findViewById(R.id.course_cacheManagerToSound_name)).setText(sound.getSoundSort());
		((TextView) convertView.findViewById(R.id.course_cacheManagerToSound_time)).setText(sound.getLongTime());
		((ImageView) convertView.findViewById(R.id.course_cacheManagerToSound_play))
				.setImageResource(position == playingPosition ? R.drawable.ic_pause : R.drawable.ic_play);
		convertView.findViewById(R.id.course_cacheManagerToSound_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops playback first so both positions, which are row indexes, are cleared
				// before the list shifts.
				stopMedia();
				String userId = mContext.getSharedPreferences("userAndPass", Context.MODE_PRIVATE).getString("user", "");
				new File(fileOf(sound)).delete();
				new DBHelperCacheManager2SoundList(mContext).deleteSoundByIdNoUpdateTime(new String[] { sound.getId() + "", userId });
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
