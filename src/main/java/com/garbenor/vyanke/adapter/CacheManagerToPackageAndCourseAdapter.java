/*
 * Lists cached packages and courses with name and picture. A delete tap calls deleteCourse, which
 * first deletes every entry the course query returns under the tapped id, nested ones first. For
 * each entry it then removes the cached video files, the video rows and the entry's own row. After
 * that the tapped item leaves the list.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.modle.WebCourseGrade;
import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2PackageAndCourseList;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2VideoList;

import java.io.File;
import java.util.List;

/**
 * The cached packages and courses: picture and name; the delete button removes the entry, the
 * courses of a package and their cached videos with the files.
 */
public class CacheManagerToPackageAndCourseAdapter extends BaseAdapter {

	Context mContext;
	List<WebCourseGrade> list;

	public CacheManagerToPackageAndCourseAdapter(Context ctx, List<WebCourseGrade> list) {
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
		// Item ids are the entries' own ids.
		return list.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cachemanager_course_item, null);
		}
		final WebCourseGrade course = list.get(position);
		((TextView) convertView.findViewById(R.id.course_cacheManagerToPackageAndCourse_name)).setText(course.getName());
		new NormalLoadPictrue().getPicture(course.getImage(), (ImageView) convertView.findViewById(R.id.course_cacheManagerToPackageAndCourse_icon));
		convertView.findViewById(R.id.course_cacheManagerToPackageAndCourse_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id goes in as a string, the form the database helpers take.
				deleteCourse(mContext, course.getId() + "");
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/** Deletes a cached course or package: its rows, its courses' rows and every cached video file. */
	static void deleteCourse(Context context, String id) {
		// The user id is the saved login, or empty when none is saved.
		String userId = context.getSharedPreferences("userAndPass", Context.MODE_PRIVATE).getString("user", "");
		DBHelperCacheManager2PackageAndCourseList courseDb = new DBHelperCacheManager2PackageAndCourseList(context);
		// Both queries take the user id first and the id second, while the deletes below take the
		// id first; each call needs its own order.
		Cursor courses = courseDb.queryCourseList(new String[] { userId, id });
		// Each returned entry goes through this same method before the current one is removed, so
		// nested entries are deleted first; the recursion stops at an entry whose query returns no
		// rows.
		while (courses.moveToNext()) {
			deleteCourse(context, courses.getString(courses.getColumnIndex("myPackageAndCourseId")));
		}
		courses.close();
		String[] args = { id, userId };
		DBHelperCacheManager2VideoList videoDb = new DBHelperCacheManager2VideoList(context);
		// File names come from the myVideoPath column of each video row, so the rows are read
		// before they are deleted.
		Cursor videos = videoDb.queryVideoList(new String[] { userId, id });
		while (videos.moveToNext()) {
			new File(Environment.getExternalStorageDirectory() + "/vyanke_DownFile2/"
					+ videos.getString(videos.getColumnIndex("myVideoPath"))).delete();
		}
		videos.close();
		// Video rows are removed before the entry's own row.
		videoDb.deleteVideoByMyCourseId(args);
		courseDb.deleteGradeById(args);
	}
}
