/*
 * Builds the nine point images and hands them to a GestureDrawline, which tracks touches over
 * them. setParentView puts both into a parent so the line layer lies over the points.
 */
package com.fenvitix.employee.gestureVerify.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvovik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格：九个点（1到9）和其上的连线层
 */
public class GestureContentView extends ViewGroup {
	private final List<ImageView> points = new ArrayList<ImageView>();
	private final GestureDrawline gestureDrawline;

	/**
	 * @param isVerify 是否为校验模式（校验时与passWord比较，否则把绘制的密码交给回调）
	 */
	public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
		super(context);
		for (int i = 0; i < 9; i++) {
			ImageView point = new ImageView(context);
			point.setImageResource(R.drawable.gesture_node_normal);
			points.add(point);
			addView(point);
		}
		gestureDrawline = new GestureDrawline(context, points, isVerify, passWord, callBack);
	}

	/**
	 * 把九宫格和连线层放进指定的布局
	 */
	public void setParentView(ViewGroup parent) {
		LayoutParams fill = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		parent.addView(this, fill);
		// The line layer is added after this grid, so it draws on top and receives touches first.
		parent.addView(gestureDrawline, new LayoutParams(fill));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A 300x360 area gives 100 px blocks and a 16 px margin, so point 4 spans 116 to 184 on
		// both axes.
		int block = Math.min(r - l, b - t) / 3;
		int margin = block / 6;
		for (int i = 0; i < points.size(); i++) {
			int left = (i % 3) * block + margin;
			int top = (i / 3) * block + margin;
			points.get(i).layout(left, top, left + block - 2 * margin, top + block - 2 * margin);
		}
	}

	/**
	 * 延时清除连线和点的状态
	 */
	public void clearDrawlineState(long delayTime) {
		gestureDrawline.clearDrawlineState(delayTime);
	}
}
