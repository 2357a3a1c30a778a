/*
 * A Gallery subclass that adds no behaviour, so it can be named in layouts.
 */
package com.fenvitix.employee.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向滑动的路线方案卡片
 */
public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
