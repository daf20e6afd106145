package com.garbenor.fangli;

import android.content.Context;
import android.content.SharedPreferences;

import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The logged-in user's blacklist, kept on the device: eventId23 succeeds when the user id is on it,
 * eventId24 adds a list of ids, eventId25 removes them, queryBlackListIds gives the set of ids.
 */
public class BlackListRunner implements EventRunListener {

	@Override
	public void onEventRun(EventMessage event) {
		SharedPreferences sp = FLApplication.getAppContext().getSharedPreferences("blacklist", Context.MODE_PRIVATE);
		Set<String> ids = new HashSet<String>(sp.getStringSet(FLApplication.userID, new HashSet<String>()));
		int code = event.getCode();
		if (code == EventCodes.queryBlackListIds) {
			event.addValue(ids);
			event.setSuccess(true);
		} else if (code == EventCodes.eventId23) {
			event.setSuccess(ids.contains(event.getArg(0)));
		} else {
			boolean changed = code == EventCodes.eventId24 ? ids.addAll((List) event.getArg(0)) : ids.removeAll((List) event.getArg(0));
			sp.edit().putStringSet(FLApplication.userID, ids).commit();
			event.setSuccess(changed);
		}
	}
}
