/*
 * Answers the download confirmation for one level. On the positive button it starts the download
 * of that level in the activity's course, marks the level as downloading at 0 percent and
 * refreshes the list so the row shows its progress bar; any other button does nothing.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.FLDownLevelHelper;
import com.garbenor.fangli.modle.Level;

class LevelDownloadClickListener implements DialogInterface.OnClickListener{
	final LevelViewHolder holder;
	final Level level;
	LevelDownloadClickListener(LevelViewHolder holder, Level level){
		this.holder = holder;
		this.level = level;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(DialogInterface.BUTTON_POSITIVE == which){
            FLDownLevelHelper.getInstance().DownLevel(holder.activity.courseId, level.getLevel_id());
            
            level.downing = true;
            level.persent = 0;
            holder.activity.adapter.notifyDataSetChanged();
        }
	}
}
