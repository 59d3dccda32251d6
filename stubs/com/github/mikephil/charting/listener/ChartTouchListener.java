// Stand-in for MPAndroidChart's ChartTouchListener (only its gesture names are used).
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    /**
     * MPAndroidChart also names DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, DOUBLE_TAP and FLING.
     */
    public enum ChartGesture { NONE, SINGLE_TAP, LONG_PRESS }
}
