/*
 * Holds the views of one notice row and fills them from a MediaItem: title from the cover field,
 * formatted time, optional thumbnail and description.
 */
package com.garbenor.fangli.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.modle.MediaItem;

import java.util.Date;

public class NotifyItemHolder extends BaseHolder {
	private TextView titleView;
	private TextView contentView;
	private TextView timeView;
	private ImageView imageView;

	public NotifyItemHolder(View v) {
		super(v);
		titleView = (TextView) v.findViewById(R.id.tv_title);
		timeView = (TextView) v.findViewById(R.id.tv_publicity);
		imageView = (ImageView) v.findViewById(R.id.iv_img);
		contentView = (TextView) v.findViewById(R.id.tv_content);
	}

	@Override
	public void bind(Object object) {
		MediaItem item = (MediaItem) object;
		// A null item leaves the views as last set; otherwise the seconds timestamp is multiplied
		// by 1000L, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms, done in long so it cannot
		// overflow int, and formatted with NotifyActivity's shared dateFormat.
		if (item != null) {
			titleView.setText(item.getCover());
			// timestamp is in seconds
			timeView.setText(NotifyActivity.dateFormat.format(new Date(item
					.getTimestamp() * 1000L)));
			// A null or empty thumbnail hides the image; both branches set visibility because a
			// reused row may carry the other state.
			if (TextUtils.isEmpty(item.getThumbnail())) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				CoreApplication.displayImage(imageView, item.getThumbnail(),R.drawable.default_image_bg );
			}
			contentView.setText(item.getDescription());
		}
	}
}
