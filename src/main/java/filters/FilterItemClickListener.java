/*
 * Turns taps on a RecyclerView's rows into callbacks. Every event the list offers for interception
 * is fed to a gesture detector. When the detector reports a completed single tap, the row under
 * the touch point and its adapter position go to the listener.
 */
package filters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports single taps on a RecyclerView's rows with the row and its adapter position. The touch
 * is never intercepted, so the row's own click listener still runs.
 */
public class FilterItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnFilterClickListener {
        void onItemClick(View view, int position);
    }

    private OnFilterClickListener listener;
    private GestureDetector gestureDetector;

    public FilterItemClickListener(Context context, OnFilterClickListener listener) {
        this.listener = listener;
        // Only onSingleTapUp returns true, so the detector reports true just on the UP that ends a
        // tap, not on the DOWN or during a drag.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // If the tap lands where no row is, row is null and nothing is reported.
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (gestureDetector.onTouchEvent(e) && row != null) {
            listener.onItemClick(row, recyclerView.getChildAdapterPosition(row));
        }
        // Because the event is never claimed, this class's onTouchEvent is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
