package com.drasarix.galmeren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the bitmap at its own size and records the finger's trace over it, in bitmap pixels.
 */
public class CropView extends View {
    /** A trace ending within this many pixels of its first point counts as closed. */
    private static final int CLOSE_TOLERANCE = 50;
    /**
     * Points are in view coordinates, which equal bitmap pixels because the bitmap is drawn 1:1
     * from 0,0.
     */
    public List<Point> points = new ArrayList<>();
    private final Bitmap bitmap;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean closed;

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        linePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Nothing in this view clears the list, so a new touch continues the same path
                // from the last point.
                points.add(new Point(x, y));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A down event always adds a point first, so the list is not empty here.
                Point first = points.get(0);
                // Lifting at (130, 100) after starting at (100, 100) is 30 px away, so the trace
                // counts as closed.
                closed = Math.hypot(x - first.x, y - first.y) < CLOSE_TOLERANCE;
                break;
        }
        return true;
    }

    /** True when the trace was closed, so the inside of the outline is kept. */
    public boolean shouldKeepInside() {
        return closed;
    }
}
