/*
 * Draws an icon of which only a pie-shaped wedge shows, the wedge growing clockwise from the top
 * as progress rises. An offscreen bitmap the size of the view is created on the first draw with a
 * nonzero width. Each draw clears it, paints the wedge into it, then draws the icon in a saved
 * layer and blends the bitmap over it with DST_IN so icon pixels outside the wedge vanish. setIcon
 * and setProgress store their value and invalidate to redraw.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.garbenor.fangli.R;

public class PlayButton extends View {

	private Context context;
	private Drawable icon;
	private Bitmap buffer = null;
	private Rect rect = new Rect();
	private RectF bounds;
	private Paint maskPaint = new Paint();
	private Paint arcPaint = null;
	private Canvas bufferCanvas = null;
	private int progress = 0;

	public PlayButton(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		initPaint(paramContext);
	}

	public PlayButton(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initPaint(paramContext);

	}

	public PlayButton(Context paramContext) {
		super(paramContext);
		initPaint(paramContext);
	}

	/**
	 * Runs once: after the bitmap exists, later size changes keep the first width and height.
	 */
	private void prepareBuffer() {
		if (this.buffer == null) {
			int width = getWidth();
			if (width != 0) {
				int height = getHeight();
				this.buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				this.bufferCanvas = new Canvas(this.buffer);
				this.rect.set(0, 0, getWidth(), getHeight());
				this.bounds = new RectF(this.rect);
				// The first icon gets bounds here; an icon set later by setIcon takes the same
				// rect.
				this.icon.setBounds(this.rect);
				this.maskPaint
						.setXfermode(new PorterDuffXfermode(
								PorterDuff.Mode.DST_IN));
			}
		}

	}

	private void initPaint(Context paramContext) {
		this.context = paramContext;
		this.icon = paramContext.getResources().getDrawable(
				R.drawable.play_button_icon_mask);
		this.arcPaint = new Paint();
		this.arcPaint.setAntiAlias(true);
		this.arcPaint.setDither(true);
		this.arcPaint.setColor(Color.BLACK);
		this.arcPaint.setStyle(Paint.Style.FILL);
		this.arcPaint.setStrokeJoin(Paint.Join.ROUND);
		this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
		this.arcPaint.setStrokeWidth(20.0F);
	}

	public void setIcon(int resId) {
		this.icon = this.context.getResources().getDrawable(resId);
		this.icon.setBounds(this.rect);
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.icon != null) {
			prepareBuffer();
			this.buffer.eraseColor(Color.TRANSPARENT);
			// Angle 270 is the top of the circle; the sweep is 3.6 degrees per progress unit, so
			// 25 sweeps 90 degrees and 100 a full circle, and useCenter true fills a pie slice.
			this.bufferCanvas.drawArc(this.bounds, 270.0F,
					(int) (3.6D * this.progress), true, this.arcPaint);
			// The separate layer limits the DST_IN blend to the icon drawn inside it, not to what
			// lies under the view.
			int k = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null,
					31);
			this.icon.draw(canvas);
			canvas.drawBitmap(this.buffer, null, this.rect, this.maskPaint);
			canvas.restoreToCount(k);
		}
	}
}
