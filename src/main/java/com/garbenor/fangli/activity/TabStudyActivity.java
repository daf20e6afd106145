/*
 * Shows the study tab: four entry views that open the problem, homework, video and code-scanning
 * screens, plus a badge for new homework. Startup registers for the HTTP_GETNEW event and then
 * calls updateUI, which requests the counts and shows or hides the entries by the current user's
 * role. If no user is cached yet, the user is loaded asynchronously, and onUserLoaded repeats
 * updateUI once it arrives. The title-bar button opens a dialog that sends an entered code as an
 * HTTP_Getlesson event, and onEventRunEnd turns both events' results into the badge or a toast.
 */
package com.garbenor.fangli.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brcode.CaptureActivity;
import com.garbenor.fangli.R;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.OnUserLoadedListener;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.modle.User;
import com.garbenor.im.ui.BaseActivity;

/*****************************************
 * 描述：学习-tab页面<br>
 **************************************
 */
public class TabStudyActivity extends BaseActivity implements
		View.OnClickListener, OnUserLoadedListener {
	View problem, homework, video, brcode;
	TextView msg_problem, msg_homework, msg_video;
	private EditText vkema;
	TextView msg_score, msg_lisclass, msg_liswork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		// Registered before updateUI runs, because updateUI pushes HTTP_GETNEW straight away and
		// onEventRunEnd needs that result.
		addAndManageEventListener(EventCodes.HTTP_GETNEW);
		init();
		updateUI();
	}

	private void init() {
		// The right title button is the one handled by onTitleRightButtonClicked, which opens the
		// code dialog.
		addTextButtonInTitleRight(R.string.vkema);
		problem = findViewById(R.id.study_errorproblem);
		homework = findViewById(R.id.study_workguid);
		video = findViewById(R.id.study_videoclass);
		brcode = findViewById(R.id.study_scanbrcode);
		msg_problem = (TextView) findViewById(R.id.problem_no);
		msg_homework = (TextView) findViewById(R.id.work_no);
		msg_video = (TextView) findViewById(R.id.video_no);
		problem.setOnClickListener(this);
		homework.setOnClickListener(this);
		video.setOnClickListener(this);
		brcode.setOnClickListener(this);
	}

	@Override
	protected void onTitleRightButtonClicked(View viewClick) {
		// The dialog is built and shown before the base class handles the same click.
		validationDate();
		super.onTitleRightButtonClicked(viewClick);
	}

	/**
	 * 验证码
	 */
	private void validationDate() {
		// A new EditText is made on each call, and the field is overwritten, so the positive
		// button always reads the input of the dialog just shown.
		vkema = new EditText(this);
		// LengthFilter stops typing after 6 characters, so a sent code is 1 to 6 characters long.
		vkema.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.user_validation);
		dialog.setView(vkema);
		dialog.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String vkm = vkema.getText().toString();
						// An empty entry sends no request and only shows the vkm_null toast; any
						// other text is passed unchanged as the event's value.
						if (!"".equals(vkm)) {
							pushEvent(EventCodes.HTTP_Getlesson, vkm);
						} else {
							Toast.makeText(TabStudyActivity.this,
									getString(R.string.vkm_null),
									Toast.LENGTH_LONG).show();
						}
					}
				});
		dialog.setNegativeButton(R.string.no, null);
		dialog.show();
	}

	private void updateUI() {
		// Re-sent on every updateUI call, including the one from onUserLoaded, so the badge is
		// refreshed again after a late user load.
		pushEvent(EventCodes.HTTP_GETNEW,
				"0");
		User user = FLApplication.getCurrentUser();
		if (user == null) {
			UserCacheManager.getInstance2().getUserAsync(
					FLApplication.userID, false, this);
		} else {
			// Only role "1" sees the four entries; homework becomes INVISIBLE and not GONE, so it
			// keeps its layout space while the other three collapse.
			if (!user.getRole().equals("1")) {
				problem.setVisibility(View.GONE);
				homework.setVisibility(View.INVISIBLE);
				video.setVisibility(View.GONE);
				brcode.setVisibility(View.GONE);
			} else {
				problem.setVisibility(View.VISIBLE);
				homework.setVisibility(View.VISIBLE);
				video.setVisibility(View.VISIBLE);
				brcode.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if (event.getCode() == EventCodes.HTTP_GETNEW) {
			if (event.isSuccess()) {
				int seatwork_new_num = 0;
				boolean course_state = false;
				boolean is_vip = false;
				// Result slots 2, 3 and 4 are read only when present; a missing slot leaves its
				// default of 0 or false.
				if (event.getValueAt(2) != null) {
					seatwork_new_num = (Integer) event.getValueAt(2);
				}
				if (event.getValueAt(3) != null) {
					course_state = (Boolean) event.getValueAt(3);
				}
				if (event.getValueAt(4) != null) {
					is_vip = (Boolean) event.getValueAt(4);
				}

				// For example, a count of 3 shows "3" on the homework badge, while 0 hides the
				// badge but keeps its space.
				if (seatwork_new_num >= 1) {
					msg_homework.setText(seatwork_new_num + "");
					msg_homework.setVisibility(View.VISIBLE);
				} else {
					msg_homework.setVisibility(View.INVISIBLE);
				}
			}
		} else if (event.getCode() == EventCodes.HTTP_Getlesson) {
			if (event.isSuccess()) {
				Toast.makeText(this, getString(R.string.lingqukecheng_success),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, getString(R.string.lingqukecheng_fail),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig baseAttribute) {
		super.onInitAttribute(baseAttribute);
		baseAttribute.showTitleBar = true;
		baseAttribute.showBackButton = false;
		baseAttribute.titleTextId = R.string.tab_study_title;
	}

	@Override
	public void onClick(View view) {
		// Clicks are matched by view identity against the four fields set in init.
		if (view == problem) {
			AllProblemActivity.start(this);
		} else if (view == homework) {
			AllWorkActivity.launch(this);
		} 
		else if (view == video) {
			VideoCoursewareActivity.launch(this);
		} else if (view == brcode) {
			CaptureActivity.launch(this);
		}
	}

	@Override
	public void onUserLoaded(String userid) {
		updateUI();
	}
}
