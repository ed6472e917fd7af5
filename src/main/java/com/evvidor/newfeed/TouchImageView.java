/*
 * An ImageView drawn through its own Matrix. Every touch event goes first to a
 * ScaleGestureDetector, whose onScale scales the matrix about the fingers' focus point. Outside a
 * pinch, a one-finger move translates the matrix by the distance from the previous event. The zoom
 * field tracks the total scale so each step can be clamped. Both paths end in moved, which applies
 * the matrix and tells the listener.
 */
package com.evvidor.newfeed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture zooms with two fingers (1x to 4x) and pans with one. The listener
 * hears each move.
 */
public class TouchImageView extends ImageView {

	public interface OnTouchImageViewListener {
		void onMove();
	}

	private static final float MAX_ZOOM = 4f;

	private final Matrix matrix = new Matrix();
	private final PointF last = new PointF();
	private float zoom = 1f;
	private ScaleGestureDetector scaleDetector;
	private OnTouchImageViewListener listener;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setImageMatrix takes effect only with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the step so zoom stays between 1 and 4. Example: at zoom 3 with a
				// detector factor of 2, min(2, 4/3) gives 1.333, and zoom becomes 4, which is the
				// second pinch in NewfeedActivityTest.
				float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
				zoom *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				moved();
				return true;
			}
		});
	}

	public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees each event before the switch, so isInProgress reflects the current
		// pinch.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (!scaleDetector.isInProgress()) {
					// The translation is not bounded. Example: a down at (10,10) then a move to
					// (40,30) shifts the picture by (30,20), as the test checks.
					matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
					moved();
				}
				// fall through: the next move starts from here
			case MotionEvent.ACTION_DOWN:
				last.set(event.getX(), event.getY());
				break;
		}
		// Returns true for every event so the view keeps receiving the rest of the gesture.
		return true;
	}

	private void moved() {
		setImageMatrix(matrix);
		if (listener != null)
			listener.onMove();
	}
}
