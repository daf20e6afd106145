/*
 * Lists cached sound rooms with name, picture and number of sounds. The delete button reads the
 * room's sound rows to find their files and deletes those files. It then deletes the sound rows
 * and the room row for the current user, and finally drops the item from the list.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.garbenor.vyanke.model.SoundRecoder;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2GradeList;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2SoundList;

import java.io.File;
import java.util.List;

/**
 * The cached sound rooms (grades): picture, name and number of sounds; the delete button removes
 * the room with its sound rows and files.
 */
public class CacheManagerToGradeAdapter extends BaseAdapter {

	private Context mContext;
	private List<SoundRecoder> list;

	public CacheManagerToGradeAdapter(Context ctx, List<SoundRecoder> list) {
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
		// Uses the room's own id rather than the row index.
		return list.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cachemanager_grade_item, null);
		}
		final SoundRecoder grade = list.get(position);
		((TextView) convertView.findViewById(R.id.course_cacheManagerToGrade_name)).setText(grade.getName());
		((TextView) convertView.findViewById(R.id.course_cacheManagerToGrade_nums)).setText(grade.getCount() + "");
		new NormalLoadPictrue().getPicture(grade.getImages(), (ImageView) convertView.findViewById(R.id.course_cacheManagerToGrade_icon));
		convertView.findViewById(R.id.course_cacheManagerToGrade_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = mContext.getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
				// Query and deletes all take the room id first and the user id second; the user id
				// is the saved login, or empty when none is saved.
				String[] args = { grade.getId() + "", sp.getString("user", "") };
				DBHelperCacheManager2SoundList soundDb = new DBHelperCacheManager2SoundList(mContext);
				// The rows are read before they are deleted, because the file names come from
				// their mySoundFileName column.
				Cursor cursor = soundDb.querySoundList(args);
				while (cursor.moveToNext()) {
					new File(Environment.getExternalStorageDirectory() + "/DownFile2/"
							+ cursor.getString(cursor.getColumnIndex("mySoundFileName"))).delete();
				}
				cursor.close();
				soundDb.deleteSoundByGradeIdNoUpdateTime(args);
				// The room row goes last, after its sounds.
				new DBHelperCacheManager2GradeList(mContext, 2).deleteGradeById(args);
				// position was captured at bind; notifyDataSetChanged binds the rows again with
				// their new positions.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
