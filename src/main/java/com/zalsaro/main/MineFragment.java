/*
 * Shows the user's nickname, college and avatar from AppPrefs when logged in. When logged out it
 * shows a login prompt, an empty college and the default avatar. Taps on the two settings rows
 * open their activities, and any other registered tap opens the profile. showUser runs when the
 * view is created, on each resume and on the user-info broadcast, so the header follows login and
 * profile changes. Each time the tab becomes visible, the callback set through
 * setMessageReadCallback runs.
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

import com.android.volley.toolbox.NetworkImageView;
import com.garbenor.fangli.FLApplication;
import com.zalsaro.common.MenuFragment;
import com.zalsaro.setting.NetworkSettingActivity;
import com.zalsaro.setting.ProfileSettingActivity;
import com.zalsaro.setting.PushSettingActivity;
import com.zalsaro.util.AppPrefs;
import com.zalsaro.util.AppUtils;

/**
 * Me tab: my avatar, nickname and college, opening my profile; push and network settings. Seeing
 * the tab clears the main screen's hint through the message-read callback.
 */
public class MineFragment extends MenuFragment implements View.OnClickListener {
	/**
	 * May stay null; then becoming visible does nothing extra.
	 */
	private Runnable messageReadCallback;
	private View rootView;
	private BroadcastReceiver userReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showUser();
		}
	};

	public static MineFragment newInstance() {
		return new MineFragment();
	}

	public void setMessageReadCallback(Runnable callback) {
		messageReadCallback = callback;
	}

	/**
	 * Uses rootView, so it works only after onCreateView; the receiver that calls it is registered
	 * there, after rootView is set.
	 */
	final void showUser() {
		boolean loggedIn = FLApplication.isLoggedIn();
		((TextView) rootView.findViewById(R.id.name)).setText(loggedIn ? AppPrefs.getString("nick_name") : getString(R.string.profile_login));
		((TextView) rootView.findViewById(R.id.college)).setText(loggedIn ? AppPrefs.getString("college_name") : "");
		NetworkImageView avatar = (NetworkImageView) rootView.findViewById(R.id.image);
		avatar.setDefaultImageResId(R.drawable.avatar_default);
		// A null URL makes the NetworkImageView show the default image set on the line above.
		avatar.setImageUrl(loggedIn ? AppUtils.prependHost(AppPrefs.getString("avatar")) : null, getImageLoader());
	}

	@Override
	public void onClick(View view) {
		// Profile is the fallback target, taken by item_container and any other view that is not
		// one of the two settings rows.
		Class target = ProfileSettingActivity.class;
		if (view.getId() == R.id.push_setting)
			target = PushSettingActivity.class;
		else if (view.getId() == R.id.network_setting)
			target = NetworkSettingActivity.class;
		startActivity(new Intent(getActivity(), target));
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		// Runs every time the tab becomes visible, not just the first time.
		if (visible && messageReadCallback != null)
			messageReadCallback.run();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.zalsaro_mine, container, false);
		bindViews(rootView);
		setTitleRes(R.string.tab_me);
		rootView.findViewById(R.id.item_container).setOnClickListener(this);
		rootView.findViewById(R.id.push_setting).setOnClickListener(this);
		rootView.findViewById(R.id.network_setting).setOnClickListener(this);
		getActivity().registerReceiver(userReceiver, new IntentFilter("com.zalsaro.user_info_change"));
		showUser();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		showUser();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(userReceiver);
	}
}
