/*
 * Lists seatwork entries, inflating each row once and caching its views in a SimpleItemHolder
 * stored as the row's tag. getView casts each item to SeatworkDetail and fills the row: styled
 * content text, a voice clip, the time, the course name with its color, the first photo with a
 * count, and a marked or unmarked icon.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.modle.SeatworkDetail;
import com.garbenor.fangli.view.EXTextView;
import com.garbenor.fangli.view.VoiceView;

import java.util.Collection;
import java.util.List;

public class NewsFeedAdapter extends BaseListAdapter {

	private Context context;
	final int placeholderRes = R.drawable.placeholder_square;
	public NewsFeedAdapter(Context context){
		super();
		this.context = context;
	}
	
	/**
	 * The time string must be numeric, or Long.parseLong throws. The parsed value is passed
	 * unchanged to AppUtils.formatTime.
	 */
	private String formatTime(String time, String format) {
        long timeSeconds = Long.parseLong(time);
    	return AppUtils.formatTime(timeSeconds, format);
	}

	/**
	 * An empty string shows the unmarked icon, and any other value shows the marked one. A null
	 * value would make equals throw.
	 */
	private void setMarkIcon(ImageView markIcon, String iskown) {

        if (iskown.equals("")) {
            markIcon.setImageResource(R.drawable.icon_seatwork_unmarked);
        } else {
            markIcon.setImageResource(R.drawable.icon_seatwork_marked);
        }
	}

    private void bindItem(SimpleItemHolder viewHolder, SeatworkDetail item) {
        viewHolder.courseText.setText(item.getCourse());
        AppUtils.applyAlphaColorScheme(viewHolder.courseText, item.getColor());
    }
    /**
     * Only the first photo's thumbnail is shown. The count text formats seatwork_photos with the
     * total, for example 3 for three photos.
     */
    private void bindPhotos(SimpleItemHolder viewHolder, List<PicUrl> photos) {
        if (photos.size() > 0) {
        	CoreApplication.displayImage(viewHolder.photoView, photos.get(0).getThumbUrl(), placeholderRes);
            viewHolder.photoView.setVisibility(View.VISIBLE);
            viewHolder.photoCountText.setVisibility(View.VISIBLE);
            viewHolder.photoCountText.setText(context.getString(R.string.seatwork_photos, photos.size()));
        } else {
            viewHolder.photoView.setVisibility(View.GONE);
            viewHolder.photoCountText.setVisibility(View.GONE);
        }
    }

	@Override
	public void replaceAll(Collection items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleItemHolder viewholder = null;
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			viewholder = new SimpleItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_newsfeed_item, null);
			viewholder.courseText = (EXTextView) convertView.findViewById(R.id.seatwork_item_body);
			viewholder.timeText = (TextView) convertView.findViewById(R.id.seatwork_item_time);

			viewholder.contentText = (TextView) convertView.findViewById(R.id.title);

			viewholder.photoCountText = (TextView) convertView.findViewById(R.id.seatwork_item_info);
			viewholder.markIcon = (ImageView) convertView.findViewById(R.id.seatwork_item_icon);
			viewholder.photoView = (ImageView) convertView.findViewById(R.id.seatwork_item_photo);

            viewholder.voiceView = (VoiceView) convertView.findViewById(R.id.seatwork_item_voice);
			convertView.setTag(viewholder);
		} else {
			viewholder = (SimpleItemHolder) convertView.getTag();
		}
		SeatworkDetail item = (SeatworkDetail) this.getItem(position);
		// Content that is null or empty hides the text view, so a recycled row does not show stale
		// text.
		if (item.getContent() != null && !item.getContent().equals("")) {
			AppUtils.setStyledText(viewholder.contentText, item.getContent());
			viewholder.contentText.setVisibility(View.VISIBLE);
		} else {
			viewholder.contentText.setVisibility(View.GONE);
		}

        String audio = item.getAudio();
        // The voice view receives the clip and its length, with the view itself passed as the last
        // argument.
        viewholder.voiceView.bind(audio, item.getAudioTime(), false, viewholder.voiceView);
        viewholder.timeText.setText(formatTime(item.getTime(), ""));

        bindItem(viewholder, item);
        bindPhotos(viewholder, item.getPics());

        setMarkIcon(viewholder.markIcon, item.getIsKnow());

		return convertView;
	}

}
