/*
 * Binds a list of WebCourseGrade items to rows of a recommended-course list, each showing the
 * course icon, name, hours and teachers. getView builds a new row for every position, fills its
 * four views from the item at that position, and hands the icon address and target ImageView to
 * NormalLoadPictrue.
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
public class CourseRecommendAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Every element must be a WebCourseGrade, because getView casts each element it reads to that
	 * type.
	 */
	private List getData;

	/**
	 * These fields are reassigned on every getView call, so they only ever refer to the row
	 * currently being built.
	 */
	private ImageView courseRecommendIcon;
	private TextView courseRecommendName;
	private TextView courseRecommendHours;
	private TextView courseRecommendTeachers;

	public CourseRecommendAdapter(Context context, List data) {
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
		// The row id is simply the position, so ids follow list order rather than the course.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call instead of reusing convertView, and with a null
		// parent the layout root gets no parent layout params.
		convertView = layoutInflater.inflate(R.layout.layout_mycourse_item2, null);

		courseRecommendIcon = (ImageView) convertView.findViewById(R.id.courseRecommend_icon);
		courseRecommendName = (TextView) convertView.findViewById(R.id.courseRecommend_name);
		courseRecommendHours = (TextView) convertView.findViewById(R.id.courseRecommend_hours);
		courseRecommendTeachers = (TextView) convertView.findViewById(R.id.courseRecommend_teachers);

		// 设置图片
		NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
		normalLoadPictrue.getPicture(((WebCourseGrade) getData.get(position)).getIcon(), courseRecommendIcon);
		courseRecommendName.setText(((WebCourseGrade) (getData.get(position))).getName());
		// The hours and teacher values are prefixed with fixed labels and joined with string
		// concatenation, so a null value shows as the text "null".
		courseRecommendHours.setText("课时 : " + ((WebCourseGrade) (getData.get(position))).getHours());
		courseRecommendTeachers.setText("主讲老师 : " + ((WebCourseGrade) (getData.get(position))).getTeachers());

		return convertView;
	}

}
