package com.garbenor.im.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.garbenor.chat.AppContext;

/**
 * The speaker setting of voice messages. Switched off, voices play through the earpiece; the
 * setting is kept in the "im" preferences (key "sperkeron"), which the voice player reads.
 */
public class AudioPlayer {

	private static AudioPlayer instance;

	private Boolean switchOff;

	public static AudioPlayer resume() {
		if (instance == null) {
			instance = new AudioPlayer();
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return AppContext.getInstance().getContext().getSharedPreferences("im", Context.MODE_PRIVATE);
	}

	public boolean isSwitchOff() {
		if (switchOff == null) {
			switchOff = !prefs().getBoolean("sperkeron", true);
		}
		return switchOff;
	}

	public void setSwitchOff(boolean off) {
		switchOff = off;
	}

	public void save() {
		prefs().edit().putBoolean("sperkeron", !isSwitchOff()).commit();
	}

	/** Routes sound to the speaker or the earpiece now. */
	public void apply(Context context) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(!isSwitchOff());
	}
}
