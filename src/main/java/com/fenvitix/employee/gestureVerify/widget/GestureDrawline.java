/*
 * Turns a drag across the nine points into a code. A touch-down clears the previous attempt, and
 * each point the finger enters is added once, in order. On lift, finish either hands the code to
 * the callback or compares it with passWord. The selected list is shared by touch handling,
 * drawing and the clear runnable, which restores the normal points and line colour.
 */
package com.fenvitix.employee.gestureVerify.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyvovik.R;
import com.fenvitix.employee.gestureVerify.common.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势连线层：跟随手指，依次连接经过的点（每点一次），抬起时给出密码
 */
public class GestureDrawline extends View {
	private final List<ImageView> points;
	private final List<Integer> selected = new ArrayList<Integer>();
	private final boolean isVerify;
	private final String passWord;
	private final GestureCallBack callBack;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float fingerX;
	private float fingerY;
	private boolean drawing;
	/**
	 * Runs at once on a new touch-down, and later when clearDrawlineState posts it.
	 */
	private final Runnable clear = new Runnable() {
		@Override
		public void run() {
			selected.clear();
			setPointsState(Constants.POINT_STATE_NORMAL);
			paint.setColor(Color.rgb(30, 136, 229));
			invalidate();
		}
	};

	public GestureDrawline(Context context, List<ImageView> points, boolean isVerify, String passWord, GestureCallBack callBack) {
		super(context);
		this.points = points;
		this.isVerify = isVerify;
		this.passWord = passWord;
		this.callBack = callBack;
		paint.setStrokeWidth(8);
		paint.setColor(Color.rgb(30, 136, 229));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		fingerX = event.getX();
		fingerY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Cancels a pending delayed clear so it cannot wipe this new attempt mid-draw.
			removeCallbacks(clear);
			clear.run();
			drawing = true;
			join();
			break;
		case MotionEvent.ACTION_MOVE:
			join();
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			finish();
			break;
		default:
			return false;
		}
		invalidate();
		return true;
	}

	/** 手指所在的点若未连过就连上 */
	private void join() {
		for (int i = 0; i < points.size(); i++) {
			ImageView point = points.get(i);
			if (!selected.contains(i) && fingerX >= point.getLeft() && fingerX <= point.getRight()
					&& fingerY >= point.getTop() && fingerY <= point.getBottom()) {
				selected.add(i);
				setPointsState(Constants.POINT_STATE_SELECTED);
			}
		}
	}

	private void finish() {
		// A lift that touched no point does not call back at all.
		if (selected.isEmpty()) {
			return;
		}
		StringBuilder code = new StringBuilder();
		for (int index : selected) {
			// Indexes are 0-based, so passing points 0, 4 and 8 gives the code "159".
			code.append(index + 1);
		}
		if (!isVerify) {
			callBack.onGestureCodeInput(code.toString());
		} else if (code.toString().equals(passWord)) {
			callBack.checkedSuccess();
		} else {
			// Wrong points and the error line colour stay on screen until clearDrawlineState or a
			// new touch-down clears them.
			setPointsState(Constants.POINT_STATE_WRONG);
			paint.setColor(Color.rgb(229, 57, 53));
			invalidate();
			callBack.checkedFail();
		}
	}

	private void setPointsState(int state) {
		for (int i = 0; i < points.size(); i++) {
			boolean joined = selected.contains(i);
			int resId = R.drawable.gesture_node_normal;
			if (joined && state == Constants.POINT_STATE_WRONG) {
				resId = R.drawable.gesture_node_wrong;
			} else if (joined && state == Constants.POINT_STATE_SELECTED) {
				resId = R.drawable.gesture_node_pressed;
			}
			points.get(i).setImageResource(resId);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Joins each consecutive pair of selected points by their centres; while the finger is
		// down, a final line runs to the finger.
		for (int i = 1; i < selected.size(); i++) {
			ImageView from = points.get(selected.get(i - 1));
			ImageView to = points.get(selected.get(i));
			canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
		}
		if (drawing && !selected.isEmpty()) {
			ImageView last = points.get(selected.get(selected.size() - 1));
			canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
		}
	}

	private static float centerX(View v) {
		return (v.getLeft() + v.getRight()) / 2f;
	}

	private static float centerY(View v) {
		return (v.getTop() + v.getBottom()) / 2f;
	}

	/**
	 * 延时清除连线，恢复所有点
	 */
	public void clearDrawlineState(long delayTime) {
		removeCallbacks(clear);
		// Removing first means only the latest request runs.
		postDelayed(clear, delayTime);
	}

	public interface GestureCallBack {
		/** 绘制完成（设置模式），inputCode为依次连接的点 */
		void onGestureCodeInput(String inputCode);

		/** 校验通过 */
		void checkedSuccess();

		/** 校验失败 */
		void checkedFail();
	}
}
