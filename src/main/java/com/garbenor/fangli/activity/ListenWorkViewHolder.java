/*
 * Binds a ListenWorkItem to a row: the title with a trailing status icon, the summary, and the
 * creation time formatted by the activity's date format.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.TextView;

import com.garbenor.fangli.adapter.BaseHolder;

import java.util.Date;

public class ListenWorkViewHolder extends BaseHolder{
	
	final ListenworkActivity activity;
	
	private TextView titleText;
	private TextView summaryText;
	private TextView timeText;
	
	public ListenWorkViewHolder(ListenworkActivity activity, View view) {
		super(view);
		this.activity = activity;
		titleText = (TextView) view.findViewById(R.id.workTitle);
		summaryText = (TextView)view.findViewById(R.id.summary);
		timeText = (TextView)view.findViewById(R.id.time);
	}

	@Override
	public void bind(Object obj) {
		ListenWorkItem listenworkItem = (ListenWorkItem) obj;
		titleText.setText(listenworkItem.title);
		// New takes priority over hot, and only the exact string "1" counts. An item that is
		// neither gets the plain second-level icon.
		if ("1".equals(listenworkItem.isNew)) {
			titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.exercise_icon_new, 0);
		} else if("1".equals(listenworkItem.isHot)) {
			titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.exercise_icon_hot, 0);
		} else {
			titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.work_secondlevel_icon, 0);
		}
		
		summaryText.setText(listenworkItem.summary);
		
		// createTime holds seconds, so it is widened to long before the multiply. Example:
		// 3,000,000 s becomes 3,000,000,000 ms, which is past the int range.
		long time = Long.valueOf(listenworkItem.createTime);
		timeText.setText(activity.sdf.format(new Date(time * 1000)));
		
	}

}
