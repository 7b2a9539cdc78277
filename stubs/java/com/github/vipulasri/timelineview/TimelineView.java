/*
 * Stand-in for the timeline-view library (not served by a registry): a View that draws a row's
 * marker in its middle and the line above and below it.
 */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable marker;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(4f);
    }

    /** Sets the marker, tinted with the given colour, which the lines take too. */
    public void setMarker(Drawable marker, int color) {
        this.marker = marker == null ? null : marker.mutate();
        if (this.marker != null) {
            this.marker.setTint(color);
        }
        linePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int size = Math.min(width, height / 2);
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        float x = width / 2f;
        canvas.drawLine(x, 0, x, top, linePaint);
        canvas.drawLine(x, top + size, x, height, linePaint);
        if (marker != null) {
            marker.setBounds(left, top, left + size, top + size);
            marker.draw(canvas);
        }
    }
}
