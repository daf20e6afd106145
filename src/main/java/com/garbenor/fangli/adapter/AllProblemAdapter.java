/*
 * Binds each ProblemItem to a recycled adapter_problem row held through a ViewHolder: subject
 * badge, time, optional text, a voice view, the first picture with a picture count, and a
 * known/unknown icon. Because rows are reused, each optional view is set visible or gone on every
 * bind so that no earlier item's state remains. replaceAll swaps the backing list and getIndex
 * gives 1-based positions in it.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.adapter.SetBaseAdapter;
import com.garbenor.core.XApplication;
import com.garbenor.fangli.FLUtils;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.modle.ProblemItem;
import com.garbenor.fangli.view.EXTextView;
import com.garbenor.fangli.view.VoiceView;

import java.util.Collection;
import java.util.List;

public class AllProblemAdapter extends SetBaseAdapter<ProblemItem>{
	final int defaultResId = R.drawable.default_pic_126;
	private Context context;
	public AllProblemAdapter(Context context) {
		this.context=context;
	}
	@Override
	public void replaceAll(Collection<ProblemItem> collection) {
		// The list is cleared first, so a null collection leaves the adapter empty.
		mListObject.clear();
		if(collection!=null)
			mListObject.addAll(collection);
	}
    public int getIndex(ProblemItem question) {
    	// 1-based position of an item in the list; an item not found gives 0.
    	return mListObject.indexOf(question)+1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	if (convertView == null) {
    		holder=new ViewHolder();
    		convertView=LayoutInflater.from(context).inflate(R.layout.adapter_problem, null);
    		holder.subject=(EXTextView) convertView.findViewById(R.id.subject);
    		holder.time=(TextView) convertView.findViewById(R.id.problem_time);
    		holder.info=(TextView) convertView.findViewById(R.id.problem_info);
    		holder.picNo=(TextView) convertView.findViewById(R.id.problem_picSum);
    		holder.isKnow=(ImageView) convertView.findViewById(R.id.problem_classify);
    		holder.img1 = (ImageView) convertView.findViewById(R.id.problem_img1);
    		holder.audioView=(VoiceView) convertView.findViewById(R.id.voiceview);
    		convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
    	final ProblemItem iteminfo=(ProblemItem) getItem(position);
    	// Text is shown only when non-null and non-empty; otherwise the view is hidden.
    	if(iteminfo.getContent()!=null && !iteminfo.getContent().equals("")){
    		FLUtils.expressionParse(holder.info, iteminfo.getContent());
    		holder.info.setVisibility(View.VISIBLE);
    	}else{
    		holder.info.setVisibility(View.GONE);
    	}
    	final String audioUrl = iteminfo.getAudio();
    	holder.audioView.initData(audioUrl, iteminfo.getAudioTime(), false, holder.audioView);
    	holder.time.setText(formatDate(iteminfo.getTime(), "MM-dd HH:mm"));
		setSubStyle(holder,iteminfo);
		loadThumbImage(holder, iteminfo.getPiclist());
    	setIsKnow(holder.isKnow, iteminfo.getIs_know());
		return convertView;
    }
	private String formatDate(String dateInMulSec, String format) {
		// The time must be a decimal millisecond string, because Long.parseLong throws
		// NumberFormatException on anything else.
		return FLUtils.formatDate(Long.parseLong(dateInMulSec), format);
	}
	private void setIsKnow(ImageView img,String isKnow){
		// Only the exact string "1" shows the known icon; "0" or any other value shows the unknown
		// one.
		if(isKnow.equals("1")){
			img.setImageResource(R.drawable.study_icon_know);
		}else {
			img.setImageResource(R.drawable.study_icon_no_know);
		}
	}
	private void setSubStyle(ViewHolder holder,ProblemItem info){
		holder.subject.setText(info.getCourse());
		// The item's color value chooses the background of the subject badge.
		FLUtils.setTextBackground(holder.subject, info.getColor());
	}

	private void loadThumbImage(ViewHolder holder,List<PicUrl> list) {
		// Only the first picture's thumbnail is shown; for a list of 3 pictures the picSum string
		// is filled with 3.
		if (list.size() > 0) {
			XApplication.setBitmapEx(holder.img1, list
					.get(0).getThumbUrl(), defaultResId);
				holder.img1.setVisibility(View.VISIBLE);
				holder.picNo.setVisibility(View.VISIBLE);
				holder.picNo.setText(context.getString(R.string.picSum,
						list.size()));
		} else {
			holder.img1.setVisibility(View.GONE);
			holder.picNo.setVisibility(View.GONE);
		}
	}
	private class ViewHolder{
		EXTextView subject;
		TextView  time;
		TextView info;
		TextView picNo;
		ImageView isKnow;
		ImageView img1;
		VoiceView audioView;
	}

}
