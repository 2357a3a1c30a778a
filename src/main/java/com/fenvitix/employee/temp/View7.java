/*
 * A PaintView with its drawing cache switched on at construction, so what is drawn on it can be
 * read back as a bitmap.
 */
package com.fenvitix.employee.temp;

import android.content.Context;

import com.fenvitix.employee.customView.PaintView;

/**
 * 客户签名板（Customerconfirm），保存时取它的绘图缓存
 */
public class View7 extends PaintView {

	public View7(Context context) {
		super(context);
		setDrawingCacheEnabled(true);
	}
}
