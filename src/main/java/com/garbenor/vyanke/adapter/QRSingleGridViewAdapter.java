package com.garbenor.vyanke.adapter;

import android.app.Activity;

import java.util.List;

/**
 * The pictures of a question or answer in a QR lesson's thread, in a grid.
 */
public class QRSingleGridViewAdapter extends XunshiwendaoQuestionAdapter {

	public QRSingleGridViewAdapter(Activity activity, List<String> pictures) {
		super(activity, pictures);
	}
}
