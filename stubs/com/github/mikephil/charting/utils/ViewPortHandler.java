// Stand-in for MPAndroidChart's ViewPortHandler; the stand-in charts draw nothing, so it holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
