/*
 * Binds each HomeworkItem to a recycled adapter_workitem row held through a ViewHolder: title,
 * issue text, voice view, time, grade and subject badges, first thumbnail with picture count,
 * known icon, teacher name and comment count. Every bind resets each view that depends on the
 * item, so a reused row shows none of the previous item's values. When a teacher name is present,
 * the time is written a second time, wrapped in the reComat string. Times are millisecond strings
 * parsed with Long.parseLong, and all dates use the "MM-dd HH:mm" format.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.adapter.SetBaseAdapter;
import com.garbenor.core.XApplication;
import com.garbenor.fangli.FLUtils;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.modle.ProblemItem;
import com.garbenor.fangli.modle.HomeworkItem;
import com.garbenor.fangli.view.EXTextView;
import com.garbenor.fangli.view.VoiceView;

import java.util.Collection;
import java.util.List;

public class AllWorkAdapter extends SetBaseAdapter<HomeworkItem> {
	final int defaultResId = R.drawable.default_pic_126;
	private Context context;

	public AllWorkAdapter(Context context) {
		this.context = context;
	}

	@Override
	public void replaceAll(Collection<HomeworkItem> collection) {
		// The list is cleared first, so a null collection leaves the adapter empty.
		mListObject.clear();
		if (collection != null)
			mListObject.addAll(collection);
	}

	/**
	 * Takes a ProblemItem while the list holds HomeworkItem; returns the 1-based position, or 0 when
	 * indexOf finds nothing.
	 */
	public int getIndex(ProblemItem question) {
		return mListObject.indexOf(question) + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_workitem, null);
			holder.relativelayout = (RelativeLayout) convertView
					.findViewById(R.id.relativelayout);
			holder.title = (TextView) convertView.findViewById(R.id.work_title);
			holder.info = (TextView) convertView.findViewById(R.id.work_info);
			holder.time = (TextView) convertView.findViewById(R.id.work_time);
			holder.issue = (TextView) convertView
					.findViewById(R.id.student_issue);
			holder.picNo = (TextView) convertView.findViewById(R.id.work_picSum);
			holder.isKnow = (ImageView) convertView
					.findViewById(R.id.work_isknow);
			holder.img1 = (ImageView) convertView.findViewById(R.id.work_img1);
			holder.comSum = (TextView) convertView
					.findViewById(R.id.work_cmmentsum);
			holder.teacher = (TextView) convertView
					.findViewById(R.id.work_teacher);
			holder.grade = (TextView) convertView
					.findViewById(R.id.grade_work);
			holder.subject = (EXTextView) convertView
					.findViewById(R.id.subject);
			holder.voiceView = (VoiceView) convertView
					.findViewById(R.id.voiceview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HomeworkItem iteminfo = (HomeworkItem) getItem(position);
		FLUtils.expressionParse(holder.title, iteminfo.getTitle());
		// The content goes into issue, while the info view is only shown or hidden; both branches
		// set up the voice view the same way.
		if (iteminfo.getContent() != null && !iteminfo.getContent().equals("")) {
			FLUtils.expressionParse(holder.issue, iteminfo.getContent());
			holder.voiceView.initData(iteminfo.getAudio(),
					iteminfo.getAudioTime(), false, holder.voiceView);
			holder.info.setVisibility(View.VISIBLE);
		} else {
			holder.info.setVisibility(View.GONE);
			// An empty string clears text left over from a recycled row.
			FLUtils.expressionParse(holder.issue, "");
			holder.voiceView.initData(iteminfo.getAudio(),
					iteminfo.getAudioTime(), false, holder.voiceView);
		}
		if(iteminfo.getTime()!=null){
			// Shows the formatted time when a time exists, and a blank otherwise.
			setTime(holder.time,Long.parseLong(iteminfo.getTime()),false);
		}else{
			// A single space overwrites an earlier item's time in a reused row.
			holder.time.setText(" ");
		}
		setGrade(holder, iteminfo);
		setSubStyle(holder, iteminfo);
		loadThumbImage(holder, iteminfo.getPics());
		setIsKnow(holder.isKnow, iteminfo.getIsKnow());
		// Compared against the literal text "null"; for any other name the teacher text is set and
		// the time is rewritten in its reComat form.
		if(!iteminfo.getUserName().equals("null")){
			holder.teacher.setText(iteminfo.getUserName());
			// Reuses getTime(), which is parsed only when present.
			if (iteminfo.getTime() != null) {
				setTime(holder.time, Long.parseLong(iteminfo.getTime()),true);
			}
		}
		// A count of 0 hides the whole comment area; for example, 4 shows "4" in comSum.
		if (iteminfo.getCommNum() == 0) {
			holder.relativelayout.setVisibility(View.GONE);
		} else {
			holder.relativelayout.setVisibility(View.VISIBLE);
			holder.comSum.setText(iteminfo.getCommNum()+"");
		}
		return convertView;
	}

	private void setTime(TextView textView, long dateInMulSec, boolean showStr) {
		if (showStr) {
			// reComat is a format string that receives the formatted time as its argument.
			textView.setText(context.getString(R.string.reComat,
					FLUtils.formatDate(dateInMulSec, "MM-dd HH:mm")));
		} else {
			textView.setText(FLUtils.formatDate(dateInMulSec, "MM-dd HH:mm"));
		}
	}

	private void setIsKnow(ImageView img, String isKnow) {
		// Only the exact string "1" shows the known icon; "0" or any other value shows the unknown
		// one.
		if (isKnow.equals("1")) {
			img.setImageResource(R.drawable.study_icon_know);
		} else {
			img.setImageResource(R.drawable.study_icon_no_know);
		}
	}

	private void setSubStyle(ViewHolder holder, HomeworkItem info) {
		holder.subject.setText(info.getCourse());
		FLUtils.setTextBackground(holder.subject, info.getColor());
	}
	private void setGrade(ViewHolder holder, HomeworkItem grade) {
		holder.grade.setText(grade.getGrade());
		// The grade text is used both as the label and as the value that chooses the badge
		// background.
		FLUtils.setTextBackground(holder.grade, grade.getGrade());
	}

	private void loadThumbImage(ViewHolder holder, List<PicUrl> list) {
		// Only the first picture's thumbnail is loaded, and the count shows the list size; an
		// empty list hides both views.
		if (list.size() > 0) {
			holder.picNo.setVisibility(View.VISIBLE);
			holder.img1.setVisibility(View.VISIBLE);
			holder.picNo.setText(context.getString(R.string.picSum,
					list.size()));
			XApplication
			.setBitmapEx(holder.img1, list.get(0).getThumbUrl(),
					defaultResId);
		}else{
			holder.img1.setVisibility(View.GONE);
			holder.picNo.setVisibility(View.GONE);
		}

	}

	private class ViewHolder {
		RelativeLayout relativelayout;
		TextView title;
		TextView info;
		TextView time;
		TextView picNo;
		TextView comSum;
		ImageView isKnow;
		ImageView img1;
		TextView issue;
		TextView teacher;
		EXTextView subject;
		TextView grade;
		VoiceView voiceView;
	}

}
