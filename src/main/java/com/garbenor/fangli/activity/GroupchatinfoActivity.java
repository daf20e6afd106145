/*
 * Group chat settings screen, opened with a group id and name, that lets the user add or view
 * members, rename, dismiss or quit the group, and toggle the group's notification flag and the
 * earpiece playback mode. onCreate closes the screen at once if the id is empty or a synchronous
 * getGroup lookup returns no value; otherwise it binds the views. initViews needs groupId to be
 * set already, because it reads the per-group notification key. groupName is kept current from
 * groupNameChanged events, so the rename and member-list screens receive the latest name.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.R;
import com.garbenor.fangli.SettingsStore;
import com.garbenor.im.message.AudioPlayer;
import com.garbenor.im.ui.BaseActivity;

public class GroupchatinfoActivity extends BaseActivity implements View.OnClickListener {

	String							groupId;
	private String					groupName;

	private TextView				addMemberView;
	private TextView				memberListView;
	private TextView				renameView;
	private TextView				dismissView;
	private ImageView				messageOnView;
	private ImageView				notifySwitch;
	private ImageView				messageOffView;
	private Button					quitButton;

	/**
	 * The extras use the keys "id" and "nam", which onCreate reads back; renaming either key means
	 * changing both places.
	 */
	public static void start(Activity activity, String id, String name) {
		Intent intent = new Intent(activity, GroupchatinfoActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("nam", name);
		activity.startActivity(intent);
	}

	protected void initViews() {
		addMemberView = (TextView) findViewById(R.id.tvinfoname);
		memberListView = (TextView) findViewById(R.id.tvGroupsearch);
		renameView = (TextView) findViewById(R.id.tvGroupname);
		dismissView = (TextView) findViewById(R.id.tvclearmess);
		notifySwitch = (ImageView) findViewById(R.id.ivGroupnohint);
		messageOnView = (ImageView) findViewById(R.id.ivOpensound);
		messageOffView = (ImageView) findViewById(R.id.ivOpennosound);
		quitButton = (Button) findViewById(R.id.bqcGroup);

		addMemberView.setOnClickListener(this);
		memberListView.setOnClickListener(this);
		renameView.setOnClickListener(this);
		dismissView.setOnClickListener(this);
		notifySwitch.setOnClickListener(this);
		quitButton.setOnClickListener(this);

		messageOnView.setOnClickListener(this);
		messageOffView.setOnClickListener(this);

		// The two audio images work as a pair of radio buttons: exactly one is selected, mirroring
		// AudioPlayer's earpiece mode, and messageOnView is the selected one when earpiece mode is
		// on.
		if (!AudioPlayer.resume().getEarpieceMode()) {
			messageOnView.setSelected(false);
			messageOffView.setSelected(true);
		} else {
			messageOnView.setSelected(true);
			messageOffView.setSelected(false);
		}

		// The notification flag is stored per group under groupNotifyKey plus the group id, and it
		// defaults to true when it was never set.
		notifySwitch.setSelected(SettingsStore.getBoolean2(this, SettingsStore.groupNotifyKey + groupId, true));

	}

	@Override
	public void onClick(View v) {

		if (v == addMemberView) {
			SelectMember.start(this, groupId, "");
			return;
		}

		if (v == memberListView) {
			LookMemberActivity.start(this, groupId, groupName, true, false);
			return;
		}

		if (v == renameView) {
			ChangeGroupNameActivity.open(this, groupId, groupName);
			return;
		}

		if (v == dismissView) {
			// Dismissing and quitting both go through a confirm dialog; the actual work lives in
			// the listener objects passed here.
			showYesNoDialog(R.string.confirm_msg, R.string.delete_group, R.string.cancel, new GroupDismissListener(this));
			return;
		}

		// The stored flag and the view's selected state are flipped together, so they stay in
		// step.
		if (v == notifySwitch) {
			if (notifySwitch.isSelected()) {
				SettingsStore.putBoolean2(this, SettingsStore.groupNotifyKey + groupId, false);
				notifySwitch.setSelected(false);
			} else {
				SettingsStore.putBoolean2(this, SettingsStore.groupNotifyKey + groupId, true);
				notifySwitch.setSelected(true);
			}
			return;
		}

		// A tap toggles the mode instead of picking the tapped option; for example, tapping an
		// already selected messageOnView turns earpiece mode off and selects messageOffView.
		if (v == messageOnView) {
			if (messageOnView.isSelected()) {
				messageOnView.setSelected(false);
				messageOffView.setSelected(true);
				AudioPlayer.resume().setEarpieceMode(false);
			} else {
				messageOnView.setSelected(true);
				messageOffView.setSelected(false);
				AudioPlayer.resume().setEarpieceMode(true);
			}
			return;
		}

		if (v == messageOffView) {
			if (messageOffView.isSelected()) {
				messageOnView.setSelected(true);
				messageOffView.setSelected(false);
				AudioPlayer.resume().setEarpieceMode(true);
			} else {
				messageOnView.setSelected(false);
				messageOffView.setSelected(true);
				AudioPlayer.resume().setEarpieceMode(false);
			}
			return;
		}
		if (v == quitButton) {
			showYesNoDialog(R.string.confirm_msg, R.string.delete_group_msg, R.string.cancel, new GroupExitConfirmListener(this));
			return;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());

		groupId = getIntent().getStringExtra("id");
		groupName = getIntent().getStringExtra("nam");

		if (TextUtils.isEmpty(groupId)) {
			finish();
			return;
		}

		// The lookup runs synchronously; a null group value closes the screen before any view is
		// bound.
		EventMessage event = mEventManager.sendEventSync(CoreActions.getGroup, groupId);
		if (event.getValueAt(0) == null) {
			finish();
			return;
		}

		initViews();

		// onEventRunEnd updates groupName only for name changes that carry this screen's group id.
		addAndManageEventListener(CoreActions.groupNameChanged);
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if (event.getCode() == CoreActions.groupNameChanged) {
			if (event.isSuccess()) {
				String id = (String) event.getArg(0);
				if (id.equals(groupId)) {
					groupName = (String) event.getArg(1);
				}
			}
		}

	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen = true;
		config.leftButtonResId = R.string.tab_chat_grouptitle;
	}

}
