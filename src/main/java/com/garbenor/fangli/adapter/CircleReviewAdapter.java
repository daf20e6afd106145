/*
 * Adapts CircleReview items to rows, keeps a CircleReviewViewHolder in each row's tag and
 * delegates all field binding to it. For every row the adapter acts as the avatar click listener,
 * forwarding the clicked view's tag, id and view to the optional listener.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.garbenor.adapter.SetBaseAdapter;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.CircleReview;

public class CircleReviewAdapter extends SetBaseAdapter implements OnClickListener{

	protected Context context;
	private OnReviewActionListener listener;
	
	public CircleReviewAdapter(Context context,OnReviewActionListener listener){
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CircleReviewViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.circle_review_item, null);
			holder = new CircleReviewViewHolder(this,convertView);
			convertView.setTag(holder);
		}else{
			holder = (CircleReviewViewHolder)convertView.getTag();
		}
		holder.bind((CircleReview)getItem(position));
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// The tag passed on is the CircleReview set during bind.
		if(listener != null){
			listener.onItemAction(this, v.getTag(), v.getId(), v);
		}
		
	}
}
