/*
 * One sticker per view: a drawable painted under a matrix, with the frame and handles drawn by the
 * static drawFrame here, which StickerViewText also calls. A touch-down on a handle or on the
 * picture chooses delete, scale-and-rotate or drag, and moves rebuild the matrix from the one
 * saved at touch-down. Deleting and raising are left to the listener, which must be set before
 * touches arrive. setImageResource must run before the first layout, since sizing and drawing read
 * the drawable.
 */
package com.drasarix.galmeren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image sticker filling its parent: the picture is drawn under its own matrix, starting in
 * the middle. In edit mode it has a border, a delete handle on the picture's top-left corner
 * and a scale-and-rotate handle on its bottom-right corner. Touches off the picture and
 * handles are not consumed.
 */
public class StickerItem extends View {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp, used both as the drawn handle radius and as the hit distance around a corner.
     */
    private final float radius = 12 * getResources().getDisplayMetrics().density;
    private Drawable drawable;
    private OperationListener listener;
    private boolean inEdit;
    private int mode;
    private float downX, downY, centerX, centerY;

    public StickerItem(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        drawable = getContext().getDrawable(resId);
        // Bounds at the intrinsic size put the picture at (0, 0) to (width, height) in its own
        // coordinates, the space that the matrix maps and the hit test uses.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the border and handles. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // oldw is 0 only on the first layout, so the picture is centred once and later size
        // changes keep where it was moved.
        if (oldw == 0) {
            matrix.setTranslate((w - drawable.getBounds().width()) / 2f, (h - drawable.getBounds().height()) / 2f);
        }
    }

    /** The picture's corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = drawable.getBounds().width(), h = drawable.getBounds().height();
        float[] p = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
        if (!inEdit) {
            return;
        }
        // The frame is drawn in view coordinates after restore, so the handles keep their size
        // however the picture is scaled.
        drawFrame(canvas, corners(), paint, radius);
    }

    /**
     * Draws the border through the four corners (top-left, top-right, bottom-right, bottom-left),
     * the delete handle on the first and the scale-and-rotate handle on the third.
     */
    public static void drawFrame(Canvas canvas, float[] c, Paint paint, float radius) {
        // Sets style, width and colour itself, so a paint left filled and white by drawHandle
        // works for the next call; e.g. a 12 dp radius gives a 2 dp stroke.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 6);
        paint.setColor(Color.WHITE);
        // (i + 2) % 8 wraps the last side from the bottom-left corner back to the top-left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        drawHandle(canvas, c[0], c[1], Color.RED, true, paint, radius);
        drawHandle(canvas, c[4], c[5], Color.BLUE, false, paint, radius);
    }

    /** A filled circle with a white cross (delete) or a white diagonal stroke (scale). */
    private static void drawHandle(Canvas canvas, float x, float y, int color, boolean cross, Paint paint, float radius) {
        // With m at half the radius, each stroke runs from (x - m, y - m) to (x + m, y + m),
        // inside the circle.
        float m = radius / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(x - m, y - m, x + m, y + m, paint);
        if (cross) {
            canvas.drawLine(x - m, y + m, x + m, y - m, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= radius) {
                    mode = NONE;
                    // The listener does the removal; mode NONE keeps the rest of this gesture from
                    // moving anything.
                    listener.onDeleteClick();
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= radius) {
                    mode = ZOOM;
                    // The midpoint of the top-left and bottom-right corners is the picture's
                    // centre under any scale or rotation, so zoom pivots there.
                    centerX = (c[0] + c[4]) / 2;
                    centerY = (c[1] + c[5]) / 2;
                } else {
                    Matrix inverse = new Matrix();
                    matrix.invert(inverse);
                    float[] p = {x, y};
                    inverse.mapPoints(p);
                    // The touch is mapped back into the picture's own coordinates, so hits follow
                    // its rotation; a miss returns false so the gesture can go to views beneath.
                    if (!drawable.getBounds().contains((int) p[0], (int) p[1])) {
                        return false;
                    }
                    mode = DRAG;
                    listener.onEdit(this);
                    // Each touch-down that starts a drag calls onEdit, then onTop.
                    listener.onTop(this);
                }
                downX = x;
                downY = y;
                // Moves apply their whole offset to this matrix, so steps do not pile up.
                startMatrix.set(matrix);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(startMatrix);
                    matrix.postTranslate(x - downX, y - downY);
                } else if (mode == ZOOM) {
                    matrix.set(startMatrix);
                    // E.g. pivot (0, 0), down at (10, 0) and finger at (0, 20) give scale 20 / 10
                    // = 2 and a 90 degree turn.
                    float scale = (float) (Math.hypot(x - centerX, y - centerY) / Math.hypot(downX - centerX, downY - centerY));
                    double turn = Math.atan2(y - centerY, x - centerX) - Math.atan2(downY - centerY, downX - centerX);
                    matrix.postScale(scale, scale, centerX, centerY);
                    matrix.postRotate((float) Math.toDegrees(turn), centerX, centerY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Up only ends the gesture; nothing is reported to the listener.
                mode = NONE;
                break;
        }
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerItem sticker);

        void onTop(StickerItem sticker);
    }
}
