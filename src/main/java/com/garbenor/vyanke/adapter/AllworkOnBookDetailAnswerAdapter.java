/*
 * Binds each answer model to a row of the answer layout: the user name, the answer text, the time,
 * and a picture loaded from the answer's image address.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.garbenor.vyanke.model.newModel.XunshiwendaoAnswerModel;

import java.util.List;

/**
 * The answers to a textbook question: who answered, the text, the picture and the time.
 */
public class AllworkOnBookDetailAnswerAdapter extends BaseAdapter {

	private Context mContext;
	private List<XunshiwendaoAnswerModel> list;

	public AllworkOnBookDetailAnswerAdapter(Context ctx, List<XunshiwendaoAnswerModel> list) {
		this.mContext = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list hands back used rows; every field is set again below, so nothing from a row's
		// earlier answer stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.allworkdetail_answer_item, null);
		}
		XunshiwendaoAnswerModel answer = list.get(position);
		((TextView) convertView.findViewById(R.id.allworkdetail_answer_username_tv)).setText(answer.getAnswerUserName());
		((TextView) convertView.findViewById(R.id.allworkdetail_answer_answerinfo_tv)).setText(answer.getAnswerInfo());
		((TextView) convertView.findViewById(R.id.allworkdetail_answer_answer_creattime_tv)).setText(answer.getAnswerTime());
		// A new loader on each bind fetches the picture into this row's image view.
		new NormalLoadPictrue().getPicture(answer.getAnsImage(), (ImageView) convertView.findViewById(R.id.allworkdetail_answer_answerimg_iv));
		return convertView;
	}
}
