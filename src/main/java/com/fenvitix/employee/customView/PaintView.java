/*
 * Records finger strokes. The stroke in progress lives in a path drawn over a cached bitmap; when
 * the finger lifts, the path is painted into the bitmap and cleared. getCachebBitmap creates the
 * white bitmap on demand and returns everything committed so far.
 */
package com.fenvitix.employee.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：手指画的线保存在一张位图里
 */
public class PaintView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;

	public PaintView(Context context) {
		this(context, null);
	}

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * @return 签名的位图（白底）
	 */
	public Bitmap getCachebBitmap() {
		if (cacheBitmap == null) {
			// A size of 0, before layout, still yields a 1x1 bitmap.
			cacheBitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cacheBitmap);
			cacheCanvas.drawColor(Color.WHITE);
		}
		return cacheBitmap;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Bitmap old = cacheBitmap;
		// Clearing first forces a new bitmap at the new size. The old one is copied in at the top
		// left, so a shrink crops it.
		cacheBitmap = null;
		getCachebBitmap();
		if (old != null) {
			cacheCanvas.drawBitmap(old, 0, 0, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(getCachebBitmap(), 0, 0, null);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			// Makes sure cacheCanvas exists before the stroke is committed.
			getCachebBitmap();
			cacheCanvas.drawPath(path, paint);
			path.reset();
			break;
		default:
			// Other actions are not consumed and leave the path unchanged.
			return false;
		}
		invalidate();
		return true;
	}
}
