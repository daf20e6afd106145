/*
 * Renders recommended course grades as rows with an icon and a name, both taken from the
 * WebCourseGrade items in the supplied list. Each getView inflates a new row and passes the image
 * value to a fresh NormalLoadPictrue together with the row's ImageView.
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
public class StudyRecommendAdapter extends BaseAdapter{

	/**
	 * Untyped list; every element must be a WebCourseGrade, or getView throws ClassCastException.
	 */
	private List getData;
	private LayoutInflater layoutInflater;
	private ImageView studyRecommendIcon;
	private TextView studyRecommendName;
	
	public StudyRecommendAdapter(Context context, List getData) {
		layoutInflater=LayoutInflater.from(context);
		this.getData = getData;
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
		// Ids are list positions, so they change when items are inserted or removed.
		return position;
	}

	@SuppressLint("ViewHolder") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view=layoutInflater.inflate(R.layout.studyrecommend_item, null);
		
		studyRecommendIcon=(ImageView) view.findViewById(R.id.studyrecommend_icon);
		NormalLoadPictrue nlp=new NormalLoadPictrue();
		nlp.getPicture(((WebCourseGrade)getData.get(position)).getImage(), studyRecommendIcon);
		
		studyRecommendName=(TextView) view.findViewById(R.id.studyrecommend_name);
		studyRecommendName.setText(((WebCourseGrade)getData.get(position)).getName());
		return view;
	}

}
