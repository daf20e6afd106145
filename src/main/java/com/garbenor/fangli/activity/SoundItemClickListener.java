/*
 * Records the tapped row as the sound adapter's chosen position and notifies the adapter, so the
 * rows are rebound using the new position.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

class SoundItemClickListener implements AdapterView.OnItemClickListener{
final CacheManagerToSoundListActivity activity;

SoundItemClickListener(CacheManagerToSoundListActivity activity){
	this.activity=activity;
}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int myPosition,
			long id) {
		activity.soundAdapter.myPosition=myPosition;
		activity.soundAdapter.notifyDataSetChanged();
	}
}
