/*
 * Fills a grid of course items, each showing a picture, name, class hours, lead teacher and price
 * from a NewTCourseInfoModel. Every getView call inflates a fresh row and ignores convertView. The
 * widget fields only point at the views of the row built most recently.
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

import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.garbenor.vyanke.model.newModel.NewTCourseInfoModel;

import java.util.List;

@SuppressLint("InflateParams")
public class QRNewTCourseInfoAdapter extends BaseAdapter{
	
	private List getData;
	private Context context;
	private LayoutInflater layoutInflater;
	private ImageView newTCourseInfoIcon;
	/**
	 * Shared by all rows and overwritten on every getView, so outside getView these fields refer
	 * to the last row bound.
	 */
	private TextView newTCourseInfoName,newTCourseInfoHours,
	newTCourseInfoTeacherName,newTCourseInfoPrice;
	
	public QRNewTCourseInfoAdapter(Context context, List getData) {
		this.context=context;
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
		// The list position serves as the id, so ids shift when items are inserted or removed.
		return position;
	}
	@SuppressLint("ViewHolder") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view=layoutInflater.inflate(R.layout.qr_newtcourseinfo_gv_item, null);
		newTCourseInfoIcon = (ImageView) view.findViewById(R.id.new_tcourseinfo_icon);
		// A new NormalLoadPictrue is created for each row and given the model's image value
		// together with the target ImageView.
		NormalLoadPictrue nlp=new NormalLoadPictrue();
		nlp.getPicture(((NewTCourseInfoModel)getData.get(position)).getImage(), newTCourseInfoIcon);
		
		newTCourseInfoName = (TextView) view.findViewById(R.id.new_tcourseinfo_name);
		newTCourseInfoName.setText(((NewTCourseInfoModel)getData.get(position)).getName());
		
		newTCourseInfoHours = (TextView) view.findViewById(R.id.new_tcourseinfo_hours);
		// Each label is prefixed in Chinese: 课时 for class hours, 主讲老师 for lead teacher and 价格 for
		// price. Values are appended by string concatenation, so a null object value shows as
		// "null".
		newTCourseInfoHours.setText("课时 : "+((NewTCourseInfoModel)getData.get(position)).getHours());
		
		newTCourseInfoTeacherName = (TextView) view.findViewById(R.id.new_tcourseinfo_teachername);
		newTCourseInfoTeacherName.setText("主讲老师  : "+((NewTCourseInfoModel)getData.get(position)).getTeacherName());
		
		newTCourseInfoPrice= (TextView) view.findViewById(R.id.new_tcourseinfo_price);
		newTCourseInfoPrice.setText("价格 : "+((NewTCourseInfoModel)getData.get(position)).getPrice());
		
		return view;
	}
}
