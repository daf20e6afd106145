/*
 * Dialog click handler for a BaseCircleListActivity action menu; it reads that activity's fields
 * at click time rather than at construction.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.EventCodes;
import com.garbenor.util.DensityUtils;

/**
 * Item 0 copies lastMoodText to the clipboard; item 1 pushes pendingAction as the event argument.
 */
class BaseCircleListActionListener implements DialogInterface.OnClickListener {
	final BaseCircleListActivity activity;

	BaseCircleListActionListener(
			BaseCircleListActivity basecirclelistactivity) {
		activity = basecirclelistactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		// Any index other than 0 or 1 does nothing, and both values must already be set on the
		// activity before the menu is shown.
		switch (i) {
		case 0:
			DensityUtils.copyText(activity, activity.lastMoodText);
			break;

		case 1:
			activity.pushEvent(EventCodes.eventId81, new Object[] { activity.pendingAction });
			break;
		}
	}
}
