/*
 * Touch listener for a RecyclerView that turns taps and long presses on item views into
 * OnItemClickListener calls with the view and its adapter position. A GestureDetector reads each
 * intercepted event. A tap-up reports a click, and a long press looks up the item under the press
 * itself. Intercepting always returns false, so the RecyclerView keeps handling scrolls and child
 * touches.
 */
package com.calvetec.quickfastcharging.view.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public static abstract class SimpleOnItemClickListener implements OnItemClickListener {
        @Override public void onItemClick(View view, int position) {
            // no-op
        }
        @Override public void onItemLongClick(View view, int position) {
            // no-op
        }
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true for the tap-up
                // event, and that is what triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The child is looked up again from the press coordinates, because the detector
                // does not know which item was under the touch.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The position comes from getChildAdapterPosition. It can be RecyclerView.NO_POSITION,
        // which is -1, for instance while the item is being removed.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Returning false means this listener never takes over the gesture, so onTouchEvent below
        // receives no events.
        return false;
    }

    @Override public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) { }

    @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
}
