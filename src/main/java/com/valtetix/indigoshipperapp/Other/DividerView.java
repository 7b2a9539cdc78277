/*
 * Draws a dashed line through the centre of the view, either across its width or down its height.
 * The constructor reads dash length, gap, stroke width, colour and orientation from XML attributes
 * once. It then builds a single Paint that onDraw reuses on every draw.
 */
package com.valtetix.indigoshipperapp.Other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valtetix.indigoshipperapp.R;

public class DividerView extends View {
    private Paint mPaint;

    private int orientation;

    public static int ORIENTATION_VERTICAL = 1;
    public static int ORIENTATION_HORIZONTAL = 0;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray dp = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);

        int dashLength;
        int dashGap;
        int lineWidth;
        int lineColor;

        try {
            // Attributes are read by position in R.styleable.DividerView: 0 colour, 1 gap, 2 dash
            // length, 3 width, 4 orientation. Defaults are a 5px dash and gap, 3px width, black
            // and horizontal.
            dashLength = dp.getDimensionPixelSize(2, 5);
            dashGap = dp.getDimensionPixelSize(1, 5);
            lineWidth = dp.getDimensionPixelSize(3, 3);
            lineColor = dp.getColor(0, Color.BLACK);
            orientation = dp.getInt(4, ORIENTATION_HORIZONTAL);

        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            dp.recycle();
        }

        // init mPaint stuff
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        // The line alternates dashLength drawn and dashGap skipped, starting with a dash at phase
        // 0.
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));
    }

    protected void onDraw(Canvas canvas) {
        float startX, startY, stopX, stopY;

        // Any orientation value other than 0 draws a vertical line.
        if (orientation == ORIENTATION_HORIZONTAL) {
            // draw a horizontal line
            startX = 0;
            stopX = getWidth();
            startY = stopY = getHeight() * 0.5f; // center y
            canvas.drawLine(startX, startY, stopX, stopY, mPaint);

        } else {

            // draw a vertical line
            startX = stopX = getWidth() * 0.5f;
            startY = 0;
            stopY = getHeight();
            canvas.drawLine(startX, startY, stopX, stopY, mPaint);

        }
    }
}
