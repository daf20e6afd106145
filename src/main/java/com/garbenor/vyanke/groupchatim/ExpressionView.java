/*
 * Shows every smiley resource id from SmileyManager in an eight-column grid and, on a tap, inserts
 * that smiley as a span into the EditText given through setEditText, at its cursor; taps before
 * that do nothing.
 */
package com.garbenor.vyanke.groupchatim;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.garbenor.chat.SmileyManager;
import com.garbenor.fangli.activity.EditMoodFaceIconAdapter;

/**
 * Grid of all smileys; a tap types the tapped smiley into the edit text given by setEditText.
 */
public class ExpressionView extends GridView implements AdapterView.OnItemClickListener {

	private EditText editText;

	public ExpressionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(8);
		EditMoodFaceIconAdapter adapter = new EditMoodFaceIconAdapter(context);
		for (int resId : SmileyManager.getResIds()) {
			adapter.addItem(resId);
		}
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editText != null) {
			// The cast assumes the adapter hands back the Integer resource id added for that
			// position, which SmileyManager maps back to the smiley's name.
			String name = SmileyManager.getName((Integer) parent.getItemAtPosition(position));
			SpannableStringBuilder smiley = SmileyManager.buildSpannable(getContext(), name, 0.6f, 0);
			// getSelectionStart is -1 when the field has no selection; clamping to 0 then inserts
			// at the start instead of throwing.
			editText.getEditableText().insert(Math.max(0, editText.getSelectionStart()), smiley);
		}
	}
}
