/*
 * Shows VideoInfo items as grid cells, each with a name and a thumbnail loaded through Universal
 * Image Loader. Cells are recycled: the first bind inflates the layout and stores a ViewHolder in
 * the view's tag, and later binds read the holder back instead of searching the view tree again.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garbenor.vyanke.model.VideoInfo;

import java.util.List;

@SuppressLint("InflateParams")
public class VideoInfoFilterAdapter extends BaseAdapter{
	private Context context;
	private List getData;
	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;

	public VideoInfoFilterAdapter(Context context, List getData) {
		this.context = context;
		this.getData = getData;

		// The loader is a process-wide singleton; each time an adapter is constructed, init is
		// called on it with the library's default configuration for this context.
		imageLoader = ImageLoader.getInstance();
		layoutInflater = LayoutInflater.from(context);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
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
		return position;
	}

	@SuppressLint("ViewHolder") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh;

		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.videoinfolist_gview_item, null);

			vh = new ViewHolder();

			vh.videoInfoName = (TextView) convertView.findViewById(R.id.videoinfo_listview_grade_name);
			vh.videoInfoIcon = (ImageView) convertView.findViewById(R.id.videoinfo_listview_grade_icon);

			convertView.setTag(vh);

		} else {

			vh = (ViewHolder) convertView.getTag();

		}
		
		vh.videoInfoName.setText(((VideoInfo)getData.get(position)).getName());

		// On every bind, displayImage gets the thumbnail value and the holder's ImageView, so a
		// recycled cell receives a new request for its current item.
		imageLoader.displayImage(((VideoInfo)getData.get(position)).getThumbpic(), vh.videoInfoIcon);

		vh.videoInfoName.setText(((VideoInfo)getData.get(position)).getName());
		return convertView;
	}

	/**
	 * Caches the two child views of a cell so that findViewById runs only once per inflated view.
	 */
	static class ViewHolder {
		ImageView videoInfoIcon;
		TextView videoInfoName;
	}

}
