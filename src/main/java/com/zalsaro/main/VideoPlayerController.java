package com.zalsaro.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * The player's control overlay: file name, clock and battery level along the top.
 */
class VideoPlayerController extends MediaController {
	private final TextView infoText;
	private String fileName = "";
	private String time = "";
	private String battery = "";

	VideoPlayerController(Context context, VideoView videoView, Activity activity) {
		super(context);
		infoText = new TextView(context);
		infoText.setTextColor(Color.WHITE);
		addView(infoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}

	void setFileName(String name) {
		fileName = name;
		update();
	}

	void setTime(String time) {
		this.time = time;
		update();
	}

	void setBattery(String battery) {
		this.battery = battery;
		update();
	}

	private void update() {
		infoText.setText(fileName + "  " + time + "  " + battery);
	}
}
