/*
 * Scales a bitmap to an exact width and height, each axis independently.
 */
package com.fenvitix.employee.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageCache {
	/**
	 * 把图片缩放到指定的宽高
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		Matrix matrix = new Matrix();
		// Each scale factor is the target size over the source size; 200 by 100 scaled to 100 by
		// 100 gives 0.5 and 1.0, so the aspect ratio is not kept.
		matrix.postScale((float) newWidth / bgimage.getWidth(), (float) newHeight / bgimage.getHeight());
		return Bitmap.createBitmap(bgimage, 0, 0, bgimage.getWidth(), bgimage.getHeight(), matrix, true);
	}
}
