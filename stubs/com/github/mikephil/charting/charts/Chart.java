// Stand-in for MPAndroidChart's Chart: a plain View that keeps its data and settings and draws the data plainly
// (no axes, labels, legends, value texts, highlights or animation), or the no-data text when it has none.
// Taps and long presses reach the OnChartGestureListener through performClick()/performLongClick(), which a
// real touch reaches via View.onTouchEvent and a Robolectric test via view.performClick()/performLongClick().
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private OnChartGestureListener gestureListener;
    private MotionEvent lastTouch;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Takes any ChartData: the app hands a PieChart its PieData typed as ChartData<IPieDataSet>.
    @SuppressWarnings("unchecked")
    public void setData(ChartData<?> data) {
        this.data = (T) data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    // The chart lets go of its data (the data object the app may still share with other charts is left as it is).
    public void clear() {
        data = null;
        invalidate();
    }

    public void clearValues() {
        // Drops the data object, so getData() then returns null. MPAndroidChart's clearValues
        // keeps the object and only removes its data sets.
        data = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas, new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()));
    }

    // Draws the data, which holds at least one entry, into the view's padded box.
    protected abstract void drawData(Canvas canvas, RectF box);

    // The data is drawn whole at once, so there is nothing to animate.
    public void animateX(int durationMillis, Easing.EasingOption easing) {
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
        setClickable(true);
        setLongClickable(true);
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        if (lastTouch != null) lastTouch.recycle();
        lastTouch = MotionEvent.obtain(event);
        return super.onTouchEvent(event);
    }

    // lastTouch is the last touch event seen, or null when the click did not come from a touch.
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!touchEnabled || gestureListener == null) return handled;
        gestureListener.onChartSingleTapped(lastTouch);
        return true;
    }

    @Override
    public boolean performLongClick() {
        if (!touchEnabled || gestureListener == null) return super.performLongClick();
        gestureListener.onChartLongPressed(lastTouch);
        return true;
    }
}
