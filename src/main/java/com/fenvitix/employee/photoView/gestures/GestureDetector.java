/*
 * Takes MotionEvents, passes gestures to a set OnGestureListener, and reports whether scaling is
 * under way.
 */
package com.fenvitix.employee.photoView.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
