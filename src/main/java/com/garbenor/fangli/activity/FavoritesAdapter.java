/*
 * Keeps its own list of favourite courses, filled through setItems (replace) or appendItems (add),
 * and binds each item to a recycled row. The delete view of each row carries its item as tag and
 * sends clicks to the activity. Its visibility follows the activity's editMode at bind time, so
 * after switching the mode a data-set change is needed to redraw the rows.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.modle.VideoCourseFavorites;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The favourite courses: picture, name, class and time; in edit mode each row shows a delete
 * button that the screen handles.
 */
class FavoritesAdapter extends BaseAdapter {

	final VideoCoursewareFavoritesActivity activity;
	/**
	 * The callers' lists are copied in and are never kept themselves.
	 */
	private final List items = new ArrayList();

	FavoritesAdapter(VideoCoursewareFavoritesActivity activity) {
		this.activity = activity;
	}

	void setItems(List list) {
		items.clear();
		appendItems(list);
	}

	/**
	 * A null collection adds nothing but still notifies, so setItems(null) empties the list on
	 * screen.
	 */
	void appendItems(Collection list) {
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.favorites_item, null);
		}
		VideoCourseFavorites favorites = (VideoCourseFavorites) items.get(position);
		((TextView) convertView.findViewById(R.id.favorites_item_name)).setText(favorites.getName());
		((TextView) convertView.findViewById(R.id.favorites_item_class)).setText(favorites.getClass_name());
		((TextView) convertView.findViewById(R.id.favorites_item_time)).setText(favorites.getTime());
		CoreApplication.displayImage((ImageView) convertView.findViewById(R.id.favorites_item_image),
				favorites.getThumbpic(), R.drawable.course_default_icon);
		View delete = convertView.findViewById(R.id.favorites_item_delete_toggle);
		// Set on every bind, because a recycled row may still hold an earlier item's tag.
		delete.setTag(favorites);
		delete.setOnClickListener(activity);
		delete.setVisibility(activity.editMode ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
