/*
 * Draws a 3 by 3 grid of dots. A dot is filled when its digit, 1 to 9, occurs in the string given
 * to setPath, and outlined otherwise. setPath stores the string and invalidates the view, so
 * onDraw repaints from it.
 */
package com.fenvitix.employee.gestureVerify.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的小预览：九个点中点亮已绘制的数字
 */
public class LockIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String path = "";

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param paths 点亮的数字（1到9），空串不点亮
	 */
	public void setPath(String paths) {
		// A null path is stored as empty, which leaves all nine dots unlit, so onDraw never has to
		// check for null.
		path = paths == null ? "" : paths;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float block = Math.min(getWidth(), getHeight()) / 3f;
		for (int i = 0; i < 9; i++) {
			// Dot i lights when digit i+1 appears anywhere in the path, so the order, repeats and
			// non-digit characters make no difference.
			boolean lit = path.indexOf(String.valueOf(i + 1)) >= 0;
			paint.setStyle(lit ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(lit ? Color.rgb(30, 136, 229) : Color.GRAY);
			// Each cell is a third of the shorter side. In a 300 by 300 view block is 100, so the
			// dot for digit 5 (i = 4) sits at (150, 150) with radius 25.
			canvas.drawCircle((i % 3 + 0.5f) * block, (i / 3 + 0.5f) * block, block / 4, paint);
		}
	}
}
