/*
 * Keeps an ordered list of stickers, draws each under its own matrix and frames the current one
 * through StickerItem.drawFrame, with the delete handle on the first corner and the
 * scale-and-rotate handle on the third. A touch-down picks the action: delete, scale-and-rotate,
 * or a drag of the topmost sticker hit. Move events rebuild the current matrix from the one saved
 * at touch-down, and touch-up reports a zoom, a drag or a tap to the listener. The listener must
 * be set before stickers are added or touched, since each notification calls it directly.
 */
package com.drasarix.galmeren.textdemonew.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.drasarix.galmeren.view.StickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds stickers over the picture. The current one has a border, a delete handle on its
 * top-left corner and a scale-and-rotate handle on its bottom-right corner. Touches that hit
 * no sticker or handle are not consumed.
 */
public class StickerViewText extends View {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix startMatrix = new Matrix();
    /**
     * A handle radius of 12 dp, used both to draw the handles and as the hit distance around a
     * corner.
     */
    private final float radius = 12 * getResources().getDisplayMetrics().density;
    /**
     * lastTapped and lastTapTime remember the previous plain tap, for double-tap detection.
     */
    private Sticker current, lastTapped;
    private StickerListener listener;
    /**
     * moved turns true once a drag passes the touch slop and stays true until the next touch-down
     * on a sticker.
     */
    private boolean handlesVisible = true, moved;
    private int mode;
    private float downX, downY, centerX, centerY;
    private long lastTapTime;

    public StickerViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the sticker in the middle and makes it current. */
    public void addSticker(Sticker sticker) {
        // Translation only, so the sticker starts unscaled and unrotated; e.g. a 300x400 view and
        // a 100x50 sticker give an offset of (100, 175).
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
        listener.onStickerAdded(sticker);
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** Returns the touch state to idle. */
    public void reset() {
        mode = NONE;
    }

    public void hideHandles() {
        setHandlesVisible(false);
    }

    public void showHandles() {
        setHandlesVisible(true);
    }

    public void setHandlesVisible(boolean visible) {
        handlesVisible = visible;
        invalidate();
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn in list order, so later stickers lie over earlier ones; save and restore keep each
        // matrix from adding onto the next.
        for (Sticker s : stickers) {
            canvas.save();
            canvas.concat(s.matrix);
            s.draw(canvas);
            canvas.restore();
        }
        if (current == null || !handlesVisible) {
            return;
        }
        StickerItem.drawFrame(canvas, current.getCorners(), paint, radius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = current == null ? null : current.getCorners();
                // The delete handle is tested before the scale handle, so if the two overlap on a
                // tiny sticker, delete wins; handles only count while shown.
                if (c != null && handlesVisible && Math.hypot(x - c[0], y - c[1]) <= radius) {
                    Sticker deleted = current;
                    stickers.remove(deleted);
                    current = null;
                    mode = NONE;
                    invalidate();
                    // Returning true with mode NONE makes the rest of this gesture do nothing.
                    listener.onStickerDeleted(deleted);
                    return true;
                }
                if (c != null && handlesVisible && Math.hypot(x - c[4], y - c[5]) <= radius) {
                    mode = ZOOM;
                    // Scaling and rotation pivot on the centre of the axis-aligned box, which is
                    // the sticker's own centre at any rotation.
                    centerX = current.getBounds().centerX();
                    centerY = current.getBounds().centerY();
                } else {
                    Sticker hit = null;
                    // The loop does not stop at a hit, so the last match wins, which is the
                    // topmost one drawn.
                    for (Sticker s : stickers) {
                        if (s.contains(x, y)) {
                            hit = s;
                        }
                    }
                    if (hit == null) {
                        // Not consuming the down means this view gets no further events of the
                        // gesture, so touches on empty space pass through.
                        return false;
                    }
                    current = hit;
                    mode = DRAG;
                    moved = false;
                    handlesVisible = true;
                    listener.onStickerTouchedDown(hit);
                }
                downX = x;
                downY = y;
                // Each move starts again from this matrix and applies the whole offset since
                // touch-down, so steps do not pile up.
                startMatrix.set(current.matrix);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    current.matrix.set(startMatrix);
                    // The |= keeps moved true once the slop is passed, even if the finger comes
                    // back near its start.
                    moved |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    current.matrix.postTranslate(x - downX, y - downY);
                } else if (mode == ZOOM) {
                    current.matrix.set(startMatrix);
                    // Scale is the ratio of distances from the centre, and the turn is the change
                    // of angle about it; e.g. centre (100, 100), down at (150, 100) and finger at
                    // (100, 200) give scale 100 / 50 = 2 and a turn of 90 degrees.
                    float scale = (float) (Math.hypot(x - centerX, y - centerY) / Math.hypot(downX - centerX, downY - centerY));
                    double turn = Math.atan2(y - centerY, x - centerX) - Math.atan2(downY - centerY, downX - centerX);
                    current.matrix.postScale(scale, scale, centerX, centerY);
                    current.matrix.postRotate((float) Math.toDegrees(turn), centerX, centerY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mode == ZOOM) {
                    listener.onStickerZoomFinished(current);
                } else if (mode == DRAG && moved) {
                    listener.onStickerDragFinished(current);
                } else if (mode == DRAG) {
                    // A tap on the same sticker within the double-tap timeout of the previous
                    // tap's up time counts as a double tap.
                    boolean doubleTap = lastTapped == current
                            && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
                    // Clearing lastTapped after a double tap makes a third quick tap a plain click
                    // again.
                    lastTapped = doubleTap ? null : current;
                    lastTapTime = event.getEventTime();
                    if (doubleTap) {
                        listener.onStickerEdit(current);
                    } else {
                        listener.onStickerClicked(current);
                    }
                }
                // In mode NONE, as after a delete, up reports nothing.
                mode = NONE;
                break;
        }
        return true;
    }

    public interface StickerListener {
        void onStickerClicked(Sticker sticker);

        void onStickerEdit(Sticker sticker);

        void onStickerAdded(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);
    }
}
