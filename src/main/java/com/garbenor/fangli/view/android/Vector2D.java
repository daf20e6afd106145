package com.garbenor.fangli.view.android;

import android.graphics.PointF;

/**
 * A vector from start to end; calculateEndPoint puts end at length along the same direction.
 */
public class Vector2D {

	public PointF start;
	public PointF end;
	public float length;
	private float angle;

	public void setStart(PointF start) {
		this.start = start;
	}

	public void setEnd(PointF end) {
		this.end = end;
	}

	/** Also takes the direction, for calculateEndPoint. */
	public void calculateLength() {
		length = (float) Math.hypot(end.x - start.x, end.y - start.y);
		angle = (float) Math.atan2(end.y - start.y, end.x - start.x);
	}

	public float getLength() {
		return length;
	}

	public void calculateEndPoint() {
		end.x = (float) (start.x + Math.cos(angle) * length);
		end.y = (float) (start.y + Math.sin(angle) * length);
	}
}
