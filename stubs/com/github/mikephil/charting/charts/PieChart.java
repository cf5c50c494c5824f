/*
 * Stand-in for the pie chart library's PieChart (com.github.mikephil.charting), which no registry
 * here serves. A plain view that draws the data it is given as one slice per entry, in proportion to
 * its share of the sum, in the data set's colours in turn, each with its label and share in percent;
 * the look settings are taken and dropped.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {
    private final Description description = new Description();
    private PieData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSet().getValues().isEmpty())
            return;
        List<PieEntry> values = data.getDataSet().getValues();
        List<Integer> colors = data.getDataSet().getColors();
        float sum = 0;
        for (PieEntry entry : values)
            sum += entry.getValue();
        float radius = Math.min(getWidth(), getHeight()) / 2.5f;
        RectF oval = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        float start = 0;
        for (int i = 0; i < values.size(); i++) {
            float sweep = 360 * values.get(i).getValue() / sum;
            paint.setColor(colors.get(i % colors.size()));
            paint.clearShadowLayer();
            canvas.drawArc(oval, start, sweep, true, paint);
            // White words with a dark edge stay readable on every slice colour.
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(4, 0, 0, Color.BLACK);
            canvas.drawText(values.get(i).getLabel() + " " + Math.round(100 * values.get(i).getValue() / sum) + "%",
                    oval.centerX() + (float) Math.cos(middle) * radius * 0.6f, oval.centerY() + (float) Math.sin(middle) * radius * 0.6f, paint);
            start += sweep;
        }
    }

    public Description getDescription() {
        return description;
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleColor(int color) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
    }

    public void highlightValues(Object[] highlights) {
    }

    public void setRotationEnabled(boolean enabled) {
    }
}
