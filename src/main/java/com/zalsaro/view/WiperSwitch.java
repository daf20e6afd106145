package com.zalsaro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalsaro.R;

/**
 * WiperSwitch is a custom on/off switch drawn from bitmaps
 */
public class WiperSwitch extends View implements View.OnTouchListener {

	/**
	 * Notified only when a touch ends without a click handler taking the event.
	 */
	private OnToggleListener listener;
	private boolean checked = false;
	
	/**
	 * Used to determine whether there is a touch event on the thumb, true if
	 * touching, otherwise false
	 */
	private boolean touching = false;
	/** Value of x coordinate after moving the thumb */
	private float thumbX;
	/** Value of x coordinate after touching down the thumb */
	private float downX;
	/** Thumb and background bitmaps */
	private Bitmap thumb, onBackground, offBackground;

	private int switchWidth = 100;
	private int switchHeight = 50;
	
	/** 
	 * Constructor that is called when creating a view from code
	 */
	public WiperSwitch(Context context) {
		super(context);
		loadBitmaps();
	}

	/** 
	 * Constructor that is called when inflating a view from XML. This
	 * constructor is called when a view is being constructed from an XML file,
	 * supplying attributes that were specified in the XML file.
	 */
	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}
	
	private void scaleBitmaps()
	{
		// Backgrounds take the measured size and the thumb becomes a square of the switch height.
		// Each measure pass rescales from the last scaled copy.
		onBackground = Bitmap.createScaledBitmap(onBackground, switchWidth,
				switchHeight, true);
		offBackground = Bitmap.createScaledBitmap(offBackground, switchWidth,
				switchHeight, true);
		thumb = Bitmap.createScaledBitmap(thumb, switchHeight,
				switchHeight, true);
	}

	/**
	 * Load the three bitmaps used for switch of (thumb), on and off
	 * relatively.
	 */
	public void loadBitmaps() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoded as ALPHA_8, so only the alpha channel of each bitmap is kept.
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		onBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_on, options);
		offBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_off, options);
		thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_thumb, options);
		// The view registers itself as its own touch listener, so onTouch runs before
		// onTouchEvent.
		this.setOnTouchListener(this);
	}

	public void setOnToggleListener(OnToggleListener listener) {
		this.listener = listener;
	}
	
	public void setChecked(boolean checked)
	{
		// Only the position used during a drag is set here; no redraw is requested and the
		// listener is not called.
		if(checked) thumbX = offBackground.getWidth();
		else thumbX = 0;
		this.checked = checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float thumbLeft;

		// if the switch is not ON, draw switch off state
		if (thumbX < onBackground.getWidth() / 2) {
			canvas.drawBitmap(offBackground, matrix, paint);
		} else {
			canvas.drawBitmap(onBackground, matrix, paint);
		}

		if (touching) {
			if (thumbX >= onBackground.getWidth()) {
				// While dragging, the thumb is centred on the finger and stops at the track's
				// right edge.
				thumbLeft = onBackground.getWidth() - thumb.getWidth() / 2;
			} else {
				thumbLeft = thumbX - thumb.getWidth() / 2;
			}
		} else { // otherwise, draw switch according to the checked state
			if (checked) {
				thumbLeft = onBackground.getWidth() - thumb.getWidth();
			} else {
				thumbLeft = 0;
			}
		}

		// Keeps the thumb fully inside the track, between 0 and the track width minus the thumb
		// width.
		if (thumbLeft < 0) {
			thumbLeft = 0;
		} else if (thumbLeft > onBackground.getWidth() - thumb.getWidth()) {
			thumbLeft = onBackground.getWidth() - thumb.getWidth();
		}
		canvas.drawBitmap(thumb, thumbLeft, 0, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		switchWidth = MeasureSpec.getSize(widthMeasureSpec);
		switchHeight = MeasureSpec.getSize(heightMeasureSpec);
		scaleBitmaps();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch that starts outside the background bounds is ignored and goes on to the
			// view's other handlers.
			if (event.getX() > offBackground.getWidth()
					|| event.getY() > offBackground.getHeight()) {
				return false;
			} else {
				touching = true;
				downX = event.getX();
				thumbX = downX;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			thumbX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// If an OnClickListener handled the click, the toggle logic is skipped and touching
			// stays true.
			if (v.performClick()){
				return false;
			}else {
				// If performClick() is false, the onClick function will not be called
				touching = false;
				// On release the state depends on which half of the track the finger is on, not on
				// how far it was dragged.
				if (event.getX() >= (onBackground.getWidth() / 2)) {
					checked = true;
					thumbX = onBackground.getWidth();
				} else {
					checked = false;
					thumbX = 0;
				}
				if (listener != null) {
					listener.onToggle(checked);
				}
			}
			break;
		default:
			break;
		}
		invalidate(); // Refresh the view UI after touching
		return true;
	}
}
