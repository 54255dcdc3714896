package com.drasarix.galmeren.textdemonew.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Something StickerViewText draws under its own matrix (move, scale, rotation), in the
 * content box (0, 0, getWidth(), getHeight()).
 */
public abstract class Sticker {
    public boolean touched;
    /**
     * Package-visible so StickerViewText can place, move and rotate the sticker directly.
     */
    final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /** The four corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    float[] getCorners() {
        float[] p = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    /** The axis-aligned box round the sticker, in view coordinates. */
    public RectF getBounds() {
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(r);
        return r;
    }

    /** The rotation in degrees. */
    public float getAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        // With only uniform scale and rotation applied, the scale cancels out: scale 2 at 30
        // degrees gives atan2(1, 1.732) = 30.
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    /**
     * Maps the point back into the content box, and edges count as inside. A matrix that cannot be
     * inverted leaves the inverse as the identity.
     */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }
}
