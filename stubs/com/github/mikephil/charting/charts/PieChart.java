// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart): a View that draws its data's
// slices clockwise from the top in their colours (Canvas.drawArc), optionally with a hole and a translucent
// ring, and writes each slice's label and value (or percentage) on it. It does not spin or highlight on touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;
import java.util.Locale;

public class PieChart extends View {
    private static final float HOLE_RADIUS_PERCENT = 50f;

    private final Description description = new Description();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float transparentCircleRadiusPercent = 55f;
    // extra room around the pie, in dp: left, top, right, bottom
    private final float[] extraOffsets = new float[4];
    private float dragDecelerationFrictionCoef = 0.9f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * The description is kept but never drawn in this stub, unlike MPAndroidChart, which writes an
     * enabled description's text on the chart.
     */
    public Description getDescription() {
        return description;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
        invalidate();
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    /** How fast a spun pie slows down (0..1); kept, as this pie does not spin. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    /** The translucent ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
        invalidate();
    }

    /**
     * Unlike MPAndroidChart, this stub draws no legend and no centre text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart writes its no-data text in
        // the middle of the chart.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getValues();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        if (total <= 0f) {
            return;
        }

        float left = getPaddingLeft() + dp(extraOffsets[0]);
        float top = getPaddingTop() + dp(extraOffsets[1]);
        float right = getWidth() - getPaddingRight() - dp(extraOffsets[2]);
        float bottom = getHeight() - getPaddingBottom() - dp(extraOffsets[3]);
        float radius = Math.min(right - left, bottom - top) / 2f - dp(set.getSelectionShift());
        if (radius <= 0f) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        int slices = 0;
        for (PieEntry entry : entries) {
            if (entry.getValue() != 0f) {
                slices++;
            }
        }
        // the gap between slices, as an angle at the rim
        float gap = slices > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;

        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f;
            if (sweep > 0f) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2f, Math.max(0f, sweep - gap), true, slicePaint);
            }
            angle += sweep;
        }

        float holeRadius = 0f;
        if (drawHole) {
            slicePaint.setColor(holeColor);
            slicePaint.setAlpha(100);
            // This stub paints the translucent ring in the hole colour, while MPAndroidChart
            // paints it in its own transparent-circle colour.
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, slicePaint);
            slicePaint.setAlpha(255);
            holeRadius = radius * HOLE_RADIUS_PERCENT / 100f;
            canvas.drawCircle(cx, cy, holeRadius, slicePaint);
        }

        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, data.getValueTextSize(),
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float lineHeight = textPaint.getFontSpacing();
        float textRadius = drawHole ? (radius + holeRadius) / 2f : radius * 0.6f;
        angle = 270f;
        for (PieEntry entry : entries) {
            float value = Math.abs(entry.getValue());
            float sweep = value / total * 360f;
            if (sweep > 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float x = cx + (float) (textRadius * Math.cos(middle));
                float y = cy + (float) (textRadius * Math.sin(middle));
                String shown = usePercentValues
                        ? String.format(Locale.US, "%.1f %%", value / total * 100f)
                        : String.format(Locale.US, "%.1f", entry.getValue());
                if (entry.getLabel() != null) {
                    canvas.drawText(entry.getLabel(), x, y, textPaint);
                    canvas.drawText(shown, x, y + lineHeight, textPaint);
                } else {
                    canvas.drawText(shown, x, y + lineHeight / 2f, textPaint);
                }
            }
            angle += sweep;
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
