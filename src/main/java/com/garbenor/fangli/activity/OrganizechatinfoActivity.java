/*
 * Settings screen for one group chat, identified by the "id" and "name" extras. It opens the
 * member list, asks for confirmation before leaving, toggles a stored group notify preference, and
 * switches voice playback between earpiece and speaker. The two option images behave as a pair:
 * every click leaves exactly one selected and writes the matching mode to AudioPlayer. Both
 * controls start from stored state, the option pair from AudioPlayer's current mode and the toggle
 * from SettingsStore.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.fangli.SettingsStore;
import com.garbenor.im.message.AudioPlayer;
import com.garbenor.im.ui.BaseActivity;

public class OrganizechatinfoActivity extends BaseActivity implements
		OnClickListener {

	private TextView memberView, exitView;
	private ImageView toggleView, offOptionView, onOptionView;
	String groupName;
	String groupId;

	/**
	 * The id and name become the "id" and "name" extras that onCreate reads.
	 */
	public static void start(Activity a, String id, String name) {
		Intent i = new Intent(a, OrganizechatinfoActivity.class);
		i.putExtra("id", id);
		i.putExtra("name", name);
		a.startActivity(i);
	}

	protected void initViews() {
		memberView = (TextView) findViewById(R.id.memberTextView);
		exitView = (TextView) findViewById(R.id.exitTextView);
		toggleView = (ImageView) findViewById(R.id.toggleSwitch);
		onOptionView = (ImageView) findViewById(R.id.leftImageView);
		offOptionView = (ImageView) findViewById(R.id.rightImageView);
		memberView.setOnClickListener(this);
		exitView.setOnClickListener(this);
		toggleView.setOnClickListener(this);
		onOptionView.setOnClickListener(this);
		offOptionView.setOnClickListener(this);
		// The "on" image stands for earpiece mode. If earpiece mode is false, "off" starts
		// selected.
		if (!AudioPlayer.resume().getEarpieceMode()) {
			onOptionView.setSelected(false);
			offOptionView.setSelected(true);
		} else {
			onOptionView.setSelected(true);
			offOptionView.setSelected(false);
		}
		// Defaults to selected when the preference has never been stored.
		toggleView.setSelected(SettingsStore.getBoolean2(this,
				SettingsStore.groupNotifyAliasKey,true));
	}

	@Override
	public void onClick(View v) {
		if (v == this.memberView)
			LookMemberActivity.start(this, groupId, groupName, false,false);
		else if (v == this.exitView) {
			// The confirm and cancel choices are handled by OrganizeChatConfirmListener, which
			// gets this activity.
			this.showYesNoDialog(R.string.exit_chat,R.string.Confirm, R.string.cancel, new OrganizeChatConfirmListener(this));
		} else if (v == this.toggleView) {
			// The stored value and the shown state are flipped together, so they stay equal.
			if (toggleView.isSelected()) {
				SettingsStore.putBoolean2(this,
						SettingsStore.groupNotifyAliasKey, false);
				toggleView.setSelected(false);
			} else {
				SettingsStore.putBoolean2(this,
						SettingsStore.groupNotifyAliasKey, true);
				toggleView.setSelected(true);
			}
		} else if (v == this.onOptionView) {
			// Clicking an option toggles it rather than only selecting it. For example, tapping
			// "on" while it is selected moves the selection to "off" and turns earpiece mode off.
			if (onOptionView.isSelected()) {
				onOptionView.setSelected(false);
				offOptionView.setSelected(true);
				AudioPlayer.resume().setEarpieceMode(false);
			} else {
				onOptionView.setSelected(true);
				offOptionView.setSelected(false);
				AudioPlayer.resume().setEarpieceMode(true);
			}
		} else if (v == this.offOptionView) {
			// Mirror of the "on" branch: a click on "off" while it is selected switches back to
			// earpiece mode.
			if (offOptionView.isSelected()) {
				onOptionView.setSelected(true);
				offOptionView.setSelected(false);
				AudioPlayer.resume().setEarpieceMode(true);
			} else {
				onOptionView.setSelected(false);
				offOptionView.setSelected(true);
				AudioPlayer.resume().setEarpieceMode(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY",this.getClass().getName());
		this.groupId = this.getIntent().getStringExtra("id");
		this.groupName = this.getIntent().getStringExtra("name");
		// finish() only asks for the activity to close; with no return here, execution carries on
		// into initViews.
		if (TextUtils.isEmpty(groupId))
			this.finish();
		this.initViews();
	}

	@Override
	protected void onInitAttribute(ActivityConfig attribute) {
		super.onInitAttribute(attribute);
		attribute.fullScreen = true;
		attribute.leftButtonResId = R.string.tab_chat_grouptitle;
	}
}
