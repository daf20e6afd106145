/*
 * Renders HomeworkItem rows. Each getView builds or reuses a NoteViewHolder, then fills in the
 * title, content tag and voice, time, grade, course, photo preview, known-status icon, author line
 * and comment count through small private helpers. The helpers set both the shown and the hidden
 * state of their views, so recycled rows do not keep values from a previous item.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbenor.adapter.SetBaseAdapter;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.HomeworkItem;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.view.EXTextView;
import com.garbenor.fangli.view.VoiceView;

import java.util.Collection;
import java.util.List;

public class NoteListAdapter extends SetBaseAdapter{

	final int defaultImageRes = R.drawable.default_pic_126;

	private Context context;

	public NoteListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public void replaceAll(Collection collection) {
	    items.clear();
	    if(collection != null)
	    {
	        items.addAll(collection);
	    }
	}
	
	private void setStatusIcon(ImageView imageView,String status)
	{
	    // Exactly "1" selects the known icon and any other value selects the other icon; a null
	    // status throws.
	    if(status.equals("1"))
	    {
	        imageView.setImageResource(R.drawable.study_icon_know);
	    }
	    else
	    {
	        imageView.setImageResource(R.drawable.study_icon_no_know);
	    }
	}
	
	private void setTimeText(TextView timeText,long time,boolean date)
	{
	    // Both branches format the time as yyyy-MM-dd HH:mm; the date flag also wraps the text in
	    // the reComat string resource.
	    if(date)
	    {
	        timeText.setText(context.getString(R.string.reComat, AppUtils.formatTime(time,"yyyy-MM-dd HH:mm")));
	    }
	    else
	    {
	        timeText.setText(AppUtils.formatTime(time,"yyyy-MM-dd HH:mm"));
	    }
	}
	
	private void setCourse(NoteViewHolder holder,HomeworkItem item)
	{
	    holder.contentText.setText(item.getCourse());
	    AppUtils.applyColorScheme(holder.contentText,item.getColor());
	}
	
	private void setPhotos(NoteViewHolder holder,List<PicUrl> list)
	{
	    // With 3 pictures, for example, the counter shows the picSum text for 3 and the first
	    // picture's thumbnail is loaded. An empty list hides both views, and a null list throws.
	    if(list.size() > 0)
        {
            holder.photoCountText.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoCountText.setText(context.getString(R.string.picSum, list.size()));
            CoreApplication.displayImage(holder.photoView, list.get(0).getThumbUrl(), defaultImageRes);
        }
        else
        {
            holder.photoView.setVisibility(View.GONE);
            holder.photoCountText.setVisibility(View.GONE);
        }
	}
	
	private void setGrade(NoteViewHolder holder,HomeworkItem item)
	{
	    holder.subtitleText.setText(item.getGrade());
        // The color scheme here is chosen from the grade text itself, while setCourse uses the
        // item's color field.
        AppUtils.applyColorScheme(holder.subtitleText, item.getGrade());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoteViewHolder holder;
		if (convertView == null) {
			holder = new NoteViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.note_list_item, null);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.comment_layout);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.badgeView = (TextView) convertView.findViewById(R.id.text_count);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			holder.tagText = (TextView) convertView.findViewById(R.id.tag);
			holder.photoCountText = (TextView) convertView.findViewById(R.id.picturecount);
			holder.thumbIcon = (ImageView) convertView.findViewById(R.id.thum);
			holder.photoView = (ImageView) convertView.findViewById(R.id.picture);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			holder.pointText = (TextView) convertView.findViewById(R.id.point);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.subtitle);
			holder.contentText = (EXTextView) convertView.findViewById(R.id.content);
			holder.voiceView = (VoiceView) convertView.findViewById(R.id.voiceView);
			convertView.setTag(holder);
		} else {
			holder = (NoteViewHolder) convertView.getTag();
		}
		final HomeworkItem item = (HomeworkItem) this.getItem(position);
		
		AppUtils.setStyledText(holder.titleText,item.getTitle());

		// Both branches bind the voice view the same way; only the badge visibility and the tag
		// text depend on whether the content is null or empty.
		if(item.getContent() == null || item.getContent().equals(""))
		{
			holder.badgeView.setVisibility(View.GONE);
			AppUtils.setStyledText(holder.tagText, "");
			holder.voiceView.bind(item.getAudio(), item.getAudioTime(),false,holder.voiceView);
		}
		else
		{
		    AppUtils.setStyledText(holder.tagText,item.getContent());
		    holder.voiceView.bind(item.getAudio(), item.getAudioTime(),false,holder.voiceView);
			holder.badgeView.setVisibility(View.VISIBLE);
		}
		
		
		// When a time is present, the formatted time replaces the styled title text set above.
		// Otherwise the title becomes a single space.
		if(item.getTime()!=null){
            setTimeText(holder.titleText,Long.parseLong(item.getTime()),false);
		}else{
			holder.titleText.setText(" ");
		}
		
		setGrade(holder, item);
		setCourse(holder, item);
		setPhotos(holder, item.getPics());
		setStatusIcon(holder.thumbIcon, item.getIsKnow());
		
		// Compares against the literal text "null", so the literal "null" is what skips this
		// block. A null user name throws. getTime is parsed only when present.
		if(!item.getUserName().equals("null")){
			holder.pointText.setText(item.getUserName());
			if(item.getTime()!=null){
				setTimeText(holder.dateText, Long.parseLong(item.getTime()),true);
			}
		}
		// A zero comment count hides the comment layout; any other count is shown as its decimal
		// text.
		if(item.getCommNum()==0){
			holder.layout.setVisibility(View.GONE);
		}else{
			holder.layout.setVisibility(View.VISIBLE);
			holder.countText.setText(item.getCommNum()+"");
		}
		
		return convertView;
	}
}
