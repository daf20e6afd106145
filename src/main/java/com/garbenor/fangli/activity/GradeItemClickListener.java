package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

class GradeItemClickListener implements AdapterView.OnItemClickListener{
final CacheManagerToGradeListActivity activity;	
	
GradeItemClickListener(CacheManagerToGradeListActivity activity){
	this.activity =activity;
}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grade id goes to the sound list as a String; position maps straight into grades.
		CacheManagerToSoundListActivity.open(activity,
				activity.grades.get(position).getId() + "");
	}
}
