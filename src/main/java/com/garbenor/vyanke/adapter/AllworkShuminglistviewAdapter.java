/*
 * Binds each question model to a row: book name, a page-and-question label, the question text, its
 * creation time, and a marker shown only for questions flagged as not understood. Rows are reused,
 * and every field is set on each bind.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.vyanke.model.newModel.Xunshiwendaomodel;

import java.util.List;

/**
 * My textbook questions: book, page and question number, the question, its time and whether it
 * is marked as not understood.
 */
public class AllworkShuminglistviewAdapter extends BaseAdapter {

	private Context mContext;
	private List<Xunshiwendaomodel> list;

	public AllworkShuminglistviewAdapter(Context ctx, List<Xunshiwendaomodel> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.allwork_shuming_item, null);
		}
		// The label set below joins the page number and the question number between fixed words,
		// so page 12, question 3 puts both numbers on one line.
		Xunshiwendaomodel question = list.get(position);
		((TextView) convertView.findViewById(R.id.allwork_shuming_bookname_tv)).setText(question.getQuestionBook());
		((TextView) convertView.findViewById(R.id.allwork_shuming_pageandquestionno_tv))
				.setText("第" + question.getPageNo() + "页 第" + question.getQuestionNo() + "题");
		((TextView) convertView.findViewById(R.id.allwork_shuming_questioninfo_tv)).setText(question.getQustionInfo());
		((TextView) convertView.findViewById(R.id.allwork_shuming_createtime_tv)).setText(question.getCreateTime());
		// The marker shows only when the flag is exactly "1"; any other value, null included,
		// hides it, which also clears it on a reused row.
		convertView.findViewById(R.id.allwork_shuming_notunderstand_tv)
				.setVisibility("1".equals(question.getNotUnderstand()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
