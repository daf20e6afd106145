/*
 * Binds a list of WebCourseGrade items to rows that show only a name and an icon, building a new
 * row for every position and passing the icon address to NormalLoadPictrue for loading.
 */
package com.garbenor.vyanke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.modle.WebCourseGrade;
import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;

import java.util.List;

@SuppressLint("InflateParams")
public class Courseware2PackageAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Every element must be a WebCourseGrade, because getView casts each element it reads to that
	 * type.
	 */
	private List getData;

	private TextView courseware2videoName;
	private ImageView courseware2videoIcon;

	public Courseware2PackageAdapter(Context context, List data) {
		layoutInflater = LayoutInflater.from(context);
		this.getData = data;

	}

	@Override
	public int getCount() {
		return getData.size();
	}

	@Override
	public Object getItem(int position) {
		return getData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids follow list order.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each row starts from
		// the layout's defaults.
		convertView = layoutInflater.inflate(R.layout.layout_courseware_item_list4, null);
		courseware2videoName = (TextView) convertView.findViewById(R.id.courseware2video_name);
		courseware2videoIcon = (ImageView) convertView.findViewById(R.id.courseware2video_icon);

		courseware2videoName.setText(((WebCourseGrade) (getData.get(position))).getName());
		// 加载图片
		NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
		normalLoadPictrue.getPicture(((WebCourseGrade) getData.get(position)).getIcon(), courseware2videoIcon);
		return convertView;
	}

}
