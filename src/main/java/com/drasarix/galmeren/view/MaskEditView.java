/*
 * Keeps the untouched picture and a mutable ARGB_8888 working copy with a canvas on it. Touches
 * paint into that copy with a clearing brush, with a brush that paints the original back through a
 * shader, or with a flood fill from the touched pixel. Before each stroke or fill, the working
 * copy is copied onto the undo stack and the redo stack is emptied; undo and redo swap whole
 * bitmaps between the stacks. The view is sized to the picture, so touch coordinates map straight
 * to picture pixels apart from the vertical offset. setImageBitmap must run before the first
 * layout, since measuring and drawing read the working copy.
 */
package com.drasarix.galmeren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.drasarix.galmeren.Activity.Byte_EraseActivity;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Erases and restores a working copy of its picture, drawn 1:1 from 0,0. Modes: 0 none, 1 manual
 * erase, 2 auto erase, 4 restore, 5 the faint original beneath the erase view.
 */
public class MaskEditView extends ImageView {
    private Bitmap original;
    private Bitmap work;
    private Canvas workCanvas;
    /**
     * Each entry is a full copy of the picture, so memory grows by one bitmap per stroke until the
     * stacks are cleared.
     */
    private final Deque<Bitmap> undoStack = new ArrayDeque<>();
    private final Deque<Bitmap> redoStack = new ArrayDeque<>();
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Alpha 90 of 255 draws the picture at about a third of its opacity in mode 5.
     */
    private final Paint faintPaint = new Paint();
    private boolean touchEnabled;
    private boolean fingerDown;
    private int mode;
    private int radius;
    private int offset;
    private int threshold;
    private float brushX;
    private float brushY;

    public MaskEditView(Context context) {
        super(context);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.RED);
        faintPaint.setAlpha(90);
    }

    /** Takes the picture to edit; the erase view also hands it to the restore view. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        original = bm;
        // Editing a mutable copy leaves the passed bitmap as it was, and the restore brush reads
        // pixels back from it.
        setWork(bm.copy(Bitmap.Config.ARGB_8888, true));
        undoStack.clear();
        redoStack.clear();
        // The restore view gets the same picture once, and its own call skips this step, so the
        // calls stop there.
        if (Byte_EraseActivity.restoreView != this) {
            Byte_EraseActivity.restoreView.setImageBitmap(bm);
        }
        requestLayout();
    }

    private void setWork(Bitmap bitmap) {
        work = bitmap;
        workCanvas = new Canvas(work);
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints: the view is exactly the picture's size.
        setMeasuredDimension(work.getWidth(), work.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(work, 0, 0, mode == 5 ? faintPaint : null);
        if (fingerDown) {
            canvas.drawCircle(brushX, brushY, radius, circlePaint);
        }
    }

    /** The brush point is the finger moved up by the offset; each stroke or auto erase is one undo step. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false in modes 0 and 5, and while disabled, lets the touch go to views
        // beneath.
        if (!touchEnabled || mode == 0 || mode == 5) {
            return false;
        }
        float x = event.getX();
        // The brush sits above the finger by offset pixels; e.g. offset 100 and a touch at y = 500
        // work on row 400.
        float y = event.getY() - offset;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fingerDown = true;
                if (mode == 2) {
                    autoErase((int) x, (int) y);
                } else {
                    pushUndo();
                    // CLEAR makes pixels transparent; in restore mode, SRC with the original as
                    // shader copies original pixels back, which lines up because both bitmaps
                    // start at 0,0.
                    brushPaint.setXfermode(new PorterDuffXfermode(mode == 1 ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC));
                    brushPaint.setShader(mode == 4 ? new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) : null);
                    // Round caps and a width of twice the radius make each line as wide as the
                    // circle.
                    brushPaint.setStrokeWidth(radius * 2);
                    workCanvas.drawCircle(x, y, radius, brushPaint);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != 2) {
                    // Joins the last brush point to this one, so fast moves leave no gaps.
                    workCanvas.drawLine(brushX, brushY, x, y, brushPaint);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fingerDown = false;
                break;
        }
        // Saved on every event, so the next move draws from here and the red circle follows the
        // brush.
        brushX = x;
        brushY = y;
        invalidate();
        return true;
    }

    private void pushUndo() {
        undoStack.push(work.copy(Bitmap.Config.ARGB_8888, true));
        redoStack.clear();
    }

    /** Clears the 4-connected area whose ARGB channels each lie within the threshold of the seed pixel. */
    private void autoErase(int x, int y) {
        int w = work.getWidth();
        int h = work.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        pushUndo();
        int[] pixels = new int[w * h];
        work.getPixels(pixels, 0, w, 0, 0, w, h);
        // The seed is read before any pixel changes, so the whole fill compares against the
        // touched colour as it was.
        int seed = pixels[y * w + x];
        boolean[] seen = new boolean[w * h];
        // Each index is marked seen before it is pushed, so it is pushed at most once and w * h
        // slots always suffice.
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        while (top > 0) {
            int i = stack[--top];
            int c = pixels[i];
            // With threshold 0, only connected pixels exactly equal to the seed are cleared.
            if (Math.abs(Color.alpha(c) - Color.alpha(seed)) > threshold
                    || Math.abs(Color.red(c) - Color.red(seed)) > threshold
                    || Math.abs(Color.green(c) - Color.green(seed)) > threshold
                    || Math.abs(Color.blue(c) - Color.blue(seed)) > threshold) {
                // A pixel outside the threshold is neither cleared nor used to reach its
                // neighbours.
                continue;
            }
            pixels[i] = Color.TRANSPARENT;
            int px = i % w;
            // Left and right become -1 at row edges to stop wrapping onto the next row; up and
            // down fall outside 0 to w * h - 1 at the top and bottom and are dropped below. E.g. w
            // = 10 and i = 20 (px 0) give {-1, 21, 10, 30}.
            int[] next = {px > 0 ? i - 1 : -1, px < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int n : next) {
                if (n >= 0 && n < w * h && !seen[n]) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        work.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    public void undo() {
        if (!undoStack.isEmpty()) {
            // The current copy moves to the other stack unchanged, so undo then redo returns the
            // same bitmap.
            redoStack.push(work);
            setWork(undoStack.pop());
        }
    }

    public void redo() {
        if (!redoStack.isEmpty()) {
            undoStack.push(work);
            setWork(redoStack.pop());
        }
    }

    /** The edited picture at the picture's size, erased pixels transparent. */
    public Bitmap getFinalBitmap() {
        // An immutable copy, so later edits in this view do not change it.
        return work.copy(Bitmap.Config.ARGB_8888, false);
    }
}
