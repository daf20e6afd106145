/*
 * Lists queued downloads from a raw list, one row per SoundRecoderVideo, labelled with the sound's
 * order number in its room.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.vyanke.model.SoundRecoderVideo;

import java.util.List;

/**
 * The sounds waiting for download behind the running one, by their order in the room.
 */
public class WaitDownloadFileAdapter extends BaseAdapter {

	private Context mContext;
	private List list;

	public WaitDownloadFileAdapter(Context ctx, List list) {
		this.mContext = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the model's own id; an item that is not a SoundRecoderVideo makes the cast throw.
		return ((SoundRecoderVideo) list.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused rows get a new label on each bind: the sort number placed between fixed words.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.download_waiting_item, null);
		}
		((TextView) convertView.findViewById(R.id.file_name))
				.setText("第" + ((SoundRecoderVideo) list.get(position)).getSort() + "个录音");
		return convertView;
	}
}
