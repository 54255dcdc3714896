package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * The zoom handler: one finger drags the view it is set on, two fingers pinch-scale it.
 */
public class ZoomTouchListener implements View.OnTouchListener {
    private float dragX;
    private float dragY;
    private float startDistance;
    private float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Uses raw screen coordinates minus the current translation, so the view moves by
                // the finger's travel instead of jumping under it.
                dragX = event.getRawX() - view.getTranslationX();
                dragY = event.getRawY() - view.getTranslationY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // This is the pinch baseline: fingers 100 px apart at scale 1 that spread to 200
                // px give scale 2.
                startDistance = distance(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    view.setTranslationX(event.getRawX() - dragX);
                    view.setTranslationY(event.getRawY() - dragY);
                } else {
                    float scale = startScale * distance(view, event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
        }
        // Consuming every event keeps the later moves coming to this listener.
        return true;
    }

    /** Distance between the first two pointers on screen; event coordinates are in the view's scaled space. */
    private static float distance(View view, MotionEvent event) {
        // Multiplying by scaleX keeps the spacing in screen pixels; without it, enlarging the view
        // would shrink the next measured distance.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }
}
