/*
 * Lists cached videos with name and picture, and gives each row a delete button. A tap deletes the
 * video's file from external storage and its database row for the current user, then removes the
 * list item and redraws the list.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2VideoList;

import java.io.File;
import java.util.List;

/**
 * The cached videos of a course: picture and name; the delete button removes the video's row and
 * its file.
 */
public class CacheManager2VideoAdapter extends BaseAdapter {

	private Context mContext;
	private List<WebCourse2Video> list;

	public CacheManager2VideoAdapter(Context ctx, List<WebCourse2Video> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cachemanager_course_item, null);
		}
		final WebCourse2Video video = list.get(position);
		((TextView) convertView.findViewById(R.id.course_cacheManagerToPackageAndCourse_name)).setText(video.getName());
		new NormalLoadPictrue().getPicture(video.getImage(), (ImageView) convertView.findViewById(R.id.course_cacheManagerToPackageAndCourse_icon));
		// Each bind sets a new listener holding this row's video and position;
		// notifyDataSetChanged binds the rows again, so after a removal each listener holds the
		// new position.
		convertView.findViewById(R.id.course_cacheManagerToPackageAndCourse_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user id is the saved login, or the empty string when none is saved.
				String userId = mContext.getSharedPreferences("userAndPass", Context.MODE_PRIVATE).getString("user", "");
				// The path is the storage root, a fixed folder and the video's path; the result of
				// delete is not checked, so a missing file does not stop the row removal.
				new File(Environment.getExternalStorageDirectory() + "/vyanke_DownFile2/" + video.getVideoPath()).delete();
				// Rows are matched by the video's web id and the user id, in that order.
				new DBHelperCacheManager2VideoList(mContext).deleteVideoById(new String[] { video.getWebId(), userId });
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
