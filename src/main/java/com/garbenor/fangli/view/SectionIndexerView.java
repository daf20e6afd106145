/*
 * Draws a list of letters in equal-height rows down the view and turns touches into row indices.
 * onTouchEvent maps the finger's y to an index and stores it in touchedIndex for onDraw to
 * highlight. When the index changes, it shows the letter in the optional hint view and calls the
 * callback. Lifting or cancelling clears the highlight and hides the hint.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Vertical bar of section letters (A-Z index). Touching or sliding over it reports the letter
 * under the finger and shows it in the hint view until the finger lifts.
 */
public class SectionIndexerView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List letters;
	private SectionListCallback callback;
	private TextView hintView;
	private int touchedIndex = -1;

	public SectionIndexerView(Context context) {
		super(context);
	}

	public SectionIndexerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The list is kept, so letters added to it later show after the next draw. */
	public void setSections(List letters) {
		this.letters = letters;
		invalidate();
	}

	public void setLetters(List letters) {
		setSections(letters);
	}

	public void setSectionListCallback(SectionListCallback callback) {
		this.callback = callback;
	}

	public void setHintView(TextView hintView) {
		this.hintView = hintView;
	}

	public void setIndexHintView(TextView hintView) {
		setHintView(hintView);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (letters == null || letters.isEmpty()) {
			return;
		}
		// Each letter gets an equal share of the height, and the text size is 80% of the smaller
		// of row height and width.
		float rowHeight = (float) getHeight() / letters.size();
		paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == touchedIndex ? 0xff3399ff : 0xff666666);
			// The baseline sits at 0.8 of each row. Example: height 520 and 26 letters give
			// rowHeight 20, so letter 0 is drawn at y 16.
			canvas.drawText(String.valueOf(letters.get(i)), getWidth() / 2f, rowHeight * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters == null || letters.isEmpty()) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchedIndex = -1;
			if (hintView != null) {
				hintView.setVisibility(View.GONE);
			}
		} else {
			// Example: y 130 on a 520 px view with 26 letters gives 6.5, truncated to 6. The clamp
			// keeps drags above or below the view on the first or last letter.
			int index = (int) (event.getY() / getHeight() * letters.size());
			index = Math.max(0, Math.min(letters.size() - 1, index));
			// Sliding within one letter's row does not repeat the hint or the callback.
			if (index != touchedIndex) {
				touchedIndex = index;
				if (hintView != null) {
					hintView.setText(String.valueOf(letters.get(index)));
					hintView.setVisibility(View.VISIBLE);
				}
				if (callback != null) {
					callback.onSectionSelected(this, index);
				}
			}
		}
		invalidate();
		// Consumes the whole gesture so move events keep arriving.
		return true;
	}
}
