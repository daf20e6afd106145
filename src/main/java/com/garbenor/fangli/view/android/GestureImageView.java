/*
 * Image view that draws its picture through a matrix built from one scale and the picture's centre
 * (imageX, imageY). Every change, whether from fitting, pinching, dragging or an animation step,
 * goes through onAnimationStep. That method centres any axis where the picture is smaller than the
 * view and otherwise clamps the centre so no empty edge shows. Double-tap and fling hand a
 * ZoomAnimator or FlingAnimation, with this view as listener, to the animator runnable. The
 * runnable calls update every 16 ms until it returns false, and a new touch-down cancels it.
 */
package com.garbenor.fangli.view.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its picture and lets the user pinch to zoom (up to 4x), drag and fling
 * the zoomed picture, and double-tap to zoom in or back. A single tap is a click.
 */
public class GestureImageView extends ImageView implements ZoomListener, FlingAnimationListener {

	private static final float MAX_ZOOM = 4f;
	private final Matrix matrix = new Matrix();
	private float scale = 1f;
	private float fitScale = 1f;
	private float imageX;
	private float imageY;
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaler;
	private Animation animation;
	private final Runnable animator = new Runnable() {
		@Override
		public void run() {
			// Steps the current animation by 16 ms per frame. The runnable stops reposting once
			// update returns false or the animation has been cleared.
			if (animation != null && animation.update(GestureImageView.this, 16)) {
				postDelayed(this, 16);
			} else {
				animation = null;
			}
		}
	};

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Clearing the field makes the next animator run stop, halting any zoom or fling
				// in progress.
				animation = null;
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				ZoomAnimator zoom = new ZoomAnimator();
				// Past fit (with 1% tolerance for float rounding) the target is fitScale / scale;
				// otherwise it is 2. Example: fitScale 0.5 and scale 1.5 give 1/3.
				zoom.setTargetScale(scale > fitScale * 1.01f ? fitScale / scale : 2f);
				zoom.setStartX(e.getX());
				zoom.setStartY(e.getY());
				zoom.setListener(GestureImageView.this);
				start(zoom);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Scroll distances run from the current point back to the last one, so negating
				// them moves the picture with the finger.
				onMove(-dx, -dy);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				FlingAnimation fling = new FlingAnimation();
				fling.setVelocityX(vx);
				fling.setVelocityY(vy);
				fling.setListener(GestureImageView.this);
				start(fling);
				return true;
			}
		});
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamped between fit and four times fit. Example: fitScale 0.5, scale 1.8 and
				// factor 1.25 give 2.25, clamped to 2.0.
				float newScale = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, scale * detector.getScaleFactor()));
				float factor = newScale / scale;
				// Pushes the centre away from the focus by the same factor, so the point under the
				// fingers stays put. Example: focus x 200, imageX 300, factor 2 gives 400.
				onAnimationStep(newScale, detector.getFocusX() + (imageX - detector.getFocusX()) * factor,
						detector.getFocusY() + (imageY - detector.getFocusY()) * factor);
				return true;
			}
		});
	}

	private void start(Animation a) {
		animation = a;
		// Drops any pending frame so two posted runnables never step one animation twice per
		// frame.
		removeCallbacks(animator);
		post(animator);
	}

	public float getImageX() {
		return imageX;
	}

	public float getImageY() {
		return imageY;
	}

	public float getScale() {
		return scale;
	}

	public float getCenterX() {
		return getWidth() / 2f;
	}

	public float getCenterY() {
		return getHeight() / 2f;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Shows the whole picture centred. */
	private void fit() {
		Drawable d = getDrawable();
		// setImageDrawable can run from the ImageView constructor before this class's fields are
		// set, so matrix may still be null. A zero width means the view is not laid out yet, and
		// onSizeChanged fits again later.
		if (matrix == null || d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
			return;
		}
		// Largest scale at which the whole picture fits. Example: view 480x800 and picture 960x960
		// give min(0.5, 0.833) = 0.5.
		fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		onAnimationStep(fitScale, getCenterX(), getCenterY());
	}

	/** Sets scale and picture centre, keeping the picture over the view where it is larger. */
	@Override
	public void onAnimationStep(float newScale, float x, float y) {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		scale = newScale;
		float halfW = d.getIntrinsicWidth() * scale / 2, halfH = d.getIntrinsicHeight() * scale / 2;
		// A picture no wider than the view is centred. Otherwise the centre stays between width -
		// halfW and halfW so both edges cover the view. Example: width 480 and halfW 400 keep the
		// centre within 80..400.
		imageX = halfW * 2 <= getWidth() ? getCenterX() : Math.max(getWidth() - halfW, Math.min(halfW, x));
		imageY = halfH * 2 <= getHeight() ? getCenterY() : Math.max(getHeight() - halfH, Math.min(halfH, y));
		matrix.setScale(scale, scale);
		// Scales about the origin, then moves the scaled picture's top-left to the centre minus
		// half its size.
		matrix.postTranslate(imageX - halfW, imageY - halfH);
		setImageMatrix(matrix);
	}

	@Override
	public void onAnimationEnd() {
	}

	@Override
	public void onMove(float dx, float dy) {
		onAnimationStep(scale, imageX + dx, imageY + dy);
	}

	@Override
	public void onComplete() {
	}

	/** While zoomed in, drags stay with the picture instead of going to a parent pager. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaler.onTouchEvent(event);
		// While a pinch is in progress the other gestures are skipped, so a two-finger move does
		// not also drag or fling.
		if (!scaler.isInProgress()) {
			gestures.onTouchEvent(event);
		}
		if (getParent() != null) {
			// Past fit, parents may not take the touch stream; at fit they may, so a parent pager
			// can still swipe.
			getParent().requestDisallowInterceptTouchEvent(scale > fitScale * 1.01f);
		}
		return true;
	}
}
