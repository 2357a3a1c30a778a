/*
 * Closes the hosting screen when tapped; the click handler is set up once in the layout
 * constructor.
 */
package com.fenvitix.employee.customView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 标题栏的返回按钮：点击关闭所在的界面
 */
public class BackImageView extends ImageView {

	public BackImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing if the view's context is not itself an Activity.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
	}
}
