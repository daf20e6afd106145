/*
 * Chat settings screen for one chat, opened through start with the chat id in the "id" extra. It
 * offers three actions: picking members via SelectMember, clearing the chat log after a yes/no
 * dialog, and a pair of on/off icons that mirror and toggle AudioPlayer's switch-off flag. The
 * flag is saved and applied after every change. The screen closes when an eventId7 event finishes,
 * and right away when no id is given.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.im.audio.AudioPlayer;
import com.garbenor.im.ui.BaseActivity;

public class SinglechatinfoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The id goes into the "id" extra that onCreate reads back as chatId.
	 */
	public static void start(Activity activity, String id) {
		Intent intent = new Intent(activity, SinglechatinfoActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	private TextView titleView;
	private TextView clearHistoryView;
	private ImageView switchOnIcon;
	private ImageView switchOffIcon;
	String chatId;

	protected void initViews() {

		titleView = (TextView) findViewById(R.id.addcontanct);
		clearHistoryView = (TextView) findViewById(R.id.ClearChatlog);
		switchOnIcon = (ImageView) findViewById(R.id.switchOnIcon);
		switchOffIcon = (ImageView) findViewById(R.id.switchOffIcon);

		titleView.setOnClickListener(this);
		clearHistoryView.setOnClickListener(this);
		switchOnIcon.setOnClickListener(this);
		switchOffIcon.setOnClickListener(this);
		// Exactly one of the two icons is selected, matching the stored switch-off flag: off
		// selects switchOffIcon.
		if (AudioPlayer.resume().isSwitchOff()) {
			switchOnIcon.setSelected(false);
			switchOffIcon.setSelected(true);
		} else {
			switchOnIcon.setSelected(true);
			switchOffIcon.setSelected(false);

		}

	}

	@Override
	public void onClick(View v) {
		if (titleView == v) {
			// The member picker gets an empty first argument and the current chat id.
			SelectMember.start(this, "", chatId);
		} else if (clearHistoryView == v) {
			showYesNoDialog(R.string.dialog_title_tip, R.string.Dialog_cancel,
					R.string.Dialog_title,
					new ClearChatDialogListener(SinglechatinfoActivity.this));
		} else if (switchOnIcon == v) {

			// Either icon flips the state when clicked; clicking the selected on icon turns the
			// switch off, the same as clicking the unselected off icon.
			if (switchOnIcon.isSelected()) {

				switchOnIcon.setSelected(false);
				switchOffIcon.setSelected(true);
				AudioPlayer.resume().setSwitchOff(true);
			} else {
				switchOnIcon.setSelected(true);
				switchOffIcon.setSelected(false);
				AudioPlayer.resume().setSwitchOff(false);
			}

			// The flag is saved first and then applied to this activity, so the stored value and
			// the live state stay the same.
			AudioPlayer.resume().save();
			AudioPlayer.resume().apply(this);
		} else if (switchOffIcon == v) {

			if (switchOffIcon.isSelected()) {

				switchOnIcon.setSelected(true);
				switchOffIcon.setSelected(false);
				AudioPlayer.resume().setSwitchOff(false);

			} else {
				switchOnIcon.setSelected(false);
				switchOffIcon.setSelected(true);
				AudioPlayer.resume().setSwitchOff(true);
			}

			AudioPlayer.resume().save();
			AudioPlayer.resume().apply(this);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		chatId = getIntent().getStringExtra("id");
		if (TextUtils.isEmpty(chatId)) {
			// finish does not return from onCreate, so initViews and the listener registration
			// still run before the screen closes.
			finish();
		}
		this.initViews();
		// Registering for eventId7 lets onEventRunEnd close this screen when that event ends,
		// whether or not it succeeded.
		this.addAndManageEventListener(EventCodes.eventId7);
		
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		
		if(event.getCode() == EventCodes.eventId7){
			finish();
		}
	}
	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		ac.fullScreen = true;
		// The left title button shows the "more" string, and the screen runs full screen.
		ac.leftButtonResId = R.string.more;
	}
}
