/*
 * Paged list of courses from HS_Course/Select. Each refresh calls the superclass and then sends a
 * new request, with this fragment as its callback. A row shows the course code and then the alias,
 * or the course name when the alias is empty. Tapping a row opens ChapterActivity with the course
 * id and name. A receiver registered for the view's lifetime refreshes the list, without the
 * loading indicator, on the update broadcast.
 */
package com.zalsaro.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.common.PagedListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;

/**
 * Course tab: my courses (HS_Course/Select); a row opens the course's material chapters. Reloaded
 * when the selection changes.
 */
public class MaterialFragment extends PagedListFragment {
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh(false);
		}
	};

	public static MaterialFragment newInstance() {
		return new MaterialFragment();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, JsonWrapper item) {
		if (convertView == null)
			convertView = getInflater().inflate(R.layout.listitem_textview, parent, false);
		// Example: course_code "M1", alias "" and course "Algebra" give "M1 Algebra"; a non-empty
		// alias replaces the course name.
		String alias = item.getString("alias");
		((TextView) convertView.findViewById(R.id.text)).setText(item.getString("course_code") + " "
				+ (alias.length() > 0 ? alias : item.getString("course")));
		return convertView;
	}

	@Override
	public void onItemClick(View view, int position, long id, JsonWrapper item) {
		Intent intent = new Intent(getActivity(), ChapterActivity.class);
		// The course id is sent under the key material_id.
		intent.putExtra("material_id", item.getInt("course_id"));
		intent.putExtra("title", item.getString("course"));
		startActivity(intent);
	}

	@Override
	public void refresh(boolean showLoading) {
		super.refresh(showLoading);
		// createRequest takes no parameters, so every refresh sends the same query.
		new JsonRequestHandler(getActivity()).request(createRequest(), this);
	}

	@Override
	public ApiRequest createRequest() {
		return new ApiRequest("HS_Course/Select");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		bindViews(view);
		setTitleRes(R.string.tab_course);
		// Registered here and unregistered in onDestroyView, so each view lifetime has exactly one
		// registration.
		getActivity().registerReceiver(updateReceiver, new IntentFilter("com.zalsaro.broadcast.update_material_top"));
		refresh(false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(updateReceiver);
	}
}
