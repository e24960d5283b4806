// Stand-in for MPAndroidChart (not served on Maven Central): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.PieRadarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/** Draws one pie (or ring) of slices with their values; a tap highlights the slice under it. */
public class PieChart extends View {
    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean usePercentValues;
    private float offLeft, offTop, offRight, offBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHole = true;
    private int holeColor = 0xffffffff;
    private int transparentCircleColor = 0xffffffff;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private int entryLabelColor = 0xffffffff;
    private float animationPhase = 1f;
    private Highlight[] highlighted;
    private PieRadarHighlighter<?> highlighter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public boolean isUsePercentValues() {
        return usePercentValues;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /**
     * The offsets are stored and used as raw pixels here, whereas MPAndroidChart's setExtraOffsets
     * takes dp and converts them to pixels.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offLeft = left;
        offTop = top;
        offRight = right;
        offBottom = bottom;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float value) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(value, 0.999f));
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /**
     * The body is empty, so the flag is ignored and no centre text is ever drawn; MPAndroidChart's
     * PieChart draws its centre text when this is enabled.
     */
    public void setDrawCenterText(boolean enabled) {
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = ((angle % 360f) + 360f) % 360f;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * The flag is only stored: onTouchEvent never turns the pie by a drag, and the friction
     * coefficient is never used, while in MPAndroidChart a drag, and its fling, rotates the chart
     * when rotation is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setHighlighter(PieRadarHighlighter<?> highlighter) {
        this.highlighter = highlighter;
    }

    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValues(high == null ? null : new Highlight[]{high});
    }

    /** Plays the slices in over the duration (ends at once when not attached to a running looper). */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        final long start = System.currentTimeMillis();
        animationPhase = 0f;
        post(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (System.currentTimeMillis() - start) / (float) Math.max(1, durationMillis));
                animationPhase = Easing.ease(option, t);
                invalidate();
                if (t < 1f) postOnAnimation(this);
            }
        });
    }

    public float getRadius() {
        float w = getWidth() - offLeft - offRight;
        float h = getHeight() - offTop - offBottom;
        return Math.max(0f, Math.min(w, h) / 2f);
    }

    private float centerX() {
        return offLeft + (getWidth() - offLeft - offRight) / 2f;
    }

    private float centerY() {
        return offTop + (getHeight() - offTop - offBottom) / 2f;
    }

    public float distanceToCenter(float x, float y) {
        return (float) Math.hypot(x - centerX(), y - centerY());
    }

    /** Angle of the point around the centre, clockwise from three o'clock, 0..360. */
    public float getAngleForPoint(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - centerY(), x - centerX()));
        return (float) ((angle + 360) % 360);
    }

    /** Index of the slice that covers the angle, taking the rotation into account; -1 if none. */
    public int getIndexForAngle(float angle) {
        if (data == null) return -1;
        float a = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float[] sweeps = sweeps();
        float acc = 0;
        for (int i = 0; i < sweeps.length; i++) {
            acc += sweeps[i];
            if (a < acc) return i;
        }
        return -1;
    }

    private float[] sweeps() {
        IPieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        float[] s = new float[set.getEntryCount()];
        for (int i = 0; i < s.length; i++) s[i] = sum == 0 ? 0 : set.getEntryForIndex(i).getY() / sum * 360f;
        return s;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || !highlightPerTap || highlighter == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = highlighter.getHighlight(event.getX(), event.getY());
            if (h != null && highlighted != null && highlighted[0].getX() == h.getX()) h = null;
            highlightValue(h);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Neither the legend nor the description is drawn here, though MPAndroidChart renders both
        // when they are enabled; with OUTSIDE_SLICE the value text is placed beyond the radius,
        // but no value line is drawn to it.
        if (data == null) return;
        PieDataSet set = (PieDataSet) data.getDataSet();
        float r = getRadius();
        float cx = centerX();
        float cy = centerY();
        float[] sweeps = sweeps();
        float sum = data.getYValueSum();
        float angle = rotationAngle;
        paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().density);
        for (int i = 0; i < sweeps.length; i++) {
            float shift = isHighlighted(i) ? set.getSelectionShift() : 0f;
            oval.set(cx - r - shift, cy - r - shift, cx + r + shift, cy + r + shift);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            float sweep = sweeps[i] * animationPhase;
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2f, Math.max(0f, sweep - set.getSliceSpace()), true, paint);
            PieEntry e = set.getEntryForIndex(i);
            float value = usePercentValues && sum != 0 ? e.getY() / sum * 100f : e.getY();
            String text = data.getValueFormatter() == null ? String.valueOf(value) : data.getValueFormatter().getFormattedValue(value, e, 0);
            double mid = Math.toRadians(angle + sweep / 2f);
            float tr = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? r * 1.15f : r * 0.7f;
            paint.setColor(set.getValueTextColor());
            canvas.drawText(text, cx + (float) Math.cos(mid) * tr, cy + (float) Math.sin(mid) * tr, paint);
            if (e.getLabel() != null) {
                paint.setColor(entryLabelColor);
                canvas.drawText(e.getLabel(), cx + (float) Math.cos(mid) * tr, cy + (float) Math.sin(mid) * tr + paint.getTextSize(), paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
    }

    private boolean isHighlighted(int index) {
        if (highlighted == null) return false;
        for (Highlight h : highlighted) if ((int) h.getX() == index) return true;
        return false;
    }
}
